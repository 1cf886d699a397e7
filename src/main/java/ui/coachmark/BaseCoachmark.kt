package ui.coachmark

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.coachmarks.Coachmark
import app.resources2.LayoutResources
import app.resources2.ViewIds

/**
 * A coachmark whose card (optional title, text and confirm label) sits below the highlighted area
 * when that area is in the upper half of the screen and above it otherwise, with the pointer at
 * [pointerX].
 */
abstract class BaseCoachmark(
    private val titleRes: Int?,
    private val textRes: Int,
    private val okButtonTextRes: Int
) : Coachmark {
    abstract val pointerX: Int
    /** Width and height of the highlighted area. */
    abstract val transparentViewSize: Pair<Int, Int>
    /** Left and top of the highlighted area on the screen. */
    abstract val transparentViewCoordinates: Pair<Float, Float>

    override fun getTextView(context: Context): kotlin.Pair<View, RelativeLayout.LayoutParams> {
        val view = LayoutInflater.from(context).inflate(LayoutResources.ui_coachmark, null, false)
        val holder = view.findViewById<LinearLayout>(ViewIds.uiCoachmarkTextHolder)
        val texts = listOfNotNull(titleRes, textRes, okButtonTextRes.takeIf { it != 0 })
        for (res in texts) holder.addView(TextView(context).apply { setText(res) })

        val top = transparentViewCoordinates.second
        val bottom = top + transparentViewSize.second
        val screenHeight = context.resources.displayMetrics.heightPixels
        val below = top + transparentViewSize.second / 2f < screenHeight / 2f
        // The pointer on the card's side facing the highlight points at it.
        val pointer = view.findViewById<View>(if (below) ViewIds.uiCoachmarkPointerTop else ViewIds.uiCoachmarkPointerBottom)
        view.findViewById<View>(if (below) ViewIds.uiCoachmarkPointerBottom else ViewIds.uiCoachmarkPointerTop).visibility = View.GONE
        pointer.visibility = View.VISIBLE
        pointer.translationX = pointerX.toFloat()

        val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (below) {
            params.topMargin = bottom.toInt()
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.bottomMargin = (screenHeight - top).toInt()
        }
        return kotlin.Pair(view, params)
    }
}
