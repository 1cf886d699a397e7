package location;

import kotlin.jvm.functions.Function1;

public interface LocationSettingHost {

    /**
     * The host receives a Function1 callback for the change request.
     */
    void requestChangeLocationSetting(Function1 callback);

    androidx.activity.result.ActivityResultLauncher getLocationSettingLauncher();

    ActivityResultHandler getLocationSettingManager();

    androidx.appcompat.app.AppCompatActivity getHostingActivity();
}
