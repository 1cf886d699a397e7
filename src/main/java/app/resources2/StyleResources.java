package app.resources2;

import de.renmeno.tourset.R;

/** Style ids of the core UI part. */
public abstract class StyleResources {
    public static int CoreUiDialog = R.style.CoreUiDialog;
}
