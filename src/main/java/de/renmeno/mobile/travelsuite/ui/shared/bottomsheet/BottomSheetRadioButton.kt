/*
 * Describes one radio option: label resource, initial checked state, click action.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet

data class BottomSheetRadioButton(val text: Int, val isChecked: Boolean, val onClick: () -> Unit)
