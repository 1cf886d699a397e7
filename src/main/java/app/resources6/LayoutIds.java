/*
 * Holds integer ids for five named layouts in static fields.
 */
package app.resources6;

public abstract class LayoutIds
{
    public static int element_rv_item_padding_wrapper = 2131558609;

    public static int element_section_divider = 2131558613;

    public static int element_shared_error_view = 2131558634;

    public static int element_shared_loading = 2131558637;

    public static int element_shared_loading_vh = 2131558638;
}
