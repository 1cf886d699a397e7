/*
 * Loads the profile's category weightings, exposes them as a display list, and turns level changes
 * into saved weighting values. loadCategoryPriorities fills both the cached weightings map and the
 * LiveData. updateCategoryWeighting then edits that cached map and saves a copy, so it only
 * persists after a successful load. Subscriptions go into disposables through Bindable's bind and
 * are cleared in onCleared.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.overview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.profiling.overview.elements.ProfilingCategoryWeighting
import logging.logError
import state.DisplayItemsState
import binding.Bindable
import io.reactivex.rxjava3.core.Single

class ProfilingOverviewViewModel(
    app: Application,
    private val profilingRepository: ProfilingRepository
) :
    AndroidViewModel(app), Bindable {

    override var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null until a profile is loaded; updateCategoryWeighting skips saving while it is null.
     */
    private var weightings: MutableMap<ProfilingCategory, Int>? = null

    private val profilingCategoriesMutable = MutableLiveData<DisplayItemsState<List<ProfilingCategoryWeighting>>>()
    val profilingCategories: LiveData<DisplayItemsState<List<ProfilingCategoryWeighting>>> =
        profilingCategoriesMutable

    // Each level step is worth 20 weighting points
    private fun getUpdatedWeighting(
        weighting: Int,
        oldLevel: Int,
        newLevel: Int
    ): Int {
        // Example: a weighting of 40 moved from level 2 to 4 gives 80. A weighting of 0 moved from
        // 1 to 3 gives 41, and moved from 3 to 1 gives -39.
        return if (weighting != 0) {
            weighting + (newLevel - oldLevel) * 20
        } else {
            weighting + ((newLevel - oldLevel) * 20 + 1)
        }
    }

    override fun clearDisposable() {
        disposables.clear()
    }

    fun loadCategoryPriorities() {
        // An absent profile and a failed load both publish an empty list, so observers get a state
        // in every case.
        bind(profilingRepository.getProfile(), {
            it.orNull()?.let { profile ->
                weightings = profile.weightings.toMutableMap()
                profilingCategoriesMutable.setValue(DisplayItemsState(profile.weightings.map { ProfilingCategoryWeighting(it.key, it.value.toInt())  }))
            } ?: let {
                profilingCategoriesMutable.setValue(DisplayItemsState<List<ProfilingCategoryWeighting>>(listOf()))
            }
        }, {
            profilingCategoriesMutable.setValue(DisplayItemsState<List<ProfilingCategoryWeighting>>(listOf()))
        })
    }

    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun resetProfileWeightings() {
        // Calls saveWeightings without a map. On success the shown list is emptied; on failure the
        // error is only logged. The cached weightings map stays as it was in both cases.
        bind(profilingRepository.saveWeightings(), {
            profilingCategoriesMutable.setValue(DisplayItemsState<List<ProfilingCategoryWeighting>>(listOf()))
        }, {
            logError(it)
        })
    }

    fun updateCategoryWeighting(updatedCategory: ProfilingCategoryWeighting, oldLevel: Int, newLevel: Int): Single<Int> {
        // Starts from the weighting carried by the passed item, not from the cached map.
        val updatedWeighting = getUpdatedWeighting(updatedCategory.weighting, oldLevel, newLevel)

        return weightings?.let { weightingsList ->
            weightingsList[updatedCategory.profilingCategory] = updatedWeighting
            // The returned Single emits the new weighting only after the save completes, and it
            // errors if the save fails. The cached map has already changed in both cases.
            profilingRepository.saveWeightings(weightingsList.toMutableMap()).toSingleDefault(updatedWeighting)
        } ?: let {
            // Without a loaded map nothing is saved, and the computed value is simply returned.
            Single.just(updatedWeighting)
        }
    }

}
