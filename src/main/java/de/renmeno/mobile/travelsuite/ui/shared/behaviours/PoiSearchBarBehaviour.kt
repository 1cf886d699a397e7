package de.renmeno.mobile.travelsuite.ui.shared.behaviours

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.ui.common.ViewUtils
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.ui.search.PoiSearchBar
import kotlin.math.roundToInt

/**
 * Behaviour for the [PoiSearchBar] view.
 */
class PoiSearchBarBehaviour : CoordinatorLayout.Behavior<PoiSearchBar> {

    private val transparencyThreshold: Int
    private val opacityStep: Float
    private val coverLayoutId: Int
    private val filterShadowId: Int

    /**
     * With a threshold of 0 and a step of 0, the background alpha stays 0 whenever the background
     * is shown.
     */
    constructor() : super() {
        this.transparencyThreshold = 0
        this.opacityStep = 0.toFloat()
        this.coverLayoutId = -1
        this.filterShadowId = -1
    }

    /**
     * Default constructor for inflating behaviours from layout. The behavior will have the
     * to respect the layout attributes.
     *
     * @param context The [context][android.content.Context].
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes are read by index within the PoiSearchBarBehaviour styleable: 0 is the cover
        // layout, 1 the filter shadow and 2 the threshold.
        val a = context.obtainStyledAttributes(attrs, R.styleable.PoiSearchBarBehaviour)

        coverLayoutId = a.getResourceId(0, -1)
        filterShadowId = a.getResourceId(1, -1)

        // This is the scroll distance in pixels over which the background fades in. It is -1 when
        // the attribute is unset.
        transparencyThreshold = a.getDimensionPixelSize(2, -1)

        a.recycle()

        val maxAlpha = 256f
        // This is the alpha gained per pixel of overshoot. For example, a 64px threshold gives a
        // step of 4, so 63px yields 252 and 64px reaches the 255 clamp.
        opacityStep = maxAlpha / transparencyThreshold
    }

    // Sets the elevation of a view
    private fun View.setElevationCompat(value: Float) {
        this.elevation = value
    }

    /**
     * Quickfilter behaviour will float whenever a view is scrolled.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: PoiSearchBar, dependency: View): Boolean {
        // drawer represents scrolling view
        return ViewUtils.isMaterialDrawer(dependency)
    }

    /**
     * Whenever the scrolled view is moved, the quickfilter background will fade in until fully opaque after
     * a threshold is reached. [PoiSearchBar.setFloating] will also be called.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: PoiSearchBar, dependency: View): Boolean {
        // only allow scrolling content to float/hide object
        val yOffset = dependency.top - child.bottom
        // The overshoot is positive once the drawer top comes closer to the search bar bottom than
        // the threshold.
        val transparencyOvershoot = transparencyThreshold - yOffset

        // get contained views
        val backgroundView: View? = parent.findViewById(coverLayoutId)
        val filterShadow: View? = parent.findViewById(filterShadowId)

        backgroundView?.let { ViewUtils.maybeToggleVisibility(it, transparencyOvershoot > 0) }

        if (transparencyOvershoot > 0) {
            // update innerBackground transparency depending on shift
            val currentTransparency = Math.min(transparencyOvershoot * opacityStep, 255f).roundToInt()

            // mutate() keeps the alpha change from leaking into other drawables that share the
            // same constant state.
            val backgroundDrawable = backgroundView?.background?.mutate()
            backgroundDrawable?.alpha = currentTransparency

            child.setFloating(currentTransparency)

            filterShadow?.run {
                // The filter shadow appears only once the background is fully opaque.
                ViewUtils.maybeToggleVisibility(filterShadow, currentTransparency == 255)
            }

            // The factor runs from 1 at alpha 0 down to 0 at alpha 255.
            val transparencyFactor = 1 - currentTransparency.toFloat() / 255

            val shadowHeight = ViewUtils.dpToPx(dependency.context, 4)
            // The drawer elevation shrinks from 4dp to 0. For example, alpha 128 gives a factor of
            // about 0.5, which is about 2dp.
            dependency.setElevationCompat(shadowHeight * transparencyFactor)
        } else {
            // The reset runs only while some alpha remains, so repeated callbacks below the
            // threshold do nothing.
            if ((backgroundView?.background?.alpha ?: 0) > 0) {
                val backgroundDrawable = backgroundView?.background?.mutate()
                backgroundDrawable?.alpha = 0

                child.setFloating(true)
                dependency.setElevationCompat(dependency.context?.let { ViewUtils.dpToPx(it, 4) } ?: 0f)
            }
        }
        // The base Behavior returns false, meaning the child's size and position were not changed
        // here.
        return super.onDependentViewChanged(parent, child, dependency)
    }

    /**
     * PoiSearchBar should not consume scrolls to drag movemets but only to neste scrolling.
     */
    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout,
                                     child: PoiSearchBar,
                                     directTargetChild: View,
                                     target: View,
                                     axes: Int,
                                     type: Int): Boolean {
        // Ensure scroll of header list via touch works
        if (target is RecyclerView && axes == ViewCompat.SCROLL_AXIS_VERTICAL) {
            // Accepting vertical RecyclerView scrolls delivers nested scroll callbacks to this
            // behaviour. Only the exact vertical axis value matches.
            return true
        }

        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
    }
}
