package snackbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar

/**
 * A snackbar that shows the given [content] (for example a [SnackbarContentView]) in place of
 * Material's default message layout, in [parent].
 */
class CustomSnackbar(
    context: Context,
    parent: ViewGroup,
    content: View,
    contentViewCallback: com.google.android.material.snackbar.ContentViewCallback,
) : BaseTransientBottomBar<CustomSnackbar>(context, parent, content, contentViewCallback)
