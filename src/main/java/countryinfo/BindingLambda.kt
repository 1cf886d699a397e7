/*
 * Binds country info row view models to their data-binding layouts. Each shared instance is fixed
 * to one type code from the companion, and invoke switches on that code to cast the raw holder and
 * item and fill the binding. The fragments pass these instances to BindingViewHolderFactory
 * entries as bind callbacks.
 */
package countryinfo

import app.binding.IconRowBinding
import app.binding.TextRowBinding
import app.countryinfo.CountryInfoHeaderItemVM as CountryInfoHeaderItem
import app.countryinfo.CountryNoteItemVM
import app.countryinfo.FootNoteItemVM
import app.countryinfo.FuelInformationItemVM
import app.countryinfo2.TextLabelBinding
import androidx.core.text.HtmlCompat
import app.ui.adapter.BindingHolder

internal class BindingLambda(private val type: Int) : Function2<Any, Any, Unit> {
    /**
     * Type 0 shows the string as given. Any other type, which here means only type 3, parses it as
     * HTML and keeps just the plain text, so tags are dropped and entities such as &amp; become
     * characters.
     */
    private fun bindText(holder: BindingHolder, s: String) {
        when (type) {
            0 -> (holder.binding as TextRowBinding).setSecondaryText(s)
            // Text given as HTML
            else -> (holder.binding as TextRowBinding).setSecondaryText(HtmlCompat.fromHtml(s, 0).toString())
        }
    }

    /**
     * No cast checks the row kind. A holder or item of another class throws ClassCastException, so
     * each instance must only be registered for its matching item class and binding.
     */
    override fun invoke(rawHolder: Any, rawItem: Any) {
        when (type) {
            0 -> bindText(rawHolder as BindingHolder, rawItem as String)
            1 -> {
                val holder = rawHolder as BindingHolder
                val item = rawItem as FuelInformationItemVM
                (holder.binding as IconRowBinding).setTitle(item.text)
                (holder.binding as IconRowBinding).setSubtitle(item.priceText)
            }
            2 -> {
                val holder = rawHolder as BindingHolder
                val item = rawItem as CountryInfoHeaderItem
                (holder.binding as TextLabelBinding).text = item.text
            }
            3 -> bindText(rawHolder as BindingHolder, rawItem as String)
            // Type 4 leaves the row exactly as its layout inflated it.
            4 -> {
            }
            5 -> {
                val holder = rawHolder as BindingHolder
                val item = rawItem as FootNoteItemVM
                (holder.binding as TextRowBinding).setSecondaryText(item.note)
                (holder.binding as TextRowBinding).setSelected(item.isFirst)
            }
            6 -> {
                val holder = rawHolder as BindingHolder
                val item = rawItem as CountryNoteItemVM
                (holder.binding as IconRowBinding).setSubtitle(item.countryName)
            }
            else -> {
                val holder = rawHolder as BindingHolder
                val pair = rawItem as Pair<String, String>
                (holder.binding as TextRowBinding).setTitle(pair.first)
                (holder.binding as TextRowBinding).setSecondaryText(pair.second)
            }
        }
    }

    /**
     * These are stateless instances exposed as static fields for Java callers. The number each one
     * passes picks its branch in invoke and bindText.
     */
    companion object {
        @JvmField
        val textBinder = BindingLambda(0)

        @JvmField
        val fuelBinder = BindingLambda(1)

        @JvmField
        val iconBinder = BindingLambda(2)

        @JvmField
        val valueBinder = BindingLambda(3)

        @JvmField
        val noopBinder = BindingLambda(4)

        @JvmField
        val textAndLinkBinder = BindingLambda(5)

        @JvmField
        val descriptionBinder = BindingLambda(6)

        @JvmField
        val pairBinder = BindingLambda(7)
    }
}
