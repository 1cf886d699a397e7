/*
 * Fills icon-and-text rows for the phone numbers fragment: type 0 binds a phone item and any other
 * type binds a place item. Both branches set the title, subtitle, themed drawables and day-night
 * tint, then hook the row click back into the fragment. Phone rows call dial, and place rows call
 * showPlace. Holding the fragment lets the binder resolve resources and the theme at bind time.
 */
package countryinfo

import app.binding.IconTextRowBinding
import androidx.core.content.ContextCompat
import app.countryinfo.CountryInfoPhoneItemVM as CountryInfoPhoneItem
import app.countryinfo.CountryInfoPlaceItemVM as CountryInfoPlaceItem
import app.resources.ColorResources
import app.resources.DrawableIds
import app.ui.adapter.BindingHolder

internal class ListItemBinder(private val fragment: CountryInfoPhoneNumbersFragment, private val type: Int) : Function2<Any, Any, Unit> {
    /**
     * Holders are reused, so every property is set on each call. Any setter skipped here would
     * leave the previous row's value showing.
     */
    override fun invoke(rawHolder: Any, rawItem: Any) {
        when (type) {
            0 -> {
                val holder = rawHolder as BindingHolder
                val item = rawItem as CountryInfoPhoneItem
                (holder.binding as IconTextRowBinding).setTitle(item.title)
                (holder.binding as IconTextRowBinding).setSubtitle(item.data)
                (holder.binding as IconTextRowBinding).setBackground(fragment.getResources().getDrawable(item.leftIcon, fragment.getActivity()?.getTheme()))
                (holder.binding as IconTextRowBinding).setLeadingIcon(fragment.getResources().getDrawable(DrawableIds.list_item_left_icon_wrapper_shape, fragment.getActivity()?.getTheme()))
                (holder.binding as IconTextRowBinding).setIconTint(ContextCompat.getColor(fragment.requireContext(), ColorResources.tint_daynight_icon))
                (holder.binding as IconTextRowBinding).setTrailingIcon(fragment.getResources().getDrawable(item.rightIcon, fragment.getActivity()?.getTheme()))
                (holder.binding as IconTextRowBinding).setOnClickAction { fragment.dial(item) }
            }
            else -> {
                val holder = rawHolder as BindingHolder
                // Clearing the click action matters because holders are reused. Without it, a row
                // recycled from a place with coordinates would still open that earlier place.
                val item = rawItem as CountryInfoPlaceItem
                (holder.binding as IconTextRowBinding).setTitle(item.title)
                (holder.binding as IconTextRowBinding).setSubtitle(item.data)
                (holder.binding as IconTextRowBinding).setBackground(fragment.getResources().getDrawable(item.icon, fragment.getActivity()?.getTheme()))
                (holder.binding as IconTextRowBinding).setLeadingIcon(fragment.getResources().getDrawable(DrawableIds.list_item_left_icon_wrapper_shape, fragment.getActivity()?.getTheme()))
                (holder.binding as IconTextRowBinding).setIconTint(ContextCompat.getColor(fragment.requireContext(), ColorResources.tint_daynight_icon))
                (holder.binding as IconTextRowBinding).setTrailingIcon(fragment.getResources().getDrawable(item.rightIcon, fragment.getActivity()?.getTheme()))
                // Only places with coordinates get a click action. Rows without coordinates have
                // their action cleared here.
                if (item.latLon != null) (holder.binding as IconTextRowBinding).setOnClickAction { fragment.showPlace(item) }
                else (holder.binding as IconTextRowBinding).setOnClickAction(null)
            }
        }
    }
}
