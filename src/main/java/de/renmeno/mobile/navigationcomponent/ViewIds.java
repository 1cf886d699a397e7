/*
 * Holds a second flat table of named int values, reached as ViewIds.NAME, with no methods and no
 * state beyond the static fields themselves. Its values span 2131361793 to 2131363362 and never
 * fall inside the 2131558400 to 2131558853 range used by LayoutIds, so the two tables never
 * collide on a number, even where they share a name. Names are sorted by ASCII code, with capitals
 * before '_' and '_' before lower-case letters, and the values rise strictly with that order.
 */
package de.renmeno.mobile.navigationcomponent;

/**
 * Abstract only in that it cannot be instantiated, since no member is abstract. As in LayoutIds,
 * the fields are mutable statics: javac does not inline them, they cannot be switch case labels,
 * and any code may reassign them.
 */
public abstract class ViewIds {
    /**
     * The eight upper-case names come first because capitals sort before lower-case letters. Their
     * values, 2131361793 to 2131361809, are not consecutive: 2131361795 to 2131361800, 2131361802,
     * 2131361803 and 2131361807 are skipped.
     */
    public static int BOTTOM_END = 2131361793;

    public static int BOTTOM_START = 2131361794;

    public static int NO_DEBUG = 2131361801;

    public static int SHOW_ALL = 2131361804;

    public static int SHOW_PATH = 2131361805;

    public static int SHOW_PROGRESS = 2131361806;

    public static int TOP_END = 2131361808;

    public static int TOP_START = 2131361809;

    /**
     * accelerate holds 2131361811 after 2131361810 is skipped, and the accessibility run begins
     * right after it at 2131361812.
     */
    public static int accelerate = 2131361811;

    public static int accessibility_action_clickable_span = 2131361812;

    /**
     * The 32 fields accessibility_custom_action_0 to _31 take the consecutive values 2131361813 to
     * 2131361844, ordered by the name as text rather than by its number. So _1 is 2131361814, _10
     * is 2131361815 and _2 is 2131361825, eleven above _1. Adding N to 2131361813 gives the right
     * value only for 0 and 1; for 10 it gives 2131361823, which is the value of _18.
     */
    public static int accessibility_custom_action_0 = 2131361813;

    public static int accessibility_custom_action_1 = 2131361814;

    public static int accessibility_custom_action_10 = 2131361815;

    public static int accessibility_custom_action_11 = 2131361816;

    public static int accessibility_custom_action_12 = 2131361817;

    public static int accessibility_custom_action_13 = 2131361818;

    public static int accessibility_custom_action_14 = 2131361819;

    public static int accessibility_custom_action_15 = 2131361820;

    public static int accessibility_custom_action_16 = 2131361821;

    public static int accessibility_custom_action_17 = 2131361822;

    public static int accessibility_custom_action_18 = 2131361823;

    public static int accessibility_custom_action_19 = 2131361824;

    public static int accessibility_custom_action_2 = 2131361825;

    public static int accessibility_custom_action_20 = 2131361826;

    public static int accessibility_custom_action_21 = 2131361827;

    public static int accessibility_custom_action_22 = 2131361828;

    public static int accessibility_custom_action_23 = 2131361829;

    public static int accessibility_custom_action_24 = 2131361830;

    public static int accessibility_custom_action_25 = 2131361831;

    public static int accessibility_custom_action_26 = 2131361832;

    public static int accessibility_custom_action_27 = 2131361833;

    public static int accessibility_custom_action_28 = 2131361834;

    public static int accessibility_custom_action_29 = 2131361835;

    public static int accessibility_custom_action_3 = 2131361836;

    public static int accessibility_custom_action_30 = 2131361837;

    public static int accessibility_custom_action_31 = 2131361838;

    public static int accessibility_custom_action_4 = 2131361839;

    public static int accessibility_custom_action_5 = 2131361840;

    public static int accessibility_custom_action_6 = 2131361841;

    public static int accessibility_custom_action_7 = 2131361842;

    public static int accessibility_custom_action_8 = 2131361843;

    public static int accessibility_custom_action_9 = 2131361844;

    /**
     * From action_bar (2131361853) to action_text (2131361869) the 17 values are consecutive.
     * actions follows at 2131361870 because '_' sorts before 's'.
     */
    public static int action_bar = 2131361853;

    public static int action_bar_activity_content = 2131361854;

    public static int action_bar_container = 2131361855;

    public static int action_bar_root = 2131361856;

