/*
 * Holds dimension resource ids copied from R.dimen into public static int fields, so other code
 * can read them without touching R directly. Each field holds a resource id, not a size: a caller
 * must resolve it through the platform Resources to get a pixel value. The fields are not final.
 * Each value is therefore read when the class is initialized, and code can reassign it later.
 */
package app.resources3;

/**
 * The class is abstract and has no members besides static fields, so callers only read its fields
 * statically.
 */
public abstract class DimenIds {
  /**
   * The three marker-size ids that follow cover the selected, small-selected and small marker
   * states.
   */
  public static int map_selected_marker_icon_size = R.dimen.map_selected_marker_icon_size;
  public static int map_small_marker_selected_icon_size = R.dimen.map_small_marker_selected_icon_size;
  public static int map_small_marker_icon_size = R.dimen.map_small_marker_icon_size;
  public static int map_view_default_inset = R.dimen.map_view_default_inset;
  public static int quick_nav_icon_width = R.dimen.quick_nav_icon_width;
  public static int weatherOverviewHeaderHeight = R.dimen.weatherOverviewHeaderHeight;
  public static int galleryListVideoMaxHeight = R.dimen.galleryListVideoMaxHeight;
  public static int padding_bottom_fab = R.dimen.padding_bottom_fab;
  /**
   * This peek-height id and the one that follows are separate resources: one general and one for
   * the map points-of-interest list.
   */
  public static int bottom_sheet_peek_height = R.dimen.bottom_sheet_peek_height;
  public static int bottom_sheet_map_pois_list_peek_height = R.dimen.bottom_sheet_map_pois_list_peek_height;
  public static int weather_warning_title_start_margin = R.dimen.weather_warning_title_start_margin;
  public static int empty_state_icon_size = R.dimen.empty_state_icon_size;
  public static int short_map_info_item_width = R.dimen.short_map_info_item_width;
  public static int overviewTitleHeaderMarginTop = R.dimen.overviewTitleHeaderMarginTop;
  public static int tripItemGalleryHeight = R.dimen.tripItemGalleryHeight;
  public static int tripDatePickerCalendarExtraMargin = R.dimen.tripDatePickerCalendarExtraMargin;
  public static int initial_bottom_sheet_peek = R.dimen.initial_bottom_sheet_peek;
  public static int explore_empty_state_side_margin = R.dimen.explore_empty_state_side_margin;
  public static int poi_info_min_height = R.dimen.poi_info_min_height;
  public static int explore_empty_state_bottom_margin = R.dimen.explore_empty_state_bottom_margin;
  /**
   * This quality width and the high-quality width further down are separate dimension ids that are
   * resolved separately.
   */
  public static int scaledImageThumbnailQualityWidth = R.dimen.scaledImageThumbnailQualityWidth;
  public static int tripDatePickerSideMargin = R.dimen.tripDatePickerSideMargin;
  public static int tab_layout_font_size = R.dimen.tab_layout_font_size;
  public static int dimen_weather_icon_size = R.dimen.dimen_weather_icon_size;
  public static int searchbar_button_margin_top = R.dimen.searchbar_button_margin_top;
  public static int galleryEmbeddedHeight = R.dimen.galleryEmbeddedHeight;
  public static int poiItemSmallWidth = R.dimen.poiItemSmallWidth;
  public static int overviewHeaderHeight = R.dimen.overviewHeaderHeight;
  public static int searchbar_height = R.dimen.searchbar_height;
  /**
   * Despite its name, this field holds a dimension resource id; any threshold value only exists
   * once a caller resolves it.
   */
  public static int transparencyThreshold = R.dimen.transparencyThreshold;
  public static int poi_detail_divider_margin_offset = R.dimen.poi_detail_divider_margin_offset;
  public static int galleryListImageMaxHeight = R.dimen.galleryListImageMaxHeight;
  /**
   * This id and the margin id further down form a pair of dimension resources with matching names.
   */
  public static int exploreListCardFullWidthOrTabletCardDimens = R.dimen.exploreListCardFullWidthOrTabletCardDimens;
  public static int map_marker_icon_height = R.dimen.map_marker_icon_height;
  public static int trip_segment_left_margin = R.dimen.trip_segment_left_margin;
  public static int scaledImageHighQualityWidth = R.dimen.scaledImageHighQualityWidth;
  public static int longterm_forecast_bottomsheet_height = R.dimen.longterm_forecast_bottomsheet_height;
  public static int map_marker_icon_width = R.dimen.map_marker_icon_width;
  public static int poi_large_item_height = R.dimen.poi_large_item_height;
  public static int exploreListCardFullWidthOrTabletCardMargin = R.dimen.exploreListCardFullWidthOrTabletCardMargin;
}
