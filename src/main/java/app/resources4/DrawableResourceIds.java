/*
 * Holds a fixed table of named int identifiers as public static fields of one abstract class, with
 * no methods, constructors or other logic. Callers read a field by name, such as
 * DrawableResourceIds.abc_vector_test, and pass the number on; the class itself never reads or
 * changes them. Field names run in alphabetical order and values strictly increase down the list,
 * so every field has a distinct value. The values are not contiguous, so code must look each one
 * up by name rather than derive it from another field's value or from its position.
 */
package app.resources4;

/**
 * Declared abstract and holding only static members, so it is used through the class name and not
 * instantiated; the fields are not final, which means each read fetches the current value at run
 * time and none of them can serve as a constant in a switch case label or an annotation.
 */
public abstract class DrawableResourceIds {
    /**
     * First and smallest value in the table; the block from here down to
     * abc_spinner_textfield_background_material steps by exactly one per line, from 2131230760 up
     * to 2131230822, which makes 63 consecutive fields.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
    public static int abc_action_bar_item_background_material = 2131230761;
    public static int abc_btn_borderless_material = 2131230762;
    public static int abc_btn_check_material = 2131230763;
    public static int abc_btn_check_material_anim = 2131230764;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230765;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230766;
    public static int abc_btn_colored_material = 2131230767;
    public static int abc_btn_default_mtrl_shape = 2131230768;
    public static int abc_btn_radio_material = 2131230769;
    public static int abc_btn_radio_material_anim = 2131230770;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230771;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230772;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230773;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230774;
    public static int abc_cab_background_internal_bg = 2131230775;
    public static int abc_cab_background_top_material = 2131230776;
    public static int abc_cab_background_top_mtrl_alpha = 2131230777;
    public static int abc_control_background_material = 2131230778;
    public static int abc_dialog_material_background = 2131230779;
    public static int abc_edit_text_material = 2131230780;
    public static int abc_ic_ab_back_material = 2131230781;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230782;
    public static int abc_ic_clear_material = 2131230783;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230784;
    public static int abc_ic_go_search_api_material = 2131230785;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230786;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230787;
    public static int abc_ic_menu_overflow_material = 2131230788;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230789;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230790;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230791;
    public static int abc_ic_search_api_material = 2131230792;
    public static int abc_ic_voice_search_api_material = 2131230793;
    public static int abc_item_background_holo_dark = 2131230794;
    public static int abc_item_background_holo_light = 2131230795;
    public static int abc_list_divider_material = 2131230796;
    public static int abc_list_divider_mtrl_alpha = 2131230797;
    public static int abc_list_focused_holo = 2131230798;
    public static int abc_list_longpressed_holo = 2131230799;
    public static int abc_list_pressed_holo_dark = 2131230800;
    public static int abc_list_pressed_holo_light = 2131230801;
    public static int abc_list_selector_background_transition_holo_dark = 2131230802;
    public static int abc_list_selector_background_transition_holo_light = 2131230803;
    public static int abc_list_selector_disabled_holo_dark = 2131230804;
    public static int abc_list_selector_disabled_holo_light = 2131230805;
    public static int abc_list_selector_holo_dark = 2131230806;
    public static int abc_list_selector_holo_light = 2131230807;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230808;
    public static int abc_popup_background_mtrl_mult = 2131230809;
    public static int abc_ratingbar_indicator_material = 2131230810;
    public static int abc_ratingbar_material = 2131230811;
    public static int abc_ratingbar_small_material = 2131230812;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230813;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230814;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230815;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230816;
    public static int abc_scrubber_track_mtrl_alpha = 2131230817;
    public static int abc_seekbar_thumb_material = 2131230818;
    public static int abc_seekbar_tick_mark_material = 2131230819;
    public static int abc_seekbar_track_material = 2131230820;
    public static int abc_spinner_mtrl_am_alpha = 2131230821;
    public static int abc_spinner_textfield_background_material = 2131230822;
    /**
     * The value jumps by three here: the previous field holds 2131230822 and this one 2131230825,
     * so 2131230823 and 2131230824 belong to no field in this class, and adding an offset to a
     * known field's value can land on a number with no name.
     */
    public static int abc_switch_thumb_material = 2131230825;
    public static int abc_switch_track_mtrl_alpha = 2131230826;
    public static int abc_tab_indicator_material = 2131230827;
    public static int abc_tab_indicator_mtrl_alpha = 2131230828;
    public static int abc_text_cursor_material = 2131230829;
    /**
     * Another break in the run: 2131230829 above, 2131230833 here, then 2131230835 on the next
     * line, so neighbours in the list differ by varying amounts.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230833;
    public static int abc_textfield_default_mtrl_alpha = 2131230835;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static int abc_textfield_search_material = 2131230838;
    /**
     * Last field with the abc_ prefix; from here on the prefixes change, yet the value order still
     * follows the name order.
     */
    public static int abc_vector_test = 2131230840;
    /**
     * Pair of consecutive values, 2131230847 and 2131230848, seven above the field before.
     */
    public static int avd_hide_password = 2131230847;
    public static int avd_show_password = 2131230848;
    /**
     * The eight btn_ fields hold 2131230866 through 2131230873 with no gap, one per line in name
     * order; a name ending in _mtrl sorts before the matching _to_ name because m comes before t.
     */
    public static int btn_checkbox_checked_mtrl = 2131230866;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230867;
    public static int btn_checkbox_unchecked_mtrl = 2131230868;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230869;
    public static int btn_radio_off_mtrl = 2131230870;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230871;
    public static int btn_radio_on_mtrl = 2131230872;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230873;
    /**
     * Start of a run of nineteen consecutive values, 2131230909 through 2131230927, covering this
     * field and the eighteen fields below it.
     */
    public static int common_full_open_on_phone = 2131230909;
    public static int common_google_signin_btn_icon_dark = 2131230910;
    public static int common_google_signin_btn_icon_dark_focused = 2131230911;
    public static int common_google_signin_btn_icon_dark_normal = 2131230912;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131230913;
    public static int common_google_signin_btn_icon_disabled = 2131230914;
    public static int common_google_signin_btn_icon_light = 2131230915;
    public static int common_google_signin_btn_icon_light_focused = 2131230916;
    public static int common_google_signin_btn_icon_light_normal = 2131230917;
    public static int common_google_signin_btn_icon_light_normal_background = 2131230918;
    public static int common_google_signin_btn_text_dark = 2131230919;
    public static int common_google_signin_btn_text_dark_focused = 2131230920;
    public static int common_google_signin_btn_text_dark_normal = 2131230921;
    public static int common_google_signin_btn_text_dark_normal_background = 2131230922;
    public static int common_google_signin_btn_text_disabled = 2131230923;
    public static int common_google_signin_btn_text_light = 2131230924;
    public static int common_google_signin_btn_text_light_focused = 2131230925;
    public static int common_google_signin_btn_text_light_normal = 2131230926;
    public static int common_google_signin_btn_text_light_normal_background = 2131230927;
    /**
     * Five consecutive values, 2131230929 to 2131230933; 2131230928, between this run and the
     * previous one, matches no field here.
     */
    public static int design_fab_background = 2131230929;
    public static int design_ic_visibility = 2131230930;
    public static int design_ic_visibility_off = 2131230931;
    public static int design_password_eye = 2131230932;
    public static int design_snackbar_background = 2131230933;
    /**
     * Two adjacent values, 2131230979 and 2131230980, after a jump of 46 from the field above.
     */
    public static int googleg_disabled_color_18 = 2131230979;
    public static int googleg_standard_color_18 = 2131230980;
    /**
     * The largest jump in the table comes just before this field: 2131231238 minus 2131230980 is
     * 258, and the four fields from here hold consecutive values up to 2131231241.
     */
    public static int ic_mtrl_checked_circle = 2131231238;
    public static int ic_mtrl_chip_checked_black = 2131231239;
    public static int ic_mtrl_chip_checked_circle = 2131231240;
    public static int ic_mtrl_chip_close_circle = 2131231241;
    /**
     * Nineteen fields sharing one prefix start here and take the unbroken range 2131231446 to
     * 2131231464, so a lookup by name for any of them returns a value inside that range.
     */
    public static int mapbox_compass_icon = 2131231446;
    public static int mapbox_info_bg_selector = 2131231447;
    public static int mapbox_info_icon_default = 2131231448;
    public static int mapbox_info_icon_selected = 2131231449;
    public static int mapbox_logo_helmet = 2131231450;
    public static int mapbox_logo_icon = 2131231451;
    public static int mapbox_marker_icon_default = 2131231452;
    public static int mapbox_markerview_icon_default = 2131231453;
    public static int mapbox_mylocation_bg_shape = 2131231454;
    public static int mapbox_mylocation_icon_bearing = 2131231455;
    public static int mapbox_mylocation_icon_default = 2131231456;
    public static int mapbox_popup_window_transparent = 2131231457;
    public static int mapbox_rounded_corner = 2131231458;
    public static int mapbox_user_bearing_icon = 2131231459;
    public static int mapbox_user_icon = 2131231460;
    public static int mapbox_user_icon_shadow = 2131231461;
    public static int mapbox_user_icon_stale = 2131231462;
    public static int mapbox_user_puck_icon = 2131231463;
    public static int mapbox_user_stroke_icon = 2131231464;
    /**
     * The first five mtrl_ values run 2131231490 to 2131231494, then the steps widen to 4, 3 and
     * 14 for the last three fields, ending at 2131231515.
     */
    public static int mtrl_dialog_background = 2131231490;
    public static int mtrl_dropdown_arrow = 2131231491;
    public static int mtrl_ic_arrow_drop_down = 2131231492;
    public static int mtrl_ic_arrow_drop_up = 2131231493;
    public static int mtrl_ic_cancel = 2131231494;
    public static int mtrl_ic_error = 2131231498;
    public static int mtrl_popupmenu_background = 2131231501;
    public static int mtrl_tabs_default_indicator = 2131231515;
    /**
     * Together with the field above (2131231515), this starts the longest unbroken run in the
     * table: 77 values, each one greater than the field before, up to 2131231591 on
     * navigation_wayname_text_background.
     */
    public static int navigation_alert_progress_drawable = 2131231516;
    public static int navigation_empty_icon = 2131231517;
    public static int navigation_feedback_bottomsheet_background = 2131231518;
    public static int navigation_feedback_progress_drawable = 2131231519;
    public static int navigation_gradient_shadow_down = 2131231520;
    public static int navigation_gradient_shadow_up = 2131231521;
    public static int navigation_ic_arrow_head = 2131231522;
    public static int navigation_ic_arrow_head_casing = 2131231523;
    public static int navigation_ic_arrow_up = 2131231524;
    public static int navigation_ic_circle = 2131231525;
    public static int navigation_ic_clear = 2131231526;
    public static int navigation_ic_close = 2131231527;
    public static int navigation_ic_confusing_directions = 2131231528;
    public static int navigation_ic_list = 2131231529;
    public static int navigation_ic_maneuver_arrive = 2131231530;
    public static int navigation_ic_maneuver_arrive_left = 2131231531;
    public static int navigation_ic_maneuver_arrive_right = 2131231532;
    public static int navigation_ic_maneuver_depart = 2131231533;
    public static int navigation_ic_maneuver_depart_left = 2131231534;
    public static int navigation_ic_maneuver_depart_right = 2131231535;
    public static int navigation_ic_maneuver_end_of_road_left = 2131231536;
    public static int navigation_ic_maneuver_end_of_road_right = 2131231537;
    public static int navigation_ic_maneuver_fork = 2131231538;
    public static int navigation_ic_maneuver_fork_left = 2131231539;
    public static int navigation_ic_maneuver_fork_right = 2131231540;
    public static int navigation_ic_maneuver_fork_slight_left = 2131231541;
    public static int navigation_ic_maneuver_fork_slight_right = 2131231542;
    public static int navigation_ic_maneuver_fork_straight = 2131231543;
    public static int navigation_ic_maneuver_merge_left = 2131231544;
    public static int navigation_ic_maneuver_merge_right = 2131231545;
    public static int navigation_ic_maneuver_off_ramp_left = 2131231546;
    public static int navigation_ic_maneuver_off_ramp_right = 2131231547;
    public static int navigation_ic_maneuver_off_ramp_slight_left = 2131231548;
    public static int navigation_ic_maneuver_off_ramp_slight_right = 2131231549;
    public static int navigation_ic_maneuver_roundabout = 2131231550;
    public static int navigation_ic_maneuver_roundabout_left = 2131231551;
    public static int navigation_ic_maneuver_roundabout_right = 2131231552;
    public static int navigation_ic_maneuver_roundabout_sharp_left = 2131231553;
    public static int navigation_ic_maneuver_roundabout_sharp_right = 2131231554;
    public static int navigation_ic_maneuver_roundabout_slight_left = 2131231555;
    public static int navigation_ic_maneuver_roundabout_slight_right = 2131231556;
    public static int navigation_ic_maneuver_roundabout_straight = 2131231557;
    /**
     * Names containing numbers are ordered character by character, not numerically: turn_0,
     * turn_180, turn_30, turn_45, turn_75, and the values still rise in that order, 2131231558 for
     * turn_0 and 2131231559 for turn_180.
     */
    public static int navigation_ic_maneuver_turn_0 = 2131231558;
    public static int navigation_ic_maneuver_turn_180 = 2131231559;
    public static int navigation_ic_maneuver_turn_30 = 2131231560;
    public static int navigation_ic_maneuver_turn_30_left = 2131231561;
    public static int navigation_ic_maneuver_turn_45 = 2131231562;
    public static int navigation_ic_maneuver_turn_45_left = 2131231563;
    public static int navigation_ic_maneuver_turn_75 = 2131231564;
    public static int navigation_ic_maneuver_turn_75_left = 2131231565;
    public static int navigation_ic_map_error = 2131231566;
    public static int navigation_ic_message = 2131231567;
    public static int navigation_ic_navigation = 2131231568;
    public static int navigation_ic_no_turn_allowed = 2131231569;
    public static int navigation_ic_overview = 2131231570;
    public static int navigation_ic_road_closed = 2131231571;
    public static int navigation_ic_route_destination = 2131231572;
    public static int navigation_ic_route_origin = 2131231573;
    public static int navigation_ic_route_preview = 2131231574;
    public static int navigation_ic_route_preview_dark = 2131231575;
    public static int navigation_ic_sound_off = 2131231576;
    public static int navigation_ic_sound_on = 2131231577;
    public static int navigation_ic_traffic = 2131231578;
    public static int navigation_ic_wrong_directions = 2131231579;
    public static int navigation_instruction_background = 2131231580;
    /**
     * navigation_lane_right precedes navigation_lane_right_only because a name that is a prefix of
     * another sorts first; their values 2131231581 and 2131231582 follow that order.
     */
    public static int navigation_lane_right = 2131231581;
    public static int navigation_lane_right_only = 2131231582;
    public static int navigation_lane_straight = 2131231583;
    public static int navigation_lane_straight_only_right = 2131231584;
    public static int navigation_lane_uturn = 2131231585;
    public static int navigation_map_marker_dark = 2131231586;
    public static int navigation_map_marker_light = 2131231587;
    public static int navigation_sound_chip_background = 2131231588;
    public static int navigation_sub_banner_background = 2131231589;
    public static int navigation_turn_lane_background = 2131231590;
    public static int navigation_wayname_text_background = 2131231591;
    /**
     * After a skip of one (2131231592 matches no field here), the notification_ group holds
     * 2131231593 to 2131231600 over eight fields.
     */
    public static int notification_action_background = 2131231593;
    public static int notification_bg = 2131231594;
    public static int notification_bg_low = 2131231595;
    public static int notification_bg_low_normal = 2131231596;
    public static int notification_bg_low_pressed = 2131231597;
    public static int notification_bg_normal = 2131231598;
    public static int notification_bg_normal_pressed = 2131231599;
    public static int notification_icon_background = 2131231600;
    /**
     * Another one-value skip: 2131231600 above, 2131231602 here; the four fields from here end at
     * 2131231605.
     */
    public static int notification_template_icon_bg = 2131231602;
    public static int notification_template_icon_low_bg = 2131231603;
    public static int notification_tile_bg = 2131231604;
    public static int notify_panel_notification_icon_bg = 2131231605;
    /**
     * The last two fields hold the largest values, 2131231644 and 2131231645, 39 above the field
     * before, so the whole table spans 2131230760 to 2131231645 across 231 fields.
     */
    public static int tooltip_frame_dark = 2131231644;
    public static int tooltip_frame_light = 2131231645;
}
