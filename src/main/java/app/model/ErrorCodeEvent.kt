package app.model

/** Posted on the event bus when a cloud reply carries an error code that the app answers as a whole. */
class ErrorCodeEvent(val code: Int)
