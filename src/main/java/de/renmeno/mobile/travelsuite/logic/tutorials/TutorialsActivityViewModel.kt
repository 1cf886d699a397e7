/*
 * Fetches tutorial videos from the repository and publishes each outcome as a FailableData
 * LiveData value. Success wraps the list, while failure logs the error and wraps its internal
 * exception form; onCleared clears the bound subscriptions.
 */
package de.renmeno.mobile.travelsuite.logic.tutorials

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.renmeno.mobile.travelsuite.data.tutorials.TutorialsRepository
import de.renmeno.mobile.travelsuite.data.tutorials.model.TutorialVideo
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.mobile.travelsuite.util.exceptions.FailableData
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.toInternalException

import io.reactivex.disposables.CompositeDisposable

class TutorialsActivityViewModel(app : Application, val tutorialsRepository: TutorialsRepository)
    : AndroidViewModel(app), BaseDisposableParent {

    override var disposables: CompositeDisposable = CompositeDisposable()

    private val displayItemsMutable = MutableLiveData<FailableData<List<TutorialVideo>>>()
    /**
     * Public read-only view of displayItemsMutable, so observers cannot post values themselves.
     */
    val displayItems = displayItemsMutable as LiveData<FailableData<List<TutorialVideo>>>



    fun loadTutorialVideos() {
        bind(tutorialsRepository.getTutorials(), {
                // postValue is used because this may run off the main thread; LiveData delivers
                // the value on the main thread and keeps only the latest if several arrive first.
                displayItemsMutable.postValue(FailableData(it))
            },{
                it.log()
                displayItemsMutable.postValue(FailableData(it.toInternalException()))
            })
    }



    override fun onCleared() {
        super.onCleared()
        clearDisposable()
    }
}
