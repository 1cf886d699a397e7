/*
 * Holds a fixed table of 277 named int values, one public static field per name, with no methods
 * and no logic. The fields are declared in ASCII order of their names, and each value is larger
 * than the one before, so declaration order, name order and value order agree and no two fields
 * share a value. Values run from 2132017152 to 2132018468, a span of 1316. Some stretches use
 * every number in a row and others skip numbers. Because the fields are static and not final, all
 * readers share one copy of each value, and any code that assigns one changes it for every later
 * reader.
 */
package app.resources;

/**
 * The class is abstract but declares no abstract members, so it cannot be instantiated directly,
 * though its implicit constructor still lets a subclass exist. Every field is reached through the
 * class name, and the first read of any field runs the field initializers below in declaration
 * order.
 */
public abstract class StringResources {
    /**
     * These fields are not constant variables because they lack final. The Java compiler therefore
     * does not inline their values into other classes, and callers read the current field value at
     * run time. They also cannot serve as case labels in a switch, which requires constant
     * expressions.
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

    /**
     * The abc_ fields from 2132017152 to 2132017178 are contiguous: 27 fields over a difference of
     * 26. A new field placed inside this run by name would need a value already taken, or would
     * break the ascending order.
     */
    public static int abc_toolbar_collapse_description = 2132017178;

    /**
     * The values jump from 2132017178 to 2132017187, so no field here holds 2132017179 through
     * 2132017186. The next field also skips 2132017188.
     */
    public static int androidx_startup = 2132017187;

    public static int app_name = 2132017189;

    /**
     * app_name (2132017189) sorts before appbar_scrolling_view_behavior (2132017191) because '_'
     * (95) is below 'b' (98) in ASCII. This shows the order compares character codes, not words.
     */
    public static int appbar_scrolling_view_behavior = 2132017191;

    public static int bottom_sheet_behavior = 2132017213;

    /**
     * The same rule puts bottom_sheet_behavior (2132017213) before this field (2132017216): at the
     * seventh character, '_' (95) sorts below 's' (115).
     */
    public static int bottomsheet_action_expand_halfway = 2132017216;

    public static int character_counter_content_description = 2132017272;

    public static int character_counter_overflowed_content_description = 2132017273;

    public static int character_counter_pattern = 2132017274;

    public static int clear_text_end_icon_content_description = 2132017275;

    /**
     * The common_ fields from here to common_signin_button_text_long run without gaps from
     * 2132017289 to 2132017306. That is 18 fields over a difference of 17.
     */
    public static int common_google_play_services_enable_button = 2132017289;

    public static int common_google_play_services_enable_text = 2132017290;

    public static int common_google_play_services_enable_title = 2132017291;

    public static int common_google_play_services_install_button = 2132017292;

    public static int common_google_play_services_install_text = 2132017293;

    public static int common_google_play_services_install_title = 2132017294;

    public static int common_google_play_services_notification_channel_name = 2132017295;

    public static int common_google_play_services_notification_ticker = 2132017296;

    public static int common_google_play_services_unknown_issue = 2132017297;

    public static int common_google_play_services_unsupported_text = 2132017298;

    public static int common_google_play_services_update_button = 2132017299;

    public static int common_google_play_services_update_text = 2132017300;

    public static int common_google_play_services_update_title = 2132017301;

    public static int common_google_play_services_updating_text = 2132017302;

    public static int common_google_play_services_wear_update_text = 2132017303;

    public static int common_open_on_phone = 2132017304;

    public static int common_signin_button_text = 2132017305;

    public static int common_signin_button_text_long = 2132017306;

    /**
     * copy sits alone at 2132017309, with 2132017307, 2132017308, 2132017310 and 2132017311 unused
     * in this class.
     */
    public static int copy = 2132017309;

    /**
     * The core_ fields from here through core_terms_of_use_update_toolbar_title are contiguous
     * from 2132017312 to 2132017358. That is 47 fields over a difference of 46.
     */
    public static int core_additional_information_start_list_section_privacy = 2132017312;

    public static int core_additional_information_start_toolbar_title = 2132017313;

    public static int core_couchmark_button_text_confirm = 2132017314;

    public static int core_darkmode_switch_label_auto = 2132017315;

    public static int core_darkmode_switch_label_dark = 2132017316;

    public static int core_darkmode_switch_label_light = 2132017317;

    public static int core_dialog_button_precise_location = 2132017318;

