/*
 * Builds a lookup from a layout tag string to the matching id in LayoutResources, once, when the
 * class is initialised. It covers sixteen layouts. Each key is "layout/" plus the layout name plus
 * a "_0" suffix. Each value is the field's value at the moment the static block runs.
 */
package app.resources2;

import java.util.HashMap;

/**
 * Maps layout tags to layout resource ids.
 */
public abstract class DataBinderMapper {

  /**
   * The initial capacity is 16. With HashMap's default load factor of 0.75, the map resizes once
   * while the sixteen entries below are added. The map is public and mutable, so other code can
   * add or remove tags later. Looking up an unknown tag returns null, which throws if it is
   * unboxed to int.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(16);

  static {
    // Each int is boxed when it is stored. Reassigning a LayoutResources field after this block
    // has run does not change the value a tag lookup returns.
    layoutIds.put("layout/activity_filter_picker_0", LayoutResources.activity_filter_picker);
    layoutIds.put("layout/activity_ui_components_test_0", LayoutResources.activity_ui_components_test);
    layoutIds.put("layout/adac_dialog_view_0", LayoutResources.adac_dialog_view);
    layoutIds.put("layout/core_activity_licenses_0", LayoutResources.core_activity_licenses);
    layoutIds.put("layout/fragment_net_debug_0", LayoutResources.fragment_net_debug);
    layoutIds.put("layout/li_1line_slim_checkbox_0", LayoutResources.li_1line_slim_checkbox);
    layoutIds.put("layout/li_generic_body_1_0", LayoutResources.li_generic_body_1);
    layoutIds.put("layout/li_generic_material_layout_0", LayoutResources.li_generic_material_layout);
    layoutIds.put("layout/li_generic_material_layout_multiline_0", LayoutResources.li_generic_material_layout_multiline);
    layoutIds.put("layout/li_generic_radio_button_0", LayoutResources.li_generic_radio_button);
    layoutIds.put("layout/li_generic_switch_material_layout_0", LayoutResources.li_generic_switch_material_layout);
    layoutIds.put("layout/li_generic_switch_sub_material_layout_0", LayoutResources.li_generic_switch_sub_material_layout);
    layoutIds.put("layout/li_navigation_buttons_bar_0", LayoutResources.li_navigation_buttons_bar);
    layoutIds.put("layout/navigation_button_view_0", LayoutResources.navigation_button_view);
    layoutIds.put("layout/nic_li_button_bar_0", LayoutResources.nic_li_button_bar);
    layoutIds.put("layout/view_adac_snackbar_0", LayoutResources.view_adac_snackbar);
  }

}
