/*
 * Pairs an ad article's detail with its requesting country code.
 */
package de.renmeno.mobile.travelsuite.data.ads.usecases

import de.renmeno.mobile.travelsuite.data.baseArticle.models.ArticleDetail

data class CountryAdArticle(val countryCode: String, val article: ArticleDetail)
