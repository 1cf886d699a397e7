/*
 * Runs a timed card-swiping onboarding in which the user likes or dislikes profiling images, then
 * offers to continue to the main screen or open the resulting profile. Every swipe ends in
 * onCardSwiped, which reports the direction to the view model and finishes the onboarding once the
 * view model reports all cards done. Swipes can come from a drag, from the like and dislike
 * buttons, or from the timer's TIME_UP event. The timer view restarts on each new card and pauses
 * while a card is dragged or the cancel overlay is open; onboardingPaused records that overlay
 * state and survives recreation. Before each programmatic swipe, the layout manager's
 * swipeAnimationSetting must be set, because it alone decides the swipe direction.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding.profile

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation

import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Observer

import de.renmeno.mobile.travelsuite.databinding.ActivityOnBoardingProfileBinding

import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting

import common.ui.extensions.view.support.lifecycleObservable
import shared.android.ui.extensions.common.setDrawable

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.data.tracking.ProfilingTracker
import de.renmeno.mobile.travelsuite.logic.onboarding.CardSwipeDirection
import de.renmeno.mobile.travelsuite.logic.onboarding.OnBoardingProfileViewModel
import de.renmeno.mobile.travelsuite.logic.onboarding.OnboardingMessage
import de.renmeno.mobile.travelsuite.ui.base.BaseBindingActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.onboarding.cards.OnboardingCardItem
import de.renmeno.mobile.travelsuite.ui.onboarding.cards.OnboardingCardVH
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import de.renmeno.mobile.travelsuite.util.exceptions.ExceptionCause
import de.renmeno.mobile.travelsuite.util.exceptions.InternalException
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffset
import de.renmeno.mobile.travelsuite.util.extensions.log
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onAnimationEnd
import de.renmeno.mobile.travelsuite.util.extensions.startFadeInAnimation
import de.renmeno.mobile.travelsuite.util.extensions.startFadeOutAnimation
import de.renmeno.tourset.R

import kotlinx.android.synthetic.main.activity_on_boarding_profile.*

import kotlin.math.min

class OnBoardingProfileActivity : BaseBindingActivity<ActivityOnBoardingProfileBinding>(R.layout.activity_on_boarding_profile), CardStackListener {

    lateinit var viewModel: OnBoardingProfileViewModel
    /**
     * Single-type adapter; it holds nothing until the images observer in onCreate calls setItems.
     */
    val adapter: TypedViewHolderAdapter<OnboardingCardItem> by lazy {
        TypedViewHolderAdapter.Builder<OnboardingCardItem>()
                .addFactory(object : TypedViewHolderFactory<OnboardingCardItem>(OnboardingCardItem::class.java) {
                    override fun build(parent: ViewGroup): TypedViewHolder<OnboardingCardItem> {
                        return OnboardingCardVH(parent)
                    }
                })
                .build()
    }

    /**
     * Built on first access, which is after init has run, so dismissSwipeSetting is already
     * assigned here; passing this as listener routes all card callbacks below to this activity.
     */
    val cardLayoutManager: CardStackLayoutManager by lazy {
                CardStackLayoutManager(this, this).apply {
                    c.b = 1.05f
                    setting.swipeAnimationSetting = dismissSwipeSetting
                }
            }

    /**
     * The three settings differ only in direction: Bottom becomes NEUTRAL, Right becomes LIKED and
     * Left becomes UNLIKED in onCardSwiped.
     */
    val dismissSwipeSetting: SwipeAnimationSetting
    val likeSwipeSetting: SwipeAnimationSetting
    val dislikeSwipeSetting: SwipeAnimationSetting
    var onboardingComplete: Boolean = false // Is the onboarding finished? (set once all cards were swiped)
    var onboardingPaused: Boolean = false // Is the onboarding paused? (timer stopped and cancel view displayed)

    /**
     * Runs at construction, before onCreate, so the settings exist before any swipe or the lazy
     * layout manager reads them.
     */
    init {
        dismissSwipeSetting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Bottom)
                .setDuration(350)
                .setInterpolator(AccelerateInterpolator())
                .build()

        likeSwipeSetting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(350)
                .setInterpolator(AccelerateInterpolator())
                .build()

        dislikeSwipeSetting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(350)
                .setInterpolator(AccelerateInterpolator())
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // True only when the bundle came from onSaveInstanceState; on a first launch the bundle is
        // null, which yields false.
        val activityRecreated = savedInstanceState?.getBoolean(ACTIVITY_RECREATED_KEY, false) ?: false

        // viewModel is lateinit, so it must be assigned before this line or reading it throws
        // UninitializedPropertyAccessException.
        binding.viewModel = viewModel

        overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start)

        bind(lifecycleObservable())

        // Reset here but not started; onCardAppeared starts it once the first card shows.
        uiOnboardingTimer.resetTimer()
        bind(uiOnboardingTimer.getTimerSubject(), { event ->
            when (event) {
                OnBoardingProfileTimerEvent.TIME_UP -> {
                    // A timeout forces the downward dismiss setting, so the card is recorded as
                    // NEUTRAL even if a button press left the like or dislike setting in place.
                    cardLayoutManager.setting.swipeAnimationSetting = dismissSwipeSetting
                    uiOnboardingImages.swipe()
                }
            }
        }, { throwable ->
            throwable.log()
            // Errors from the timer stream are logged and surfaced as a generic alert.
            InternalException(ExceptionCause.GENERIC).showAlertDialog(this)
        })

        // On recreation loadOnboardingImages is not called, so this observer only receives data
        // the view model still holds.
        viewModel.getProfilingImages().observe(this, Observer { failableData ->
            if (!failableData.failed) {
                adapter.setItems(failableData.data!!)
                uiOnboardingCounter.setMax(adapter.itemCount)
                // Progress is 1-based and falls back to 1 when unknown.
                uiOnboardingCounter.setCurrentProgress(viewModel.getProgress().value ?: 1)

                if (activityRecreated) {
                    // Converts 1-based progress to a 0-based position, e.g. progress 4 scrolls to
                    // card 3; null progress scrolls to 0. The begin event is tracked only on a
                    // first launch, so recreation does not count it twice.
                    uiOnboardingImages.scrollToPosition((viewModel.getProgress().value?.minus(1)) ?: 0)
                } else {
                    ProfilingTracker.trackProfilingImagesBegin()
                }
            } else {
                // A failed result carries its exception, which is shown as a dialog instead of
                // cards.
                failableData.exception!!.showAlertDialog(this)
            }
        })

        setListenersAndCallbacks()

        // Offset the views at the top of the screen by the status bar height
        uiOnboardingClose.addStatusBarOffset(this)
        uiOnboardingTimer.addStatusBarOffset(this)

        // Setup the CardStackView and its adapter
        uiOnboardingImages.layoutManager = cardLayoutManager
        uiOnboardingImages.adapter = adapter

        uiOnboardingComplete.addStatusBarOffset(this)

        // Images load only on first creation; on recreation the saved paused flag is restored and
        // the overlay reopened.
        if (!activityRecreated) {
            viewModel.loadOnboardingImages()
        } else {
            // This key must match the one written in onSaveInstanceState.
            onboardingPaused = savedInstanceState?.getBoolean("ONBOARDING_PAUSED", false) ?: false
            if (onboardingPaused) {
                showCloseDialog()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Marks the bundle so onCreate can tell a recreation from a first launch.
        outState.putBoolean(ACTIVITY_RECREATED_KEY, true)
        outState.putBoolean("ONBOARDING_PAUSED", onboardingPaused)
        super.onSaveInstanceState(outState)
    }

    /** Sets the click listeners of the buttons and the callbacks of the cancel overlay */
    fun setListenersAndCallbacks() {
        // The button in the upper right corner to open the cancel overlay
        uiOnboardingClose.setOnClickListener {
            showCloseDialog()
        }

        // Dismissing the cancel overlay resumes the onboarding
        uiOnboardingCancel.setDismissCallback {
            // The paused flag is cleared and the timer restarted only after the fade-out ends, so
            // the timer cannot run while the overlay is still visible.
            uiOnboardingCancel.startFadeOutAnimation(finishCallback = {
                uiOnboardingCancel.let {
                    onboardingPaused = false
                }
                uiOnboardingCancel.makeGone()
                uiOnboardingTimer.startTimer()
            })
        }

        // The button to leave onboarding
        uiOnboardingCancel.setCancelCallback {
            // The current page is tracked only when progress is known; the unfinished profile is
            // discarded before leaving.
            viewModel.getProgress().value?.let { pageNumber ->
                ProfilingTracker.trackProfilingImagesCancel(pageNumber)
            }
            viewModel.discardUnfinishedProfile()
            returnToMainActivity()
        }

        // OnBoarding completed: Continue button
        uiCompletedContinue.setOnClickListener {
            returnToMainActivity()
        }

        // OnBoarding completed: View Profile button
        uiCompletedViewProfile.setOnClickListener {
            ProfilingTracker.trackProfilingIntroResult()

            // The stack is built as MainActivity's parent stack, then main, then the overview, so
            // Back from the overview lands on the main screen; the main intent's flags clear the
            // current task.
            val overviewIntent = Intent(this, ProfilingOverviewActivity::class.java)
            val mainIntent = Intent(this, MainActivity::class.java).apply {
                // The main activity lies below the profiling overview in a fresh task
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            TaskStackBuilder.create(this).apply {
                addParentStack(ComponentName(this@OnBoardingProfileActivity, MainActivity::class.java))
                addNextIntent(mainIntent)
                addNextIntent(overviewIntent)
            }.startActivities()
        }

        // The like button below the OnboardingCard swipes the card to the right
        uiOnboardingLikeButton.setOnClickListener {
            // Setting the right-direction animation first makes the swipe arrive in onCardSwiped
            // as Right, i.e. LIKED.
            cardLayoutManager.setting.swipeAnimationSetting = likeSwipeSetting
            uiOnboardingImages.swipe()
        }

        // The dislike button below the OnboardingCard swipes the card to the left
        uiOnboardingDislikeButton.setOnClickListener {
            cardLayoutManager.setting.swipeAnimationSetting = dislikeSwipeSetting
            uiOnboardingImages.swipe()
        }
    }

    /** Called when the user swiped the current [OnboardingCardItem] (either manually or by timer expired) */
    override fun onCardSwiped(direction: Direction?) {
        // A null direction, Top or Bottom all map to NEUTRAL.
        val swipeDirection = when (direction) {
            Direction.Right -> CardSwipeDirection.LIKED
            Direction.Left -> CardSwipeDirection.UNLIKED
            else -> CardSwipeDirection.NEUTRAL
        }
        // The swipe is recorded before the message and completion checks, so both see the updated
        // state.
        viewModel.currentCardSwiped(swipeDirection)

        // A message is shown only when the view model has one for the new state.
        viewModel.getCurrentOnboardingMessage()?.let { message ->
            showOnboardingMessage(message.stringRes)
        }

        if (viewModel.isOnboardingComplete()) {
            completeOnboarding()
        }
    }

    /** Called when the user drags the [OnboardingCardItem] */
    override fun onCardDragging(direction: Direction?, ratio: Float) {
        // Any drag pauses the timer and hides the buttons; onCardCanceled undoes both if the card
        // returns.
        uiOnboardingTimer.pauseTimer()
        uiOnboardingLikeButtonHolder.makeGone()

        if (direction == Direction.Left || direction == Direction.Right) {
            val drawable = when (direction) {
                Direction.Right -> R.drawable.ic_thumb_up_circle_yellow_primary
                else -> {
                    R.drawable.ic_thumb_down_circle_red_primary
                }
            }
            uiOnboardingSwipeActionIcon.setDrawable(getDrawable(drawable))
            // Adds 0.3 and caps at 1, so the icon is visible from the start of a drag; e.g. ratio
            // 0.2 gives 0.5 and ratio 0.9 gives 1. The same value drives alpha and both scales.
            val alpha = min(ratio + 0.3f, 1f)
            uiOnboardingSwipeActionIcon.alpha = alpha
            uiOnboardingSwipeActionIcon.scaleX = alpha
            uiOnboardingSwipeActionIcon.scaleY = alpha
        }

        // Shadows are hidden once the last image is dragged, and only if one is still showing.
        if (viewModel.isLastImage() && shadowsVisible) {
            hideShadows()
        }
    }

    /** Called when the user swiped the current [OnboardingCardItem] into its original position */
    override fun onCardCanceled() {
        // Resets the drag icon and buttons, then resumes the paused timer.
        uiOnboardingSwipeActionIcon.alpha = 0f
        uiOnboardingLikeButtonHolder.makeVisible()
        uiOnboardingTimer.startTimer()
    }

    /** Called when a new [OnboardingCardItem] becomes the current item (e.g. after the previous completely disappeared) */
    override fun onCardAppeared(view: View?, position: Int) {
        // Each new card gets a fresh timer, which starts only when the cancel overlay is not open.
        uiOnboardingTimer.resetTimer()
        if (!onboardingPaused) {
            uiOnboardingTimer.startTimer()
        }
    }

    /** Called when the current [OnboardingCardItem] disappeared completely. */
    override fun onCardDisappeared(view: View?, position: Int) {
        uiOnboardingSwipeActionIcon.alpha = 0f
        uiOnboardingLikeButtonHolder.makeVisible()
    }

    /** Called when the user returns to a [OnboardingCardItem] by swiping back. Not used. */
    override fun onCardRewound() {
    }

    // Back press shows the close dialog, or dismisses it when it is already shown
    override fun onBackPressed() {
        // Back toggles the overlay; when it is open, the dismiss callback resumes the onboarding.
        if (uiOnboardingCancel.visibility != View.VISIBLE) {
            showCloseDialog()
        } else {
            uiOnboardingCancel.getDismissCallback()?.invoke()
        }
    }

    override fun onPause() {
        // Opens the overlay when the activity pauses, so the user returns to a paused state; after
        // completion showCloseDialog does nothing.
        if (uiOnboardingCancel.visibility != View.VISIBLE) {
            showCloseDialog()
        }
        super.onPause()
    }

    fun hideShadows() {
        uiOnboardingUpperShadow.makeGone()
        uiOnboardingLowerShadow.makeGone()
    }

    /**
     * True when either shadow is still visible.
     */
    val shadowsVisible: Boolean
        get() {
            return uiOnboardingUpperShadow.visibility == View.VISIBLE || uiOnboardingLowerShadow.visibility == View.VISIBLE
        }

    fun showCloseDialog() {
        // Once the onboarding is complete the overlay is never opened, so back and pause have no
        // effect.
        if (!onboardingComplete) {
            onboardingPaused = true
            uiOnboardingTimer.pauseTimer()
            // The overlay background uses the current card's image name, which may be null when
            // there is no current item.
            uiOnboardingCancel.setCancelBackgroundAsset(viewModel.getCurrentItem()?.getImageName())
            uiOnboardingCancel.makeVisible()
            uiOnboardingCancel.startFadeInAnimation()
        }
    }

    /**
     * Fades the message in, keeps it visible, then fades it out, chaining the second animation
     * from the first one's end.
     */
    fun showOnboardingMessage(@StringRes messageId: Int) {
        // Alpha is set to 1 first so a previous run's final 0 does not hide the new text.
        uiOnboardingMessage.alpha = 1f
        uiOnboardingMessage.setText(messageId)
        AlphaAnimation(0f, 1f).apply {
            fillAfter = true
            duration = OnboardingMessage.MESSAGE_ANIMATION_FADE_IN_DURATION
            onAnimationEnd {
                AlphaAnimation(1f, 0f).apply {
                    startOffset = OnboardingMessage.MESSAGE_ANIMATION_VISIBLE_DURATION
                    duration = OnboardingMessage.MESSAGE_ANIMATION_FADE_OUT_DURATION
                    onAnimationEnd {
                        // Alpha is zeroed at the end so the text stays hidden after the animation
                        // is cleared.
                        uiOnboardingMessage.alpha = 0f
                    }
                    uiOnboardingMessage.startAnimation(this)
                }
            }
            uiOnboardingMessage.startAnimation(this)
        }
    }

    /**
     * Switches from the card stack to the completion view and saves the profile.
     */
    fun completeOnboarding() {
        ProfilingTracker.trackProfilingImagesComplete()
        // Set before hiding the views so later back presses or pauses no longer open the overlay.
        onboardingComplete = true
        uiOnboardingTimer.resetTimer()
        uiOnboardingTimer.makeGone()
        uiOnboardingClose.makeGone()
        uiOnboardingImages.makeGone()
        uiOnboardingUpperShadow.makeGone()
        uiOnboardingCounter.makeGone()
        uiOnboardingLikeButtonHolder.makeGone()
        uiOnboardingComplete.makeVisible()
        uiOnboardingComplete.alpha = 0f
        // The view starts transparent and fades in after a 700 ms delay, letting the last swipe
        // finish.
        uiOnboardingComplete.startFadeInAnimation(startDelay = 700L)

        viewModel.saveProfile()
    }

    /**
     * The flags clear the current task, so Back cannot return to the onboarding.
     */
    fun returnToMainActivity() {
        Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }.run {
            startActivity(this)
        }
    }

    companion object {

        /**
         * Key marking a bundle written by onSaveInstanceState; its presence tells onCreate the
         * activity was recreated.
         */
        private const val ACTIVITY_RECREATED_KEY = "ACTIVITY_RECREATED"
    }
}
