/*
 * Holds a flat table of named integer IDs for images, icons, backgrounds and shapes, kept as
 * public static fields on one class so that other code reads them by name, such as
 * DrawableIds.ic_search. The class has no methods or logic. Each member is a plain int that gets
 * its initializer value when the class is first initialized, and nothing here checks, groups or
 * looks the values up. The fields are not final, so a caller reads the current value at run time
 * rather than keeping its own copy, and any code may overwrite one. All values lie between
 * 2131230841 and 2131231642, a span of 801, and their order in the source only partly follows
 * their numeric order.
 */
package app.resources3;

/**
 * Declared abstract with no abstract methods, so it cannot be created with new and serves only as
 * a holder of static fields. Because no field is final, none is a constant expression, so none can
 * be a case label in a switch and code choosing among them must compare with if and else. An
 * assignment anywhere, such as DrawableIds.ic_search = 0, changes what every later reader sees.
 */
public abstract class DrawableIds {

	/**
	 * The two ad banner IDs are adjacent, 2131230841 and 2131230842, and the first is the smallest
	 * value in the class.
	 */
	public static int ad_flight_banner = 2131230841;
	public static int ad_international_insurance_banner = 2131230842;

	/**
	 * Twelve category IDs run one apart in declaration order, from category_a1_natur at 2131230890
	 * to category_e2_familie at 2131230901, so 2131230890 plus 11 gives the last one. That run
	 * comes only from the current initializers. Reassigning or inserting a field breaks any
	 * arithmetic over it, and nothing here computes or checks such offsets.
	 */
	public static int category_a1_natur = 2131230890;
	public static int category_a2_genuss = 2131230891;
	public static int category_a3_sonne_waerme = 2131230892;
	public static int category_a4_faulenzen_zeithaben = 2131230893;
	public static int category_b1_land_leute = 2131230894;
	public static int category_b2_kultur = 2131230895;
	public static int category_c1_sport = 2131230896;
	public static int category_c2_gesundheit = 2131230897;
	public static int category_d1_spass = 2131230898;
	public static int category_d2_entdecken_risiko = 2131230899;
	public static int category_e1_zeitzu_zweit = 2131230900;
	public static int category_e2_familie = 2131230901;

	/**
	 * ic_close_vector sits apart from the other close icons in the source, yet its value
	 * 2131231107 falls between ic_close_circle_outline_black_secondary at 2131231105 and
	 * ic_close_white at 2131231108.
	 */
	public static int ic_close_vector = 2131231107;

	/**
	 * bottom_sheet_background, at 2131230864, is smaller than every ic_ value but larger than both
	 * ad banners, another case where position in the source says nothing about the value.
	 */
	public static int bottom_sheet_background = 2131230864;

