package androidx.camera.core.internal.compat.quirk

/** Image capture fails with some use-case combinations on this device. */
class ImageCaptureFailedForSpecificCombinationQuirk
