/*
 * Drives one banner AdView, picking its ad unit id from an ordered list that a subclass supplies
 * and saving the chosen position in the default SharedPreferences so it carries across sessions.
 * callRequest rebuilds a small queue from the saved position and loads the id at that position.
 * Each failure callback pops the next queued id and retries, either at once or through a Timer,
 * and each success or emptied queue moves the saved position earlier or later in the list. An
 * optional saved range narrows the position by halving on each result, and SessionStart makes sure
 * only the first result after a load is acted on.
 */
package com.galsatix.mahjong2.free.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.galsatix.mahjong2.free.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply the ordered id list, the default start position, and the preference key under
 * which the position is saved.
 */
public abstract class AdsNHelper extends AdsHelperBase {
    private static final String TAG = "Mahjong_AdsNHelper";
    public final static boolean TRACE_ADS = true;

    private AdView mAdView;

    private String adsId;

    /**
     * Time of the most recent loadAd call; failure handling measures CALL_TIMEOUT from this
     * moment.
     */
    private long startCall = 0;
    /**
     * Set just before each loadAd and cleared by the first load or fail callback, so only one
     * result per request changes the position.
     */
    private boolean SessionStart = true;
    /**
     * Pending delayed retry scheduled by onAdFailedToLoad; stopTimer cancels it.
     */
    private Timer callAdsRequest = null;

    @Override
    public void onStartInputView(Context context) {
        // Restart the per-session fallback counter and accept the next load result.
        CurrentRatingNLocal = 0;
        SessionStart = true;
        stopTimer();

        super.onStartInputView(context);

        supportYandex = false;
        supportFacebook = false;
        if (TRACE_ADS) {
            Log.w(TAG, "supportYandex=" + supportYandex + ", supportFacebook=" + supportFacebook);
        }
    }

    @Override
    public void onFinishInputView(Context context) {
        super.onFinishInputView(context);
        // Ignore any load result that arrives after input finishes, and drop any pending retry.
        SessionStart = false;
        stopTimer();
    }

    private void stopTimer() {
        try {
            if(this.callAdsRequest != null){
                this.callAdsRequest.cancel();
                this.callAdsRequest = null;
            }
        }
        catch (Exception e){
            Log.i(TAG, "stopTimer failed", e);
        }
    }
    /**
     * Index into getCurrentList() of the id loaded first, saved under getPrefCurrentRating();
     * success moves it down and failure moves it up.
     */
    private int CurrentRatingN = 5;
    /**
     * Counts the queued fallbacks tried: 0 means ids[N] itself loaded, and 1 or 2 mean ids[N+1] or
     * ids[N+2] did.
     */
    private int CurrentRatingNLocal = 0;

    private boolean supportYandex = false;
    private boolean supportFacebook = false;

    /**
     * In this class only AdMob entries are ever queued, so curBanner stays AdMob.
     */
    enum NextBanner{
        AdMob,
        Yandex
    }

    /**
     * Queue entry holding the network to use and the ad unit id to load.
     */
    class NextBannerInfo{
        NextBanner type = null;
        String id = null;

