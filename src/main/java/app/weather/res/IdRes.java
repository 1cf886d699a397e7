/*
 * Re-exposes this package's generated view id resources as static int fields of an abstract class.
 * Code passes them to findViewById or compares them with View.getId. findViewById returns null
 * when the searched hierarchy has no view with that id, so a field listed here says nothing about
 * which layout holds the view. The prefixes iv, tv, rv and ui are naming only; nothing in this
 * class checks a view's type.
 */
package app.weather.res;

/**
 * The fields are static but not final, so they are not constant expressions: a switch on a view id
 * cannot use them as case labels, and if-else comparisons are needed instead.
 */
public abstract class IdRes {
    /**
     * Generated id values may change between builds, so an int stored by an earlier build may not
     * match any field here.
     */
    public static int appBarLayout = R.id.appBarLayout;
    public static int bottomSheet = R.id.bottomSheet;
    public static int btAction = R.id.btAction;
    public static int collapsingToolbar = R.id.collapsingToolbar;
    public static int contentContainer = R.id.contentContainer;
    public static int coordinatorLayout = R.id.coordinatorLayout;
    public static int detailedWeatherInfo = R.id.detailedWeatherInfo;
    /**
     * Several ids pair an icon and a text by name, such as ivDayTemp with tvDayTemp and ivHourWind
     * with tvHourWind. The pairing is by name only, and a layout may hold one without the other.
     */
    public static int ivDayTemp = R.id.ivDayTemp;
    public static int ivHeaderBackground = R.id.ivHeaderBackground;
    public static int ivHourPrecipitation = R.id.ivHourPrecipitation;
    public static int ivHourWeatherIcon = R.id.ivHourWeatherIcon;
    public static int ivHourWind = R.id.ivHourWind;
    public static int ivPrecipitation = R.id.ivPrecipitation;
    public static int ivRain = R.id.ivRain;
    public static int ivRainIcon = R.id.ivRainIcon;
    public static int ivSnow = R.id.ivSnow;
    public static int ivWarningSign = R.id.ivWarningSign;
    public static int ivWeatherIcon = R.id.ivWeatherIcon;
    public static int ivWeatherInfoIcon = R.id.ivWeatherInfoIcon;
    public static int ivWind = R.id.ivWind;
    public static int linearLayoutCompat4 = R.id.linearLayoutCompat4;
    public static int rvDetailedWeatherInfo = R.id.rvDetailedWeatherInfo;
    public static int rvWarnings = R.id.rvWarnings;
    public static int rvWeatherContent = R.id.rvWeatherContent;
    public static int toolbar = R.id.toolbar;
    public static int tvCurrentDescription = R.id.tvCurrentDescription;
    public static int tvCurrentTemp = R.id.tvCurrentTemp;
    public static int tvDayTemp = R.id.tvDayTemp;
    public static int tvHeaderStatus = R.id.tvHeaderStatus;
    public static int tvHeaderTemp = R.id.tvHeaderTemp;
    public static int tvHeaderTitle = R.id.tvHeaderTitle;
    public static int tvHourPrecipitationProp = R.id.tvHourPrecipitationProp;
    public static int tvHourTemp = R.id.tvHourTemp;
    public static int tvHourTime = R.id.tvHourTime;
    public static int tvHourWind = R.id.tvHourWind;
    public static int tvInfoDescription = R.id.tvInfoDescription;
    public static int tvInfoValue = R.id.tvInfoValue;
    public static int tvLocation = R.id.tvLocation;
    public static int tvMinMaxTemp = R.id.tvMinMaxTemp;
    public static int tvNightTemp = R.id.tvNightTemp;
    public static int tvPrecipitation = R.id.tvPrecipitation;
    public static int tvPrecipitationProp = R.id.tvPrecipitationProp;
    public static int tvRainAmount = R.id.tvRainAmount;
    public static int tvSnowAmount = R.id.tvSnowAmount;
    public static int tvTemp = R.id.tvTemp;
    /**
     * tvTempUpdateTime and tvTempUpdateTimeStatic are distinct ids; findViewById with one never
     * returns the view tagged with the other.
     */
    public static int tvTempUpdateTime = R.id.tvTempUpdateTime;
    public static int tvTempUpdateTimeStatic = R.id.tvTempUpdateTimeStatic;
    public static int tvTime = R.id.tvTime;
    public static int tvWarningDescription = R.id.tvWarningDescription;
    public static int tvWarningTimeRange = R.id.tvWarningTimeRange;
    public static int tvWarningTitle = R.id.tvWarningTitle;
    public static int tvWindMaxSpeed = R.id.tvWindMaxSpeed;
    public static int tvWindSpeed = R.id.tvWindSpeed;
    public static int uiForecastDetail = R.id.uiForecastDetail;
    public static int uiIvWeatherIcon = R.id.uiIvWeatherIcon;
    public static int uiLargeListCardView = R.id.uiLargeListCardView;
    public static int uiLoading = R.id.uiLoading;
    public static int uiMaxMinHolder = R.id.uiMaxMinHolder;
    public static int uiMoreButton = R.id.uiMoreButton;
    public static int uiRvHourForecasts = R.id.uiRvHourForecasts;
    public static int uiRvTwoWeekForecast = R.id.uiRvTwoWeekForecast;
    public static int uiTvDate = R.id.uiTvDate;
    public static int uiTvDateTitle = R.id.uiTvDateTitle;
    public static int uiTvWeatherDescription = R.id.uiTvWeatherDescription;
    public static int uiTvWeatherDescriptionLongtermDetail = R.id.uiTvWeatherDescriptionLongtermDetail;
    public static int uiTvWeatherTemperaturesMax = R.id.uiTvWeatherTemperaturesMax;
    public static int uiTvWeatherTemperaturesMin = R.id.uiTvWeatherTemperaturesMin;
    public static int uiTvWeekday = R.id.uiTvWeekday;
    public static int uiWeatherCanvas = R.id.uiWeatherCanvas;
    public static int uiWeatherDetailRoot = R.id.uiWeatherDetailRoot;
    public static int uiWeatherWarningBackground = R.id.uiWeatherWarningBackground;
    public static int weatherForecastTabs = R.id.weatherForecastTabs;
    public static int weatherForecastViewPager = R.id.weatherForecastViewPager;
    public static int weatherInfoFlow = R.id.weatherInfoFlow;
    public static int weatherInfoInnerContainer = R.id.weatherInfoInnerContainer;
    /**
     * weatherListDividerTop and weatherListDividerBottom are distinct ids, so code that shows or
     * hides both dividers has to look up each one.
     */
    public static int weatherListDividerBottom = R.id.weatherListDividerBottom;
    public static int weatherListDividerTop = R.id.weatherListDividerTop;
    public static int weatherWarningItem = R.id.weatherWarningItem;
    public static int weatherWarningParent = R.id.weatherWarningParent;
    public static int weatherWarningsHolder = R.id.weatherWarningsHolder;
}
