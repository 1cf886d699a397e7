/*
 * Base for the app's custom dialogs: onCreateView inflates one shared layout and fills the icon,
 * title, message and up to two buttons from the constructor's resource ids. A text provider stored
 * in the fragment arguments can replace the title and message. Each button click goes through
 * DialogButtonListener to whatever DialogListener the listener getter finds. Subclasses supply
 * clearState, which runs each time the view is destroyed.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.resources2.LayoutResources
import app.resources2.StringResources
import app.resources2.StyleResources
import app.resources2.ViewIds
import fragmentargs.argument
import app.util.show
import app.util.hide

abstract class AbstractDialogFragment(
    @DrawableRes val iconResource: Int?,
    @StringRes val titleTextResource: Int,
    @StringRes val messageTextResource: Int,
    @StringRes val positiveButtonResource: Int? = null,
    @StringRes val negativeButtonResource: Int? = null
) : DialogFragment() {

    /**
     * TEXT_PROVIDER_ARG is the argument key that textProvider is read from.
     */
    internal companion object {
        private const val TEXT_PROVIDER_ARG = "TEXT_PROVIDER_ARG"
    }

    val dialogTag: String? = null

    /**
     * Null when the arguments hold nothing under the key; onCreateView then uses the constructor's
     * title and message resources.
     */
    val textProvider: AbstractDialogTextProvider? by argument(
        TEXT_PROVIDER_ARG,
        null
    )

    init {
        // Called in init so the style is set before the dialog is created.
        setStyle(STYLE_NORMAL, StyleResources.CoreUiDialog)
    }
    

    abstract fun clearState()

    /**
     * Checked from this fragment up through each parent, then the activity; the first
     * DialogListener found wins, and if there is none a NullPointerException is thrown. Being a
     * getter, the lookup runs again on every click.
     */
    open val listener: DialogListener
        get() {
            var fragment: Fragment? = this
            while (null != fragment) {
                if (fragment is DialogListener) {
                    return fragment
                } else {
                    fragment = fragment.parentFragment
                }
            }

            val activity = requireActivity()
            if (activity is DialogListener) {
                return activity
            } else {
                throw NullPointerException("No listener provided")
            }
        }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialogView = inflater.inflate(LayoutResources.dialog_custom, container, false)

        val icon = dialogView.findViewById<ImageView>(ViewIds.adac_dialog_icon)

        // The icon is shown only when a drawable id was passed.
        if (iconResource == null) {
            icon.hide()
        } else {
            icon.show()
        }

        iconResource?.let { icon.setImageResource(it) }

        // With a provider, a blank provider gives the forced-update title, a non-null title is
        // used as given, and otherwise the title is empty text. For example,
        // DialogTextProvider(null, "x") gives "". The when never yields null, so the resource
        // fallback runs only when there is no provider.
        val title = run {
            val context = inflater.context

            textProvider?.let {
                // A provider of any other AbstractDialogTextProvider subtype makes this cast
                // throw.
                it as DialogTextProvider
                when {
                    it.empty -> {
                        context.getString(StringResources.forced_update_title_label)
                    }
                    it.title != null -> {
                        it.title as String
                    }
                    //fall back:
                    else -> {
                        ""
                    }
                }
            } ?: run {
                getString(titleTextResource)
            }
        }

        // The message follows the title's rules: the forced-update message when the provider is
        // blank, otherwise its message or empty text.
        val message = run {
            val context = inflater.context
            textProvider?.let {
                it as DialogTextProvider
                when {
                    it.empty -> {
                        context.getString(StringResources.forced_update_label)
                    }
                    it.message != null -> {
                        it.message as String
                    }
                    //fall back:
                    else -> {
                        ""
                    }
                }
            } ?: run {
                getString(messageTextResource)
            }
        }

        val strPositiveButton = positiveButtonResource?.let { getString(it) }
        val strNegativeButton = negativeButtonResource?.let { getString(it) }

        dialogView.findViewById<TextView>(ViewIds.adac_dialog_title).text = title

        dialogView.findViewById<TextView>(ViewIds.adac_dialog_message).text = message

        // A button is made visible only when its text resource was given; otherwise it keeps its
        // visibility from the layout.
        if (strPositiveButton != null) {
            dialogView.findViewById<AppCompatButton>(ViewIds.adac_dialog_button_positive).run {
                visibility = View.VISIBLE
                text = strPositiveButton
                // Type 0 calls the listener's positive callback; any other value calls the
                // negative one.
                setOnClickListener(DialogButtonListener(this@AbstractDialogFragment, 0))
            }
        }

        if (strNegativeButton != null) {
            dialogView.findViewById<AppCompatButton>(ViewIds.adac_dialog_button_negative).run {
                visibility = View.VISIBLE
                text = strNegativeButton
                setOnClickListener(DialogButtonListener(this@AbstractDialogFragment, 1))
            }
        }

        // Both buttons are clipped to their outline, even when they stay hidden.
        dialogView.findViewById<AppCompatButton>(ViewIds.adac_dialog_button_negative).clipToOutline = true
        dialogView.findViewById<AppCompatButton>(ViewIds.adac_dialog_button_positive).clipToOutline = true

        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clearState runs after the framework has torn down the view.
        clearState()
    }

    /**
     * Made final so subclasses cannot change start behaviour; it only calls super.
     */
    final override fun onStart() {
        super.onStart()
    }
}
