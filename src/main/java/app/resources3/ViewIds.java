/*
 * Holds a flat table of 671 public static int fields, each given a distinct value between
 * 2131361849 and 2131363353 by the class's static initializer. No method reads or combines them:
 * callers read a field by its name and pass the number on, so the table is shared state for all
 * code that touches the class. The fields are not final, so any assignment anywhere is seen by
 * every later reader, and the values are fixed only by the initializer text. Values rise strictly
 * with the order of the declarations, and fields are reached statically without any instance.
 */
package app.resources3;

/**
 * Being abstract with no abstract members, the class cannot be created with new ViewIds(), yet it
 * still gets the implicit public no-argument constructor, so a subclass could be instantiated;
 * such an instance adds nothing, since every field is static and belongs to the class. The first
 * read of any field triggers class initialization, which runs all 671 assignments in declaration
 * order before that read returns, so a reader outside the initializer never sees a field still at
 * its zero default.
 */
public abstract class ViewIds {
    /**
     * Because these fields lack final, none is a constant expression: each read loads the current
     * value at run time instead of a copy fixed into the caller at compile time. A field such as
     * actionText therefore cannot appear as a case label in a switch or as an annotation element
     * value, where Java demands constants, and comparisons against it have to be written as
     * if/else chains.
     */
    public static int actionText = 2131361849;
    /**
     * Here consecutive values differ by one: actionText is 2131361849 and actionTickets is
     * 2131361850. The step is not kept throughout, so no field's value can be derived from a
     * neighbour's by adding an offset; actionTrips next is 2131361851, but actionsContainer after
     * it jumps by 20 to 2131361871.
     */
    public static int actionTickets = 2131361850;
    public static int actionTrips = 2131361851;
    public static int actionsContainer = 2131361871;
    public static int adac = 2131361875;
    public static int addTripButton = 2131361884;
    public static int anchoredBackground = 2131361896;
    public static int back = 2131361914;
    public static int bottomBarrier = 2131361924;
    /**
     * bottomNavigation is 2131361926 while bottomBarrier just above is 2131361924, so 2131361925
     * belongs to no field here; a number looked up in this table may have no name at all, and a
     * reverse lookup has to handle a miss.
     */
    public static int bottomNavigation = 2131361926;
    public static int bottomSheet = 2131361927;
    public static int bottomSheetAction = 2131361928;
    public static int bottomSheetActionItem = 2131361929;
    public static int bottomSheetHolder = 2131361930;
    /**
     * bottom_sheet_adac_route_option comes after bottomSheetHolder because names sort by character
     * code: the upper-case S of bottomSheet (83) precedes the underscore (95), which in turn
     * precedes any lower-case letter. The values follow the same order, 2131361930 then
     * 2131361932.
     */
    public static int bottom_sheet_adac_route_option = 2131361932;
    public static int bottom_sheet_convert_favorite_to_trip = 2131361934;
    public static int bottom_sheet_create_custom_poi = 2131361935;
    public static int bottom_sheet_decrease_font_scale = 2131361936;
    public static int bottom_sheet_delete_custom_poi = 2131361937;
    public static int bottom_sheet_delete_favorite = 2131361938;
    public static int bottom_sheet_delete_from_list = 2131361939;
    public static int bottom_sheet_delete_from_trip = 2131361940;
    public static int bottom_sheet_delete_trip = 2131361941;
    public static int bottom_sheet_download_offline_trip = 2131361942;
    public static int bottom_sheet_edit_custom_poi = 2131361943;
    public static int bottom_sheet_edit_trip = 2131361944;
    public static int bottom_sheet_favorite = 2131361945;
    public static int bottom_sheet_increase_font_scale = 2131361946;
    public static int bottom_sheet_new_favorite = 2131361947;
    public static int bottom_sheet_not_recommend_poi = 2131361948;
    public static int bottom_sheet_other_route_option = 2131361949;
    public static int bottom_sheet_remove_offline_trip = 2131361950;
    public static int bottom_sheet_rename_favorite = 2131361951;
    public static int bottom_sheet_report_error = 2131361952;
    public static int bottom_sheet_reset_profile = 2131361953;
    /**
     * bottom_sheet_reset_profile at 2131361953 and this field at 2131361955 leave 2131361954
     * unnamed, one more of the holes that break arithmetic between neighbouring fields.
     */
    public static int bottom_sheet_share_gpx = 2131361955;
    public static int bottom_sheet_share_poi = 2131361956;
    public static int bottom_sheet_show_poi_detail = 2131361957;
    public static int bottom_sheet_show_trip_item = 2131361958;
    public static int bottom_sheet_trip = 2131361959;
    public static int bottom_sheet_update_offline_trip = 2131361960;
    public static int btAction = 2131361970;
    /**
     * btAction, btAction1 and btAction2 hold 2131361970, 2131361971 and 2131361972; the digits
     * belong to the names only and no array stands behind them, so code that treats them as a set
     * has to name each field.
     */
    public static int btAction1 = 2131361971;
    public static int btAction2 = 2131361972;
    public static int btAirplane = 2131361973;
    public static int btAutoComplete = 2131361974;
    public static int btBus = 2131361975;
    public static int btBuy = 2131361976;
    public static int btCampsiteLink = 2131361977;
    public static int btCancel = 2131361978;
    public static int btCar = 2131361979;
    public static int btCaravan = 2131361980;
    public static int btClear = 2131361981;
    public static int btClose = 2131361982;
    public static int btConfirmLocation = 2131361983;
    public static int btContinue = 2131361984;
    public static int btCreatePlan = 2131361985;
    public static int btCycling = 2131361986;
    public static int btDestination = 2131361987;
    public static int btDownload = 2131361988;
    public static int btExpandText = 2131361989;
    public static int btFavouriteButton = 2131361990;
    public static int btFavouriteButtonContainer = 2131361991;
    public static int btGoToProfiling = 2131361992;
    public static int btGoToSettings = 2131361993;
    public static int btLogin = 2131361994;
    public static int btManageSubscription = 2131361995;
    public static int btMoreInfo = 2131361996;
    public static int btMotorcycle = 2131361997;
    public static int btOfferLink = 2131361998;
    public static int btOfflineContents = 2131361999;
    public static int btOpenNoticeSite = 2131362000;
    public static int btPoiContactCall = 2131362001;
    public static int btPoiContactEmail = 2131362002;
    public static int btPoiContactWeb = 2131362003;
    public static int btReportProblem = 2131362004;
    public static int btRestoreTicketWithBankingCode = 2131362005;
    public static int btRestoreTickets = 2131362006;
    public static int btRetry = 2131362007;
    public static int btSave = 2131362008;
    public static int btSaveTrip = 2131362009;
    public static int btSaveTripContainer = 2131362010;
    public static int btShip = 2131362011;
    public static int btSurveyCancel = 2131362012;
    public static int btSurveyStart = 2131362013;
    public static int btTrain = 2131362014;
    public static int btUpdate = 2131362015;
    public static int btWalking = 2131362016;
    public static int calendarViewHolder = 2131362023;
    public static int card = 2131362028;
    public static int cardContainer = 2131362030;
    public static int cardInfoOnMap = 2131362031;
    public static int cardView = 2131362033;
    public static int carouselShortPoisWrapper = 2131362034;
    public static int carouselView = 2131362035;
    public static int categorySearch = 2131362037;
    public static int cbPoiBookmark = 2131362038;
    public static int checkBoxAgreement = 2131362048;
    public static int checkboxOption = 2131362050;
    public static int close = 2131362058;
    public static int closeButton = 2131362059;
    public static int collapsingToolbar = 2131362063;
    public static int consentSettingItem = 2131362071;
    public static int constraintMainInfo = 2131362073;
    public static int constraintSearch = 2131362074;
    public static int contactItem = 2131362076;
    /**
     * A subclass that declares its own static int container hides this one, so Sub.container and
     * ViewIds.container could then hold different numbers; without such a declaration
     * Sub.container still reads this field, 2131362077.
     */
    public static int container = 2131362077;
    public static int containerSeason = 2131362078;
    public static int container_overlay = 2131362079;
    /**
     * Short names such as content, root and title, if brought in with import static
     * app.resources3.ViewIds.*, are shadowed by any local variable or field of the same name in
     * the importing code, so a bare content there may not read 2131362080 at all.
     */
    public static int content = 2131362080;
    public static int contentHolder = 2131362082;
    public static int coordinatorLayout = 2131362087;
    public static int coverLayer = 2131362106;
    public static int customBookmarkButton = 2131362110;
    public static int customMessage = 2131362111;
    public static int customPoiAddress = 2131362113;
    public static int customPoiRouteButton = 2131362114;
    public static int customPoiTitle = 2131362115;
    public static int customPoiTopBarrier = 2131362116;
    public static int dataTermsAndConditionsItem = 2131362121;
    public static int description = 2131362129;
    public static int distanceInfoView = 2131362145;
    /**
     * distance_info_view (2131362147) and distanceInfoView (2131362145) on the line above are
     * separate fields with different numbers. Reflection such as Class.getField matches the exact
     * spelling, so converting between the two naming styles when building a name reaches the wrong
     * field or throws NoSuchFieldException.
     */
    public static int distance_info_view = 2131362147;
    public static int divider = 2131362148;
    public static int divider1 = 2131362149;
    public static int divider2 = 2131362150;
    public static int divider3 = 2131362151;
    public static int dotsContainer = 2131362153;
    public static int downloadTripAction = 2131362154;
    public static int elementBenefitAccessible = 2131362178;
    public static int elementBenefitDiscount = 2131362179;
    public static int elementBenefitEasy = 2131362180;
    public static int elementBenefitFlexible = 2131362181;
    public static int elementCardInfo = 2131362182;
    public static int embeddedGallery = 2131362184;
    public static int emptyState = 2131362185;
    public static int emptyStateHolder = 2131362186;
    public static int endingSpace = 2131362193;
    public static int etInputText = 2131362197;
    public static int etPlanName = 2131362198;
    public static int etPoiDescription = 2131362199;
    public static int etPoiName = 2131362200;
    public static int etScrollParent = 2131362201;
    public static int etTripName = 2131362202;
    public static int etTripPoiDate = 2131362203;
    public static int etTripPoiEndDate = 2131362204;
    public static int etTripPoiStartDate = 2131362205;
    public static int etZipCode = 2131362206;
    public static int expandableText = 2131362209;
    public static int fabAddPlan = 2131362212;
    public static int fabAddTrip = 2131362213;
    public static int fabShowBottomSheet = 2131362214;
    /**
     * favorite_menu_more here, menu_more (2131362480) and poi_menu_more (2131362602) share a
     * suffix but hold unrelated values; this one is 2131362217, so matching on the name suffix
     * does not group their numbers.
     */
    public static int favorite_menu_more = 2131362217;
    public static int focusThief = 2131362237;
    public static int fragmentContainer = 2131362239;
    public static int fragment_holder = 2131362241;
    public static int full = 2131362243;
    public static int full_screen_gallery_background_overlay = 2131362244;
    public static int fullscreenGalleryBackground = 2131362245;
    public static int fullscreenGalleryRoot = 2131362246;
    public static int fullscreenLoading = 2131362247;
    public static int fullscreenVideoRootView = 2131362248;
    public static int galleryIndicator = 2131362250;
    public static int galleyBanner = 2131362251;
    public static int groupBuyTicket = 2131362258;
    public static int groupDownloadBullets = 2131362259;
    public static int guideline = 2131362263;
    public static int halfGuideline = 2131362264;
    public static int halfRounded = 2131362265;
    public static int hideCustomPoiAction = 2131362268;
    public static int highlightGallery = 2131362272;
    public static int horizontal = 2131362276;
    public static int iconShowMore = 2131362280;
    public static int iconView = 2131362281;
    public static int imageFullscreenBackground = 2131362290;
    public static int imageView = 2131362291;
    public static int imgDot1 = 2131362292;
    public static int imgDot2 = 2131362293;
    public static int imgDot3 = 2131362294;
    /**
     * imgDot1 to imgDot4 form a contiguous run, 2131362292 to 2131362295, so imgDot1 + 3 equals
     * imgDot4 today. That holds only while the initializer keeps them adjacent and no code
     * reassigns either field, so reading each field stays correct where offsets would not.
     */
    public static int imgDot4 = 2131362295;
    public static int imgTutorialIcon = 2131362296;
    public static int impressumItem = 2131362298;
    public static int itemDividerBottom = 2131362318;
    public static int ivActionIcon = 2131362320;
    public static int ivAddRemoveIcon = 2131362321;
    public static int ivArrow = 2131362322;
    public static int ivBanner = 2131362323;
    public static int ivButtonIcon = 2131362324;
    public static int ivCategoryBackground = 2131362325;
    /**
     * ivCategorybackground holds 2131362326, one above ivCategoryBackground's 2131362325, and the
     * two names differ only in the case of one letter; upper-case B (66) sorts before lower-case b
     * (98), which fixes their order. A lookup that ignores case cannot tell them apart.
     */
    public static int ivCategorybackground = 2131362326;
    public static int ivCheckMark = 2131362327;
    public static int ivChevron = 2131362328;
    public static int ivClock = 2131362329;
    public static int ivClockIcon = 2131362330;
    public static int ivClose = 2131362331;
    public static int ivDestination = 2131362333;
    public static int ivDistance = 2131362334;
    public static int ivDotted1 = 2131362335;
    public static int ivDotted2 = 2131362336;
    public static int ivDotted3 = 2131362337;
    public static int ivDotted4 = 2131362338;
    public static int ivDotted5 = 2131362339;
    public static int ivDownloadIcon = 2131362340;
    public static int ivEditTextIcon = 2131362341;
    public static int ivEditTextIconClickArea = 2131362342;
    public static int ivEmptyState = 2131362343;
    public static int ivExtraAction = 2131362344;
    public static int ivFallback = 2131362345;
    public static int ivFullscreenVideoImage = 2131362346;
    public static int ivImage = 2131362351;
    public static int ivItemIcon = 2131362352;
    public static int ivLoadableImage = 2131362354;
    public static int ivLocation = 2131362355;
    public static int ivLocationPicker = 2131362356;
    /**
     * ivLoginBullet1 to ivLoginBullet4 (2131362357 to 2131362360) and tvLoginBullet1 to
     * tvLoginBullet4 (2131362928 to 2131362931) are both contiguous runs, so each numbered pair
     * differs by the same 571; the pairing itself lives only in the names.
     */
    public static int ivLoginBullet1 = 2131362357;
    public static int ivLoginBullet2 = 2131362358;
    public static int ivLoginBullet3 = 2131362359;
    public static int ivLoginBullet4 = 2131362360;
    public static int ivLogo = 2131362361;
    public static int ivLowerShadow = 2131362362;
    public static int ivMainImage = 2131362363;
    public static int ivMaxFavorite = 2131362364;
    public static int ivMinFavorite = 2131362365;
    public static int ivMore = 2131362366;
    public static int ivMoreOptions = 2131362367;
    public static int ivOnboardImage = 2131362368;
    public static int ivOpeningHourIcon = 2131362369;
    public static int ivOptionIcon = 2131362370;
    public static int ivPin = 2131362371;
    public static int ivPlanIcon = 2131362372;
    public static int ivPoiBenefits = 2131362373;
    public static int ivPoiIcon = 2131362374;
    public static int ivPoint1 = 2131362375;
    public static int ivPoint2 = 2131362376;
    public static int ivPoint3 = 2131362377;
    public static int ivPoint4 = 2131362378;
    public static int ivProfiling = 2131362380;
    public static int ivProviderLogo = 2131362381;
    public static int ivRemove = 2131362384;
    public static int ivRestoreTickets = 2131362385;
    public static int ivSearchIndicator = 2131362387;
    public static int ivShadowOverlay = 2131362388;
    public static int ivShare = 2131362389;
    public static int ivTicket = 2131362391;
    public static int ivTicketOverviewImage = 2131362392;
    public static int ivTransitionImageDummy = 2131362393;
    public static int ivTransitionOverlayDummy = 2131362394;
    public static int ivTripIcon = 2131362395;
    public static int ivTripPoiRemove = 2131362396;
    public static int ivTutorialVideoIcon = 2131362397;
    public static int ivUpdateIcon = 2131362398;
    public static int ivUpperShadow = 2131362399;
    public static int ivUser = 2131362400;
    public static int ivVideoImage = 2131362401;
    public static int iv_benefit = 2131362406;
    /**
     * Because the fields are public and not final, reflection through Field.setInt can change them
     * just as plain assignment can, with no check on range or uniqueness; two fields could then
     * hold the same number, and a reverse lookup would match both.
     */
    public static int layoutOfflineMode = 2131362413;
    public static int linearCurrentMonth = 2131362423;
    public static int linearLayoutCompat = 2131362424;
    public static int linearLogin = 2131362426;
    public static int linearNextMonth = 2131362427;
    public static int listTitleRoot = 2131362429;
    public static int live = 2131362431;
    public static int loading = 2131362432;
    public static int mainContent = 2131362442;
    public static int mainViewPager = 2131362443;
    public static int mapBoxView = 2131362446;
    public static int mapCard = 2131362447;
    public static int mapFab = 2131362448;
    public static int mapFabWrapper = 2131362449;
    public static int mapPlaceHolder = 2131362450;
    public static int mapView = 2131362451;
    public static int menu_more = 2131362480;
    public static int messageView = 2131362482;
    public static int miscContentCorona = 2131362485;
    public static int miscContentFlightCompensation = 2131362486;
    public static int miscContentImprint = 2131362487;
    public static int miscContentMember = 2131362488;
    public static int miscContentPannenhilfe = 2131362489;
    public static int miscContentPrivacy = 2131362490;
    public static int miscContentTermsAndConditions = 2131362491;
    public static int miscHomeFragment = 2131362492;
    public static int miscHomeHolder = 2131362493;
    public static int navHostFragmentMisc = 2131362525;
    public static int navItemContainer = 2131362526;
    public static int navigationButton = 2131362529;
    public static int navigationItemExplore = 2131362530;
    public static int navigationItemMenu = 2131362532;
    public static int navigationItemPlace = 2131362533;
    public static int navigationItemPlans = 2131362534;
    public static int navigationItemTravel = 2131362535;
    public static int navigation_flight_compensation = 2131362545;
    public static int navigation_member = 2131362547;
    public static int navigation_misc = 2131362548;
    public static int never = 2131362549;
    public static int newListDivider = 2131362552;
    /**
     * none is an ordinary int field holding 2131362555, not 0, and the same goes for never, full,
     * single, horizontal and vertical. No field in the table is 0, because the smallest value is
     * actionText's 2131361849, so an int left at its default of 0 never matches any field here.
     */
    public static int none = 2131362555;
    public static int openDetailButton = 2131362569;
    public static int openMapFab = 2131362570;
    public static int optionsAction = 2131362571;
    public static int parent = 2131362580;
    public static int pickedLocationContainer = 2131362589;
    public static int poiDistanceHolder = 2131362592;
    public static int poiInfoView = 2131362593;
    public static int poiItemData = 2131362594;
    public static int poiListCoordinator = 2131362595;
    public static int poiOpeningInfo = 2131362596;
    public static int poiSearch = 2131362597;
    public static int poiTourInfo = 2131362598;
    public static int poiTourInfoCompact = 2131362599;
    public static int poiTypeHolder = 2131362600;
    public static int poi_menu_edit = 2131362601;
    public static int poi_menu_more = 2131362602;
    public static int profileMore = 2131362610;
    public static int progress = 2131362611;
    public static int quickNavIcon = 2131362614;
    public static int quickNavName = 2131362615;
    public static int quickNavRecyclerView = 2131362616;
    public static int quickNavigationDivider = 2131362617;
    public static int rbCurrentMonth = 2131362621;
    public static int rbNextMonth = 2131362622;
    public static int removeAccountItem = 2131362629;
    public static int rippleOverlay = 2131362642;
    public static int rippleView = 2131362643;
    /**
     * Adding two of these values in int arithmetic overflows: actionText + actionTickets is
     * 4262723699, above 2147483647, so Java wraps it to -32243597 without any error; a sum,
     * product or midpoint of fields needs long arithmetic.
     */
    public static int root = 2131362644;
    public static int rootLayout = 2131362645;
    public static int rounded = 2131362647;
    public static int routeButton = 2131362648;
    public static int routingCard = 2131362651;
    public static int rvBottomSheet = 2131362656;
    public static int rvBottomSheetContent = 2131362657;
    public static int rvCarousel = 2131362658;
    public static int rvCategoryLevel1 = 2131362659;
    public static int rvCategoryLevel2 = 2131362660;
    /**
     * rvCategoryLevel1 through rvCategoryLevel5 run from 2131362659 to 2131362663 with no gap,
     * five fields in a row; as with the other numbered runs, their adjacency comes only from the
     * initializer's values and not from any array or counter.
     */
    public static int rvCategoryLevel3 = 2131362661;
    public static int rvCategoryLevel4 = 2131362662;
    public static int rvCategoryLevel5 = 2131362663;
    public static int rvEditTrips = 2131362665;
    public static int rvGallery = 2131362666;
    public static int rvGalleryList = 2131362667;
    public static int rvItems = 2131362669;
    public static int rvNearby = 2131362670;
    public static int rvOfflineContents = 2131362671;
    public static int rvPlans = 2131362672;
    public static int rvPoiDetails = 2131362673;
    public static int rvPoiList = 2131362674;
    public static int rvPoiMedia = 2131362675;
    public static int rvPoiMediaGallery = 2131362676;
    public static int rvPois = 2131362677;
    public static int rvTripSegments = 2131362678;
    public static int rvTrips = 2131362679;
    public static int scrollView = 2131362694;
    public static int searchBarDivider = 2131362696;
    public static int searchEditText = 2131362697;
    public static int searchRecycler = 2131362698;
    public static int searchTextView = 2131362699;
    public static int secondGallery = 2131362724;
    public static int seekCategoryRating = 2131362725;
    public static int shadowOverlay = 2131362732;
    public static int showMoreGallery = 2131362739;
    public static int single = 2131362742;
    public static int subtitleShowMore = 2131362786;
    public static int textContainer = 2131362812;
    public static int textInputLayout = 2131362814;
    public static int textOverlay = 2131362815;
    public static int textView = 2131362821;
    /**
     * When a field's value goes into a collection it is boxed to Integer; values this large lie
     * above the range -128 to 127 that Integer.valueOf must cache, so two boxed copies of title
     * (2131362840) may be different objects and have to be compared with equals, not ==.
     */
    public static int title = 2131362840;
    public static int titleShowMore = 2131362842;
    /**
     * Copying a field into a local, as in final int id = ViewIds.toolbar, takes a snapshot of
     * 2131362847; a later reassignment of the field is not reflected in that copy, while code that
     * reads ViewIds.toolbar again sees the new value.
     */
    public static int toolbar = 2131362847;
    public static int topView = 2131362852;
    public static int transitionOverlayTextDummy = 2131362855;
    public static int transportationContainer = 2131362863;
    public static int tripHeader = 2131362865;
    public static int tripPoiListSummery = 2131362866;
    public static int tvAction = 2131362869;
    public static int tvActionSubText = 2131362870;
    public static int tvActionText = 2131362871;
    public static int tvActivities = 2131362872;
    public static int tvAd = 2131362873;
    public static int tvAdLongDescription = 2131362874;
    public static int tvAdSubtitle = 2131362875;
    public static int tvAdTitle = 2131362876;
    public static int tvAdditionalInfo = 2131362877;
    public static int tvAddressSubtitle = 2131362878;
    public static int tvAddressTitle = 2131362879;
    public static int tvAdshortDescription = 2131362880;
    public static int tvAgreement = 2131362881;
    public static int tvBookingProviderInfo = 2131362883;
    public static int tvBottomSheetSwitchHint = 2131362884;
    public static int tvButtonText = 2131362885;
    public static int tvCategoryDescription = 2131362886;
    public static int tvCategoryName = 2131362887;
    public static int tvClosedDescription = 2131362888;
    public static int tvCountryInfo = 2131362889;
    public static int tvCurrentMonth = 2131362891;
    public static int tvCurrentMonthDaysLeft = 2131362892;
    public static int tvDescription = 2131362895;
    public static int tvDestinationInfo = 2131362896;
    public static int tvDestinationName = 2131362897;
    public static int tvDialogTitle = 2131362898;
    public static int tvDot = 2131362899;
    public static int tvDuration = 2131362900;
    public static int tvEmptyStateDescription = 2131362901;
    public static int tvEmptyStateTitle = 2131362902;
    public static int tvError = 2131362903;
    public static int tvEstimatedSize = 2131362904;
    public static int tvExpandableText = 2131362905;
    public static int tvExpiryMessage = 2131362906;
    public static int tvFallback = 2131362907;
    public static int tvFavoritesPlaces = 2131362908;
    public static int tvFirstCategory = 2131362909;
    public static int tvHeader = 2131362910;
    public static int tvHeaderSubtitle = 2131362912;
    public static int tvHeaderTitle = 2131362914;
    public static int tvKarte = 2131362921;
    public static int tvLastSearches = 2131362923;
    public static int tvLocationDescription = 2131362925;
    public static int tvLocationTitle = 2131362926;
    public static int tvLogin = 2131362927;
    public static int tvLoginBullet1 = 2131362928;
    public static int tvLoginBullet2 = 2131362929;
    public static int tvLoginBullet3 = 2131362930;
    public static int tvLoginBullet4 = 2131362931;
    public static int tvLoginDescription = 2131362932;
    public static int tvLoginIntroTitle = 2131362933;
    public static int tvMapName = 2131362935;
    public static int tvMonthSelectionHeader = 2131362937;
    public static int tvNextMonth = 2131362938;
    public static int tvNextOpenHourChangeText = 2131362939;
    public static int tvNoProfileDescription = 2131362941;
    public static int tvNoProfileTitle = 2131362942;
    public static int tvNoticeDescription = 2131362943;
    public static int tvNoticeTitle = 2131362944;
    public static int tvNumOfBookmarks = 2131362945;
    public static int tvOfferPrice = 2131362946;
    public static int tvOpenCloseTime = 2131362947;
    public static int tvOpenDescription = 2131362948;
    public static int tvOpenStatus = 2131362949;
    public static int tvOption = 2131362950;
    public static int tvOr = 2131362951;
    public static int tvPlanSize = 2131362952;
    public static int tvPlanTitle = 2131362953;
    public static int tvPoiCategoryDivider = 2131362954;
    public static int tvPoiCity = 2131362955;
    public static int tvPoiCityDivider = 2131362956;
    public static int tvPoiDistance = 2131362957;
    /**
     * Class.getDeclaredFields returns fields in no specified order, so mapping a number back to
     * its name means scanning all 671 fields and comparing values rather than relying on position;
     * since every value is distinct, at most one field matches.
     */
    public static int tvPoiResultDescription = 2131362958;
    public static int tvPoiResultTitle = 2131362959;
    public static int tvPoiTitle = 2131362960;
    public static int tvPoiType = 2131362961;
    public static int tvPoiTypeDividerDistance = 2131362962;
    public static int tvPoiTypeDividerType = 2131362963;
    public static int tvPrice = 2131362966;
    public static int tvProgress = 2131362967;
    public static int tvRestoreTicketsDescription = 2131362969;
    public static int tvRestoreTicketsTitle = 2131362970;
    public static int tvRoute = 2131362971;
    public static int tvSecondCategory = 2131362972;
    public static int tvSectionHeader = 2131362973;
    public static int tvSectionSubtitle = 2131362974;
    public static int tvShortDescription = 2131362975;
    public static int tvShowMoreText = 2131362976;
    public static int tvShowOverview = 2131362977;
    public static int tvSkipLogin = 2131362978;
    public static int tvSkipProfiling = 2131362979;
    public static int tvSkipTour = 2131362980;
    public static int tvStepDescription = 2131362982;
    public static int tvStepNum = 2131362983;
    public static int tvStepTitle = 2131362984;
    public static int tvSubtitle = 2131362986;
    public static int tvTicketDescription = 2131362990;
    public static int tvTicketProvider = 2131362991;
    public static int tvTicketStatus = 2131362992;
    public static int tvTicketSubtitle = 2131362993;
    public static int tvTicketTitle = 2131362994;
    /**
     * title (2131362840), tvTitle (2131362996) and uiTitle (2131363248) are three distinct
     * numbers, as are tvDialogTitle (2131362898) and uiDialogTitle (2131363087), so picking among
     * similar names changes which value is passed on.
     */
    public static int tvTitle = 2131362996;
    public static int tvTripDate = 2131362997;
    public static int tvTripHeadline = 2131362998;
    public static int tvTripPoiLocation = 2131362999;
    public static int tvTripPoiName = 2131363000;
    public static int tvTripTitle = 2131363001;
    /**
     * tv_benefit_subtitle follows tvTripTitle because upper-case T (84) sorts before underscore
     * (95), and tvdummyFirstLine comes after tv_single_line_placeholder because underscore
     * precedes lower-case d (100); across this step the values still rise, from 2131363001 to
     * 2131363007.
     */
    public static int tv_benefit_subtitle = 2131363007;
    public static int tv_benefit_title = 2131363008;
    public static int tv_num_of_results = 2131363009;
    public static int tv_single_line_placeholder = 2131363010;
    public static int tvdummyFirstLine = 2131363011;
    public static int uiAction = 2131363022;
    public static int uiAddToTripIcon = 2131363024;
    public static int uiAddToTripText = 2131363025;
    public static int uiAddress = 2131363027;
    public static int uiBottomSheetError = 2131363031;
    public static int uiBottomSheetHandle = 2131363032;
    public static int uiBottomSheetHandleAnchor = 2131363033;
    public static int uiButtons = 2131363035;
    public static int uiCancelButton = 2131363036;
    public static int uiCardHighlight = 2131363037;
    public static int uiCardImage = 2131363038;
    public static int uiCategoryCard = 2131363040;
    public static int uiCategoryNavBar = 2131363041;
    public static int uiCategoryRadioGroup = 2131363042;
    public static int uiChangeDescription = 2131363043;
    public static int uiChangeIcon = 2131363044;
    public static int uiChangeIconBackground = 2131363045;
    public static int uiChangeTitle = 2131363046;
    public static int uiChangelogButton = 2131363047;
    public static int uiChangelogRecyclerView = 2131363048;
    public static int uiChangelogRoot = 2131363049;
    public static int uiChangelogScrollView = 2131363050;
    public static int uiChangelogTitle = 2131363051;
    public static int uiClickable = 2131363055;
    public static int uiCloseButton = 2131363057;
    public static int uiCloseButtonIcon = 2131363058;
    public static int uiClosingHoursLayout = 2131363059;
    public static int uiCompletedContinue = 2131363069;
    public static int uiCompletedViewProfile = 2131363070;
    public static int uiConfirmButton = 2131363071;
    /**
     * Since values rise strictly through the declarations, a sorted copy of them matches
     * declaration order, and a binary search over that copy finds any value in about ten
     * comparisons for 671 entries, as 2 to the 10th is 1024.
     */
    public static int uiContinueButton = 2131363072;
    public static int uiCustomText = 2131363074;
    public static int uiDateConfirm = 2131363075;
    public static int uiDayHourRanges = 2131363076;
    public static int uiDayTitle = 2131363077;
    public static int uiDialogTitle = 2131363087;
    public static int uiDistance = 2131363088;
    public static int uiDistanceDescription = 2131363089;
    public static int uiDistanceIcon = 2131363090;
    public static int uiDistanceLabel = 2131363091;
    public static int uiDistanceSeekbar = 2131363092;
    public static int uiDivider = 2131363093;
    public static int uiDividerBottom = 2131363094;
    public static int uiDividerTop = 2131363095;
    public static int uiDuration = 2131363096;
    public static int uiDurationDistance = 2131363097;
    public static int uiDurationIcon = 2131363098;
    public static int uiEmptyStateAction = 2131363101;
    public static int uiEmptyStateGroup = 2131363102;
    public static int uiEmptyStateHolder = 2131363103;
    public static int uiErrorButton = 2131363107;
    public static int uiErrorView = 2131363109;
    public static int uiExtraInfoHolder = 2131363110;
    public static int uiFallback = 2131363111;
    public static int uiFaqAnswer = 2131363112;
    public static int uiFaqContainer = 2131363113;
    public static int uiFaqExpandButton = 2131363114;
    public static int uiFaqHeaderHolder = 2131363115;
    public static int uiFaqQuestion = 2131363116;
    public static int uiFilterBar = 2131363118;
    public static int uiFilterButtonText = 2131363119;
    public static int uiFilterConfirmation = 2131363120;
    public static int uiFindPois = 2131363123;
    public static int uiFirstText = 2131363125;
    public static int uiGallery = 2131363127;
    public static int uiGpsIcon = 2131363128;
    public static int uiHeaderText = 2131363129;
    public static int uiIcon = 2131363131;
    public static int uiInfoScreenDescription = 2131363132;
    /**
     * uiInfoScreenDescription1 (2131363133) sits one above uiInfoScreenDescription (2131363132);
     * the trailing digit makes it a separate field, with nothing tying the two values together but
     * their adjacent placement.
     */
    public static int uiInfoScreenDescription1 = 2131363133;
    public static int uiInfoScreenIcon = 2131363134;
    public static int uiInfoScreenTitle = 2131363135;
    public static int uiLabelHolder = 2131363139;
    public static int uiLargeListCardView = 2131363140;
    public static int uiLeftBorder = 2131363141;
    public static int uiLoadMoreButton = 2131363146;
    public static int uiLoading = 2131363147;
    public static int uiLoadingIndicator = 2131363150;
    public static int uiLoadingPlaceHolder = 2131363151;
    public static int uiLoadingText = 2131363152;
    public static int uiLocationStatusText = 2131363153;
    public static int uiMapErrorDescription = 2131363158;
    public static int uiMapErrorIcon = 2131363159;
    public static int uiMapErrorTitle = 2131363160;
    public static int uiNavigationFragment = 2131363174;
    public static int uiNewTripButton = 2131363175;
    public static int uiOnboardingMessageText = 2131363177;
    public static int uiOnboardingUpperShadow = 2131363178;
    public static int uiOnlinePricingPrice = 2131363179;
    public static int uiOnlinePricingTitle = 2131363180;
    public static int uiOpenHourDivider = 2131363181;
    public static int uiOpeningHourRoot = 2131363182;
    public static int uiOpeningHourShowMoreClickArea = 2131363183;
    public static int uiOpeningHoursLayout = 2131363184;
    public static int uiOpeningHoursShowMore = 2131363185;
    public static int uiPlusIcon = 2131363186;
    public static int uiPoiDescTv = 2131363187;
    public static int uiPoiListContent = 2131363188;
    public static int uiPoiNameTv = 2131363189;
    public static int uiPoiPlaceInfo = 2131363190;
    public static int uiPriceIcon = 2131363191;
    public static int uiPricingDescription = 2131363192;
    public static int uiPricingPrice = 2131363193;
    public static int uiPricingRoot = 2131363194;
    public static int uiPricingSeasons = 2131363195;
    public static int uiPricingShowMore = 2131363196;
    public static int uiPricingShowMoreClickArea = 2131363197;
    public static int uiPricingTitle = 2131363198;
    /**
     * uiProfileCounterProgressbar through uiProfilingSwipeActionIcon occupy 2131363199 to
     * 2131363208, a run of ten consecutive values.
     */
    public static int uiProfileCounterProgressbar = 2131363199;
    public static int uiProfilingClose = 2131363200;
    public static int uiProfilingComplete = 2131363201;
    public static int uiProfilingCounter = 2131363202;
    public static int uiProfilingDislikeButton = 2131363203;
    public static int uiProfilingImages = 2131363204;
    public static int uiProfilingLikeButton = 2131363205;
    public static int uiProfilingLikeButtonHolder = 2131363206;
    public static int uiProfilingMessage = 2131363207;
    public static int uiProfilingSwipeActionIcon = 2131363208;
    public static int uiProgress = 2131363209;
    public static int uiRoot = 2131363213;
    public static int uiRoute = 2131363214;
    /**
     * After initialization these are plain non-volatile statics with no locking, so a new value
     * written by one thread is not guaranteed to be visible to another without a happens-before
     * link; the initial values are visible to all, because class initialization completes before
     * any thread's first read returns.
     */
    public static int uiRouteButton = 2131363215;
    public static int uiRouteButtonContainer = 2131363216;
    public static int uiRouteStartText = 2131363217;
    public static int uiRvFilterButtons = 2131363218;
    public static int uiRvSingleTripDetail = 2131363220;
    public static int uiSavedPois = 2131363222;
    public static int uiScrollableChangelogButton = 2131363223;
    public static int uiSearchBox = 2131363224;
    public static int uiSearchButtonIcon = 2131363225;
    public static int uiSearchHereButton = 2131363226;
    public static int uiSearchHereContainer = 2131363227;
    public static int uiSeasonDescription = 2131363228;
    public static int uiSeasonOpenHours = 2131363229;
    public static int uiSeasonPrices = 2131363230;
    public static int uiSeasonStart = 2131363231;
    public static int uiSeasonTitle = 2131363232;
    public static int uiSecondText = 2131363234;
    public static int uiSeekbarTouchInterceptor = 2131363236;
    public static int uiSeparator = 2131363237;
    public static int uiShortLongInfoDivider = 2131363238;
    public static int uiShowMoreBt = 2131363239;
    public static int uiSortingSwitch = 2131363241;
    public static int uiStartProfilingButton = 2131363243;
    public static int uiSubtitle = 2131363244;
    public static int uiSubtitleHolder = 2131363245;
    public static int uiTitle = 2131363248;
    public static int uiTopBar = 2131363250;
    /**
     * uiTourAscent to uiTourTip hold 2131363251 to 2131363265, and the run continues unbroken
     * through uiTransparentRoot and the uiTrip and uiTutorial names up to 2131363273, twenty-three
     * fields in a row.
     */
    public static int uiTourAscent = 2131363251;
    public static int uiTourDescent = 2131363252;
    public static int uiTourDistance = 2131363253;
    public static int uiTourDuration = 2131363254;
    public static int uiTourDurationRoot = 2131363255;
    public static int uiTourEquipment = 2131363256;
    public static int uiTourInfoDescription = 2131363257;
    public static int uiTourInfoDivider = 2131363258;
    public static int uiTourInfoKey = 2131363259;
    public static int uiTourInfoTitle = 2131363260;
    public static int uiTourInfoValue = 2131363261;
    public static int uiTourMaximumHeight = 2131363262;
    public static int uiTourMinimumHeight = 2131363263;
    public static int uiTourSecurity = 2131363264;
    public static int uiTourTip = 2131363265;
    public static int uiTransparentRoot = 2131363266;
    public static int uiTripCard = 2131363267;
    public static int uiTripDates = 2131363268;
    public static int uiTripTabs = 2131363269;
    public static int uiTripTitle = 2131363270;
    public static int uiTripViewPager = 2131363271;
    public static int uiTutorialDescription = 2131363272;
    public static int uiTutorialTitle = 2131363273;
    public static int uiTvHeader = 2131363276;
    public static int uiTvOpenHourHolidayDisclaimer = 2131363277;
    public static int uiTvOpenHourStatus = 2131363278;
    public static int uiWayDescription = 2131363287;
    public static int uiWayDescriptionContainer = 2131363288;
    public static int uiWebProgressBar = 2131363292;
    /**
     * updateAction at 2131363320 sits 28 above uiWebProgressBar's 2131363292, and subtitleShowMore
     * (2131362786) is 44 above single (2131362742); gaps of this size show how sparse the values
     * are across the range.
     */
    public static int updateAction = 2131363320;
    public static int versionItem = 2131363325;
    public static int vertical = 2131363326;
    /**
     * lanrelix is used as it stands, with value 2131363329. Its place between vertical and
     * videoMediaRootView follows character order.
     */
    public static int lanrelix = 2131363329;
    /**
     * The declarations stay in value order to the end: vertical 2131363326, lanrelix 2131363329,
     * videoMediaRootView 2131363330. Across the table the values span 2131361849 to 2131363353,
     * which is 1505 possible values, and the 671 fields leave 834 of them unnamed.
     */
    public static int videoMediaRootView = 2131363330;
    public static int viewPager = 2131363332;
    public static int viewSelection = 2131363333;
    public static int viewVerticalLine = 2131363334;
    /**
     * webView holds the largest value, 2131363353, which leaves 2147483647 − 2131363353 = 16120294
     * below Integer.MAX_VALUE. An int literal past 2147483647 without an L suffix is a
     * compile-time error, so any field added above this one has to stay within that headroom.
     */
    public static int webView = 2131363353;
}
