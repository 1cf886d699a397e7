/*
 * Holds named integer identifiers as public static int fields of an abstract class with no
 * methods, so callers read them as LayoutIds.name and never create an instance. The fields are not
 * final, so they are not compile-time constants: each read fetches the current value, any code can
 * reassign one, and none can serve as a switch case label. Names appear in ASCII order and values
 * rise strictly with them, from 2131558400 to 2131558853. That range shares no value with
 * StringIds or ViewIds, so no number here can be confused with one from those classes.
 */
package app.resources4;

/**
 * Abstract only blocks direct instantiation; reading a field through a subclass name would still
 * reach this same static storage.
 */
public abstract class LayoutIds {
  /**
   * The first 28 fields, abc_action_bar_title_item through abc_tooltip, take consecutive values
   * 2131558400 to 2131558427, so within this run a value minus 2131558400 gives the field's
   * position; the rule stops at the next field.
   */
  public static int abc_action_bar_title_item = 2131558400;

  public static int abc_action_bar_up_container = 2131558401;

  public static int abc_action_menu_item_layout = 2131558402;

  public static int abc_action_menu_layout = 2131558403;

  public static int abc_action_mode_bar = 2131558404;

  public static int abc_action_mode_close_item_material = 2131558405;

  public static int abc_activity_chooser_view = 2131558406;

  public static int abc_activity_chooser_view_list_item = 2131558407;

  public static int abc_alert_dialog_button_bar_material = 2131558408;

  public static int abc_alert_dialog_material = 2131558409;

  public static int abc_alert_dialog_title_material = 2131558410;

  public static int abc_cascading_menu_item_layout = 2131558411;

  public static int abc_dialog_title_material = 2131558412;

  public static int abc_expanded_menu_layout = 2131558413;

  public static int abc_list_menu_item_checkbox = 2131558414;

  public static int abc_list_menu_item_icon = 2131558415;

  public static int abc_list_menu_item_layout = 2131558416;

  public static int abc_list_menu_item_radio = 2131558417;

  public static int abc_popup_menu_header_item_layout = 2131558418;

  public static int abc_popup_menu_item_layout = 2131558419;

  public static int abc_screen_content_include = 2131558420;

  public static int abc_screen_simple = 2131558421;

  public static int abc_screen_simple_overlay_action_mode = 2131558422;

  public static int abc_screen_toolbar = 2131558423;

  public static int abc_search_dropdown_item_icons_2line = 2131558424;

  public static int abc_search_view = 2131558425;

  public static int abc_select_dialog_material = 2131558426;

  public static int abc_tooltip = 2131558427;

  /**
   * custom_dialog jumps from 2131558427 to 2131558495, leaving 67 values that no field holds, so
   * code must not treat these identifiers as one contiguous block.
   */
  public static int custom_dialog = 2131558495;

  /**
   * custom_dialog and the 15 design_ fields form one unbroken run from 2131558495 to 2131558510.
   */
  public static int design_bottom_navigation_item = 2131558496;

  public static int design_bottom_sheet_dialog = 2131558497;

  public static int design_layout_snackbar = 2131558498;

  public static int design_layout_snackbar_include = 2131558499;

  public static int design_layout_tab_icon = 2131558500;

  public static int design_layout_tab_text = 2131558501;

  public static int design_menu_item_action_area = 2131558502;

  public static int design_navigation_item = 2131558503;

  public static int design_navigation_item_header = 2131558504;

  public static int design_navigation_item_separator = 2131558505;

  public static int design_navigation_item_subheader = 2131558506;

  public static int design_navigation_menu = 2131558507;

  public static int design_navigation_menu_item = 2131558508;

  /**
   * The end icon sorts before the start icon by name, so its value is one lower (2131558509
   * against 2131558510); the order follows the names only.
   */
  public static int design_text_input_end_icon = 2131558509;

  public static int design_text_input_start_icon = 2131558510;

  /**
   * The four mapbox_ fields resume at 2131558746 after 235 values that no field holds.
   */
  public static int mapbox_attribution_list_item = 2131558746;

  public static int mapbox_infowindow_content = 2131558747;

  public static int mapbox_mapview_internal = 2131558748;

  public static int mapbox_view_image_marker = 2131558749;

  public static int mtrl_alert_dialog = 2131558765;

  public static int mtrl_alert_dialog_actions = 2131558766;

  public static int mtrl_alert_dialog_title = 2131558767;

  public static int mtrl_alert_select_dialog_item = 2131558768;

  public static int mtrl_alert_select_dialog_multichoice = 2131558769;

  public static int mtrl_alert_select_dialog_singlechoice = 2131558770;

