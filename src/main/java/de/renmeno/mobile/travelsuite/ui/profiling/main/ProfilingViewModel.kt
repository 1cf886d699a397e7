/*
 * Runs the card-swiping profile flow: cards load from the repository into display state, and each
 * category's weight is totalled over all cards. Progress is the 1-based position of the shown
 * card. Each swipe adds the card's weights to the liked totals if liked, saves per-category
 * percentage scores and advances progress. Cards must be loaded first, or there is no current item
 * and no totals.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import binding.Bindable
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.ProfilingCardItem
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import logging.logError
import javax.inject.Inject
import kotlin.math.roundToInt
import resources.R
import state.DisplayItemsState
import errors.ErrorResult

class ProfilingViewModel(context: Application) : AndroidViewModel(context), Bindable {

    @Inject
    lateinit var profilingRepository: ProfilingRepository

    override var disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    // tracking progress
    private val mutableProgress = MutableLiveData<Int>().apply { value = 1 }
    /**
     * Starts at 1, so the shown card is index progress - 1, and size + 1 means every card was
     * swiped.
     */
    val progress: LiveData<Int> = mutableProgress

    // holds card items
    private val mutableProfilingImages = MutableLiveData<DisplayItemsState<List<ProfilingCardItem>>>()
    val profilingImages: LiveData<DisplayItemsState<List<ProfilingCardItem>>> = mutableProfilingImages

    /**
     * Per category, the summed weights of liked cards; it only grows.
     */
    private val swipedCategoryWeights = HashMap<ProfilingCategory, Int>()
    /**
     * Per category, the summed weights of all loaded cards, used as the divisor in saveProfile.
     */
    private val totalCategoryWeights = HashMap<ProfilingCategory, Int>()

    /**
     * Shown when progress equals imageNr, here at cards 8 and 16.
     */
    private val profilingMessages = listOf(
            ProfilingMessage(
                    8,
                    R.string.profiling_message_keep_going
            ),
            ProfilingMessage(
                    16,
                    R.string.profiling_message_only_3_to_go
            )
    )

    private fun calculateTotalCategoryWeights(profilingCards: List<ProfilingCardItem>) {
        val categories = mutableListOf<ProfilingCategory>()
        profilingCards.forEach {
            categories.addAll(it.weighting.keys)
        }
        // Each category is summed once, and cards without it count 0. For example, {A:2} and
        // {A:1,B:3} give A=3 and B=3.
        categories.distinct().forEach { category ->
            totalCategoryWeights[category] = profilingCards.sumBy { it.weighting[category] ?: 0 }
        }
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    fun currentCardSwiped(swipeDirection: CardSwipeDirection) {
        // This reads the card before progress moves, so it is the swiped card; swipes that are not
        // liked still save and advance.
        getCurrentItem()?.weighting?.forEach {
            if (swipeDirection == CardSwipeDirection.LIKED) {
                swipedCategoryWeights[it.key] = (swipedCategoryWeights[it.key] ?: 0) + it.value
            }
        }
        saveProfile()
        mutableProgress.value = (mutableProgress.value ?: 1) + 1
    }

    fun discardUnfinishedProfile() {
        // This is also false when cards never loaded, so saved weightings are deleted then too.
        if (!isProfilingComplete()) {
            bind(profilingRepository.deleteProfileWeightings())
        }
    }

    fun getCurrentItem(): ProfilingCardItem? {
        // Once progress passes the last card, null is returned before any indexing.
        val currentProgress = progress.value ?: return null
        if (isProfilingComplete()) return null
        val profilingItems = profilingImages.value?.data ?: return null
        return profilingItems[currentProgress - 1]
    }

    fun getCurrentProfilingMessage(): ProfilingMessage? {
        // Returns null at every position without a message.
        return profilingMessages.find { it.imageNr == progress.value }
    }

    fun isProfilingComplete(): Boolean {
        val profilingItems = profilingImages.value?.data ?: return false
        val currentProgress = progress.value ?: return false
        return currentProgress > profilingItems.size
    }

    fun loadProfilingCards(statusBarHeight: Int) {
        bind(
                profilingRepository.getProfilingImages(),
                {
                    // Only the display copies get the status bar height; the totals use the loaded
                    // cards' weightings.
                    val items = it.map { card -> card.copy(statusBarHeight = statusBarHeight) }
                    mutableProfilingImages.value = DisplayItemsState(items)
                    calculateTotalCategoryWeights(it)
                },
                {
                    mutableProfilingImages.value = DisplayItemsState(ErrorResult(TripsExceptionCause.PROFILING_IMAGES_NOT_FOUND))
                    it.logError()
                })
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun saveProfile() {
        val categoryScores = HashMap<ProfilingCategory, Int>().apply {
            totalCategoryWeights.forEach { category ->
                put(category.key, ((swipedCategoryWeights[category.key] ?: 0) / category.value.toFloat() * 100.0).roundToInt())
            }
        }
        // A successful save does nothing more; a failure is only logged.
        bind(profilingRepository.saveWeightings(categoryScores), {}, {
            it.logError()
        })
    }
}
