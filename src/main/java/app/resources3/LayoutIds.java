/*
 * Maps each name to an int id written in hex. Every id shares the upper half 0x7f0d, and the lower
 * half rises with declaration order, from 0x001c for activity_activate_coupon to 0x01c1 for
 * search_edit_view. Names are declared in ASCII order, so each prefix group such as activity_,
 * dialog_, element_ and fragment_ forms one unbroken block of declarations. The 205 fields are
 * spread over 422 possible values, which leaves 217 without a name, so an id can't be found by
 * counting from a neighbour. The fields are static but not final, so they are not compile-time
 * constants: the compiler does not inline them, and they cannot be case labels in a switch.
 */
package app.resources3;

public abstract class LayoutIds {
  public static int activity_activate_coupon = 0x7f0d001c;

  public static int activity_changelog = 0x7f0d001d;

  /**
   * 0x7f0d001e and 0x7f0d001f, between activity_changelog and this field, belong to no name here.
   */
  public static int activity_coupon_checkout = 0x7f0d0020;

  public static int activity_delete_user_account = 0x7f0d0021;

  public static int activity_edit_custom_poi = 0x7f0d0022;

  public static int activity_edit_trip = 0x7f0d0023;

  public static int activity_edit_trip_transportation = 0x7f0d0024;

  public static int activity_expired_tickets = 0x7f0d0025;

  /**
   * 0x7f0d0026 is skipped before this field, and 0x7f0d002f is skipped before activity_misc
   * further down.
   */
  public static int activity_fragment = 0x7f0d0027;

  public static int activity_fullscreen_loading = 0x7f0d0028;

  public static int activity_gallery_fullscreen = 0x7f0d0029;

  public static int activity_gallery_list = 0x7f0d002a;

  public static int activity_gpx_navigation = 0x7f0d002b;

  public static int activity_login_reminder = 0x7f0d002c;

  public static int activity_main = 0x7f0d002d;

  public static int activity_manage_subscriptions = 0x7f0d002e;

  public static int activity_misc = 0x7f0d0030;

  public static int activity_new_bookmark_list = 0x7f0d0031;

  public static int activity_offline_contents = 0x7f0d0032;

  public static int activity_on_boarding_app_tour = 0x7f0d0033;

  public static int activity_on_boarding_profiling_tour = 0x7f0d0034;

  public static int activity_pick_location_map = 0x7f0d0035;

  public static int activity_poi_details = 0x7f0d0036;

  public static int activity_poi_list = 0x7f0d0037;

  public static int activity_poi_list_map = 0x7f0d0038;

  public static int activity_poi_map = 0x7f0d0039;

  public static int activity_profiling = 0x7f0d003a;

  public static int activity_profiling_overview = 0x7f0d003b;

  public static int activity_restore_ticket_with_bank_code = 0x7f0d003c;

  public static int activity_restore_tickets = 0x7f0d003d;

  public static int activity_search = 0x7f0d003e;

  public static int activity_setting = 0x7f0d003f;

  public static int activity_splash = 0x7f0d0040;

  /**
   * 0x7f0d0041 is skipped between activity_splash and this field.
   */
  public static int activity_ticket_purchase_tutorial = 0x7f0d0042;

  public static int activity_tickets_overview = 0x7f0d0043;

  public static int activity_toc_change = 0x7f0d0044;

  public static int activity_transparent = 0x7f0d0045;

  public static int activity_trip_destination_main_map = 0x7f0d0046;

  public static int activity_trip_details = 0x7f0d0047;

  public static int activity_trip_offline_download = 0x7f0d0048;

  public static int activity_trip_offline_map_preview = 0x7f0d0049;

  /**
   * Four values, 0x7f0d004a to 0x7f0d004d, are skipped before this field.
   * activity_web_view_document sorts before activity_webview because the underscore, 0x5F, is
   * below v, 0x76.
   */
  public static int activity_web_view_document = 0x7f0d004e;

  public static int activity_webview = 0x7f0d004f;

  /**
   * After activity_webview at 0x7f0d004f the next id is 0x7f0d0070, so the 32 values 0x7f0d0050 to
   * 0x7f0d006f have no name here.
   */
  public static int dialog_add_custom_poi_on_map = 0x7f0d0070;

  public static int dialog_alert_custom_text = 0x7f0d0071;

