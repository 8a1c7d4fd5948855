/*
 * Implements an ad agent on the MiMo SDK for interstitial, banner and rewarded video slots. It
 * reports each load, show, click and close through ADParam status calls and ADManager.onADTJ.
 * loadAdSource starts SDK initialisation. Until that succeeds, loadVideo only records its
 * parameter and loadIntersitial schedules one retry after a second. The success callback then
 * replays the last recorded video and interstitial parameters. Interstitial and video workers are
 * kept per ADParam id so the open methods can find them, while the banner uses one worker inside a
 * container that loadBanner has to create before openBanner runs.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;

/**
 * The class implements Runnable only so that mHandler can post it as the delayed interstitial
 * retry.
 */
public class MiAgent extends BaseADAgent implements Runnable {
    private static final String TAG = "MiAgent";
    public static final String AGENTNAME = "MiAd";

    // <editor-fold desc="banner">
    private FrameLayout mBannerAdContainer = null;
    /**
     * The single live banner worker; it is recycled and replaced on each openBanner call and set
     * to null by closeBanner.
     */
    private IAdWorker mBannerAd;
    // </editor-fold>

    private HashMap<Integer, IAdWorker> mInterstitialAdMap = new HashMap<>();
    /**
     * The most recent interstitial worker. Each loadIntersitial call overwrites it, so onAdLoaded
     * of an older worker logs the readiness of the newest one.
     */
    IAdWorker myAdWorker;

    // <editor-fold desc="video">
    private IRewardVideoAdWorker mPortraitVideoAdWorker;
    // </editor-fold>

    private boolean initsdk = true;
    private String appId = "";
    @Override
    public boolean init(Activity act)
    {
        // No SDK work happens here: init reports finished at once, and the SDK itself starts later
        // in loadAdSource.
        super.init(act);
        onInitFinish();
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        Log.d(TAG, "loadAdSource");

        // On success, initsdk is cleared first so that the replayed loadVideo gets past its early
        // return. Then the stored video and interstitial parameters are loaded again, if any were
        // recorded.
        MiInitUtil.initMiSdk(adSourceParam, mActivity, new MiInitListener() {
            @Override
            public void initSuccess() {
                initsdk = false;
                Log.d(TAG, "init success");

                if (videoParam!=null) {
                    loadVideo(videoParam);
                }else
                {
                    Log.d(TAG, "videoParam=null");
                }

                if (plaqueParam!=null) {
                    loadIntersitial(plaqueParam);
                }else {
                    Log.d(TAG, "plaqueParam=null");
                }
            }
            @Override
            public void initFail(String s) {
                Log.e(TAG, s);
                // Only a failure message containing "initing" leads to a new attempt with the same
                // source parameters; any other failure is only logged.
                if (s.contains("initing"))
                {
                    loadAdSource(adSourceParam);
                }
            }
        });
    }

    @Override
    public void loadSplash(ADParam adParam) {
        Log.d(TAG, "loadSplash adParam.getId:" + adParam.getId());
    }

    @Override
    public void openSplash(ADParam adParam) {

    }

    /**
     * The delayed retry posted by loadIntersitial. mReloadParam is still set while the retry runs,
     * so if the SDK is still not ready, no further retry is posted. The field is cleared only
     * afterwards, which allows one pending retry at a time.
     */
    @Override
    public void run() {
        loadIntersitial(mReloadParam);
        mReloadParam=null;
    }

    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * agent.
     */
    private Handler mHandler = new Handler();
    private ADParam mReloadParam;

