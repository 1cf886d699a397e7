package weather.binding;

/**
 * The activity component's injector type for the weather forecast screen; HiltBaseActivity fills
 * the screen's fields from the component itself.
 */
public interface WeatherForecastActivityInjector {
}
