/*
 * Adapts a Kotlin one-argument function to an RxJava Function by passing each value and the stored
 * transform to a static helper and returning its result.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class CountryAdArticleFunction implements Function {

    public final Function1 transform;

    public CountryAdArticleFunction(Function1 transform) {
        this.transform = transform;
    }

    @Override
    public final Object apply(Object value) {
        return GetAdArticleRequestForCountryUseCase$getCountryAdArticle$2$1.applyTransform(value, transform);
    }
}
