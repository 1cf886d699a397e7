/*
 * Declares no members; InjectableBottomSheetDialog.inject casts the fragment component to this
 * type.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet;

public interface BottomSheetDialogComponent {
}
