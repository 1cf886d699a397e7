package location;

/**
 * Implementations supply the location state and build a request from a LocationRequestConfig.
 */
public interface LocationSettingsRepository {
    zi.u_2 getLocationState();

    jj.h0_2 createSettingsRequest(LocationRequestConfig config);
}
