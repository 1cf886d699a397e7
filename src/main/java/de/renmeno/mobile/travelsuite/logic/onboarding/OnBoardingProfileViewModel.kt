/*
 * Drives the onboarding card-swipe flow and turns the user's likes into per-category percentage
 * weightings. loadOnboardingImages must run first: it publishes the cards and sums each category's
 * weight over all cards. Each call to currentCardSwiped does three things in order: it adds the
 * current card's weights when the card was liked, saves percentages built from both weight maps,
 * and then advances the 1-based progress. Progress indexes the card list, so onboarding counts as
 * complete once progress passes the list size. discardUnfinishedProfile deletes the stored profile
 * only before that point.
 */
package de.renmeno.mobile.travelsuite.logic.onboarding

import android.app.Application
import androidx.annotation.UiThread
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.onboarding.cards.OnboardingCardItem
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.tourset.R
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.math.roundToInt

internal class OnBoardingProfileViewModel(context: Application) : AndroidViewModel(context), BaseDisposableParent {

    companion object {
        const val ONBOARDING_COMPLETE = 6
    }

    /**
     * Injected field. It must be assigned before any load, swipe, save or delete call, or the
     * lateinit access throws.
     */
    @Inject
    lateinit var profilingRepository: ProfilingRepository

    override var disposables = CompositeDisposable()

    // 1-based number of the card currently shown
    private val mutableProgress = MutableLiveData<Int>().apply { value = 1 }
    val progress: LiveData<Int> = mutableProgress

    /**
     * Holds either the card list or an InternalException when loading failed.
     */
    private val mutableProfilingImages = MutableLiveData<FailableData<List<OnboardingCardItem>>>()
    val profilingImages: LiveData<FailableData<List<OnboardingCardItem>>> = mutableProfilingImages

    // Map for total Weighting (per category) of all available images, gets calculated in the beginning.
    private val totalCategoryWeights: MutableMap<ProfilingCategory, Int> = HashMap()

    // Map for total Weighting (per category) of images liked by user, gets updated after each swipe.
    private val swipedCategoryWeights: MutableMap<ProfilingCategory, Int> = HashMap()

    /**
     * Each message is keyed by a 1-based card number and is returned while progress equals that
     * number.
     */
    private val onboardingMessages = listOf(
        OnboardingMessage(10, R.string.onboarding_message_keep_going),
        OnboardingMessage(20, R.string.onboarding_message_done_soon),
        OnboardingMessage(27, R.string.onboarding_message_only_5_to_go)
    )

    /**
     * Returns null while cards are missing or progress is past the end. Otherwise it returns the
     * card at progress minus one, e.g. progress 1 gives index 0.
     */
    fun getCurrentItem(): OnboardingCardItem? =
        progress.value?.let { progress ->
            val data = profilingImages.value?.data
            if (isOnboardingComplete() || data == null) {
                null
            } else {
                data[progress - 1]
            }
        }

    fun getCurrentOnboardingMessage(): OnboardingMessage? =
        onboardingMessages.firstOrNull {
            it.imageNr == progress.value
        }

    /**
     * True only when progress equals the card count, e.g. progress 30 of 30 cards. It is false
     * while cards or progress are missing.
     */
    fun isLastImage() =
        profilingImages.value?.data?.let { images ->
            progress.value?.let { progress ->
                progress == images.size
            } ?: false
        } ?: false

    /**
     * True once progress exceeds the card count. It stays false while cards are unloaded or
     * failed, so a discard in that state still deletes.
     */
    fun isOnboardingComplete(): Boolean =
        profilingImages.value?.data?.let { images ->
            progress.value?.let { progress ->
                progress > images.size
            }
        } ?: false


    fun loadOnboardingImages() {
        bind(
            profilingRepository.getOnboardingImages(),
            {
                mutableProfilingImages.value = FailableData(it)
                calculateTotalCategoryWeights(it)
            },
            {
                mutableProfilingImages.value = FailableData(InternalException(ExceptionCause.ONBOARDING_IMAGES_NOT_FOUND))
                it.log()
            })
    }

    /**
     * Collects every category key, then sums each category over all cards, counting 0 for cards
     * without it. For example, {A:2} and {A:1,B:3} give A=3 and B=3.
     */
    private fun calculateTotalCategoryWeights(onboardingCards: List<OnboardingCardItem>) {
        val categories = ArrayList<ProfilingCategory>()
        for (item in onboardingCards) {
            categories.addAll(item.weighting.keys)
        }
        for (category in categories.distinct()) {
            var totalWeight = 0
            for (item in onboardingCards) {
                totalWeight += item.weighting[category] ?: 0
            }
            totalCategoryWeights[category] = totalWeight
        }
    }

    /**
     * UNLIKED and NEUTRAL add nothing but still save and advance. After the last card,
     * getCurrentItem is null, so only the save and the increment happen.
     */
    @UiThread
    fun currentCardSwiped(swipeDirection: CardSwipeDirection) {
        getCurrentItem()?.let { onboardingItem ->
            for ((category, weight) in onboardingItem.weighting) {
                if (swipeDirection == CardSwipeDirection.LIKED) {
                    swipedCategoryWeights[category] = (swipedCategoryWeights[category] ?: 0) + weight
                }
            }
        }
        saveProfile()
        mutableProgress.value = (mutableProgress.value ?: 1) + 1
    }

    @UiThread
    fun discardUnfinishedProfile() {
        // we must only delete the profile, if the process was interrupted during onboarding
        if (!isOnboardingComplete()) {
            bind(profilingRepository.deleteProfile())
        }
    }

    /**
     * Each category's percentage is its liked weight divided by its total weight, times 100,
     * rounded. For example, 2 of 3 gives 66.67, which rounds to 67. Categories with no likes save
     * 0.
     */
    private fun saveProfile() {
        val weightingInPercentage = HashMap<ProfilingCategory, Int>()
        for ((category, totalWeight) in totalCategoryWeights) {
            val swipedWeight = swipedCategoryWeights[category] ?: 0
            val weightInPercentage = (swipedWeight.toFloat() / totalWeight * 100.0).roundToInt()
            weightingInPercentage[category] = weightInPercentage
        }
        // The save result is ignored, and a failure is only logged.
        bind(
            profilingRepository.saveWeightings(weightingInPercentage),
            {},
            { error -> error.log() }
        )
    }


    /**
     * Drops the subscriptions collected by bind.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

}
