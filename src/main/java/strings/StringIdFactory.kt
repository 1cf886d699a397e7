package strings

import android.content.Context
import androidx.annotation.StringRes

/**
 * A text given by a string resource, resolved when it is shown.
 */
data class StringId(@StringRes val resId: Int) {
    fun getString(context: Context): String = context.getString(resId)
}

object StringIdFactory {
    fun staticId(@StringRes resId: Int): StringId = StringId(resId)
}
