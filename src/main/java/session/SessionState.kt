package session

import listeners.CallbackList

/** A capture session's state: the state callbacks registered with it. */
class SessionState {
    @JvmField
    var items: CallbackList? = null
}