	/**
	 * These two lead the icon block but are out of numeric order. ic_crop_free_black_secondary is
	 * 2131231113, between ic_compass_black_secondary at 2131231110 and ic_cross_hair_gps_black at
	 * 2131231114. ic_play_circle is 2131231273, one above ic_play at 2131231272. From
	 * ic_account_black_primary through the last image_ field, the values rise with each
	 * declaration.
	 */
	public static int ic_crop_free_black_secondary = 2131231113;
	public static int ic_play_circle = 2131231273;
	public static int ic_account_black_primary = 2131230982;
	public static int ic_account_circle = 2131230984;
	public static int ic_adac_data_provider = 2131230988;
	public static int ic_adac_loading = 2131230989;
	public static int ic_add_trip = 2131230991;
	public static int ic_airplane_black_primary = 2131230992;
	public static int ic_airplane_black_secondary = 2131230993;
	public static int ic_alert = 2131230995;
	public static int ic_arrow_distance_black_secondary = 2131231008;
	/**
	 * ic_arrow_left is 2131231012 and ic_arrow_left_black_secondary is 2131231014, a gap of two,
	 * so no ID here can be found by adding a fixed step to its neighbour.
	 */
	public static int ic_arrow_left = 2131231012;
	public static int ic_arrow_left_black_secondary = 2131231014;
	public static int ic_arrow_top_left_black_secondary = 2131231017;
	public static int ic_arrow_white_primary = 2131231019;
	public static int ic_arrows_menu_down = 2131231020;
	public static int ic_bank = 2131231023;
	public static int ic_benefit = 2131231024;
	public static int ic_bike_black_primary = 2131231025;
	public static int ic_bike_black_secondary = 2131231026;
	public static int ic_bookmark = 2131231027;
	public static int ic_bookmark_filled_black_secondary = 2131231028;
	public static int ic_bookmark_outline = 2131231029;
	public static int ic_bookmark_outline_primary = 2131231030;
	public static int ic_briefcase = 2131231031;
	public static int ic_briefcase_black_primary = 2131231032;
	public static int ic_briefcase_black_secondary = 2131231033;
	public static int ic_briefcase_off = 2131231034;
	public static int ic_briefcase_on = 2131231035;
	public static int ic_briefcase_plus_2_black_primary = 2131231036;
	public static int ic_briefcase_plus_2_black_secondary = 2131231037;
	public static int ic_briefcase_plus_black_secondary = 2131231038;
	public static int ic_briefcase_yellow_primary = 2131231039;
	public static int ic_bug_black_secondary = 2131231040;
	public static int ic_buildings = 2131231042;
	public static int ic_bungalow_black_secondary = 2131231043;
	public static int ic_burger_menu = 2131231044;
	public static int ic_burger_menu_secondary = 2131231046;
	public static int ic_bus_black_primary = 2131231047;
	public static int ic_bus_black_secondary = 2131231048;
	public static int ic_calendar = 2131231050;
	public static int ic_calendar_black_primary = 2131231051;
	public static int ic_calendar_black_secondary = 2131231052;
	public static int ic_calendar_clock = 2131231053;
	public static int ic_calendar_marker_black_secondary = 2131231054;
	public static int ic_camping_pitch_black_secondary = 2131231061;
	public static int ic_campsite_black_primary = 2131231062;
	public static int ic_campsite_black_secondary = 2131231063;
	public static int ic_car_black_primary = 2131231064;
	public static int ic_car_black_secondary = 2131231065;
	public static int ic_caravan_black_primary = 2131231067;
	public static int ic_caravan_black_secondary = 2131231068;
	public static int ic_category_seekbar_thumb = 2131231069;
	public static int ic_check_black_primary = 2131231074;
	public static int ic_check_black_secondary = 2131231075;
	public static int ic_checkbox_checked = 2131231078;
	public static int ic_checkbox_checked_disabled = 2131231079;
	public static int ic_checkbox_unchecked = 2131231081;
	public static int ic_checkmark_green = 2131231082;
	public static int ic_chevron_left_black_primary = 2131231086;
	public static int ic_chevron_right = 2131231088;
	public static int ic_clear = 2131231094;
	public static int ic_climbing = 2131231096;
	public static int ic_clock = 2131231097;

	public static int ic_close_circle_outline_black_secondary = 2131231105;
	public static int ic_close_white = 2131231108;
	public static int ic_compass_black_primary = 2131231109;
	public static int ic_compass_black_secondary = 2131231110;

	public static int ic_cross_hair_gps_black = 2131231114;

	public static int ic_data_privacy_black_secondary = 2131231118;
	public static int ic_data_protection_black_secondary = 2131231120;
	public static int ic_dayplans_saved_off = 2131231121;
	public static int ic_dayplans_saved_off_black_seondary = 2131231122;
	public static int ic_dayplans_saved_on = 2131231123;
	public static int ic_delete_black_secondary = 2131231124;
	public static int ic_deutschland_ticket_black_secondary = 2131231126;
	public static int ic_directions_black = 2131231127;
	public static int ic_directions_black_secondary = 2131231129;
	public static int ic_dots_horizontal_black_secondary = 2131231131;
	public static int ic_download_complete = 2131231133;
	public static int ic_download_error_black_primary = 2131231134;

	public static int ic_earth_black_secondary = 2131231137;
	public static int ic_email_black_secondary = 2131231139;
	public static int ic_error_outline_black_secondary = 2131231142;

	public static int ic_explore_off = 2131231144;
	public static int ic_explore_off_map = 2131231145;
	public static int ic_explore_on = 2131231146;
	public static int ic_false_info_filled_black_secondary = 2131231148;
	public static int ic_file_download_black_10 = 2131231155;
	public static int ic_file_download_black_primary = 2131231156;
	public static int ic_file_download_black_secondary = 2131231157;
	public static int ic_food = 2131231161;
	public static int ic_grading_black_secondary = 2131231166;
	public static int ic_heart_outline = 2131231167;
	public static int ic_heart_yellow_primary = 2131231168;
	public static int ic_help_black_secondary = 2131231169;
	public static int ic_hotels = 2131231171;
	public static int ic_image = 2131231172;