    public static int core_dialog_title_precise_location = 2132017319;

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
     * The number 2132017359 is skipped, and this field takes 2132017360. The next field takes
     * 2132017361.
     */
    public static int core_version_information_list_item_application_version = 2132017360;

    public static int core_version_information_list_item_core_commit_hash = 2132017361;

    /**
     * The country_info_ fields from here through country_info_widget_tolls_and_vignette fill
     * 2132017362 to 2132017400 with no gaps. That is 39 fields over a difference of 38.
     */
    public static int country_info_call_emergency = 2132017362;

    public static int country_info_call_from_home = 2132017363;

    public static int country_info_call_to_foreign = 2132017364;

    public static int country_info_call_within_foreign = 2132017365;

    public static int country_info_custom_regulations_info = 2132017366;

    public static int country_info_customs_toolbar_title = 2132017367;

    public static int country_info_details_label_description = 2132017368;

    public static int country_info_entry_regulations_toolbar_title = 2132017369;

    public static int country_info_fuel_label_fuel_template = 2132017370;

    public static int country_info_fuel_label_no_data = 2132017371;

    public static int country_info_fuel_toolbar_title = 2132017372;

    public static int country_info_german_embassy = 2132017373;

    public static int country_info_list_item_entry_regulations = 2132017374;

    public static int country_info_main_list_item_traffic = 2132017375;

    public static int country_info_main_toolbar_title = 2132017376;

    public static int country_info_phone_numbers_label_no_data = 2132017377;

    public static int country_info_phone_numbers_toolbar_title = 2132017378;

    public static int country_info_speed_limits_label_limit_camper_heavy = 2132017379;

    public static int country_info_speed_limits_label_limit_camper_light = 2132017380;

    public static int country_info_speed_limits_label_limit_car = 2132017381;

    public static int country_info_speed_limits_label_limit_car_trailer = 2132017382;

    public static int country_info_speed_limits_label_limit_highways = 2132017383;

    public static int country_info_speed_limits_label_limit_motorcycle = 2132017384;

    public static int country_info_speed_limits_label_limit_nonurban = 2132017385;

    public static int country_info_speed_limits_label_limit_speedroads = 2132017386;

    public static int country_info_speed_limits_label_limit_urban = 2132017387;

    public static int country_info_speed_limits_label_no_data = 2132017388;

    public static int country_info_speed_limits_toolbar_title = 2132017389;

    /**
     * Ordering is by character code at the first difference. Here "tol" comes before "top" because
     * 'l' (108) is below 'p' (112), so this field (2132017390) precedes
     * country_info_topics_label_no_data (2132017391).
     */
    public static int country_info_tolls_and_vignette = 2132017390;

    public static int country_info_topics_label_no_data = 2132017391;

    public static int country_info_traffic_toolbar_title = 2132017392;

    public static int country_info_widget_label_currency = 2132017393;

    public static int country_info_widget_label_fuel = 2132017394;

    public static int country_info_widget_label_phone = 2132017395;

    public static int country_info_widget_label_regulations = 2132017396;

    public static int country_info_widget_label_speedlimits = 2132017397;

    public static int country_info_widget_label_type = 2132017398;

    public static int country_info_widget_title_label_type = 2132017399;

    public static int country_info_widget_tolls_and_vignette = 2132017400;

    /**
     * After 2132017400 the values jump by 138 to 2132017538. From here on, neighbouring fields are
     * often far apart, for example 2132017565 and 2132017603 below.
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

    public static int geocoding_data_label_bus_stop = 2132017657;

    public static int geocoding_data_label_train_station = 2132017658;

    public static int height_test = 2132017666;

    public static int hide_bottom_view_on_scroll_behavior = 2132017667;

    public static int icon_content_description = 2132017678;

    public static int item_view_role_description = 2132017682;

    /**
     * The nine library_ fields from 2132017688 to 2132017696 are contiguous. "author" precedes
     * "authorWebsite" because a name that is a prefix of another sorts first. "libraryWebsite"
     * precedes "licenseLink" because 'b' (98) is below 'c' (99).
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

    /**
     * m3_sys_motion_easing_emphasized is 2132017789 and the next field is 2132017796. No field
     * here holds the six values 2132017790 to 2132017795 between them.
     */
    public static int m3_sys_motion_easing_emphasized = 2132017789;

    public static int m3_sys_motion_easing_linear = 2132017796;

