package otacode

/** How an upgrade status report acts on the plan: upgrade, retry it, or cancel it. */
enum class OperType(val value: Int) {
    UPGRADE(1), RETRY(2), CANCEL(3)
}
