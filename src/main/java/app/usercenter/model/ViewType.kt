package app.usercenter.model

/**
 * View type enum
 */
enum class ViewType(val type: Int) {
    /**
     * Type values must stay distinct to tell the kinds apart.
     */
    VIEW_TYPE_TITLE(0),
    VIEW_TYPE_VALUE(1);
}
