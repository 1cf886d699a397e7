/*
 * Lists the three salutations, each pairing a label string resource with the hint resource for the
 * first-name field, and only COMPANY uses a different hint. As dialog list items, they resolve
 * their label through the shared static context, which must be set before getItemName is called.
 */
package de.renmeno.accountlibrary.enums;

import android.content.Context;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.fragments.BasicDialogListFragment;

/**
 *
 * The possible salutations for a registration object.
 *
 */
public enum Salutation implements BasicDialogListFragment.BasicDialogListFragmentAdapterItemListener
{
    MALE(R.string.registration_activity_salutation_male         , R.string.registration_activity_editText_first_name_hint),
    FEMALE(R.string.registration_activity_salutation_female     , R.string.registration_activity_editText_first_name_hint),
    COMPANY(R.string.registration_activity_salutation_company   , R.string.registration_activity_editText_first_name_hint_company);

    public static Context context;
    private int salutationStringId;
    private int hintStringId;

    private Salutation(int salutationStringId, int hintStringId) {
        this.salutationStringId = salutationStringId;
        this.hintStringId = hintStringId;
    }

    @Override
    public String getItemName()
    {
        // Throws NullPointerException while the static context is still null.
        return context.getString(salutationStringId);
    }

    public int getHintStringId()
    {
        return hintStringId;
    }
}
