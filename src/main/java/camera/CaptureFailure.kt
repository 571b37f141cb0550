package camera

/** A failed capture; code 2 is a capture that failed to be submitted. */
class CaptureFailure(@JvmField val code: Int, message: String?, cause: Throwable?) : Exception(message, cause)
