package plugin

import a6.a_2
import i4.f_2
import i4.p_2

/** The "flutter/keyevent" message channel on a messenger. */
class KeyEventHost(messenger: f_2) {
    @JvmField
    val channel = a_2(messenger, "flutter/keyevent", p_2.a_3, null, 5)
}
