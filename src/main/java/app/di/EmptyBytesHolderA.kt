package app.di

/**
 * The core providers' module as the app graph holds it (CoreProvidersModule's provides take it):
 * it keeps no state, the values come from the core (CoreApiProvider.INSTANCE).
 */
class EmptyBytesHolderA