	public static int ic_information_filled_black_secondary = 2131231176;
	public static int ic_inner_city = 2131231177;
	public static int ic_list_bullet_black_secondary = 2131231184;
	public static int ic_list_bullet_yellow_primary = 2131231185;
	public static int ic_local_activity_black_seondary = 2131231186;
	public static int ic_location_current_black_secondary = 2131231187;
	public static int ic_location_off_current_black_secondary = 2131231188;
	public static int ic_location_picker_pin = 2131231189;
	public static int ic_location_tilted_black_secondary = 2131231190;
	public static int ic_lock_black_secondary = 2131231192;
	public static int ic_login_black_secondary = 2131231194;

	public static int ic_logout_black_secondary = 2131231198;

	public static int ic_magnify_black_primary = 2131231202;
	public static int ic_magnify_black_secondary = 2131231203;
	public static int ic_map_black_secondary = 2131231205;
	public static int ic_map_pin_red_primary = 2131231210;
	/**
	 * The four marker background variants are consecutive, 2131231211 to 2131231214, but in the
	 * order plain, bookmarked, bookmarked disabled, disabled. The disabled form is therefore no
	 * fixed offset from its enabled form: the offset is 3 for plain and 1 for bookmarked.
	 */
	public static int ic_marker_background = 2131231211;
	public static int ic_marker_background_bookmarked = 2131231212;
	public static int ic_marker_background_bookmarked_disabled = 2131231213;
	public static int ic_marker_background_disabled = 2131231214;
	public static int ic_mask_layer_bookmark = 2131231215;
	public static int ic_mask_layer_productline = 2131231216;
	public static int ic_masks = 2131231217;
	public static int ic_membership_add_black_secondary = 2131231220;
	public static int ic_membership_card_black_secondary = 2131231223;
	public static int ic_menu_off = 2131231225;
	public static int ic_menu_on = 2131231226;
	public static int ic_message_alert_black_primary = 2131231227;
	public static int ic_money_black_primary = 2131231232;
	public static int ic_more_hor = 2131231233;
	public static int ic_more_images = 2131231234;
	public static int ic_more_vert = 2131231235;
	public static int ic_motorbike_black_primary = 2131231236;
	public static int ic_motorbike_black_secondary = 2131231237;
	public static int ic_navigation_explore = 2131231243;
	public static int ic_navigation_favorites = 2131231244;
	public static int ic_navigation_menu = 2131231245;
	public static int ic_navigation_place = 2131231246;
	public static int ic_navigation_travel = 2131231247;
	public static int ic_near_me_black_secondary = 2131231248;
	public static int ic_new_releases_black_secondary = 2131231249;
	public static int ic_next_black_secondary = 2131231250;
	public static int ic_no_connection_black_primary = 2131231251;
	public static int ic_no_connection_black_secondary = 2131231252;
	public static int ic_open_in_browser = 2131231254;
	public static int ic_open_in_new = 2131231255;
	public static int ic_open_navigation_black_secondary = 2131231256;
	public static int ic_pager_dot_grey = 2131231257;
	public static int ic_pannenhilfe_black_secondary = 2131231258;
	public static int ic_pause = 2131231259;
	public static int ic_phone_black_secondary = 2131231264;
	public static int ic_pin_sticky_yellow_primary = 2131231266;
	public static int ic_place_black_secondary = 2131231267;
	public static int ic_place_off = 2131231268;
	public static int ic_place_off_black_secondary = 2131231269;
	public static int ic_place_on = 2131231270;
	public static int ic_place_on_boarding = 2131231271;
	public static int ic_play = 2131231272;
	public static int ic_plus_circle_black_secondary = 2131231279;
	public static int ic_poi_category_place = 2131231281;
	public static int ic_position_black = 2131231282;
	public static int ic_position_black_secondary = 2131231283;
	public static int ic_preferred_trip_add = 2131231284;
	public static int ic_preferred_trip_remove = 2131231285;
	public static int ic_recommended = 2131231289;
	public static int ic_refresh = 2131231290;
	public static int ic_refresh_black_secondary = 2131231291;
	public static int ic_remove_recommendation_black_secondary = 2131231292;
	public static int ic_reset_black_secondary = 2131231293;
	public static int ic_restaurant_black_secondary = 2131231294;
	public static int ic_route_start = 2131231297;
	public static int ic_run = 2131231298;
	public static int ic_search = 2131231302;
	public static int ic_search_black_secondary = 2131231304;
	public static int ic_search_clear = 2131231305;
	public static int ic_search_indicator = 2131231306;
	public static int ic_searchbar_background_grey = 2131231307;
	public static int ic_searchbar_background_white = 2131231308;
	public static int ic_sell_secondary = 2131231309;
	public static int ic_share_black_secondary = 2131231317;
	public static int ic_ship_black_primary = 2131231318;
	public static int ic_ship_black_secondary = 2131231319;
	public static int ic_shopping = 2131231320;
	public static int ic_sign = 2131231321;
	public static int ic_star_black_primary = 2131231325;
	public static int ic_star_border_black_secondary = 2131231326;
	public static int ic_star_face = 2131231327;
	public static int ic_swipe_white_primary = 2131231328;
	public static int ic_text_big_black_secondary = 2131231329;
	public static int ic_text_small_black_secondary = 2131231331;
	public static int ic_thumb_down_circle_red_primary = 2131231332;
	public static int ic_thumb_down_red_primary = 2131231333;
	public static int ic_thumb_down_white_primary = 2131231334;
	public static int ic_thumb_up_black_primary = 2131231335;
	public static int ic_thumb_up_black_secondary = 2131231336;
	public static int ic_thumb_up_circle_yellow_primary = 2131231337;
	public static int ic_thumb_up_yellow_primary = 2131231338;
	public static int ic_ticket_dicount = 2131231339;
	public static int ic_ticket_release_black_secondary = 2131231340;
	public static int ic_timer_black_secondary = 2131231341;
	public static int ic_touch_black_secondary = 2131231342;
	public static int ic_tour_car = 2131231343;
	public static int ic_tour_filter_black_secondary = 2131231344;
	public static int ic_tour_winter = 2131231345;
	public static int ic_tracking_black_secondary = 2131231346;
	public static int ic_train_black_primary = 2131231350;
	public static int ic_train_black_secondary = 2131231351;
	public static int ic_tree = 2131231352;
	public static int ic_virus_black_secondary = 2131231355;
	public static int ic_visibility_black_secondary = 2131231356;
	public static int ic_walk_black_primary = 2131231357;
	public static int ic_walk_black_secondary = 2131231358;

