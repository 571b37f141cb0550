package listeners

/** A state holding the registered callbacks; registering replaces the list. */
class CallbackList(@Volatile @JvmField var items: List<*>)
