package app.navigation2;

// Controls access to the BottomSheetBehavior used by the navigation summary bottom sheet
public interface BottomSheetControl {

    /**
     * BottomSheetBehavior accepts the hidden state only while the sheet is hideable, so set this
     * first.
     */
    void setSummaryBehaviorHideable(boolean hideable);

    /**
     * state takes BottomSheetBehavior constants; callers here pass 3 (expanded) and 5 (hidden).
     */
    void setSummaryBehaviorState(int state);
}
