package securestore

/**
 * A call's options: the [name] of the data preferences, key prefix [c], reset-on-error [d], whether
 * the key is kept per namespace, strong biometrics only [i], and biometric unlock with its title.
 */
data class StoreOptions(
    private val name: String,
    @JvmField val c: String,
    @JvmField val d: Boolean,
    private val namespaced: Boolean,
    @JvmField val i: Boolean,
    @JvmField val biometric: Boolean,
    @JvmField val title: String,
) {
    fun b(): String = name

    fun f(): Boolean = namespaced

    /** These options with the key kept under [namespace]. */
    fun g(namespace: String): StoreOptions = copy(name = namespace, namespaced = true)

    /** These options with the key kept in the shared file. */
    fun h(): StoreOptions = copy(namespaced = false)

    fun keySuffix(): String = if (namespaced) ":$name" else ""

    /** The preferences that keep the wrapped storage key. */
    fun keyFile(): String = "FlutterSecureKeyStorage" + keySuffix()
}
