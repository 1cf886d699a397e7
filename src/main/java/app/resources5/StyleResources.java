package app.resources5;

import de.renmeno.tourset.R;

/**
 * Style resource ids of the membership screens, as the other id classes here list theirs.
 */
public abstract class StyleResources {
    public static int ClubCardDialog = R.style.ClubCardDialog;
}