    public static int action_bar_spinner = 2131361857;

    public static int action_bar_subtitle = 2131361858;

    public static int action_bar_title = 2131361859;

    public static int action_container = 2131361860;

    public static int action_context_bar = 2131361861;

    public static int action_divider = 2131361862;

    public static int action_image = 2131361863;

    public static int action_menu_divider = 2131361864;

    public static int action_menu_presenter = 2131361865;

    public static int action_mode_bar = 2131361866;

    public static int action_mode_bar_stub = 2131361867;

    public static int action_mode_close_button = 2131361868;

    public static int action_text = 2131361869;

    public static int actions = 2131361870;

    public static int activity_chooser_view_content = 2131361872;

    /**
     * Gaps widen here: add is 2131361883, eleven after activity_chooser_view_content at
     * 2131361872. The difference between neighbouring values therefore says nothing about how many
     * fields lie between them.
     */
    public static int add = 2131361883;

    public static int adjust_height = 2131361886;

    public static int adjust_width = 2131361887;

    /**
     * The four alert fields run consecutively from 2131361888 to 2131361891, with their
     * capitalised suffixes ordered P, Te, Ti, V, as ASCII order requires.
     */
    public static int alertProgressBar = 2131361888;

    public static int alertText = 2131361889;

    public static int alertTitle = 2131361890;

    public static int alertView = 2131361891;

    public static int always = 2131361895;

    public static int anticipate = 2131361902;

    public static int arrivalTimeText = 2131361905;

    public static int asConfigured = 2131361906;

    public static int async = 2131361907;

    public static int attributionView = 2131361908;

    public static int auto = 2131361909;

    public static int beginning = 2131361919;

    public static int blocking = 2131361921;

    public static int bottom = 2131361923;

    /**
     * bounce at 2131361961 follows bottom at 2131361923, a gap of 38, and buttonPanel jumps a
     * further 60 to 2131362021.
     */
    public static int bounce = 2131361961;

    public static int buttonPanel = 2131362021;

    public static int cancelBtn = 2131362025;

    public static int cancel_button = 2131362027;

    public static int center = 2131362039;

    public static int checkbox = 2131362049;

    public static int checked = 2131362051;

    public static int chronometer = 2131362052;

    public static int clear_text = 2131362054;

    public static int collapseActionView = 2131362062;

    public static int compassView = 2131362067;

    public static int confirm_button = 2131362070;

    public static int container = 2131362077;

    public static int content = 2131362080;

    public static int contentPanel = 2131362083;

    public static int coordinator = 2131362086;

    public static int cos = 2131362088;

    public static int custom = 2131362109;

    public static int customPanel = 2131362112;

    public static int cut = 2131362117;

    public static int dark = 2131362119;

    public static int date_picker_actions = 2131362122;

    public static int decelerate = 2131362123;

    public static int decor_content_parent = 2131362125;

    public static int default_activity_button = 2131362126;

    public static int deltaRelative = 2131362127;

    public static int design_bottom_sheet = 2131362131;

    /**
     * This field holds 2131362132, while LayoutIds holds 2131558502 under the same name. Code that
     * needs the name from both tables has to qualify each one with its class.
     */
    public static int design_menu_item_action_area = 2131362132;

    public static int design_menu_item_action_area_stub = 2131362133;

    public static int design_menu_item_text = 2131362134;

    public static int design_navigation_view = 2131362135;

    public static int dialog_button = 2131362137;

    public static int disableHome = 2131362140;

    public static int distanceRemainingText = 2131362146;

    public static int divider = 2131362148;

    public static int dot = 2131362152;

    public static int dragDown = 2131362157;

    public static int dragLeft = 2131362159;

    public static int dragRight = 2131362160;

    public static int dragUp = 2131362162;

    public static int dropdown_menu = 2131362164;

    public static int easeIn = 2131362168;

    public static int easeInOut = 2131362169;

    public static int easeOut = 2131362170;

    public static int edit_query = 2131362175;

    public static int end = 2131362190;

    public static int endNavigationBtn = 2131362191;

    public static int expand_activities_button = 2131362208;

    public static int expanded_menu = 2131362210;

    public static int extraInstructionContentLayout = 2131362211;

    public static int fade = 2131362215;

    /**
     * The six feedback fields are consecutive from 2131362218 to 2131362223, and fill takes the
     * next value, 2131362224.
     */
    public static int feedbackFab = 2131362218;

    public static int feedbackImage = 2131362219;

    public static int feedbackItems = 2131362220;

