// Stand-in for the AppBox cross-promotion SDK (com.zooling.appbox), not served by any registry: its
// box is a plain dialog offering one app; nothing is fetched.
package com.zooling.appbox;

import android.graphics.Bitmap;

public interface AppDiceListener {
    void onSuccess(Bitmap bitmap);
}