	/**
	 * After ic_walk_black_secondary at 2131231358 the next value is 2131231406, a jump of 48. From
	 * 2131231411 the icon_ and image_ fields then rise one at a time up to 2131231426.
	 */
	public static int ic_widgets_secondary = 2131231406;
	public static int ic_wireless_black_tertiary = 2131231411;
	public static int icon_download_complete_grey = 2131231412;
	public static int icon_offline_download_circle = 2131231413;
	public static int icon_offline_update_downloaded = 2131231414;
	public static int icon_offline_update_downloaded_grey = 2131231415;
	public static int image_d_ticket_active_ticket = 2131231416;
	public static int image_d_ticket_background = 2131231417;
	public static int image_d_ticket_benefit_background = 2131231418;
	public static int image_d_ticket_feature_background = 2131231419;
	public static int image_d_ticket_inactive_ticket = 2131231420;
	public static int image_d_ticket_restore_banner = 2131231421;
	public static int image_entdecken_on_boarding = 2131231422;
	public static int image_karte_on_boarding = 2131231423;
	public static int image_onboard_profiling = 2131231424;
	public static int image_profile_hint = 2131231425;
	public static int image_reisen_on_boarding = 2131231426;

	/**
	 * These three stand between the image block and the shapes, at 2131231592, 2131231608 and
	 * 2131231609.
	 */
	public static int no_gps_banner = 2131231592;

	public static int preview_map_background = 2131231608;
	public static int price_background = 2131231609;

	/**
	 * From here to the end, the source order no longer follows the values. drawable_ fields fall
	 * between 2131230934 and 2131230971, and shape_ fields fall between 2131231626 and 2131231638.
	 * Others are mixed in, such as sort_black_secondary at 2131231640 and tab_indicator at
	 * 2131231642, the largest value in the class. drawable_seekbar_progress at 2131230960 comes
	 * just before drawable_grey_border_pill at 2131230951.
	 */
	public static int drawable_seekbar_progress = 2131230960;
	public static int drawable_grey_border_pill = 2131230951;

