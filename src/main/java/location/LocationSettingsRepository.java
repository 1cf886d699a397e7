package location;

/**
 * Implementations supply the location state and build a request from a LocationRequestConfig.
 */
public interface LocationSettingsRepository {
    io.reactivex.rxjava3.core.Single getLocationState();

    jj.h0_2 createSettingsRequest(LocationRequestConfig config);
}
