/*
 * Holds 40 public static int fields, one per id name, in the same form as DrawableIds: not final,
 * in alphabetical order of name, with values strictly rising from 2131361860 to 2131362853. That
 * range lies wholly above DrawableIds' 2131230760–2131231645, so no value here equals one there.
 */
package swipe;

public abstract class ResourceIds {
    public static int action_container = 2131361860;

    public static int action_divider = 2131361862;

    public static int action_image = 2131361863;

    public static int action_text = 2131361869;

    public static int actions = 2131361870;

    public static int async = 2131361907;

    public static int blocking = 2131361921;

    public static int bottom = 2131361923;

    public static int bottom_overlay = 2131361931;

    public static int chronometer = 2131362052;

    public static int end = 2131362190;

    public static int forever = 2131362238;

    public static int icon = 2131362279;

    public static int icon_group = 2131362283;

    public static int info = 2131362301;

    public static int italic = 2131362317;

    public static int item_touch_helper_previous_elevation = 2131362319;

    public static int left = 2131362415;

    public static int left_overlay = 2131362417;

    /**
     * line1 and line3 hold the adjacent values 2131362420 and 2131362421. The digit in a name does
     * not set its value; name order does.
     */
    public static int line1 = 2131362420;

    public static int line3 = 2131362421;

    public static int none = 2131362555;

    public static int normal = 2131362556;

    public static int notification_background = 2131362561;

    public static int notification_main_column = 2131362562;

    public static int notification_main_column_container = 2131362563;

    public static int right = 2131362637;

    public static int right_icon = 2131362639;

    public static int right_overlay = 2131362640;

    public static int right_side = 2131362641;

    public static int start = 2131362771;

    public static int tag_transition_group = 2131362805;

    public static int tag_unhandled_key_event_manager = 2131362806;

    public static int tag_unhandled_key_listeners = 2131362807;

    public static int text = 2131362810;

    public static int text2 = 2131362811;

    public static int time = 2131362838;

    public static int title = 2131362840;

    public static int top = 2131362849;

    /**
     * This is the highest value, 2131362853, which is 16120794 below Integer.MAX_VALUE, so every
     * value here is a positive int.
     */
    public static int top_overlay = 2131362853;
}
