/*
 * Pairs each int[] of attribute ids with int fields, named after the array plus an attribute, that
 * give positions inside that array. For example, AdacEditText[AdacEditText_hint] reads
 * AdacEditText[4], which is 0x7f040299. Every array here lists its ids in ascending numeric order,
 * and each index field equals the position of its id, so indices follow numeric order rather than
 * the spelling of names. An id can recur in several arrays at different positions, so an index is
 * only meaningful with the array whose name it starts with. Arrays and indices are static but not
 * final, so both are read at run time.
 */
package app.resources3;

public abstract class StyleableIds {
  /**
   * The two ids below 0x7f000000 take positions 0 and 1 because they are numerically smallest. By
   * name, imeOptions would sort before inputType, but inputType's 0x01010220 is the lower value.
   */
  public static int[] AdacEditText = { 0x01010220, 0x01010264, 0x7f040028, 0x7f0401e0, 0x7f040299, 0x7f0403fd, 0x7f040401, 0x7f04040f, 0x7f040477 };

  public static int AdacEditText_android_inputType = 0;

  public static int AdacEditText_android_imeOptions = 1;

  public static int AdacEditText_activeUnderlineColor = 2;

  public static int AdacEditText_editable = 3;

  public static int AdacEditText_hint = 4;

  public static int AdacEditText_maxCharacters = 5;

  public static int AdacEditText_maxLines = 6;

  public static int AdacEditText_minTextAreaHeight = 7;

  public static int AdacEditText_normalUnderlineColor = 8;

  /**
   * This array has eleven entries, so valid indices are 0 to 10, the highest being
   * AdacMapView_trackUserLocation; an index of 11 or more throws ArrayIndexOutOfBoundsException.
   */
  public static int[] AdacMapView = { 0x7f040040, 0x7f0402bb, 0x7f0402c6, 0x7f0402c7, 0x7f0402c9, 0x7f0402ca, 0x7f0402cb, 0x7f0402ef, 0x7f040374, 0x7f040532, 0x7f040635 };

  public static int AdacMapView_applyMaxMarkerSizeAsInset = 0;

  public static int AdacMapView_includeExtraBottomInset = 1;

  public static int AdacMapView_insetBottom = 2;

  public static int AdacMapView_insetEnd = 3;

  public static int AdacMapView_insetStart = 4;

  public static int AdacMapView_insetTop = 5;

  public static int AdacMapView_interactive = 6;

  public static int AdacMapView_keepSymmetrical = 7;

  public static int AdacMapView_mapFabButton = 8;

  public static int AdacMapView_showUserLocation = 9;

  public static int AdacMapView_trackUserLocation = 10;

  public static int[] AnchoredTopFabsBehaviour = { 0x7f0401a7, 0x7f0401a8 };

  /**
   * This field is declared before dependentGoneMargin but holds 1. Only the value counts, so
   * 0x7f0401a8 belongs to dependentViewId and 0x7f0401a7, at index 0, belongs to
   * dependentGoneMargin.
   */
  public static int AnchoredTopFabsBehaviour_dependentViewId = 1;

  public static int AnchoredTopFabsBehaviour_dependentGoneMargin = 0;

  public static int[] BorderlessIconTextButton = { 0x7f0402a4, 0x7f0405af };

  public static int BorderlessIconTextButton_icon = 0;

  public static int BorderlessIconTextButton_text = 1;

  public static int[] BottomSheetConfirmationView = { 0x7f040473, 0x7f0404cb };

  public static int BottomSheetConfirmationView_negativeButtonText = 0;

  public static int BottomSheetConfirmationView_positiveButtonText = 1;

  /**
   * Holds the same single id as FilterBar, 0x7f0401e9, but the two are separate array objects.
   * That id is enableDividers at index 0 here, in FilterBar and in PoiDetailsTourSingleInfo. In
   * PoiDetailsTourSingleInfoLong it is at index 1, because 0x7f0401ac sorts ahead of it there.
   */
  public static int[] CategoryNavigationBar = { 0x7f0401e9 };

