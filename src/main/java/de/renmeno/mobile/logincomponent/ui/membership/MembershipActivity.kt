/*
 * Shows the membership screen by putting one fragment into a container, chosen from the view
 * model's membership state. MEMBER shows the logged-in fragment with view options taken from an
 * intent extra. NOT_MEMBER and GUEST show the non-member fragment. NONE launches login and closes
 * the screen if the user cancels it. The layout draws edge to edge: onAttachedToWindow requests a
 * full-screen layout with a light status bar, and an inset listener pads the bottom content. The
 * view model and the interaction handler observe this lifecycle, and the handler's back callback
 * is registered with the dispatcher.
 */
package de.renmeno.mobile.logincomponent.ui.membership

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.updatePadding

import app.auth2.NotLoggedIn

import app.auth2.LoginError
import app.dialog.LoginScreenLauncher

import dagger.Lazy

import de.renmeno.mobile.logincomponent.business.membership.MembershipViewModel

import extras.intentExtra

import ui.base.InjectingLayoutActivity

import membership.MembershipFragmentProvider

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import app.resources5.R

import app.auth2.SessionState
import app.auth2.MembershipState
import app.auth2.LoadingState

open class MembershipActivity : InjectingLayoutActivity(R.layout.activity_membership) {
    @Inject
    internal lateinit var loginScreenLauncher: Lazy<LoginScreenLauncher>

    @Inject
    internal lateinit var interactionHandler: MembershipDetailsInteractionHandler

    @Inject
    internal lateinit var membershipFragmentProvider: MembershipFragmentProvider

    @Inject
    internal lateinit var membershipViewModel: MembershipViewModel

    private var loginDisposable: Disposable = Disposable.empty()

    override fun onAttachedToWindow() {
        // These flags are OR'd into the existing visibility, so flags that are already set are
        // kept.
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or flags
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<FrameLayout>(R.id.fragmentContainer).setOnApplyWindowInsetsListener { _, insets ->
            val contentBottom = findViewById<View>(R.id.membership_content_bottom)
            // This view exists only once a fragment containing it is in place; until then the
            // padding is skipped.
            contentBottom?.updatePadding(bottom = insets.systemWindowInsetBottom)
            // Consuming the insets stops them from being dispatched further to child views.
            insets.consumeSystemWindowInsets()
        }
        // Asks for a new inset dispatch so the listener just set runs with the current insets.
        findViewById<FrameLayout>(R.id.fragmentContainer).requestApplyInsets()
        membershipViewModel.userTypeLiveData.observe(this) { handleViewState(it) }
        lifecycle.addObserver(membershipViewModel)
        lifecycle.addObserver(interactionHandler)
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed. It starts disabled, so back presses use the default handling until the
        // handler enables it.
        onBackPressedDispatcher.addCallback(this, interactionHandler.backPressedCallback)
    }

    /** Closes the screen; the travel suite's screen adds its slide-out transition. */
    open fun endWithTransition() {
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        endWithTransition()
        return true
    }

    override fun onDestroy() {
        // Disposed before super.onDestroy so the login subscription cannot call finish during
        // teardown.
        loginDisposable.dispose()
        super.onDestroy()
    }

    private fun handleViewState(state: MembershipState?) {
        val targetFragment = when (state) {
            MembershipState.MEMBER -> membershipFragmentProvider.loggedInFragment(clubCardViewOptions)
            MembershipState.NOT_MEMBER, MembershipState.GUEST -> membershipFragmentProvider.nonMemberFragment()
            MembershipState.NONE -> {
                // Each NONE state replaces the previous login subscription, so only one launch
                // is observed.
                loginDisposable.dispose()
                loginDisposable = loginScreenLauncher.get().launchLogin(this@MembershipActivity)
                    .subscribe {
                        // Only a cancelled login closes the screen; any other result leaves it
                        // open.
                        if (it is NotLoggedIn && it.reason == LoginError.LOGIN_CANCELLED) finish()
                    }
                // NONE yields no fragment, so the container keeps whatever it currently shows.
                null
            }
            else -> null
        }
        if (targetFragment == null) {
            return
        }
        val containerId = R.id.fragmentContainer
        val oldFragment = supportFragmentManager.findFragmentById(containerId)
        // Example: MEMBER emitted twice finds the logged-in fragment's class already in place, so
        // no transaction runs and the fragment is not recreated.
        if (oldFragment?.javaClass == targetFragment.javaClass) {
            return
        }
        supportFragmentManager.beginTransaction().run {
            if (oldFragment != null) remove(oldFragment)
            replace(containerId, targetFragment)
            commit()
        }
    }

    /**
     * Read from the launching intent under this key, defaulting to LoadingState when the extra is
     * absent.
     */
    internal val clubCardViewOptions: SessionState by intentExtra("MembershipActivity::VIEW_OPTION", LoadingState)

    companion object
}
