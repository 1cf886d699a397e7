/*
 * Defines three empty-state variants for the trip list, each building an EmptyStateItem from its
 * own id, icon, title and description. A shared builder applies small text and icon styles. When
 * the item should not fill the height, it adds medium side and bottom margins, an outlined rounded
 * background and fillHeight set to false. Each variant then changes fields of that result through
 * copy.
 */
package de.renmeno.mobile.travelsuite.ui.trip.trips

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.resources3.DrawableIds
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.ui.shared.viewElements.EmptyStateHolder
import de.renmeno.mobile.travelsuite.ui.shared.viewHolders.EmptyStateItem
import app.resources6.DimenIds
import app.resources6.DrawableIds as DrawableIds6

/**
 * descriptionRes is public so the Offline override can reuse it, while the other constructor
 * values stay private.
 */
sealed class TripsEmptyStates(
    private val emptyStateId: String,
    @DrawableRes private val iconRes: Int,
    @StringRes private val titleRes: Int,
    @StringRes val descriptionRes: Int,
) {
    private fun getDefaultEmptyStateItem(): EmptyStateItem {
        return EmptyStateItem(
            emptyStateId = emptyStateId,
            iconRes = iconRes,
            titleRes = titleRes,
            descriptionRes = descriptionRes,
            titleConfig = EmptyStateHolder.TextConfig.smallTitle,
            descriptionConfig = EmptyStateHolder.TextConfig.smallDescription,
            iconConfig = EmptyStateHolder.IconConfig.small
        )
    }

    /**
     * If fillHeight is true, the default item is returned unchanged; if false, a copy is returned
     * framed as an outlined card. Subclasses call this first and then copy their own fields over
     * it, so their values win over the defaults.
     */
    open fun getEmptyStateItem(fillHeight: Boolean): EmptyStateItem {
        val emptyStateItem = getDefaultEmptyStateItem()
        return if (fillHeight) {
            emptyStateItem
        } else {
            emptyStateItem.copy(
                marginLeft = DimenIds.margin_padding_size_medium,
                marginRight = DimenIds.margin_padding_size_medium,
                marginBottom = DimenIds.margin_padding_size_medium,
                backgroundRes = DrawableIds6.shape_outline_rounded,
                fillHeight = false,
            )
        }
    }

    data object Offline : TripsEmptyStates(
        emptyStateId = "EMPTY_STATE_OFFLINE",
        iconRes = DrawableIds.ic_file_download_black_primary,
        titleRes = StringIds.offline_contents_empty_contents_title,
        descriptionRes = StringIds.offline_contents_empty_contents_description
    ) {
        /**
         * When the item does not fill the height, the description switches to the download hint;
         * otherwise the constructor description stays.
         */
        override fun getEmptyStateItem(fillHeight: Boolean): EmptyStateItem {
            return super.getEmptyStateItem(fillHeight).copy(
                descriptionRes = if (fillHeight) descriptionRes
                else StringIds.offline_contents_empty_download_description
            )
        }
    }

    /**
     * Shares its id, icon and title with NotLoggedIn, and differs in its description and in
     * offering only one button.
     */
    data object LoggedIn : TripsEmptyStates(
        emptyStateId = "EMPTY_STATE_ONLINE",
        iconRes = DrawableIds.ic_briefcase_black_primary,
        titleRes = StringIds.trip_list_no_data,
        descriptionRes = StringIds.trip_list_no_data_description
    ) {
        override fun getEmptyStateItem(fillHeight: Boolean): EmptyStateItem {
            return super.getEmptyStateItem(fillHeight).copy(
                button1TextRes = StringIds.trip_plan_new_trip_button,
            )
        }
    }

    data object NotLoggedIn : TripsEmptyStates(
        emptyStateId = "EMPTY_STATE_ONLINE",
        iconRes = DrawableIds.ic_briefcase_black_primary,
        titleRes = StringIds.trip_list_no_data,
        descriptionRes = StringIds.trip_list_no_data_description_logged_out
    ) {
        /**
         * Adds a second button with the login hint text next to the new trip button.
         */
        override fun getEmptyStateItem(fillHeight: Boolean): EmptyStateItem {
            return super.getEmptyStateItem(fillHeight).copy(
                button1TextRes = StringIds.trip_plan_new_trip_button,
                button2TextRes = StringIds.login_hint_button,
            )
        }
    }
}
