package errorview

import strings.StringId

/**
 * The texts of an error message: its title, its description and the label of its retry button
 * (no button when null).
 */
data class ErrorViewData(
    val titleStringId: StringId,
    val descriptionStringId: StringId?,
    val retryStringId: StringId?,
) {
    /**
     * Messages with the same texts are the same entry of a list.
     */
    val itemId: Int get() = hashCode()
}