    public static int m3_sys_motion_easing_standard = 2132017797;

    public static int mapbox_attributionErrorNoBrowser = 2132017801;

    public static int mapbox_attributionTelemetryMessage = 2132017802;

    public static int mapbox_attributionTelemetryNegative = 2132017803;

    public static int mapbox_attributionTelemetryNeutral = 2132017804;

    /**
     * Uppercase letters sort before lowercase in this ordering. The field ending
     * attributionTelemetryTitle (2132017806) precedes the one ending attributionsDialogTitle
     * (2132017807) because 'T' (84) is below 's' (115).
     */
    public static int mapbox_attributionTelemetryPositive = 2132017805;

    public static int mapbox_attributionTelemetryTitle = 2132017806;

    public static int mapbox_attributionsDialogTitle = 2132017807;

    public static int mapbox_attributionsIconContentDescription = 2132017808;

    public static int mapbox_compassContentDescription = 2132017809;

    /**
     * The values skip from 2132017809 to 2132017813, leaving 2132017810 to 2132017812 without a
     * field here.
     */
    public static int mapbox_mapActionDescription = 2132017813;

    public static int mapbox_myLocationViewContentDescription = 2132017814;

    public static int mapbox_offline_error_region_definition_invalid = 2132017815;

    public static int mapbox_style_dark = 2132017816;

    public static int mapbox_style_light = 2132017817;

    public static int mapbox_style_mapbox_streets = 2132017818;

    public static int mapbox_style_outdoors = 2132017819;

    public static int mapbox_style_satellite = 2132017820;

    public static int mapbox_style_satellite_streets = 2132017821;

    public static int mapbox_style_traffic_day = 2132017822;

    public static int mapbox_style_traffic_night = 2132017823;

    public static int mapbox_telemetryImproveMap = 2132017824;

    public static int mapbox_telemetryLink = 2132017825;

    public static int mapbox_telemetrySettings = 2132017826;

    public static int material_clock_display_divider = 2132017827;

    public static int material_clock_toggle_content_description = 2132017828;

    /**
     * The material_ run skips 2132017829 here. A later gap leaves 2132017841 unused before
     * material_timepicker_am.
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
     * The mtrl_ fields start at 2132017910, after a gap of 62 from 2132017848. Within the run,
     * single numbers are skipped at 2132017927, 2132017929, 2132017936, 2132017941, 2132017950 and
     * 2132017957.
     */
    public static int mtrl_badge_numberless_content_description = 2132017910;

    public static int mtrl_chip_close_icon_content_description = 2132017922;

    public static int mtrl_exceed_max_badge_number_content_description = 2132017923;

    public static int mtrl_exceed_max_badge_number_suffix = 2132017924;

    public static int mtrl_picker_a11y_next_month = 2132017925;

    public static int mtrl_picker_a11y_prev_month = 2132017926;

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

    /**
     * This field (2132017971) follows 2132017961 with a gap of ten, so no field here holds
     * 2132017962 through 2132017970.
     */
    public static int mtrl_timepicker_confirm = 2132017971;

    /**
     * The value jumps from 2132017971 to 2132018012, and not_set then skips 2132018013 to take
     * 2132018014.
     */
    public static int no_map_application_found = 2132018012;

    public static int not_set = 2132018014;

    /**
     * From here through path_password_strike_through, the values 2132018109 to 2132018124 are all
     * used. There are 16 fields over a difference of 15, spanning the pannenhilfe_, password_ and
     * path_ names.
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

    public static int path_password_eye = 2132018121;

    public static int path_password_eye_mask_strike_through = 2132018122;

    public static int path_password_eye_mask_visible = 2132018123;

    public static int path_password_strike_through = 2132018124;

    /**
     * After 2132018124 the gaps widen: to 2132018280 here (156), then 2132018325, 2132018376 and
     * 2132018387. This shows values are not handed out one step apart.
     */
    public static int preference_copied = 2132018280;

    public static int search_menu_title = 2132018325;

    public static int status_bar_notification_info_overflow = 2132018376;

    public static int summary_collapsed_preference_list = 2132018387;

    public static int v7_preference_off = 2132018467;

    /**
     * This is the largest value in the table, 2132018468. It lies 15,465,179 below
     * Integer.MAX_VALUE (2147483647), so a value beyond that headroom would overflow the int type
     * these fields use.
     */
    public static int v7_preference_on = 2132018468;
}
