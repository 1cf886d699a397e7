package app.di

/** The core graph's module that CoreModuleProvider's bindings belong to; it keeps no state. */
class EmptyBytesHolderC
