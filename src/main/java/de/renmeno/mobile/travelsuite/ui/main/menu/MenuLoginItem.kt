/*
 * Shows a menu footer entry that switches between login and logout as the auth repository's login
 * state changes. The constructor inflates the layout and requests injection of its dependencies.
 * Once inflation finishes, it subscribes to the login-state stream through bind. Each emitted
 * state replaces the icon, the text and the click handler. Login is handed to the hosting
 * BaseActivity, and logout first asks for confirmation in a dialog.
 */
package de.renmeno.mobile.travelsuite.ui.main.menu

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout

import common.ui.extensions.view.image.setIconDrawable

import de.renmeno.mobile.logincomponent.business.auth.LoginState
import de.renmeno.mobile.travelsuite.AppClassInterface
import de.renmeno.mobile.travelsuite.data.tracking.MenuTracker
import de.renmeno.mobile.travelsuite.data.trips.local.OfflineTripRepository
import de.renmeno.mobile.travelsuite.data.userdata.UserDataManager
import de.renmeno.mobile.travelsuite.ui.base.BaseActivity
import de.renmeno.mobile.travelsuite.ui.base.BaseDisposableParent
import de.renmeno.tourset.R

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.element_menu_footer_item.view.uiFooterItemIcon
import kotlinx.android.synthetic.main.element_menu_footer_item.view.uiFooterItemText

import login.core.auth.business.data.repository.AuthRepository

class MenuLoginItem(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet), BaseDisposableParent {

    override var disposables = CompositeDisposable()

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var userDataManager: UserDataManager

    @Inject
    lateinit var offlineTripRepository: OfflineTripRepository

    /**
     * Injection has to happen here, before onFinishInflate runs setup, because setup reads the
     * lateinit authRepository.
     */
    init {
        View.inflate(context, R.layout.element_menu_footer_item, this)
        (context.applicationContext as AppClassInterface).component.inject(this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setup()
    }

    fun setup() {
        bind(authRepository.observeLoginState(), {
            adaptToNewLoginState(it)
        })
    }

    /**
     * Each branch replaces the previous click listener, so a click always runs the action for the
     * most recent state. Both branches report the same menu id to the tracker.
     */
    fun adaptToNewLoginState(loginState: LoginState) {
        when (loginState) {
            is LoginState.LoggedIn -> {
                uiFooterItemIcon.setIconDrawable(context.getDrawable(R.drawable.ic_logout_black_secondary))
                uiFooterItemText.setText(R.string.logout)
                setOnClickListener {
                    MenuTracker.trackMenuSelect(R.id.navigationItemLogin)
                    logoutLambda()
                }
            }
            is LoginState.NotLoggedIn -> {
                uiFooterItemIcon.setIconDrawable(context.getDrawable(R.drawable.ic_login_black_secondary))
                uiFooterItemText.setText(R.string.login)
                setOnClickListener {
                    MenuTracker.trackMenuSelect(R.id.navigationItemLogin)
                    loginLambda()
                }
            }
        }
    }

    /**
     * The view's context must be a ContextThemeWrapper, because this is a hard cast. If its base
     * context is not a BaseActivity, the click does nothing.
     */
    private val loginLambda: (() -> Unit) = {
        val activity = (this.context as ContextThemeWrapper).baseContext as? BaseActivity
        activity?.apply {
            this.loginWithUserDataMigration()
        }
    }

    /**
     * This uses the same activity lookup as login. Nothing is removed and the user stays signed in
     * unless the dialog's OK is pressed.
     */
    private val logoutLambda: (() -> Unit) = {
        val activity = (this.context as ContextThemeWrapper).baseContext as? BaseActivity
        activity?.let {
            it.showAlertDialog(
                title = R.string.logout_dialog_title,
                description = R.string.logout_dialog_description,
                okText = R.string.logout_dialog_confirm,
                cancelText = R.string.button_cancel,
                okCallback = {
                    // Once confirmed, offline trips are removed and the user is signed out
                    bind(offlineTripRepository.removeAllOfflineTrips())
                    bind(authRepository.logout())
                }
            )
        }
    }
}
