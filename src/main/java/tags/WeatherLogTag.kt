package tags

/**
 * One of the app graph's modules, as the application hands it to AppComponentBase (created with the
 * tag 16); the graph keeps it and reads nothing from it.
 */
class WeatherLogTag(val tag: Int)
