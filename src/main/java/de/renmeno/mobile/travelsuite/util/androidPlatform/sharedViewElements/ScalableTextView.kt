/*
 * Text view that resizes its text from the font-scaling setting in the injected
 * SettingsRepository. It keeps an unscaled base size, read at construction and again after
 * inflation. While attached, each settings emission that contains a FontScalingSettingsItem sets
 * the size to that item's multiplier times the base size and pushes the factor into
 * currentScalingFactor. disposables is cleared on detach, so the view follows settings only while
 * it is in a window.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.mobile.travelsuite.data.settings.FontScalingFactor
import de.renmeno.mobile.travelsuite.data.settings.FontScalingSettingsItem
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import javax.inject.Inject
import app.resources6.ColorIds
import io.reactivex.rxjava3.processors.BehaviorProcessor
import androidx.core.content.ContextCompat
import binding.Bindable
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppClass

class ScalableTextView : BaseScalableTextView, Bindable {

    @Inject
    lateinit var settingsRepository: SettingsRepository

    /**
     * Starts at REGULAR, so subscribers get a value before any setting arrives.
     */
    private val currentScalingFactor = BehaviorProcessor.createDefault(FontScalingFactor.REGULAR)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Scaling always multiplies this base size, so results don't compound: with a base of 40
        // px and a multiplier of 1.5, every emission gives 60 px, never 90 px.
        originalTextSize = textSize
        (context.applicationContext as AppClass).androidInjector().inject(this)

        ContextCompat.getColor(getContext(), ColorIds.fallback_blue).apply { setLinkTextColor(this) }
    }

    /**
     * hide() exposes the stream read-only; distinctUntilChanged drops repeats, because each
     * settings emission re-sends the factor even when it is unchanged.
     */
    fun getCurrentScalingFactor() = currentScalingFactor.hide().distinctUntilChanged()

    private var originalTextSize = 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        bind(settingsRepository.getSettings(), {
            // find picks the first FontScalingSettingsItem; when the list has none, size and
            // factor stay as they were.
            it.find { setting -> setting is FontScalingSettingsItem }
                ?.apply {
                    val settingsItemFactor = (this as FontScalingSettingsItem).factor
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, settingsItemFactor.multiplier * originalTextSize)
                    currentScalingFactor.onNext(settingsItemFactor)
                }
        })
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Re-reads the base size after inflation, overwriting the value captured in the
        // constructor.
        originalTextSize = textSize
    }


    override var disposables: CompositeDisposable = CompositeDisposable()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the current subscriptions but keeps the container usable, so the next
        // attach can bind again.
        disposables.clear()
    }
}
