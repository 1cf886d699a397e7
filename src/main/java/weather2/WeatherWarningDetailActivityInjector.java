package weather2;

/**
 * The activity component's injector type for the weather warning detail screen; HiltBaseActivity
 * fills the screen's fields from the component itself.
 */
public interface WeatherWarningDetailActivityInjector {
}
