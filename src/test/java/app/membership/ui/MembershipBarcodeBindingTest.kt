/*
 * Checks the club card dialog layout. The footer label, title, name line and close button show or
 * hide depending on whether the view model holds a member's card, whether the dialog is enabled,
 * and what the card's company data holds. The session stub reports signed-out and its streams
 * never emit, so only values the test writes into cardLiveData reach the layout. A lifecycle owner
 * held in RESUMED state lets the binding observe that LiveData straight away. Each test sets the
 * view model, count, enabled flag and owner, then runs pending bindings before reading
 * visibilities.
 */
package app.membership.ui

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.auth2.AuthResult
import app.auth2.AuthSession
import app.auth2.MembershipState
import app.membership.AdacRegisteredUser
import app.membership.CardStatus
import app.resources5.LayoutResources
import app.state3.Optional2
import de.renmeno.mobile.logincomponent.business.auth.UserData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import membercard.WalletViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MembershipBarcodeBindingTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * Never emits an account, profile or settings, so the view model gets no card from the
     * session.
     */
    private object SignedOut : AuthSession {
        override fun getAccountInfo(): Single<String> = Single.never()
        override fun getProfile(): Flowable<AuthResult> = Flowable.never()
        override fun getSettings(): Flowable<Optional2<AdacRegisteredUser>> = Flowable.never()
        override fun logout(): Completable = Completable.complete()
        override fun isLoggedIn(): Boolean = false
        override fun getRefreshInfo(): Single<Boolean> = Single.just(false)
        override fun deleteAccount(): Completable = Completable.complete()
        override fun getUserId(): String = ""
    }

    private val owner = object : LifecycleOwner {
        // LiveData only delivers to observers whose owner is at least STARTED, so without this
        // state the card set later would never reach the views.
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun theMemberCardShowsTheCardOnlyForAMember() {
        val binding = DataBindingUtil.inflate<ProfileCardBinding>(
            LayoutInflater.from(context), LayoutResources.dialog_club_card, null, false,
        )
        // The layout's generated binding must be this subclass.
        assertTrue(binding is MembershipBarcodeBinding)
        val viewModel = WalletViewModel(SignedOut, context)
        // As ClubCardDialogFragment binds it: the view model, the label without validity, the close state.
        binding.viewModel = viewModel
        binding.count = CardStatus.UNKNOWN.value
        binding.setEnabled(false)
        binding.lifecycleOwner = owner
        // Without a card and with the dialog disabled, this first pass gives the no-member layout.
        binding.executePendingBindings()

        // No member: only the no-membership label shows, and a disabled dialog has no close button.
        assertEquals(View.VISIBLE, binding.footerLabel.visibility)
        assertTrue(binding.titleLabel.visibility != View.VISIBLE)
        assertTrue(binding.closeButton.visibility != View.VISIBLE)

        // An active card with member status, and no company data.
        viewModel.cardLiveData.value = AdacRegisteredUser(
            "u1", "Erika", "Mustermann", "Erika Mustermann", "erika", emptyList(), CardStatus.ACTIVE,
            "123", "4006381333931", "2001", "2030", MembershipState.MEMBER, null, null, null,
        )
        // Enabling the dialog is what shows the close button, as checked below.
        binding.setEnabled(true)
        // A second pass picks up the new card and the enabled flag together.
        binding.executePendingBindings()

        // With a member's card the no-membership footer goes away and the title shows.
        assertTrue(binding.footerLabel.visibility != View.VISIBLE)
        assertEquals(View.VISIBLE, binding.titleLabel.visibility)
        assertEquals(View.VISIBLE, binding.closeButton.visibility)
    }

    @Test
    fun aCompanyCardWithAnEmptyBeneficiaryHidesTheNameLine() {
        val binding = DataBindingUtil.inflate<ProfileCardBinding>(
            LayoutInflater.from(context), LayoutResources.dialog_club_card, null, false,
        )
        val viewModel = WalletViewModel(SignedOut, context)
        binding.viewModel = viewModel
        binding.count = CardStatus.UNKNOWN.value
        binding.setEnabled(true)
        binding.lifecycleOwner = owner
        // A company card whose profile names no beneficiary: an empty text read at run time, not the "" constant.
        val noBeneficiary = String(CharArray(0))
        // Company data is set with a company name but an empty beneficiary.
        viewModel.cardLiveData.value = AdacRegisteredUser(
            "u1", "Erika", "Mustermann", "Erika Mustermann", "erika", emptyList(), CardStatus.ACTIVE,
            "123", "4006381333931", "2001", "2030", MembershipState.MEMBER, UserData(company = "ACME", benefiter = noBeneficiary), null, null,
        )
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.titleLabel.visibility)
        // The title still shows, but the line for the beneficiary's name is hidden because the
        // name is empty.
        assertTrue(binding.titleText.visibility != View.VISIBLE)
    }
}
