/*
 * Click handler for one sheet row: it moves the sheet's spinner, if set, to the stored index, then
 * dismisses the sheet in either case.
 */
package app.resources2

import android.view.View
import de.renmeno.coreui.BottomSheetSpinner

class DropdownItemClickListener(
    val sheet: BottomSheetDropdownDialog,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val spinner: BottomSheetSpinner? = sheet.spinner
        if (spinner != null) {
            spinner.setSelectedPosition(position, false)
        }
        sheet.dismiss()
    }


}
