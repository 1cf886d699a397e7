package common.android.ui.extensions.core

/** A lazy value for main-thread use: initialised on first read, without locking. */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
