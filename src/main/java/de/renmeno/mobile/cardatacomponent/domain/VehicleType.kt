/*
 * Lists vehicle categories, each with a fixed integer code from 0 to 25. @Keep keeps the enum from
 * being removed or renamed by code shrinking.
 */
package de.renmeno.mobile.cardatacomponent.domain

import androidx.annotation.Keep

@Keep
enum class VehicleType(val value: Int) {
    /**
     * None uses code 0.
     */
    None(0),
    Boat(1),
    Snowmobile(2),
    Atv(3),
    Bus(4),
    CarTransporter(5),
    CementMixer(6),
    ConstructionVehicle(7),
    Crane(8),
    DumpTruck(9),
    GarbageTruck(10),
    LightMotorcycle(11),
    MobileHome(12),
    Motorcycle(13),
    Mpv(14),
    Other(15),
    Passengercar(16),
    Pedelec(17),
    PickUp(18),
    Rv(19),
    StraightTruck(20),
    TractorOnly(21),
    TractorTrailer(22),
    Trailer(23),
    Van(24),
    Velomobil(25);

    companion object
}
