package countryinfo2

import app.ui.adapter.BindingHolder

/**
 * Binds one list item of type [T] to the holder's data binding.
 */
interface ItemBinder<T> : (BindingHolder, T) -> Unit
