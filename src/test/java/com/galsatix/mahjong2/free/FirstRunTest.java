/*
 * Checks the first start when no privacy flag is stored: the policy link and accept row of the
 * privacy screen, the banner and the single app-open ad event that follow accepting, and the
 * consent screen shown instead when the consent geography property is set. Each test ends with a
 * relaunch that must skip straight to the main menu.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

/**
 * The first run: the privacy screen, or the consent screen where the consent service asks for it.
 */
public class FirstRunTest extends ServiceTestBase
{
    public FirstRunTest()
    {
        // Cleared in the constructor, which runs before any @Before method, so the startup does
        // not pre-store the privacy flag.
        privacyAccepted = false;
    }

    static boolean privacyChecked()
    {
        // Reads the preference that the base startup writes when it pre-accepts privacy, and gives
        // false while the preference was never stored.
        return App.activity.getSharedPreferences("Mahjong2free", Activity.MODE_PRIVATE).getBoolean("privacyChecked", false);
    }

    @Test
    public void privacyScreenOpensPolicyAndAcceptStartsAdsOnce()
    {
        toMenu();
        assertEquals(90, menu().menuType);
        assertNull(banner());
        choose(91);
        // The policy opens as a started activity, so the test polls Robolectric's record of
        // started activities until one appears.
        waitUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null, 2000);
        Intent link = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.galsatix.com/privacy.html", link.getDataString());
        assertEquals(90, menu().menuType);
        choose(92);
        waitUntil(() -> menu().menuType == 47, 2000);
        assertTrue(privacyChecked());
        waitUntil(() -> banner() instanceof AdView, 2000);
        controller.pause().stop(); // the app-open ad started with them shows on return
        controller.restart().resume();
        waitUntil(() -> events("ad_type=appOpen") == 1, 2000);
        stop();
        launch();
        toMenu();
        assertEquals(47, menu().menuType);
        assertTrue(banner() instanceof AdView);
    }

    @Test
    public void consentScreenShowsFormAndIsNotAskedAgain()
    {
        // The base setup already launched without the property, so that launch is torn down first.
        stop();
        // The property is set before launch so the consent check sees it, and it is cleared in
        // finally so later tests in the same JVM see no geography.
        System.setProperty("consent.geography", "EEA");
        try
        {
            launch();
            toMenu();
            assertEquals(98, menu().menuType);
            assertTrue(App.google_consent_needed);
            choose(99);
            waitUntil(() -> menu().menuType == 47, 2000);
            waitUntil(() -> !App.google_consent_needed && privacyChecked() && banner() instanceof AdView, 2000);
            stop();
            launch();
            toMenu();
            assertEquals(47, menu().menuType);
            assertFalse(App.google_consent_needed);
        }
        finally
        {
            System.clearProperty("consent.geography");
        }
    }
}
