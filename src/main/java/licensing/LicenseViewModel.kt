/*
 * Holds the license screen's state. Loads run on the io scheduler and are collected in one
 * CompositeDisposable that is disposed in onCleared. loadItems parses the license metadata into
 * the store's live data, and loadLicenseDetail reads one license's byte range from the file into
 * licenseText. LicenseConsumer handles the results and errors.
 */
package licensing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.disposables.DisposableReference
import app.disposables.RunnableDisposable
import rx.RxSchedulers
import app.storage.LicenseHeaderStore
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InputStream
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
	/** The license the list shows in detail; null while the list is shown. */
	val selectedLicense = MutableLiveData<LicenseHeaderData?>()
	val pageTitle = MutableLiveData<String>()
	private val loads = CompositeDisposable()

	/** Parses the license metadata off the main thread into the store, which the list observes. */
	fun loadItems(stream: InputStream) {
		// Runs on an io thread, so the result must be published with postValue; setValue works
		// only on the main thread.
		loads.add(Completable.fromAction { repository.mutableLiveData.postValue(repository.parser.parse(stream)) }
			.subscribeOn(Schedulers.io())
			.subscribe({}, { LicenseConsumer(this, 0).accept(it) }))
	}

	/** Reads [license]'s text (contentLength bytes from start) out of the licenses file into licenseText. */
	fun loadLicenseDetail(stream: InputStream, license: LicenseHeaderData) {
		loads.add(Single.fromCallable {
			stream.use {
				// Moves to the license's start offset, and contentLength bytes are then read from
				// there.
				it.skip(license.start.toLong())
				val bytes = ByteArray(license.contentLength)
				var read = 0
				// A single read may return fewer bytes than asked for, so it loops until the
				// buffer is full.
				while (read < bytes.size) {
					val n = it.read(bytes, read, bytes.size - read)
					// At the end of the stream, it stops and decodes only what was read; for
					// example, if contentLength is 10 but only 6 bytes remain, it returns a 6-byte
					// string.
					if (n < 0) break
					read += n
				}
				String(bytes, 0, read, Charsets.UTF_8)
			}
		}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(LicenseConsumer(this, 1), LicenseConsumer(this, 2)))
	}

	public override fun onCleared() {
		super.onCleared()
		(fileDisposable as DisposableReference<*>).dispose()
		(itemDisposable as DisposableReference<*>).dispose()
		// Cancels loads still in progress so that they do not write to the LiveData after the view
		// model is cleared.
		loads.dispose()
	}

	init {
		repository = licensesRepository
		items = MutableLiveData()
		repositoryState = licensesRepository.liveData
		error = MutableLiveData()
		licenseText = MutableLiveData()
		fileDisposable = RunnableDisposable(RxSchedulers.emptyRunnable, 1)
		itemDisposable = RunnableDisposable(RxSchedulers.emptyRunnable, 1)
	}
}
