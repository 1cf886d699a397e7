package de.renmeno.mobile.travelsuite.ui.panne

import de.renmeno.tourset.R
import common.core.breakdown.service.data.ServiceRequestType as ServiceType

class PanneListHelper {

    companion object {

        /**
         * The normal list is the inactive variant: a header plus the service types.
         */
        fun buildNormalDataList(): List<Any> = prependListItems(false)

        /**
         * Active gives the section header. Otherwise the header is followed by five service
         * types, ENGINE, TYRES, KEY, ACCIDENT and OTHER. Both then take the links to the accident
         * checklist and first aid (the active request's feed follows them); the list order is the
         * display order.
         */
        fun prependListItems(isActive: Boolean): List<Any> {
            val list = mutableListOf<Any>()
            if (isActive) {
                list.add(HeaderVM(R.string.panne_active_section_title))
            } else {
                list.add(HeaderVM(R.string.panne_normal_section_title))
                list.add(ServiceRequestType(R.drawable.ic_car_battery_black_primary, R.string.car_battery_label, ServiceType.ENGINE))
                list.add(ServiceRequestType(R.drawable.ic_wheel_black_primary, R.string.wheel_label, ServiceType.TYRES))
                list.add(ServiceRequestType(R.drawable.ic_key_variant_black_primary, R.string.car_key_label, ServiceType.KEY))
                list.add(ServiceRequestType(R.drawable.ic_accident_black_primary, R.string.accident_label, ServiceType.ACCIDENT))
                list.add(ServiceRequestType(R.drawable.ic_dots_horizontal_black_primary, R.string.other_problem_label, ServiceType.OTHER))
            }
            list.add(LinkVM(R.string.panne_checklist_title, R.drawable.ic_playlist_check_black_primary))
            list.add(LinkVM(R.string.panne_firstaid_title, R.drawable.ic_medical_bag_black_primary))
            return list
        }
    }
}
