/*
 * Shows the member club card, as a dialog when a dialog window exists, and manages screen
 * brightness for it. onCreate points the brightness increaser at a window and loads the current
 * member. Unless the manual_brightness argument is true, it also adds the increaser as a lifecycle
 * observer, so both lateinit fields must be set before onCreate. onCreateView binds the view
 * model, gives each tappable view a ClubCardClickListener code, and observes arrowLive, whose
 * values drive the dialog window's brightness.
 */
package app.clubcard.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import app.membership.CardStatus
import app.membership.ui.ProfileCardBinding
import app.resources5.LayoutResources
import app.resources5.StyleResources
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser
import fragmentargs.argument
import membercard.WalletViewModel
import java.lang.ref.WeakReference
import ui.base.InjectingBindingFragment

class ClubCardDialogFragment : InjectingBindingFragment<ProfileCardBinding>(LayoutResources.dialog_club_card) {
    internal val isBrightnessHandlingManual: Boolean? by argument(key = "manual_brightness", default = false)
    lateinit var brightnessIncreaser: ScreenBrightnessIncreaser

    lateinit var clubCardViewModel: WalletViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to the activity window when there is no dialog window; the !! throws if the
        // activity or its window is missing too.
        val window: Window = dialog?.window ?: activity?.window!!
        brightnessIncreaser.windowRef = WeakReference(window)

        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.ClubCardDialog)
        clubCardViewModel.loadCurrentMember()
        // A null argument counts as false here, so the increaser is registered unless the flag is
        // explicitly true.
        if (isBrightnessHandlingManual != true) {
            lifecycle.addObserver(brightnessIncreaser)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return ClubCardDialog(this, requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = super.onCreateView(inflater, container, savedInstanceState)

        binding.run {
            viewModel = clubCardViewModel
            count = CardStatus.UNKNOWN.value
            closeButton.setOnClickListener(ClubCardClickListener(this@ClubCardDialogFragment, 0))
            setEnabled(dialog?.window != null)
            iconImage.setOnClickListener(ClubCardClickListener(this@ClubCardDialogFragment, 1))
            logoImage.setOnClickListener(ClubCardClickListener(this@ClubCardDialogFragment, 2))
            divider.setOnClickListener(ClubCardClickListener(this@ClubCardDialogFragment, 3))
            badgeImage.setOnClickListener(ClubCardClickListener(this@ClubCardDialogFragment, 4))
        }

        // Observing with the view's lifecycle stops brightness updates when the view is destroyed.
        // brightnessObserver is already set here because properties are initialized at
        // construction.
        clubCardViewModel.arrowLive.observe(viewLifecycleOwner, brightnessObserver)

        return b
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setEnabled(dialog?.window != null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val brightnessObserver = Observer<Any?> { isSet ->
        if (isBrightnessHandlingManual == true) {
            return@Observer
        }

        val window = dialog?.window ?: return@Observer

        window.attributes = window.attributes.apply {
            // Only an emitted true forces full brightness. False, null or any other value hands
            // brightness back to the system, and without a dialog window nothing changes.
            screenBrightness = if (isSet == true) {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            } else {
                WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
            }
        }
    }

    /**
     * Example: with loading true and loadingState null, both flags are cleared and the method
     * returns true, so the caller keeps the dialog open. With both flags false or unset it returns
     * false.
     */
    fun tryDismiss(): Boolean {
        if (clubCardViewModel.loadingState.getValue() == true || clubCardViewModel.loading.getValue() == true) {
            with(clubCardViewModel) {
                loading.setValue(false)
                loadingState.setValue(false)
            }
            return true
        }

        return false
    }
}
