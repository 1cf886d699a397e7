/*
 * Holds named integer identifiers as public static fields, grouped by name prefix. The fields are
 * not final, so they are not compile-time constants: readers fetch the current value at run time,
 * and any code can reassign one and change what every later reader sees. No two fields share a
 * value, but declaration order does not follow numeric order, so nothing should rely on a field's
 * position.
 */
package app.maps;

/**
 * Abstract and holding only static fields, it serves as a namespace and cannot be instantiated
 * itself.
 */
public abstract class DrawableIds {
    /**
     * These two values sit just below the mapbox_ group numerically, although they are declared
     * first.
     */
    public static int map_tiles_size = 2131231444;
    public static int map_tiles_size_skipper = 2131231445;
    /**
     * From here through abc_spinner_textfield_background_material the values rise by exactly one
     * per field, with no gaps.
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
     * The run breaks here with a jump of three, and further single gaps follow before
     * abc_vector_test, so in this block the next field's value cannot be found by adding one.
     */
    public static int abc_switch_thumb_material = 2131230825;
    public static int abc_switch_track_mtrl_alpha = 2131230826;
    public static int abc_tab_indicator_material = 2131230827;
    public static int abc_tab_indicator_mtrl_alpha = 2131230828;
    public static int abc_text_cursor_material = 2131230829;
    public static int abc_textfield_activated_mtrl_alpha = 2131230833;
    public static int abc_textfield_default_mtrl_alpha = 2131230835;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static int abc_textfield_search_material = 2131230838;
    public static int abc_vector_test = 2131230840;
    /**
     * The btn_ group is one consecutive run of eight values.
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
     * The common_ group runs consecutively across all nineteen fields.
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
     * The two googleg_ values are adjacent to each other but far from their neighbours in the
     * listing.
     */
    public static int googleg_disabled_color_18 = 2131230979;
    public static int googleg_standard_color_18 = 2131230980;
    /**
     * These values run consecutively, except for one skipped value between
     * notification_icon_background and notification_template_icon_bg.
     */
    public static int notification_action_background = 2131231593;
    public static int notification_bg = 2131231594;
    public static int notification_bg_low = 2131231595;
    public static int notification_bg_low_normal = 2131231596;
    public static int notification_bg_low_pressed = 2131231597;
    public static int notification_bg_normal = 2131231598;
    public static int notification_bg_normal_pressed = 2131231599;
    public static int notification_icon_background = 2131231600;
    public static int notification_template_icon_bg = 2131231602;
    public static int notification_template_icon_low_bg = 2131231603;
    public static int notification_tile_bg = 2131231604;
    public static int notify_panel_notification_icon_bg = 2131231605;
    /**
     * The tooltip pair holds the highest values in the class.
     */
    public static int tooltip_frame_dark = 2131231644;
    public static int tooltip_frame_light = 2131231645;
    /**
     * The mapbox_ group fills the block right after map_tiles_size_skipper, but its declaration
     * order differs from value order: mapbox_compass_icon holds the lowest value and is declared
     * fourth.
     */
    public static int mapbox_info_bg_selector = 2131231447;
    public static int mapbox_info_icon_default = 2131231448;
    public static int mapbox_info_icon_selected = 2131231449;
    public static int mapbox_compass_icon = 2131231446;
    public static int mapbox_logo_icon = 2131231451;
    /**
     * mapbox_logo_helmet is declared after mapbox_logo_icon yet holds the smaller value; from
     * mapbox_marker_icon_default on, values again rise by one per line.
     */
    public static int mapbox_logo_helmet = 2131231450;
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
}
