/*
 * Shows a stack of profiling cards that the user swipes or rates with like and dislike buttons,
 * and passes each result to ProfilingViewModel. The activity is also the CardStackListener, so
 * drag and swipe callbacks from the card layout manager come back here. After each swipe it
 * records the direction, shows any message the view model returns, and checks for completion. On
 * completion it swaps the card UI for a completion panel and saves the profile. Close and back
 * both go through a confirmation dialog that discards an unfinished profile, and a saved-state
 * flag stops a recreated activity from loading its cards again.
 */
package de.renmeno.mobile.travelsuite.ui.profiling.main

import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.renmeno.mobile.travelsuite.util.extensions.onAnimationEnd
import app.R
import app.util.ViewHelpers
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import common.R as CommonR
import de.renmeno.mobile.travelsuite.databinding.ActivityProfilingBinding
import de.renmeno.mobile.travelsuite.databinding.ElementProfilingCardBinding
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.ProfilingCardItem
import de.renmeno.mobile.travelsuite.ui.profiling.main.elements.ProfilingCardVH
import de.renmeno.mobile.travelsuite.ui.profiling.overview.ProfilingOverviewActivity
import dialogs.showAlertDialog
import builder.AdapterBuilder
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.Direction
import app.security.fadeIn
import app.security.getWindowInsets
import app.security.makeStatusBarTranslucent
import app.security.bindSingle
import app.security.bindCompletable
import app.util.hide
import app.util.observeOnView
import app.util.show

class ProfilingActivity : ProfilingBaseActivity(ActivityProfilingBinding::inflate), CardStackListener {

    private val viewModel by viewModels<ProfilingViewModel>()
    /**
     * Set only by completeProfiling and never cleared; once true, showCloseDialog does nothing, so
     * back and close are ignored on the completion screen.
     */
    private var profilingComplete = false

