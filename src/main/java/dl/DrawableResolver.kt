package dl

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.color.MaterialColors
import java.util.UUID

/**
 * Small helpers of the views and models: drawables and theme colours, a switch's listeners, new
 * document ids.
 */
object DrawableResolver {

    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun resolve(context: Context, @DrawableRes id: Int): Drawable? = getDrawable(context, id)

    /** The colour that the theme of [view] gives [attr]. */
    @JvmStatic
    fun getColor(view: View, @AttrRes attr: Int): Int = MaterialColors.getColor(view, attr)

    /** [overlayColor] at [overlayAlpha] over [backgroundColor]. */
    @JvmStatic
    fun layer(backgroundColor: Int, overlayAlpha: Float, overlayColor: Int): Int =
        MaterialColors.layer(backgroundColor, overlayColor, overlayAlpha)

    /** Sets the switch's own listener and the binding's listener of its checked state. */
    @JvmStatic
    fun bindCheckedListener(
        view: CompoundButton,
        listener: CompoundButton.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?,
    ) = CompoundButtonBindingAdapter.setListeners(view, listener, attrChange)

    @JvmStatic
    fun bindCheckedChange(
        view: CompoundButton,
        listener: CompoundButton.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?,
    ) = bindCheckedListener(view, listener, attrChange)

    @JvmStatic
    fun setCheckedListeners(
        view: CompoundButton,
        listener: CompoundButton.OnCheckedChangeListener?,
        attrChange: InverseBindingListener?,
    ) = bindCheckedListener(view, listener, attrChange)

    @JvmStatic
    fun viewModelProviderOf(fragment: Fragment, factory: ViewModelProvider.Factory): ViewModelProvider =
        ViewModelProvider(fragment, factory)

    @JvmStatic
    fun isEmptyList(list: Collection<*>): Boolean = list.isEmpty()

    @JvmStatic
    fun defaultString(): String = ""

    /** A new random id for a document. */
    @JvmStatic
    fun generateId(): String = UUID.randomUUID().toString()

    @JvmStatic
    fun newId(): String = generateId()

    @JvmStatic
    fun createRefId(): String = generateId()
}