  public static int CategoryNavigationBar_enableDividers = 0;

  public static int[] DotSeekBar = { 0x7f0401c3, 0x7f0401c5, 0x7f040294, 0x7f040601 };

  public static int DotSeekBar_dotDrawable = 0;

  public static int DotSeekBar_dotsPerSection = 1;

  public static int DotSeekBar_hideEdgeTicks = 2;

  public static int DotSeekBar_tickDrawable = 3;

  public static int[] DottedLine = { 0x7f0401c2, 0x7f0401c4, 0x7f0401c6, 0x7f040412 };

  public static int DottedLine_dotColor = 0;

  public static int DottedLine_dotRadius = 1;

  public static int DottedLine_dottedOrientation = 2;

  public static int DottedLine_minimumDotGap = 3;

  public static int[] EmptyStateHolder = { 0x7f040097, 0x7f040098, 0x7f0401ac, 0x7f040293, 0x7f0402b1, 0x7f0402b8, 0x7f04060c };

  public static int EmptyStateHolder_button1Text = 0;

  public static int EmptyStateHolder_button2Text = 1;

  public static int EmptyStateHolder_description = 2;

  public static int EmptyStateHolder_hideButtonSeparator = 3;

  public static int EmptyStateHolder_image = 4;

  public static int EmptyStateHolder_imageTint = 5;

  /**
   * 0x7f04060c, the title id, is the last entry here at index 6. It sits at index 3 in
   * GenericActionView and TicketBenefitView, 4 in InfoScreen and 2 in
   * PoiDetailsTourSingleInfoLong.
   */
  public static int EmptyStateHolder_title = 6;

  /**
   * 0x7f0405af is text at index 2 here, 1 in BorderlessIconTextButton and VerifiableCheckbox, and
   * 0 in PoiDetailsRatingBar.
   */
  public static int[] ExpandableTextView = { 0x7f04052a, 0x7f040533, 0x7f0405af };

  public static int ExpandableTextView_showExpandButton = 0;

  public static int ExpandableTextView_shownLines = 1;

  public static int ExpandableTextView_text = 2;

  public static int[] FilterBar = { 0x7f0401e9 };

  public static int FilterBar_enableDividers = 0;

  public static int[] GalleryEmbedded = { 0x7f0401b8, 0x7f040264, 0x7f0402ba, 0x7f0402c2, 0x7f0403c7 };

  public static int GalleryEmbedded_displayShowMore = 0;

  public static int GalleryEmbedded_galleryMode = 1;

  public static int GalleryEmbedded_imagesOnly = 2;

  public static int GalleryEmbedded_indicatorOffset = 3;

  public static int GalleryEmbedded_marginBetweenItems = 4;

  /**
   * Shares 0x7f0402c2 and 0x7f0403c7 with GalleryEmbedded, but one position lower: indicatorOffset
   * is 2 here and 3 there, and marginBetweenItems is 3 here and 4 there. GalleryEmbedded has three
   * smaller ids ahead of them, while this array has two.
   */
  public static int[] GalleryIndicatorView = { 0x7f040112, 0x7f04011b, 0x7f0402c2, 0x7f0403c7 };

  public static int GalleryIndicatorView_colorActive = 0;

  public static int GalleryIndicatorView_colorInactive = 1;

  public static int GalleryIndicatorView_indicatorOffset = 2;

  public static int GalleryIndicatorView_marginBetweenItems = 3;

  public static int[] GenericActionView = { 0x7f0401ec, 0x7f04055b, 0x7f040579, 0x7f04060c };

  public static int GenericActionView_endIcon = 0;

  public static int GenericActionView_startIcon = 1;

  public static int GenericActionView_subtitle = 2;

  public static int GenericActionView_title = 3;

  public static int[] InfoScreen = { 0x7f0400aa, 0x7f0401aa, 0x7f0401ab, 0x7f0402a4, 0x7f04060c };

  public static int InfoScreen_buttonText = 0;

