// Stand-in for the Egret engine runtime's player interface (not served by any registry).
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
