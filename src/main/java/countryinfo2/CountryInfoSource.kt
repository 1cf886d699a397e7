/*
 * Fetches simple country info for an ISO code and returns it wrapped first in a CountryInfoResult,
 * then in a CountryInfoMapper.
 */
package countryinfo2

import api.countryinfo.CountryInfoRepository
import mapping.ResponseMapper
import streams.CountryInfoMapper
import streams.CountryInfoResult

class CountryInfoSource constructor(private val countryInfoManager: CountryInfoRepository) : CountryInfoFetcher {

    override fun fetchCountryInfo(countryIsoCode: String): CountryInfoMapper {
        val countryInfo = countryInfoManager.getSimpleInfo(countryIsoCode)
        val countryInfoResult = CountryInfoResult(countryInfo, ResponseMapper(19), 0)
        // New ResponseMapper instances are created on every call, so nothing is cached between
        // calls.
        val countryInfoMapper: CountryInfoMapper = CountryInfoMapper(countryInfoResult, ResponseMapper(20), 1)
        return countryInfoMapper
    }


}
