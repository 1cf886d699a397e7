/*
 * Holds the card animator and the back-press behavior for MembershipActivity, and forwards page
 * opening to the navigator. When pressed, the back callback disables itself and then animates the
 * card back to its bounds. The animator is dropped on ON_DESTROY once this handler observes the
 * activity's lifecycle.
 */
package de.renmeno.mobile.logincomponent.ui.membership

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import membership.CardAnimator
import membership.MembershipNavigator

import app.login.ClubcardListItem

class MembershipDetailsInteractionHandler(
    val activity: MembershipActivity,
    private val linkClickHandler: MembershipNavigator
) : LifecycleObserver {

    var animator: CardAnimator? = null
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Disabling first means the next back press falls through to default handling unless
            // the callback is enabled again.
            isEnabled = false
            animator?.animateBackToCardBounds()
        }
    }

    fun openPage(pageType: ClubcardListItem) {
        linkClickHandler.openPage(pageType)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearAnimator() {
        animator = null
    }

}
