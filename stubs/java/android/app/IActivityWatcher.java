/*
 * Stand-in for the hidden platform interface android.app.IActivityWatcher (old Android releases,
 * absent from android-all 15). Local implements it and registers it through
 * ActivityManagerNative by reflection, which fails on every current release; TopActivityMonitor
 * only reaches Local below API 16. Only the members Local uses are declared.
 */
package android.app;

import android.os.Binder;

public interface IActivityWatcher {

    void activityResuming(int activityId);

    void closingSystemDialogs(String reason);

    abstract class Stub extends Binder implements IActivityWatcher {

        public Stub() {
        }
    }
}