  /**
   * 0x7f0d0072 to 0x7f0d0075 are skipped between dialog_alert_custom_text and this first element_
   * field. The element_ names then fill 0x7f0d0076 to 0x7f0d0108 with only a few gaps.
   */
  public static int element_ad_banner = 0x7f0d0076;

  public static int element_adac_edit_text = 0x7f0d0077;

  public static int element_borderless_icon_text_button = 0x7f0d0078;

  public static int element_bottomsheet_handle = 0x7f0d0079;

  public static int element_camping_type_filter_bar = 0x7f0d007a;

  public static int element_carousel_pois = 0x7f0d007b;

  public static int element_category_image = 0x7f0d007c;

  public static int element_changelog_change = 0x7f0d007d;

  /**
   * element_d_ticket_item at 0x7f0d007e sorts before element_destination_distance at 0x7f0d007f
   * because the underscore is below e. The element_dticket_ names are a separate spelling with
   * their own ids, starting at 0x7f0d0083.
   */
  public static int element_d_ticket_item = 0x7f0d007e;

  public static int element_destination_distance = 0x7f0d007f;

  /**
   * 0x7f0d0080 is skipped before this field and 0x7f0d0082 after it.
   */
  public static int element_distance_info = 0x7f0d0081;

  public static int element_dticket_benefits = 0x7f0d0083;

  public static int element_dticket_overview_banner = 0x7f0d0084;

  public static int element_dticket_tutorial_step = 0x7f0d0085;

  public static int element_edit_trip_date_picker = 0x7f0d0086;

  public static int element_edit_trip_new_poi = 0x7f0d0087;

  public static int element_edit_trip_poi_item = 0x7f0d0088;

  public static int element_empty_priority = 0x7f0d0089;

  public static int element_empty_profile = 0x7f0d008a;

  public static int element_expandable_text_view = 0x7f0d008b;

  public static int element_expired_tickets_header = 0x7f0d008c;

  public static int element_explore_filter_bar = 0x7f0d008d;

  public static int element_explore_filter_button = 0x7f0d008e;

  public static int element_explore_offline_mode = 0x7f0d008f;

  public static int element_faq_item = 0x7f0d0090;

  public static int element_favorites_list_item = 0x7f0d0091;

  public static int element_favorites_new_custom_poi_item = 0x7f0d0092;

  public static int element_favorites_new_list_item = 0x7f0d0093;

  public static int element_filter_bar = 0x7f0d0094;

  public static int element_filter_option = 0x7f0d0095;

  public static int element_gallery_embedded = 0x7f0d0096;

  public static int element_general_notice = 0x7f0d0097;

  public static int element_generic_action = 0x7f0d0098;

  public static int element_horizontal_show_more_button = 0x7f0d0099;

  public static int element_list_header_parent = 0x7f0d009a;

  public static int element_loadable_image_view = 0x7f0d009b;

  public static int element_main_list_title_header = 0x7f0d009c;

  public static int element_map_poi_list_header = 0x7f0d009d;

  public static int element_media_fullscreen_image = 0x7f0d009e;

  public static int element_media_fullscreen_video = 0x7f0d009f;

  public static int element_media_image = 0x7f0d00a0;

  public static int element_media_show_more = 0x7f0d00a1;

  public static int element_media_video = 0x7f0d00a2;

  public static int element_menu_greeting = 0x7f0d00a3;

  public static int element_menu_login = 0x7f0d00a4;

  public static int element_menu_option = 0x7f0d00a5;

  public static int element_menu_section = 0x7f0d00a6;

  public static int element_offline_content_item = 0x7f0d00a7;

  public static int element_offline_contents = 0x7f0d00a8;

  public static int element_on_boarding_message = 0x7f0d00a9;

  public static int element_on_boarding_profile_counter = 0x7f0d00aa;

  public static int element_opening_hour = 0x7f0d00ab;

  public static int element_opening_hour_season_info = 0x7f0d00ac;

  public static int element_opening_hour_single_info = 0x7f0d00ad;

  public static int element_poi_carousel_list = 0x7f0d00ae;

  public static int element_poi_carousel_list_empty = 0x7f0d00af;

  public static int element_poi_category_navigation = 0x7f0d00b0;

