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
        // Kind 0 uses the current-survey mapping; any other value uses
        // SurveyManager.applyFunction, so a wrong kind still maps instead of failing.
        switch (this.kind) {
            default: {
                return SurveyManager.applyFunction(o, this.mapper);
            }
            case 0: {
                return SurveyManager$getCurrentSurvey$1.applyFunction(o, this.mapper);
            }
        }
    }
}
