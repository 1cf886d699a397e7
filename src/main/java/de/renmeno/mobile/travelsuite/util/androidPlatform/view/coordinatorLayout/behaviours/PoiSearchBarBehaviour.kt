/*
 * Drives a PoiSearchBar from a sibling view that uses AdacBottomSheetBehavior inside a
 * CoordinatorLayout. Because layoutDependsOn names that sheet as a dependency, every move of the
 * sheet calls onDependentViewChanged, which measures the gap between the sheet's top and the bar's
 * bottom. As the gap shrinks below a threshold read from XML, a cover view fades in, the bar gets
 * the matching opacity and the sheet's elevation falls from 4dp toward zero. The filter shadow
 * shows only at full opacity.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.view.coordinatorLayout.behaviours

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewHelpers
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
import de.renmeno.coreui.behaviors.AdacBottomSheetBehavior
import de.renmeno.mobile.travelsuite.ui.search.elements.PoiSearchBar
import resources.R
import kotlin.math.min
import kotlin.math.roundToInt

class PoiSearchBarBehaviour : Behavior<PoiSearchBar> {

    private val transparencyThreshold: Int
    private val opacityStep: Float
    private val coverLayoutId: Int
    private val filterShadowId: Int

    constructor() : super() {
        transparencyThreshold = 0
        opacityStep = 0f
        coverLayoutId = -1
        filterShadowId = -1
    }

    constructor(context: Context, attrs: AttributeSet) : super() {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.PoiSearchBarBehaviour)
        coverLayoutId =
            typedArray.getResourceId(R.styleable.PoiSearchBarBehaviour_behavior_coverLayoutId, -1)
        filterShadowId =
            typedArray.getResourceId(R.styleable.PoiSearchBarBehaviour_behavior_filterShadowId, -1)
        transparencyThreshold =
            typedArray.getDimensionPixelSize(R.styleable.PoiSearchBarBehaviour_behavior_transparencyThreshold, -1)
        typedArray.recycle()
        // This is the alpha added per pixel of overlap: a 64px threshold gives 4, so the full
        // threshold maps to 256, which is later clamped to 255.
        opacityStep = 256f / transparencyThreshold
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: PoiSearchBar, dependency: View): Boolean {
        val layoutParams = dependency.layoutParams
        return layoutParams is LayoutParams && layoutParams.behavior is AdacBottomSheetBehavior<*>
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: PoiSearchBar, dependency: View): Boolean {
        // This is how many pixels the sheet has moved into the threshold zone below the bar: a
        // threshold of 64 and a 40px gap give 24, which becomes alpha 96.
        val transparencyTop = (transparencyThreshold - (dependency.top - child.bottom))
        val coverView: View? = parent.findViewById(coverLayoutId)
        val filterShadowView = parent.findViewById<View?>(filterShadowId)
        ViewHelpers.setVisible(coverView, transparencyTop > 0)
        if (transparencyTop > 0) {
            val opacity = min(transparencyTop * opacityStep, 255f)
            val opacityInt = opacity.roundToInt()//with min we should be good to not go over 255
            coverView?.background?.mutate()?.alpha = opacityInt
            child.setFloating(opacityInt)
            ViewHelpers.setVisible(filterShadowView, opacityInt == 255)
            // Alpha 96 gives a factor of 1 - 96/255 ≈ 0.62, so the sheet gets about 2.5dp of
            // elevation.
            val elevationFactor = 1 - opacityInt.toFloat() / 255
            dependency.setElevationCompat(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dependency.context.resources.displayMetrics) * elevationFactor)
        } else if ((coverView?.background?.alpha ?: 0) > 0) {
            coverView?.background?.mutate()?.alpha = 0
            child.setFloating(true)
            dependency.setElevationCompat(dependency.context?.let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, it.resources.displayMetrics) } ?: 0f)
        }
        // Returns the base Behavior result, which reports that the bar's own size or position was
        // not changed.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: PoiSearchBar,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Accept vertical nested scrolls started by a RecyclerView
        return (target is RecyclerView && (axes == ViewCompat.SCROLL_AXIS_VERTICAL)) ||
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }

    fun View.setElevationCompat(value: Float) {
        this.elevation = value
    }
}