        public NextBannerInfo(NextBanner type, String id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public String toString() {
            return "NextBannerInfo{" +
                    "type=" + type +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    private NextBannerInfo getAdMobInfo(List<String> ids, int index) {
        return new NextBannerInfo(NextBanner.AdMob, ids.get(index));
    }


    /**
     * Saved search range [dihMin:dihMax], where both set to -1 means no search is running; while
     * the search is active, each result halves the range around CurrentRatingN.
     */
    private int dihMin = -1;
    private final String prefDihMin = "prefDihMin";
    private int dihMax = -1;
    private final String prefDihMax = "prefDihMax";
    private NextBanner curBanner = NextBanner.AdMob;
    /**
     * Fallback ids tried in order after the current one fails; callRequestNew consumes them from
     * the head.
     */
    private List<NextBannerInfo> callBanners = new ArrayList<>();
    /**
     * Rebuilds the position, search range and fallback queue from preferences. Needs at least
     * three ids, because ids N, N+1 and N+2 are read after clamping.
     */
    private void initCallBanners(){
        List<String> ids = getCurrentList();
        int count = ids.size();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(adsHolder.getContext1());
        CurrentRatingN = prefs.getInt(getPrefCurrentRating(), getStartCurrentRating());
        dihMin = prefs.getInt(prefDihMin, -1);
        dihMax = prefs.getInt(prefDihMax, -1);
        if (TRACE_ADS) {
            Log.i(TAG, "CurrentRatingN=" + CurrentRatingN + ", dih=[" + dihMin + ":" + dihMax +"]");
        }

        // prevent setting CurrentRatingN as -1
        if (CurrentRatingN < 0) {
            // A negative saved position starts a search over the whole list from its middle: 20
            // ids give N=10 and range [0:20].
            CurrentRatingN = count / 2;

            if (TRACE_ADS) {
                Log.i(TAG, "set dih to now, CurrentRatingN=" + CurrentRatingN);
            }

            dihMin = 0;
            dihMax = count;
            updateDih(adsHolder.getContext1());
        }
        CurrentRatingN = Math.max(0, CurrentRatingN);
        // Clamp so N+2 stays a valid index: with 20 ids, N is at most 17.
        CurrentRatingN = Math.min(count - 3, CurrentRatingN);

        if (TRACE_ADS) {
            Log.i(TAG, "CurrentRatingN=" + CurrentRatingN + ", getPrefCurrentRating=" + getPrefCurrentRating());
        }

        // The search is dropped when the range is 4 or narrower or the list has fewer than 10 ids;
        // an inactive range (-1,-1) has width 0, so it is written back as -1 each time.
        if ((dihMin >= 0 && dihMax > 0 && CurrentRatingN > (count - 3)) || (dihMax - dihMin) <= 4 || count < 10) {
            if (TRACE_ADS) {
                Log.i(TAG, "set dihNow to false");
            }

            dihMin = -1;
            dihMax = -1;
            updateDih(adsHolder.getContext1());
        }


        if (dihMin >= 0 && dihMax > 0) {
            supportYandex = false;
            supportFacebook = false;
        }

        // Queue the two ids after N as fallbacks: with N=10, ids[10] loads first, then ids[11] and
        // ids[12] after failures.
        callBanners.clear();
        CurrentRatingNLocal = 0;
        curBanner = NextBanner.AdMob;
        callBanners.add(getAdMobInfo(ids, CurrentRatingN + 1));
        callBanners.add(getAdMobInfo(ids, CurrentRatingN + 2));
        adsId = ids.get(CurrentRatingN);
        {
            // Logged at error level whether or not TRACE_ADS is set.
            Log.e(TAG, adsId + "");

            for (NextBannerInfo h : callBanners) {
                Log.e(TAG, h + "");
            }

            curBanner = NextBanner.AdMob;

            adsId = ids.get(CurrentRatingN);
        }
    }

    @Override
    public void callRequest(AdsHolderInterface adsHolder, AdRequest adRequest) {
        // lastCall is updated even when a call is rejected, so calls every 1500 ms keep being
        // dropped: the call at 0 is accepted, and the calls at 1500 and 3000 are both rejected.
        if (lastCall == 0) {
            lastCall = System.currentTimeMillis();
        } else {
            long curCall = System.currentTimeMillis();
            long del = curCall - lastCall;
            lastCall = curCall;
            if (del < 2000) {
                Log.w(TAG, "AdsNHelper.callRequest return: del=" + del);
                return;
            }
        }

        if (TRACE_ADS) {
            Log.i(TAG, "callRequest");
        }

        super.callRequest(adsHolder, adRequest);

        // Checked after super.callRequest, so the base class sees the call even when nothing is
        // loaded here.
        if (adsHolder == null || adsHolder.getContext1() == null) {
            return;
        }
        this.adsHolder = adsHolder;
        initCallBanners();

        View aView = getAdsView();

        if (TRACE_ADS) {
            Log.i(TAG, "aView=" + aView + ", curBanner=" + curBanner);
        }

        // Create a view on demand; if the holder still provides none, give up.
        if (aView == null) {
            adsHolder.ReCreateAdView(null);
        }

        aView = getAdsView();

        if (aView == null) {
            Log.e(TAG, "error!");
            return;
        }

        String curId = getAdUnitId();

        // An AdView's ad unit id can be set only once, so an empty id is filled in and a different
        // one forces a fresh view.
        if (curId == null || curId.isEmpty()) {

            if (TRACE_ADS) {
                Log.i(TAG, "setAdsEmpty0");
            }

            setAdUnitId(adsId);
        }
        else if (!adsId.equals(curId)) {

            if (TRACE_ADS) {
                Log.i(TAG, "ReCreateAdView");
            }

            adsHolder.ReCreateAdView(getAdsView());
            aView = getAdsView();

            if (aView == null) {
                return;
            }

            try {
                setAdUnitId(adsId);
            }
            catch (Exception e) {
                Log.e(TAG, "setAdUnitId afiled", e);

                return;
            }
        }

        if (TRACE_ADS) {
            Log.i(TAG, "adRequest1: " + CurrentRatingN + ", " + adsId);
        }

        // Mark a result as expected before loading, so the coming callback is acted on.
        SessionStart = true;

        try {
            loadAd(adRequest);
            startCall = System.currentTimeMillis();
        }
        catch(Exception e) {
            Log.e(TAG, "loadAd failed", e);
        }
    }


    /**
     * Saves the search range; without a context only the in-memory values change.
     */
    private void updateDih(Context context) {
        if (context == null) {
            return;
        }
        if (TRACE_ADS) {
            Log.i(TAG, "dihNow to [" + dihMin + ":" + dihMax + "]");
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(prefDihMin, dihMin)
                .putInt(prefDihMax, dihMax)
                .apply();
    }

    @Override
    public boolean onAdFailedToLoad(AdsHolderInterface adsHolder) {

        super.onAdFailedToLoad(adsHolder);

        if (TRACE_ADS) {
            Log.i(TAG, "onAdFailedToLoad, CurrentRatingNLocal=" + CurrentRatingNLocal + ", dih=[" + dihMin + ":" + dihMax +"]" +
                    ",CurrentRatingN=" + CurrentRatingN
            );
        }

        // Only the first result after a load is acted on.
        if (!SessionStart) {
            Log.w(TAG, "onAdFailedToLoad skeep");

            return false;
        }

        SessionStart = false;

        if (adsHolder == null) {
            return false;
        }

        boolean isChangedNow = false;
        boolean dihNow = dihMin >= 0 && dihMax > 0;
        // A failure moves N to the middle of the upper part: N=10 in range [0:20] gives range
        // [10:20] and N=15. Once the range is narrower than 2, the search ends and N steps up by
        // one.
        if (dihNow) {
            // move down
            if ( (dihMax - dihMin) < 2) {
                dihMin = -1;
                dihMax = -1;
                if (CurrentRatingN < getCurrentList().size() - 1) {
                    CurrentRatingN ++;
                }
            }
            else {
                dihMin = CurrentRatingN;
                CurrentRatingN = CurrentRatingN + (dihMax - dihMin) / 2;
            }
            CurrentRatingN = Math.max(0, CurrentRatingN);
            CurrentRatingN = Math.min(getCurrentList().size() - 1, CurrentRatingN);
            updateDih(adsHolder.getContext1());

            isChangedNow = true;

            updateRating(adsHolder.getContext1());

            String locId = getCurrentList().get(CurrentRatingN);
            int currentSize = callBanners.size();
            // Every remaining fallback is replaced by the new id, keeping the queue length, so the
            // retries use the halved position.
            callBanners.clear();
            for (int i = 0; i < currentSize; i++) {
                callBanners.add(new NextBannerInfo(NextBanner.AdMob, locId));
            }
        }

        if (callBanners.size() > 0) {
            boolean callNow = false;

            NextBannerInfo bInfo = callBanners.get(0);

            if (bInfo.type == NextBanner.AdMob) {
                // Records which fallback is being tried, for onAdsLoaded to read.
                CurrentRatingNLocal++;
            }

            long currentTime = System.currentTimeMillis();
            long delCall = currentTime - startCall;

            // Retry at once if CALL_TIMEOUT has passed since the last load. Otherwise a Timer
            // fires after the remainder: a failure 1000 ms after loading retries in 1500 ms. The
            // Timer thread posts callRequestNew to the UI thread, where the queue is kept.
            if (delCall > CALL_TIMEOUT || bInfo.type != curBanner) {
                callNow = true;
            }

            if (!callNow) {
                stopTimer();

                callAdsRequest = new Timer();
                callAdsRequest.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        adsHolder.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                callRequestNew(adsHolder);
                            }
                        });
                    }
                }, CALL_TIMEOUT - delCall);
            }
            else {
                callRequestNew(adsHolder);
            }

