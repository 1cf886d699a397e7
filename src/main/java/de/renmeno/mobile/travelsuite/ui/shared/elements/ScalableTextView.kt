/*
 * Text view that resizes its text to follow the font-scaling setting from SettingsRepository and
 * publishes the factor in effect. The two-argument constructor injects the repository through the
 * application's component, and this must happen before onFinishInflate subscribes to the settings.
 * Each settings emission that contains a FontScalingSettingsItem resizes the text and pushes its
 * factor into scalingSubject. Observers read that subject through currentScalingFactor, starting
 * from REGULAR and skipping repeated values.
 */
package de.renmeno.mobile.travelsuite.ui.shared.elements

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import de.renmeno.mobile.travelsuite.AppClassInterface
import de.renmeno.mobile.travelsuite.data.settings.FontScalingFactor
import de.renmeno.mobile.travelsuite.data.settings.FontScalingSettingsItem
import de.renmeno.mobile.travelsuite.data.settings.SettingsRepository
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject

class ScalableTextView : AppCompatTextView, BaseDisposableParent {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val inj = context.applicationContext as AppClassInterface
        inj.getComponent().inject(this)
    }

    override var disposables: CompositeDisposable = CompositeDisposable()


    @Inject
    lateinit var settingsRepository: SettingsRepository


    private val scalingSubject : BehaviorProcessor<FontScalingFactor> = BehaviorProcessor.createDefault(FontScalingFactor.REGULAR)

    val currentScalingFactor : Flowable<FontScalingFactor> get() = scalingSubject.hide().distinctUntilChanged()

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The size is captured once so that every factor scales from the inflated size and changes
        // do not compound. With 30px and a multiplier of 1.2 the text becomes 36px, and a later
        // 1.0 returns it to 30px.
        val originalTextSize = this.textSize

        bind( Flowable.fromPublisher(settingsRepository.getSettings()), onNext = {
            val scalingItem : FontScalingSettingsItem? = it.firstOrNull {it is FontScalingSettingsItem } as FontScalingSettingsItem?
            scalingItem?.let {
                val multiplier = it.factor.multiplier
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, multiplier * originalTextSize)
                scalingSubject.onNext(it.factor)
            }

        })

    }
}
