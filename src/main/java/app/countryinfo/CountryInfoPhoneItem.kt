/*
 * Describes one phone row: a title with a left icon, the number shown as `data`, the number to
 * dial, and a right icon.
 */
package app.countryinfo

import androidx.annotation.DrawableRes

data class CountryInfoPhoneItemVM(
    val title: String,
    @DrawableRes val leftIcon: Int,
    val data: String,
    val phoneNumber: String,
    @DrawableRes val rightIcon: Int
) {
    // hash and string form follow the order leftIcon, title, data, rightIcon, phoneNumber
    override fun hashCode(): Int {
        // Equal items still get equal hashes, because the generated equals compares these same
        // five properties; only the combining order differs.
        var result = leftIcon.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + data.hashCode()
        result = 31 * result + rightIcon.hashCode()
        return 31 * result + phoneNumber.hashCode()
    }

    override fun toString(): String =
        "CountryInfoPhoneItemVM(leftIcon=$leftIcon, title=$title, data=$data, rightIcon=$rightIcon, phoneNumber=$phoneNumber)"
}