    @Override
    public void loadIntersitial(final ADParam adParam) {
        plaqueParam = adParam;
        Log.d(TAG, "loadIntersitial adParam.getId:" + adParam.getId());

        // When the SDK is not ready, the slot is marked as failed right away. At most one retry is
        // queued, 1000 ms later.
        if (!MimoSdk.isSdkReady()) {
            adParam.setStatusLoadFail();
            if (mReloadParam==null) {
                mReloadParam = adParam;
                mHandler.postDelayed(this, 1 * 1000);
            }
            return;
        }

        try {

            // The interstitial worker is attached to the window's decor view, and each listener
            // callback updates the ADParam it was created for.
            myAdWorker = AdWorkerFactory.getAdWorker(mActivity.getApplicationContext(),
                    (ViewGroup) mActivity.getWindow().getDecorView(), new MimoAdListener() {
                /**
                 * 广告显示回调
                 */
                @Override
                public void onAdPresent() {
                    adParam.setStatusOpened();

                    // The interstitial reports these onADTJ pairs: (0,1) loaded, (0,0) load
                    // failed, (1,1) shown, (2,1) clicked.
                    ADManager.getInstance().onADTJ(adParam,1,1);
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onAdClick() {
                    adParam.onClicked();

                    ADManager.getInstance().onADTJ(adParam,2,1);
                }

                /**
                 * 广告被消除
                 */
                @Override
                public void onAdDismissed() {
                    adParam.setStatusClosed();
                }

                /**
                 * 广告加载失败回调
                 * @param s : 广告加载失败信息
                 */
                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "loadIntersitial onAdFailed : " + s);
                    adParam.setStatusLoadFail();

                    ADManager.getInstance().onADTJ(adParam,0,0);
                }

                /**
                 * 广告加载返回成功回调
                 */
                @Override
                public void onAdLoaded(int i) {
                    try {
                        Log.d(TAG, "loadIntersitial onAdLoaded: ad is ready : " + myAdWorker.isReady());
                        adParam.setStatusLoadSuccess();

                        ADManager.getInstance().onADTJ(adParam,0,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /**
                 * 广告激励下发回调
                 */
                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_INTERSTITIAL);

            // 加载广告
            if (!myAdWorker.isReady()) {
                // A worker that is already ready is marked as loaded without another network load.
                myAdWorker.load(adParam.getCode());
            } else {
                // 提前load
                adParam.setStatusLoadSuccess();
            }

            // Keyed by ad id, so a later load for the same id replaces the earlier worker. If an
            // exception is thrown before this line, no worker is stored.
            mInterstitialAdMap.put(adParam.getId(), myAdWorker);
        } catch (Exception e) {
            e.printStackTrace();

            adParam.setStatusLoadFail();
        }
    }

    @Override
    public void closeIntersitial(ADParam adParam) {
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        Log.d(TAG, "openIntersitial adParam.getId:" + adParam.getId());
        try {
            // Null when no loadIntersitial call for this id has reached the map put.
            IAdWorker interstitialAd = mInterstitialAdMap.get(adParam.getId());

            if (interstitialAd == null) {
                Log.d(TAG, "openIntersitial : mInterstitialAd == null");
            } else {
                if (!interstitialAd.isReady()) {
                    Log.d(TAG, "openIntersitial : ad is not ready!");
                } else {
                    interstitialAd.show();
                    Log.d(TAG, "openIntersitial : interstitialAd.show");

                    // Success is reported as soon as show is called; onAdPresent later marks the
                    // slot as opened.
                    adParam.openSuccess();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after every open attempt, whether the ad was shown, not ready or threw, so the next
        // open has a fresh worker.
        loadIntersitial(adParam);
    }

    /**
     * The last interstitial parameter, which initSuccess replays once the SDK is ready.
     */
    private ADParam plaqueParam = null;

    // banner
    // 创建广告容器
    @Override
    public void loadBanner(ADParam adParam) {
        Log.d(TAG, "loadBanner adParam.getId:" + adParam.getId());

        // The container is built once: a full-width strip 50 dp high, aligned to the bottom inside
        // a full-screen RelativeLayout that is added over the activity content.
        if (mBannerAdContainer == null) {
            RelativeLayout layout = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mBannerAdContainer = new FrameLayout(mActivity);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams
                    (
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(50));
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layout.addView(mBannerAdContainer,containerParams);
            mActivity.addContentView(layout,layoutParams);
        }
        // Loading reports success without requesting an ad; the real fetch happens in openBanner.
        adParam.setStatusLoadSuccess();
    }


    // dp 转 px
    private static int dpToPx(float dpValue)
    {
        // Uses the system display metrics, not the activity's. For example, 50 dp at density 3.0
        // gives Math.round(150.0) = 150 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, Resources.getSystem().getDisplayMetrics()));
    }
    // 加载并展示广告
    @Override
    public void openBanner(ADParam adParam) {
        Log.d(TAG, "openBanner adParam.getId:" + adParam.getId());
        try {
            // Each call recycles the previous banner worker, then creates a new one in the shared
            // container.
            if (mBannerAd != null) mBannerAd.recycle();
            // Needs loadBanner to have run first, because the worker is placed in
            // mBannerAdContainer.
            mBannerAd = AdWorkerFactory.getAdWorker(mActivity.getApplicationContext(),mBannerAdContainer, new MimoAdListener() {
                /**
                 * 广告显示回调
                 */
                @Override
                public void onAdPresent() {
                    Log.d(TAG, "loadBanner: showed!");
                    adParam.openSuccess();

                    ADManager.getInstance().onADTJ(adParam,1,1);
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onAdClick() {
                    Log.d(TAG, "loadBanner: clicked!");
                    adParam.onClicked();

                    ADManager.getInstance().onADTJ(adParam,2,1);
                }

                /**
                 * 广告被消除
                 */
                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "loadBanner: onAdDismissed!");
                    adParam.setStatusClosed();
                }

                /**
                 * 广告加载失败回调
                 * @param error : 广告加载失败信息
                 */
                @Override
                public void onAdFailed(String error) {
                    Log.e(TAG, "loadBanner onAdFailed ");
                    if (error != null) {
                        Log.e(TAG, "loadBanner onAdFailed " + error);
                    }
                    adParam.setStatusLoadFail();

                    ADManager.getInstance().onADTJ(adParam,0,0);
                }

                /**
                 * 广告加载返回成功回调
                 */
                @Override
                public void onAdLoaded(int i) {
                    Log.d(TAG, "loadBanner onAdLoaded size = " + i);
                    ADManager.getInstance().onADTJ(adParam,0,1);
                    // If closeBanner set mBannerAd to null before this load returned, the slot is
                    // reported as failed, even though onADTJ has already logged (0,1).
                    if (mBannerAd != null) {
                        adParam.setStatusLoadSuccess();
                    } else {
                        adParam.setStatusLoadFail();
                    }
                }

                /**
                 * 广告激励下发回调
                 */
                @Override
                public void onStimulateSuccess() {
                }
            }, AdType.AD_BANNER);
            // Loads and shows in one step, so there is no separate ready check for banners.
            mBannerAd.loadAndShow(adParam.getCode());// 是加载就展示

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeBanner(ADParam adParam)
    {
        // Clearing the views, recycling and setting the field to null means a later openBanner has
        // no old worker to recycle.
        if (mBannerAdContainer != null) mBannerAdContainer.removeAllViews();
        if (mBannerAd != null) {
            try {
                mBannerAd.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBannerAd = null;
        }
        adParam.setStatusClosed();
        Log.i(TAG, "closeBanner -----------");
    }

    @Override
    public void loadOfferWall(ADParam adParam) {

    }

    @Override
    public void openOfferWall(ADParam adParam) {

    }

    /**
     * The last video parameter, which initSuccess replays once the SDK is ready.
     */
    private ADParam videoParam = null;

    /**
     * Reward video workers are kept by ad id, and openVideo and closeVideo look them up here.
     */
    private HashMap<Integer,IRewardVideoAdWorker> videoMap = new HashMap<>();

    // video
    @Override
    public void loadVideo(final ADParam adParam) {
        videoParam = adParam;
        Log.d(TAG,"videoId="+adParam.getId());
        // Before initialisation succeeds, the call only records videoParam and returns without
        // setting any status.
        if (initsdk)
        {
            return;
        }


        try {
            // A new worker is made for each load from the parameter's code, replacing
            // mPortraitVideoAdWorker.
            mPortraitVideoAdWorker = AdWorkerFactory.getRewardVideoAdWorker(mActivity,adParam.getCode(),AdType.AD_REWARDED_VIDEO);
            mPortraitVideoAdWorker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onVideoStart() {
                    // 视频开始播放回调

                    Log.e(TAG, "video start");
                }

                @Override
                public void onVideoPause() {
                    // 视频暂停播放回调
                }

                @Override
                public void onVideoComplete() {
                    // 视频播放完成回调
                }

                @Override
                public void onAdPresent() {
                    Log.e(TAG, "video onAdPresent");
                }

                @Override
                public void onAdClick() {
                    Log.e(TAG, "video click,id="+adParam.getId());
                    adParam.onClicked();
                    // Video clicks report onADTJ(0,2), unlike the (2,1) pair used for interstitial
                    // and banner clicks.
                    ADManager.getInstance().onADTJ(adParam,0,2);
                }

                @Override
                public void onAdDismissed() {
                    Log.e(TAG, "video close,id="+adParam.getId());
                    // Success is reported only when the video is dismissed, not when it is
                    // presented. openSuccess and then setStatusClosed run back to back.
                    adParam.openSuccess();
                    adParam.setStatusClosed();
                    ADManager.getInstance().onADTJ(adParam,1,1);
                }

                @Override
                public void onAdFailed(String s) {
                    Log.e(TAG, "video fail:"+s);
                    adParam.setStatusLoadFail();
                    ADManager.getInstance().onADTJ(adParam,0,0);
                }

                @Override
                public void onAdLoaded(int i) {
                    Log.e(TAG, "video load success,id="+adParam.getId());
                    adParam.setStatusLoadSuccess();
                    ADManager.getInstance().onADTJ(adParam,0,1);
                }

                @Override
                public void onStimulateSuccess() {
                    // 广告激励下发回调
                }
            });
            mPortraitVideoAdWorker.load();

            // Stored only after load() returns without throwing; a failed load leaves any earlier
            // worker for this id in place.
            videoMap.put(adParam.getId(),mPortraitVideoAdWorker);
        }catch (Exception e)
        {
            Log.e(TAG, "load video error=" + e.getMessage());
        }
    }

    @Override
    public void openVideo(ADParam adParam) {
        Log.d(TAG, "open video");
        try {
            IRewardVideoAdWorker adWorker = videoMap.get(adParam.getId());
            // A missing or not-ready worker counts as an open failure reported with (1,0). Unlike
            // the interstitial path, no reload follows.
            if (adWorker != null && adWorker.isReady()) {
                adWorker.show();
            } else {
                adParam.openFail();

                ADManager.getInstance().onADTJ(adParam,1,0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeVideo(ADParam adParam) {
        try {
            IRewardVideoAdWorker adWorker = videoMap.get(adParam.getId());
            if (adWorker != null) {
                // The recycled worker stays in videoMap, so openVideo for this id finds it again
                // until a new loadVideo replaces it.
                adWorker.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }
}
