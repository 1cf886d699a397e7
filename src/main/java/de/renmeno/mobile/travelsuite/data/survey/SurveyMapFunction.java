package de.renmeno.mobile.travelsuite.data.survey;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class SurveyMapFunction implements Function
{
    // Selects which mapping is applied.
    public final int kind;
    public final Function1 mapper;
    
    public SurveyMapFunction(final int kind, final Function1 mapper) {
        this.kind = kind;
        this.mapper = mapper;
    }
    
    @Override
    public final Object apply(final Object o) {
        // Every kind applies the mapper to the value, so a wrong kind still maps
        // instead of failing.
        return this.mapper.invoke(o);
    }
}
