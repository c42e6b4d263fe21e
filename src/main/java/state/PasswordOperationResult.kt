package state

/** How a set-password step ended; message is the cloud's answer when it failed. */
data class PasswordOperationResult(val isSuccess: Boolean, val message: String?)
