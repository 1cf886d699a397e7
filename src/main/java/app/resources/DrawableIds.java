/*
 * Maps drawable names to integer values, with one public static int field per name and no methods
 * or logic. Every value is set by a field initializer when the class is first initialized, and all
 * callers share that single copy. The names are sorted in character order, and the numbers rise
 * with them, strictly increasing and never repeated. Because the numbers rise, any value belongs
 * to at most one name here. Some stretches of numbers are held by no field in this class.
 */
package app.resources;

/**
 * The class is declared abstract but has no abstract members, so it cannot be created with new and
 * exists only to hold its static fields. A subclass would share these same fields rather than get
 * its own copies, because static fields belong to the class that declares them.
 */
public abstract class DrawableIds {

	/**
	 * None of the fields is final, so none is a compile-time constant. The compiler does not copy
	 * the numbers into other classes, and the first read of any field runs class initialization.
	 * These fields cannot appear as switch case labels or annotation values. Because the fields
	 * are public, any code can also assign a new value. The first 81 fields, from this one through
	 * abc_vector_test, hold the consecutive values 2131230760 to 2131230840.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131230760;
    public static int abc_action_bar_item_background_material = 2131230761;
    public static int abc_btn_borderless_material = 2131230762;
    public static int abc_btn_check_material = 2131230763;
    /**
     * This field and abc_btn_check_material differ only by the _anim suffix. No other name sorts
     * between them, so they sit on adjacent values, 2131230763 and 2131230764.
     */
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
    public static int abc_star_black_48dp = 2131230823;
    public static int abc_star_half_black_48dp = 2131230824;
    public static int abc_switch_thumb_material = 2131230825;
    public static int abc_switch_track_mtrl_alpha = 2131230826;
    public static int abc_tab_indicator_material = 2131230827;
    public static int abc_tab_indicator_mtrl_alpha = 2131230828;
    public static int abc_text_cursor_material = 2131230829;
    public static int abc_text_select_handle_left_mtrl = 2131230830;
    public static int abc_text_select_handle_middle_mtrl = 2131230831;
    public static int abc_text_select_handle_right_mtrl = 2131230832;
    public static int abc_textfield_activated_mtrl_alpha = 2131230833;
    /**
     * abc_textfield_adac sorts between the activated and default names because "ad" follows "ac".
     * That places it at 2131230834 and puts abc_textfield_default_mtrl_alpha at 2131230835.
     */
    public static int abc_textfield_adac = 2131230834;
    public static int abc_textfield_default_mtrl_alpha = 2131230835;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230836;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230837;
    public static int abc_textfield_search_material = 2131230838;
    public static int abc_textfield_thin = 2131230839;
    /**
     * This is the last value of the first unbroken run. The next field jumps to 2131230843, so no
     * field in this class holds 2131230841 or 2131230842.
     */
    public static int abc_vector_test = 2131230840;
    
    
    /**
     * A run of six consecutive values starts here, 2131230843 through 2131230848, and ends at
     * avd_show_password.
     */
    public static int adac_line_divider = 2131230843;
    public static int adac_spinner = 2131230844;
    public static int adac_text_field_background = 2131230845;
    public static int anchored_search_background = 2131230846;
    public static int avd_hide_password = 2131230847;
    public static int avd_show_password = 2131230848;
    /**
     * Seven numbers after avd_show_password, 2131230849 through 2131230855, belong to no field
     * here. A run of eight then resumes at 2131230856 and ends at 2131230863.
     */
    public static int bg_poi_cluster_2 = 2131230856;
    public static int bg_poi_cluster_3 = 2131230857;
    public static int bg_poi_single = 2131230858;
    public static int bordered_button_active_background = 2131230859;
    public static int bordered_button_background = 2131230860;
    public static int bordered_button_selector = 2131230861;
    public static int borderless_button_primary_light_selector = 2131230862;
    public static int borderless_button_secondary_light_selector = 2131230863;
    /**
     * The table skips 2131230864 here. It then runs unbroken for twelve fields, 2131230865 to
     * 2131230876, through the checkbox, radio and first button selector names.
     */
    public static int bottom_sheet_rounded_background_shape = 2131230865;
    public static int btn_checkbox_checked_mtrl = 2131230866;
    /**
     * Each state drawable and each transition animation has its own field. Checked is 2131230866,
     * checked to unchecked is 2131230867, unchecked is 2131230868 and unchecked to checked is
     * 2131230869, all ordered by name.
     */
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230867;
    public static int btn_checkbox_unchecked_mtrl = 2131230868;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230869;
    public static int btn_radio_off_mtrl = 2131230870;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230871;
    public static int btn_radio_on_mtrl = 2131230872;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230873;
    public static int button_chip_light_selector = 2131230874;
    public static int button_primary_dark_selector = 2131230875;
    public static int button_primary_dark_textcolor_selector = 2131230876;
    /**
     * The value 2131230877 is skipped, so this field is 2131230878 rather than directly following
     * the 2131230876 above. Adding one to a value here does not always reach the next field's
     * value.
     */
    public static int button_primary_light_selector = 2131230878;
    public static int button_primary_light_textcolor_selector = 2131230879;
    /**
     * Three numbers, 2131230880 to 2131230882, belong to no field here. The secondary button
     * selectors resume at 2131230883 and run to 2131230886.
     */
    public static int button_secondary_dark_selector = 2131230883;
    public static int button_secondary_dark_textcolor_selector = 2131230884;
    public static int button_secondary_light_selector = 2131230885;
    public static int button_secondary_light_textcolor_selector = 2131230886;
    /**
     * The value 2131230887 is skipped, and the last two button selectors take 2131230888 and
     * 2131230889.
     */
    public static int button_secondary_transparent_selector = 2131230888;
    public static int button_textcolor_white_selector = 2131230889;
    /**
     * The values jump from 2131230889 to 2131230902, skipping twelve numbers. The six circle
     * drawables then run without a break from 2131230902 to 2131230907.
     */
    public static int circle_background_black4_shape = 2131230902;
    public static int circle_background_primary_24dp_shape = 2131230903;
    public static int circle_background_primary_32dp_shape = 2131230904;
    public static int circle_background_primary_40dp_shape = 2131230905;
    public static int circle_background_primary_no_size_shape = 2131230906;
    public static int circle_button_primary_light_selector = 2131230907;
    /**
     * After 2131230908 is skipped, nineteen consecutive values from 2131230909 to 2131230927 cover
     * the common_ names. The icon and text names each come in nine variants, and
     * common_full_open_on_phone, which sorts first, makes the nineteenth.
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
     * The five design_ fields take 2131230929 to 2131230933 in a row, after a single skipped
     * number, 2131230928.
     */
    public static int design_fab_background = 2131230929;
    public static int design_ic_visibility = 2131230930;
    public static int design_ic_visibility_off = 2131230931;
    public static int design_password_eye = 2131230932;
    public static int design_snackbar_background = 2131230933;
    /**
     * The value jumps by 39 here, from 2131230933 to 2131230972. Callers must use these three
     * names exactly as declared, because edittextfield_selector and edittexttield_activated differ
     * in their ninth character.
     */
    public static int edittextfield_selector = 2131230972;
    public static int edittexttield_activated = 2131230973;
    public static int edittexttield_normal = 2131230974;
    /**
     * Two numbers, 2131230975 and 2131230976, are skipped. The next five fields then run from
     * 2131230977 to 2131230981.
     */
    public static int filter_header_shadow = 2131230977;
    public static int floating_search_background = 2131230978;
    public static int googleg_disabled_color_18 = 2131230979;
    public static int googleg_standard_color_18 = 2131230980;
    public static int gray_border_rounded_corner_white_shape = 2131230981;
    /**
     * From here the ic_ fields are spread out. This one is 2131230985 and ic_adac_clubkarte is
     * 2131230987, so the values still rise in name order but many neighbours differ by more than
     * one.
     */
    public static int ic_account_circle_black_secondary = 2131230985;
    public static int ic_adac_clubkarte = 2131230987;
    public static int ic_alarm_light_black_secondary = 2131230994;
    public static int ic_alert_circle_red = 2131230998;
    public static int ic_analytics = 2131231005;
    public static int ic_area = 2131231006;
    public static int ic_arrow_down_24dp = 2131231010;
    public static int ic_arrow_drop_down_white_primary = 2131231011;
    public static int ic_arrow_left_black_primary = 2131231013;
    public static int ic_arrow_right_black_primary = 2131231015;
    public static int ic_arrow_right_black_secondary_16dp = 2131231016;
    public static int ic_atm_black_secondary = 2131231021;
    public static int ic_autobahn_black_secondary = 2131231022;
    public static int ic_bug_report_black_secondary = 2131231041;
    public static int ic_burger_menu_black_secondary = 2131231045;
    public static int ic_bus_stop = 2131231049;
    public static int ic_car_black_primary = 2131231064;
    public static int ic_car_black_secondary = 2131231065;
    public static int ic_car_primary = 2131231066;
    public static int ic_cellphone_settings_variant_black_primary = 2131231070;
    public static int ic_cellphone_settings_variant_black_secondary = 2131231071;
    public static int ic_check_24dp_green = 2131231072;
    public static int ic_check_black_10 = 2131231073;
    public static int ic_check_rounded_semitransparent = 2131231076;
    public static int ic_checkbox_blank_outline = 2131231077;
    public static int ic_checkbox_marked = 2131231080;
    /**
     * Variants of one icon that differ only in their suffix sit on adjacent numbers when nothing
     * else sorts between them. Chevron down is 2131231083 for black_primary, 2131231084 for
     * black_secondary and 2131231085 for black_tertiary.
     */
    public static int ic_chevron_down_black_primary = 2131231083;
    public static int ic_chevron_down_black_secondary = 2131231084;
    public static int ic_chevron_down_black_tertiary = 2131231085;
    public static int ic_chevron_left_black_secondary = 2131231087;
    public static int ic_chevron_right_black_primary = 2131231089;
    public static int ic_chevron_right_black_secondary = 2131231090;
    public static int ic_chevron_right_black_tertiary = 2131231091;
    public static int ic_chevron_up_black_primary = 2131231092;
    public static int ic_chevron_up_black_secondary = 2131231093;
    public static int ic_clock_black_24dp = 2131231098;
    public static int ic_clock_black_secondary = 2131231099;
    public static int ic_close_24dp_red = 2131231101;
    public static int ic_close_black_primary = 2131231102;
    public static int ic_close_black_secondary = 2131231103;
    public static int ic_close_circle_black_secondary = 2131231104;
    public static int ic_close_circle_red = 2131231106;
    public static int ic_credit_card_black_secondary = 2131231111;
    public static int ic_cross_hair_gps_black_primary = 2131231115;
    public static int ic_cross_hair_gps_black_secondary = 2131231116;
    public static int ic_custom_regulations_black_secondary = 2131231117;
    public static int ic_data_protection = 2131231119;
    public static int ic_delete_primary = 2131231125;
    public static int ic_directions_black_primary = 2131231128;
    public static int ic_directions_black_secondary = 2131231129;
    public static int ic_directions_primary = 2131231130;
    public static int ic_dots_vertical_black_tertiary = 2131231132;
    public static int ic_drag_handle = 2131231135;
    public static int ic_dummy_black_secondary = 2131231136;
    public static int ic_earth_black_secondary = 2131231137;
    public static int ic_email_black_primary = 2131231138;
    public static int ic_email_black_secondary = 2131231139;
    public static int ic_entry_regulations_black_secondary = 2131231141;
    public static int ic_eye_off_black_secondary = 2131231147;
    public static int ic_file_check_black_primary = 2131231150;
    public static int ic_file_check_black_secondary = 2131231151;
    public static int ic_file_check_primary = 2131231152;
    public static int ic_file_document = 2131231153;
    public static int ic_file_document_black_secondary = 2131231154;
    public static int ic_file_download_black_primary = 2131231156;
    public static int ic_file_pdf_black_secondary = 2131231158;
    public static int ic_filter_black_secondary = 2131231159;
    public static int ic_flag_black_secondary = 2131231160;
    /**
     * The _black_10 name sorts before _black_primary because the digit 1 comes before the letter p
     * in character order. So the gas station group runs 2131231162, 2131231163, 2131231164, and
     * ic_check, ic_sale and ic_silverware follow the same pattern.
     */
    public static int ic_gas_station_black_10 = 2131231162;
    public static int ic_gas_station_black_primary = 2131231163;
    public static int ic_gas_station_black_secondary = 2131231164;
    public static int ic_gauge_low_black_secondary = 2131231165;
    public static int ic_home_black_secondary = 2131231170;
    public static int ic_important_regulations_black_secondary = 2131231173;
    public static int ic_info_outline_black_secondary = 2131231174;
    public static int ic_info_primary = 2131231175;
    public static int ic_information_filled_black_secondary = 2131231176;
    public static int ic_innerorts_black_secondary = 2131231178;
    public static int ic_keyboard_black_24dp = 2131231180;
    /**
     * ic_licence and ic_license_black_primary are different fields with different values,
     * 2131231181 and 2131231182. The spelling a caller writes decides which value it reads.
     */
    public static int ic_licence = 2131231181;
    public static int ic_license_black_primary = 2131231182;
    public static int ic_license_black_secondary = 2131231183;
    public static int ic_lock_black_primary = 2131231191;
    public static int ic_lock_black_secondary = 2131231192;
    public static int ic_lock_black_tertiary = 2131231193;
    /**
     * The ic_m3_ names sort before ic_map because the digit 3 comes before the letter a. That
     * gives them 2131231199 to 2131231201, ahead of ic_map at 2131231204.
     */
    public static int ic_m3_chip_check = 2131231199;
    public static int ic_m3_chip_checked_circle = 2131231200;
    public static int ic_m3_chip_close = 2131231201;
    public static int ic_map = 2131231204;
    public static int ic_map_black_secondary = 2131231205;
    public static int ic_map_marker_black_primary = 2131231207;
    public static int ic_map_marker_black_secondary = 2131231208;
    public static int ic_map_marker_primary = 2131231209;
    public static int ic_medical_bag_black_primary = 2131231218;
    public static int ic_medical_bag_black_secondary = 2131231219;
    public static int ic_membership_black_primary = 2131231221;
    public static int ic_membership_black_secondary = 2131231222;
    public static int ic_menu_down_black_primary = 2131231224;
    public static int ic_message_alert_black_secondary = 2131231228;
    public static int ic_message_text_black_secondary = 2131231229;
    public static int ic_missing_icon = 2131231231;
    /**
     * The four ic_mtrl_ fields run without a break from 2131231238 to 2131231241. The next field,
     * ic_north, is twelve higher at 2131231253.
     */
    public static int ic_mtrl_checked_circle = 2131231238;
    public static int ic_mtrl_chip_checked_black = 2131231239;
    public static int ic_mtrl_chip_checked_circle = 2131231240;
    public static int ic_mtrl_chip_close_circle = 2131231241;
    public static int ic_north = 2131231253;
    public static int ic_pencil_black_primary = 2131231260;
    public static int ic_pencil_black_secondary = 2131231261;
    public static int ic_pencil_black_tertiary = 2131231262;
    public static int ic_phone_black_primary = 2131231263;
    public static int ic_phone_black_secondary = 2131231264;
    public static int ic_phone_black_tertiary = 2131231265;
    public static int ic_playlist_check_black_primary = 2131231274;
    public static int ic_playlist_check_black_secondary = 2131231275;
    public static int ic_plus_black_primary = 2131231276;
    public static int ic_plus_black_secondary = 2131231277;
    public static int ic_plus_black_tertiary = 2131231278;
    public static int ic_poi = 2131231280;
    public static int ic_progress_circle_white = 2131231286;
    public static int ic_progress_circle_yellow = 2131231287;
    /**
     * The _yellow_night name sorts directly after _yellow, so the pair sits on adjacent values,
     * 2131231287 and 2131231288. The three ic_sending fields repeat the pattern at 2131231311 to
     * 2131231313.
     */
    public static int ic_progress_circle_yellow_night = 2131231288;
    public static int ic_road_variant_black_secondary = 2131231295;
    public static int ic_route_end = 2131231296;
    public static int ic_route_start = 2131231297;
    public static int ic_sale_black_10 = 2131231299;
    public static int ic_sale_black_primary = 2131231300;
    public static int ic_sale_black_secondary = 2131231301;
    public static int ic_sending_white = 2131231311;
    public static int ic_sending_yellow = 2131231312;
    public static int ic_sending_yellow_night = 2131231313;
    public static int ic_settings_black_primary = 2131231314;
    public static int ic_settings_black_secondary = 2131231315;
    public static int ic_share_black_primary = 2131231316;
    public static int ic_silverware_black_10 = 2131231322;
    public static int ic_silverware_black_primary = 2131231323;
    public static int ic_text_black_secondary = 2131231330;
    public static int ic_traffic_black_primary = 2131231347;
    public static int ic_traffic_black_secondary = 2131231348;
    public static int ic_traffic_light_black_secondary = 2131231349;
    public static int ic_tune_black_primary = 2131231353;
    /**
     * At 2131231405, this field is 52 above ic_tune_black_primary's 2131231353. That is the widest
     * step between any two neighbouring ic_ fields in this class.
     */
    public static int ic_web_black_secondary = 2131231405;
    /**
     * This field at 2131231431 and m3_appbar_background at 2131231432 are adjacent. Then
     * 2131231433 to 2131231435 are skipped before m3_popupmenu_background_overlay.
     */
    public static int list_item_left_icon_wrapper_shape = 2131231431;
    public static int m3_appbar_background = 2131231432;
    public static int m3_popupmenu_background_overlay = 2131231436;
    /**
     * Seven consecutive values, 2131231437 to 2131231443, run from m3_radiobutton_ripple through
     * map_dialog_background.
     */
    public static int m3_radiobutton_ripple = 2131231437;
    public static int m3_selection_control_ripple = 2131231438;
    public static int m3_tabs_background = 2131231439;
    public static int m3_tabs_line_indicator = 2131231440;
    public static int m3_tabs_rounded_line_indicator = 2131231441;
    public static int m3_tabs_transparent_background = 2131231442;
    public static int map_dialog_background = 2131231443;
    /**
     * After 2131231444 and 2131231445 are skipped, the next twenty-nine fields run without a break
     * from 2131231446 to 2131231474.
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
    public static int material_cursor_drawable = 2131231465;
    public static int material_ic_calendar_black_24dp = 2131231466;
    public static int material_ic_clear_black_24dp = 2131231467;
    public static int material_ic_edit_black_24dp = 2131231468;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231469;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231470;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231471;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231472;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231473;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231474;
    /**
     * The value jumps 16 to 2131231490 here. The next four fields continue without a break at
     * 2131231491 to 2131231494.
     */
    public static int mtrl_dialog_background = 2131231490;
    public static int mtrl_dropdown_arrow = 2131231491;
    public static int mtrl_ic_arrow_drop_down = 2131231492;
    public static int mtrl_ic_arrow_drop_up = 2131231493;
    public static int mtrl_ic_cancel = 2131231494;
    public static int mtrl_ic_error = 2131231498;
    public static int mtrl_navigation_bar_item_background = 2131231500;
    public static int mtrl_popupmenu_background = 2131231501;
    public static int mtrl_popupmenu_background_overlay = 2131231502;
    /**
     * The value skips from 2131231502 to 2131231515, and navigation_empty_icon follows at
     * 2131231517 after one more skipped number.
     */
    public static int mtrl_tabs_default_indicator = 2131231515;
    public static int navigation_empty_icon = 2131231517;
    /**
     * The notification_ fields begin at 2131231593, 76 above navigation_empty_icon. The first
     * eight run without a break to 2131231600.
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
     * The value 2131231601 is skipped, and the next five fields take 2131231602 through
     * 2131231606.
     */
    public static int notification_template_icon_bg = 2131231602;
    public static int notification_template_icon_low_bg = 2131231603;
    public static int notification_tile_bg = 2131231604;
    public static int notify_panel_notification_icon_bg = 2131231605;
    public static int preference_list_divider_material = 2131231606;
    public static int radio_button_tint = 2131231610;
    public static int round_corner_white_medium = 2131231611;
    public static int rounded_corner_primary_shape = 2131231612;
    public static int rounded_corner_white_shape = 2131231613;
    public static int rounded_corner_yellow_shape = 2131231614;
    /**
     * Four numbers, 2131231615 to 2131231618, are skipped. Seven consecutive fields then run from
     * 2131231619 to 2131231625.
     */
    public static int selector_checkmark_light = 2131231619;
    public static int selector_phone_layout_bottom_bar = 2131231620;
    public static int shadow = 2131231621;
    public static int shape_adac_text_field_deselected = 2131231622;
    public static int shape_adac_text_field_disabled = 2131231623;
    public static int shape_adac_text_field_error = 2131231624;
    public static int shape_adac_text_field_selected = 2131231625;
    public static int shape_input_field_background = 2131231629;
    public static int shape_phone_layout_bar_off = 2131231633;
    public static int shape_phone_layout_bar_on = 2131231634;
    /**
     * This field and the two tooltip frames close the table at 2131231643, 2131231644 and
     * 2131231645. The value 2131231645 is the highest here, so any larger value matches no name in
     * this class.
     */
    public static int test_level_drawable = 2131231643;
    public static int tooltip_frame_dark = 2131231644;
    public static int tooltip_frame_light = 2131231645;

}
