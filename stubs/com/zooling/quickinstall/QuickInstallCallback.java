// Stand-in for the QuickInstall install-parameter SDK (com.zooling.quickinstall), not served by any
// registry. The install page hands the parameters over through setInstallParames.
package com.zooling.quickinstall;

public interface QuickInstallCallback {
    void onSuccess(String parames);
    void onFail(int code, String message);
}
