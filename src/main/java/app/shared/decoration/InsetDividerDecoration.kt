package app.shared.decoration

import android.content.Context
import android.graphics.drawable.InsetDrawable
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.DividerItemDecoration

/** A divider between list rows that starts [insetRes] in from the start edge. */
class InsetDividerDecoration(context: Context, @DimenRes insetRes: Int) : DividerItemDecoration(context, VERTICAL) {
    init {
        drawable?.let { setDrawable(InsetDrawable(it, context.resources.getDimensionPixelSize(insetRes), 0, 0, 0)) }
    }
}