  /**
   * 2131558771 belongs to no field, so mtrl_calendar_day is two above
   * mtrl_alert_select_dialog_singlechoice.
   */
  public static int mtrl_calendar_day = 2131558772;

  public static int mtrl_calendar_day_of_week = 2131558773;

  /**
   * ViewIds has a field with this same name but the value 2131362503; only the class name tells
   * them apart, and importing both statically makes the simple name ambiguous.
   */
  public static int mtrl_calendar_days_of_week = 2131558774;

  public static int mtrl_calendar_horizontal = 2131558775;

  public static int mtrl_calendar_month = 2131558776;

  public static int mtrl_calendar_month_labeled = 2131558777;

  public static int mtrl_calendar_month_navigation = 2131558778;

  /**
   * mtrl_calendar_months also exists in ViewIds as 2131362506, so the same name maps to two
   * different numbers.
   */
  public static int mtrl_calendar_months = 2131558779;

  public static int mtrl_calendar_vertical = 2131558780;

  public static int mtrl_calendar_year = 2131558781;

  public static int mtrl_layout_snackbar = 2131558782;

  public static int mtrl_layout_snackbar_include = 2131558783;

  /**
   * 2131558784 is skipped between mtrl_layout_snackbar_include and this field, the second break
   * inside the mtrl_ group.
   */
  public static int mtrl_picker_actions = 2131558785;

  /**
   * This name and three other mtrl_picker_ names below also appear in ViewIds, each with a
   * different value.
   */
  public static int mtrl_picker_dialog = 2131558786;

  public static int mtrl_picker_fullscreen = 2131558787;

  public static int mtrl_picker_header_dialog = 2131558788;

  public static int mtrl_picker_header_fullscreen = 2131558789;

  public static int mtrl_picker_header_selection_text = 2131558790;

  public static int mtrl_picker_header_title_text = 2131558791;

  public static int mtrl_picker_header_toggle = 2131558792;

  public static int mtrl_picker_text_input_date = 2131558793;

  public static int mtrl_picker_text_input_date_range = 2131558794;

  /**
   * The navigation_ run skips 2131558799 and 2131558805, so neighbouring names here may differ by
   * two.
   */
  public static int navigation_activity_navigation = 2131558797;

  public static int navigation_alert_view_layout = 2131558798;

  public static int navigation_collapsed_navigation_notification_layout = 2131558800;

  public static int navigation_expanded_navigation_notification_layout = 2131558801;

  public static int navigation_feedback_bottom_sheet_layout = 2131558802;

  public static int navigation_feedback_button_layout = 2131558803;

  public static int navigation_feedback_viewholder_layout = 2131558804;

  public static int navigation_instruction_content_layout = 2131558806;

  public static int navigation_instruction_layout = 2131558807;

  public static int navigation_instruction_layout_alt = 2131558808;

  public static int navigation_instruction_list_close_layout = 2131558809;

  public static int navigation_instruction_list_layout = 2131558810;

  public static int navigation_instruction_view_layout = 2131558811;

  public static int navigation_instruction_viewholder_layout = 2131558812;

  public static int navigation_navigation_view_layout = 2131558813;

  public static int navigation_overview_button_layout = 2131558814;

  public static int navigation_recenter_btn_layout = 2131558815;

  public static int navigation_sound_layout = 2131558816;

  public static int navigation_summary_bottomsheet_layout = 2131558817;

  public static int navigation_summary_content_layout = 2131558818;

  public static int navigation_summary_peek_content_layout = 2131558819;

  public static int navigation_summary_peek_layout = 2131558820;

  public static int navigation_then_instruction_layout = 2131558821;

  public static int navigation_turn_lane_layout = 2131558822;

  public static int navigation_turn_lane_listitem_layout = 2131558823;

  public static int navigation_wayname_view_layout = 2131558824;

  /**
   * notification_ fields start at 2131558826; 2131558825 is unused.
   */
  public static int notification_action = 2131558826;

  public static int notification_action_tombstone = 2131558827;

  public static int notification_template_custom_big = 2131558828;

  public static int notification_template_icon_group = 2131558829;

  public static int notification_template_part_chronometer = 2131558830;

  public static int notification_template_part_time = 2131558831;

  /**
   * The value jumps from 2131558831 to 2131558850, leaving 18 unused values before the select_
   * fields.
   */
  public static int select_dialog_item_material = 2131558850;

  public static int select_dialog_multichoice_material = 2131558851;

  public static int select_dialog_singlechoice_material = 2131558852;

  /**
   * This is the largest value in the class, 2131558853, still well below the int limit of
   * 2147483647.
   */
  public static int support_simple_spinner_dropdown_item = 2131558853;
}
