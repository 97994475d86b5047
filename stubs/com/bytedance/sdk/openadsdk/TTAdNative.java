// Stand-in for the CSJ (bytedance openadsdk) ad SDK, not served by any registry: no network, no
// real ads. A load with an empty code id fails; any other loads a plain ad that plays through.
// Loads answer on the main looper, as the SDK's callbacks do.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;

public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40001;
    /** How long a video plays, and how long a splash or interaction ad stands, in ms. */
    static final long PLAY_MS = 2000;

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onTimeout();
        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    static void post(Runnable task, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }

    /** An empty code id fails through onError; any other code loads. */
    private static void load(AdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        post(() -> {
            if (slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
                onError.accept(ERROR_NO_CODE_ID, "no code id");
            } else {
                onLoad.run();
            }
        }, 0);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener::onError,
                () -> listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        load(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMs) {
        load(slot, listener::onError, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }
}
