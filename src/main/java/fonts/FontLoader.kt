package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Loads a font resource for the views that set their typeface by hand. */
object FontLoader {

    @JvmStatic
    fun loadFont(context: Context, @FontRes font: Int): Typeface? = ResourcesCompat.getFont(context, font)
}
