/*
 * Holds the current member for the wallet card screen. loadCurrentMember fetches the member in the
 * background, and its consumer writes the result into cardLiveData. Every other LiveData here is
 * derived from cardLiveData through a CardDisplayMapper, either directly or through cardMapped,
 * which first reduces the member to a CardStatus. The single disposable is the only subscription
 * state: it starts as EmptyDisposable, so dispose can be called before any load has started.
 */
package membercard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.auth2.AuthSession
import app.membership.AdacRegisteredUser as RegisteredUser
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable as DisposedSentinel
import androidx.lifecycle.map
import app.membership.CardStatus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import logging.Logger

class WalletViewModel(
   val authRepository: AuthSession,
    context: Application,
) : AndroidViewModel(context) {
    var disposable: Disposable = DisposedSentinel.INSTANCE

    /**
     * This is the one source LiveData, written only by CurrentMemberConsumer. The map results
     * derived from it recompute only while they have observers.
     */
    val cardLiveData = MutableLiveData<RegisteredUser>()

    val memberSinceText = cardLiveData.map(CardDisplayMapper.Companion.memberSince)
    val loading = MutableLiveData(false)
    val loadingState = MutableLiveData(false)
    val hasCard = cardLiveData.map(CardDisplayMapper.Companion.isValid)

    val firstNameText = cardLiveData.map(CardDisplayMapper.Companion.firstName)

    val lastNameText = cardLiveData.map(CardDisplayMapper.Companion.lastName)
    private val cardNumber = cardLiveData.map(CardDisplayMapper.Companion.cardNumber)
    val displayNameText = cardLiveData.map(CardDisplayMapper.Companion.displayName)
    val userNameText = cardLiveData.map(CardDisplayMapper.Companion.userName)
    val cardNumberText = cardLiveData.map(CardDisplayMapper.Companion.backImage)

    /**
     * Logs each emission and maps a null user or a null cardStatus to UNKNOWN. This way every
     * status-based mapper receives a non-null CardStatus.
     */
    private val cardMapped = cardLiveData.map { user: RegisteredUser? ->
        Logger.log(this, "Mem type $user")
        user?.cardStatus ?: CardStatus.UNKNOWN
    }
    val primaryColorText = cardLiveData.map(CardDisplayMapper.Companion.frontImage)
    val cardBackgroundLive = cardMapped.map(CardDisplayMapper.Companion.cardBackground)
    val adacLogoLive =   cardMapped.map(CardDisplayMapper.Companion.adacLogo)
    val memberSinceLive = cardMapped.map(CardDisplayMapper.Companion.fiaLogo)
    val validCardLive = cardMapped.map(CardDisplayMapper.Companion.primaryColor)
    val validityLive = cardMapped.map(CardDisplayMapper.Companion.cardTypeIcon)
    val fiaLogoLive = cardLiveData.map(CardDisplayMapper.Companion.hasValidCard)
    val arrowLive = cardMapped.map(CardDisplayMapper.Companion.arrowAnimation)

    /** Publishes the current member (CurrentMemberConsumer), replacing an earlier subscription. */
    fun loadCurrentMember() {
        // Disposes the earlier subscription first, so repeated calls cannot leave two loads
        // writing into cardLiveData.
        disposable.dispose()
        // getSettings is subscribed on the io scheduler, and results are delivered on the main
        // thread because the consumer calls setValue.
        disposable = authRepository.getSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CurrentMemberConsumer(this, 0), CurrentMemberConsumer(this, 1))
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels a pending load, so no callback writes into a cleared ViewModel.
        disposable.dispose()
    }
}
