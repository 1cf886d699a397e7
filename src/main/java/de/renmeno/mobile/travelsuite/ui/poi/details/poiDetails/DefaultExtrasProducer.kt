package de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras for a view model lookup. A caller-given producer takes precedence only
 * when it returns a non-null value.
 */
class DefaultExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {

    // Falls back to the activity's default extras when there is no producer or it yields none.
    override fun invoke(): CreationExtras = when(val secondExtrasProducer = extrasProducer) {
        null -> activity.defaultViewModelCreationExtras
        else -> secondExtrasProducer.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
