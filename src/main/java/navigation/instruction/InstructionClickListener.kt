/*
 * Handles clicks on an InstructionView in one of three ways, chosen by the action given at
 * construction. The feedback path builds a JSONObject from the view's shown progress and stores it
 * as feedbackData. Only after that does it show an InstructionDialog bound to the same view, so
 * the data is already in place when the dialog appears.
 */
package navigation.instruction

import android.view.View

import com.mapbox.geojson.Point
import com.mapbox.services.android.navigation.ui.v5.instruction.InstructionView

import dialog.InstructionDialog

import org.json.JSONObject

import java.util.Date
import java.util.Locale

class InstructionClickListener(
        private val view: InstructionView,
        private val action: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        // 0 collects location details and opens the dialog, 1 toggles, anything else shows or
        // hides based on the instruction list's visibility.
        when (action) {
            0 -> {
                val data = JSONObject()
                view.shownProgress.let { progress ->
                    data.put("time", progress.timeFormat.value.format(Date()))
                    progress.lastLocation?.let {
                        // Writes latitude first, with six decimals, using Locale.ENGLISH so the
                        // decimal separator is always a dot, for example 52.520008,13.404954.
                        data.put("rawLocation", "%.6f,%.6f".format(Locale.ENGLISH, it.latitude, it.longitude))
                    }
                    progress.currentLeg?.let { route ->
                        val rangeTokens = mutableListOf<Point?>()

                        // The last step point is added only when there are at least two, so a step
                        // with one point is not added twice here.
                        route.currentStepPoints.let { stepPoints ->
                            if (stepPoints.size >= 1)
                                rangeTokens.add(stepPoints.first())

                            if (stepPoints.size >= 2)
                                rangeTokens.add(stepPoints.last())
                        }
                        // A list with a single upcoming point adds nothing.
                        route.upcomingPoints?.let { upcomingPoints ->
                            if (upcomingPoints.size >= 2)
                                rangeTokens.add(upcomingPoints.last())
                        }

                        // With no points at all, routePart is left out. One step point and no
                        // upcoming points gives [p], which becomes [p, p], so routePart always
                        // holds at least two entries.
                        if (rangeTokens.size > 0) {
                            if (rangeTokens.size == 1) // a single point is repeated
                                rangeTokens.add(rangeTokens.first())

                            // Null points are written as the text null, and the others with
                            // toTypeString, joined by commas.
                            val routeData = rangeTokens.joinToString(",") { if (it == null) "null" else it.toTypeString() }
                            data.put("routePart", routeData)
                        }

                    }
                }
                view.feedbackData = data

                // If there is no fragment manager, no dialog is shown, but feedbackData stays set.
                view.getSupportFragmentManager()?.let { fragmentManager ->
                    InstructionDialog().also {
                        it.instructionView = view
                        it.timeoutMillis = 10000L
                        it.retainInstance = true
                        it.show(fragmentManager, "c")
                    }
                }
            }
            1 -> view.navigationViewModel.navigationOptions.onToggled(view.soundButton.toggle())
            else -> if (view.instructionListLayout.visibility == View.VISIBLE) view.hideInstructionList(false) else view.showInstructionList()
        }
    }
}
