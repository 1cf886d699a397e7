/*
 * Writes every id as a decimal literal, where the sibling id classes use hex. Converted, the
 * lowest id 2132017179 is 0x7F14001B and the highest 2132018540 is 0x7F14056C, so all fields share
 * the upper half 0x7F14 and differ only in the lower 16 bits. The fields are static but not final,
 * so they are not compile-time constants: javac reads them at run time instead of inlining them,
 * and they cannot serve as case labels in a switch. Gaps between neighbouring ids range from none
 * to 63 values, so no id can be computed from another by a fixed step; refer to fields by name.
 */
package app.resources3;

/**
 * Maps each name to an int id. The text a name refers to is not stored here; only its id is. Every
 * member is static and the class is abstract, so it is never instantiated. Callers read the fields
 * directly, for example StringIds.app_name. There are 835 fields, with ids from 2132017179 to
 * 2132018540. That range holds 1362 values, so 527 of them have no field. Declaration order
 * follows ASCII order of the names, and the ids rise in that same order.
 */
public abstract class StringIds {
    /**
     * This is the first field in ASCII order and the lowest id. Its lower half is 0x001B, which is
     * 27, and no field in this class has a lower half below it.
     */
    public static int accident_label = 2132017179;
    public static int adac_edit_text_generic_error = 2132017180;
    public static int adac_edit_text_maximum_characters = 2132017181;
    public static int adac_edit_text_no_spaces = 2132017182;
    public static int adac_edit_text_only_letters_numbers_spaces = 2132017183;
    public static int adac_edit_text_required_generic = 2132017184;
    public static int adac_edit_text_required_when_comment_given = 2132017185;
    public static int adac_edit_text_x_required = 2132017186;
    /**
     * 2132017187 and 2132017188, between adac_edit_text_x_required at 2132017186 and this field,
     * belong to no name here. The seven adac_edit_text_ fields above run without a gap from
     * 2132017180 to 2132017186.
     */
    public static int app_name = 2132017189;
    public static int app_version_format = 2132017190;
    /**
     * 2132017191 is unused. The banner_ and bookmark_ names then run without a gap up to
     * 2132017212.
     */
    public static int banner_ad_label = 2132017192;
    public static int banner_d_ticket_caption = 2132017193;
    public static int banner_d_ticket_description = 2132017194;
    public static int banner_d_ticket_subtitle = 2132017195;
    public static int banner_d_ticket_title = 2132017196;
    public static int banner_flight_caption = 2132017197;
    public static int banner_flight_description = 2132017198;
    public static int banner_flight_subtitle = 2132017199;
    public static int banner_flight_title = 2132017200;
    public static int banner_flight_url = 2132017201;
    public static int banner_flight_webview_title = 2132017202;
    /**
     * The banner_international_insurance_ group, 2132017203 to 2132017208, uses the same six
     * suffixes in the same order as banner_flight_ at 2132017197 to 2132017202. Matching fields
     * therefore differ by exactly 6, as with banner_flight_url at 2132017201 and
     * banner_international_insurance_url at 2132017207. banner_d_ticket_ has only the first four
     * of those suffixes, at 2132017193 to 2132017196, so the step of 6 does not carry over to it.
     */
    public static int banner_international_insurance_caption = 2132017203;
    public static int banner_international_insurance_description = 2132017204;
    public static int banner_international_insurance_subtitle = 2132017205;
    public static int banner_international_insurance_title = 2132017206;
    public static int banner_international_insurance_url = 2132017207;
    public static int banner_international_insurance_webview_title = 2132017208;
    public static int bookmark_list_custom_fallback = 2132017209;
    public static int bookmark_list_favorites = 2132017210;
    public static int bookmark_list_want_to_visit = 2132017211;
    public static int bookmark_number_of_pois = 2132017212;
    /**
     * This field follows a gap of twelve unused values, 2132017213 through 2132017224, after
     * bookmark_number_of_pois. The button_ names that come next run without a gap to 2132017234.
     */
    public static int build_version = 2132017225;
    public static int button_cancel = 2132017226;
    public static int button_cancel_download = 2132017227;
    public static int button_complete = 2132017228;
    public static int button_more = 2132017229;
    public static int button_ok = 2132017230;
    public static int button_ok_download = 2132017231;
    public static int button_show_all_adac_tips = 2132017232;
    public static int button_show_all_offers = 2132017233;
    public static int button_show_all_recommendations = 2132017234;
    public static int buy_ticket_screen_title = 2132017235;
    public static int call_back_button_label = 2132017236;
    /**
     * Seven values, 2132017237 to 2132017243, are unused between call_back_button_label and this
     * field.
     */
    public static int car_battery_label = 2132017244;
    public static int car_key_label = 2132017245;
    /**
     * The twelve category_description_ suffixes take 2132017246 through 2132017257 in alphabetical
     * order, from countryside to time_for_two, so their order comes from spelling alone.
     */
    public static int category_description_countryside = 2132017246;
    public static int category_description_culture = 2132017247;
    public static int category_description_discover = 2132017248;
    public static int category_description_family = 2132017249;
    public static int category_description_fun = 2132017250;
    public static int category_description_health = 2132017251;
    public static int category_description_leisure = 2132017252;
    public static int category_description_nature = 2132017253;
    public static int category_description_relax = 2132017254;
    public static int category_description_sport = 2132017255;
    public static int category_description_sun = 2132017256;
    public static int category_description_time_for_two = 2132017257;
    /**
     * category_name_ repeats the twelve suffixes of category_description_ in the same order, at
     * 2132017258 through 2132017269. Each name id is therefore its description id plus 12; for
     * sport, 2132017255 + 12 = 2132017267. That step holds only while both groups keep the same
     * suffixes.
     */
    public static int category_name_countryside = 2132017258;
    public static int category_name_culture = 2132017259;
    public static int category_name_discover = 2132017260;
    public static int category_name_family = 2132017261;
    public static int category_name_fun = 2132017262;
    public static int category_name_health = 2132017263;
    public static int category_name_leisure = 2132017264;
    public static int category_name_nature = 2132017265;
    public static int category_name_relax = 2132017266;
    public static int category_name_sport = 2132017267;
    public static int category_name_sun = 2132017268;
    public static int category_name_time_for_two = 2132017269;
    public static int changelog_confirm = 2132017270;
    public static int changelog_whats_new = 2132017271;
    /**
     * Six unused values, 2132017272 to 2132017277, come before this field and one more,
     * 2132017279, comes after it.
     */
    public static int closing_hour_header = 2132017278;
    public static int coachmark_bookmark_new_list_text = 2132017280;
    public static int coachmark_bookmark_text = 2132017281;
    public static int coachmark_confirm_close = 2132017282;
    public static int coachmark_map_long_press = 2132017283;
    public static int coachmark_place_text = 2132017284;
    public static int coachmark_profiling_move = 2132017285;
    public static int coachmark_travel_text = 2132017286;
    public static int coachmark_trip_details = 2132017287;
    /**
     * An 18-value gap, 2132017289 through 2132017306, follows this field before component_version.
     * Three more values, 2132017308 to 2132017310, sit between component_version and
     * copy_version_info.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017288;
    public static int component_version = 2132017307;
    public static int copy_version_info = 2132017311;
    /**
     * This field lies between two wide gaps: 47 unused values, 2132017312 to 2132017358, after
     * copy_version_info, and 41 more, 2132017360 to 2132017400, before
     * custom_poi_actionSheet_delete.
     */
    public static int core_version = 2132017359;
    /**
     * Names mix upper and lower case, and ASCII order compares character codes, not letters: a
     * capital such as the S here comes before every lowercase letter and before the underscore.
     * From here the ids run without a gap to 2132017494, 94 fields, through the custom_poi_,
     * d_ticket_, date_from and datepicker_ names.
     */
    public static int custom_poi_actionSheet_delete = 2132017401;
    public static int custom_poi_actionSheet_edit = 2132017402;
    public static int custom_poi_bookmark_title = 2132017403;
    public static int custom_poi_confirm_Location = 2132017404;
    public static int custom_poi_delete_confirm = 2132017405;
    public static int custom_poi_delete_description = 2132017406;
    public static int custom_poi_delete_dialog_title = 2132017407;
    public static int custom_poi_edit_button_save = 2132017408;
    public static int custom_poi_edit_description_placeholder = 2132017409;
    public static int custom_poi_edit_title = 2132017410;
    public static int custom_poi_edit_title_placeholder = 2132017411;
    public static int custom_poi_last_bookmark_delete_confirm = 2132017412;
    public static int custom_poi_last_bookmark_delete_description = 2132017413;
    public static int custom_poi_last_bookmark_dialog_title = 2132017414;
    public static int custom_poi_route_title = 2132017415;
    public static int custom_poi_search_placeholder = 2132017416;
    public static int custom_poi_title = 2132017417;
    public static int custom_poi_unknown_address = 2132017418;
    public static int custom_poi_validation_error_description_exceeded = 2132017419;
    public static int custom_poi_validation_error_no_title = 2132017420;
    /**
     * The d_ticket_ group holds 71 fields at 2132017421 through 2132017491, each one above the
     * last.
     */
    public static int d_ticket_benefit_accessible_subtitle = 2132017421;
    public static int d_ticket_benefit_accessible_title = 2132017422;
    public static int d_ticket_benefit_discount_emphasized_text = 2132017423;
    public static int d_ticket_benefit_discount_subtitle = 2132017424;
    public static int d_ticket_benefit_discount_title = 2132017425;
    public static int d_ticket_benefit_easy_subtitle = 2132017426;
    public static int d_ticket_benefit_easy_title = 2132017427;
    public static int d_ticket_benefit_manage_flexible_subtitle = 2132017428;
    public static int d_ticket_benefit_manage_flexible_title = 2132017429;
    /**
     * d_ticket_benefits_ follows all of d_ticket_benefit_ because the underscore, 0x5F, sorts
     * below s, 0x73. The singular names end at 2132017429, and the plural ones take 2132017430 to
     * 2132017432.
     */
    public static int d_ticket_benefits_bullet_2 = 2132017430;
    public static int d_ticket_benefits_bullet_3 = 2132017431;
    public static int d_ticket_benefits_title = 2132017432;
    public static int d_ticket_changelog_dialog_button_close = 2132017433;
    public static int d_ticket_changelog_dialog_button_more_info = 2132017434;
    public static int d_ticket_changelog_dialog_description = 2132017435;
    public static int d_ticket_changelog_dialog_title = 2132017436;
    public static int d_ticket_coupon_purchase_button_close = 2132017437;
    public static int d_ticket_coupon_purchase_description = 2132017438;
    public static int d_ticket_data_entry_description = 2132017439;
    public static int d_ticket_data_entry_dialog_title = 2132017440;
    public static int d_ticket_data_entry_valid_until_title = 2132017441;
    public static int d_ticket_data_entry_validation_error_post_code = 2132017442;
    public static int d_ticket_data_entry_zip_code_hint = 2132017443;
    public static int d_ticket_item_activated_ticket_title = 2132017444;
    public static int d_ticket_item_active_now_subscription_ended_subtitle = 2132017445;
    public static int d_ticket_item_active_now_subtitle = 2132017446;
    public static int d_ticket_item_active_subtitle = 2132017447;
    public static int d_ticket_item_expired_subtitle = 2132017448;
    public static int d_ticket_item_not_activated_ticket_title = 2132017449;
    public static int d_ticket_item_valid_date = 2132017450;
    public static int d_ticket_overview_banner_button_buy_ticket = 2132017451;
    public static int d_ticket_overview_banner_description = 2132017452;
    public static int d_ticket_overview_banner_subtitle = 2132017453;
    public static int d_ticket_overview_banner_with_tickets_description = 2132017454;
    public static int d_ticket_overview_banner_with_tickets_title = 2132017455;
    public static int d_ticket_overview_banner_without_tickets_description = 2132017456;
    public static int d_ticket_overview_banner_without_tickets_title = 2132017457;
    public static int d_ticket_overview_button_buy_more = 2132017458;
    public static int d_ticket_overview_button_manage_subscription = 2132017459;
    public static int d_ticket_overview_button_report_problem = 2132017460;
    public static int d_ticket_overview_button_restore_ticket_with_banking_code = 2132017461;
    public static int d_ticket_overview_button_restore_tickets = 2132017462;
    public static int d_ticket_overview_dialog_bank_code_entry_title = 2132017463;
    public static int d_ticket_overview_header_activated_tickets = 2132017464;
    public static int d_ticket_overview_header_expired_tickets = 2132017465;
    public static int d_ticket_overview_header_expired_tickets_subtitle = 2132017466;
    public static int d_ticket_overview_header_faq = 2132017467;
    public static int d_ticket_overview_header_not_activated_tickets = 2132017468;
    public static int d_ticket_overview_restore_tickets_banner_description = 2132017469;
    public static int d_ticket_overview_restore_tickets_banner_title = 2132017470;
    public static int d_ticket_overview_tutorial_header_title = 2132017471;
    /**
     * Each tutorial step puts its description just before its title, since description sorts
     * before title. A step's title id is therefore its description id plus 1 (2132017473 after
     * 2132017472), and step 2 sits 2 above step 1. d_ticket_tutorial_screen_ follows the same
     * pattern at 2132017487 to 2132017490, with its own _title after the steps at 2132017491
     * because step sorts before title.
     */
    public static int d_ticket_overview_tutorial_step_1_description = 2132017472;
    public static int d_ticket_overview_tutorial_step_1_title = 2132017473;
    public static int d_ticket_overview_tutorial_step_2_description = 2132017474;
    public static int d_ticket_overview_tutorial_step_2_title = 2132017475;
    public static int d_ticket_provider_text = 2132017476;
    public static int d_ticket_report_problem_alert_description = 2132017477;
    public static int d_ticket_report_problem_alert_title = 2132017478;
    public static int d_ticket_state_currently_active = 2132017479;
    public static int d_ticket_state_expired = 2132017480;
    public static int d_ticket_state_initial_activation_text = 2132017481;
    public static int d_ticket_state_require_activation_hint_text = 2132017482;
    public static int d_ticket_state_restored_activation_text = 2132017483;
    public static int d_ticket_state_upcoming_active = 2132017484;
    public static int d_ticket_toolbar_title = 2132017485;
    public static int d_ticket_tutorial_screen_header_title = 2132017486;
    public static int d_ticket_tutorial_screen_step_1_description = 2132017487;
    public static int d_ticket_tutorial_screen_step_1_title = 2132017488;
    public static int d_ticket_tutorial_screen_step_2_description = 2132017489;
    public static int d_ticket_tutorial_screen_step_2_title = 2132017490;
    public static int d_ticket_tutorial_screen_title = 2132017491;
    public static int date_from = 2132017492;
    public static int datepicker_done_button = 2132017493;
    public static int datepicker_skip_button = 2132017494;
    /**
     * 2132017495 and 2132017496 are unused before this field, and 2132017499 is unused after
     * delete_service_request.
     */
    public static int default_web_client_id = 2132017497;
    public static int delete_service_request = 2132017498;
    public static int dialog_location_permission_reject = 2132017500;
    /**
     * Within dialog_location_permission_, reject at 2132017500 sorts before the step_ names
     * because r precedes s, and title comes last at 2132017503.
     */
    public static int dialog_location_permission_step_1 = 2132017501;
    public static int dialog_location_permission_step_2 = 2132017502;
    public static int dialog_location_permission_title = 2132017503;
    public static int dialog_location_setting_description = 2132017504;
    public static int dialog_location_setting_title = 2132017505;
    public static int distance_from_center = 2132017506;
    public static int distance_from_x = 2132017507;
    public static int distance_from_you = 2132017508;
    /**
     * A name sorts before any longer name it is a prefix of, so distance_km_x at 2132017509 comes
     * just before distance_km_x_x at 2132017510. 2132017512, after distance_m_x, is unused.
     */
    public static int distance_km_x = 2132017509;
    public static int distance_km_x_x = 2132017510;
    public static int distance_m_x = 2132017511;
    /**
     * The duration_ suffixes sort as d_x, h_x, h_x_x, m_less_than_1, m_x, which gives 2132017513
     * to 2132017517 in spelling order only.
     */
    public static int duration_d_x = 2132017513;
    public static int duration_h_x = 2132017514;
    public static int duration_h_x_x = 2132017515;
    public static int duration_m_less_than_1 = 2132017516;
    public static int duration_m_x = 2132017517;
    public static int edit_trip_date_from_hint = 2132017518;
    public static int edit_trip_date_to_hint = 2132017519;
    public static int edit_trip_new_poi = 2132017520;
    /**
     * The error_ group has 41 fields across 2132017522 to 2132017564, a range of 43 values, with
     * 2132017533 and 2132017538 left unused. 2132017521 before the group and 2132017565 after it
     * are unused too.
     */
    public static int error_app_data_must_be_cleared_description = 2132017522;
    public static int error_app_data_must_be_cleared_title = 2132017523;
    public static int error_authentication_description = 2132017524;
    public static int error_automatic_button_login = 2132017525;
    public static int error_automatic_logout_description = 2132017526;
    public static int error_automatic_logout_title = 2132017527;
    public static int error_empty_explore_description = 2132017528;
    public static int error_empty_explore_location_description = 2132017529;
    public static int error_empty_explore_title = 2132017530;
    public static int error_empty_nearby_description = 2132017531;
    public static int error_empty_nearby_title = 2132017532;
    public static int error_generic_button_retry = 2132017534;
    public static int error_generic_description = 2132017535;
    public static int error_generic_internet_required = 2132017536;
    public static int error_generic_title = 2132017537;
    public static int error_initialization_description = 2132017539;
    public static int error_loading_button = 2132017540;
    public static int error_loading_description = 2132017541;
    public static int error_loading_title = 2132017542;
    public static int error_location_permission_button_permission = 2132017543;
    public static int error_location_permission_button_preferences = 2132017544;
    public static int error_location_permission_description_permission = 2132017545;
    public static int error_location_permission_description_preferences = 2132017546;
    public static int error_location_permission_title = 2132017547;
    public static int error_location_setting_description = 2132017548;
    public static int error_location_setting_title = 2132017549;
    public static int error_login_description = 2132017550;
    public static int error_login_title = 2132017551;
    public static int error_message_activate_ticket_offline = 2132017552;
    public static int error_message_buy_ticket_offline = 2132017553;
    public static int error_message_manage_subscriptions_offline = 2132017554;
    public static int error_message_restore_ticket_offline = 2132017555;
    public static int error_no_accurate_address_found = 2132017556;
    public static int error_no_image_description = 2132017557;
    public static int error_no_internet_description = 2132017558;
    public static int error_poi_not_found_description = 2132017559;
    public static int error_search_query_description = 2132017560;
    public static int error_synchronization_description = 2132017561;
    public static int error_trip_not_found_description = 2132017562;
    public static int error_update_favorite_description = 2132017563;
    public static int error_update_trip_description = 2132017564;
    public static int expired_tickets_screen_title = 2132017566;
    public static int explore_add_new_trip_button = 2132017567;
    /**
     * explore_filter_category at 2132017568 precedes its six longer forms at 2132017569 to
     * 2132017574. explore_filter_clear follows at 2132017575 because a sorts before l. The
     * explore_ group runs without a gap from 2132017567 to 2132017602.
     */
    public static int explore_filter_category = 2132017568;
    public static int explore_filter_category_childfriendly = 2132017569;
    public static int explore_filter_category_couples = 2132017570;
    public static int explore_filter_category_culture = 2132017571;
    public static int explore_filter_category_default = 2132017572;
    public static int explore_filter_category_nature = 2132017573;
    public static int explore_filter_category_sport = 2132017574;
    public static int explore_filter_clear = 2132017575;
    public static int explore_filter_distance = 2132017576;
    public static int explore_filter_distance_desc_location = 2132017577;
    public static int explore_filter_distance_desc_no_location = 2132017578;
    public static int explore_filter_order = 2132017579;
    public static int explore_filter_value_set = 2132017580;
    public static int explore_go_to_popular_city = 2132017581;
    public static int explore_go_to_popular_region = 2132017582;
    public static int explore_nearby_personal_guide = 2132017583;
    public static int explore_nearby_section_adac_tips = 2132017584;
    public static int explore_nearby_section_adac_tips_desc = 2132017585;
    public static int explore_nearby_section_fallback = 2132017586;
    public static int explore_nearby_section_fallback_desc = 2132017587;
    public static int explore_nearby_section_for_current_location_desc = 2132017588;
    public static int explore_nearby_section_for_search_location_desc = 2132017589;
    public static int explore_nearby_section_for_search_poi_desc = 2132017590;
    public static int explore_nearby_section_for_search_region_desc = 2132017591;
    public static int explore_nearby_section_for_you = 2132017592;
    public static int explore_nearby_section_nature = 2132017593;
    public static int explore_nearby_section_offers_desc = 2132017594;
    public static int explore_nearby_section_offers_title = 2132017595;
    public static int explore_nearby_weather_title = 2132017596;
    public static int explore_offline_mode_description = 2132017597;
    public static int explore_search_placeholder = 2132017598;
    public static int explore_section_popular_destination_subtitle = 2132017599;
    public static int explore_section_popular_destination_title = 2132017600;
    public static int explore_tab_away_title = 2132017601;
    public static int explore_tab_nearby_title = 2132017602;
    /**
     * Six values, 2132017603 to 2132017608, are unused between explore_tab_nearby_title and this
     * field.
     */
    public static int favorite_bottom_sheet_create_new_custom_poi = 2132017609;
    public static int favorite_bottom_sheet_create_new_list = 2132017610;
    public static int favorite_bottom_sheet_current_trip_header = 2132017611;
    public static int favorite_bottom_sheet_lists_header = 2132017612;
    public static int favorite_bottom_sheet_planned_trips = 2132017613;
    public static int favorite_create_new_list = 2132017614;
    public static int favorite_create_new_list_hint = 2132017615;
    public static int favorite_empty_button_text = 2132017616;
    public static int favorite_empty_create_custom_poi_button_text = 2132017617;
    public static int favorite_empty_or = 2132017618;
    public static int favorite_item_actionSheet_converted_to_trip_message = 2132017619;
    public static int favorite_item_actionSheet_covert_to_trip = 2132017620;
    public static int favorite_item_actionSheet_create_custom_poi = 2132017621;
    public static int favorite_item_actionSheet_delete = 2132017622;
    public static int favorite_item_actionSheet_deleted_message = 2132017623;
    public static int favorite_item_actionSheet_rename = 2132017624;
    public static int favorite_item_actionSheet_return = 2132017625;
    public static int favorite_item_no_places = 2132017626;
    public static int favorite_item_swipe_delete = 2132017627;
    public static int favorite_list_empty_description = 2132017628;
    public static int favorite_no_items_description = 2132017629;
    public static int favorite_other_list_empty_description = 2132017630;
    public static int favorite_rename_list = 2132017631;
    public static int favorite_want_to_visit_empty_description = 2132017632;
    /**
     * All favorite_ names, 2132017609 to 2132017632, come before the favorites_ names at
     * 2132017633 to 2132017635, since the underscore sorts below s.
     */
    public static int favorites_item_added_to_x = 2132017633;
    public static int favorites_item_removed_from_x = 2132017634;
    public static int favorites_login_hint = 2132017635;
    public static int firebase_database_url = 2132017636;
    public static int flight_compensation_url = 2132017637;
    public static int font_scale_factor_big = 2132017638;
    public static int font_scale_factor_regular = 2132017639;
    /**
     * Eleven values, 2132017640 to 2132017650, are unused before this field.
     */
    public static int from_to_years = 2132017651;
    public static int gallery_list_title = 2132017652;
    /**
     * gcm_defaultSenderId sorts after gallery_list_title because c follows a at the second letter.
     */
    public static int gcm_defaultSenderId = 2132017653;
    public static int geocoding_class_island = 2132017654;
    public static int geocoding_class_region = 2132017655;
    public static int geocoding_class_water = 2132017656;
    /**
     * good_afternoon, good_evening and good_morning take 2132017659 to 2132017661 in alphabetical
     * order. 2132017657 and 2132017658 before them are unused.
     */
    public static int good_afternoon = 2132017659;
    public static int good_evening = 2132017660;
    public static int good_morning = 2132017661;
    public static int google_api_key = 2132017662;
    public static int google_app_id = 2132017663;
    public static int google_crash_reporting_api_key = 2132017664;
    public static int google_storage_bucket = 2132017665;
    /**
     * 2132017666 and 2132017667 are unused. The five home_navigation_title_ fields then run from
     * 2132017668 to 2132017672 in alphabetical order of their suffixes.
     */
    public static int home_navigation_title_explore = 2132017668;
    public static int home_navigation_title_favorites = 2132017669;
    public static int home_navigation_title_menu = 2132017670;
    public static int home_navigation_title_place = 2132017671;
    public static int home_navigation_title_travel = 2132017672;
    /**
     * Six unused values, 2132017673 to 2132017678, come before this field, and five, 2132017680 to
     * 2132017684, come after it.
     */
    public static int important_numbers = 2132017679;
    public static int legal_agreement_privacy_part = 2132017685;
    public static int legal_agreement_terms_part = 2132017686;
    public static int legal_agreement_text = 2132017687;
    /**
     * Ten values, 2132017688 to 2132017697, are unused before this field. Eleven more, 2132017700
     * to 2132017710, are unused after locate_button_content_description.
     */
    public static int loading_please_wait = 2132017698;
    public static int locate_button_content_description = 2132017699;
    public static int location_permission_card_button_text = 2132017711;
    public static int location_permission_card_description = 2132017712;
    public static int location_permission_card_title = 2132017713;
    public static int location_permission_not_now = 2132017714;
    /**
     * login sorts before every login_ name because it is their prefix. The 22 values after it,
     * 2132017716 to 2132017737, belong to no field.
     */
    public static int login = 2132017715;
    public static int login_hint_button = 2132017738;
    /**
     * 23 unused values, 2132017739 to 2132017761, precede this field. The four
     * login_reminder_point_ fields follow at once, so point n is this id plus n: point_3 is
     * 2132017762 + 3 = 2132017765.
     */
    public static int login_reminder_button = 2132017762;
    public static int login_reminder_point_1 = 2132017763;
    public static int login_reminder_point_2 = 2132017764;
    public static int login_reminder_point_3 = 2132017765;
    public static int login_reminder_point_4 = 2132017766;
    public static int login_reminder_skip_button = 2132017767;
    public static int login_reminder_title = 2132017768;
    public static int login_required_dialog_button_close = 2132017769;
    public static int login_required_dialog_button_login = 2132017770;
    public static int login_required_dialog_d_ticket_message = 2132017771;
    public static int login_required_dialog_title = 2132017772;
    /**
     * 2132017773 to 2132017775 are unused before logout. The three logout_dialog_ fields follow at
     * 2132017777 to 2132017779, and then 20 values, 2132017780 to 2132017799, are unused before
     * manage_subscriptions_screen_title.
     */
    public static int logout = 2132017776;
    public static int logout_dialog_confirm = 2132017777;
    public static int logout_dialog_description = 2132017778;
    public static int logout_dialog_title = 2132017779;
    public static int manage_subscriptions_screen_title = 2132017800;
    /**
     * Nine values, 2132017801 to 2132017809, are unused before this field. The three
     * mapbox_distance_from_ fields share their suffixes with distance_from_ at 2132017506 to
     * 2132017508 but are separate ids, each 304 above its counterpart: 2132017506 + 304 =
     * 2132017810.
     */
    public static int mapbox_distance_from_center = 2132017810;
    public static int mapbox_distance_from_x = 2132017811;
    public static int mapbox_distance_from_you = 2132017812;
    /**
     * 36 values, 2132017813 to 2132017848, are unused before this field.
     */
    public static int media_copyright_info = 2132017849;
    public static int media_url_license_creative_commons = 2132017850;
    public static int media_wiki_copyright_info = 2132017851;
    /**
     * Thirteen values, 2132017852 to 2132017864, are unused before this field. The 27 menu_ fields
     * then run without a gap to 2132017891, and misc_ continues straight on to 2132017907.
     */
    public static int menu_card = 2132017865;
    public static int menu_changelog = 2132017866;
    public static int menu_consent_setting = 2132017867;
    public static int menu_contact = 2132017868;
    public static int menu_corona = 2132017869;
    public static int menu_d_ticket = 2132017870;
    public static int menu_data_protection = 2132017871;
    public static int menu_flight_compensation = 2132017872;
    public static int menu_guest_user_greeting = 2132017873;
    public static int menu_login = 2132017874;
    public static int menu_membership = 2132017875;
    public static int menu_misc = 2132017876;
    /**
     * The debugInfo suffixes compare character by character in ASCII: appVersion, model, myDevice,
     * os. model precedes myDevice because o sorts before y at their second letter.
     */
    public static int menu_more_items_contact_mail_debugInfo_appVersion = 2132017877;
    public static int menu_more_items_contact_mail_debugInfo_model = 2132017878;
    public static int menu_more_items_contact_mail_debugInfo_myDevice = 2132017879;
    public static int menu_more_items_contact_mail_debugInfo_os = 2132017880;
    public static int menu_more_items_contact_mail_subject = 2132017881;
    public static int menu_my_downloads = 2132017882;
    public static int menu_onboarding = 2132017883;
    public static int menu_pannenhilfe = 2132017884;
    public static int menu_profile = 2132017885;
    public static int menu_registered_user_greeting = 2132017886;
    public static int menu_remove_account = 2132017887;
    public static int menu_section_additional_services = 2132017888;
    public static int menu_settings = 2132017889;
    public static int menu_travel_portal = 2132017890;
    public static int menu_version = 2132017891;
    public static int misc_accident_check_list_hint = 2132017892;
    public static int misc_accident_check_list_label = 2132017893;
    public static int misc_contact_email = 2132017894;
    public static int misc_contact_emergency_label = 2132017895;
    public static int misc_contact_hint = 2132017896;
    public static int misc_contact_label = 2132017897;
    public static int misc_corona_label = 2132017898;
    public static int misc_flight_compensation_label = 2132017899;
    public static int misc_impressum_hint = 2132017900;
    public static int misc_member_label = 2132017901;
    public static int misc_pannenhilfe_label = 2132017902;
    public static int misc_terms_and_conditions_label = 2132017903;
    public static int misc_title_home = 2132017904;
    public static int misc_travel_portal_label = 2132017905;
    public static int misc_version_hint = 2132017906;
    public static int misc_version_label = 2132017907;
    /**
     * The widest gap in the class follows this field: 63 values, 2132017909 to 2132017971, are
     * unused before mvp_onboarding_description_part_1.
     */
    public static int mobility_suite_version = 2132017908;
    public static int mvp_onboarding_description_part_1 = 2132017972;
    public static int mvp_onboarding_description_part_2 = 2132017973;
    public static int mvp_onboarding_title = 2132017974;
    /**
     * 36 values, 2132017975 to 2132018010, are unused before this field. 2132018012 to 2132018014
     * are unused before notification_channel_trip_reminder, and 2132018017 before
     * offer_expired_message.
     */
    public static int new_service_request = 2132018011;
    public static int notification_channel_trip_reminder = 2132018015;
    public static int notification_weather_in_x = 2132018016;
    public static int offer_expired_message = 2132018018;
    /**
     * From offer_expired_message at 2132018018 to offline_trips_online_hint_title at 2132018062
     * the ids run without a gap, 45 fields in all. The run covers the offline_contents_,
     * offline_estimated_size_, offline_map_, offline_mode_, offline_trip_ and offline_trips_
     * names.
     */
    public static int offline_contents_empty_contents_button = 2132018019;
    public static int offline_contents_empty_contents_description = 2132018020;
    public static int offline_contents_empty_contents_title = 2132018021;
    public static int offline_contents_empty_download_description = 2132018022;
    public static int offline_contents_header_subtitle = 2132018023;
    public static int offline_contents_header_title = 2132018024;
    public static int offline_contents_screen_title = 2132018025;
    public static int offline_contents_tickets_title = 2132018026;
    public static int offline_contents_trips_title = 2132018027;
    public static int offline_contents_update_dialog_description = 2132018028;
    public static int offline_contents_update_dialog_later = 2132018029;
    public static int offline_contents_update_dialog_title = 2132018030;
    public static int offline_contents_update_dialog_update = 2132018031;
    /**
     * kb sorts before mb, so these two take 2132018032 and 2132018033 in that order.
     */
    public static int offline_estimated_size_kb = 2132018032;
    public static int offline_estimated_size_mb = 2132018033;
    public static int offline_map_error_exceed_limit = 2132018034;
    public static int offline_map_error_insufficient_space = 2132018035;
    public static int offline_map_error_insufficient_space_button = 2132018036;
    public static int offline_map_error_map_limit_full = 2132018037;
    public static int offline_map_preview_title = 2132018038;
    public static int offline_mode_description = 2132018039;
    public static int offline_mode_offline_retry_button = 2132018040;
    public static int offline_mode_offline_trips_button = 2132018041;
    public static int offline_mode_title = 2132018042;
    /**
     * The offline_trip_ names, 2132018043 to 2132018060, all precede offline_trips_ at 2132018061
     * and 2132018062, because the underscore sorts below s.
     */
    public static int offline_trip_content_date_passed = 2132018043;
    public static int offline_trip_content_description = 2132018044;
    public static int offline_trip_content_description_size_only = 2132018045;
    public static int offline_trip_content_outdated = 2132018046;
    public static int offline_trip_delete_confirm = 2132018047;
    public static int offline_trip_delete_description = 2132018048;
    public static int offline_trip_delete_dialog_title = 2132018049;
    public static int offline_trip_download_bullet_activities = 2132018050;
    public static int offline_trip_download_bullet_country_info = 2132018051;
    public static int offline_trip_download_bullet_karte = 2132018052;
    public static int offline_trip_download_bullet_saved_places = 2132018053;
    public static int offline_trip_download_title = 2132018054;
    public static int offline_trip_start_download = 2132018055;
    public static int offline_trip_start_update = 2132018056;
    public static int offline_trip_title = 2132018057;
    public static int offline_trip_update_dialog_description = 2132018058;
    public static int offline_trip_update_dialog_title = 2132018059;
    public static int offline_trip_update_title = 2132018060;
    public static int offline_trips_online_hint_description = 2132018061;
    public static int offline_trips_online_hint_title = 2132018062;
    /**
     * 2132018063 is unused. The 27 onboarding_ fields then fill 2132018064 to 2132018090, and each
     * app_tour_ entry's description sits one below its title. online_price follows at 2132018091
     * because b sorts before l.
     */
    public static int onboarding_app_tour_entdecken_description = 2132018064;
    public static int onboarding_app_tour_entdecken_title = 2132018065;
    public static int onboarding_app_tour_finden_description = 2132018066;
    public static int onboarding_app_tour_finden_title = 2132018067;
    public static int onboarding_app_tour_reisen_description = 2132018068;
    public static int onboarding_app_tour_reisen_title = 2132018069;
    public static int onboarding_complete_description = 2132018070;
    public static int onboarding_complete_title = 2132018071;
    public static int onboarding_intro_description = 2132018072;
    public static int onboarding_intro_title = 2132018073;
    public static int onboarding_later_button = 2132018074;
    public static int onboarding_lets_go_button = 2132018075;
    public static int onboarding_location_permission_description = 2132018076;
    public static int onboarding_location_permission_title = 2132018077;
    public static int onboarding_login_button = 2132018078;
    public static int onboarding_login_point_1 = 2132018079;
    public static int onboarding_login_point_2 = 2132018080;
    public static int onboarding_login_point_3 = 2132018081;
    public static int onboarding_login_skip_button = 2132018082;
    public static int onboarding_login_title = 2132018083;
    public static int onboarding_profiling_button = 2132018084;
    public static int onboarding_profiling_description = 2132018085;
    public static int onboarding_profiling_title = 2132018086;
    public static int onboarding_skip_button = 2132018087;
    public static int onboarding_tutorial_instructions = 2132018088;
    public static int onboarding_tutorial_timer_description = 2132018089;
    public static int onboarding_view_profile_button_text = 2132018090;
    public static int online_price = 2132018091;
    public static int open_map_content_description = 2132018092;
    public static int opening_hour_affected_by_holidays_large = 2132018093;
    public static int opening_hour_affected_by_holidays_small = 2132018094;
    public static int opening_hour_closed_all_day = 2132018095;
    public static int opening_hour_closed_from = 2132018096;
    public static int opening_hour_date_range = 2132018097;
    public static int opening_hour_no_info = 2132018098;
    public static int opening_hour_time_range = 2132018099;
    public static int other_problem_label = 2132018100;
    public static int panne_active_section_title = 2132018101;
    public static int panne_checklist_title = 2132018102;
    public static int panne_firstaid_title = 2132018103;
    public static int panne_normal_section_title = 2132018104;
    public static int panne_nothilfe_section_title = 2132018105;
    public static int panne_nothilfe_title = 2132018106;
    public static int panne_widget_link = 2132018107;
    public static int panne_widget_title = 2132018108;
    /**
     * Sixteen values, 2132018109 to 2132018124, are unused before this field. From here to
     * pois_list_recommended at 2132018279 the ids run without a gap, 155 fields, which is the
     * longest unbroken run in the class.
     */
    public static int place_filter_camping_poi_type_camping_pitch = 2132018125;
    public static int place_filter_camping_poi_type_campsite = 2132018126;
    public static int place_filter_camping_poi_type_title = 2132018127;
    public static int place_filter_num_of_results = 2132018128;
    public static int place_filter_tour_length = 2132018129;
    public static int place_filter_tour_length_plus_x = 2132018130;
    public static int place_filter_tour_type = 2132018131;
    public static int place_filter_tour_type_bike = 2132018132;
    public static int place_filter_tour_type_car_motorcycle = 2132018133;
    public static int place_filter_tour_type_climbing = 2132018134;
    public static int place_filter_tour_type_hiking = 2132018135;
    public static int place_filter_tour_type_running_and_skating = 2132018136;
    public static int place_filter_tour_type_walking_and_hiking = 2132018137;
    public static int place_filter_tour_type_winter = 2132018138;
    public static int place_filter_tour_value_set = 2132018139;
    public static int place_search_here_button = 2132018140;
    public static int place_show_list_button_text = 2132018141;
    public static int place_switch_to_list_hint_text = 2132018142;
    public static int playstore_page_app = 2132018143;
    public static int playstore_page_web = 2132018144;
    public static int poiDetail_book_offer_button = 2132018145;
    public static int poiDetail_contact_button_call = 2132018146;
    public static int poiDetail_contact_button_directions = 2132018147;
    public static int poiDetail_contact_button_email = 2132018148;
    public static int poiDetail_contact_button_website = 2132018149;
    public static int poiDetail_contact_call_alert_invalid_button_copy = 2132018150;
    public static int poiDetail_contact_call_alert_invalid_message = 2132018151;
    public static int poiDetail_contact_call_alert_invalid_title = 2132018152;
    public static int poiDetail_contact_email_alert_noMailComposer_button_copy = 2132018153;
    public static int poiDetail_contact_email_alert_noMailComposer_message = 2132018154;
    public static int poiDetail_contact_email_alert_noMailComposer_title = 2132018155;
    public static int poiDetail_contact_reservation_reserve = 2132018156;
    public static int poiDetail_contact_website_alert_invalid_button_copy = 2132018157;
    public static int poiDetail_contact_website_alert_invalid_message = 2132018158;
    public static int poiDetail_contact_website_alert_invalid_title = 2132018159;
    public static int poiDetail_decrease_font_scale = 2132018160;
    public static int poiDetail_description_button_less = 2132018161;
    public static int poiDetail_description_button_more = 2132018162;
    public static int poiDetail_exportGPX_actionSheet_action = 2132018163;
    public static int poiDetail_gallery_moreMediaItems_format = 2132018164;
    public static int poiDetail_gpxDownload_inProgress_routing_message = 2132018165;
    public static int poiDetail_gpxDownload_inProgress_sharing_message = 2132018166;
    public static int poiDetail_gpxDownload_tooFar_alert_button_ok = 2132018167;
    public static int poiDetail_gpxDownload_tooFar_alert_message = 2132018168;
    public static int poiDetail_gpxDownload_tooFar_alert_title = 2132018169;
    public static int poiDetail_increase_font_scale = 2132018170;
    public static int poiDetail_navigation_gps_disabled_label = 2132018171;
    public static int poiDetail_notRecommendPoi_actionSheet_action = 2132018172;
    public static int poiDetail_open_campsite_button = 2132018173;
    public static int poiDetail_rating_giveRating_title = 2132018174;
    public static int poiDetail_rating_moreRatings_button = 2132018175;
    public static int poiDetail_reportWrongInformation_actionSheet_action = 2132018176;
    public static int poiDetail_reportWrongInformation_email_subject = 2132018177;
    public static int poiDetail_share_poi = 2132018178;
    public static int poiDetail_show_detail_actionSheet_action = 2132018179;
    public static int poiExplore_description_button_more = 2132018180;
    public static int poiInfo_date_format = 2132018181;
    public static int poiInfo_day_format = 2132018182;
    /**
     * Digits sort below letters, so the 1_10_km form at 2132018183 precedes
     * poiInfo_distance_km_decimal_format at 2132018184.
     */
    public static int poiInfo_distance_1_10_km_decimal_format = 2132018183;
    public static int poiInfo_distance_km_decimal_format = 2132018184;
    public static int poiInfo_distance_km_format = 2132018185;
    public static int poiInfo_distance_m_format = 2132018186;
    public static int poiInfo_kind_description_restaurant = 2132018187;
    public static int poiInfo_map_details = 2132018188;
    public static int poiInfo_openingHours_format_closesAt = 2132018189;
    public static int poiInfo_openingHours_format_openTil = 2132018190;
    public static int poiInfo_openingHours_format_opensAt_otherDay = 2132018191;
    public static int poiInfo_openingHours_format_opensAt_otherDay_moreThan6Days = 2132018192;
    public static int poiInfo_openingHours_format_opensAt_today = 2132018193;
    public static int poiInfo_openingHours_format_tomorrow = 2132018194;
    /**
     * The seven kind_description_ entries fill 2132018195 to 2132018201 in spelling order. closed
     * comes before closingSoon because e sorts before i, and closingSoon before conflict because l
     * sorts before o.
     */
    public static int poiInfo_openingHours_kind_description_closed = 2132018195;
    public static int poiInfo_openingHours_kind_description_closingSoon = 2132018196;
    public static int poiInfo_openingHours_kind_description_conflict = 2132018197;
    public static int poiInfo_openingHours_kind_description_open = 2132018198;
    public static int poiInfo_openingHours_kind_description_openingSoon = 2132018199;
    public static int poiInfo_openingHours_kind_description_temporary_closed = 2132018200;
    public static int poiInfo_openingHours_kind_description_unknown = 2132018201;
    public static int poiInfo_rating_format = 2132018202;
    public static int poiInfo_time_format = 2132018203;
    /**
     * poi_category_ has 17 fields with no gap, 2132018204 to 2132018220. camping precedes
     * camping_pitch as its prefix, and campsite follows both because i sorts before s. These ids
     * are separate from place_filter_camping_poi_type_camping_pitch and _campsite at 2132018125
     * and 2132018126, despite the shared suffixes.
     */
    public static int poi_category_activities = 2132018204;
    public static int poi_category_attractions = 2132018205;
    public static int poi_category_buildings = 2132018206;
    public static int poi_category_camping = 2132018207;
    public static int poi_category_camping_pitch = 2132018208;
    public static int poi_category_campsite = 2132018209;
    public static int poi_category_custom = 2132018210;
    public static int poi_category_custom_poi = 2132018211;
    public static int poi_category_events = 2132018212;
    public static int poi_category_highlights = 2132018213;
    public static int poi_category_hotels = 2132018214;
    public static int poi_category_museum = 2132018215;
    public static int poi_category_nature = 2132018216;
    public static int poi_category_restaurants = 2132018217;
    public static int poi_category_service = 2132018218;
    public static int poi_category_shopping = 2132018219;
    public static int poi_category_tours = 2132018220;
    public static int poi_detail_data_provider_adac_default_name = 2132018221;
    public static int poi_detail_data_provider_title = 2132018222;
    public static int poi_detail_data_provider_wiki_description = 2132018223;
    public static int poi_detail_expired_date_holder = 2132018224;
    public static int poi_detail_no_expired_date_holder = 2132018225;
    public static int poi_detail_offer_booking_provider_info_regiondo = 2132018226;
    public static int poi_detail_offer_booking_provider_info_tuimusement = 2132018227;
    public static int poi_detail_offer_customer_requirements_title = 2132018228;
    public static int poi_detail_offer_duration_title = 2132018229;
    public static int poi_detail_offer_important_info_title = 2132018230;
    public static int poi_detail_offer_included_services_title = 2132018231;
    public static int poi_detail_offer_location_title = 2132018232;
    public static int poi_detail_offer_not_included_title = 2132018233;
    public static int poi_detail_offer_other_info_title = 2132018234;
    public static int poi_detail_offer_parking_info_title = 2132018235;
    public static int poi_detail_offer_participants_title = 2132018236;
    public static int poi_detail_opening_hour_title = 2132018237;
    public static int poi_detail_pricing_title = 2132018238;
    public static int poi_detail_route_subtitle = 2132018239;
    /**
     * The poi_detail_ names, 2132018221 to 2132018239, all precede poi_details_ at 2132018240 to
     * 2132018244, because the underscore sorts below s.
     */
    public static int poi_details_amount_of_ratings = 2132018240;
    public static int poi_details_menu_bookmark = 2132018241;
    public static int poi_details_menu_font_scaling = 2132018242;
    public static int poi_details_menu_more = 2132018243;
    public static int poi_details_video = 2132018244;
    public static int poi_error_confirm = 2132018245;
    public static int poi_error_description = 2132018246;
    public static int poi_error_title = 2132018247;
    public static int poi_own_rating_general_rating = 2132018248;
    public static int poi_own_rating_text = 2132018249;
    public static int poi_rating_actionSheet_edit = 2132018250;
    public static int poi_rating_actionSheet_report = 2132018251;
    public static int poi_rating_cell_button_less = 2132018252;
    public static int poi_rating_cell_button_more = 2132018253;
    public static int poi_rating_conditions = 2132018254;
    public static int poi_rating_conditions_error = 2132018255;
    public static int poi_rating_date_relative_format = 2132018256;
    public static int poi_rating_date_relative_now = 2132018257;
    public static int poi_rating_finished_subtitle = 2132018258;
    public static int poi_rating_finished_title = 2132018259;
    public static int poi_rating_navigation_title_detail = 2132018260;
    public static int poi_rating_navigation_title_edit = 2132018261;
    public static int poi_rating_navigation_title_list = 2132018262;
    public static int poi_rating_report_email_recipient = 2132018263;
    public static int poi_rating_report_email_subject = 2132018264;
    public static int poi_rating_send = 2132018265;
    public static int poi_suggestion_reason_header = 2132018266;
    public static int poi_tour_details_ascent = 2132018267;
    public static int poi_tour_details_descent = 2132018268;
    public static int poi_tour_details_distance = 2132018269;
    public static int poi_tour_details_duration = 2132018270;
    public static int poi_tour_details_equipment = 2132018271;
    public static int poi_tour_details_map_header = 2132018272;
    public static int poi_tour_details_maximum_height = 2132018273;
    public static int poi_tour_details_minimum_height = 2132018274;
    public static int poi_tour_details_route_subtitle = 2132018275;
    public static int poi_tour_details_security = 2132018276;
    public static int poi_tour_details_tip = 2132018277;
    public static int poi_tour_way_description = 2132018278;
    /**
     * This is the last field of the 155-id run, and pois_ sorts after every poi_ name because s
     * follows the underscore. 2132018280 and 2132018282, on either side of price_format, are
     * unused.
     */
    public static int pois_list_recommended = 2132018279;
    public static int price_format = 2132018281;
    public static int price_preview_description_text = 2132018283;
    public static int privacy_description = 2132018284;
    public static int privacy_title = 2132018285;
    public static int profile_menu_more = 2132018286;
    /**
     * profile_reset_profile at 2132018287 precedes its _button_ok, _description and _title forms
     * at 2132018288 to 2132018290, since a prefix sorts before its extensions.
     */
    public static int profile_reset_profile = 2132018287;
    public static int profile_reset_profile_button_ok = 2132018288;
    public static int profile_reset_profile_description = 2132018289;
    public static int profile_reset_profile_title = 2132018290;
    public static int profile_start_profiling_button = 2132018291;
    public static int profiling_description = 2132018292;
    public static int profiling_empty_priority = 2132018293;
    public static int profiling_hint_button_text = 2132018294;
    public static int profiling_hint_description = 2132018295;
    public static int profiling_hint_title = 2132018296;
    public static int profiling_message_keep_going = 2132018297;
    public static int profiling_message_only_3_to_go = 2132018298;
    public static int profiling_overview_title = 2132018299;
    public static int profiling_stop_dialog_cancel_button = 2132018300;
    public static int profiling_stop_dialog_continue_button = 2132018301;
    public static int profiling_stop_dialog_message = 2132018302;
    public static int profiling_stop_dialog_title = 2132018303;
    /**
     * 2132018305 and 2132018306 are unused between this field and rating_complete_button_text.
     */
    public static int project_id = 2132018304;
    public static int rating_complete_button_text = 2132018307;
    public static int rating_complete_description = 2132018308;
    public static int rating_complete_title = 2132018309;
    public static int rating_field_name = 2132018310;
    public static int rating_field_title = 2132018311;
    public static int recommendations_number_of_pois = 2132018312;
    public static int restore_tickets_screen_title = 2132018313;
    public static int route = 2132018314;
    public static int route_actionSheet_apps_appleMaps = 2132018315;
    public static int route_actionSheet_apps_googleMaps = 2132018316;
    public static int route_button_start = 2132018317;
    public static int route_dialog_adac_option = 2132018318;
    public static int route_dialog_other_option = 2132018319;
    public static int routing_info_gps_is_not_active_message = 2132018320;
    public static int routing_info_gps_ready_message = 2132018321;
    public static int routing_info_no_internet_message = 2132018322;
    /**
     * 2132018323 to 2132018325 are unused before this field, and 2132018334 to 2132018336 are
     * unused after search_user_location.
     */
    public static int search_nothing_found_description = 2132018326;
    public static int search_nothing_found_title = 2132018327;
    public static int search_results_empty_description = 2132018328;
    public static int search_results_empty_title = 2132018329;
    public static int search_results_previouslySearched = 2132018330;
    public static int search_textfield_explore_placeholder = 2132018331;
    public static int search_textfield_placeholder = 2132018332;
    public static int search_user_location = 2132018333;
    /**
     * season_date_format precedes its two longer forms at 2132018338 and 2132018339. 2132018340,
     * after them, is unused.
     */
    public static int season_date_format = 2132018337;
    public static int season_date_format_no_month = 2132018338;
    public static int season_date_format_with_year = 2132018339;
    public static int setting_analytics_description = 2132018341;
    public static int setting_analytics_title = 2132018342;
    public static int setting_font_size = 2132018343;
    /**
     * settings at 2132018344 follows setting_font_size at 2132018343 because the underscore sorts
     * below s.
     */
    public static int settings = 2132018344;
    public static int settings_more_contact_email_alert_noMailComposer_button_copy = 2132018345;
    public static int settings_more_contact_email_alert_noMailComposer_message = 2132018346;
    public static int settings_more_contact_email_alert_noMailComposer_title = 2132018347;
    public static int settings_more_contact_email_device = 2132018348;
    public static int settings_more_contact_email_model_format = 2132018349;
    public static int settings_more_contact_email_subject = 2132018350;
    public static int settings_more_contact_email_systemVersion_format = 2132018351;
    public static int settings_more_contact_email_version_format = 2132018352;
    public static int settings_reportProblem_email_recipient = 2132018353;
    public static int settings_reportProblem_email_subject = 2132018354;
    /**
     * Nine shared_element_transition_ fields fill 2132018355 to 2132018363, and shadow_overlay
     * precedes shadow_overlay_text as its prefix.
     */
    public static int shared_element_transition_gallery_indicator = 2132018355;
    public static int shared_element_transition_image = 2132018356;
    public static int shared_element_transition_opening_hours = 2132018357;
    public static int shared_element_transition_rating = 2132018358;
    public static int shared_element_transition_searchbar = 2132018359;
    public static int shared_element_transition_shadow_overlay = 2132018360;
    public static int shared_element_transition_shadow_overlay_text = 2132018361;
    public static int shared_element_transition_title = 2132018362;
    public static int shared_element_transition_type = 2132018363;
    public static int sharing_dialog_title = 2132018364;
    public static int show_more_item_description_offer = 2132018365;
    public static int show_more_item_description_suggestion = 2132018366;
    public static int show_more_item_description_trip = 2132018367;
    public static int show_more_item_title = 2132018368;
    /**
     * Two unused values sit on each side of this field: 2132018369 and 2132018370 before it,
     * 2132018372 and 2132018373 after it. It shares the weather_in_x ending with
     * notification_weather_in_x at 2132018016 and weather_title_weather_in_x at 2132018507, yet
     * each of the three is its own id.
     */
    public static int small_weather_title_weather_in_x = 2132018371;
    public static int sorting_alphabetical = 2132018374;
    public static int sorting_distance = 2132018375;
    /**
     * 2132018376 is unused before this field, and 2132018387 and 2132018388 are unused after
     * store_rating_hint_title.
     */
    public static int stop_download_dialog_cancel = 2132018377;
    public static int stop_download_dialog_description = 2132018378;
    public static int stop_download_dialog_title = 2132018379;
    public static int store_rating_feedback_mail = 2132018380;
    public static int store_rating_feedback_mail_subject = 2132018381;
    public static int store_rating_hint_button_feedback = 2132018382;
    public static int store_rating_hint_button_later = 2132018383;
    public static int store_rating_hint_button_rate = 2132018384;
    public static int store_rating_hint_description = 2132018385;
    public static int store_rating_hint_title = 2132018386;
    public static int survey_button_accept = 2132018389;
    public static int survey_card_button_noThanks = 2132018390;
    public static int survey_popup_button_later = 2132018391;
    public static int survey_popup_description = 2132018392;
    public static int survey_popup_estimate = 2132018393;
    public static int survey_popup_title = 2132018394;
    /**
     * Eight values, 2132018395 to 2132018402, are unused before this field. From here to
     * trips_continue_button at 2132018463 the ids run without a gap, 61 fields.
     */
    public static int toast_copied_to_clipboard = 2132018403;
    public static int toc_change_screen_checkbox_link_text = 2132018404;
    public static int toc_change_screen_checkbox_text = 2132018405;
    public static int toc_change_screen_title = 2132018406;
    public static int tourset_migration_bookmark_list = 2132018407;
    public static int transition_name_fullscreen_gallery_background = 2132018408;
    public static int transition_name_fullscreen_gallery_close_button = 2132018409;
    public static int transition_name_fullscreen_gallery_image = 2132018410;
    public static int travel_portal_url = 2132018411;
    public static int trip_add_x_to_trip = 2132018412;
    public static int trip_bottom_sheet_add_to_segment = 2132018413;
    public static int trip_bottom_sheet_new_trip = 2132018414;
    public static int trip_bottom_sheet_remove_from_segment = 2132018415;
    public static int trip_delete_confirm = 2132018416;
    public static int trip_delete_description = 2132018417;
    public static int trip_delete_dialog_title = 2132018418;
    public static int trip_details_country_name_germany = 2132018419;
    public static int trip_details_date_fallback = 2132018420;
    public static int trip_details_menu_edit = 2132018421;
    public static int trip_details_route_to_destination = 2132018422;
    public static int trip_edit_segment_timeframe_empty_error = 2132018423;
    public static int trip_edit_segment_timeframe_hint = 2132018424;
    public static int trip_edit_title_hint = 2132018425;
    public static int trip_header_past = 2132018426;
    public static int trip_header_past_subtitle = 2132018427;
    public static int trip_header_upcoming = 2132018428;
    public static int trip_header_upcoming_subtitle = 2132018429;
    /**
     * The four trip_headline_day_ suffixes sort as 0, 1_less, 2_less, ongoing, because digits come
     * before letters, which gives 2132018430 to 2132018433.
     */
    public static int trip_headline_day_0 = 2132018430;
    public static int trip_headline_day_1_less = 2132018431;
    public static int trip_headline_day_2_less = 2132018432;
    public static int trip_headline_day_ongoing = 2132018433;
    public static int trip_item_actionSheet_delete = 2132018434;
    public static int trip_item_actionSheet_delete_from_list = 2132018435;
    public static int trip_item_actionSheet_delete_from_trip = 2132018436;
    public static int trip_item_actionSheet_deleted_message = 2132018437;
    public static int trip_item_actionSheet_download_offline = 2132018438;
    public static int trip_item_actionSheet_edit = 2132018439;
    public static int trip_item_actionSheet_open = 2132018440;
    public static int trip_item_actionSheet_remove_offline = 2132018441;
    public static int trip_item_actionSheet_return = 2132018442;
    public static int trip_item_actionSheet_update_offline = 2132018443;
    /**
     * full sorts before same_month and same_year, which gives 2132018444 to 2132018446. same_month
     * precedes same_year because m sorts before y.
     */
    public static int trip_item_date_format_full = 2132018444;
    public static int trip_item_date_format_same_month = 2132018445;
    public static int trip_item_date_format_same_year = 2132018446;
    public static int trip_list_no_data = 2132018447;
    public static int trip_list_no_data_description = 2132018448;
    public static int trip_list_no_data_description_logged_out = 2132018449;
    public static int trip_login_hint = 2132018450;
    public static int trip_map_section_header_description = 2132018451;
    public static int trip_map_section_header_title = 2132018452;
    public static int trip_notification_permission_dialog_massage = 2132018453;
    public static int trip_notification_permission_dialog_title = 2132018454;
    public static int trip_offline = 2132018455;
    public static int trip_plan_new_trip_button = 2132018456;
    public static int trip_recommended_pois_subtitle = 2132018457;
    public static int trip_recommended_pois_title = 2132018458;
    public static int trip_saved_map_subtitle = 2132018459;
    public static int trip_saved_map_title = 2132018460;
    public static int trip_saved_pois_title = 2132018461;
    public static int trip_transportation_hint = 2132018462;
    public static int trips_continue_button = 2132018463;
    /**
     * 2132018464 before undo and 2132018466 to 2132018468 after it are unused.
     */
    public static int undo = 2132018465;
    public static int version_info = 2132018469;
    public static int version_info_copied_to_clipboard = 2132018470;
    public static int version_info_title = 2132018471;
    public static int video_tutorials_title = 2132018472;
    /**
     * 34 values, 2132018473 to 2132018506, are unused before this field, and eight, 2132018508 to
     * 2132018515, after it.
     */
    public static int weather_title_weather_in_x = 2132018507;
    public static int weather_your_location = 2132018516;
    public static int web_view_agb_title = 2132018517;
    public static int web_view_imprint_title = 2132018518;
    public static int web_view_legal_privacy_title = 2132018519;
    /**
     * The eight weekday_ fields, 2132018521 to 2132018528, are in alphabetical order, not calendar
     * order, so adding an offset to weekday_monday gives the wrong day: 2132018523 + 1 =
     * 2132018524 is weekday_saturday. 2132018520, before the group, is unused.
     */
    public static int weekday_friday = 2132018521;
    public static int weekday_holiday = 2132018522;
    public static int weekday_monday = 2132018523;
    public static int weekday_saturday = 2132018524;
    public static int weekday_sunday = 2132018525;
    public static int weekday_thursday = 2132018526;
    public static int weekday_tuesday = 2132018527;
    public static int weekday_wednesday = 2132018528;
    public static int wheel_label = 2132018529;
    public static int widget_removed = 2132018530;
    /**
     * This is the last field and the highest id. The nine values 2132018531 to 2132018539, between
     * widget_removed and this field, are unused.
     */
    public static int x_favorites = 2132018540;
}
