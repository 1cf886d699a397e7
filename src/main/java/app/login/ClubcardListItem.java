/*
 * Five ordered list entries, each carrying a string resource id for its label.
 */
package app.login;

import app.resources5.StringResources;

public enum ClubcardListItem {
    USERDATA(StringResources.login_clubcard_list_item_user_data),
    LOGIN(StringResources.login_clubcard_list_item_login_and_contact),
    BANKDATA(StringResources.login_clubcard_list_item_bank_data),
    MEMBERSHIP(StringResources.login_clubcard_list_item_membership),
    /**
     * MY_ADAC reuses the membership toolbar title string rather than a list-item string.
     */
    MY_ADAC(StringResources.login_membership_toolbar_title);

    public final int labelRes;

    ClubcardListItem(int labelRes) {
        this.labelRes = labelRes;
    }
}
