/*
 * Every worker is one class that serves both interfaces; the rewarded worker draws over the
 * activity's decor view and has no listener until setListener is called. Ready is set only inside
 * the load's posted task and cleared by show, so a show queued before any load, or a second show,
 * adds nothing, while loadAndShow works because both tasks queue in order on the main looper.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the Mimo ad SDK's workers (the SDK is on no registry). A worker loads any ad unit
 * code that is not empty and shows a plain placeholder marked AD over its parent, once a load; an
 * interstitial or a video closes itself after a short display. It answers on the main thread after
 * the call returns.
 */
public class AdWorkerFactory {
    static final long DISPLAY_MS = 3000;

    public static IAdWorker getAdWorker(Context context, ViewGroup parent, MimoAdListener listener, AdType type) {
        return new Worker(context, parent, listener, type, null);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String code, AdType type) {
        return new Worker(context, (ViewGroup) ((Activity) context).getWindow().getDecorView(), null, type, code);
    }

    private static class Worker implements IAdWorker, IRewardVideoAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final ViewGroup parent;
        private final AdType type;
        private MimoAdListener listener;
        private String code;
        private boolean ready;
        private TextView view;

        Worker(Context context, ViewGroup parent, MimoAdListener listener, AdType type, String code) {
            this.context = context;
            this.parent = parent;
            this.listener = listener;
            this.type = type;
            this.code = code;
        }

        @Override
        public void setListener(MimoRewardVideoListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void load() {
            load(code);
        }

        @Override
        public void load(String code) {
            this.code = code;
            handler.post(() -> {
                if (code == null || code.isEmpty()) {
                    listener.onAdFailed("no ad unit code");
                } else {
                    ready = true;
                    listener.onAdLoaded(1);
                }
            });
        }

        @Override
        public void loadAndShow(String code) {
            load(code);
            show();
        }

        @Override
        public void show() {
            // Posted under this worker, so that recycle cancels the display but not a load.
            handler.postDelayed(() -> {
                if (!ready || view != null) return;
                ready = false;
                view = new TextView(context);
                view.setText("AD");
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0xC0, 0x50, 0x00));
                view.setOnClickListener(v -> listener.onAdClick());
                parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdPresent();
                if (type == AdType.AD_BANNER) return;
                MimoRewardVideoListener video = listener instanceof MimoRewardVideoListener
                        ? (MimoRewardVideoListener) listener : null;
                if (video != null) video.onVideoStart();
                handler.postDelayed(() -> {
                    if (video != null) video.onVideoComplete();
                    parent.removeView(view);
                    view = null;
                    listener.onAdDismissed();
                }, this, DISPLAY_MS);
            }, this, 0);
        }

        @Override
        public void recycle() {
            handler.removeCallbacksAndMessages(this);
            ready = false;
            parent.removeView(view);
            view = null;
        }
    }
}
