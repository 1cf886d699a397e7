/*
 * Holds 739 named int identifiers, one per public static field of a single abstract class, with no
 * methods, no logic and no state beyond the fields themselves. Other code reads a field by name,
 * for example ColorRes.white, to get its number, and nothing here maps a number back to a name.
 * Values rise strictly in declaration order from 2131099648 to 2131100686, so no two fields share
 * a value, yet the sequence has gaps and is not contiguous. Field names are sorted as strings
 * rather than by any numeric suffix, so value order follows string order.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new ColorRes(), though the compiler still
 * supplies a public no-argument constructor, so a subclass could be declared. The first read of
 * any field initializes the class and runs all 739 initializers in textual order. No initializer
 * reads another field, so that order never changes a value. None of the fields is final, so none
 * is a compile-time constant. A field therefore cannot serve as a switch case label or an
 * annotation value, and each read fetches the current value at run time.
 */
public abstract class ColorRes {
    /**
     * The first 27 fields run without a break. Counting from 1 here, field k holds 2131099648 + k
     * - 1, so accent_material_light, the 27th, holds 2131099648 + 26 = 2131099674. The run ends
     * there, and the next field jumps by 7.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099648;
    public static int abc_background_cache_hint_selector_material_light = 2131099649;
    public static int abc_btn_colored_borderless_text_material = 2131099650;
    public static int abc_btn_colored_text_material = 2131099651;
    public static int abc_color_highlight_material = 2131099652;
    public static int abc_decor_view_status_guard = 2131099653;
    public static int abc_decor_view_status_guard_light = 2131099654;
    public static int abc_hint_foreground_material_dark = 2131099655;
    public static int abc_hint_foreground_material_light = 2131099656;
    public static int abc_primary_text_disable_only_material_dark = 2131099657;
    public static int abc_primary_text_disable_only_material_light = 2131099658;
    public static int abc_primary_text_material_dark = 2131099659;
    public static int abc_primary_text_material_light = 2131099660;
    public static int abc_search_url_text = 2131099661;
    public static int abc_search_url_text_normal = 2131099662;
    public static int abc_search_url_text_pressed = 2131099663;
    public static int abc_search_url_text_selected = 2131099664;
    public static int abc_secondary_text_material_dark = 2131099665;
    public static int abc_secondary_text_material_light = 2131099666;
    public static int abc_tint_btn_checkable = 2131099667;
    public static int abc_tint_default = 2131099668;
    public static int abc_tint_edittext = 2131099669;
    public static int abc_tint_seek_thumb = 2131099670;
    public static int abc_tint_spinner = 2131099671;
    public static int abc_tint_switch_track = 2131099672;
    public static int accent_material_dark = 2131099673;
    public static int accent_material_light = 2131099674;
    /**
     * This value is 7 above the one before it (2131099674 to 2131099681), and the next field is 14
     * higher again at 2131099695. With steps like these, no field may be found by adding 1 to
     * another: 2131099675 through 2131099680 belong to no field in this class.
     */
    public static int adac_gold = 2131099681;
    public static int adac_yellow = 2131099695;
    public static int androidx_core_ripple_material_light = 2131099702;
    public static int androidx_core_secondary_text_default_material_light = 2131099703;
    public static int background_floating_material_dark = 2131099704;
    public static int background_floating_material_light = 2131099705;
    public static int background_material_dark = 2131099706;
    public static int background_material_light = 2131099707;
    /**
     * Position in the class and value are unrelated overall. black is the 36th field, so a gapless
     * run from the first field would put it 35 above 2131099648. The earlier jumps of 7, 14 and 7
     * add 6, 13 and 6 more, giving an offset of 60, or 2131099708.
     */
    public static int black = 2131099708;
    public static int black_10 = 2131099709;
    /**
     * black_10 holds 2131099709 and black_20 holds 2131099711, so 2131099710 maps to no field. The
     * suffix number does not predict the step either: black_20 to black_30 is 1, while black_30 to
     * black_40 is 3.
     */
    public static int black_20 = 2131099711;
    public static int black_30 = 2131099712;
    /**
     * Names sort as strings, so black_4 lands between black_30 and black_40. "black_30" comes
     * first because '3' is less than '4', and "black_4" precedes "black_40" because a prefix sorts
     * first. Its value, 2131099714, follows that same order. A list built by hand in numeric
     * suffix order will therefore not match value order.
     */
    public static int black_4 = 2131099714;
    public static int black_40 = 2131099715;
    public static int black_42 = 2131099716;
    public static int black_60 = 2131099718;
    public static int black_80 = 2131099719;
    public static int black_84 = 2131099720;
    public static int black_85 = 2131099721;
    public static int black_87 = 2131099722;
    public static int black_90 = 2131099723;
    public static int black_99 = 2131099725;
    /**
     * Named variants follow the numbered ones because letters sort after digits. black_99
     * (2131099725) is followed by black_disabled (2131099726), and black_primary then jumps by 3
     * to 2131099729.
     */
    public static int black_disabled = 2131099726;
    public static int black_primary = 2131099729;
    public static int black_secondary = 2131099730;
    public static int black_tertiary = 2131099731;
    /**
     * From here each _dark field is followed by its _light partner exactly 1 higher, because
     * "dark" sorts before "light". For example, bright_foreground_disabled_material_dark is
     * 2131099733 and its light partner is 2131099734. The same holds for the next three pairs,
     * through button_material_light (2131099744). This pattern is a result of the sort, not a rule
     * a caller may compute with.
     */
    public static int bright_foreground_disabled_material_dark = 2131099733;
    public static int bright_foreground_disabled_material_light = 2131099734;
    public static int bright_foreground_inverse_material_dark = 2131099735;
    public static int bright_foreground_inverse_material_light = 2131099736;
    public static int bright_foreground_material_dark = 2131099737;
    public static int bright_foreground_material_light = 2131099738;
    public static int button_material_dark = 2131099743;
    public static int button_material_light = 2131099744;
    /**
     * These four values, 2131099747 to 2131099750, are contiguous. The run starts 3 above
     * button_material_light (2131099744), so 2131099745 and 2131099746 belong to no field.
     */
    public static int cardview_dark_background = 2131099747;
    public static int cardview_light_background = 2131099748;
    public static int cardview_shadow_end_color = 2131099749;
    public static int cardview_shadow_start_color = 2131099750;
    /**
     * String order compares UTF-16 code units, and 'A' (65) and 'P' (80) come before '_' (95). The
     * camel-case names colorAccent, colorPrimary and colorPrimaryDark (2131099755 to 2131099757)
     * therefore sit ahead of every color_ name, which start at color_background with 2131099758.
     * colorPrimary and color_primary (2131099777) are separate fields with different values.
     */
    public static int colorAccent = 2131099755;
    public static int colorPrimary = 2131099756;
    public static int colorPrimaryDark = 2131099757;
    public static int color_background = 2131099758;
    public static int color_button_dark_disabled = 2131099759;
    public static int color_button_light_disabled = 2131099760;
    /**
     * color_button_ripple is 2131099762, two above color_button_light_disabled (2131099760), so
     * 2131099761 belongs to no field. color_button_ripple2 follows at 2131099763, because a
     * trailing digit after a complete name sorts directly behind that name.
     */
    public static int color_button_ripple = 2131099762;
    public static int color_button_ripple2 = 2131099763;
    public static int color_error = 2131099764;
    public static int color_on_background = 2131099765;
    public static int color_on_button_dark_disabled = 2131099766;
    public static int color_on_button_light_disabled = 2131099767;
    public static int color_on_error = 2131099768;
    public static int color_on_primary = 2131099769;
    public static int color_on_primary_secondary = 2131099770;
    public static int color_on_secondary = 2131099771;
    public static int color_on_surface = 2131099772;
    public static int color_on_surface_checkable_selector = 2131099773;
    public static int color_on_surface_secondary = 2131099774;
    public static int color_on_surface_tertiary = 2131099775;
    public static int color_on_surface_with_disabled_state = 2131099776;
    public static int color_primary = 2131099777;
    public static int color_primary_checkable_selector = 2131099778;
    public static int color_primary_variant = 2131099779;
    public static int color_secondary = 2131099780;
    public static int color_secondary_variant = 2131099781;
    public static int color_status_bar = 2131099782;
    public static int color_status_bar_surface = 2131099783;
    public static int color_surface = 2131099784;
    public static int color_surface_4 = 2131099785;
    public static int color_textfield_disabled = 2131099786;
    public static int color_textfield_unselected = 2131099787;
    /**
     * A run of 47 contiguous fields starts here, from 2131099800 to 2131099846, ending at
     * error_color_material_light. Inside it, a field's value is 2131099800 plus its position after
     * this field. For example, design_error, 28 places on, holds 2131099828.
     */
    public static int design_bottom_navigation_shadow_color = 2131099800;
    public static int design_box_stroke_color = 2131099801;
    /**
     * The thirteen design_dark_default_ fields and the thirteen design_default_ fields list the
     * same suffixes in the same order, so each dark field is exactly 13 below its counterpart.
     * design_dark_default_color_background is 2131099802, and design_default_color_background is
     * 2131099815. Unlike the _material_dark/_material_light pairs, these partners are not
     * neighbours, because the names differ earlier than their last word.
     */
    public static int design_dark_default_color_background = 2131099802;
    public static int design_dark_default_color_error = 2131099803;
    public static int design_dark_default_color_on_background = 2131099804;
    public static int design_dark_default_color_on_error = 2131099805;
    public static int design_dark_default_color_on_primary = 2131099806;
    public static int design_dark_default_color_on_secondary = 2131099807;
    public static int design_dark_default_color_on_surface = 2131099808;
    public static int design_dark_default_color_primary = 2131099809;
    public static int design_dark_default_color_primary_dark = 2131099810;
    public static int design_dark_default_color_primary_variant = 2131099811;
    public static int design_dark_default_color_secondary = 2131099812;
    public static int design_dark_default_color_secondary_variant = 2131099813;
    public static int design_dark_default_color_surface = 2131099814;
    public static int design_default_color_background = 2131099815;
    public static int design_default_color_error = 2131099816;
    public static int design_default_color_on_background = 2131099817;
    public static int design_default_color_on_error = 2131099818;
    public static int design_default_color_on_primary = 2131099819;
    public static int design_default_color_on_secondary = 2131099820;
    public static int design_default_color_on_surface = 2131099821;
    public static int design_default_color_primary = 2131099822;
    public static int design_default_color_primary_dark = 2131099823;
    public static int design_default_color_primary_variant = 2131099824;
    public static int design_default_color_secondary = 2131099825;
    public static int design_default_color_secondary_variant = 2131099826;
    public static int design_default_color_surface = 2131099827;
    /**
     * design_error, error (2131099844), color_error (2131099764), m3_color_error (2131099914),
     * m3_error (2131099953) and mtrl_error (2131100547) are six distinct fields with six distinct
     * values. A comparison against one of them never matches another.
     */
    public static int design_error = 2131099828;
    public static int design_fab_shadow_end_color = 2131099829;
    public static int design_fab_shadow_mid_color = 2131099830;
    public static int design_fab_shadow_start_color = 2131099831;
    public static int design_fab_stroke_end_inner_color = 2131099832;
    public static int design_fab_stroke_end_outer_color = 2131099833;
    public static int design_fab_stroke_top_inner_color = 2131099834;
    public static int design_fab_stroke_top_outer_color = 2131099835;
    public static int design_icon_tint = 2131099836;
    public static int design_snackbar_background_color = 2131099837;
    public static int dim_foreground_disabled_material_dark = 2131099838;
    public static int dim_foreground_disabled_material_light = 2131099839;
    public static int dim_foreground_material_dark = 2131099840;
    public static int dim_foreground_material_light = 2131099841;
    public static int divider_gray = 2131099842;
    public static int elevated_surface = 2131099843;
    public static int error = 2131099844;
    public static int error_color_material_dark = 2131099845;
    public static int error_color_material_light = 2131099846;
    /**
     * The long run breaks here: foreground_material_dark (2131099850) is 4 above
     * error_color_material_light (2131099846). The dark/light pairing resumes, with
     * foreground_material_light at 2131099851.
     */
    public static int foreground_material_dark = 2131099850;
    public static int foreground_material_light = 2131099851;
    /**
     * The gray_black names sort as strings, giving the order 10, 30, 4, 40, 60, 8, 80, 84, 85, 87,
     * 90, with values rising by exactly 1 from 2131099853 to 2131099863. The suffix set differs
     * from the black_ series (black_ has 20, 42 and 99; gray_black has 8), so no value here can be
     * derived from a black_ field with the same suffix.
     */
    public static int gray_black10 = 2131099853;
    public static int gray_black30 = 2131099854;
    public static int gray_black4 = 2131099855;
    public static int gray_black40 = 2131099856;
    public static int gray_black60 = 2131099857;
    public static int gray_black8 = 2131099858;
    public static int gray_black80 = 2131099859;
    public static int gray_black84 = 2131099860;
    public static int gray_black85 = 2131099861;
    public static int gray_black87 = 2131099862;
    public static int gray_black90 = 2131099863;
    /**
     * green starts at 2131099867, 4 above gray_black90 (2131099863), and green_light follows at
     * 2131099868.
     */
    public static int green = 2131099867;
    public static int green_light = 2131099868;
    public static int highlighted_text_material_dark = 2131099870;
    public static int highlighted_text_material_light = 2131099871;
    /**
     * The m3_ fields start here and occupy 2131099875 to 2131100353. They sit together only
     * because of their shared prefix, not because their values form one block: breaks inside the
     * group skip anywhere from 1 to 12 values.
     */
    public static int m3_adac_black = 2131099875;
    public static int m3_adac_blue = 2131099876;
    public static int m3_adac_yellow = 2131099877;
    /**
     * The seven numbered shades from 200 to 800 that start here are contiguous, so shade N holds
     * 2131099878 + (N - 200) / 100. Shade 500, for example, gives 2131099878 + 3 = 2131099881.
     * This base works only for this run.
     */
    public static int m3_adac_yellow_200 = 2131099878;
    public static int m3_adac_yellow_300 = 2131099879;
    public static int m3_adac_yellow_400 = 2131099880;
    public static int m3_adac_yellow_500 = 2131099881;
    public static int m3_adac_yellow_600 = 2131099882;
    public static int m3_adac_yellow_700 = 2131099883;
    public static int m3_adac_yellow_800 = 2131099884;
    public static int m3_appbar_overlay_color = 2131099885;
    public static int m3_assist_chip_icon_tint_color = 2131099886;
    public static int m3_assist_chip_stroke_color = 2131099887;
    /**
     * The m3_blue_ shades use the same step of 1 per hundred, but from 2131099888, so m3_blue_700
     * is 2131099888 + 5 = 2131099893. Each numbered series needs its own base.
     */
    public static int m3_blue_200 = 2131099888;
    public static int m3_blue_300 = 2131099889;
    public static int m3_blue_400 = 2131099890;
    public static int m3_blue_500 = 2131099891;
    public static int m3_blue_600 = 2131099892;
    public static int m3_blue_700 = 2131099893;
    public static int m3_blue_800 = 2131099894;
    /**
     * From m3_button_background_color_selector (2131099895), the values rise by 1 through
     * m3_card_stroke_color (2131099904). m3_chip_assist_text_color then jumps to 2131099907, so
     * 2131099905 and 2131099906 belong to no field.
     */
    public static int m3_button_background_color_selector = 2131099895;
    public static int m3_button_foreground_color_selector = 2131099896;
    public static int m3_button_outline_color_selector = 2131099897;
    public static int m3_button_ripple_color = 2131099898;
    public static int m3_button_ripple_color_selector = 2131099899;
    public static int m3_calendar_item_disabled_text = 2131099900;
    public static int m3_calendar_item_stroke_color = 2131099901;
    public static int m3_card_foreground_color = 2131099902;
    public static int m3_card_ripple_color = 2131099903;
    public static int m3_card_stroke_color = 2131099904;
    public static int m3_chip_assist_text_color = 2131099907;
    public static int m3_chip_background_color = 2131099908;
    public static int m3_chip_ripple_color = 2131099909;
    public static int m3_chip_stroke_color = 2131099910;
    public static int m3_chip_text_color = 2131099911;
    /**
     * A contiguous run of 39 fields starts here, running from 2131099912 to 2131099950 at
     * m3_dynamic_primary_text_disable_only. It covers the m3_color_, m3_dark_, m3_default_ and
     * m3_dynamic_ names in that string order, since "color" < "dark" < "default" < "dynamic".
     */
    public static int m3_color_background = 2131099912;
    public static int m3_color_background_elevated = 2131099913;
    public static int m3_color_error = 2131099914;
    public static int m3_color_on_background = 2131099915;
    public static int m3_color_on_error = 2131099916;
    public static int m3_color_on_primary = 2131099917;
    public static int m3_color_on_secondary = 2131099918;
    public static int m3_color_on_surface = 2131099919;
    public static int m3_color_on_surface_secondary = 2131099920;
    public static int m3_color_on_surface_tertiary = 2131099921;
    public static int m3_color_primary = 2131099922;
    public static int m3_color_primary_variant = 2131099923;
    public static int m3_color_secondary = 2131099924;
    public static int m3_color_secondary_variant = 2131099925;
    public static int m3_color_surface = 2131099926;
    public static int m3_dark_default_color_primary_text = 2131099927;
    public static int m3_dark_default_color_secondary_text = 2131099928;
    /**
     * m3_dark_green_N holds 2131099929 + (N - 200) / 100 for N from 200 to 800, so shade 600 gives
     * 2131099933.
     */
    public static int m3_dark_green_200 = 2131099929;
    public static int m3_dark_green_300 = 2131099930;
    public static int m3_dark_green_400 = 2131099931;
    public static int m3_dark_green_500 = 2131099932;
    public static int m3_dark_green_600 = 2131099933;
    public static int m3_dark_green_700 = 2131099934;
    public static int m3_dark_green_800 = 2131099935;
    public static int m3_dark_highlighted_text = 2131099936;
    public static int m3_dark_hint_foreground = 2131099937;
    public static int m3_dark_primary_text_disable_only = 2131099938;
    public static int m3_default_color_primary_text = 2131099939;
    public static int m3_default_color_secondary_text = 2131099940;
    /**
     * These m3_dynamic_ text fields repeat names found among the m3_dark_ and m3_default_ fields,
     * but with unrelated values. m3_dynamic_dark_default_color_primary_text (2131099941) is 14
     * above m3_dark_default_color_primary_text (2131099927). m3_dynamic_default_color_primary_text
     * (2131099946), however, is only 7 above m3_default_color_primary_text (2131099939). No single
     * offset links the two sets.
     */
    public static int m3_dynamic_dark_default_color_primary_text = 2131099941;
    public static int m3_dynamic_dark_default_color_secondary_text = 2131099942;
    public static int m3_dynamic_dark_highlighted_text = 2131099943;
    public static int m3_dynamic_dark_hint_foreground = 2131099944;
    public static int m3_dynamic_dark_primary_text_disable_only = 2131099945;
    public static int m3_dynamic_default_color_primary_text = 2131099946;
    public static int m3_dynamic_default_color_secondary_text = 2131099947;
    public static int m3_dynamic_highlighted_text = 2131099948;
    public static int m3_dynamic_hint_foreground = 2131099949;
    public static int m3_dynamic_primary_text_disable_only = 2131099950;
    /**
     * The run ends with a jump of 2, from 2131099950 to 2131099952. m3_error follows at
     * 2131099953, and m3_green then jumps 5 to 2131099958.
     */
    public static int m3_elevated_chip_background_color = 2131099952;
    public static int m3_error = 2131099953;
    public static int m3_green = 2131099958;
    public static int m3_green_light = 2131099959;
    public static int m3_highlighted_text = 2131099960;
    public static int m3_hint_foreground = 2131099961;
    /**
     * m3_light_green_N holds 2131099963 + (N - 200) / 100. Each shade here is exactly 34 above the
     * m3_dark_green_ shade with the same suffix; shade 500, for instance, is 2131099966 against
     * 2131099932. That offset describes only the values as written here.
     */
    public static int m3_light_green_200 = 2131099963;
    public static int m3_light_green_300 = 2131099964;
    public static int m3_light_green_400 = 2131099965;
    public static int m3_light_green_500 = 2131099966;
    public static int m3_light_green_600 = 2131099967;
    public static int m3_light_green_700 = 2131099968;
    public static int m3_light_green_800 = 2131099969;
    /**
     * The navigation fields run from 2131099970 to 2131099974. m3_navigation_item_text_color then
     * skips to 2131099976, so 2131099975 belongs to no field.
     */
    public static int m3_navigation_bar_item_with_indicator_icon_tint = 2131099970;
    public static int m3_navigation_bar_item_with_indicator_label_tint = 2131099971;
    public static int m3_navigation_bar_ripple_color_selector = 2131099972;
    public static int m3_navigation_item_background_color = 2131099973;
    public static int m3_navigation_item_icon_tint = 2131099974;
    public static int m3_navigation_item_text_color = 2131099976;
    /**
     * A bare name sorts ahead of its suffixed forms, so m3_orange (2131099980) comes before
     * m3_orange_200. The shades then follow at 2131099981 + (N - 200) / 100, up to 2131099987 for
     * shade 800.
     */
    public static int m3_orange = 2131099980;
    public static int m3_orange_200 = 2131099981;
    public static int m3_orange_300 = 2131099982;
    public static int m3_orange_400 = 2131099983;
    public static int m3_orange_500 = 2131099984;
    public static int m3_orange_600 = 2131099985;
    public static int m3_orange_700 = 2131099986;
    public static int m3_orange_800 = 2131099987;
    public static int m3_popupmenu_overlay_color = 2131099988;
    public static int m3_primary_text_disable_only = 2131099989;
    public static int m3_radiobutton_ripple_tint = 2131099991;
    /**
     * The layout matches m3_orange: m3_red is 2131099992, and m3_red_N is 2131099993 + (N - 200) /
     * 100. m3_red_light lands after m3_red_800 because 'l' sorts after '8', and it takes
     * 2131100000. Passing that round number has no special effect.
     */
    public static int m3_red = 2131099992;
    public static int m3_red_200 = 2131099993;
    public static int m3_red_300 = 2131099994;
    public static int m3_red_400 = 2131099995;
    public static int m3_red_500 = 2131099996;
    public static int m3_red_600 = 2131099997;
    public static int m3_red_700 = 2131099998;
    public static int m3_red_800 = 2131099999;
    public static int m3_red_light = 2131100000;
    /**
     * Tone suffixes sort as strings, so the 13 fields of each palette family come in the order 0,
     * 10, 100, 20, 30, 40, 50, 60, 70, 80, 90, 95, 99, with tone 100 between 10 and 20. This
     * neutral family is not contiguous. Counted from neutral0 (2131100002), the offsets are 0, 1,
     * 2, 5, 8, 10, 11, 13, 14, 15, 17, 20, 23, so neutral95 is 2131100002 + 20 = 2131100022.
     */
    public static int m3_ref_palette_dynamic_neutral0 = 2131100002;
    public static int m3_ref_palette_dynamic_neutral10 = 2131100003;
    public static int m3_ref_palette_dynamic_neutral100 = 2131100004;
    public static int m3_ref_palette_dynamic_neutral20 = 2131100007;
    public static int m3_ref_palette_dynamic_neutral30 = 2131100010;
    public static int m3_ref_palette_dynamic_neutral40 = 2131100012;
    public static int m3_ref_palette_dynamic_neutral50 = 2131100013;
    public static int m3_ref_palette_dynamic_neutral60 = 2131100015;
    public static int m3_ref_palette_dynamic_neutral70 = 2131100016;
    public static int m3_ref_palette_dynamic_neutral80 = 2131100017;
    public static int m3_ref_palette_dynamic_neutral90 = 2131100019;
    public static int m3_ref_palette_dynamic_neutral95 = 2131100022;
    public static int m3_ref_palette_dynamic_neutral99 = 2131100025;
    /**
     * The remaining four dynamic families are contiguous and sit 13 apart: neutral_variant0 is
     * 2131100026, primary0 is 2131100039, secondary0 is 2131100052 and tertiary0 is 2131100065.
     * Within each family, a tone's value is the tone-0 value plus its position in the string
     * order, counted from 0. Tone 95 is at position 11, so primary95 is 2131100039 + 11 =
     * 2131100050.
     */
    public static int m3_ref_palette_dynamic_neutral_variant0 = 2131100026;
    public static int m3_ref_palette_dynamic_neutral_variant10 = 2131100027;
    public static int m3_ref_palette_dynamic_neutral_variant100 = 2131100028;
    public static int m3_ref_palette_dynamic_neutral_variant20 = 2131100029;
    public static int m3_ref_palette_dynamic_neutral_variant30 = 2131100030;
    public static int m3_ref_palette_dynamic_neutral_variant40 = 2131100031;
    public static int m3_ref_palette_dynamic_neutral_variant50 = 2131100032;
    public static int m3_ref_palette_dynamic_neutral_variant60 = 2131100033;
    public static int m3_ref_palette_dynamic_neutral_variant70 = 2131100034;
    public static int m3_ref_palette_dynamic_neutral_variant80 = 2131100035;
    public static int m3_ref_palette_dynamic_neutral_variant90 = 2131100036;
    public static int m3_ref_palette_dynamic_neutral_variant95 = 2131100037;
    public static int m3_ref_palette_dynamic_neutral_variant99 = 2131100038;
    public static int m3_ref_palette_dynamic_primary0 = 2131100039;
    public static int m3_ref_palette_dynamic_primary10 = 2131100040;
    public static int m3_ref_palette_dynamic_primary100 = 2131100041;
    public static int m3_ref_palette_dynamic_primary20 = 2131100042;
    public static int m3_ref_palette_dynamic_primary30 = 2131100043;
    public static int m3_ref_palette_dynamic_primary40 = 2131100044;
    public static int m3_ref_palette_dynamic_primary50 = 2131100045;
    public static int m3_ref_palette_dynamic_primary60 = 2131100046;
    public static int m3_ref_palette_dynamic_primary70 = 2131100047;
    public static int m3_ref_palette_dynamic_primary80 = 2131100048;
    public static int m3_ref_palette_dynamic_primary90 = 2131100049;
    public static int m3_ref_palette_dynamic_primary95 = 2131100050;
    public static int m3_ref_palette_dynamic_primary99 = 2131100051;
    public static int m3_ref_palette_dynamic_secondary0 = 2131100052;
    public static int m3_ref_palette_dynamic_secondary10 = 2131100053;
    public static int m3_ref_palette_dynamic_secondary100 = 2131100054;
    public static int m3_ref_palette_dynamic_secondary20 = 2131100055;
    public static int m3_ref_palette_dynamic_secondary30 = 2131100056;
    public static int m3_ref_palette_dynamic_secondary40 = 2131100057;
    public static int m3_ref_palette_dynamic_secondary50 = 2131100058;
    public static int m3_ref_palette_dynamic_secondary60 = 2131100059;
    public static int m3_ref_palette_dynamic_secondary70 = 2131100060;
    public static int m3_ref_palette_dynamic_secondary80 = 2131100061;
    public static int m3_ref_palette_dynamic_secondary90 = 2131100062;
    public static int m3_ref_palette_dynamic_secondary95 = 2131100063;
    public static int m3_ref_palette_dynamic_secondary99 = 2131100064;
    public static int m3_ref_palette_dynamic_tertiary0 = 2131100065;
    public static int m3_ref_palette_dynamic_tertiary10 = 2131100066;
    public static int m3_ref_palette_dynamic_tertiary100 = 2131100067;
    public static int m3_ref_palette_dynamic_tertiary20 = 2131100068;
    public static int m3_ref_palette_dynamic_tertiary30 = 2131100069;
    public static int m3_ref_palette_dynamic_tertiary40 = 2131100070;
    public static int m3_ref_palette_dynamic_tertiary50 = 2131100071;
    public static int m3_ref_palette_dynamic_tertiary60 = 2131100072;
    public static int m3_ref_palette_dynamic_tertiary70 = 2131100073;
    public static int m3_ref_palette_dynamic_tertiary80 = 2131100074;
    public static int m3_ref_palette_dynamic_tertiary90 = 2131100075;
    public static int m3_ref_palette_dynamic_tertiary95 = 2131100076;
    public static int m3_ref_palette_dynamic_tertiary99 = 2131100077;
    /**
     * The error family runs contiguously in the same tone order, from 2131100078 for error0 to
     * 2131100090 for error99.
     */
    public static int m3_ref_palette_error0 = 2131100078;
    public static int m3_ref_palette_error10 = 2131100079;
    public static int m3_ref_palette_error100 = 2131100080;
    public static int m3_ref_palette_error20 = 2131100081;
    public static int m3_ref_palette_error30 = 2131100082;
    public static int m3_ref_palette_error40 = 2131100083;
    public static int m3_ref_palette_error50 = 2131100084;
    public static int m3_ref_palette_error60 = 2131100085;
    public static int m3_ref_palette_error70 = 2131100086;
    public static int m3_ref_palette_error80 = 2131100087;
    public static int m3_ref_palette_error90 = 2131100088;
    public static int m3_ref_palette_error95 = 2131100089;
    public static int m3_ref_palette_error99 = 2131100090;
    /**
     * This neutral family repeats the uneven offsets of its dynamic twin exactly (0, 1, 2, 5, 8,
     * 10, 11, 13, 14, 15, 17, 20, 23 from neutral0 at 2131100091), so neutral95 is 2131100111.
     * More generally, every m3_ref_palette_dynamic_ field holds 89 less than the m3_ref_palette_
     * field with the same family and tone. For example, dynamic_tertiary99 is 2131100077 and
     * tertiary99 is 2131100166.
     */
    public static int m3_ref_palette_neutral0 = 2131100091;
    public static int m3_ref_palette_neutral10 = 2131100092;
    public static int m3_ref_palette_neutral100 = 2131100093;
    public static int m3_ref_palette_neutral20 = 2131100096;
    public static int m3_ref_palette_neutral30 = 2131100099;
    public static int m3_ref_palette_neutral40 = 2131100101;
    public static int m3_ref_palette_neutral50 = 2131100102;
    public static int m3_ref_palette_neutral60 = 2131100104;
    public static int m3_ref_palette_neutral70 = 2131100105;
    public static int m3_ref_palette_neutral80 = 2131100106;
    public static int m3_ref_palette_neutral90 = 2131100108;
    public static int m3_ref_palette_neutral95 = 2131100111;
    public static int m3_ref_palette_neutral99 = 2131100114;
    /**
     * From neutral_variant0 (2131100115) to tertiary99 (2131100166), the values run without a
     * break across 52 fields, four families of 13. tertiary60, at position 7 in the tone order, is
     * 2131100154 + 7 = 2131100161.
     */
    public static int m3_ref_palette_neutral_variant0 = 2131100115;
    public static int m3_ref_palette_neutral_variant10 = 2131100116;
    public static int m3_ref_palette_neutral_variant100 = 2131100117;
    public static int m3_ref_palette_neutral_variant20 = 2131100118;
    public static int m3_ref_palette_neutral_variant30 = 2131100119;
    public static int m3_ref_palette_neutral_variant40 = 2131100120;
    public static int m3_ref_palette_neutral_variant50 = 2131100121;
    public static int m3_ref_palette_neutral_variant60 = 2131100122;
    public static int m3_ref_palette_neutral_variant70 = 2131100123;
    public static int m3_ref_palette_neutral_variant80 = 2131100124;
    public static int m3_ref_palette_neutral_variant90 = 2131100125;
    public static int m3_ref_palette_neutral_variant95 = 2131100126;
    public static int m3_ref_palette_neutral_variant99 = 2131100127;
    public static int m3_ref_palette_primary0 = 2131100128;
    public static int m3_ref_palette_primary10 = 2131100129;
    public static int m3_ref_palette_primary100 = 2131100130;
    public static int m3_ref_palette_primary20 = 2131100131;
    public static int m3_ref_palette_primary30 = 2131100132;
    public static int m3_ref_palette_primary40 = 2131100133;
    public static int m3_ref_palette_primary50 = 2131100134;
    public static int m3_ref_palette_primary60 = 2131100135;
    public static int m3_ref_palette_primary70 = 2131100136;
    public static int m3_ref_palette_primary80 = 2131100137;
    public static int m3_ref_palette_primary90 = 2131100138;
    public static int m3_ref_palette_primary95 = 2131100139;
    public static int m3_ref_palette_primary99 = 2131100140;
    public static int m3_ref_palette_secondary0 = 2131100141;
    public static int m3_ref_palette_secondary10 = 2131100142;
    public static int m3_ref_palette_secondary100 = 2131100143;
    public static int m3_ref_palette_secondary20 = 2131100144;
    public static int m3_ref_palette_secondary30 = 2131100145;
    public static int m3_ref_palette_secondary40 = 2131100146;
    public static int m3_ref_palette_secondary50 = 2131100147;
    public static int m3_ref_palette_secondary60 = 2131100148;
    public static int m3_ref_palette_secondary70 = 2131100149;
    public static int m3_ref_palette_secondary80 = 2131100150;
    public static int m3_ref_palette_secondary90 = 2131100151;
    public static int m3_ref_palette_secondary95 = 2131100152;
    public static int m3_ref_palette_secondary99 = 2131100153;
    public static int m3_ref_palette_tertiary0 = 2131100154;
    public static int m3_ref_palette_tertiary10 = 2131100155;
    public static int m3_ref_palette_tertiary100 = 2131100156;
    public static int m3_ref_palette_tertiary20 = 2131100157;
    public static int m3_ref_palette_tertiary30 = 2131100158;
    public static int m3_ref_palette_tertiary40 = 2131100159;
    public static int m3_ref_palette_tertiary50 = 2131100160;
    public static int m3_ref_palette_tertiary60 = 2131100161;
    public static int m3_ref_palette_tertiary70 = 2131100162;
    public static int m3_ref_palette_tertiary80 = 2131100163;
    public static int m3_ref_palette_tertiary90 = 2131100164;
    public static int m3_ref_palette_tertiary95 = 2131100165;
    public static int m3_ref_palette_tertiary99 = 2131100166;
    /**
     * m3_selection_control_ripple_color_selector is 2131100168, two above tertiary99, and the
     * slider fields skip one more value to start at 2131100170. The slider and switch fields are
     * then contiguous up to 2131100175.
     */
    public static int m3_selection_control_ripple_color_selector = 2131100168;
    public static int m3_slider_active_track_color = 2131100170;
    public static int m3_slider_halo_color = 2131100171;
    public static int m3_slider_inactive_track_color = 2131100172;
    public static int m3_slider_thumb_color = 2131100173;
    public static int m3_switch_thumb_tint = 2131100174;
    public static int m3_switch_track_tint = 2131100175;
    /**
     * Four groups of m3_sys_color_ fields follow. Dark has 26 fields from 2131100176, dynamic dark
     * has 22 from 2131100210, dynamic light has 22 from 2131100240, and light has 26 from
     * 2131100282. The dynamic groups carry none of the four error names, which accounts for the
     * difference of 4. Every group has the same two breaks: a skip of 2 from outline to primary
     * and a skip of 8 from surface to surface_variant. In this group these are 2131100193 to
     * 2131100195 and 2131100199 to 2131100207.
     */
    public static int m3_sys_color_dark_background = 2131100176;
    public static int m3_sys_color_dark_error = 2131100177;
    public static int m3_sys_color_dark_error_container = 2131100178;
    public static int m3_sys_color_dark_inverse_on_surface = 2131100179;
    public static int m3_sys_color_dark_inverse_primary = 2131100180;
    public static int m3_sys_color_dark_inverse_surface = 2131100181;
    public static int m3_sys_color_dark_on_background = 2131100182;
    public static int m3_sys_color_dark_on_error = 2131100183;
    public static int m3_sys_color_dark_on_error_container = 2131100184;
    public static int m3_sys_color_dark_on_primary = 2131100185;
    public static int m3_sys_color_dark_on_primary_container = 2131100186;
    public static int m3_sys_color_dark_on_secondary = 2131100187;
    public static int m3_sys_color_dark_on_secondary_container = 2131100188;
    public static int m3_sys_color_dark_on_surface = 2131100189;
    public static int m3_sys_color_dark_on_surface_variant = 2131100190;
    public static int m3_sys_color_dark_on_tertiary = 2131100191;
    public static int m3_sys_color_dark_on_tertiary_container = 2131100192;
    public static int m3_sys_color_dark_outline = 2131100193;
    public static int m3_sys_color_dark_primary = 2131100195;
    public static int m3_sys_color_dark_primary_container = 2131100196;
    public static int m3_sys_color_dark_secondary = 2131100197;
    public static int m3_sys_color_dark_secondary_container = 2131100198;
    public static int m3_sys_color_dark_surface = 2131100199;
    public static int m3_sys_color_dark_surface_variant = 2131100207;
    public static int m3_sys_color_dark_tertiary = 2131100208;
    public static int m3_sys_color_dark_tertiary_container = 2131100209;
    public static int m3_sys_color_dynamic_dark_background = 2131100210;
    public static int m3_sys_color_dynamic_dark_inverse_on_surface = 2131100211;
    public static int m3_sys_color_dynamic_dark_inverse_primary = 2131100212;
    public static int m3_sys_color_dynamic_dark_inverse_surface = 2131100213;
    public static int m3_sys_color_dynamic_dark_on_background = 2131100214;
    public static int m3_sys_color_dynamic_dark_on_primary = 2131100215;
    public static int m3_sys_color_dynamic_dark_on_primary_container = 2131100216;
    public static int m3_sys_color_dynamic_dark_on_secondary = 2131100217;
    public static int m3_sys_color_dynamic_dark_on_secondary_container = 2131100218;
    public static int m3_sys_color_dynamic_dark_on_surface = 2131100219;
    public static int m3_sys_color_dynamic_dark_on_surface_variant = 2131100220;
    public static int m3_sys_color_dynamic_dark_on_tertiary = 2131100221;
    public static int m3_sys_color_dynamic_dark_on_tertiary_container = 2131100222;
    public static int m3_sys_color_dynamic_dark_outline = 2131100223;
    public static int m3_sys_color_dynamic_dark_primary = 2131100225;
    public static int m3_sys_color_dynamic_dark_primary_container = 2131100226;
    public static int m3_sys_color_dynamic_dark_secondary = 2131100227;
    public static int m3_sys_color_dynamic_dark_secondary_container = 2131100228;
    public static int m3_sys_color_dynamic_dark_surface = 2131100229;
    public static int m3_sys_color_dynamic_dark_surface_variant = 2131100237;
    public static int m3_sys_color_dynamic_dark_tertiary = 2131100238;
    public static int m3_sys_color_dynamic_dark_tertiary_container = 2131100239;
    /**
     * Each m3_sys_color_dynamic_light_ field is exactly 30 above the m3_sys_color_dynamic_dark_
     * field with the same suffix, because both groups list the same 22 suffixes with the same
     * breaks. For example, dynamic_dark_background (2131100210) pairs with
     * dynamic_light_background (2131100240), and dynamic_dark_outline (2131100223) with
     * dynamic_light_outline (2131100253).
     */
    public static int m3_sys_color_dynamic_light_background = 2131100240;
    public static int m3_sys_color_dynamic_light_inverse_on_surface = 2131100241;
    public static int m3_sys_color_dynamic_light_inverse_primary = 2131100242;
    public static int m3_sys_color_dynamic_light_inverse_surface = 2131100243;
    public static int m3_sys_color_dynamic_light_on_background = 2131100244;
    public static int m3_sys_color_dynamic_light_on_primary = 2131100245;
    public static int m3_sys_color_dynamic_light_on_primary_container = 2131100246;
    public static int m3_sys_color_dynamic_light_on_secondary = 2131100247;
    public static int m3_sys_color_dynamic_light_on_secondary_container = 2131100248;
    public static int m3_sys_color_dynamic_light_on_surface = 2131100249;
    public static int m3_sys_color_dynamic_light_on_surface_variant = 2131100250;
    public static int m3_sys_color_dynamic_light_on_tertiary = 2131100251;
    public static int m3_sys_color_dynamic_light_on_tertiary_container = 2131100252;
    public static int m3_sys_color_dynamic_light_outline = 2131100253;
    public static int m3_sys_color_dynamic_light_primary = 2131100255;
    public static int m3_sys_color_dynamic_light_primary_container = 2131100256;
    public static int m3_sys_color_dynamic_light_secondary = 2131100257;
    public static int m3_sys_color_dynamic_light_secondary_container = 2131100258;
    public static int m3_sys_color_dynamic_light_surface = 2131100259;
    public static int m3_sys_color_dynamic_light_surface_variant = 2131100267;
    public static int m3_sys_color_dynamic_light_tertiary = 2131100268;
    public static int m3_sys_color_dynamic_light_tertiary_container = 2131100269;
    /**
     * In the same way, each m3_sys_color_light_ field is 106 above the m3_sys_color_dark_ field
     * with the same suffix. dark_background is 2131100176 against light_background at 2131100282,
     * and dark_error is 2131100177 against light_error at 2131100283. These offsets are properties
     * of the literal values only.
     */
    public static int m3_sys_color_light_background = 2131100282;
    public static int m3_sys_color_light_error = 2131100283;
    public static int m3_sys_color_light_error_container = 2131100284;
    public static int m3_sys_color_light_inverse_on_surface = 2131100285;
    public static int m3_sys_color_light_inverse_primary = 2131100286;
    public static int m3_sys_color_light_inverse_surface = 2131100287;
    public static int m3_sys_color_light_on_background = 2131100288;
    public static int m3_sys_color_light_on_error = 2131100289;
    public static int m3_sys_color_light_on_error_container = 2131100290;
    public static int m3_sys_color_light_on_primary = 2131100291;
    public static int m3_sys_color_light_on_primary_container = 2131100292;
    public static int m3_sys_color_light_on_secondary = 2131100293;
    public static int m3_sys_color_light_on_secondary_container = 2131100294;
    public static int m3_sys_color_light_on_surface = 2131100295;
    public static int m3_sys_color_light_on_surface_variant = 2131100296;
    public static int m3_sys_color_light_on_tertiary = 2131100297;
    public static int m3_sys_color_light_on_tertiary_container = 2131100298;
    public static int m3_sys_color_light_outline = 2131100299;
    public static int m3_sys_color_light_primary = 2131100301;
    public static int m3_sys_color_light_primary_container = 2131100302;
    public static int m3_sys_color_light_secondary = 2131100303;
    public static int m3_sys_color_light_secondary_container = 2131100304;
    public static int m3_sys_color_light_surface = 2131100305;
    public static int m3_sys_color_light_surface_variant = 2131100313;
    public static int m3_sys_color_light_tertiary = 2131100314;
    public static int m3_sys_color_light_tertiary_container = 2131100315;
    /**
     * After the sys groups end at 2131100315, m3_tabs_icon_color jumps 13 to 2131100328.
     * m3_tabs_ripple_color skips one value to 2131100330, and
     * m3_text_button_background_color_selector then starts at 2131100334.
     */
    public static int m3_tabs_icon_color = 2131100328;
    public static int m3_tabs_ripple_color = 2131100330;
    public static int m3_text_button_background_color_selector = 2131100334;
    public static int m3_text_button_foreground_color_selector = 2131100335;
    public static int m3_text_button_ripple_color_selector = 2131100336;
    /**
     * From m3_textfield_filled_background_color (2131100337) through
     * m3_timepicker_secondary_text_button_text_color (2131100350), the 14 values are contiguous.
     * m3_tonal_button_ripple_color_selector then skips to 2131100352.
     */
    public static int m3_textfield_filled_background_color = 2131100337;
    public static int m3_textfield_indicator_text_color = 2131100338;
    public static int m3_textfield_input_text_color = 2131100339;
    public static int m3_textfield_label_color = 2131100340;
    public static int m3_textfield_stroke_color = 2131100341;
    public static int m3_timepicker_button_background_color = 2131100342;
    public static int m3_timepicker_button_ripple_color = 2131100343;
    public static int m3_timepicker_button_text_color = 2131100344;
    public static int m3_timepicker_clock_text_color = 2131100345;
    public static int m3_timepicker_display_background_color = 2131100346;
    public static int m3_timepicker_display_ripple_color = 2131100347;
    public static int m3_timepicker_display_text_color = 2131100348;
    public static int m3_timepicker_secondary_text_button_ripple_color = 2131100349;
    public static int m3_timepicker_secondary_text_button_text_color = 2131100350;
    public static int m3_tonal_button_ripple_color_selector = 2131100352;
    /**
     * m3_valid (2131100353) and valid (2131100672) share a suffix but are separate fields, 319
     * apart. m3_valid is the last m3_ field, and material_blue_grey_800 follows 9 higher at
     * 2131100362.
     */
    public static int m3_valid = 2131100353;
    public static int material_blue_grey_800 = 2131100362;
    public static int material_blue_grey_900 = 2131100363;
    public static int material_blue_grey_950 = 2131100364;
    public static int material_cursor_color = 2131100365;
    public static int material_deep_teal_200 = 2131100366;
    public static int material_deep_teal_500 = 2131100367;
    public static int material_divider_color = 2131100368;
    /**
     * The material_dynamic_ families use the same tone order as the m3_ref_palette_ ones (0, 10,
     * 100, 20 and so on) but have no breaks at all. They cover 65 fields from neutral0 at
     * 2131100369 to tertiary99 at 2131100433, with each family starting 13 after the previous one.
     * Here neutral20 is 2131100372, 3 above its family start, whereas
     * m3_ref_palette_dynamic_neutral20 sits 5 above, so the two layouts cannot share one formula.
     */
    public static int material_dynamic_neutral0 = 2131100369;
    public static int material_dynamic_neutral10 = 2131100370;
    public static int material_dynamic_neutral100 = 2131100371;
    public static int material_dynamic_neutral20 = 2131100372;
    public static int material_dynamic_neutral30 = 2131100373;
    public static int material_dynamic_neutral40 = 2131100374;
    public static int material_dynamic_neutral50 = 2131100375;
    public static int material_dynamic_neutral60 = 2131100376;
    public static int material_dynamic_neutral70 = 2131100377;
    public static int material_dynamic_neutral80 = 2131100378;
    public static int material_dynamic_neutral90 = 2131100379;
    public static int material_dynamic_neutral95 = 2131100380;
    public static int material_dynamic_neutral99 = 2131100381;
    public static int material_dynamic_neutral_variant0 = 2131100382;
    public static int material_dynamic_neutral_variant10 = 2131100383;
    public static int material_dynamic_neutral_variant100 = 2131100384;
    public static int material_dynamic_neutral_variant20 = 2131100385;
    public static int material_dynamic_neutral_variant30 = 2131100386;
    public static int material_dynamic_neutral_variant40 = 2131100387;
    public static int material_dynamic_neutral_variant50 = 2131100388;
    public static int material_dynamic_neutral_variant60 = 2131100389;
    public static int material_dynamic_neutral_variant70 = 2131100390;
    public static int material_dynamic_neutral_variant80 = 2131100391;
    public static int material_dynamic_neutral_variant90 = 2131100392;
    public static int material_dynamic_neutral_variant95 = 2131100393;
    public static int material_dynamic_neutral_variant99 = 2131100394;
    public static int material_dynamic_primary0 = 2131100395;
    public static int material_dynamic_primary10 = 2131100396;
    public static int material_dynamic_primary100 = 2131100397;
    public static int material_dynamic_primary20 = 2131100398;
    public static int material_dynamic_primary30 = 2131100399;
    public static int material_dynamic_primary40 = 2131100400;
    public static int material_dynamic_primary50 = 2131100401;
    public static int material_dynamic_primary60 = 2131100402;
    public static int material_dynamic_primary70 = 2131100403;
    public static int material_dynamic_primary80 = 2131100404;
    public static int material_dynamic_primary90 = 2131100405;
    public static int material_dynamic_primary95 = 2131100406;
    public static int material_dynamic_primary99 = 2131100407;
    /**
     * material_dynamic_secondary0 is 2131100408, so secondary95, at position 11 in the tone order,
     * is 2131100408 + 11 = 2131100419.
     */
    public static int material_dynamic_secondary0 = 2131100408;
    public static int material_dynamic_secondary10 = 2131100409;
    public static int material_dynamic_secondary100 = 2131100410;
    public static int material_dynamic_secondary20 = 2131100411;
    public static int material_dynamic_secondary30 = 2131100412;
    public static int material_dynamic_secondary40 = 2131100413;
    public static int material_dynamic_secondary50 = 2131100414;
    public static int material_dynamic_secondary60 = 2131100415;
    public static int material_dynamic_secondary70 = 2131100416;
    public static int material_dynamic_secondary80 = 2131100417;
    public static int material_dynamic_secondary90 = 2131100418;
    public static int material_dynamic_secondary95 = 2131100419;
    public static int material_dynamic_secondary99 = 2131100420;
    public static int material_dynamic_tertiary0 = 2131100421;
    public static int material_dynamic_tertiary10 = 2131100422;
    public static int material_dynamic_tertiary100 = 2131100423;
    public static int material_dynamic_tertiary20 = 2131100424;
    public static int material_dynamic_tertiary30 = 2131100425;
    public static int material_dynamic_tertiary40 = 2131100426;
    public static int material_dynamic_tertiary50 = 2131100427;
    public static int material_dynamic_tertiary60 = 2131100428;
    public static int material_dynamic_tertiary70 = 2131100429;
    public static int material_dynamic_tertiary80 = 2131100430;
    public static int material_dynamic_tertiary90 = 2131100431;
    public static int material_dynamic_tertiary95 = 2131100432;
    public static int material_dynamic_tertiary99 = 2131100433;
    /**
     * String order applies again: the material_grey_ suffixes come as 100, 300, 50, 600, 800, 850,
     * 900, holding 2131100434 to 2131100440 in that order. As a result, material_grey_50 holds a
     * higher value than material_grey_300.
     */
    public static int material_grey_100 = 2131100434;
    public static int material_grey_300 = 2131100435;
    public static int material_grey_50 = 2131100436;
    public static int material_grey_600 = 2131100437;
    public static int material_grey_800 = 2131100438;
    public static int material_grey_850 = 2131100439;
    public static int material_grey_900 = 2131100440;
    /**
     * The material_on_ names take ten contiguous values, 2131100445 to 2131100454, starting 5
     * above material_grey_900.
     */
    public static int material_on_background_disabled = 2131100445;
    public static int material_on_background_emphasis_high_type = 2131100446;
    public static int material_on_background_emphasis_medium = 2131100447;
    public static int material_on_primary_disabled = 2131100448;
    public static int material_on_primary_emphasis_high_type = 2131100449;
    public static int material_on_primary_emphasis_medium = 2131100450;
    public static int material_on_surface_disabled = 2131100451;
    public static int material_on_surface_emphasis_high_type = 2131100452;
    public static int material_on_surface_emphasis_medium = 2131100453;
    public static int material_on_surface_stroke = 2131100454;
    /**
     * This is the largest break in the class: material_slider_active_tick_marks_color is
     * 2131100507, 53 above material_on_surface_stroke at 2131100454. The slider and timepicker
     * fields after it run contiguously to 2131100517.
     */
    public static int material_slider_active_tick_marks_color = 2131100507;
    public static int material_slider_active_track_color = 2131100508;
    public static int material_slider_halo_color = 2131100509;
    public static int material_slider_inactive_tick_marks_color = 2131100510;
    public static int material_slider_inactive_track_color = 2131100511;
    public static int material_slider_thumb_color = 2131100512;
    public static int material_timepicker_button_background = 2131100513;
    public static int material_timepicker_button_stroke = 2131100514;
    public static int material_timepicker_clock_text_color = 2131100515;
    public static int material_timepicker_clockface = 2131100516;
    public static int material_timepicker_modebutton_tint = 2131100517;
    /**
     * The mtrl_ fields fill 2131100528 to 2131100567 without a break, 40 fields in all. They then
     * skip four values to mtrl_tabs_colored_ripple_color at 2131100572, and run contiguously again
     * up to mtrl_textinput_hovered_box_stroke_color at 2131100582.
     */
    public static int mtrl_btn_bg_color_selector = 2131100528;
    public static int mtrl_btn_ripple_color = 2131100529;
    public static int mtrl_btn_stroke_color_selector = 2131100530;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131100531;
    public static int mtrl_btn_text_btn_ripple_color = 2131100532;
    public static int mtrl_btn_text_color_disabled = 2131100533;
    public static int mtrl_btn_text_color_selector = 2131100534;
    public static int mtrl_btn_transparent_bg_color = 2131100535;
    public static int mtrl_calendar_item_stroke_color = 2131100536;
    public static int mtrl_calendar_selected_range = 2131100537;
    public static int mtrl_card_view_foreground = 2131100538;
    public static int mtrl_card_view_ripple = 2131100539;
    public static int mtrl_chip_background_color = 2131100540;
    public static int mtrl_chip_close_icon_tint = 2131100541;
    public static int mtrl_chip_surface_color = 2131100542;
    public static int mtrl_chip_text_color = 2131100543;
    public static int mtrl_choice_chip_background_color = 2131100544;
    public static int mtrl_choice_chip_ripple_color = 2131100545;
    public static int mtrl_choice_chip_text_color = 2131100546;
    public static int mtrl_error = 2131100547;
    public static int mtrl_fab_bg_color_selector = 2131100548;
    public static int mtrl_fab_icon_text_color_selector = 2131100549;
    public static int mtrl_fab_ripple_color = 2131100550;
    public static int mtrl_filled_background_color = 2131100551;
    public static int mtrl_filled_icon_tint = 2131100552;
    public static int mtrl_filled_stroke_color = 2131100553;
    public static int mtrl_indicator_text_color = 2131100554;
    public static int mtrl_navigation_bar_colored_item_tint = 2131100555;
    public static int mtrl_navigation_bar_colored_ripple_color = 2131100556;
    public static int mtrl_navigation_bar_item_tint = 2131100557;
    public static int mtrl_navigation_bar_ripple_color = 2131100558;
    public static int mtrl_navigation_item_background_color = 2131100559;
    public static int mtrl_navigation_item_icon_tint = 2131100560;
    public static int mtrl_navigation_item_text_color = 2131100561;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131100562;
    public static int mtrl_on_surface_ripple_color = 2131100563;
    public static int mtrl_outlined_icon_tint = 2131100564;
    public static int mtrl_outlined_stroke_color = 2131100565;
    public static int mtrl_popupmenu_overlay_color = 2131100566;
    public static int mtrl_scrim_color = 2131100567;
    public static int mtrl_tabs_colored_ripple_color = 2131100572;
    public static int mtrl_tabs_icon_color_selector = 2131100573;
    public static int mtrl_tabs_icon_color_selector_colored = 2131100574;
    public static int mtrl_tabs_legacy_text_color_selector = 2131100575;
    public static int mtrl_tabs_ripple_color = 2131100576;
    public static int mtrl_text_btn_text_color_selector = 2131100577;
    public static int mtrl_textinput_default_box_stroke_color = 2131100578;
    public static int mtrl_textinput_disabled_color = 2131100579;
    public static int mtrl_textinput_filled_box_default_background_color = 2131100580;
    public static int mtrl_textinput_focused_box_stroke_color = 2131100581;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131100582;
    /**
     * A jump of 48, from 2131100582 to 2131100630, comes before notification_action_color_filter.
     * It is the second largest break in the class.
     */
    public static int notification_action_color_filter = 2131100630;
    public static int notification_icon_bg_color = 2131100631;
    /**
     * orange (2131100633) and m3_orange (2131099980) are unrelated fields, and neither value can
     * be derived from the other. preference_fallback_accent_color sits 2 higher, at 2131100635.
     */
    public static int orange = 2131100633;
    public static int preference_fallback_accent_color = 2131100635;
    /**
     * From price_green (2131100636) to secondary_text_disabled_material_light (2131100655), the 20
     * values are contiguous. The _material_dark/_material_light pairs again sit 1 apart, for
     * instance primary_dark_material_dark at 2131100639 and primary_dark_material_light at
     * 2131100640. The "dark" inside "primary_dark_" is part of the base name, not the pair marker.
     */
    public static int price_green = 2131100636;
    public static int price_orange = 2131100637;
    public static int price_red = 2131100638;
    public static int primary_dark_material_dark = 2131100639;
    public static int primary_dark_material_light = 2131100640;
    public static int primary_material_dark = 2131100641;
    public static int primary_material_light = 2131100642;
    public static int primary_text_default_material_dark = 2131100643;
    public static int primary_text_default_material_light = 2131100644;
    public static int primary_text_disabled_material_dark = 2131100645;
    public static int primary_text_disabled_material_light = 2131100646;
    /**
     * red (2131100647) and m3_red (2131099992) are different fields, 655 apart; a shared word in
     * the name never implies a shared value.
     */
    public static int red = 2131100647;
    public static int red_dark = 2131100648;
    public static int ripple_material_dark = 2131100649;
    public static int ripple_material_light = 2131100650;
    public static int robin_edge_blue = 2131100651;
    public static int secondary_text_default_material_dark = 2131100652;
    public static int secondary_text_default_material_light = 2131100653;
    public static int secondary_text_disabled_material_dark = 2131100654;
    public static int secondary_text_disabled_material_light = 2131100655;
    /**
     * selector_text_input_hint_color starts at 2131100657, skipping 2131100656, and the next two
     * fields continue at 2131100658 and 2131100659. spannable_link_color then skips to 2131100661.
     */
    public static int selector_text_input_hint_color = 2131100657;
    public static int selector_text_input_icon_tint = 2131100658;
    public static int separator_gray = 2131100659;
    public static int spannable_link_color = 2131100661;
    /**
     * The switch_thumb_ names form three dark/light pairs spanning 2131100662 to 2131100667, each
     * _light value 1 above its _dark partner.
     */
    public static int switch_thumb_disabled_material_dark = 2131100662;
    public static int switch_thumb_disabled_material_light = 2131100663;
    public static int switch_thumb_material_dark = 2131100664;
    public static int switch_thumb_material_light = 2131100665;
    public static int switch_thumb_normal_material_dark = 2131100666;
    public static int switch_thumb_normal_material_light = 2131100667;
    public static int tint_daynight_icon = 2131100668;
    public static int tooltip_background_dark = 2131100669;
    public static int tooltip_background_light = 2131100670;
    /**
     * transparent (2131100671) and valid (2131100672) are adjacent. white then skips to
     * 2131100676, and white_10 skips again to 2131100678, so 2131100677 belongs to no field.
     */
    public static int transparent = 2131100671;
    public static int valid = 2131100672;
    public static int white = 2131100676;
    /**
     * The white_ suffixes 10, 20, 30, 42, 60 and 90 hold 2131100678, 2131100679, 2131100680,
     * 2131100681, 2131100683 and 2131100685, with steps of 1, 1, 1, 2 and 2. black_ uses different
     * steps for the same suffixes (black_10 to black_20 is 2), so no white_ value follows from its
     * black_ namesake.
     */
    public static int white_10 = 2131100678;
    public static int white_20 = 2131100679;
    public static int white_30 = 2131100680;
    public static int white_42 = 2131100681;
    public static int white_60 = 2131100683;
    public static int white_90 = 2131100685;
    /**
     * This is the last and highest value in the class. The range from 2131099648 to 2131100686
     * spans 1039 values, and 739 fields use them, so 300 values inside the range belong to no
     * field. Every value is positive and well below Integer.MAX_VALUE (2147483647).
     */
    public static int white_primary = 2131100686;
}