    public static int feedbackLayout = 2131362221;

    public static int feedbackProgress = 2131362222;

    public static int feedbackText = 2131362223;

    public static int fill = 2131362224;

    public static int filled = 2131362227;

    public static int fixed = 2131362233;

    public static int flip = 2131362235;

    public static int forever = 2131362238;

    public static int fragmentContainer = 2131362239;

    public static int ghost_view = 2131362252;

    public static int ghost_view_holder = 2131362253;

    public static int gone = 2131362255;

    public static int group_divider = 2131362260;

    public static int guideline = 2131362263;

    public static int home = 2131362273;

    public static int homeAsUp = 2131362274;

    public static int horizontal = 2131362276;

    public static int icon = 2131362279;

    public static int icon_group = 2131362283;

    public static int icon_only = 2131362284;

    public static int ifRoom = 2131362285;

    public static int image = 2131362288;

    public static int info = 2131362301;

    public static int infowindow_description = 2131362302;

    public static int infowindow_title = 2131362303;

    /**
     * The six instruction fields run from 2131362307 to 2131362312 without a gap.
     */
    public static int instructionLayout = 2131362307;

    public static int instructionLayoutText = 2131362308;

    public static int instructionListLayout = 2131362309;

    public static int instructionManeuverLayout = 2131362310;

    public static int instructionView = 2131362311;

    public static int instructionViewLayout = 2131362312;

    public static int invisible = 2131362314;

    public static int italic = 2131362317;

    public static int item_touch_helper_previous_elevation = 2131362319;

    /**
     * jumpToEnd at 2131362407 follows item_touch_helper_previous_elevation at 2131362319, a gap of
     * 88.
     */
    public static int jumpToEnd = 2131362407;

    public static int jumpToStart = 2131362408;

    public static int labeled = 2131362411;

    public static int left = 2131362415;

    public static int light = 2131362419;

    public static int line1 = 2131362420;

    public static int line3 = 2131362421;

    public static int linear = 2131362422;

    public static int listMode = 2131362428;

    public static int list_item = 2131362430;

    public static int logoView = 2131362438;

    public static int maneuverImage = 2131362444;

    public static int maneuverView = 2131362445;

    public static int markerViewContainer = 2131362452;

    public static int masked = 2131362454;

    public static int message = 2131362481;

    public static int middle = 2131362483;

    public static int mini = 2131362484;

    /**
     * month_grid through month_title are consecutive at 2131362494 to 2131362499. The mtrl_ fields
     * resume at 2131362502 after two skipped values.
     */
    public static int month_grid = 2131362494;

    public static int month_navigation_bar = 2131362495;

    public static int month_navigation_fragment_toggle = 2131362496;

    public static int month_navigation_next = 2131362497;

    public static int month_navigation_previous = 2131362498;

    public static int month_title = 2131362499;

    public static int mtrl_calendar_day_selector_frame = 2131362502;

    /**
     * mtrl_calendar_days_of_week and mtrl_calendar_months hold 2131362503 and 2131362506 here,
     * while LayoutIds uses 2131558774 and 2131558779 for the same names.
     */
    public static int mtrl_calendar_days_of_week = 2131362503;

    public static int mtrl_calendar_frame = 2131362504;

    public static int mtrl_calendar_main_pane = 2131362505;

    public static int mtrl_calendar_months = 2131362506;

    public static int mtrl_calendar_selection_frame = 2131362507;

    public static int mtrl_calendar_text_input_frame = 2131362508;

    public static int mtrl_calendar_year_selector_frame = 2131362509;

    public static int mtrl_card_checked_layer_id = 2131362510;

    public static int mtrl_child_content_container = 2131362511;

    public static int mtrl_internal_children_alpha_tag = 2131362512;

    /**
     * 2131362513 is skipped before mtrl_picker_fullscreen. Of the picker names, four (fullscreen,
     * header_selection_text, header_toggle and text_input_date) also exist in LayoutIds with other
     * values.
     */
    public static int mtrl_picker_fullscreen = 2131362514;

    public static int mtrl_picker_header = 2131362515;

    public static int mtrl_picker_header_selection_text = 2131362516;

    public static int mtrl_picker_header_title_and_selection = 2131362517;

    public static int mtrl_picker_header_toggle = 2131362518;

    public static int mtrl_picker_text_input_date = 2131362519;

    public static int mtrl_picker_text_input_range_end = 2131362520;

    public static int mtrl_picker_text_input_range_start = 2131362521;

