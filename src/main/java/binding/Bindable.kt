package binding

import app.disposables.CompositeDisposable

/**
 * Keeps the subscriptions that it binds, so that they end together with it.
 */
interface Bindable {

    var disposables: CompositeDisposable
}
