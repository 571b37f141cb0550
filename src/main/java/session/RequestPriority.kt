package session

/** The priority a request parameter is set with. */
enum class RequestPriority { DEFAULT }
