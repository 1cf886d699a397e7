/*
 * Holds integer ids for named styles and themes, one static int field per name.
 */
package app.resources6;

/**
 * Abstract with static, non-final fields only. A read returns the field's current value rather
 * than a constant fixed at compile time, so these ids cannot be switch case labels.
 */
public abstract class StyleIds
{
    public static int AdacBottomNavigation = 2132082688;

    public static int AdacButton_Material = 2132082690;

    public static int AdacButton_Material_Colorless = 2132082691;

    public static int AdacButton_Primary_White = 2132082699;

    public static int AdacButton_Round = 2132082700;

    public static int AdacButton_Secondary_Transparent_White_Outline = 2132082712;

    public static int AdacCheckbox = 2132082714;

    public static int AdacEditText = 2132082716;

    public static int AdacEditText_CounterStyle = 2132082717;

    public static int AdacMainCardView = 2132082718;

    public static int AdacRadioButton = 2132082721;

    public static int AdacRatingBar = 2132082722;

    public static int AdacSearch = 2132082723;

    public static int AdacTabLayout = 2132082724;

    public static int AdacTextInputLayout = 2132082725;

    public static int AdacToolbar = 2132082727;

    public static int AdacToolbarTitleStyle = 2132082729;

    /**
     * This value is one below the field just above, so declaration order does not follow numeric
     * order, and no code should assume the ids are sorted.
     */
    public static int AdacToolbar_Yellow = 2132082728;

    public static int AppBottomSheetDialogTheme = 2132082739;

    public static int AppModalStyle = 2132082740;

    public static int AppTheme_Splash = 2132082742;

    public static int Body1BlackBoldPrimary = 2132083019;

    public static int Body1BlackPrimary = 2132083020;

    public static int Body1BlackSecondary = 2132083021;

    public static int Body2BlackPrimary = 2132083025;

    public static int Body2BlackSecondary = 2132083026;

    public static int BorderlessButton = 2132083032;

    public static int BottomNavigationView_Active = 2132083033;

    public static int BottomNavigationView_Inactive = 2132083034;

    public static int ButtonBlackPrimary = 2132083037;

    public static int CaptionBlackPrimary = 2132083041;

    public static int CaptionBlackSecondary = 2132083042;

    public static int CaptionWhiteSecondary = 2132083048;

    public static int ErrorTextAppearance = 2132083077;

    public static int HeadlineBlackPrimary = 2132083082;

    public static int MaterialTripsButton = 2132083107;

    public static int MaterialTripsButton_Light = 2132083108;

    public static int MaterialTripsButton_Light_Outline = 2132083109;

    public static int ShapeAppearanceOverlay_App_Rounded = 2132083220;

    public static int Subtitle1BlackPrimary = 2132083240;

    public static int Subtitle1BlackSecondary = 2132083241;

    public static int Subtitle2BlackPrimary = 2132083244;

    public static int Subtitle2BlackSecondary = 2132083245;

    public static int TitleSansBlackPrimary = 2132083587;

    public static int TitleSlabBlackPrimary = 2132083589;

    public static int TransparentActionBar = 2132083591;

    public static int TravelSuiteAppTheme = 2132083592;

    public static int TravelSuiteAppTheme_Transparent = 2132083596;

    public static int TripsButton_Primary_Light_Big = 2132083598;

    public static int TripsButton_Primary_Light_Small = 2132083599;
}
