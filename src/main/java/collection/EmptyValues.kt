/*
 * A single read-only list with no elements; every get throws IndexOutOfBoundsException naming the
 * index.
 */
package collection

/** The shared empty list. */
class EmptyValues private constructor() : AbstractList<Any?>(), RandomAccess {
    override val size: Int get() = 0

    override fun get(index: Int): Any? = throw IndexOutOfBoundsException("Empty list has no element at $index")

    companion object {
        @JvmField
        val INSTANCE = EmptyValues()
    }
}
