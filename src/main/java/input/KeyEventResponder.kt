package input

import android.view.KeyEvent
import core.ResultCallback

/** Offers a key event to one party; the answer says whether it handled the event. */
interface KeyEventResponder {
    fun handleKeyEvent(event: KeyEvent, responder: ResultCallback)
}
