package app.mapfeature

/**
 * Why the map refused a feature change; FeatureException takes it with its message.
 */
enum class ErrorCode {
    FEATURE_ALREADY_ADDED
}
