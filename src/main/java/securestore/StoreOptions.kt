package securestore

/**
 * A call's options: the [name] of the data preferences, the key prefix, reset-on-error, whether
 * the key is kept per namespace, strong biometrics only, and biometric unlock with its title.
 */
data class StoreOptions(
    private val name: String,
    @JvmField val keyPrefix: String,
    @JvmField val resetOnError: Boolean,
    private val namespaced: Boolean,
    @JvmField val strongBiometricsOnly: Boolean,
    @JvmField val biometric: Boolean,
    @JvmField val title: String,
) {
    fun preferencesName(): String = name

    fun isNamespaced(): Boolean = namespaced

    /** These options with the key kept under [namespace]. */
    fun withNamespace(namespace: String): StoreOptions = copy(name = namespace, namespaced = true)

    /** These options with the key kept in the shared file. */
    fun withSharedKey(): StoreOptions = copy(namespaced = false)

    fun keySuffix(): String = if (namespaced) ":$name" else ""

    /** The preferences that keep the wrapped storage key. */
    fun keyFile(): String = "FlutterSecureKeyStorage" + keySuffix()
}
