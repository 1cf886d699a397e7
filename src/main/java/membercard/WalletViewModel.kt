package membercard

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData as g0
import app.auth2.AuthSession
import app.membership.AdacRegisteredUser as RegisteredUser
import app.disposables.Disposable
import emptydisposables.DisposedSentinel
import livedata.AppendFunction
import viewmodellambdas.ViewModelLambda

class WalletViewModel(
   val authRepository: AuthSession,
    context: Application,
) : AndroidViewModel(context) {
    /**
     * This starts as a disposed sentinel, so onCleared can call dispose even if nothing was ever
     * subscribed.
     */
    var disposable: Disposable = DisposedSentinel.INSTANCE

    /**
     * Every mapped field below reads from this source, either directly or through cardMapped.
     */
    val cardLiveData = g0<RegisteredUser>()

    val memberSinceText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.memberSince)
    val loading = g0(false)
    val loadingState = g0(false)
    val hasCard = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.isValid)

    val firstNameText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.firstName)

    val lastNameText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.lastName)
    private val cardNumber = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.cardNumber)
    val displayNameText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.displayName)
    val userNameText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.userName)
    val cardNumberText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.backImage)

    /**
     * This must yield a CardStatus or null, because the mappers for kinds 7 to 12 read from it and
     * cast their input to CardStatus.
     */
    private val cardMapped = AppendFunction.map(cardLiveData, ViewModelLambda(this, 16))
    val primaryColorText = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.frontImage)
    val cardBackgroundLive = AppendFunction.map(cardMapped, CardDisplayMapper.Companion.cardBackground)
    val adacLogoLive =   AppendFunction.map(cardMapped, CardDisplayMapper.Companion.adacLogo)
    val memberSinceLive = AppendFunction.map(cardMapped, CardDisplayMapper.Companion.fiaLogo)
    val validCardLive = AppendFunction.map(cardMapped, CardDisplayMapper.Companion.primaryColor)
    val validityLive = AppendFunction.map(cardMapped, CardDisplayMapper.Companion.cardTypeIcon)
    /**
     * This reads the user directly, because kind 15 expects a RegisteredUser rather than a status.
     */
    val fiaLogoLive = AppendFunction.map(cardLiveData, CardDisplayMapper.Companion.hasValidCard)
    val arrowLive = AppendFunction.map(cardMapped, CardDisplayMapper.Companion.arrowAnimation)

    override fun onCleared() {
        super.onCleared()
        // This releases whatever subscription is current when the model is cleared.
        disposable.dispose()
    }
}
