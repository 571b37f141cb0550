package core

/** The tags an image or capture config carries. */
class TagBundleData(@JvmField val tags: Map<String, Any?>) {
    companion object {
        @JvmField
        val EMPTY = TagBundleData(emptyMap())
    }
}
