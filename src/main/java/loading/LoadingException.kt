package loading

/** Says that the data asked for is still being loaded; it maps to the LOADING error cause. */
class LoadingException(message: String? = null) : Exception(message)
