package androidx.camera.core.internal.compat.quirk

/** The preview shows a green tint on this device. */
class PreviewGreenTintQuirk
