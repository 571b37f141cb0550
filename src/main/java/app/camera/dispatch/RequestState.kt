package app.camera.dispatch

/** A submitted request's state; an aborted one reports nothing. */
class RequestState {
    @JvmField
    var aborted = false
}
