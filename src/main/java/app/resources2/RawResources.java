/*
 * Holds four int values in public static non-final fields, strictly ascending from 2131951617 to
 * 2131951622.
 */
package app.resources2;

/**
 * Raw resource IDs.
 */
public abstract class RawResources {

    public static int errors = 2131951617;
    public static int firebase_common_keep = 2131951618;
    public static int third_party_license_metadata = 2131951621;
    public static int third_party_licenses = 2131951622;
}
