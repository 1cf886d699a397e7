/*
 * Shows the logged-in membership screen: a membership child fragment, a club card child fragment
 * and a bottom sheet. Tapping the card container runs a transpose transition into the card
 * fragment's view. The close button collapses the sheet and runs the transition back. A
 * CardRevealController, built from the bottom sheet's behavior and the injected lifecycle owner,
 * becomes the CardAnimator given to the interaction handler, either directly or through
 * CardAnimatorAdapter. The fragment moves that lifecycle owner by hand: CREATED when the view is
 * built and on stop, DESTROYED when the view is torn down. The brightness increaser observes it.
 */
package membership

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.content.res.ColorStateList
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import app.clubcard.ui.ClubCardDialogFragment
import app.state3.MarkableLifecycleOwner
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.auth2.IdleState
import app.auth2.LoadingState
import app.auth2.SessionState
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser
import de.renmeno.mobile.logincomponent.ui.membership.MembershipDetailsInteractionHandler
import java.lang.ref.WeakReference
import javax.inject.Inject
import login.R
import app.inject.InjectingFragment as InjectingLayoutFragment
import app.focus.FragmentUtils.getOrAddFragment
import fragmentargs.argument
import util.isDarkMode

class MembershipLoggedInFragment : InjectingLayoutFragment(R.layout.fragment_membership_logged_in) {

    /**
     * Views already looked up, keyed by id; only valid for the current view hierarchy, hence
     * cleared in onDestroyView.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    fun findCachedView(id: Int): View? {
        // getOrPut treats a stored null as absent, so an id looked up before the view exists is
        // queried again on the next call rather than staying null.
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }

    companion object {
        const val VIEW_OPTIONS = "MembershipLoggedInFragment::VIEW_OPTIONS"
    }

    lateinit var cardFragment: ClubCardDialogFragment
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    @Inject
    lateinit var manualLifecycleOwner: MarkableLifecycleOwner

    private val viewOptions by argument<SessionState>(VIEW_OPTIONS, LoadingState)
    private lateinit var cardAnimator: CardAnimator

    @Inject
    lateinit var membershipDetailsInteractionHandler: MembershipDetailsInteractionHandler


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Held weakly so the injected brightness helper does not keep the activity's window alive.
        brightnessIncreaser.windowRef = WeakReference(requireActivity().window)
    }

    @Inject
    lateinit var brightnessIncreaser: ScreenBrightnessIncreaser

    override fun onDestroyView() {
        super.onDestroyView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Undoes the SHORT_EDGES cutout mode set in onViewCreated, since the window belongs to
            // the activity and outlives this view.
            activity?.window?.attributes?.let { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT }
        }

        // Observers such as the brightness increaser receive their destroy event here.
        manualLifecycleOwner.setState(Lifecycle.State.DESTROYED)
        viewCache.clear() // Clear the cache when the view is destroyed
    }

    override fun onResume() {
        super.onResume()

        // Set up the toolbar
        val activity = activity as? AppCompatActivity
        activity?.let {
            // Runs on every resume so this fragment's toolbar becomes the action bar again after
            // another screen has replaced it.
            it.setSupportActionBar(findCachedView(R.id.toolbar) as MaterialToolbar?)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setTitle(R.string.login_clubcard_toolbar_title)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Drops the manual owner back to CREATED when the fragment stops.
        manualLifecycleOwner.setState(Lifecycle.State.CREATED)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity?.window?.attributes?.let { it.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES }
        }

        (findCachedView(R.id.activity_coordinator) as CoordinatorLayout).setOnApplyWindowInsetsListener(InsetsListener(this, 1))
        view.requestApplyInsets()

        childFragmentManager.commit {
            // The commit body runs immediately while the transaction is built.
            getOrAddFragment(this, R.id.membershipContainer, FragmentFactory.membershipFragmentFactory)
        }

        childFragmentManager.commit {
            // The cast requires the card factory to yield a ClubCardDialogFragment, otherwise a
            // ClassCastException is thrown here.
            cardFragment = getOrAddFragment(this, R.id.cardContainer, FragmentFactory.cardFragmentFactory) as ClubCardDialogFragment
        }

        (findCachedView(R.id.cardContainer) as FrameLayout).setOnClickListener {
            val cardTransposeTransition =
                ClubCardTransposeTransition(it as FrameLayout, cardFragment!!.view as FrameLayout, requireActivity())
            cardTransposeTransition.performTransition()
        }

        (findCachedView(R.id.uiCloseButton) as ImageButton).setOnClickListener {

            // Collapses an expanded sheet before the card animates back.
            if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            val cardContainer = findCachedView(R.id.cardContainer) as FrameLayout
            // Reverse transition: from card fragment view to container
            val cardTransposeTransition =
                ClubCardTransposeTransition(cardFragment!!.view as FrameLayout, cardContainer, requireActivity())
            cardTransposeTransition.performTransition()
        }

        // The bottom sheet must sit directly in a CoordinatorLayout and carry a
        // BottomSheetBehavior, otherwise view creation fails. The close listener above reads
        // bottomSheetBehavior only on a click, which runs after this method has assigned it.
        val layoutParams =
            (findCachedView(R.id.bottomSheet) as FrameLayout).layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")

        bottomSheetBehavior =
            (layoutParams.behavior as? BottomSheetBehavior<*>)
                ?: throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")


        // Initialize cardAnimator based on VIEW_OPTIONS
        val cardViewOptions = viewOptions
        val cardRevealController = CardRevealController(
            requireActivity(),
            findCachedView(R.id.cardConstraintLayout) as ConstraintLayout,
            findCachedView(R.id.toolbarConstraintLayout) as ConstraintLayout,
            bottomSheetBehavior,
            manualLifecycleOwner
        )
        // LoadingState, which is also the default when the argument is missing, drives the
        // controller directly. IdleState wraps it so that every animator call only resets it.
        cardAnimator = when (cardViewOptions) {
            LoadingState -> cardRevealController

            IdleState -> {
                val cardAnimatorAdapter =
                    CardAnimatorAdapter(cardRevealController)
                cardAnimatorAdapter
            }
        }

        // Update the MembershipDetailsInteractionHandler with the new CardAnimator
        membershipDetailsInteractionHandler.animator = cardAnimator

        // The observer is added before the state change so it also receives the CREATED
        // transition.
        manualLifecycleOwner.lifecycle.addObserver(brightnessIncreaser)
        manualLifecycleOwner.setState(Lifecycle.State.CREATED)

        // In dark mode, an empty state array makes the elevated surface tint apply in every view
        // state. In light mode the tint is removed.
        if (context?.resources?.isDarkMode == true) {
            (findCachedView(R.id.bottomSheet) as FrameLayout).backgroundTintList = ColorStateList(
                arrayOf(intArrayOf()),
                intArrayOf(ContextCompat.getColor(view.context, R.color.elevated_surface))
            )
        } else {
            (findCachedView(R.id.bottomSheet) as FrameLayout).backgroundTintList = null
        }
    }
}
