package licensing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.disposables.DisposableReference
import app.disposables.RunnableDisposable
import rx.RxSchedulers
import app.storage.LicenseHeaderStore
import java.util.concurrent.atomic.AtomicReference

class LicenseViewModel(licensesRepository: LicenseHeaderStore) : ViewModel() {
	val repository: LicenseHeaderStore
	val items: MutableLiveData<Any>
	val repositoryState: MutableLiveData<*>
	@JvmField
	val error: MutableLiveData<Any>
	val licenseText: MutableLiveData<String>
	var fileDisposable: AtomicReference<*>
	var itemDisposable: AtomicReference<*>

	public override fun onCleared() {
		super.onCleared()
		(fileDisposable as DisposableReference<*>).dispose()
		(itemDisposable as DisposableReference<*>).dispose()
	}

	init {
		repository = licensesRepository
		items = MutableLiveData()
		// This shares the LiveData the store exposes at construction, so observers here see the
		// store's updates.
		repositoryState = licensesRepository.liveData
		error = MutableLiveData()
		licenseText = MutableLiveData()
		// Both references start with a placeholder built from RxSchedulers.emptyRunnable, so
		// onCleared always has a non-null value to dispose.
		fileDisposable = RunnableDisposable(RxSchedulers.emptyRunnable, 1)
		itemDisposable = RunnableDisposable(RxSchedulers.emptyRunnable, 1)
	}
}
