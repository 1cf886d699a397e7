package app.disposables

/**
 * A disposable held in an atomic reference, as LicenseViewModel keeps its file and item loads.
 */
typealias DisposableReference<T> = AtomicReferenceDisposable