  /**
   * The element_poi_detail_ names, 0x7f0d00b1 and 0x7f0d00b2, come before every
   * element_poi_details_ name from 0x7f0d00b3 on, because the underscore sorts below s.
   */
  public static int element_poi_detail_coordinate = 0x7f0d00b1;

  public static int element_poi_detail_route = 0x7f0d00b2;

  public static int element_poi_details_address = 0x7f0d00b3;

  public static int element_poi_details_contact_info = 0x7f0d00b4;

  public static int element_poi_details_data_provider = 0x7f0d00b5;

  public static int element_poi_details_description = 0x7f0d00b6;

  public static int element_poi_details_gallery = 0x7f0d00b7;

  public static int element_poi_details_general_long_info = 0x7f0d00b8;

  public static int element_poi_details_header = 0x7f0d00b9;

  public static int element_poi_details_map = 0x7f0d00ba;

  public static int element_poi_details_opening_hour = 0x7f0d00bb;

  public static int element_poi_details_opening_hour_expandable = 0x7f0d00bc;

  public static int element_poi_details_pricing = 0x7f0d00bd;

  public static int element_poi_details_pricing_expandable = 0x7f0d00be;

  public static int element_poi_details_tour = 0x7f0d00bf;

  public static int element_poi_details_tour_single_info = 0x7f0d00c0;

  public static int element_poi_details_tour_single_info_long = 0x7f0d00c1;

  public static int element_poi_direction_tour = 0x7f0d00c2;

  public static int element_poi_favourite_button = 0x7f0d00c3;

  public static int element_poi_info = 0x7f0d00c4;

  public static int element_poi_large_list = 0x7f0d00c5;

  public static int element_poi_quick_navigation_item = 0x7f0d00c6;

  public static int element_poi_search_bar = 0x7f0d00c7;

  public static int element_poi_search_result = 0x7f0d00c8;

  public static int element_poi_small_list = 0x7f0d00c9;

  public static int element_poi_special_large_list = 0x7f0d00ca;

  public static int element_pois_horizontal_container = 0x7f0d00cb;

  public static int element_popular_destination_item = 0x7f0d00cc;

  public static int element_pricing_season_info = 0x7f0d00cd;

  public static int element_pricing_single_info = 0x7f0d00ce;

  public static int element_profiling_card = 0x7f0d00cf;

  public static int element_restore_tickets_banner = 0x7f0d00d0;

  /**
   * 0x7f0d00d1 is skipped before this field, and 0x7f0d00d5 is skipped before
   * element_shared_adac_map_view.
   */
  public static int element_search_current_locaion = 0x7f0d00d2;

  public static int element_search_edit_view = 0x7f0d00d3;

  public static int element_search_history_header = 0x7f0d00d4;

  public static int element_shared_adac_map_view = 0x7f0d00d6;

  public static int element_shared_bottomsheet = 0x7f0d00d7;

  public static int element_shared_bottomsheet_action = 0x7f0d00d8;

  public static int element_shared_bottomsheet_checkbox = 0x7f0d00d9;

  public static int element_shared_bottomsheet_confirmation = 0x7f0d00da;

  public static int element_shared_bottomsheet_confirmation_vh = 0x7f0d00db;

  public static int element_shared_bottomsheet_destination = 0x7f0d00dc;

  public static int element_shared_bottomsheet_distance = 0x7f0d00dd;

  public static int element_shared_bottomsheet_header = 0x7f0d00de;

  public static int element_shared_bottomsheet_new_item = 0x7f0d00df;

  public static int element_shared_bottomsheet_poi_options_header = 0x7f0d00e0;

  public static int element_shared_bottomsheet_radio_group = 0x7f0d00e1;

  public static int element_shared_bottomsheet_trip = 0x7f0d00e2;

  public static int element_shared_bottomsheet_trip_preferred = 0x7f0d00e3;

  public static int element_shared_category_bar = 0x7f0d00e4;

  public static int element_shared_divider = 0x7f0d00e5;

  public static int element_shared_empty_space = 0x7f0d00e6;

  public static int element_shared_empty_state = 0x7f0d00e7;

  public static int element_shared_empty_state_vh = 0x7f0d00e8;

  public static int element_shared_error_state_vh = 0x7f0d00e9;

