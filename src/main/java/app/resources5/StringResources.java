/*
 * Holds integer ids for string resources as public static int fields, one field per string, with
 * no methods and no logic of its own. Most fields are set from literal numbers; five take their
 * value from the same-named fields of another class's string table. Because the fields are not
 * final, they are not compile-time constants: every read happens at runtime, they cannot serve as
 * switch case labels, and any code with access can reassign them. The class is abstract and
 * declares no constructor, so it cannot be instantiated directly and its fields are meant to be
 * read through the class name.
 */
package app.resources5;

/**
 * Resource class with ids of the strings used in the application.
 */
public abstract class StringResources {
    /**
     * The literal ids rise in the order the fields appear, and that order follows the alphabetical
     * order of the names. This field holds 2132017152, and each field down to
     * abc_toolbar_collapse_description adds exactly one, ending at 2132017178 after 27 fields.
     */
    public static int abc_action_bar_home_description = 2132017152;
    public static int abc_action_bar_up_description = 2132017153;
    public static int abc_action_menu_overflow_description = 2132017154;
    public static int abc_action_mode_done = 2132017155;
    public static int abc_activity_chooser_view_see_all = 2132017156;
    public static int abc_activitychooserview_choose_application = 2132017157;
    public static int abc_capital_off = 2132017158;
    public static int abc_capital_on = 2132017159;
    /**
     * The shortcut labels for alt, ctrl, delete, enter, function, meta, shift, space and sym each
     * have their own id, so a label for another key needs a new field rather than a value derived
     * from a neighbour.
     */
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
     * The sequence jumps here from 2132017178 to 2132017187, leaving the eight values in between
     * unused in this class. An id therefore cannot be computed by adding an offset to the field
     * above it; always read the named field.
     */
    public static int androidx_startup = 2132017187;
    public static int app_loading = 2132017188;
    public static int app_name = 2132017189;
    /**
     * Another single gap sits here: app_name is 2132017189 and this field is 2132017191, so
     * 2132017190 has no field in this class.
     */
    public static int appbar_scrolling_view_behavior = 2132017191;
    public static int bottom_sheet_behavior = 2132017213;
    public static int bottomsheet_action_expand_halfway = 2132017216;
    /**
     * The five broker_helper fields and broker_processing form one unbroken run from 2132017219 to
     * 2132017224. That contiguity is only a property of the current values; no code here depends
     * on it or checks it.
     */
    public static int broker_helper_manifest = 2132017219;
    public static int broker_helper_package = 2132017220;
    public static int broker_helper_redirect = 2132017221;
    public static int broker_helper_signature = 2132017222;
    public static int broker_helper_title = 2132017223;
    public static int broker_processing = 2132017224;
    public static int character_counter_content_description = 2132017272;
    public static int character_counter_overflowed_content_description = 2132017273;
    public static int character_counter_pattern = 2132017274;
    public static int clear_text_end_icon_content_description = 2132017275;
    public static int common_google_play_services_unknown_issue = 2132017297;
    public static int copy = 2132017309;
    /**
     * The core_ strings occupy one unbroken run of 47 fields, from 2132017312 here to 2132017358
     * at core_terms_of_use_update_toolbar_title. The run then skips 2132017359 before the two
     * version information entries.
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
     * The three precise location steps are separate fields holding 2132017320, 2132017321 and
     * 2132017322. A caller that picks a step by its number has to map that number to one of these
     * fields itself, because the class offers no lookup.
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
    /**
     * The underlined privacy and terms-of-service texts have ids of their own, apart from the
     * plain infobox text above them, so each piece of text is looked up separately.
     */
    public static int core_terms_of_use_update_infobox_text_privacy_underlined = 2132017355;
    public static int core_terms_of_use_update_infobox_text_terms_of_service_underlined = 2132017356;
    public static int core_terms_of_use_update_title_label_refreshed_data = 2132017357;
    public static int core_terms_of_use_update_toolbar_title = 2132017358;
    public static int core_version_information_list_item_application_version = 2132017360;
    /**
     * This field holds only the id of a list item string, not a hash value. Anything the string
     * displays is resolved from the id elsewhere, outside this class.
     */
    public static int core_version_information_list_item_core_commit_hash = 2132017361;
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
    /**
     * The five http_auth_dialog fields run without a gap from 2132017673 to 2132017677 and cover
     * the title, the username and password labels, and the login and cancel buttons.
     */
    public static int http_auth_dialog_cancel = 2132017673;
    public static int http_auth_dialog_login = 2132017674;
    public static int http_auth_dialog_password = 2132017675;
    public static int http_auth_dialog_title = 2132017676;
    public static int http_auth_dialog_username = 2132017677;
    public static int icon_content_description = 2132017678;
    public static int item_view_role_description = 2132017682;
    /**
     * Nine consecutive ids from 2132017688 to 2132017696 each describe one item of library
     * metadata. isOpenSource and libraryVersion are also plain int string ids, so the flag or
     * version they name is stored as text behind the id, not as a boolean or a number in this
     * class.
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
    /**
     * Ten fields from 2132017716 to 2132017725 make up three sets for account deletion: a common
     * error, a confirmation and a no-internet case. Each set has its own title, message and button
     * ids.
     */
    public static int login_account_delete_common_error_message = 2132017716;
    public static int login_account_delete_common_error_ok = 2132017717;
    public static int login_account_delete_common_error_title = 2132017718;
    public static int login_account_delete_confirmation_body = 2132017719;
    public static int login_account_delete_confirmation_button_cancel = 2132017720;
    public static int login_account_delete_confirmation_button_delete = 2132017721;
    public static int login_account_delete_confirmation_title = 2132017722;
    public static int login_account_delete_no_internet_message = 2132017723;
    public static int login_account_delete_no_internet_ok = 2132017724;
    public static int login_account_delete_no_internet_title = 2132017725;
    public static int login_clubcard_list_item_bank_data = 2132017726;
    public static int login_clubcard_list_item_login_and_contact = 2132017727;
    public static int login_clubcard_list_item_membership = 2132017728;
    public static int login_clubcard_list_item_user_data = 2132017729;
    public static int login_clubcard_toolbar_title = 2132017730;
    public static int login_config_cancel_label = 2132017731;
    public static int login_config_kmsi = 2132017732;
    public static int login_config_manual_label = 2132017733;
    public static int login_config_msal = 2132017734;
    public static int login_config_reset_label = 2132017735;
    public static int login_config_save_label = 2132017736;
    public static int login_generic_label_login_error = 2132017737;
    /**
     * The run skips 2132017738 here, since login_generic_label_login_error above is 2132017737 and
     * this field is 2132017739.
     */
    public static int login_membership_button_text_become_member = 2132017739;
    public static int login_membership_button_text_go_login = 2132017740;
    public static int login_membership_button_text_part_1 = 2132017741;
    public static int login_membership_button_text_part_2 = 2132017742;
    public static int login_membership_infobox_text = 2132017743;
    public static int login_membership_infobox_title = 2132017744;
    public static int login_membership_label_member_since = 2132017745;
    public static int login_membership_label_membership_number = 2132017746;
    public static int login_membership_label_show_card = 2132017747;
    public static int login_membership_label_valid_until = 2132017748;
    /**
     * The four salutation variants are independent ids. Choosing one from a person's data is not
     * done in this class.
     */
    public static int login_membership_salutation_company = 2132017749;
    public static int login_membership_salutation_family = 2132017750;
    public static int login_membership_salutation_female = 2132017751;
    public static int login_membership_salutation_male = 2132017752;
    /**
     * Membership type labels for club, plus, premium, unknown and young, together with the
     * no-membership label, are separate fields from 2132017753 to 2132017758. Nothing here maps a
     * membership type to one of them.
     */
    public static int login_membership_title_label_membership_type_club = 2132017753;
    public static int login_membership_title_label_membership_type_plus = 2132017754;
    public static int login_membership_title_label_membership_type_premium = 2132017755;
    public static int login_membership_title_label_membership_type_unknown = 2132017756;
    public static int login_membership_title_label_membership_type_young = 2132017757;
    public static int login_membership_title_label_no_membership = 2132017758;
    public static int login_membership_title_label_show_card = 2132017759;
    public static int login_membership_toolbar_title = 2132017760;
    public static int login_membership_toolbar_title_default = 2132017761;
    /**
     * Unlike the literal fields, this one and the four after it are assigned from the identically
     * named fields of another class's string table. Each therefore equals the id held under the
     * same name there, not a number written here. The static initializer copies the value once, so
     * a later reassignment of the source field would not be seen through this field.
     */
    public static int login_status_dialog_delete_no_internet_msg = de.renmeno.tourset.R.string.login_status_dialog_delete_no_internet_msg;
    public static int login_status_dialog_delete_no_internet_title = de.renmeno.tourset.R.string.login_status_dialog_delete_no_internet_title;
    public static int login_status_dialog_delete_ok = de.renmeno.tourset.R.string.login_status_dialog_delete_ok;
    public static int login_status_dialog_delete_unknown_error_msg = de.renmeno.tourset.R.string.login_status_dialog_delete_unknown_error_msg;
    public static int login_status_dialog_delete_unknown_error_title = de.renmeno.tourset.R.string.login_status_dialog_delete_unknown_error_title;
    /**
     * Literal values resume at 2132017773 and run to 2132017775 for the three weblogin strings.
     */
    public static int login_weblogin_text_button_back = 2132017773;
    public static int login_weblogin_text_button_forward = 2132017774;
    public static int login_weblogin_toolbar_title_alternative = 2132017775;
    public static int m3_ref_typeface_brand_medium = 2132017785;
    public static int m3_ref_typeface_brand_regular = 2132017786;
    public static int m3_ref_typeface_plain_medium = 2132017787;
    public static int m3_ref_typeface_plain_regular = 2132017788;
    public static int m3_sys_motion_easing_emphasized = 2132017789;
    /**
     * The sequence jumps from 2132017789 to 2132017796, so the six values in between have no field
     * in this class.
     */
    public static int m3_sys_motion_easing_linear = 2132017796;
    public static int m3_sys_motion_easing_standard = 2132017797;
    public static int material_clock_display_divider = 2132017827;
    public static int material_clock_toggle_content_description = 2132017828;
    /**
     * Single values are skipped at 2132017829 before this field and at 2132017841 before
     * material_timepicker_am, which again shows that neighbouring ids are not a reliable way to
     * derive one another.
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
     * Thirteen tariff fields run without a gap from 2132017852 to 2132017864. They are a separate
     * set from the login_membership type labels above, so the same kind of membership can be named
     * by fields in both groups with different ids.
     */
    public static int membership_tarifs_basic = 2132017852;
    public static int membership_tarifs_client = 2132017853;
    public static int membership_tarifs_family = 2132017854;
    public static int membership_tarifs_partner = 2132017855;
    public static int membership_tarifs_plus = 2132017856;
    public static int membership_tarifs_plus_family = 2132017857;
    public static int membership_tarifs_plus_partner = 2132017858;
    public static int membership_tarifs_starter = 2132017859;
    public static int membership_tarifs_young_driver = 2132017860;
    public static int membership_tarifs_young_driver_accompanied = 2132017861;
    public static int membership_tarifs_young_driver_novice = 2132017862;
    public static int membership_tarifs_young_driver_own_car = 2132017863;
    public static int membership_tarifs_young_traveller = 2132017864;
    /**
     * The sequence jumps from 2132017864 to 2132017910 here, and again from 2132017910 to
     * 2132017922 at the next field.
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
    /**
     * The invalid format message, its example and its usage hint are three separate ids,
     * 2132017937 to 2132017939.
     */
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
     * This field holds 2132017971, ten above mtrl_picker_toggle_to_year_selection at 2132017961,
     * and the next field jumps to 2132018012.
     */
    public static int mtrl_timepicker_confirm = 2132017971;
    public static int no_map_application_found = 2132018012;
    public static int not_set = 2132018014;
    /**
     * Sixteen consecutive ids from 2132018109 to 2132018124 span the pannenhilfe_ fields,
     * password_toggle_content_description and the four path_password_ fields. The run crosses name
     * prefixes because only the alphabetical order of the names decides the sequence.
     */
    public static int pannenhilfe_active_request_button_text_feedback_dialog_no = 2132018109;
    public static int pannenhilfe_active_request_button_text_feedback_dialog_yes = 2132018110;
    public static int pannenhilfe_active_request_button_text_rating_dialog_no = 2132018111;
    public static int pannenhilfe_active_request_button_text_rating_dialog_yes = 2132018112;
    public static int pannenhilfe_active_request_label_feedback_dialog = 2132018113;
    public static int pannenhilfe_active_request_label_rating_dialog = 2132018114;
    /**
     * Names ending in _android are ids distinct from their unsuffixed counterparts. For example,
     * this field is 2132018115 while pannenhilfe_active_request_label_rating_dialog is 2132018114.
     */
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
     * The run resumes at 2132018280 after path_password_strike_through at 2132018124, a gap of 155
     * values.
     */
    public static int preference_copied = 2132018280;
    public static int save_confirm_msg = 2132018324;
    public static int search_menu_title = 2132018325;
    public static int status_bar_notification_info_overflow = 2132018376;
    public static int summary_collapsed_preference_list = 2132018387;
    /**
     * These two fields hold the largest literal values in the class, 2132018467 and 2132018468. No
     * code here checks ordering or uniqueness, so an added field with a duplicate or out-of-order
     * value would still compile.
     */
    public static int v7_preference_off = 2132018467;
    public static int v7_preference_on = 2132018468;
}
