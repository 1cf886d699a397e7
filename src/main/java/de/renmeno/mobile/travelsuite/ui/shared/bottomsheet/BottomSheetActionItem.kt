/*
 * Lists the fixed action rows of bottom sheets, each pairing a view id with a string resource, an
 * optional icon, an optional color, an enabled flag and a divider flag. BottomSheetActionItemVH
 * reads the icon, text and showDivider to draw a row and hands the constant back on tap; it never
 * reads colorRes. Every constant passes null for colorRes, and none turns enabled off. Because
 * enabled is a var on an enum constant, any change to it is seen by every user of that constant in
 * the process.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import de.renmeno.mobile.travelsuite.R

/**
 * itemId narrows the interface's Int? to a non-null Int, since BottomSheetConfirmationItem shows
 * the interface allows null. Declaration order sets each constant's ordinal, so reordering entries
 * changes ordinal and compareTo results.
 */
enum class BottomSheetActionItem(
    @IdRes override val itemId: Int, @StringRes val text: Int, @DrawableRes val iconRes: Int? = null,
    @ColorRes val colorRes: Int? = null, override var enabled: Boolean = true, val showDivider: Boolean = false,
) : ActionItem {
    SHARE_POI(
        R.id.bottom_sheet_share_poi, R.string.poiDetail_share_poi,
        R.drawable.ic_share_black_secondary,
        null
    ),
    REPORT_CONTENT_ERROR(
        R.id.bottom_sheet_report_error,
        R.string.poiDetail_reportWrongInformation_actionSheet_action,
        R.drawable.ic_false_info_filled_black_secondary,
        null
    ),
    SHARE_GPX(
        R.id.bottom_sheet_share_gpx, R.string.poiDetail_exportGPX_actionSheet_action,
        R.drawable.ic_file_download_black_secondary,
        null
    ),
    NOT_RECOMMEND_POI(
        R.id.bottom_sheet_not_recommend_poi,
        R.string.poiDetail_notRecommendPoi_actionSheet_action,
        R.drawable.ic_remove_recommendation_black_secondary,
        null
    ),
    SHOW_POI_DETAIL(
        R.id.bottom_sheet_show_poi_detail, R.string.poiDetail_show_detail_actionSheet_action,
        R.drawable.ic_information_filled_black_secondary,
        null
    ),

    EDIT_CUSTOM_POI(
        R.id.bottom_sheet_edit_custom_poi, R.string.custom_poi_actionSheet_edit,
        R.drawable.ic_pencil_black_secondary,
        null
    ),
    /**
     * Shares the id, text and icon of EDIT_CUSTOM_POI and differs only in showDivider, so code
     * that switches on itemId cannot tell the two apart, while enum equality can.
     */
    EDIT_CUSTOM_POI_WITH_DIVIDER(
        R.id.bottom_sheet_edit_custom_poi, R.string.custom_poi_actionSheet_edit,
        R.drawable.ic_pencil_black_secondary,
        null, showDivider = true
    ),
    /**
     * Uses ic_delete_primary, while the other delete entries use ic_delete_black_secondary.
     */
    DELETE_CUSTOM_POI(
        R.id.bottom_sheet_delete_custom_poi, R.string.custom_poi_actionSheet_delete,
        R.drawable.ic_delete_primary,
        null
    ),
    DELETE_FROM_LIST(
        R.id.bottom_sheet_delete_from_list, R.string.trip_item_actionSheet_delete_from_list,
        R.drawable.ic_delete_black_secondary,
        null
    ),

    FONT_SCALE_INCREASE(
        R.id.bottom_sheet_increase_font_scale, R.string.poiDetail_increase_font_scale,
        R.drawable.ic_text_small_black_secondary,
        null
    ),
    FONT_SCALE_DECREASE(
        R.id.bottom_sheet_decrease_font_scale, R.string.poiDetail_decrease_font_scale,
        R.drawable.ic_text_big_black_secondary,
        null
    ),
    /**
     * Uses the same icon as DELETE_FROM_LIST but its own id and text, so the two stay distinct by
     * itemId.
     */
    DELETE_FROM_TRIP(
        R.id.bottom_sheet_delete_from_trip, R.string.trip_item_actionSheet_delete_from_trip,
        R.drawable.ic_delete_black_secondary,
        null
    ),
    OPEN_TRIP(
        R.id.bottom_sheet_show_trip_item, R.string.trip_item_actionSheet_open,
        R.drawable.ic_briefcase_black_secondary,
        null
    ),
    EDIT_TRIP(
        R.id.bottom_sheet_edit_trip, R.string.trip_item_actionSheet_edit,
        R.drawable.ic_pencil_black_secondary,
        null
    ),
    DELETE_TRIP(
        R.id.bottom_sheet_delete_trip, R.string.trip_item_actionSheet_delete,
        R.drawable.ic_delete_black_secondary,
        null
    ),
    DOWNLOAD_OFFLINE_TRIP(
        R.id.bottom_sheet_download_offline_trip,
        R.string.trip_item_actionSheet_download_offline,
        R.drawable.ic_file_download_black_secondary,
        null
    ),
    /**
     * Borrows the icon of NOT_RECOMMEND_POI while keeping its own id and text.
     */
    REMOVE_OFFLINE_TRIP(
        R.id.bottom_sheet_remove_offline_trip,
        R.string.trip_item_actionSheet_remove_offline,
        R.drawable.ic_remove_recommendation_black_secondary,
        null
    ),
    UPDATE_OFFLINE_TRIP(
        R.id.bottom_sheet_update_offline_trip,
        R.string.trip_item_actionSheet_update_offline,
        R.drawable.ic_refresh_black_secondary,
        null
    ),
    DELETE_PLAN(
        R.id.bottom_sheet_delete_favorite, R.string.favorite_item_actionSheet_delete,
        R.drawable.ic_delete_black_secondary,
        null
    ),
    RENAME_PLAN(
        R.id.bottom_sheet_rename_favorite, R.string.favorite_item_actionSheet_rename,
        R.drawable.ic_pencil_black_secondary,
        null
    ),
    CREATE_CUSTOM_POI(
        R.id.bottom_sheet_create_custom_poi,
        R.string.favorite_item_actionSheet_create_custom_poi,
        R.drawable.ic_plus_circle_black_secondary,
        null
    ),
    /**
     * The positional true sets enabled to its default value; showDivider makes the view holder
     * show the divider in this row.
     */
    CONVERT_TO_TRIP(
        R.id.bottom_sheet_convert_favorite_to_trip,
        R.string.favorite_item_actionSheet_covert_to_trip,
        R.drawable.ic_briefcase_plus_2_black_secondary,
        null, true, showDivider = true
    ),

    // The POI ratings list's row options (its sheet offers edit only on the user's own rating).
    REPORT_RATING(
        R.id.bottom_sheet_report_rating, R.string.poi_rating_actionSheet_report,
        R.drawable.ic_flag_black_secondary,
        null
    ),
    /**
     * Reuses the pencil icon of the other edit entries, but its own id keeps its taps apart from
     * theirs.
     */
    EDIT_RATING(
        R.id.bottom_sheet_edit_rating, R.string.poi_rating_actionSheet_edit,
        R.drawable.ic_pencil_black_secondary,
        null
    ),

    RESET_PROFILE(
        R.id.bottom_sheet_reset_profile,
        R.string.profile_reset_profile,
        R.drawable.ic_reset_black_secondary,
        null
    ),

    /**
     * This constant and the next pass null for iconRes, so the view holder hides the icon view and
     * only the text is drawn.
     */
    ADAC_ROUTE_OPTION(
        R.id.bottom_sheet_adac_route_option,
        R.string.route_dialog_adac_option,
        null,
        null
    ),
    OTHER_ROUTE_OPTION(
        R.id.bottom_sheet_other_route_option,
        R.string.route_dialog_other_option,
        null,
        null
    )
}
