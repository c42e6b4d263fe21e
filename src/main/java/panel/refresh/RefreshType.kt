/*
 * Names three refresh modes; the enum carries no data or behaviour.
 */
package panel.refresh

enum class RefreshType {
    CONFIG_ONLY,

    FORCE_REFRESH,

    NORMAL_REFRESH;
}
