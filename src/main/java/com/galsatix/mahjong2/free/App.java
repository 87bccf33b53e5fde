/*
 * The activity that hosts the game and the services around it. onCreate first stores itself in the
 * static activity field, which the MIDlet layer reads. It picks a DeviceDefines from the screen's
 * shorter side, starts analytics, the ads SDK, Play Games, consent and billing, then starts the
 * MIDlet and stacks its canvas over a banner slot. Ads start at once only if the privacy screen
 * was accepted on an earlier run; otherwise dismissing the consent form starts them. Billing sets
 * the static BUY_STATE, which MIDlet.isLocked reads to decide whether the banner, interstitial and
 * app-open ads run. Game code reaches this object through the static fields, and the methods that
 * touch views or SDK screens post their work to the UI thread.
 */
package com.galsatix.mahjong2.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galsatix.mahjong2.free.ads.Ads3Interstitial;
import com.galsatix.mahjong2.free.ads.Ads3RewardedVideo;
import com.galsatix.mahjong2.free.ads.AdsHelperBase;
import com.galsatix.mahjong2.free.ads.AdsHolderInterface;
import com.galsatix.mahjong2.free.ads.AppOpenManager;
import com.galsatix.mahjong2.free.ads.FirebaseHelper;
import com.galsatix.mahjong2.free.device.Defines1024;
import com.galsatix.mahjong2.free.device.Defines1280;
import com.galsatix.mahjong2.free.device.Defines1280x720;
import com.galsatix.mahjong2.free.device.Defines1920;
import com.galsatix.mahjong2.free.device.Defines2560;
import com.galsatix.mahjong2.free.device.Defines480;
import com.galsatix.mahjong2.free.device.Defines800;
import com.galsatix.mahjong2.free.device.Defines960;
import com.galsatix.mahjong2.free.device.DeviceDefines;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The launcher activity: picks the device layout, shows the game view with the banner slot under
 * it, runs the MIDlet through the activity's lifecycle, and joins the game to the ad, consent,
 * billing, analytics and Play Games services.
 */
public class App extends Activity implements AdsHolderInterface
{
    private static final String TAG = "Mahjong";
    private static final String PRIVACY_LINK = "https://www.galsatix.com/privacy.html";
    private static final String MORE_GAMES_LINK = "market://search?q=pub:Galsatix";
    private static final String CONTACT_EMAIL = "support@galsatix.com";
    /**
     * Billing product id; a purchase counts as the unlock only if its product list contains this
     * id.
     */
    private static final String UNLOCK_PRODUCT = "unlock_full";
    /**
     * Name of the preferences file holding the keys "privacyChecked", "newUser" and "installDay".
     */
    private static final String PREFS = "Mahjong2free";
    /**
     * Request code passed with every Play Games screen launched through openPlayGamesScreen.
     */
    private static final int RC_PLAY_GAMES = 9001;

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so a
     * newer App is never unset by an older one.
     */
    public static App activity;
    public static DeviceDefines Target;
    /**
     * 8 once the unlock purchase is confirmed by billing; MIDlet.isLocked tests it.
     */
    public static int BUY_STATE = 0;
    /**
     * True until privacyPolicyChecked stores "privacyChecked"; while it is true, onCreate does not
     * start ads.
     */
    public static boolean privacy_screen_needed;
    /**
     * True only after a consent update reports that consent is required and a form can be shown;
     * cleared when the form is dismissed.
     */
    public static boolean google_consent_needed;
    /**
     * The game canvas taken from Screen.canvas in onCreate; reAddBottomAd resizes it.
     */
    public static View surface;

    /**
     * Set by game code before startSignIn to choose which menu opens after a successful sign-in;
     * startSignIn clears both flags.
     */
    public boolean showMenu;
    public boolean showMPMenu;
    public boolean videoLoaded;
    public RewardedAd videoAd;
    public InterstitialAd interstitial;
    public boolean interstitialLoaded;

    private static FirebaseAnalytics analytics;
    private static AppOpenManager appOpenManager;

    private MJMidlet midlet;
    private FrameLayout bannerSlot;
    private AdsHelperBase adsHelper;
    private View bannerView;
    private final Ads3Interstitial ads3Interstitial = new Ads3Interstitial();
    private final Ads3RewardedVideo ads3RewardedVideo = new Ads3RewardedVideo();
    /**
     * Set before ad setup is posted, so a second startAds call does nothing even if the first
     * setup has not run yet.
     */
    private boolean adsStarted;
    /**
     * True between onResume and onPause; isActive reports it to the ads code.
     */
    private boolean active;
    /**
     * Cached sign-in result; it gates publishAchievement and publishScore, so scores sent while
     * signed out are dropped.
     */
    private boolean signedIn;
    /**
     * Becomes true after the consent update finishes, whether it succeeded or failed.
     */
    private boolean consentReady;
    private ConsentInformation consentInformation;
    private BillingClient billingClient;

