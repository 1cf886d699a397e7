/*
 * Loads the user's category weightings for the profiling overview, turns the user's reordering of
 * categories into new weights, and saves them. loadCategoryPriorities takes the first profile
 * emitted, keeps a mutable copy of its weightings and publishes one ProfilingCategoryWeighting per
 * entry. A missing profile or an error publishes an empty list instead. updateCategoryWeighting
 * computes a new weight from a move between two positions, writes it into that copy and returns
 * the save, so changes are saved only after a successful load.
 */
package de.renmeno.mobile.travelsuite.logic.profiling

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.ProfilingCategory
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingCategoryWeighting
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.log

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class ProfilingOverviewViewModel(app: Application, private val profilingRepository: ProfilingRepository) : AndroidViewModel(app), BaseDisposableParent {

    override var disposables = CompositeDisposable()

    private val profilingCategoriesMutable = MutableLiveData<FailableData<List<Any>>>()
    val profilingCategories: LiveData<FailableData<List<Any>>> = profilingCategoriesMutable

    /**
     * Null until loadCategoryPriorities succeeds with profile data. While it is null,
     * updateCategoryWeighting still changes the item's weighting but saves nothing.
     */
    var weightings: MutableMap<ProfilingCategory, Int>? = null

    fun loadCategoryPriorities() {
        // firstOrError makes this a one-shot read: later profile emissions are ignored, and an
        // empty stream ends in the error handler.
        bind(profilingRepository.getProfile().firstOrError(),
                {
                    it.data?.let { profile ->
                        weightings = profile.weightings.toMutableMap()
                        profilingCategoriesMutable.value = FailableData(profile.weightings
                                .map { entry ->
                                    ProfilingCategoryWeighting(entry.key, entry.value)
                                })
                    } ?: profilingCategoriesMutable.setValue(FailableData(emptyList<Any>()))
                },
                {
                    profilingCategoriesMutable.setValue(FailableData(emptyList<Any>()))
                })
    }

    public override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }

    fun resetProfile() {
        bind(profilingRepository.saveWeightings(),
                {
                    // On success the shown list is cleared, but weightings keeps its old values; a
                    // failure is only logged.
                    profilingCategoriesMutable.setValue(FailableData(emptyList<Any>()))
                },
                {
                    it.log()
                })
    }

    fun updateCategoryWeighting(updatedCategory: ProfilingCategoryWeighting, fromPosition: Int, toPosition: Int): Completable {
        // Changes the passed item itself, before weightings is checked.
        updatedCategory.weighting = getUpdatedWeighting(updatedCategory.weighting, fromPosition, toPosition)
        return weightings?.let {
            it[updatedCategory.profilingCategory] = updatedCategory.weighting
            profilingRepository.saveWeightings(it)
        } ?: Completable.complete()
    }

    /**
     * Shifts the weighting by 20 for every position the category was moved;
     * a weighting of 0 is additionally raised by one.
     */
    private fun getUpdatedWeighting(weighting: Int, fromPosition: Int, toPosition: Int): Int {
        // For example, weighting 50 moved from position 1 to 4 gives 3 * 20 + 50 = 110, and
        // weighting 0 moved from 3 to 1 gives 0 + 1 - 40 = -39.
        return if (weighting == 0) {
            weighting + 1 + (toPosition - fromPosition) * 20
        } else {
            (toPosition - fromPosition) * 20 + weighting
        }
    }

}
