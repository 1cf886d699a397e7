/*
 * Holds one int id per named view, tag or layout option as a public static field on an abstract
 * class, so code reads each one by class name without creating an instance. The fields are not
 * final, so they are not compile-time constants: each read fetches the current value at run time,
 * any code can assign a new one, and none can serve as a switch case label, so a match must use if
 * or equality tests. Names run in ASCII order, capitals before lower case, and values rise
 * strictly with that order, so no two fields here share a value. Gaps in the run of values match
 * no field in this class.
 */
package app.resources;

// Numeric view ids used by the layouts.
public abstract class ResourceIds
    {
    /**
     * ALT holds the smallest value in the class and x_right, the last field, the largest
     * (2131363367). Any int below 2131361792 or above 2131363367 therefore equals none of these
     * fields.
     */
    public static int       ALT  = 2131361792;
    /**
     * Each initialiser is a plain literal, never a reference to another field. Reordering these
     * declarations changes no value, and no field depends on class initialisation having reached
     * another one first.
     */
    public static int       BOTTOM_END  = 2131361793;
    public static int       BOTTOM_START  = 2131361794;
    public static int       CTRL  = 2131361795;
    public static int       FUNCTION  = 2131361796;
    public static int       IF_CONTENT  = 2131361797;
    /**
     * INVISIBLE and the lower-case invisible further down are two separate fields with different
     * values, 2131361798 and 2131362314. Java names are case-sensitive, so a test against one
     * never matches the other.
     */
    public static int       INVISIBLE  = 2131361798;
    /**
     * META is 2131361800, but INVISIBLE just above is 2131361798, so no field here holds
     * 2131361799. Values are not packed: a field's value cannot be found by counting lines from
     * ALT.
     */
    public static int       META  = 2131361800;
    public static int       NO_DEBUG  = 2131361801;
    public static int       RECYCLE_TAG  = 2131361802;
    public static int       SHIFT  = 2131361803;
    public static int       SHOW_ALL  = 2131361804;
    public static int       SHOW_PATH  = 2131361805;
    public static int       SHOW_PROGRESS  = 2131361806;
    public static int       SYM  = 2131361807;
    public static int       TOP_END  = 2131361808;
    public static int       TOP_START  = 2131361809;
    /**
     * VISIBLE (2131361810) and the lower-case visible (2131363341) are distinct ids, the same case
     * split as INVISIBLE and invisible.
     */
    public static int       VISIBLE  = 2131361810;
    /**
     * accelerate is the first lower-case name. Under ASCII order every capitalised name sorts
     * before any lower-case one, which is why all the capitals sit above here. The values carry
     * straight on from VISIBLE's 2131361810 to 2131361811.
     */
    public static int       accelerate  = 2131361811;
    public static int       accessibility_action_clickable_span  = 2131361812;
    /**
     * The 32 numbered actions, _0 to _31, take the consecutive values 2131361813 to 2131361844.
     * They follow the text order of their names, not numeric order: _1 is 2131361814, _10 is
     * 2131361815 and _2 is 2131361825. The id for action n therefore cannot be computed as _0 plus
     * n and must be read from its own field.
     */
    public static int       accessibility_custom_action_0  = 2131361813;
    public static int       accessibility_custom_action_1  = 2131361814;
    public static int       accessibility_custom_action_10  = 2131361815;
    public static int       accessibility_custom_action_11  = 2131361816;
    public static int       accessibility_custom_action_12  = 2131361817;
    public static int       accessibility_custom_action_13  = 2131361818;
    public static int       accessibility_custom_action_14  = 2131361819;
    public static int       accessibility_custom_action_15  = 2131361820;
    public static int       accessibility_custom_action_16  = 2131361821;
    public static int       accessibility_custom_action_17  = 2131361822;
    public static int       accessibility_custom_action_18  = 2131361823;
    public static int       accessibility_custom_action_19  = 2131361824;
    /**
     * _2 lands after _19 because the character '2' sorts after "19" in text order. Its value is
     * 2131361825, eleven above _1 rather than one.
     */
    public static int       accessibility_custom_action_2  = 2131361825;
    public static int       accessibility_custom_action_20  = 2131361826;
    public static int       accessibility_custom_action_21  = 2131361827;
    public static int       accessibility_custom_action_22  = 2131361828;
    public static int       accessibility_custom_action_23  = 2131361829;
    public static int       accessibility_custom_action_24  = 2131361830;
    public static int       accessibility_custom_action_25  = 2131361831;
    public static int       accessibility_custom_action_26  = 2131361832;
    public static int       accessibility_custom_action_27  = 2131361833;
    public static int       accessibility_custom_action_28  = 2131361834;
    public static int       accessibility_custom_action_29  = 2131361835;
    public static int       accessibility_custom_action_3  = 2131361836;
    public static int       accessibility_custom_action_30  = 2131361837;
    public static int       accessibility_custom_action_31  = 2131361838;
    public static int       accessibility_custom_action_4  = 2131361839;
    public static int       accessibility_custom_action_5  = 2131361840;
    public static int       accessibility_custom_action_6  = 2131361841;
    public static int       accessibility_custom_action_7  = 2131361842;
    public static int       accessibility_custom_action_8  = 2131361843;
    public static int       accessibility_custom_action_9  = 2131361844;
    /**
     * actionDown, actionDownUp and actionUp hold 2131361846, 2131361847 and 2131361852. No field
     * here holds 2131361845 or any value from 2131361848 to 2131361851, so those values match
     * nothing in this class.
     */
    public static int       actionDown  = 2131361846;
    public static int       actionDownUp  = 2131361847;
    public static int       actionUp  = 2131361852;
    public static int       action_bar  = 2131361853;
    public static int       action_bar_activity_content  = 2131361854;
    public static int       action_bar_container  = 2131361855;
    public static int       action_bar_root  = 2131361856;
    public static int       action_bar_spinner  = 2131361857;
    public static int       action_bar_subtitle  = 2131361858;
    public static int       action_bar_title  = 2131361859;
    public static int       action_container  = 2131361860;
    public static int       action_context_bar  = 2131361861;
    public static int       action_divider  = 2131361862;
    public static int       action_image  = 2131361863;
    public static int       action_menu_divider  = 2131361864;
    public static int       action_menu_presenter  = 2131361865;
    public static int       action_mode_bar  = 2131361866;
    public static int       action_mode_bar_stub  = 2131361867;
    public static int       action_mode_close_button  = 2131361868;
    public static int       action_text  = 2131361869;
    public static int       actions  = 2131361870;
    public static int       activity_chooser_view_content  = 2131361872;
    /**
     * adac_dialog_button through adac_dialog_title are seven consecutive values, 2131361876 to
     * 2131361882. dialog_button at 2131362137 and uiAdacButtonRoot at 2131363023 are separate ids
     * that never equal any of them.
     */
    public static int       adac_dialog_button  = 2131361876;
    public static int       adac_dialog_button_negative  = 2131361877;
    public static int       adac_dialog_button_positive  = 2131361878;
    public static int       adac_dialog_checkBox  = 2131361879;
    public static int       adac_dialog_icon  = 2131361880;
    public static int       adac_dialog_message  = 2131361881;
    public static int       adac_dialog_title  = 2131361882;
    public static int       add  = 2131361883;
    public static int       adjust_height  = 2131361886;
    public static int       adjust_width  = 2131361887;
    public static int       alertTitle  = 2131361890;
    public static int       aligned  = 2131361892;
    public static int       allStates  = 2131361894;
    public static int       always  = 2131361895;
    public static int       animateToEnd  = 2131361899;
    public static int       animateToStart  = 2131361900;
    public static int       antiClockwise  = 2131361901;
    public static int       anticipate  = 2131361902;
    public static int       arc  = 2131361904;
    public static int       asConfigured  = 2131361906;
    public static int       async  = 2131361907;
    public static int       attributionView  = 2131361908;
    public static int       auto  = 2131361909;
    public static int       autoComplete  = 2131361910;
    public static int       autoCompleteToEnd  = 2131361911;
    public static int       autoCompleteToStart  = 2131361912;
    public static int       barrier  = 2131361915;
    public static int       baseline  = 2131361916;
    public static int       beginning  = 2131361919;
    public static int       bestChoice  = 2131361920;
    public static int       blocking  = 2131361921;
    public static int       bodyRecycler  = 2131361922;
    public static int       bottom  = 2131361923;
    public static int       bottom_sheet_content  = 2131361933;
    public static int       bottom_sheet_scroll  = 2131361954;
    public static int       bounce  = 2131361961;
    /**
     * button (2131362020) follows bounce (2131361961), a jump of 59 values with no field between
     * them. Although button is only the 111th field, it sits 228 above ALT, so a position in this
     * list says nothing about a value.
     */
    public static int       button  = 2131362020;
    public static int       buttonPanel  = 2131362021;
    public static int       callMeasure  = 2131362024;
    public static int       cancel_button  = 2131362027;
    public static int       carryVelocity  = 2131362036;
    public static int       center  = 2131362039;
    public static int       centerGuideline  = 2131362041;
    public static int       center_vertical  = 2131362044;
    public static int       chain  = 2131362045;
    /**
     * chain and chain2 are adjacent values, 2131362045 and 2131362046. The trailing digit is part
     * of the name, not an offset.
     */
    public static int       chain2  = 2131362046;
    /**
     * checkbox (2131362049) and uiCheckBox (2131363052) are unrelated ids despite the similar
     * names.
     */
    public static int       checkbox  = 2131362049;
    public static int       checked  = 2131362051;
    public static int       chronometer  = 2131362052;
    public static int       circle_center  = 2131362053;
    public static int       clear_text  = 2131362054;
    /**
     * clockwise, counterclockwise, antiClockwise, dragClockwise and dragAnticlockwise are five
     * distinct values scattered across the list. Each name must be spelled exactly as declared,
     * including capital letters.
     */
    public static int       clockwise  = 2131362057;
    public static int       closest  = 2131362061;
    public static int       collapseActionView  = 2131362062;
    public static int       compassView  = 2131362067;
    public static int       compress  = 2131362069;
    public static int       confirm_button  = 2131362070;
    public static int       constraint  = 2131362072;
    public static int       container  = 2131362077;
    public static int       content  = 2131362080;
    public static int       contentPanel  = 2131362083;
    public static int       contiguous  = 2131362084;
    public static int       continuousVelocity  = 2131362085;
    public static int       coordinator  = 2131362086;
    public static int       cos  = 2131362088;
    public static int       counterclockwise  = 2131362089;
    /**
     * The sixteen country fields from countryCurrencyLabelTv to countryNameTv take the unbroken
     * run 2131362090 to 2131362105. The run starts right after counterclockwise at 2131362089.
     */
    public static int       countryCurrencyLabelTv  = 2131362090;
    public static int       countryCurrencyTv  = 2131362091;
    public static int       countryFlagIv  = 2131362092;
    public static int       countryInfoContainer  = 2131362093;
    public static int       countryInfoCustomInfoItem  = 2131362094;
    public static int       countryInfoEntryInfoItem  = 2131362095;
    public static int       countryInfoTollsAndVignette  = 2131362096;
    public static int       countryInfoToolbar  = 2131362097;
    public static int       countryInfoToolbarSeparator  = 2131362098;
    public static int       countryInfoTrafficInfoItem  = 2131362099;
    public static int       countryInfoWidgetFuelItem  = 2131362100;
    public static int       countryInfoWidgetPhoneItem  = 2131362101;
    public static int       countryInfoWidgetRegulationsItem  = 2131362102;
    public static int       countryInfoWidgetSpeedLimitsItem  = 2131362103;
    public static int       countryInfoWidgetToolbar  = 2131362104;
    public static int       countryNameTv  = 2131362105;
    public static int       currentState  = 2131362108;
    public static int       custom  = 2131362109;
    public static int       customPanel  = 2131362112;
    public static int       cut  = 2131362117;
    public static int       dark  = 2131362119;
    public static int       dataBinding  = 2131362120;
    public static int       date_picker_actions  = 2131362122;
    public static int       decelerate  = 2131362123;
    public static int       decelerateAndComplete  = 2131362124;
    public static int       decor_content_parent  = 2131362125;
    public static int       default_activity_button  = 2131362126;
    public static int       deltaRelative  = 2131362127;
    public static int       design_bottom_sheet  = 2131362131;
    public static int       design_menu_item_action_area  = 2131362132;
    public static int       design_menu_item_action_area_stub  = 2131362133;
    public static int       design_menu_item_text  = 2131362134;
    public static int       design_navigation_view  = 2131362135;
    public static int       dialog_button  = 2131362137;
    public static int       disableHome  = 2131362140;
    public static int       disjoint  = 2131362144;
    public static int       divider  = 2131362148;
    /**
     * The eight drag fields from dragAnticlockwise to dragUp are consecutive, 2131362155 to
     * 2131362162, in text order: dragEnd precedes dragLeft, which precedes dragRight.
     */
    public static int       dragAnticlockwise  = 2131362155;
    public static int       dragClockwise  = 2131362156;
    public static int       dragDown  = 2131362157;
    public static int       dragEnd  = 2131362158;
    public static int       dragLeft  = 2131362159;
    public static int       dragRight  = 2131362160;
    public static int       dragStart  = 2131362161;
    public static int       dragUp  = 2131362162;
    public static int       dropdown_menu  = 2131362164;
    public static int       easeIn  = 2131362168;
    public static int       easeInOut  = 2131362169;
    public static int       easeOut  = 2131362170;
    public static int       east  = 2131362171;
    public static int       edit_query  = 2131362175;
    public static int       elastic  = 2131362177;
    public static int       emptyView  = 2131362187;
    public static int       enabledSwitch  = 2131362189;
    public static int       end  = 2131362190;
    public static int       endToStart  = 2131362192;
    public static int       expand_activities_button  = 2131362208;
    public static int       expanded_menu  = 2131362210;
    public static int       fade  = 2131362215;
    public static int       fill  = 2131362224;
    public static int       filled  = 2131362227;
    public static int       fixed  = 2131362233;
    public static int       flip  = 2131362235;
    public static int       floating  = 2131362236;
    public static int       forever  = 2131362238;
    public static int       fragment_container_view_tag  = 2131362240;
    public static int       frost  = 2131362242;
    public static int       ghost_view  = 2131362252;
    public static int       ghost_view_holder  = 2131362253;
    public static int       gone  = 2131362255;
    public static int       group_divider  = 2131362260;
    public static int       guideline  = 2131362263;
    public static int       header_title  = 2131362267;
    public static int       home  = 2131362273;
    public static int       homeAsUp  = 2131362274;
    public static int       honorRequest  = 2131362275;
    public static int       horizontal_only  = 2131362278;
    public static int       icon  = 2131362279;
    public static int       icon_frame  = 2131362282;
    public static int       icon_group  = 2131362283;
    public static int       icon_only  = 2131362284;
    public static int       ifRoom  = 2131362285;
    public static int       ignore  = 2131362286;
    public static int       ignoreRequest  = 2131362287;
    public static int       image  = 2131362288;
    public static int       immediateStop  = 2131362297;
    public static int       included  = 2131362299;
    public static int       info  = 2131362301;
    public static int       infowindow_description  = 2131362302;
    public static int       infowindow_title  = 2131362303;
    public static int       input_edit_text  = 2131362304;
    public static int       invisible  = 2131362314;
    public static int       inward  = 2131362315;
    public static int       italic  = 2131362317;
    public static int       item_touch_helper_previous_elevation  = 2131362319;
    public static int       ivLeftIcon  = 2131362353;
    public static int       ivRightIcon  = 2131362386;
    public static int       jumpToEnd  = 2131362407;
    public static int       jumpToStart  = 2131362408;
    public static int       labeled  = 2131362411;
    public static int       layout  = 2131362412;
    public static int       left  = 2131362415;
    public static int       leftToRight  = 2131362416;
    public static int       light  = 2131362419;
    /**
     * line1 and line3 hold adjacent values, 2131362420 and 2131362421, and no line2 field exists.
     * The suffix digits do not encode any offset.
     */
    public static int       line1  = 2131362420;
    public static int       line3  = 2131362421;
    public static int       linear  = 2131362422;
    public static int       listMode  = 2131362428;
    public static int       list_item  = 2131362430;
    public static int       loading_label  = 2131362434;
    public static int       loading_layer  = 2131362435;
    public static int       loading_view  = 2131362436;
    public static int       logoView  = 2131362438;
    public static int       markerViewContainer  = 2131362452;
    public static int       masked  = 2131362454;
    /**
     * match_constraint (2131362455) and match_parent (2131362456) are neighbouring but distinct
     * ids. Because of ASCII order, "match_c" sorts before "match_p".
     */
    public static int       match_constraint  = 2131362455;
    public static int       match_parent  = 2131362456;
    /**
     * material_clock_display is 2131362457 and material_clock_face is 2131362459, so 2131362458 is
     * not held by any field here even inside this family.
     */
    public static int       material_clock_display  = 2131362457;
    public static int       material_clock_face  = 2131362459;
    public static int       material_clock_hand  = 2131362460;
    public static int       material_clock_period_am_button  = 2131362462;
    public static int       material_clock_period_pm_button  = 2131362463;
    public static int       material_clock_period_toggle  = 2131362464;
    public static int       material_hour_text_input  = 2131362465;
    public static int       material_hour_tv  = 2131362466;
    public static int       material_label  = 2131362467;
    public static int       material_minute_text_input  = 2131362468;
    public static int       material_minute_tv  = 2131362469;
    public static int       material_textinput_timepicker  = 2131362470;
    public static int       material_timepicker_cancel_button  = 2131362471;
    public static int       material_timepicker_container  = 2131362472;
    public static int       material_timepicker_mode_button  = 2131362473;
    public static int       material_timepicker_ok_button  = 2131362474;
    public static int       material_timepicker_view  = 2131362475;
    public static int       material_value_index  = 2131362476;
    public static int       message  = 2131362481;
    public static int       middle  = 2131362483;
    public static int       mini  = 2131362484;
    public static int       month_grid  = 2131362494;
    public static int       month_navigation_bar  = 2131362495;
    public static int       month_navigation_fragment_toggle  = 2131362496;
    public static int       month_navigation_next  = 2131362497;
    public static int       month_navigation_previous  = 2131362498;
    public static int       month_title  = 2131362499;
    public static int       motion_base  = 2131362500;
    /**
     * The 23 mtrl fields from mtrl_anchor_parent to mtrl_view_tag_bottom_padding form the unbroken
     * run 2131362501 to 2131362523. mtrl_calendar_day_selector_frame comes before
     * mtrl_calendar_days_of_week because '_' sorts before 's'.
     */
    public static int       mtrl_anchor_parent  = 2131362501;
    public static int       mtrl_calendar_day_selector_frame  = 2131362502;
    public static int       mtrl_calendar_days_of_week  = 2131362503;
    public static int       mtrl_calendar_frame  = 2131362504;
    public static int       mtrl_calendar_main_pane  = 2131362505;
    public static int       mtrl_calendar_months  = 2131362506;
    public static int       mtrl_calendar_selection_frame  = 2131362507;
    public static int       mtrl_calendar_text_input_frame  = 2131362508;
    public static int       mtrl_calendar_year_selector_frame  = 2131362509;
    public static int       mtrl_card_checked_layer_id  = 2131362510;
    public static int       mtrl_child_content_container  = 2131362511;
    public static int       mtrl_internal_children_alpha_tag  = 2131362512;
    public static int       mtrl_motion_snapshot_view  = 2131362513;
    public static int       mtrl_picker_fullscreen  = 2131362514;
    public static int       mtrl_picker_header  = 2131362515;
    public static int       mtrl_picker_header_selection_text  = 2131362516;
    public static int       mtrl_picker_header_title_and_selection  = 2131362517;
    public static int       mtrl_picker_header_toggle  = 2131362518;
    public static int       mtrl_picker_text_input_date  = 2131362519;
    public static int       mtrl_picker_text_input_range_end  = 2131362520;
    public static int       mtrl_picker_text_input_range_start  = 2131362521;
    public static int       mtrl_picker_title_text  = 2131362522;
    public static int       mtrl_view_tag_bottom_padding  = 2131362523;
    public static int       multiply  = 2131362524;
    /**
     * The six navigation_bar_item fields are consecutive, 2131362539 to 2131362544.
     * navigation_header_container follows at 2131362546, skipping 2131362545.
     */
    public static int       navigation_bar_item_active_indicator_view  = 2131362539;
    public static int       navigation_bar_item_icon_container  = 2131362540;
    public static int       navigation_bar_item_icon_view  = 2131362541;
    public static int       navigation_bar_item_labels_group  = 2131362542;
    public static int       navigation_bar_item_large_label_view  = 2131362543;
    public static int       navigation_bar_item_small_label_view  = 2131362544;
    public static int       navigation_header_container  = 2131362546;
    public static int       never  = 2131362549;
    public static int       neverCompleteToEnd  = 2131362550;
    public static int       neverCompleteToStart  = 2131362551;
    public static int       noState  = 2131362554;
    public static int       none  = 2131362555;
    public static int       normal  = 2131362556;
    public static int       north  = 2131362557;
    public static int       notification_background  = 2131362561;
    public static int       notification_main_column  = 2131362562;
    public static int       notification_main_column_container  = 2131362563;
    public static int       off  = 2131362564;
    public static int       on  = 2131362565;
    public static int       onAttachStateChangeListener  = 2131362566;
    public static int       onDateChanged  = 2131362567;
    public static int       outline  = 2131362572;
    public static int       outward  = 2131362574;
    public static int       overshoot  = 2131362575;
    public static int       packed  = 2131362578;
    public static int       parallax  = 2131362579;
    public static int       parent  = 2131362580;
    public static int       parentPanel  = 2131362581;
    public static int       parentRelative  = 2131362582;
    public static int       parent_matrix  = 2131362583;
    public static int       password_toggle  = 2131362584;
    public static int       path  = 2131362585;
    public static int       pathRelative  = 2131362586;
    public static int       percent  = 2131362588;
    public static int       pin  = 2131362590;
    public static int       position  = 2131362604;
    public static int       postLayout  = 2131362605;
    public static int       preferences_detail  = 2131362606;
    public static int       preferences_header  = 2131362607;
    public static int       preferences_sliding_pane_layout  = 2131362608;
    public static int       progress_circular  = 2131362612;
    public static int       progress_horizontal  = 2131362613;
    public static int       radio  = 2131362618;
    public static int       radio_text_content  = 2131362619;
    public static int       rectangles  = 2131362624;
    /**
     * recycler (2131362625), recycler_view (2131362627), bodyRecycler (2131361922) and uiRecycler
     * (2131363212) are four different ids. An equality test against one never matches the others.
     */
    public static int       recycler  = 2131362625;
    public static int       recycler_pager_viewholder_tag  = 2131362626;
    public static int       recycler_view  = 2131362627;
    public static int       reverseSawtooth  = 2131362636;
    public static int       right  = 2131362637;
    public static int       rightToLeft  = 2131362638;
    public static int       right_icon  = 2131362639;
    public static int       right_side  = 2131362641;
    public static int       rounded  = 2131362647;
    public static int       row_index_key  = 2131362654;
    /**
     * Values jump from row_index_key at 2131362654 to save_non_transition_alpha at 2131362684, and
     * no field here holds any of the 29 values between them.
     */
    public static int       save_non_transition_alpha  = 2131362684;
    public static int       save_overlay_view  = 2131362685;
    public static int       sawtooth  = 2131362686;
    public static int       scale  = 2131362687;
    public static int       screen  = 2131362689;
    public static int       scrollIndicatorDown  = 2131362692;
    public static int       scrollIndicatorUp  = 2131362693;
    public static int       scrollView  = 2131362694;
    public static int       scrollable  = 2131362695;
    /**
     * The search fields run from search_badge at 2131362700 to search_src_text at 2131362709, with
     * 2131362702 unused between search_bar and search_button. search_voice_btn then jumps to
     * 2131362723.
     */
    public static int       search_badge  = 2131362700;
    public static int       search_bar  = 2131362701;
    public static int       search_button  = 2131362703;
    public static int       search_close_btn  = 2131362704;
    public static int       search_edit_frame  = 2131362705;
    public static int       search_go_btn  = 2131362706;
    public static int       search_mag_icon  = 2131362707;
    public static int       search_plate  = 2131362708;
    public static int       search_src_text  = 2131362709;
    public static int       search_voice_btn  = 2131362723;
    public static int       seekbar  = 2131362726;
    public static int       seekbar_value  = 2131362727;
    public static int       select_dialog_listview  = 2131362728;
    public static int       selected  = 2131362729;
    public static int       selection_type  = 2131362730;
    public static int       separator  = 2131362731;
    /**
     * sharedValueSet and sharedValueUnset are the adjacent values 2131362733 and 2131362734. Set
     * sorts first because 'S' comes before 'U'.
     */
    public static int       sharedValueSet  = 2131362733;
    public static int       sharedValueUnset  = 2131362734;
    public static int       shortcut  = 2131362736;
    public static int       showCustom  = 2131362737;
    public static int       showHome  = 2131362738;
    public static int       showTitle  = 2131362740;
    public static int       sin  = 2131362741;
    public static int       skipped  = 2131362744;
    public static int       slide  = 2131362745;
    public static int       snackbar_action  = 2131362748;
    public static int       snackbar_text  = 2131362749;
    public static int       south  = 2131362756;
    public static int       spacer  = 2131362757;
    public static int       special_effects_controller_view_tag  = 2131362759;
    public static int       spinner  = 2131362760;
    public static int       spline  = 2131362761;
    public static int       split_action_bar  = 2131362762;
    public static int       spread  = 2131362763;
    public static int       spread_inside  = 2131362764;
    public static int       spring  = 2131362765;
    public static int       square  = 2131362766;
    public static int       src_atop  = 2131362767;
    public static int       src_in  = 2131362768;
    public static int       src_over  = 2131362769;
    public static int       standard  = 2131362770;
    public static int       start  = 2131362771;
    public static int       startHorizontal  = 2131362772;
    public static int       startToEnd  = 2131362773;
    public static int       startVertical  = 2131362774;
    public static int       staticLayout  = 2131362775;
    public static int       staticPostLayout  = 2131362776;
    public static int       statusbar_translucent_view  = 2131362778;
    public static int       stop  = 2131362782;
    public static int       stretch  = 2131362783;
    public static int       submenuarrow  = 2131362784;
    public static int       submit_area  = 2131362785;
    public static int       switchView  = 2131362793;
    public static int       switchWidget  = 2131362794;
    public static int       tabMode  = 2131362795;
    /**
     * The thirteen tag fields from tag_accessibility_actions to
     * tag_window_insets_animation_callback are the unbroken run 2131362796 to 2131362808.
     */
    public static int       tag_accessibility_actions  = 2131362796;
    public static int       tag_accessibility_clickable_spans  = 2131362797;
    public static int       tag_accessibility_heading  = 2131362798;
    public static int       tag_accessibility_pane_title  = 2131362799;
    public static int       tag_on_apply_window_listener  = 2131362800;
    public static int       tag_on_receive_content_listener  = 2131362801;
    public static int       tag_on_receive_content_mime_types  = 2131362802;
    public static int       tag_screen_reader_focusable  = 2131362803;
    public static int       tag_state_description  = 2131362804;
    public static int       tag_transition_group  = 2131362805;
    public static int       tag_unhandled_key_event_manager  = 2131362806;
    public static int       tag_unhandled_key_listeners  = 2131362807;
    public static int       tag_window_insets_animation_callback  = 2131362808;
    /**
     * text (2131362810) and text2 (2131362811) are neighbours. textTv, text_content and
     * ui_textContent further on are separate ids with their own values.
     */
    public static int       text  = 2131362810;
    public static int       text2  = 2131362811;
    public static int       textContainer  = 2131362812;
    public static int       textSpacerNoButtons  = 2131362816;
    public static int       textSpacerNoTitle  = 2131362817;
    public static int       textTv  = 2131362820;
    public static int       textWatcher  = 2131362822;
    public static int       text_content  = 2131362823;
    public static int       text_input_end_icon  = 2131362824;
    public static int       text_input_error_icon  = 2131362825;
    public static int       text_input_layout  = 2131362826;
    public static int       text_input_start_icon  = 2131362827;
    public static int       textinput_counter  = 2131362828;
    public static int       textinput_error  = 2131362829;
    public static int       textinput_helper_text  = 2131362830;
    public static int       textinput_placeholder  = 2131362831;
    public static int       textinput_prefix_text  = 2131362832;
    public static int       textinput_suffix_text  = 2131362833;
    public static int       time  = 2131362838;
    /**
     * title (2131362840), titleTv, title_template, uiTitle (2131363248), header_title and
     * action_bar_title are all distinct. None of them aliases another.
     */
    public static int       title  = 2131362840;
    public static int       titleDividerNoCustom  = 2131362841;
    public static int       titleTv  = 2131362844;
    public static int       title_template  = 2131362845;
    public static int       toolbar  = 2131362847;
    public static int       top  = 2131362849;
    public static int       topPanel  = 2131362850;
    public static int       topSeparator  = 2131362851;
    public static int       touch_outside  = 2131362854;
    public static int       transition_current_scene  = 2131362858;
    public static int       transition_layout_save  = 2131362859;
    public static int       transition_position  = 2131362860;
    public static int       transition_scene_layoutid_cache  = 2131362861;
    public static int       transition_transform  = 2131362862;
    public static int       triangle  = 2131362864;
    /**
     * The tv fields are widely spaced: tvBlockHeader 2131362882, tvLabelText 2131362922,
     * tvMainText 2131362934 and tvSubText 2131362985. tvMainText and uiMainText (2131363157) are
     * different ids.
     */
    public static int       tvBlockHeader  = 2131362882;
    public static int       tvLabelText  = 2131362922;
    public static int       tvMainText  = 2131362934;
    public static int       tvSubText  = 2131362985;
    public static int       uiAdacButtonRoot  = 2131363023;
    public static int       uiAdditionalContent  = 2131363026;
    public static int       uiBack  = 2131363028;
    public static int       uiBarrier  = 2131363029;
    public static int       uiBottomBar  = 2131363030;
    public static int       uiBottomSheetSpinner  = 2131363034;
    public static int       uiCardView  = 2131363039;
    public static int       uiCheckBox  = 2131363052;
    public static int       uiChipButton  = 2131363053;
    public static int       uiChipLoading  = 2131363054;
    public static int       uiClose  = 2131363056;
    /**
     * uiCoachMarkConfirm, uiCoachMarkMessage and uiCoachMarkTitle use a capital M and hold
     * 2131363060 to 2131363062. The lower-case uiCoachmark fields follow from 2131363063 because
     * 'M' sorts before 'm', so each name must keep the exact capitalisation of its own group.
     */
    public static int       uiCoachMarkConfirm  = 2131363060;
    public static int       uiCoachMarkMessage  = 2131363061;
    public static int       uiCoachMarkTitle  = 2131363062;
    public static int       uiCoachmarkCardView  = 2131363063;
    public static int       uiCoachmarkOverlay  = 2131363064;
    public static int       uiCoachmarkPointerBottom  = 2131363065;
    public static int       uiCoachmarkPointerTop  = 2131363066;
    public static int       uiCoachmarkTextHolder  = 2131363067;
    public static int       uiCountLabel  = 2131363073;
    public static int       uiDivider  = 2131363093;
    public static int       uiEditText  = 2131363099;
    public static int       uiEditTextHolder  = 2131363100;
    public static int       uiEndIcon  = 2131363104;
    public static int       uiEndIconClickArea  = 2131363105;
    public static int       uiError  = 2131363106;
    public static int       uiErrorTextLabel  = 2131363108;
    public static int       uiFilterDone  = 2131363121;
    public static int       uiFilterList  = 2131363122;
    public static int       uiFirstEditText  = 2131363124;
    public static int       uiHint  = 2131363130;
    public static int       uiIcon  = 2131363131;
    public static int       uiInputBackground  = 2131363136;
    public static int       uiLabel  = 2131363138;
    public static int       uiLicensesContainer  = 2131363142;
    public static int       uiListItem  = 2131363143;
    public static int       uiListPlaceholderIcon  = 2131363144;
    public static int       uiListPlaceholderText  = 2131363145;
    public static int       uiLoadingDialogIcon  = 2131363148;
    public static int       uiLoadingDialogTitle  = 2131363149;
    public static int       uiMainText  = 2131363157;
    public static int       uiModelAutocomplete  = 2131363166;
    public static int       uiNavButtonsBar  = 2131363172;
    public static int       uiNavToolbar  = 2131363173;
    public static int       uiProgress  = 2131363209;
    public static int       uiProgressBar  = 2131363210;
    public static int       uiRadioButton  = 2131363211;
    public static int       uiRecycler  = 2131363212;
    public static int       uiSecondEditText  = 2131363233;
    public static int       uiSeparator  = 2131363237;
    public static int       uiStartIcon  = 2131363242;
    public static int       uiSubtitle  = 2131363244;
    /**
     * uiTextInputLayout (2131363246) and uiTextInputLayout1 (2131363247) are distinct adjacent
     * ids. text_input_layout (2131362826) is a third, unrelated one.
     */
    public static int       uiTextInputLayout  = 2131363246;
    public static int       uiTextInputLayout1  = 2131363247;
    public static int       uiTitle  = 2131363248;
    public static int       uiToolbar  = 2131363249;
    public static int       uiTransparentRoot  = 2131363266;
    public static int       uiVerticalDivider  = 2131363286;
    public static int       uiWebView  = 2131363293;
    public static int       ui_char_counter  = 2131363295;
    /**
     * The four ui_darkmode fields take the consecutive values 2131363296 to 2131363299 in text
     * order of their names, which is auto, day, night, then toggle.
     */
    public static int       ui_darkmode_switch_auto_internal  = 2131363296;
    public static int       ui_darkmode_switch_day_internal  = 2131363297;
    public static int       ui_darkmode_switch_night_internal  = 2131363298;
    public static int       ui_darkmode_toggle_internal  = 2131363299;
    public static int       ui_expand_collapse_btn  = 2131363304;
    /**
     * ui_hint (2131363305) and uiHint (2131363130) differ, as do ui_label (2131363309) and uiLabel
     * (2131363138). Every ui_ name sorts after every uiX name because '_' follows the capital
     * letters in ASCII.
     */
    public static int       ui_hint  = 2131363305;
    public static int       ui_hint_expanded  = 2131363306;
    public static int       ui_input  = 2131363307;
    public static int       ui_input_area  = 2131363308;
    public static int       ui_label  = 2131363309;
    /**
     * ui_net_debug_clean, ui_net_debug_on and ui_net_debug_send hold 2131363311 to 2131363313. The
     * capitalised NO_DEBUG near the top (2131361801) is unrelated to them.
     */
    public static int       ui_net_debug_clean  = 2131363311;
    public static int       ui_net_debug_on  = 2131363312;
    public static int       ui_net_debug_send  = 2131363313;
    public static int       ui_textContent  = 2131363314;
    public static int       ui_title_group  = 2131363315;
    public static int       unchecked  = 2131363316;
    public static int       uniform  = 2131363317;
    public static int       unlabeled  = 2131363318;
    public static int       up  = 2131363319;
    public static int       useLogo  = 2131363321;
    public static int       vehicleTypeSpinner  = 2131363324;
    public static int       vertical_only  = 2131363328;
    public static int       view_offset_helper  = 2131363335;
    public static int       view_transition  = 2131363336;
    /**
     * The four view_tree owner fields are consecutive, 2131363337 to 2131363340, and sit right
     * after view_transition at 2131363336.
     */
    public static int       view_tree_lifecycle_owner  = 2131363337;
    public static int       view_tree_on_back_pressed_dispatcher_owner  = 2131363338;
    public static int       view_tree_saved_state_registry_owner  = 2131363339;
    public static int       view_tree_view_model_store_owner  = 2131363340;
    public static int       visible  = 2131363341;
    public static int       visible_removing_fragment_view_tag  = 2131363342;
    /**
     * webView (2131363353) and uiWebView (2131363293) are separate ids that never compare equal.
     */
    public static int       webView  = 2131363353;
    public static int       west  = 2131363354;
    public static int       wide  = 2131363355;
    public static int       widgetTypeCaption  = 2131363356;
    public static int       withText  = 2131363357;
    public static int       withinBounds  = 2131363359;
    public static int       wrap  = 2131363361;
    /**
     * wrap, wrap_content and wrap_content_constrained are the consecutive values 2131363361 to
     * 2131363363. The bare name wrap sorts first because it is a prefix of the other two.
     */
    public static int       wrap_content  = 2131363362;
    public static int       wrap_content_constrained  = 2131363363;
    public static int       x_left  = 2131363366;
    /**
     * x_right holds the largest value in the class, one above x_left. Every field above it holds a
     * smaller value.
     */
    public static int       x_right  = 2131363367;
    
    }
