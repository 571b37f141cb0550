package app.camera.dispatch

/** A capture request: its id and the tag its image carries (tagKey to the first stage id). */
class CaptureRequestRecord(@JvmField val requestId: Int, @JvmField val tagKey: String, @JvmField val stageIds: List<Int>)
