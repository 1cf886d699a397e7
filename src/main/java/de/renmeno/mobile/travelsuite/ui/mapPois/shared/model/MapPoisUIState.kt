package de.renmeno.mobile.travelsuite.ui.mapPois.shared.model

import app.maps.CameraChangeSource
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Reflects which UI state is currently active.
 *
 * @property bottomSheetConfig Defines the state of [BottomSheetBehavior].
 * @property supportPoiDetailTransition Defines, if we support a transition to [PoiDetailActivity] from that state.
 * @property searchHereCanBeShown Indicates if the "search here" button should be visible or not
 */
sealed class MapPoisUIState(val bottomSheetConfig: BottomSheetConfig, val searchHereCanBeShown: Boolean) {
    /**
     * Stays false for Carousel, Fullscreen and CustomPoi, so activity re-enter does nothing in
     * those states.
     */
    open val supportPoiDetailTransition: Boolean = false

    /**
     * The sheet opens half-expanded and cannot be hidden by the user.
     */
    data object BottomSheetInitial : MapPoisUIState(BottomSheetConfig(state = BottomSheetBehavior.STATE_HALF_EXPANDED, hideable = false, false), searchHereCanBeShown = true) {
        override val supportPoiDetailTransition = true
        override fun toString(): String = "BottomSheetInitial"
    }

    data object BottomSheetExpanded : MapPoisUIState(BottomSheetConfig(state = BottomSheetBehavior.STATE_EXPANDED, hideable = false, false), searchHereCanBeShown = true) {
        override val supportPoiDetailTransition = true
        override fun toString(): String = "BottomSheetExpanded"
    }

    /** UI state if a POI is selected and we show a single card. */
    data object Carousel : MapPoisUIState(BottomSheetConfig(BottomSheetBehavior.STATE_HIDDEN, hideable = true, false), searchHereCanBeShown = true) {
        override fun toString(): String = "Carousel"
    }

    data object Fullscreen : MapPoisUIState(BottomSheetConfig(BottomSheetBehavior.STATE_HIDDEN, hideable = true, false), searchHereCanBeShown = true) {
        override fun toString(): String = "Fullscreen"
    }

    /**
     * The only non-collapsed state that never shows the "search here" button.
     */
    data object CustomPoi : MapPoisUIState(BottomSheetConfig(BottomSheetBehavior.STATE_HIDDEN, hideable = true, false), searchHereCanBeShown = false) {
        override fun toString(): String = "CustomPoi"
    }

    /**
     * Collapsed bottom sheet.
     *
     * @param draggingBlocked When true, user cannot move the bottom sheet.
     */
    sealed class BottomSheetCollapsed(draggingBlocked: Boolean, searchHereCanBeShown: Boolean) :
        MapPoisUIState(BottomSheetConfig(BottomSheetBehavior.STATE_COLLAPSED, false, draggingBlocked), searchHereCanBeShown) {
        /**
         * Every collapsed variant allows the detail transition; both subclasses set it to true as
         * well.
         */
        override val supportPoiDetailTransition = true

        /**
         * Example: a USER move of 12 dp from BottomSheetInitial collapses. Exactly 10 dp does not,
         * since the check is strictly greater. A null distance counts as 0 and never collapses.
         * BottomSheetExpanded never auto-collapses.
         */
        companion object {
            // Minimum camera move distance in dp that collapses the bottom sheet.
            const val COLLAPSING_FRAGMENT_CAMERA_MOVE_DISTANCE_IN_DP = 10F

            /**
             * Checks if we need to change [MapPoisUIState.BottomSheetInitial] to [MapPoisUIState.BottomSheetCollapsed].
             *
             * @param currentUIState Contains the current state of the whole Mappois screen.
             * @param reason The source of the camera change; only user changes collapse the bottom sheet.
             * @param cameraMoveDistanceDp The distance the camera was moved in dp, or null if unknown.
             */
            fun shouldAutoCollapse(
                currentUIState: MapPoisUIState,
                reason: CameraChangeSource,
                cameraMoveDistanceDp: Float?
            ): Boolean =
                reason == CameraChangeSource.USER &&
                    currentUIState == BottomSheetInitial &&
                    (cameraMoveDistanceDp ?: 0F) > COLLAPSING_FRAGMENT_CAMERA_MOVE_DISTANCE_IN_DP
        }
    }

    /** When this [MapPoisUIState] appears, dragging of the bottom bar will be blocked by [BottomSheetBehavior.isDraggable] */
    data object BottomSheetCollapsedBlocked : BottomSheetCollapsed(true, false) {
        /**
         * Blocks dragging and also hides the "search here" button.
         */
        override val supportPoiDetailTransition = true
        override fun toString(): String = "BottomSheetCollapsedBlocked"
    }

    /** When this [MapPoisUIState] appears, dragging of the bottom sheet is allowed. */
    data object BottomSheetCollapsedDraggable : BottomSheetCollapsed(false, true) {
        /**
         * Unlike the blocked variant, "search here" may be shown here.
         */
        override val supportPoiDetailTransition = true
        override fun toString(): String = "BottomSheetCollapsedDraggable"
    }
}
