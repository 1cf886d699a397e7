/*
 * Holds animation resource ids as public static int fields, one per animation, to be read by name
 * from other code. The fields are not final, so any of them can be reassigned at run time.
 */
package app.resources2;

/**
 * Animation resource ids.
 */
public abstract class AnimResources {

    /**
     * Lowest id in the table. From here to fragment_fast_out_extra_slow_in the values rise by
     * exactly one per field, 2130771968 through 2130772000.
     */
    public static int abc_fade_in = 2130771968;

    public static int abc_fade_out = 2130771969;

    public static int abc_grow_fade_in_from_bottom = 2130771970;

    public static int abc_popup_enter = 2130771971;

    public static int abc_popup_exit = 2130771972;

    public static int abc_shrink_fade_out_from_bottom = 2130771973;

    public static int abc_slide_in_bottom = 2130771974;

    public static int abc_slide_in_top = 2130771975;

    public static int abc_slide_out_bottom = 2130771976;

    public static int abc_slide_out_top = 2130771977;

    public static int abc_tooltip_enter = 2130771978;

    public static int abc_tooltip_exit = 2130771979;

    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771980;

    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771981;

    public static int btn_checkbox_to_checked_icon_null_animation = 2130771982;

    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771983;

    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771984;

    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771985;

    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771986;

    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771987;

    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771988;

    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771989;

    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771990;

    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771991;

    public static int design_bottom_sheet_slide_in = 2130771992;

    public static int design_bottom_sheet_slide_out = 2130771993;

    public static int design_snackbar_in = 2130771994;

    public static int design_snackbar_out = 2130771995;

    public static int enter_from_left = 2130771996;

    public static int enter_from_right = 2130771997;

    public static int exit_to_left = 2130771998;

    public static int exit_to_right = 2130771999;

    public static int fragment_fast_out_extra_slow_in = 2130772000;

    /**
     * The sequence breaks here. The previous field is 2130772000 and this one is 2130772011, a
     * jump of eleven, so an id can't be worked out from a field's position in the list.
     */
    public static int mtrl_bottom_sheet_slide_in = 2130772011;

    public static int mtrl_bottom_sheet_slide_out = 2130772012;

    public static int mtrl_card_lowers_interpolator = 2130772013;
}
