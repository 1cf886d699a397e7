package lib.common.feature.breakdown.ui.callback

import android.os.Parcelable
import android.text.InputFilter
import de.renmeno.mobile.pannenhilfe.apil.PannenhilfeService
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.parcelize.Parcelize

/** The callback step's choice: call right after sending, the preferred time, and the note typed in. */
@Parcelize
data class CallbackRequest(val callFollowing: Boolean, val preferredTime: String?, val note: String?) : Parcelable

/**
 * What the callback step offers: an appointment and send-and-call only in Germany, send-and-call
 * not for impaired users; the callback button while the assistance takes optional callbacks
 * (the system status).
 */
class CallbackViewModel(private val service: PannenhilfeService) {

    fun isAppointmentAvailable(iso2: String?): Boolean = iso2.equals(GERMANY, ignoreCase = true)

    fun isSendAndCallAvailable(impaired: Boolean?, iso2: String?): Boolean = impaired != true && isAppointmentAvailable(iso2)

    /** Completes when a callback can be requested; fails when it can't. */
    fun checkSendAndCallbackButtonVisible(impaired: Boolean?, iso2: String?): Completable =
        service.hermesStatus()
            .flatMapCompletable { status ->
                if (status.success && status.data.optionalCallback) Completable.complete()
                else Completable.error(IllegalStateException("No optional callback"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private companion object {
        const val GERMANY = "DE"
    }
}

/** Keeps the note to the characters that the assistance's systems take (Latin-1). */
object CountryInputFilter {
    @JvmField
    val filter = InputFilter { source, start, end, _, _, _ ->
        val kept = source.subSequence(start, end).filter { it.code < 256 }
        if (kept.length == end - start) null else kept
    }
}
