package dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The core UI's dialog base: a dialog fragment shown as a bottom sheet (the spinner's dropdown). */
abstract class BaseDialogFragment : BottomSheetDialogFragment()
