package app.resources2;

import de.renmeno.tourset.R;

/**
 * Style resource ids of the core UI dialogs, as the other id classes here list theirs.
 */
public abstract class StyleResources {
    public static int CoreUiDialog = R.style.CoreUiDialog;
}
