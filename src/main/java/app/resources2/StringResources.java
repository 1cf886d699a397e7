/*
 * Holds a table of int values in public static non-final fields, one per name, with no methods or
 * other logic. The class is abstract, so it is not instantiated directly and is read only through
 * its static fields. Values rise strictly in declaration order from 2132017152 to 2132018468, so
 * no two fields in this class share a value, though gaps appear between runs. Because the fields
 * are not final, they are not constant expressions. The compiler does not inline them into other
 * classes, and reading one first runs this class's static initialization. Any code can also
 * reassign one, which changes it for every later reader.
 */
package app.resources2;

/**
 * String resource IDs.
 */
public abstract class StringResources {

    /**
     * The first 27 fields, through abc_toolbar_collapse_description, hold consecutive values
     * 2132017152 to 2132017178. The next field jumps to 2132017187, so one field's value cannot be
     * derived from another by counting positions in this list.
     */
    public static int abc_action_bar_home_description = 2132017152;
    public static int abc_action_bar_up_description = 2132017153;
    public static int abc_action_menu_overflow_description = 2132017154;
    public static int abc_action_mode_done = 2132017155;
    public static int abc_activity_chooser_view_see_all = 2132017156;
    public static int abc_activitychooserview_choose_application = 2132017157;
    public static int abc_capital_off = 2132017158;
    public static int abc_capital_on = 2132017159;
    public static int abc_menu_alt_shortcut_label = 2132017160;
    public static int abc_menu_ctrl_shortcut_label = 2132017161;
    public static int abc_menu_delete_shortcut_label = 2132017162;
    public static int abc_menu_enter_shortcut_label = 2132017163;
    public static int abc_menu_function_shortcut_label = 2132017164;
    public static int abc_menu_meta_shortcut_label = 2132017165;
    public static int abc_menu_shift_shortcut_label = 2132017166;
    public static int abc_menu_space_shortcut_label = 2132017167;
    public static int abc_menu_sym_shortcut_label = 2132017168;
    public static int abc_prepend_shortcut_label = 2132017169;
    public static int abc_search_hint = 2132017170;
    public static int abc_searchview_description_clear = 2132017171;
    public static int abc_searchview_description_query = 2132017172;
    public static int abc_searchview_description_search = 2132017173;
    public static int abc_searchview_description_submit = 2132017174;
    public static int abc_searchview_description_voice = 2132017175;
    public static int abc_shareactionprovider_share_with = 2132017176;
    public static int abc_shareactionprovider_share_with_application = 2132017177;
    public static int abc_toolbar_collapse_description = 2132017178;
    /**
     * Gaps of one recur here: androidx_startup holds 2132017187, app_name 2132017189 and
     * appbar_scrolling_view_behavior 2132017191. Each value has to be read from its own field
     * rather than computed as a neighbour plus one.
     */
    public static int androidx_startup = 2132017187;
    /**
     * No field in this class is final, so none can serve as a case label in a switch statement,
     * which requires constant expressions. Code that branches on these values has to compare them
     * with if and ==.
     */
    public static int app_name = 2132017189;
    public static int appbar_scrolling_view_behavior = 2132017191;
    public static int bottom_sheet_behavior = 2132017213;
    public static int bottomsheet_action_expand_halfway = 2132017216;
    public static int character_counter_content_description = 2132017272;
    public static int character_counter_overflowed_content_description = 2132017273;
    public static int character_counter_pattern = 2132017274;
    public static int clear_text_end_icon_content_description = 2132017275;
    public static int common_google_play_services_unknown_issue = 2132017297;
    /**
     * Since these fields are public, non-final and not volatile, an assignment from one thread is
     * not guaranteed to be seen by another thread unless the two synchronize. Until something
     * reassigns a field, every reader sees the initializer value.
     */
    public static int copy = 2132017309;
    /**
     * The core_ fields from here through core_terms_of_use_update_toolbar_title run consecutively
     * from 2132017312 to 2132017358 with no gap, 47 fields for 47 values.
     */
    public static int core_additional_information_start_list_section_privacy = 2132017312;
    public static int core_additional_information_start_toolbar_title = 2132017313;
    public static int core_couchmark_button_text_confirm = 2132017314;
    public static int core_darkmode_switch_label_auto = 2132017315;
    public static int core_darkmode_switch_label_dark = 2132017316;
    public static int core_darkmode_switch_label_light = 2132017317;
    public static int core_dialog_button_precise_location = 2132017318;
    public static int core_dialog_title_precise_location = 2132017319;
    /**
     * The three step fields directly follow core_dialog_title_precise_location, which holds
     * 2132017319. Adding 1, 2 or 3 to it gives step_1 to step_3, but adding 4 gives 2132017323,
     * which is core_forced_update_information_button_text_download. Arithmetic of that kind
     * therefore holds only within these three.
     */
    public static int core_dialog_title_precise_location_step_1 = 2132017320;
    public static int core_dialog_title_precise_location_step_2 = 2132017321;
    public static int core_dialog_title_precise_location_step_3 = 2132017322;
    public static int core_forced_update_information_button_text_download = 2132017323;
    public static int core_forced_update_information_label_message = 2132017324;
    public static int core_forced_update_information_title_label = 2132017325;
    public static int core_generic_label_clean_log = 2132017326;
    public static int core_generic_label_enable_capture = 2132017327;
    public static int core_generic_label_enable_log = 2132017328;
    public static int core_generic_label_filters_all = 2132017329;
    public static int core_generic_label_filters_done = 2132017330;
    public static int core_generic_label_phone_input = 2132017331;
    public static int core_generic_label_send_log = 2132017332;
    public static int core_generic_label_send_log_warning = 2132017333;
    public static int core_generic_label_spinner_no_selection = 2132017334;
    public static int core_generic_toolbar_title_debug_menu = 2132017335;
    public static int core_keyboard_accessory_view_button_text_done = 2132017336;
    public static int core_licence_selection_toolbar_title = 2132017337;
    public static int core_mail_composer_not_configured_button_text_ok = 2132017338;
    public static int core_mail_composer_not_configured_infobox_text = 2132017339;
    public static int core_mail_composer_not_configured_infobox_title = 2132017340;
    public static int core_mail_composer_toolbar_title = 2132017341;
    public static int core_multiline_text_characterlimit = 2132017342;
    public static int core_navigation_buttons_button_text_call = 2132017343;
    public static int core_navigation_buttons_button_text_route_start = 2132017344;
    public static int core_navigation_buttons_button_text_save_favorite = 2132017345;
    public static int core_navigation_buttons_button_text_start = 2132017346;
    public static int core_network_error_dialog_button_text_ok = 2132017347;
    public static int core_network_error_dialog_label = 2132017348;
    public static int core_network_error_dialog_title_label = 2132017349;
    public static int core_routing_error_dialog_button_text_ok = 2132017350;
    public static int core_routing_error_dialog_label = 2132017351;
    public static int core_routing_error_dialog_title_label = 2132017352;
    public static int core_terms_of_use_update_button_text_next = 2132017353;
    public static int core_terms_of_use_update_infobox_text = 2132017354;
    public static int core_terms_of_use_update_infobox_text_privacy_underlined = 2132017355;
    public static int core_terms_of_use_update_infobox_text_terms_of_service_underlined = 2132017356;
    public static int core_terms_of_use_update_title_label_refreshed_data = 2132017357;
    public static int core_terms_of_use_update_toolbar_title = 2132017358;
    /**
     * This field holds 2132017360, not 2132017359. The value between it and
     * core_terms_of_use_update_toolbar_title belongs to no field in this class.
     */
    public static int core_version_information_list_item_application_version = 2132017360;
    public static int core_version_information_list_item_core_commit_hash = 2132017361;
    /**
     * The value jumps here from 2132017361 to 2132017538, a gap of 177. A reverse lookup from
     * value to field name finds nothing for 2132017362 through 2132017537.
     */
    public static int error_icon_content_description = 2132017538;
    public static int expand_button_title = 2132017565;
    public static int exposed_dropdown_menu_content_description = 2132017603;
    public static int fab_transformation_scrim_behavior = 2132017604;
    public static int fab_transformation_sheet_behavior = 2132017605;
    public static int forced_update_button_text = 2132017640;
    public static int forced_update_label = 2132017641;
    public static int forced_update_not_now_button_text = 2132017642;
    public static int forced_update_title_label = 2132017643;
    public static int height_test = 2132017666;
    public static int hide_bottom_view_on_scroll_behavior = 2132017667;
    public static int icon_content_description = 2132017678;
    public static int item_view_role_description = 2132017682;
    /**
     * The nine library_android_database_sqlcipher_ fields are consecutive, 2132017688 to
     * 2132017696, and differ only in suffix. Those suffixes keep their mixed case, as in
     * library_android_database_sqlcipher_isOpenSource. Java names are case-sensitive, so a
     * reference has to match that spelling exactly.
     */
    public static int library_android_database_sqlcipher_author = 2132017688;
    public static int library_android_database_sqlcipher_authorWebsite = 2132017689;
    public static int library_android_database_sqlcipher_isOpenSource = 2132017690;
    public static int library_android_database_sqlcipher_libraryDescription = 2132017691;
    public static int library_android_database_sqlcipher_libraryName = 2132017692;
    public static int library_android_database_sqlcipher_libraryVersion = 2132017693;
    public static int library_android_database_sqlcipher_libraryWebsite = 2132017694;
    public static int library_android_database_sqlcipher_licenseLink = 2132017695;
    public static int library_android_database_sqlcipher_repositoryLink = 2132017696;
    public static int m3_ref_typeface_brand_medium = 2132017785;
    public static int m3_ref_typeface_brand_regular = 2132017786;
    public static int m3_ref_typeface_plain_medium = 2132017787;
    public static int m3_ref_typeface_plain_regular = 2132017788;
    public static int m3_sys_motion_easing_emphasized = 2132017789;
    /**
     * m3_sys_motion_easing_emphasized at 2132017789 and this field at 2132017796 sit next to each
     * other in the file but are seven apart. Position in the file says nothing about the distance
     * between values.
     */
    public static int m3_sys_motion_easing_linear = 2132017796;
    public static int m3_sys_motion_easing_standard = 2132017797;
    /**
     * LayoutResources has a field with the same name holding 2131558752, while this one holds
     * 2132017827. Use the class-qualified name. A static on-demand import of both classes makes
     * the simple name ambiguous and fails to compile where it is used.
     */
    public static int material_clock_display_divider = 2132017827;
    public static int material_clock_toggle_content_description = 2132017828;
    /**
     * This field holds 2132017830, skipping 2132017829 after
     * material_clock_toggle_content_description. The material_ run then continues without a gap up
     * to material_slider_range_start at 2132017840.
     */
    public static int material_hour_selection = 2132017830;
    public static int material_hour_suffix = 2132017831;
    public static int material_minute_selection = 2132017832;
    public static int material_minute_suffix = 2132017833;
    public static int material_motion_easing_accelerated = 2132017834;
    public static int material_motion_easing_decelerated = 2132017835;
    public static int material_motion_easing_emphasized = 2132017836;
    public static int material_motion_easing_linear = 2132017837;
    public static int material_motion_easing_standard = 2132017838;
    public static int material_slider_range_end = 2132017839;
    public static int material_slider_range_start = 2132017840;
    public static int material_timepicker_am = 2132017842;
    public static int material_timepicker_clock_mode_description = 2132017843;
    public static int material_timepicker_hour = 2132017844;
    public static int material_timepicker_minute = 2132017845;
    public static int material_timepicker_pm = 2132017846;
    public static int material_timepicker_select_time = 2132017847;
    public static int material_timepicker_text_input_mode_description = 2132017848;
    /**
     * The value jumps from 2132017848 to 2132017910 at this field, a gap of 62 before the mtrl_
     * fields begin.
     */
    public static int mtrl_badge_numberless_content_description = 2132017910;
    public static int mtrl_chip_close_icon_content_description = 2132017922;
    public static int mtrl_exceed_max_badge_number_content_description = 2132017923;
    public static int mtrl_exceed_max_badge_number_suffix = 2132017924;
    public static int mtrl_picker_a11y_next_month = 2132017925;
    public static int mtrl_picker_a11y_prev_month = 2132017926;
    /**
     * Within the mtrl_picker_ run, the values 2132017927, 2132017929, 2132017936, 2132017941,
     * 2132017950 and 2132017957 have no field. The run therefore cannot be treated as a dense
     * array indexed by offset from mtrl_picker_a11y_next_month.
     */
    public static int mtrl_picker_announce_current_selection = 2132017928;
    public static int mtrl_picker_cancel = 2132017930;
    public static int mtrl_picker_confirm = 2132017931;
    public static int mtrl_picker_date_header_selected = 2132017932;
    public static int mtrl_picker_date_header_title = 2132017933;
    public static int mtrl_picker_date_header_unselected = 2132017934;
    public static int mtrl_picker_day_of_week_column_header = 2132017935;
    public static int mtrl_picker_invalid_format = 2132017937;
    public static int mtrl_picker_invalid_format_example = 2132017938;
    public static int mtrl_picker_invalid_format_use = 2132017939;
    public static int mtrl_picker_invalid_range = 2132017940;
    public static int mtrl_picker_navigate_to_year_description = 2132017942;
    public static int mtrl_picker_out_of_range = 2132017943;
    public static int mtrl_picker_range_header_only_end_selected = 2132017944;
    public static int mtrl_picker_range_header_only_start_selected = 2132017945;
    public static int mtrl_picker_range_header_selected = 2132017946;
    public static int mtrl_picker_range_header_title = 2132017947;
    public static int mtrl_picker_range_header_unselected = 2132017948;
    public static int mtrl_picker_save = 2132017949;
    public static int mtrl_picker_text_input_date_hint = 2132017951;
    public static int mtrl_picker_text_input_date_range_end_hint = 2132017952;
    public static int mtrl_picker_text_input_date_range_start_hint = 2132017953;
    public static int mtrl_picker_text_input_day_abbr = 2132017954;
    public static int mtrl_picker_text_input_month_abbr = 2132017955;
    public static int mtrl_picker_text_input_year_abbr = 2132017956;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2132017958;
    public static int mtrl_picker_toggle_to_day_selection = 2132017959;
    public static int mtrl_picker_toggle_to_text_input_mode = 2132017960;
    public static int mtrl_picker_toggle_to_year_selection = 2132017961;
    public static int mtrl_timepicker_confirm = 2132017971;
    /**
     * This field holds 2132018012 and not_set holds 2132018014, so 2132018013 has no field here.
     */
    public static int no_map_application_found = 2132018012;
    public static int not_set = 2132018014;
    /**
     * Pairs such as pannenhilfe_active_request_label_rating_dialog and the same name ending in
     * _android are separate fields with separate values, 2132018114 and 2132018115. Neither field
     * refers to the other, so reassigning one leaves the other unchanged.
     */
    public static int pannenhilfe_active_request_button_text_feedback_dialog_no = 2132018109;
    public static int pannenhilfe_active_request_button_text_feedback_dialog_yes = 2132018110;
    public static int pannenhilfe_active_request_button_text_rating_dialog_no = 2132018111;
    public static int pannenhilfe_active_request_button_text_rating_dialog_yes = 2132018112;
    public static int pannenhilfe_active_request_label_feedback_dialog = 2132018113;
    public static int pannenhilfe_active_request_label_rating_dialog = 2132018114;
    public static int pannenhilfe_active_request_label_rating_dialog_android = 2132018115;
    public static int pannenhilfe_active_request_title_label_feedback_dialog = 2132018116;
    public static int pannenhilfe_active_request_title_label_rating_dialog = 2132018117;
    public static int pannenhilfe_feedback_email_label_email_client_chooser_android = 2132018118;
    public static int pannenhilfe_feedback_email_label_email_error_android = 2132018119;
    public static int password_toggle_content_description = 2132018120;
    /**
     * The four path_password_ fields hold consecutive values 2132018121 to 2132018124. They
     * directly follow password_toggle_content_description at 2132018120.
     */
    public static int path_password_eye = 2132018121;
    public static int path_password_eye_mask_strike_through = 2132018122;
    public static int path_password_eye_mask_visible = 2132018123;
    public static int path_password_strike_through = 2132018124;
    public static int preference_copied = 2132018280;
    public static int search_menu_title = 2132018325;
    public static int status_bar_notification_info_overflow = 2132018376;
    public static int summary_collapsed_preference_list = 2132018387;
    /**
     * This field and v7_preference_on hold adjacent values, 2132018467 and 2132018468, and differ
     * only in their final word. Mistyping one for the other still compiles and yields the other
     * value.
     */
    public static int v7_preference_off = 2132018467;
    /**
     * At 2132018468 this is the largest value in the class, 15465179 below Integer.MAX_VALUE of
     * 2147483647. Int arithmetic that adds more than that to this field wraps to a negative number
     * instead of failing.
     */
    public static int v7_preference_on = 2132018468;
}