    public static int mtrl_picker_title_text = 2131362522;

    public static int multiply = 2131362524;

    /**
     * navigationLayout, navigationMapView and navigationView (2131362536 to 2131362538) come
     * before navigation_header_container at 2131362546 because capital letters sort before '_'.
     */
    public static int navigationLayout = 2131362536;

    public static int navigationMapView = 2131362537;

    public static int navigationView = 2131362538;

    public static int navigation_header_container = 2131362546;

    public static int never = 2131362549;

    public static int none = 2131362555;

    public static int normal = 2131362556;

    public static int notificationArrivalText = 2131362558;

    public static int notificationDistanceText = 2131362559;

    public static int notificationInstructionText = 2131362560;

    public static int notification_background = 2131362561;

    public static int notification_main_column = 2131362562;

    public static int notification_main_column_container = 2131362563;

    public static int off = 2131362564;

    public static int on = 2131362565;

    public static int outline = 2131362572;

    public static int overviewFab = 2131362576;

    public static int overviewLayout = 2131362577;

    /**
     * Nine consecutive values run from packed (2131362578) to pathRelative (2131362586).
     * parentPanel and parentRelative come before parent_matrix because capitals sort before '_'.
     */
    public static int packed = 2131362578;

    public static int parallax = 2131362579;

    public static int parent = 2131362580;

    public static int parentPanel = 2131362581;

    public static int parentRelative = 2131362582;

    public static int parent_matrix = 2131362583;

    public static int password_toggle = 2131362584;

    public static int path = 2131362585;

    public static int pathRelative = 2131362586;

    public static int percent = 2131362588;

    public static int pin = 2131362590;

    public static int position = 2131362604;

    public static int progress_circular = 2131362612;

    public static int progress_horizontal = 2131362613;

    public static int radio = 2131362618;

    public static int recenterBtn = 2131362623;

    public static int rectangles = 2131362624;

    public static int relativeLayout = 2131362628;

    public static int rerouteLayout = 2131362631;

    public static int rerouteProgressBar = 2131362632;

    public static int reverseSawtooth = 2131362636;

    public static int right = 2131362637;

    public static int right_icon = 2131362639;

    public static int right_side = 2131362641;

    public static int rounded = 2131362647;

    public static int routeInfoBottomSheetView = 2131362649;

    public static int routeOverviewBtn = 2131362650;

    /**
     * rvInstructions (2131362668) and rvTurnLanes (2131362680) are twelve apart with no field
     * between them.
     */
    public static int rvInstructions = 2131362668;

    public static int rvTurnLanes = 2131362680;

    public static int save_non_transition_alpha = 2131362684;

    public static int save_overlay_view = 2131362685;

    public static int sawtooth = 2131362686;

    public static int scale = 2131362687;

    public static int screen = 2131362689;

    public static int screenshotView = 2131362690;

    public static int scrollIndicatorDown = 2131362692;

    public static int scrollIndicatorUp = 2131362693;

    public static int scrollView = 2131362694;

    public static int scrollable = 2131362695;

    /**
     * The search fields run from 2131362700 to 2131362709, skipping only 2131362702.
     * search_voice_btn then jumps to 2131362723.
     */
    public static int search_badge = 2131362700;

    public static int search_bar = 2131362701;

    public static int search_button = 2131362703;

    public static int search_close_btn = 2131362704;

    public static int search_edit_frame = 2131362705;

    public static int search_go_btn = 2131362706;

    public static int search_mag_icon = 2131362707;

    public static int search_plate = 2131362708;

    public static int search_src_text = 2131362709;

    public static int search_voice_btn = 2131362723;

    public static int select_dialog_listview = 2131362728;

    public static int selected = 2131362729;

    public static int sheetShadow = 2131362735;

    public static int shortcut = 2131362736;

    public static int showCustom = 2131362737;

    public static int showHome = 2131362738;

    public static int showTitle = 2131362740;

    public static int sin = 2131362741;

    public static int slide = 2131362745;

    public static int snackbar_action = 2131362748;

    public static int snackbar_text = 2131362749;

    public static int soundFab = 2131362753;

    public static int soundLayout = 2131362754;

    public static int soundText = 2131362755;

    public static int spacer = 2131362757;

    public static int spline = 2131362761;

    public static int split_action_bar = 2131362762;

    public static int spread = 2131362763;

    public static int spread_inside = 2131362764;

    public static int square = 2131362766;

    public static int src_atop = 2131362767;

