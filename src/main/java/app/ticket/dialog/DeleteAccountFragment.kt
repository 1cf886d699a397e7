/*
 * Shows a delete-account confirmation screen whose texts, icon and layout come from a
 * DeleteAccountConfig argument, and reports the outcome to the parent as a fragment result under
 * REQUEST_KEY. Confirm asks the view model to delete the account, and its state stream either
 * forwards dismissal or deletion as the result or shows an error alert. Cancel and close send a
 * dismissed result directly. The viewModel field must be assigned before onViewCreated runs.
 */
package app.ticket.dialog

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.account.delete.DeleteUserViewModel
import fragmentargs.argument
import app.extensions.toCharSequence
import app.membership.ui.DeleteAccountBinding
import app.resources5.LayoutResources
import app.resources5.StringResources
import io.reactivex.rxjava3.disposables.Disposable
import de.renmeno.mobile.logincomponent.data.model.DeleteAccountConfig
import de.renmeno.mobile.logincomponent.data.model.DeleteUser
import de.renmeno.mobile.logincomponent.data.model.DisplayableIcon
import ui.base.BindingFragment

/**
 * A fragment asking the user to confirm the deletion of the account.
 */
class DeleteAccountFragment : BindingFragment<DeleteAccountBinding>(
    LayoutResources.fragment_delete_account
) {
    /**
     * Looked up from the fragment arguments under CONFIG_KEY.
     */
    private val config: DeleteAccountConfig by argument(CONFIG_KEY, null)

    /**
     * Starts as an already disposed Disposable, so calling dispose in showDialog or onDestroyView
     * does nothing before any alert exists. Afterwards it holds the action that dismisses the
     * current alert.
     */
    private var dismissSubscription: Disposable = Disposable.disposed()

    /**
     * Read in onViewCreated, so leaving it unassigned there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DeleteUserViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentConfig = config
        binding.headlineText.gravity = currentConfig.displayMode.headlineGravity
        // The close button shows only in Dialog mode, while the icon and its two spacers show only
        // in FullScreen mode.
        binding.uiDeleteAccountClose.visibility = if (currentConfig.displayMode is DeleteAccountConfig.DisplayMode.Dialog) {
            View.VISIBLE
        } else View.GONE
        binding.uiDeleteAccountIconSpaceAbove.visibility = if (currentConfig.displayMode is DeleteAccountConfig.DisplayMode.FullScreen) {
            View.VISIBLE
        } else View.GONE
        binding.uiDeleteAccountIcon.visibility = if (currentConfig.displayMode is DeleteAccountConfig.DisplayMode.FullScreen) {
            View.VISIBLE
        } else View.GONE
        // The image is replaced only when the icon is visible (FullScreen) and given as a resource
        // id. Otherwise the layout's own image stays.
        if (binding.uiDeleteAccountIcon.isVisible && currentConfig.icon is DisplayableIcon.Resources) {
            binding.uiDeleteAccountIcon.setImageResource((currentConfig.icon as DisplayableIcon.Resources).resId)
        }
        binding.uiDeleteAccountIconSpaceBelow.visibility = if (currentConfig.displayMode is DeleteAccountConfig.DisplayMode.FullScreen) {
            View.VISIBLE
        } else View.GONE
        binding.headlineText.text = currentConfig.headline.toCharSequence(requireContext())
        binding.bodyText.text = currentConfig.body.toCharSequence(requireContext())
        binding.cancelButton.text = currentConfig.cancelButton.toCharSequence(requireContext())
        binding.confirmButton.text = currentConfig.confirmButton.toCharSequence(requireContext())
        // Tied to viewLifecycleOwner so the observer stops with the view. UserDismissed and
        // UserDeleted become the fragment result, the two error kinds open an alert and leave the
        // screen in place, and any other state is ignored.
        viewModel.deleteUserState.observe(viewLifecycleOwner) {
            when (it) {
                DeleteUser.UserDismissed, DeleteUser.UserDeleted -> {
                    setFragmentResult(REQUEST_KEY, bundleOf(RESULT_OBJECT_KEY to it))
                }
                is DeleteUser.Error.NoInternet -> {
                    showDialog(StringResources.login_status_dialog_delete_no_internet_title,
                        StringResources.login_status_dialog_delete_no_internet_msg,
                        StringResources.login_status_dialog_delete_ok)
                }
                is DeleteUser.Error.Generic -> {
                    showDialog(StringResources.login_status_dialog_delete_unknown_error_title,
                        StringResources.login_status_dialog_delete_unknown_error_msg,
                        StringResources.login_status_dialog_delete_ok)
                }
                else -> Unit
            }
        }
        // Cancel and close report UserDismissed straight away, without going through the view
        // model.
        binding.cancelButton.setOnClickListener {
            setFragmentResult(REQUEST_KEY,
                Bundle().apply { putParcelable(RESULT_OBJECT_KEY, DeleteUser.UserDismissed) })
        }
        binding.uiDeleteAccountClose.setOnClickListener {
            setFragmentResult(REQUEST_KEY,
                Bundle().apply { putParcelable(RESULT_OBJECT_KEY, DeleteUser.UserDismissed) })
        }
        // Only starts the deletion; the outcome arrives through the deleteUserState observer
        // above.
        binding.confirmButton.setOnClickListener { viewModel.deleteUserAccount() }
    }

    override fun onDestroyView() {
        // Dismisses any error alert still showing, so it does not outlive the view.
        dismissSubscription.dispose()
        super.onDestroyView()
    }

    private fun showDialog(@StringRes titleResId: Int, @StringRes messageResId: Int,
            @StringRes positiveButtonResId: Int) {
        // Dismisses the previous alert first, so at most one error alert is open at a time.
        dismissSubscription.dispose()
        with(AlertDialog.Builder(requireContext())) {
            setTitle(titleResId)
            setMessage(messageResId)
            // The button only closes the alert and sends no result, so the user can confirm again.
            setPositiveButton(positiveButtonResId) { dialog, _ -> dialog.dismiss() }
            val alertDialog = create()
            alertDialog.show()
            // disposing the subscription dismisses the dialog
            dismissSubscription = Disposable.fromAction { alertDialog.dismiss() }
        }
    }

    companion object {
        /**
         * Key for the result [Bundle] provided back from this fragment.
         * [RESULT_OBJECT_KEY] will provide an instance of [DeleteUser]
         * including what the user has decided.
         *
         * This value of the key corresponds to the [request key][setFragmentResult]
         * used by this fragment. Use it to set a [result
         * listener][setFragmentResultListener].
         */
        val REQUEST_KEY =
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_KEY"

        /**
         * Result object as described in [REQUEST_KEY].
         */
        val RESULT_OBJECT_KEY =
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::RESULT_OBJECT_KEY"

        /**
         * Built by running DeleteAccountDslInitializer.DEFAULT_CONFIG, which gives FullScreen mode
         * with the default texts. DIALOG_CONFIG copies it and changes only the display mode.
         */
        private val DEFAULT_CONFIG = DeleteAccountConfig(DeleteAccountDslInitializer.DEFAULT_CONFIG)

        /**
         * [DEFAULT_CONFIG] shown as a dialog.
         */
        val DIALOG_CONFIG = DEFAULT_CONFIG.copy(displayMode = DeleteAccountConfig.DisplayMode.Dialog)

        /**
         * Argument key that the config delegate reads.
         */
        private const val CONFIG_KEY =
            "de.renmeno.mobile.logincomponent.ui.deleteaccount.DeleteAccountFragment::CONFIG"
    }
}
