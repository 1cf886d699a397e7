/*
 * Builds, once at class initialization, a lookup from six fixed path strings to the int fields of
 * LayoutResources, so code can turn a path string into its number.
 */
package app.resources5;

import java.util.HashMap;

/**
 * Maps layouts to its id.
 * key - resource path, value - resId
 */
public abstract class LayoutMapper {

    /**
     * The initial capacity of 6 gives a table of 8 with a resize threshold of 6 at the default
     * 0.75 load factor, so the six entries fit without a resize. get() on an unlisted key returns
     * null, and unboxing that to int throws NullPointerException.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_KEY = new HashMap<>(6);

    static {
        // The static block fills the map during class initialization, before any outside code can
        // read it. Every key ends in "_0", and a lookup must use that exact string.
        LAYOUT_IDS_BY_KEY.put("layout/dialog_club_card_0", LayoutResources.dialog_club_card);
        LAYOUT_IDS_BY_KEY.put("layout/fragment_delete_account_0", LayoutResources.fragment_delete_account);
        LAYOUT_IDS_BY_KEY.put("layout/fragment_membership_data_0", LayoutResources.fragment_membership_data);
        LAYOUT_IDS_BY_KEY.put("layout/fragment_membership_non_member_0", LayoutResources.fragment_membership_non_member);
        LAYOUT_IDS_BY_KEY.put("layout/li_cutout_header_0", LayoutResources.li_cutout_header);
        LAYOUT_IDS_BY_KEY.put("layout/li_membership_links_0", LayoutResources.li_membership_links);
    }

}
