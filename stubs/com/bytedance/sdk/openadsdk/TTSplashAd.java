// Stand-in for the CSJ (bytedance openadsdk) ad SDK, not served by any registry: no network, no
// real ads. A load with an empty code id fails; any other loads a plain ad that plays through.
// A splash ad's view is a plain coloured View; once the app listens, it shows and its time runs out.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final View splashView;

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(Color.rgb(30, 60, 160));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        TTAdNative.post(() -> listener.onAdShow(splashView, 1), 0);
        TTAdNative.post(listener::onAdTimeOver, TTAdNative.PLAY_MS);
    }
}
