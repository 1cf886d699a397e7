/*
 * An immutable value pair of a granted accuracy level and a location-enabled flag, with
 * value-style equals, hashCode and toString.
 */
package location;

public final class SystemLocationPermissionState {
    public final LocationPriority highestAccuracyGranted;
    public final boolean locationEnabled;

    public SystemLocationPermissionState(LocationPriority highestAccuracyGranted, boolean locationEnabled) {
        super();
        this.highestAccuracyGranted = highestAccuracyGranted;
        this.locationEnabled = locationEnabled;
    }

    @Override
    public final String toString() {
        // For example, it renders SystemLocationPermissionState(highestAccuracyGranted=null,
        // locationEnabled=false) for a null priority.
        return "SystemLocationPermissionState(highestAccuracyGranted=" + this.highestAccuracyGranted + ", locationEnabled=" + this.locationEnabled + ")";
    }

    @Override
    public final int hashCode() {
        // A null priority hashes as 0; for example, null with locationEnabled true gives 0 * 31 +
        // 1231 = 1231, and with false it gives 1237.
        return (((this.highestAccuracyGranted == null) ? 0 : this.highestAccuracyGranted.hashCode()) * 31) + Boolean.hashCode(this.locationEnabled);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SystemLocationPermissionState)) {
            return false;
        }
        SystemLocationPermissionState systemLocationPermissionState = (SystemLocationPermissionState) other;
        // Priorities are compared by reference, so two nulls match, and equal state needs the same
        // instance.
        return this.highestAccuracyGranted == systemLocationPermissionState.highestAccuracyGranted && this.locationEnabled == systemLocationPermissionState.locationEnabled;
    }
}
