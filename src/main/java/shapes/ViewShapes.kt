package shapes

import android.view.View
import app.resources2.StringResources
import app.util.ViewHelpers
import ui.coachmark.CircleCoachmark

/**
 * A coachmark that circles [view] (with the default margin) and shows [textRes] with the confirm
 * button; null when the view is missing or not laid out and shown.
 */
fun createViewShape(view: View?, textRes: Int): CircleCoachmark? =
    view?.takeIf { ViewHelpers.isShownOnScreen(it) }?.let {
        CircleCoachmark(
            ViewHelpers.locationOnScreen(it),
            it.measuredWidth to it.measuredHeight,
            textRes,
            StringResources.core_couchmark_button_text_confirm,
            CircleCoachmark.CIRCLE_MARGIN
        )
    }