    public static App getActivity()
    {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before the MIDlet is created, because Canvas passes App.activity to its
        // View constructor.
        activity = this;
        Target = pickTarget();
        // On a first run the key is missing, so the default false makes the privacy screen needed.
        privacy_screen_needed = !getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("privacyChecked", false);

        analytics = FirebaseHelper.init(this);
        MobileAds.initialize(this);
        PlayGamesSdk.initialize(this);
        // Sets signedIn from any existing Play Games session; until the task completes, signedIn
        // stays false.
        getSignInClient().isAuthenticated().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>()
        {
            @Override
            public void onComplete(Task<AuthenticationResult> task)
            {
                signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
            }
        });
        requestConsent();
        connectBilling();

        midlet = new MJMidlet();
        // startApp has to have set Screen.canvas, because the layout below adds it as the top
        // view.
        midlet.startApp();
        surface = Screen.canvas;
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 lets the canvas take all the height the banner slot leaves.
        layout.addView(surface, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        bannerSlot = new FrameLayout(this);
        // The slot gets the device's banner height only while the game is locked; a bought game
        // gives it no height.
        layout.addView(bannerSlot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                MIDlet.isLocked() ? Target.adHeight : 0));
        setContentView(layout);
        surface.requestFocus();

        // If the privacy screen is still pending, ads wait for showConsentFormInner's dismiss
        // callback, which calls startAds.
        if (!privacy_screen_needed)
            startAds();
    }

    /**
     * The largest layout whose width fits the screen; the smallest one below that.
     */
    private DeviceDefines pickTarget()
    {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Using the shorter side gives the same layout in portrait and landscape; for example,
        // 1080x1920 gives 1080, which falls to the Defines1280 branch.
        int w = Math.min(dm.widthPixels, dm.heightPixels);
        if (w >= 1600) return new Defines2560();
        if (w >= 1200) return new Defines1920();
        if (w >= 800) return new Defines1280();
        if (w >= 720) return new Defines1280x720();
        if (w >= 600) return new Defines1024();
        if (w >= 540) return new Defines960();
        if (w >= 480) return new Defines800();
        return new Defines480();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        active = true;
        // onResume always follows onCreate, so at launch startApp runs here a second time, and
        // again after every pause.
        midlet.startApp();
    }

    @Override
    protected void onPause()
    {
        // active is cleared before the MIDlet pauses, so the ads code sees the activity as
        // inactive from this point.
        active = false;
        midlet.pauseApp();
        super.onPause();
    }

    /**
     * Waits for the game thread to finish, so a new App never shares the MIDlet statics with the
     * old thread.
     */
    @Override
    protected void onDestroy()
    {
        // The thread is read before destroyApp, which may clear the Screen statics.
        Thread thread = Screen.thread;
        midlet.destroyApp(true);
        try
        {
            // The wait is capped at 2000 ms, and an interrupt ends it early without an error, so
            // onDestroy never blocks for long.
            if (thread != null)
                thread.join(2000);
        }
        catch (InterruptedException e)
        {
        }
        if (adsHelper != null)
            adsHelper.freeView();
        if (appOpenManager != null)
            appOpenManager.stop();
        appOpenManager = null;
        billingClient.endConnection();
        // Only this instance is cleared, so a newer App that has already taken the slot keeps it.
        if (activity == this)
            activity = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        int key = toMidpKey(keyCode);
        // Keys that have no game code, and any key before the canvas exists, go to the default
        // handling, so keys such as volume still work.
        if (key == 0 || Screen.canvas == null)
            return super.onKeyDown(keyCode, event);
        // Auto-repeat events are dropped, so a held key gives one keyPressed, while onKeyUp gives
        // the matching keyReleased.
        if (event.getRepeatCount() == 0)
            Screen.canvas.keyPressed(key);
        // Returning true consumes the key, so Back reaches the game as KEY_BACK and does not close
        // the activity by default.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        int key = toMidpKey(keyCode);
        if (key == 0 || Screen.canvas == null)
            return super.onKeyUp(keyCode, event);
        Screen.canvas.keyReleased(key);
        return true;
    }

    /**
     * Android key codes as the game's key codes: digits as their characters, the d-pad as the
     * Consts arrows and fire, Back as Target.KEY_BACK; 0 for keys the game does not use.
     */
    static int toMidpKey(int keyCode)
    {
        // The digit key codes are in sequence, so KEYCODE_5 gives '0' + 5, which is the character
        // '5'.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)
            return '0' + keyCode - KeyEvent.KEYCODE_0;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK: return com.galsatix.mahjong2.free.Target.KEY_BACK;
            case KeyEvent.KEYCODE_DPAD_UP: return Consts.KEY_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return Consts.KEY_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return Consts.KEY_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return Consts.KEY_RIGHT;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER: return Consts.KEY_FIRE;
        }
        return 0;
    }

    // ---------------- saves, links, mail ----------------

    /**
     * Copies a saved record store to the app's shared storage, where a backup or another edition
     * of the game can pick it up.
     */
    public static void shareSave(String name)
    {
        if (activity == null)
            return;
        // The directory is null when shared storage is not available, and then nothing is copied.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null)
            return;
        try
        {
            // The record store is read from the app's private files under the same name it gets in
            // the shared directory.
            FileInputStream in = activity.openFileInput(name);
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            in.close();
            out.close();
        }
        catch (Exception e)
        {
            Log.w(TAG, "shareSave " + name + ": " + e);
        }
    }

    private static void openLink(String link)
    {
        try
        {
            // A failure, such as no app being able to open the link, is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
        catch (Exception e)
        {
            Log.w(TAG, "openLink " + link + ": " + e);
        }
    }

    public static void openPrivacy()
    {
        openLink(PRIVACY_LINK);
    }

    public static void openReview()
    {
        // The review page is opened by the MIDlet, and nothing happens before Screen.midlet is
        // set.
        if (Screen.midlet != null)
            Screen.midlet.openPage();
    }

    public static void openMoreGames()
    {
        openLink(MORE_GAMES_LINK);
    }

    public void contact_us()
    {
        // A mailto URI with ACTION_SENDTO offers only mail apps; the app name becomes the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + CONTACT_EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
            Log.w(TAG, "contact_us: " + e);
        }
    }

    public void privacyPolicyChecked()
    {
        privacy_screen_needed = false;
        // Stored so that onCreate on the next launch finds the privacy screen done and starts ads
        // at once.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean("privacyChecked", true).apply();
    }

    // ---------------- consent ----------------

    private void requestConsent()
    {
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Both callbacks set consentReady, so consentStateReady turns true even when the update
        // fails; in that case google_consent_needed keeps its old value.
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                new ConsentInformation.OnConsentInfoUpdateSuccessListener()
                {
                    @Override
                    public void onConsentInfoUpdateSuccess()
                    {
                        // The form is needed only when consent is REQUIRED and a form is
                        // available; either one alone leaves the flag false.
                        google_consent_needed = consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED
                                && consentInformation.isConsentFormAvailable();
                        consentReady = true;
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener()
                {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError error)
                    {
                        Log.w(TAG, "consent: " + error.getMessage());
                        consentReady = true;
                    }
                });
    }

    /**
     * True where the consent service applies to this user (consent required or already given).
     */
    public boolean consentCheckEnabled()
    {
        int status = consentInformation.getConsentStatus();
        return status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED;
    }

    public boolean consentStateReady()
    {
        return consentReady;
    }

    /**
     * The consent form stands for the privacy screen too, so its answer also records that.
     */
    public void showConsentFormInner()
    {
        // The form is loaded and shown from the UI thread, so game code may call this from its own
        // thread.
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                UserMessagingPlatform.loadConsentForm(App.this, new UserMessagingPlatform.OnConsentFormLoadSuccessListener()
                {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm form)
                    {
                        form.show(App.this, new ConsentForm.OnConsentFormDismissedListener()
                        {
                            @Override
                            public void onConsentFormDismissed(FormError error)
                            {
                                // Dismissal, with or without an error, counts as an answer: it
                                // clears the consent flag, records the privacy screen as done and
                                // starts ads.
                                google_consent_needed = false;
                                privacyPolicyChecked();
                                startAds();
                            }
                        });
                    }
                }, new UserMessagingPlatform.OnConsentFormLoadFailureListener()
                {
                    @Override
                    public void onConsentFormLoadFailure(FormError error)
                    {
                        // A form that fails to load is only logged, so ads are not started through
                        // this path.
                        Log.w(TAG, "consent form: " + error.getMessage());
                    }
                });
            }
        });
    }

    // ---------------- billing ----------------

    private void connectBilling()
    {
        // Receives the result of each purchase flow launched by Purchase.
        PurchasesUpdatedListener listener = new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases)
            {
                checkPurchases(result, purchases);
            }
        };
        // Pending purchases are enabled, but checkPurchases unlocks only purchases in the
        // PURCHASED state.
        billingClient = BillingClient.newBuilder(this).setListener(listener).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult result)
            {
                // Once the connection is up, existing in-app purchases are queried, so an unlock
                // bought earlier is restored at launch.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener()
                    {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult r, List<Purchase> purchases)
                        {
                            checkPurchases(r, purchases);
                        }
                    });
            }

            @Override
            public void onBillingServiceDisconnected()
            {
            }
        });
    }

    private void checkPurchases(BillingResult result, List<Purchase> purchases)
    {
        Log.i(TAG, "billing: " + result.getResponseCode());
        // A failed response or a null list changes nothing, so BUY_STATE keeps its current value.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null)
            return;
        // BUY_STATE is only ever raised to 8 here and never reset, so a later empty list does not
        // lock the game again.
        for (Purchase p : purchases)
            if (p.getProducts().contains(UNLOCK_PRODUCT) && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                BUY_STATE = 8;
    }

    public void Purchase()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The launch result goes through checkPurchases with a null list, so it is only
                // logged; the unlock arrives later through the purchases listener.
                checkPurchases(billingClient.launchBillingFlow(App.this, BillingFlowParams.newBuilder().build()), null);
            }
        });
    }

    // ---------------- ads ----------------

    public static AdRequest createAdRequest()
    {
        // Returns null when no activity exists.
        return activity != null ? activity.getAdRequest() : null;
    }

    public AdRequest getAdRequest()
    {
        return new AdRequest.Builder().build();
    }

    public AdSize getAdSize()
    {
        // The pixel sizes are turned into dp for the ads SDK; for example, width 1080 px and
        // banner height 150 px at density 3 give a 360 x 50 dp banner.
        return new AdSize((int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density),
                (int) (Target.adHeight / getResources().getDisplayMetrics().density));
    }

    /**
     * Starts the banner, the interstitial and the app-open ad while the game is not bought.
     */
    public void startAds()
    {
        // A bought game and a repeated call both return here before any ad is set up.
        if (adsStarted || !MIDlet.isLocked())
            return;
        adsStarted = true;
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                adsHelper = AdsHelperBase.createAdsHelper(App.this, null);
                ReCreateAdView(null);
                adsHelper.onStartInputView(App.this);
                adsHelper.callRequest(App.this, getAdRequest());
                ads3Interstitial.callRequest(App.this);
                // The app-open manager is static, so it is created once and kept until onDestroy
                // stops it.
                if (appOpenManager == null)
                    appOpenManager = new AppOpenManager(getApplication());
            }
        });
    }

    public void reAddBottomAd()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ((LinearLayout.LayoutParams) surface.getLayoutParams()).height = 0;
                // Puts the banner height back and adds the last banner view from ReCreateAdView
                // again, after its old position in the slot is cleared.
                bannerSlot.getLayoutParams().height = Target.adHeight;
                bannerSlot.removeAllViews();
                if (bannerView != null)
                    bannerSlot.addView(bannerView);
                bannerSlot.requestLayout();
            }
        });
    }

    public void showFullScreenAd()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // These checks run on the UI thread, so a purchase made after the call but before
                // the post runs still stops the ad.
                if (MIDlet.isLocked() && interstitialLoaded && interstitial != null)
                    interstitial.show(App.this);
            }
        });
    }

    public void loadRewardedVideo()
    {
        ads3RewardedVideo.callRequest(true);
    }

    public void watchVideoHint()
    {
        showVideo(new OnUserEarnedRewardListener()
        {
            @Override
            public void onUserEarnedReward(RewardItem reward)
            {
                // The hint is given only when the ads SDK reports a reward, not when the video is
                // closed early.
                ScreenObject.menu.rewardedHint();
            }
        });
    }

    public void watchVideoShuffle()
    {
        showVideo(new OnUserEarnedRewardListener()
        {
            @Override
            public void onUserEarnedReward(RewardItem reward)
            {
                ScreenObject.menu.rewardedShuffle();
            }
        });
    }

    private void showVideo(final OnUserEarnedRewardListener listener)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Nothing is shown while videoAd is null.
                if (videoAd != null)
                    videoAd.show(App.this, listener);
            }
        });
    }

    public static void logPaidEvent(AdValue value, String adType)
    {
        Bundle params = new Bundle();
        params.putString("ad_type", adType);
        params.putLong("value_micros", value.getValueMicros());
        params.putString("currency", value.getCurrencyCode());
        params.putInt("precision", value.getPrecisionType());
        // The event is logged only if analytics was set up in onCreate.
        if (analytics != null)
            analytics.logEvent("paid_ad_impression", params);
    }

    /**
     * After a first win, a new user's install day is logged once.
     */
    public void checkNewUser()
    {
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Only a stored "newUser" of true goes on, and it is set to false after logging, so the
        // event is sent at most once.
        if (!prefs.getBoolean("newUser", false))
            return;
        Bundle params = new Bundle();
        // Both values count whole days since the epoch; for example, day 19010 minus a stored
        // installDay of 19000 logs 10, and a missing installDay of 0 logs the full day count.
        params.putLong("days_since_install",
                System.currentTimeMillis() / (24 * 60 * 60 * 1000) - prefs.getLong("installDay", 0));
        if (analytics != null)
            analytics.logEvent("new_user_first_win", params);
        prefs.edit().putBoolean("newUser", false).apply();
    }

    public boolean isNetworkConnected()
    {
        // A null network info means no active network, which counts as not connected.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public Context getContext1()
    {
        return this;
    }

    @Override
    public boolean isActive()
    {
        return active;
    }

    @Override
    public void onAdFailedToLoad2(View view, boolean reCreate)
    {
        // The view and the reCreate flag are not used; the failure is handed to the ads helper as
        // it is.
        adsHelper.onAdFailedToLoad(this);
    }

    @Override
    public void onAdsLoaded(View view)
    {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the banner view in the slot with a new one from the ads helper.
     */
    @Override
    public void ReCreateAdView(View view)
    {
        bannerSlot.removeAllViews();
        // The view is also kept in bannerView, so reAddBottomAd can put the same banner back
        // later.
        bannerView = adsHelper.ReCreateAdView(this);
        if (bannerView != null)
            bannerSlot.addView(bannerView);
    }

    @Override
    public void runOnUIThread(Runnable r)
    {
        runOnUiThread(r);
    }

    // ---------------- Play Games ----------------

    private GamesSignInClient getSignInClient()
    {
        return PlayGames.getGamesSignInClient(this);
    }

    public boolean isSignedIn()
    {
        return signedIn;
    }

    /**
     * On success, opens the menu that asked for the sign-in (showMenu: Play Games, showMPMenu:
     * multiplayer).
     */
    public void startSignIn()
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                getSignInClient().signIn().addOnCompleteListener(new OnCompleteListener<AuthenticationResult>()
                {
                    @Override
                    public void onComplete(Task<AuthenticationResult> task)
                    {
                        // A failed task and a task that is not authenticated both leave signedIn
                        // false, and the menu flags stay set for the next try.
                        signedIn = task.isSuccessful() && task.getResult().isAuthenticated();
                        Log.i(TAG, "signed in: " + signedIn);
                        if (!signedIn || ScreenObject.menu == null)
                            return;
                        // If both flags are set, the Play Games menu wins over the multiplayer
                        // menu.
                        if (showMenu)
                            ScreenObject.menu.init(ConstApplication.CMD_GOOGLE_PLAY_MENU);
                        else if (showMPMenu)
                            ScreenObject.menu.init(ConstApplication.CMD_MULTIPLAYER_TOP);
                        showMenu = showMPMenu = false;
                    }
                });
            }
        });
    }

    /**
     * Opens the Play Games screen that a client hands over.
     */
    private final OnSuccessListener<Intent> openPlayGamesScreen = new OnSuccessListener<Intent>()
    {
        @Override
        public void onSuccess(Intent intent)
        {
            // Each leaderboard and achievement screen starts with the same request code.
            startActivityForResult(intent, RC_PLAY_GAMES);
        }
    };

    public void showLeaderboards()
    {
        PlayGames.getLeaderboardsClient(this).getAllLeaderboardsIntent().addOnSuccessListener(openPlayGamesScreen);
    }

    public void showAchievements()
    {
        PlayGames.getAchievementsClient(this).getAchievementsIntent().addOnSuccessListener(openPlayGamesScreen);
    }

    public void publishAchievement(String id)
    {
        // While signedIn is false the unlock is dropped and not queued.
        if (signedIn)
            PlayGames.getAchievementsClient(this).unlock(id);
    }

    public void publishScore(int score)
    {
        // The score always goes to the one leaderboard whose id is read from string resources.
        if (signedIn)
            PlayGames.getLeaderboardsClient(this).submitScore(getString(R.string.leaderboard_best_scores__challenge), score);
    }

    /**
     * The multiplayer wait has no screen of its own here, so there is nothing to close.
     */
    public void stopWaiting()
    {
        Log.i(TAG, "stopWaiting");
    }
}