    public static int src_in = 2131362768;

    public static int src_over = 2131362769;

    public static int standard = 2131362770;

    public static int start = 2131362771;

    public static int startHorizontal = 2131362772;

    public static int startVertical = 2131362774;

    /**
     * stepDistanceText, stepPrimaryText and stepSecondaryText are consecutive at 2131362779 to
     * 2131362781.
     */
    public static int stepDistanceText = 2131362779;

    public static int stepPrimaryText = 2131362780;

    public static int stepSecondaryText = 2131362781;

    public static int stretch = 2131362783;

    public static int submenuarrow = 2131362784;

    public static int submit_area = 2131362785;

    /**
     * The four summary fields are consecutive, from 2131362787 to 2131362790.
     */
    public static int summaryBottomSheet = 2131362787;

    public static int summaryContentLayout = 2131362788;

    public static int summaryPeekContent = 2131362789;

    public static int summaryPeekLayout = 2131362790;

    public static int tabMode = 2131362795;

    /**
     * The eight tag_ fields span 2131362796 to 2131362807 but skip 2131362800 to 2131362802 and
     * 2131362804.
     */
    public static int tag_accessibility_actions = 2131362796;

    public static int tag_accessibility_clickable_spans = 2131362797;

    public static int tag_accessibility_heading = 2131362798;

    public static int tag_accessibility_pane_title = 2131362799;

    public static int tag_screen_reader_focusable = 2131362803;

    public static int tag_transition_group = 2131362805;

    public static int tag_unhandled_key_event_manager = 2131362806;

    public static int tag_unhandled_key_listeners = 2131362807;

    /**
     * The order text, text2, textSpacerNoButtons, textSpacerNoTitle, text_input_end_icon follows
     * ASCII, with the digit before capitals and capitals before '_'. It matches the rising values
     * 2131362810, 2131362811, 2131362816, 2131362817 and 2131362824.
     */
    public static int text = 2131362810;

    public static int text2 = 2131362811;

    public static int textSpacerNoButtons = 2131362816;

    public static int textSpacerNoTitle = 2131362817;

    public static int text_input_end_icon = 2131362824;

    public static int text_input_start_icon = 2131362827;

    public static int textinput_counter = 2131362828;

    public static int textinput_error = 2131362829;

    public static int textinput_helper_text = 2131362830;

    /**
     * thenManeuverView, thenStepLayout and thenStepText are consecutive at 2131362834 to
     * 2131362836.
     */
    public static int thenManeuverView = 2131362834;

    public static int thenStepLayout = 2131362835;

    public static int thenStepText = 2131362836;

    public static int time = 2131362838;

    public static int timeRemainingText = 2131362839;

    public static int title = 2131362840;

    public static int titleDividerNoCustom = 2131362841;

    public static int title_template = 2131362845;

    public static int toggle = 2131362846;

    public static int top = 2131362849;

    public static int topPanel = 2131362850;

    public static int touch_outside = 2131362854;

    public static int transitionToEnd = 2131362856;

    public static int transitionToStart = 2131362857;

    /**
     * Together with transitionToEnd and transitionToStart above, these fields form seven
     * consecutive values, from 2131362856 to 2131362862.
     */
    public static int transition_current_scene = 2131362858;

    public static int transition_layout_save = 2131362859;

    public static int transition_position = 2131362860;

    public static int transition_scene_layoutid_cache = 2131362861;

    public static int transition_transform = 2131362862;

    public static int triangle = 2131362864;

    public static int turnLaneLayout = 2131362867;

    public static int turnLaneView = 2131362868;

    /**
     * unchecked at 2131363316 follows turnLaneView at 2131362868, a gap of 448 and the largest in
     * the class. The remaining values up to wrap_content stay within 2131363316 to 2131363362.
     */
    public static int unchecked = 2131363316;

    public static int uniform = 2131363317;

    public static int unlabeled = 2131363318;

    public static int up = 2131363319;

    public static int useLogo = 2131363321;

    public static int vertical = 2131363326;

    public static int view = 2131363331;

    public static int view_offset_helper = 2131363335;

    public static int visible = 2131363341;

    public static int waynameText = 2131363343;

    public static int wide = 2131363355;

    public static int withText = 2131363357;

    public static int wrap = 2131363361;

    /**
     * wrap_content holds 2131363362, the largest value in ViewIds, which is still below the
     * smallest LayoutIds value, 2131558400.
     */
    public static int wrap_content = 2131363362;
}