  /**
   * 0x7f0d00ea is skipped before this field. 0x7f0d00ed and 0x7f0d00ee are skipped before
   * element_shared_location_hint_vh, and 0x7f0d00f3 before element_sort_switch.
   */
  public static int element_shared_large_divider = 0x7f0d00eb;

  public static int element_shared_load_more = 0x7f0d00ec;

  public static int element_shared_location_hint_vh = 0x7f0d00ef;

  public static int element_shared_offline_mode_vh = 0x7f0d00f0;

  public static int element_shared_profiling_hint_vh = 0x7f0d00f1;

  public static int element_show_more_large_list = 0x7f0d00f2;

  public static int element_sort_switch = 0x7f0d00f4;

  public static int element_subscription_actions = 0x7f0d00f5;

  public static int element_survey_card = 0x7f0d00f6;

  public static int element_ticket_benefit = 0x7f0d00f7;

  public static int element_ticket_report_problem = 0x7f0d00f8;

  public static int element_tickets_section_header = 0x7f0d00f9;

  public static int element_toolbar_main = 0x7f0d00fa;

  public static int element_tour_duration = 0x7f0d00fb;

  public static int element_trip_add_to_trip = 0x7f0d00fc;

  public static int element_trip_list_header = 0x7f0d00fd;

  public static int element_trip_list_item = 0x7f0d00fe;

  public static int element_trip_list_item_content = 0x7f0d00ff;

  public static int element_trip_list_item_small = 0x7f0d0100;

  public static int element_trip_list_new_item = 0x7f0d0101;

  public static int element_trip_map = 0x7f0d0102;

  public static int element_trip_map_section = 0x7f0d0103;

  public static int element_trip_more_suggestions_header = 0x7f0d0104;

  public static int element_trip_poi_list = 0x7f0d0105;

  public static int element_trip_poi_list_summery = 0x7f0d0106;

  public static int element_trip_recommended_pois = 0x7f0d0107;

  public static int element_tutorial_video = 0x7f0d0108;

  /**
   * Seventeen values, 0x7f0d0109 to 0x7f0d0119, are skipped between element_tutorial_video and
   * this first fragment_ field.
   */
  public static int fragment_bookmark_lists = 0x7f0d011a;

  public static int fragment_bottom_sheet_ticket_data_entry = 0x7f0d011b;

  public static int fragment_bottom_sheet_ticket_inspection = 0x7f0d011c;

  /**
   * 0x7f0d011d to 0x7f0d0120 are skipped before this field. The fragment_ block has two later
   * gaps, 0x7f0d0129 to 0x7f0d012b and 0x7f0d012e to 0x7f0d0131.
   */
  public static int fragment_dialog_coupon_sucessful_purchase = 0x7f0d0121;

  public static int fragment_dialog_feature_intro_d_ticket = 0x7f0d0122;

  public static int fragment_dialog_profile_category_rating = 0x7f0d0123;

  public static int fragment_dialog_survey_reminder = 0x7f0d0124;

  public static int fragment_explore_nearby = 0x7f0d0125;

  public static int fragment_main_map = 0x7f0d0126;

  public static int fragment_main_menu = 0x7f0d0127;

  public static int fragment_main_trips = 0x7f0d0128;

  public static int fragment_misc_content = 0x7f0d012c;

  public static int fragment_misc_home = 0x7f0d012d;

  public static int fragment_on_boarding_information_privacy = 0x7f0d0132;

  public static int fragment_on_boarding_video = 0x7f0d0133;

  public static int fragment_trip_destination_detail = 0x7f0d0134;

  /**
   * Nine values, 0x7f0d0135 to 0x7f0d013d, are skipped before this field, and 0x7f0d0140 and
   * 0x7f0d0141 are skipped after layout_card_info_on_map.
   */
  public static int item_online_trips_hint = 0x7f0d013e;

  public static int layout_card_info_on_map = 0x7f0d013f;

  public static int layout_shared_custom_message = 0x7f0d0142;

  /**
   * Seventeen values, 0x7f0d0143 to 0x7f0d0153, are skipped before this field.
   */
  public static int login_hint_list_item = 0x7f0d0154;

  /**
   * This is the highest id in the class. The 108 values 0x7f0d0155 to 0x7f0d01c0, after
   * login_hint_list_item, have no name here.
   */
  public static int search_edit_view = 0x7f0d01c1;
}
