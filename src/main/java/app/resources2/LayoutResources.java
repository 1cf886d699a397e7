/*
 * Lists layout resource ids as public static int fields, one per layout, to be read by name;
 * DataBinderMapper's tag table reads sixteen of them. The fields are not final, so a value can be
 * reassigned at run time. Values appear in strictly ascending order but with gaps, so no id may be
 * derived from another by offset or position.
 */
package app.resources2;

/**
 * Layout resource IDs.
 */
public abstract class LayoutResources {

    /**
     * Lowest id in the table. The entries from here to abc_tooltip rise by exactly one each,
     * 2131558400 through 2131558427.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * The run breaks here. abc_tooltip ends at 2131558427 and this entry is 2131558430, so
     * 2131558428 and 2131558429 belong to no field in this table.
     */
    public static int activity_coachmark = 2131558430;
    /**
     * Read by DataBinderMapper under the tag layout/activity_filter_picker_0. That map stores the
     * value current when its static block runs, so reassigning this field afterwards does not
     * change what a tag lookup returns.
     */
    public static int activity_filter_picker = 2131558438;
    public static int activity_static_content_webview = 2131558465;
    /**
     * Also read by DataBinderMapper, under layout/activity_ui_components_test_0. Removing or
     * renaming this field stops that class's static initialiser from compiling.
     */
    public static int activity_ui_components_test = 2131558474;
    public static int activity_web_view = 2131558477;
    public static int activity_webview = 2131558479;
    public static int adac_chip_button = 2131558480;
    /**
     * Mapped under layout/adac_dialog_view_0. The neighbouring adac_chip_button has no tag in that
     * table.
     */
    public static int adac_dialog_view = 2131558481;
    public static int configurable_edit_text = 2131558486;
    public static int configurable_edit_text_reverse_styles = 2131558487;
    /**
     * Of the three core licence entries, only this activity layout has a tag in DataBinderMapper.
     * The two fragment layouts that follow have none.
     */
    public static int core_activity_licenses = 2131558488;
    public static int core_fragment_licenses_detail = 2131558489;
    public static int core_fragment_licenses_list = 2131558490;
    public static int custom_dialog = 2131558495;
    public static int design_bottom_navigation_item = 2131558496;
    public static int design_bottom_sheet_dialog = 2131558497;
    public static int design_layout_snackbar = 2131558498;
    public static int design_layout_snackbar_include = 2131558499;
    public static int design_layout_tab_icon = 2131558500;
    public static int design_layout_tab_text = 2131558501;
    public static int design_menu_item_action_area = 2131558502;
    public static int design_navigation_item = 2131558503;
    public static int design_navigation_item_header = 2131558504;
    public static int design_navigation_item_separator = 2131558505;
    public static int design_navigation_item_subheader = 2131558506;
    public static int design_navigation_menu = 2131558507;
    public static int design_navigation_menu_item = 2131558508;
    public static int design_text_input_end_icon = 2131558509;
    public static int design_text_input_start_icon = 2131558510;
    public static int dialog_accept_legal = 2131558511;
    public static int dialog_custom = 2131558515;
    public static int dialog_loading = 2131558516;
    /**
     * Largest gap in the table. dialog_loading is 2131558516 and this entry is 2131558679, a jump
     * of 163.
     */
    public static int empty_list_placeholder = 2131558679;
    public static int expand_button = 2131558680;
    /**
     * Mapped under layout/fragment_net_debug_0. The fragment_webview entry below has no tag.
     */
    public static int fragment_net_debug = 2131558705;
    public static int fragment_webview = 2131558711;
    public static int image_frame = 2131558713;
    public static int inc_generic_material_list_layout = 2131558716;
    public static int layout_navigation_toolbar = 2131558720;
    public static int layout_prefix_spinner_input = 2131558721;
    /**
     * From here to li_navigation_buttons_bar, every li_ entry except li_generic_list_divider has a
     * DataBinderMapper key of the form layout/<name>_0.
     */
    public static int li_1line_slim_checkbox = 2131558723;
    public static int li_generic_body_1 = 2131558728;
    public static int li_generic_list_divider = 2131558729;
    public static int li_generic_material_layout = 2131558730;
    public static int li_generic_material_layout_multiline = 2131558731;
    public static int li_generic_radio_button = 2131558732;
    public static int li_generic_switch_material_layout = 2131558733;
    public static int li_generic_switch_sub_material_layout = 2131558734;
    public static int li_navigation_buttons_bar = 2131558736;
    public static int loadinglayout_loading = 2131558738;
    public static int m3_alert_dialog = 2131558741;
    public static int m3_alert_dialog_actions = 2131558742;
    public static int m3_alert_dialog_title = 2131558743;
    public static int material_chip_input_combo = 2131558750;
    public static int material_clock_display = 2131558751;
    public static int material_clock_display_divider = 2131558752;
    public static int material_clock_period_toggle = 2131558753;
    public static int material_clock_period_toggle_land = 2131558754;
    public static int material_clockface_textview = 2131558755;
    public static int material_clockface_view = 2131558756;
    public static int material_radial_view_group = 2131558757;
    public static int material_textinput_timepicker = 2131558758;
    public static int material_time_chip = 2131558759;
    public static int material_time_input = 2131558760;
    public static int material_timepicker = 2131558761;
    public static int material_timepicker_dialog = 2131558762;
    public static int material_timepicker_textinput_display = 2131558763;
    public static int mtrl_alert_dialog = 2131558765;
    public static int mtrl_alert_dialog_actions = 2131558766;
    public static int mtrl_alert_dialog_title = 2131558767;
    public static int mtrl_alert_select_dialog_item = 2131558768;
    public static int mtrl_alert_select_dialog_multichoice = 2131558769;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558770;
    public static int mtrl_calendar_day = 2131558772;
    public static int mtrl_calendar_day_of_week = 2131558773;
    public static int mtrl_calendar_days_of_week = 2131558774;
    public static int mtrl_calendar_horizontal = 2131558775;
    public static int mtrl_calendar_month = 2131558776;
    public static int mtrl_calendar_month_labeled = 2131558777;
    public static int mtrl_calendar_month_navigation = 2131558778;
    public static int mtrl_calendar_months = 2131558779;
    public static int mtrl_calendar_vertical = 2131558780;
    public static int mtrl_calendar_year = 2131558781;
    public static int mtrl_layout_snackbar = 2131558782;
    public static int mtrl_layout_snackbar_include = 2131558783;
    public static int mtrl_navigation_rail_item = 2131558784;
    public static int mtrl_picker_actions = 2131558785;
    public static int mtrl_picker_dialog = 2131558786;
    public static int mtrl_picker_fullscreen = 2131558787;
    public static int mtrl_picker_header_dialog = 2131558788;
    public static int mtrl_picker_header_fullscreen = 2131558789;
    public static int mtrl_picker_header_selection_text = 2131558790;
    public static int mtrl_picker_header_title_text = 2131558791;
    public static int mtrl_picker_header_toggle = 2131558792;
    public static int mtrl_picker_text_input_date = 2131558793;
    public static int mtrl_picker_text_input_date_range = 2131558794;
    /**
     * Mapped under layout/navigation_button_view_0. Its value sits five above
     * mtrl_picker_text_input_date_range at 2131558794.
     */
    public static int navigation_button_view = 2131558799;
    /**
     * Mapped under layout/nic_li_button_bar_0. At 2131558825 it sits 26 above
     * navigation_button_view.
     */
    public static int nic_li_button_bar = 2131558825;
    public static int notification_action = 2131558826;
    public static int notification_action_tombstone = 2131558827;
    public static int notification_template_custom_big = 2131558828;
    public static int notification_template_icon_group = 2131558829;
    public static int notification_template_part_chronometer = 2131558830;
    public static int notification_template_part_time = 2131558831;
    /**
     * Starts at 2131558833, skipping 2131558832 after notification_template_part_time. From here
     * to preference_widget_switch_compat the ids rise by one each.
     */
    public static int preference = 2131558833;
    public static int preference_category = 2131558834;
    public static int preference_category_material = 2131558835;
    public static int preference_dialog_edittext = 2131558836;
    public static int preference_dropdown = 2131558837;
    public static int preference_dropdown_material = 2131558838;
    public static int preference_information = 2131558839;
    public static int preference_information_material = 2131558840;
    public static int preference_list_fragment = 2131558841;
    public static int preference_material = 2131558842;
    public static int preference_recyclerview = 2131558843;
    public static int preference_widget_checkbox = 2131558844;
    public static int preference_widget_seekbar = 2131558845;
    public static int preference_widget_seekbar_material = 2131558846;
    public static int preference_widget_switch = 2131558847;
    public static int preference_widget_switch_compat = 2131558848;
    public static int select_dialog_item_material = 2131558850;
    public static int select_dialog_multichoice_material = 2131558851;
    public static int select_dialog_singlechoice_material = 2131558852;
    public static int support_simple_spinner_dropdown_item = 2131558853;
    public static int ui_adac_button = 2131558854;
    public static int ui_adac_multiline_textfield = 2131558855;
    public static int ui_adac_split_textfield = 2131558856;
    public static int ui_adac_textfield = 2131558857;
    public static int ui_bottom_sheet_dialog = 2131558858;
    public static int ui_coachmark = 2131558859;
    public static int ui_collapsable_edit_field = 2131558860;
    public static int ui_editboxfield = 2131558861;
    public static int ui_empty_phone_spinner = 2131558862;
    public static int ui_empty_spinner = 2131558863;
    public static int ui_radio_text_item_dropdown = 2131558864;
    public static int ui_text_item_dropdown = 2131558865;
    public static int ui_text_item_spinner = 2131558866;
    /**
     * The last of the sixteen layouts that DataBinderMapper maps, under
     * layout/view_adac_snackbar_0.
     */
    public static int view_adac_snackbar = 2131558867;
    public static int view_darkmode_switch = 2131558868;
    /**
     * Highest id in the table. From ui_adac_button at 2131558854 to here, the values run with no
     * gaps.
     */
    public static int view_input_always_hinted = 2131558869;
}
