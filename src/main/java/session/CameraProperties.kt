package session

/** A camera's properties: its characteristics as metadata. */
class CameraProperties(@JvmField val metadata: CameraMetadata)
