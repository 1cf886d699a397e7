package de.renmeno.mobile.travelsuite.ui.shared.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import app.resources3.StringIds
import de.renmeno.mobile.travelsuite.databinding.DialogAlertCustomTextBinding
import ui.text.LiteralStringHolder
import ui.text.ReferenceStringHolder
import ui.text.ResolvableText

/**
 * A utility object responsible for creating and configuring dialogs
 * that allow user input of custom text using a predefined layout.
 *
 * This dialog is based on a custom layout file `dialog_alert_custom_text` and is designed
 * to display a title, a search/input field, and two action buttons.
 */
object CustomTextDialog {

    /**
     * Creates and returns a customized AlertDialog.
     *
     * @param context The context in which the dialog will be created.
     * @param titleText The title displayed at the top of the dialog.
     * @param hintText The hint displayed inside the input field when it is empty.
     * @param placeholderText The prefilled text shown in the input field by default.
     * @param confirmText The label of the confirm button.
     * @param cancelText The label of the cancel button (default: the cancel button string).
     * @param onConfirm Callback function invoked when the user presses the confirm button. Provides the entered text.
     * @param allowEmptyName If false, the confirm button is only enabled while the text is not blank.
     * @return An [AlertDialogWrapper] around the fully configured dialog.
     */
    fun createDialog(
        context: Context,
        titleText: ResolvableText,
        hintText: ResolvableText,
        placeholderText: ResolvableText = LiteralStringHolder(""),
        confirmText: ResolvableText,
        cancelText: ResolvableText = ReferenceStringHolder(StringIds.button_cancel),
        onConfirm: (String) -> Unit,
        allowEmptyName: Boolean = true,
    ): AlertDialogWrapper {
        val binding = DialogAlertCustomTextBinding.inflate(LayoutInflater.from(context))
        // The dialog is created without a view. The binding root is set on it at the end, before
        // anything can show it.
        val dialog = AlertDialog.Builder(context).create()
        // The transparent window background lets only the custom layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        with(binding) {
            uiDialogTitle.text = titleText.resolve(context)
            uiConfirmButton.text = confirmText.resolve(context)
            uiCancelButton.text = cancelText.resolve(context)
            uiCustomText.hintText = hintText.resolve(context)
            uiCustomText.searchText = placeholderText.resolve(context)
            uiConfirmButton.setOnClickListener {
                // If the field holds null, the callback receives "".
                onConfirm(uiCustomText.searchText.orEmpty())
                // onConfirm runs before dismiss, so any dismiss listeners fire after the callback.
                dialog.dismiss()
            }
            uiCancelButton.setOnClickListener {
                dialog.dismiss()
            }
            // Focus and keyboard are requested while building, before the dialog is shown.
            uiCustomText.focusAndShowKeyboard()

            if (allowEmptyName == false) {
                // The listener fires only on later edits, so the starting state comes from the
                // placeholder. For example, a placeholder of "   " starts with confirm disabled.
                val validPlaceholder = placeholderText.resolve(context).isNotBlank()
                uiConfirmButton.isEnabled = validPlaceholder

                uiCustomText.textChangeListener = { text ->
                    uiConfirmButton.isEnabled = text.isNotBlank()
                }
            }

            dialog.apply {
                setView(binding.root)
            }
        }

        return AlertDialogWrapper(dialog)
    }
}
