package callback

/** A step to run once something is done; T names what it follows. */
fun interface Action<T> {
    operator fun invoke()
}
