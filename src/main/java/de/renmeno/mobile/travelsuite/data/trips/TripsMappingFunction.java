package de.renmeno.mobile.travelsuite.data.trips;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * The kind chosen at construction fixes which mapping the function stands for; each applies the
 * mapper to the input.
 */
public final class TripsMappingFunction implements Function
{
    // Selects which mapping is applied.
    public final int kind;
    public final Function1 mapper;
    
    public TripsMappingFunction(final int kind, final Function1 mapper) {
        this.kind = kind;
        this.mapper = mapper;
    }
    
    @Override
    public final Object apply(final Object o) {
        // Kinds 0 to 22 each pick one mapping; anything else, such as 23 or a negative value,
        // falls to the default, the trip loading of TripsRepository, instead of failing. Kinds 1,
        // 2 and 8 to 13 are TripsManager's, 0 and 5 to 7 TripReminderWorker's, and the rest
        // TripsRepository's.
        switch (this.kind) {
            default: {
                return this.mapper.invoke(o);
            }
            case 22: {
                return this.mapper.invoke(o);
            }
            case 21: {
                return this.mapper.invoke(o);
            }
            case 20: {
                return this.mapper.invoke(o);
            }
            case 19: {
                return this.mapper.invoke(o);
            }
            case 18: {
                return this.mapper.invoke(o);
            }
            case 17: {
                return this.mapper.invoke(o);
            }
            case 16: {
                return this.mapper.invoke(o);
            }
            case 15: {
                return this.mapper.invoke(o);
            }
            case 14: {
                return this.mapper.invoke(o);
            }
            case 13: {
                return this.mapper.invoke(o);
            }
            case 12: {
                return this.mapper.invoke(o);
            }
            case 11: {
                return this.mapper.invoke(o);
            }
            case 10: {
                return this.mapper.invoke(o);
            }
            case 9: {
                return this.mapper.invoke(o);
            }
            case 8: {
                return this.mapper.invoke(o);
            }
            case 7: {
                return this.mapper.invoke(o);
            }
            case 6: {
                return this.mapper.invoke(o);
            }
            case 5: {
                return this.mapper.invoke(o);
            }
            case 4: {
                return this.mapper.invoke(o);
            }
            case 3: {
                return this.mapper.invoke(o);
            }
            case 2: {
                return this.mapper.invoke(o);
            }
            case 1: {
                return this.mapper.invoke(o);
            }
            case 0: {
                return this.mapper.invoke(o);
            }
        }
    }
}
