package download

/** A file to fetch (url) and where to write it. */
class DownloadRequest(val url: String) {
    var destination: String? = null
        private set

    fun setDestination(path: String) {
        destination = path
    }
}
