package weather

/**
 * The weather requests of the app's weather screens; [WeatherRepository] makes them. The view
 * models hold the repository under this type.
 */
interface WeatherService
