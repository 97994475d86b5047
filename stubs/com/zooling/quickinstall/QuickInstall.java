// Stand-in for the QuickInstall install-parameter SDK (com.zooling.quickinstall), not served by any
// registry. The install page hands the parameters over through setInstallParames.
package com.zooling.quickinstall;

import android.content.Context;

public final class QuickInstall {
    public static final QuickInstall INSTANCE = new QuickInstall();

    private Context context;
    private String installParames = "";

    private QuickInstall() {
    }

    public void init(Context appContext, String appKey) {
        context = appContext;
    }

    /** Host side: the parameters the install page hands over. */
    public void setInstallParames(String parames) {
        installParames = parames;
    }

    public void getInstall(QuickInstallCallback callback) {
        if (context == null) {
            callback.onFail(-1, "QuickInstall is not initialised");
        } else {
            callback.onSuccess(installParames);
        }
    }
}
