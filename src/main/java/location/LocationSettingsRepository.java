/*
 * A contract for a one-shot location state read and a settings-request stream.
 */
package location;

public interface LocationSettingsRepository {
    io.reactivex.rxjava3.core.Single getLocationState();

    io.reactivex.rxjava3.core.Flowable createSettingsRequest(LocationRequestConfig config);
}
