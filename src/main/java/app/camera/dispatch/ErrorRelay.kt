package app.camera.dispatch

import java.util.function.Consumer

/** Passes capture errors to whoever took the picture. */
class ErrorRelay(@JvmField val consumer: Consumer<CaptureError>)
