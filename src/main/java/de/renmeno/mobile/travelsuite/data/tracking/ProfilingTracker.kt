/*
 * Reports profiling flow steps in the Profiling category. The images flow and the intro flow each
 * report a begin event, a cancel event and a final event. Cancel events carry the step number as
 * their label, and the overview events report detail views and moves.
 */
package de.renmeno.mobile.travelsuite.data.tracking

internal object ProfilingTracker : BaseCategoryTracker(EventCategory.Profiling) {

    fun trackProfilingImagesBegin() {
        trackEvent("profiling_images_begin")
    }

    fun trackProfilingImagesCancel(step: Int) {
        // The step is sent as its decimal text, e.g. step 2 gives the label "2"; the intro cancel
        // event below does the same.
        trackEvent("profiling_images_cancel", step.toString())
    }

    fun trackProfilingImagesComplete() {
        trackEvent("profiling_images_complete")
    }

    fun trackProfilingIntroBegin() {
        trackEvent("profiling_intro_begin")
    }

    fun trackProfilingIntroCancel(step: Int) {
        trackEvent("profiling_intro_cancel", step.toString())
    }

    fun trackProfilingIntroResult() {
        trackEvent("profiling_intro_result")
    }

    fun trackProfilingOverviewDetail(categoryName: String) {
        trackEvent("profiling_overview_detail", categoryName)
    }

    fun trackProfilingOverviewMove() {
        trackEvent("profiling_overview_move")
    }
}