    /**
     * Maps ProfilingCardItem entries to ProfilingCardVH holders that inflate
     * ElementProfilingCardBinding without attaching it to the parent.
     */
    private val adapter: DelegateAdapter by lazy {
        AdapterBuilder(4).addFactory(
            object : ViewHolderFactory(ProfilingCardItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val itemBinding = ElementProfilingCardBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    return ProfilingCardVH(itemBinding)
                }
            }
        ).build()
    }

    /**
     * The activity is passed as both context and listener, so every card callback below is invoked
     * by this manager. Lazy creation also matters because dismissSwipeSetting is declared further
     * down; first use is in onCreate, after all property initializers have run. Downward dismissal
     * is the default swipe animation.
     */
    private val cardLayoutManager: CardStackLayoutManager by lazy {
        CardStackLayoutManager(
            this,
            this
        ).apply {
            setScaleInterval(SWIPE_DISMISS_SCALE_ANIMATION_DELTA)
            setting.swipeAnimationSetting = dismissSwipeSetting
        }
    }

    /**
     * The three settings differ only in direction, and all run for 350 ms with acceleration. The
     * like and dislike buttons swap them in before triggering a swipe.
     */
    private val dismissSwipeSetting =
        SwipeAnimationSetting.Builder().setDirection(Direction.Bottom).setDuration(350).setInterpolator(AccelerateInterpolator()).build()

    private val likeSwipeSetting =
        SwipeAnimationSetting.Builder().setDirection(Direction.Right).setDuration(350).setInterpolator(AccelerateInterpolator()).build()

    private val dislikeSwipeSetting =
        SwipeAnimationSetting.Builder().setDirection(Direction.Left).setDuration(350).setInterpolator(AccelerateInterpolator()).build()

    /**
     * Alpha is zeroed before fadeIn so the panel starts transparent even though show() has just
     * made it visible.
     */
    private fun completeProfiling() {
        profilingComplete = true

        hide(binding.uiProfilingClose)
        hide(binding.uiProfilingImages)
        hide(binding.uiProfilingCounter)
        hide(binding.uiProfilingLikeButtonHolder)
        show(binding.uiProfilingComplete)
        binding.uiProfilingComplete.alpha = 0f
        binding.uiProfilingComplete.fadeIn(700L)
        viewModel.saveProfile()
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the current task, so MainActivity becomes its only
     * activity and back cannot return to profiling.
     */
    private fun returnToMainActivity() {
        Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    private fun setListenersAndCallbacks() = with(binding) {
        uiProfilingClose.setOnClickListener {
            showCloseDialog()
        }
        uiCompletedContinue.setOnClickListener {
            returnToMainActivity()
        }
        // Builds a back stack of MainActivity's parents, then MainActivity with the task cleared,
        // then the overview on top; pressing back from the overview lands in MainActivity instead
        // of profiling.
        uiCompletedViewProfile.setOnClickListener {
            Intent(
                this@ProfilingActivity,
                ProfilingOverviewActivity::class.java
            ).apply {
                val stackBuilder = TaskStackBuilder.create(this@ProfilingActivity)
                val intent = Intent(this@ProfilingActivity, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                stackBuilder.addParentStack(MainActivity::class.java)
                stackBuilder.addNextIntent(intent)
                stackBuilder.addNextIntent(this)
                stackBuilder.startActivities()
            }
        }
        // Scrolling one position past the top card makes the layout manager swipe it right, so
        // onCardSwiped receives Right just as it would after a manual swipe.
        uiProfilingLikeButton.setOnClickListener {
            cardLayoutManager.setting.swipeAnimationSetting = likeSwipeSetting
            // Advancing past the top card runs the swipe animation set above
            val cardStack: RecyclerView = uiProfilingImages
            val layoutManager = cardStack.layoutManager
            if (layoutManager is CardStackLayoutManager) {
                cardStack.smoothScrollToPosition(layoutManager.topPosition + 1)
            }
        }
        // Same as the like button but to the left, which onCardSwiped maps to UNLIKED.
        uiProfilingDislikeButton.setOnClickListener {
            cardLayoutManager.setting.swipeAnimationSetting = dislikeSwipeSetting
            val cardStack: RecyclerView = uiProfilingImages
            val layoutManager = cardStack.layoutManager
            if (layoutManager is CardStackLayoutManager) {
                cardStack.smoothScrollToPosition(layoutManager.topPosition + 1)
            }
        }
    }

    /**
     * The dialog's confirming action discards the partial profile before leaving, so nothing
     * unfinished survives the exit.
     */
    private fun showCloseDialog() {
        if (profilingComplete.not())
            showAlertDialog(
                R.string.profiling_stop_dialog_title,
                R.string.profiling_stop_dialog_message,
                R.string.profiling_stop_dialog_cancel_button,
                R.string.profiling_stop_dialog_continue_button,
                {
                    viewModel.discardUnfinishedProfile()
                    returnToMainActivity()
                }
            )
    }

    /**
     * Alpha is reset to 1 in case an earlier fade-out left it at 0. fillAfter holds the faded-in
     * state until the chained fade-out starts after the visible duration. The final alpha of 0
     * keeps the message hidden once the animation no longer applies.
     */
    private fun showProfilingMessage(@StringRes messageRes: Int) {
        binding.uiProfilingMessage.alpha = 1f
        binding.uiProfilingMessage.setText(messageRes)
        AlphaAnimation(0f, 1f).apply {
            fillAfter = true
            duration = ProfilingMessage.MESSAGE_ANIMATION_FADE_IN_DURATION
            onAnimationEnd {
                    AlphaAnimation(1f, 0f).apply {
                        startOffset = ProfilingMessage.MESSAGE_ANIMATION_VISIBLE_DURATION
                        duration = ProfilingMessage.MESSAGE_ANIMATION_FADE_OUT_DURATION
                        onAnimationEnd {
                                binding.uiProfilingMessage.alpha = 0f
                        }
                    }.let { binding.uiProfilingMessage.startAnimation(it) }
            }
        }.let { binding.uiProfilingMessage.startAnimation(it) }
    }

    /**
     * super is deliberately skipped so back never finishes the activity directly; leaving only
     * happens through the dialog.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        showCloseDialog()
    }

    override fun onCardAppeared(view: View?, position: Int) {
    }

    /**
     * Undoes what onCardDragging changed when a drag is released without a swipe.
     */
    override fun onCardCanceled() {
        binding.uiProfilingSwipeActionIcon.alpha = 0f
        show(binding.uiProfilingLikeButtonHolder)
    }

    override fun onCardDisappeared(view: View?, position: Int) {
        binding.uiProfilingSwipeActionIcon.alpha = 0f
        show(binding.uiProfilingLikeButtonHolder)
    }

    /**
     * The buttons are hidden for any drag, but the icon only reacts to horizontal ones. Alpha and
     * scale grow with the drag ratio, capped at 1: a ratio of 0.4 gives 0.7, and 0.8 or more gives
     * 1.
     */
    override fun onCardDragging(direction: Direction, ratio: Float) {
        hide(binding.uiProfilingLikeButtonHolder)
        if (direction == Direction.Left || direction == Direction.Right) {
            val icon =
                if (direction == Direction.Right) R.drawable.ic_thumb_up_circle_yellow_primary else R.drawable.ic_thumb_down_circle_red_primary
            binding.uiProfilingSwipeActionIcon.apply {
                ViewHelpers.setImageDrawable(ContextCompat.getDrawable(this@ProfilingActivity, icon), this)
                val alfa = minOf(0.3f + ratio, 1f)
                alpha = alfa
                scaleX = alfa
                scaleY = alfa
            }
        }
    }

    override fun onCardRewound() {
    }

    /**
     * Left and Right map to UNLIKED and LIKED; null, Top and Bottom, including the default
     * downward dismiss, count as NEUTRAL. The swipe is recorded first so the message and
     * completion checks see the new state.
     */
    override fun onCardSwiped(direction: Direction?) {
        val swipeDirection = when (direction) {
            Direction.Left -> CardSwipeDirection.UNLIKED
            Direction.Right -> CardSwipeDirection.LIKED
            else -> CardSwipeDirection.NEUTRAL
        }
        viewModel.currentCardSwiped(swipeDirection)

        viewModel.getCurrentProfilingMessage()?.let {
            showProfilingMessage(it.stringRes)
        }

        if (viewModel.isProfilingComplete()) {
            completeProfiling()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // True only when onSaveInstanceState has written the flag, which means this is a
        // recreation.
        val isActivityRecreated = savedInstanceState?.getBoolean(ACTIVITY_RECREATED, false) ?: false

        overridePendingTransition(
            CommonR.anim.slide_in_end,
            CommonR.anim.slide_out_start
        )
        bindCompletable(makeStatusBarTranslucent())
        // The counter follows every progress change from the view model.
        viewModel.progress.observe(this) { progress ->
            binding.uiProfilingCounter.setCurrentProgress(progress)
        }

        // On success, the counter maximum is set to the card count and progress defaults to 1 when
        // unset. A recreated activity scrolls to progress minus one so the same card is on top
        // again; progress 3 puts position 2 on top. A state without an error is assumed to carry
        // non-null data.
        viewModel.profilingImages.observe(this) { displayItemsState ->
            if (displayItemsState.hasError().not()) {
                adapter.setItems(displayItemsState.data!!)
                binding.uiProfilingCounter.setMax(adapter.itemCount)
                binding.uiProfilingCounter.setCurrentProgress(viewModel.progress.value ?: 1)
                if (isActivityRecreated)
                    binding.uiProfilingImages.scrollToPosition((viewModel.progress.value ?: 1) - 1)
            } else {
                displayItemsState.error!!.show(this, null)
            }
        }
        setListenersAndCallbacks()

        binding.uiProfilingClose.observeOnView(this)

        binding.uiProfilingImages.layoutManager = cardLayoutManager
        binding.uiProfilingImages.adapter = adapter

        binding.uiProfilingComplete.observeOnView(this)

        // Cards are requested when there is no saved state or the view model holds none, so a
        // recreated activity with retained cards does not load them a second time.
        if (!isActivityRecreated || viewModel.profilingImages.value == null) {
            // The window insets value is passed into loadProfilingCards once it arrives.
            bindSingle(getWindowInsets(), { flags ->
                viewModel.loadProfilingCards(flags)
            })
        }
    }

    /**
     * Marks the bundle so the next onCreate knows it is a recreation and can skip reloading.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(ACTIVITY_RECREATED, true)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val ACTIVITY_RECREATED = "ACTIVITY_RECREATED"

        /**
         * Used as the layout manager's scale interval for the cards stacked under the top one.
         */
        private const val SWIPE_DISMISS_SCALE_ANIMATION_DELTA = 1.05f
    }
}