	public static int drawable_circle_black_secondary = 2131230937;
	public static int sort_black_secondary = 2131231640;
	public static int tab_indicator = 2131231642;
	/**
	 * route_circle_background_inactive is declared first but holds the larger value, 2131231616,
	 * one above route_circle_background_active at 2131231615.
	 */
	public static int route_circle_background_inactive = 2131231616;
	public static int route_circle_background_active = 2131231615;
	public static int drawable_grey_anchor = 2131230950;

	public static int empty_image_placeholder_bg = 2131230975;
	public static int empty_profile_placeholder = 2131230976;
	public static int shape_price_background = 2131231635;
	public static int shape_tab_divider = 2131231638;
	public static int shape_profile_category_background = 2131231636;
	public static int shape_line_divider = 2131231630;
	public static int shape_circle_black_4 = 2131231626;

	/**
	 * The route card background and its selected highlight are adjacent, 2131230958 and
	 * 2131230959. drawable_seekbar_thumb, at 2131230961, is one above drawable_seekbar_progress,
	 * which is declared at the top of this block.
	 */
	public static int drawable_route_card_background = 2131230958;
	public static int drawable_route_card_selected_highlight = 2131230959;
	public static int drawable_seekbar_thumb = 2131230961;

	public static int drawable_distance_label_background = 2131230944;
	/**
	 * drawable_shadow_gradient_round, at 2131230963, is declared before drawable_shadow_gradient
	 * at 2131230962, so a suffixed variant can sit above or below its base form.
	 */
	public static int drawable_shadow_gradient_round = 2131230963;
	public static int drawable_shadow_gradient = 2131230962;
	public static int drawable_gradient_black_transparent = 2131230948;
	public static int drawable_gradient_transparent_black = 2131230949;
	public static int drawable_white_gradient = 2131230969;
	public static int shape_outline_half_rounded = 2131231631;
	/**
	 * drawable_transportation_background_selected, at 2131230968, is one above its unselected form
	 * at 2131230967. drawable_destination_background, at 2131230942, is one below its selected
	 * form at 2131230943, so the selected variant has no fixed side.
	 */
	public static int drawable_transportation_background_selected = 2131230968;
	public static int drawable_transportation_background = 2131230967;
	public static int drawable_circle_white = 2131230938;
	public static int drawable_destination_background = 2131230942;
	public static int drawable_yellow_point = 2131230971;
	public static int shape_circle_yellow = 2131231627;
	public static int shape_square = 2131231637;
	public static int drawable_destination_background_selected = 2131230943;
	public static int drawable_yellow_pill = 2131230970;
	public static int drawable_fab_pill = 2131230945;
	public static int drawable_dark_ripple_circular = 2131230940;
	public static int drawable_rounded_corners_top = 2131230956;
	public static int drawable_rounded_corners_trips = 2131230957;
	public static int button_primary_grey_selector = 2131230877;
	public static int custom_dialog_background = 2131230928;
	public static int drawable_dark_ripple = 2131230939;
	public static int drawable_rectangular_dashed = 2131230955;
	public static int preferred_trip_selector = 2131231607;
	public static int button_secondary_light_selector = 2131230885;
	/**
	 * The onboarding timer and progress fields count down in source order: 2131230954, then
	 * 2131230953, then 2131230952 after circle_button_primary_selector.
	 */
	public static int drawable_onboarding_timer_progress = 2131230954;
	public static int drawable_onboarding_timer_background = 2131230953;
	public static int circle_button_primary_selector = 2131230908;
	public static int drawable_onboarding_progress = 2131230952;
	public static int drawable_checkbox = 2131230936;
	public static int drawable_switch_track_selector = 2131230966;
	public static int drawable_switch_thumb = 2131230965;
	public static int drawable_dark_rounded_rect_ripple = 2131230941;
	/**
	 * As with the transportation pair, the active filter background, at 2131230947, is one above
	 * the plain one at 2131230946.
	 */
	public static int drawable_filter_button_background_active = 2131230947;
	public static int drawable_filter_button_background = 2131230946;
	/**
	 * The last four fields come in pairs with the higher value first: 2131231618 then 2131231617
	 * for the search edit view, and 2131230935 then 2131230934 for the category seekbar. The last
	 * of these is the smallest drawable_ value.
	 */
	public static int search_edit_view_left_line = 2131231618;
	public static int search_edit_view_background = 2131231617;
	public static int drawable_category_seekbar_tick = 2131230935;
	public static int drawable_category_seekbar_dot = 2131230934;
}
