/*
 * Holds integer ids for named strings, one static int field per name.
 */
package app.resources6;

/**
 * Abstract, so never instantiated. The fields are not final, so each read happens at run time, and
 * loading_indicator_text, for example, yields 2132017697 unless code reassigns it.
 */
public abstract class StringIds
{
    public static int cloudinary_request = 2132017279;

    public static int contact_email_alert_noMailComposer_title = 2132017308;

    public static int error_generic_button_ok = 2132017533;

    public static int loading_indicator_text = 2132017697;

    public static int location_hint_button_text = 2132017700;

    public static int location_hint_description_denied = 2132017701;

    public static int location_hint_description_gps_disabled = 2132017702;

    public static int location_hint_dialog_cancel = 2132017703;

    public static int location_hint_dialog_disabled_button = 2132017704;

    public static int location_hint_dialog_disabled_description = 2132017705;

    public static int location_hint_dialog_disabled_title = 2132017706;

    public static int location_hint_dialog_permission_button = 2132017707;

    public static int location_hint_dialog_permission_description = 2132017708;

    public static int location_hint_dialog_permission_title = 2132017709;

    public static int location_hint_title = 2132017710;

    public static int price_from_x = 2132018282;
}