            // cancel process
            return false;
        }

        // Queue empty and no search step taken: advance N by one, or by up to three for lists of
        // 12 or more, never past size-3. With size 20, N=10 becomes 13.
        if (!isChangedNow) {
            if (CurrentRatingN < (getCurrentList().size() - 3)) {
                CurrentRatingN += 1;

                int size = getCurrentList().size();

                if (size >= 12) {
                    if (CurrentRatingN < (size - 3)) {
                        CurrentRatingN += 1;

                        if (CurrentRatingN < (size - 3)) {
                            CurrentRatingN += 1;
                        }
                    }
                }
                updateRating(adsHolder.getContext1());
            }
        }

        return true;
    }

    /**
     * Minimum gap in ms between a load and the retry that follows its failure.
     */
    public static int CALL_TIMEOUT = 2500;

    /**
     * Static, so the 2000 ms throttle in callRequest is shared by every instance.
     */
    static long lastCall = 0;

    @Override
    public void onAdsLoaded(Context context) {
        super.onAdsLoaded(context);

        if (!SessionStart) {
            if (TRACE_ADS) {
                Log.i(TAG, "onAdsLoaded skeep");
            }

            return;
        }
        SessionStart = false;

        if (TRACE_ADS) {
            Log.i(TAG, "onAdsLoaded, " +
                    "dih=[" + dihMin + ":" + dihMax + "]" +
                    ",CurrentRatingNLocal=" + CurrentRatingNLocal +
                    ",CurrentRatingN=" + CurrentRatingN);
        }

        int size = getCurrentList().size();
        if (curBanner == NextBanner.AdMob) {
            boolean dihNow = dihMin >= 0 && dihMax > 0;

            if (dihNow) {
                // During a search, success keeps the lower part: range [10:20] with N=15 gives
                // range [10:15] and N=12. A range narrower than 2 ends the search without moving
                // N.
                if ( (dihMax - dihMin) < 2) {
                    dihMin = -1;
                    dihMax = -1;
                    updateDih(context);
                }
                else {
                    dihMax = CurrentRatingN;
                    CurrentRatingN = dihMin + (dihMax - dihMin) / 2;
                    CurrentRatingN = Math.max(0, CurrentRatingN);
                    CurrentRatingN = Math.min(getCurrentList().size() - 1, CurrentRatingN);

                    updateDih(context);
                    updateRating(context);
                }
                return;
            }

            // ids[N] itself loaded, so step N down by one, or by two for lists of 12 or more, so
            // the next session tries an earlier id.
            if (CurrentRatingNLocal == 0) {
                if (CurrentRatingN > 0) {
                    CurrentRatingN -= 1;

                    if (size >= 12 && CurrentRatingN > 0) {
                        CurrentRatingN -= 1;
                    }

                    updateRating(context);
                    return;
                }
            }

            // Loaded only on the second fallback, so nudge N up by one on long lists; a load on
            // the first fallback leaves N unchanged.
            if (CurrentRatingNLocal == 2) {
                if (size >= 12) {
                    if (CurrentRatingN < (size - 3)) {
                        CurrentRatingN += 1;
                        updateRating(context);
                    }
                }
            }
        }

    }

    /**
     * Saves N; without a context the new value is kept only in memory.
     */
    private void updateRating(Context context) {
        if (TRACE_ADS) {
            Log.i(TAG, "Update new rating: " + CurrentRatingN);
        }

        if (context == null) {
            return;
        }

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(getPrefCurrentRating(), CurrentRatingN)
                .apply();
    }

    /**
     * Pops the next queued id and loads it on the UI thread. The entry is removed before the
     * request is built, so a null request still uses it up.
     */
    private void callRequestNew(final AdsHolderInterface adsHolder0) {
        if (adsHolder0 == null || !adsHolder0.isActive()) {
            if (TRACE_ADS) {
                Log.i(TAG, "skeep loadAds");
            }

            return;
        }

        this.adsHolder = adsHolder0;

        if (callBanners.size() == 0) {
            return;
        }

        NextBannerInfo bInfo = callBanners.get(0);
        curBanner = bInfo.type;
        adsId = bInfo.id;
        callBanners.remove(0);

        if (TRACE_ADS) {
            Log.i(TAG, "callRequestNew curBanner=" + bInfo);
        }

        final AdRequest request = App.createAdRequest();
        if (request == null) {
            return;
        }

        adsHolder0.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Checked again because the holder may have become inactive before this runnable
                // ran.
                if (adsHolder0 == null || !adsHolder0.isActive()) {
                    if (TRACE_ADS) {
                        Log.i(TAG, "skeep loadAds2");
                    }

                    return;
                }

                View aView = getAdsView();

                if (aView == null) {
                    adsHolder0.ReCreateAdView(null);
                    aView = getAdsView();

                    if (aView == null) {
                        return;
                    }
                }

                String curId = getAdUnitId();

                if (curId == null || curId.isEmpty()) {
                    if (TRACE_ADS) {
                        Log.i(TAG, "setAdsEmpty, view=" + getAdsView());
                    }

                    setAdUnitId(adsId);
                }
                else if (!adsId.equals(curId)) {
                    if (TRACE_ADS) {
                        Log.i(TAG, "ReCreateAdView1, adsId=" + adsId + ", curId=" + curId);
                    }

                    // Recreate the view for the new id; if the fresh view still carries an id, try
                    // once more, then give up rather than set the id twice.
                    adsHolder0.ReCreateAdView(getAdsView());

                    curId = getAdUnitId();
                    if (TRACE_ADS) {
                        Log.i(TAG, "ReCreateAdView2, adsId=" + adsId + ", curId=" + curId);
                    }

                    if (curId != null && !curId.isEmpty()) {
                        // error, need create new ads
                        adsHolder0.ReCreateAdView(getAdsView());
                        curId = getAdUnitId();
                    }

                    if (curId != null && !curId.isEmpty()) {
                        if (TRACE_ADS) {
                            Log.i(TAG, "return1");
                        }

                        return;
                    }

                    try {
                        setAdUnitId(adsId);
                    }
                    catch (Exception e) {
                        Log.e(TAG, "setAdUnitId afiled", e);

                        return;
                    }
                }

                if (TRACE_ADS) {
                    Log.i(TAG, "callRequestNew.adRequest: " + CurrentRatingN + ", local: " + CurrentRatingNLocal + ", " + adsId);
                }

                SessionStart = true;

                try {
                    loadAd(request);
                    startCall = System.currentTimeMillis();
                }
                catch(Exception e) {
                    Log.e(TAG, "loadAd failed", e);
                }
            }
        });
    }

    abstract List<String> getCurrentList();
    abstract int getStartCurrentRating();
    abstract String getPrefCurrentRating();

    @Override
    public View createAdsView(AdsHolderInterface adsHolder) {
        this.adsHolder = adsHolder;
        if (TRACE_ADS) {
            Log.i(TAG, "createAdsView: " + curBanner);
        }

        if (adsHolder == null || adsHolder.getContext1() == null) {
            return null;
        }

        if (adsId == null || adsId.isEmpty()) {
            initCallBanners();
        }

        this.adsHolder = adsHolder;

        mAdView = new AdView(adsHolder.getContext1());
        mAdView.setVisibility(View.VISIBLE);
        mAdView.setAdSize(App.getActivity().getAdSize());
        mAdView.setAdListener(adListener);

        // Listen to impression-level ad revenue events.
        mAdView.setOnPaidEventListener(paidEventListenerBanner);

        return mAdView;
    }

    @Override
    public void freeView() {
        if (mAdView != null) {
            if (TRACE_ADS) {
                Log.i(TAG, "free mAdView");
            }

            mAdView.destroy();
        }
        mAdView = null;
    }

    @Override
    public View ReCreateAdView(AdsHolderInterface adsHolder) {
        Log.i(TAG, "ReCreateAdView");

        freeView();

        return createAdsView(adsHolder);
    }

    @Override
    public View getAdsView() {
        return mAdView;
    }

    /**
     * Returning an empty string when there is no view lets callers treat a missing view like an
     * unset id.
     */
    private String getAdUnitId() {
        if (mAdView != null) {
            return mAdView.getAdUnitId();
        }

        return "";
    }

    private void setAdUnitId(String adUnitId) {
        if (mAdView != null) {
            mAdView.setAdUnitId(adUnitId);
        }
    }

    /**
     * Needs a view; each caller checks getAdsView before calling this.
     */
    private void loadAd(AdRequest request) {
        mAdView.loadAd(request);
    }

    /**
     * Forwards banner revenue events to the app, tagged as banner.
     */
    OnPaidEventListener paidEventListenerBanner = new OnPaidEventListener() {
        @Override
        public void onPaidEvent(AdValue adValue) {
            App.logPaidEvent(adValue,"banner");
        }
    };
}
