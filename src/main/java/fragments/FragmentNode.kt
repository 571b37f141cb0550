package fragments

/** A fragment; the manager holding it is the parent manager of its children's manager. */
class FragmentNode(private val manager: FragmentRegistry) {
    fun getParentManager(): FragmentRegistry = manager
}
