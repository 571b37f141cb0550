package core

/** One capture config of a request; CAPTURE_CONFIG_ID_KEY in its tags is the request id. */
class CaptureConfigSpec(@JvmField val tagBundle: TagBundleData)
