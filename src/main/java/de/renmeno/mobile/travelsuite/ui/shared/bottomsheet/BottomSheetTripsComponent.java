/*
 * Declares no members; BottomSheetTripsDialogBase.inject casts the fragment component to this
 * type.
 */
package de.renmeno.mobile.travelsuite.ui.shared.bottomsheet;

public interface BottomSheetTripsComponent {
}
