/*
 * Builds the explore request for the user profile. It passes the repository's profile Flowable to
 * RequestConverter under RequestType.PROFILE.
 */
package de.renmeno.mobile.travelsuite.data.explore.usecase.request

import de.renmeno.mobile.travelsuite.data.explore.model.ExploreRequest
import de.renmeno.mobile.travelsuite.data.explore.model.RequestType
import de.renmeno.mobile.travelsuite.data.explore.usecase.RequestConverter
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.data.profiling.model.Profile

class GetUserProfileRequestUseCase(private val profileRepository: ProfilingRepository) {
    operator fun invoke(): ExploreRequest<Profile> {
        return RequestConverter.convertFlowableToFlowOptionalRequest<Profile>(RequestType.PROFILE) {
            // The repository call happens inside the converter's lambda, not when invoke is
            // called.
            profileRepository.getProfile()
        }
    }
}
