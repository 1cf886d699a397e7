package common.mobile.components.coronainfo.business.contract

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** What the corona detail's rows report to the screen: the location toggle's taps, as [events]. */
class DetailContract {
    private val toggles = PublishSubject.create<Boolean>()

    val locationToggle = LocationToggle()

    val events: Observable<Boolean> = toggles

    inner class LocationToggle {
        fun consume(value: Boolean) = toggles.onNext(value)
    }
}