  public static int InfoScreen_desc1 = 1;

  public static int InfoScreen_desc2 = 2;

  public static int InfoScreen_icon = 3;

  public static int InfoScreen_title = 4;

  /**
   * scaleType, 0x0101011d, takes index 0 ahead of adjustViewBounds, 0x0101011e, by numeric value.
   */
  public static int[] LoadableImageView = { 0x0101011d, 0x0101011e };

  public static int LoadableImageView_android_scaleType = 0;

  public static int LoadableImageView_android_adjustViewBounds = 1;

  public static int[] MainToolbar = { 0x7f0400fc, 0x7f04021b, 0x7f040571, 0x7f040620 };

  public static int MainToolbar_closeActionType = 0;

  public static int MainToolbar_extraActionIcon = 1;

  public static int MainToolbar_styleType = 2;

  public static int MainToolbar_toolbarTitle = 3;

  public static int[] OnBoardingProfileCounter = { 0x7f04018a, 0x7f040402 };

  public static int OnBoardingProfileCounter_currentProgress = 0;

  public static int OnBoardingProfileCounter_maxProgress = 1;

  public static int[] OnBoardingProfileTimer = { 0x7f0404f2, 0x7f040608 };

  public static int OnBoardingProfileTimer_refreshRate = 0;

  public static int OnBoardingProfileTimer_time = 1;

  public static int[] PoiDetailsRatingBar = { 0x7f0405af };

  public static int PoiDetailsRatingBar_text = 0;

  public static int[] PoiDetailsTourSingleInfo = { 0x7f0401e9, 0x7f0402f0, 0x7f040648 };

  public static int PoiDetailsTourSingleInfo_enableDividers = 0;

  public static int PoiDetailsTourSingleInfo_key = 1;

  public static int PoiDetailsTourSingleInfo_value = 2;

  public static int[] PoiDetailsTourSingleInfoLong = { 0x7f0401ac, 0x7f0401e9, 0x7f04060c };

  public static int PoiDetailsTourSingleInfoLong_description = 0;

  public static int PoiDetailsTourSingleInfoLong_enableDividers = 1;

  public static int PoiDetailsTourSingleInfoLong_title = 2;

  public static int[] PoiInfoView = { 0x7f040286, 0x7f0402cc, 0x7f04052f };

  public static int PoiInfoView_goneEmptyTourSpace = 0;

  public static int PoiInfoView_isCompact = 1;

  public static int PoiInfoView_showStreet = 2;

  public static int[] PoiSearchBar = { 0x7f0401b9 };

  public static int PoiSearchBar_displayedText = 0;

  public static int[] PoiSearchBarBehaviour = { 0x7f040070, 0x7f040073, 0x7f04007f };

  public static int PoiSearchBarBehaviour_behavior_coverLayoutId = 0;

  public static int PoiSearchBarBehaviour_behavior_filterShadowId = 1;

  public static int PoiSearchBarBehaviour_behavior_transparencyThreshold = 2;

  public static int[] RectSelectionView = { 0x7f04063c };

  public static int RectSelectionView_transparentRectPadding = 0;

  public static int[] SearchEditView = { 0x7f04029c };

  public static int SearchEditView_hintText = 0;

  /**
   * 0x7f0402a4 is icon at index 0 here and in BorderlessIconTextButton, but at index 3 in
   * InfoScreen. iconBackgroundColor, 0x7f0402a5, is the next id up and so takes index 1.
   */
  public static int[] TicketBenefitView = { 0x7f0402a4, 0x7f0402a5, 0x7f040579, 0x7f04060c };

  public static int TicketBenefitView_icon = 0;

  public static int TicketBenefitView_iconBackgroundColor = 1;

  public static int TicketBenefitView_subtitle = 2;

  public static int TicketBenefitView_title = 3;

  public static int[] VerifiableCheckbox = { 0x7f040203, 0x7f0405af };

  public static int VerifiableCheckbox_errorText = 0;

  public static int VerifiableCheckbox_text = 1;
}
