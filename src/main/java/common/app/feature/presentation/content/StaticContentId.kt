package common.app.feature.presentation.content

/**
 * The ids of the synced content documents that the breakdown screens show as they are.
 */
enum class StaticContentId(val id: String) {
    ACCIDENT_CHECKLIST("accident_checklist")
}
