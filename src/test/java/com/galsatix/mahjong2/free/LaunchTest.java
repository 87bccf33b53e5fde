/*
 * Checks a cold start in the 480 by 800 configuration: the device defines chosen, the game thread
 * running, the sprites loaded, and the view sized to the screen minus the ad strip. It then checks
 * the splash giving way to the main menu and, after a switch to landscape, the portrait-only
 * notice drawn into the frame buffer.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.galsatix.mahjong2.free.device.Defines800;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase
{
    @Test
    public void startShowsSplashThenMainMenu()
    {
        assertTrue(App.Target instanceof Defines800);
        assertTrue(Screen.thread.isAlive());
        assertNotNull(Sprites.data);
        assertEquals(480, App.surface.getWidth());
        assertEquals(800 - App.Target.adHeight, App.surface.getHeight());
        toMenu();
        assertEquals(47, menu().menuType);
        // a landscape window shows the portrait-only notice: red lines on black, centred below
        // the top of the block of five
        RuntimeEnvironment.setQualifiers("w800dp-h480dp-mdpi");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        waitUntil(() -> Screen.isRotated, 2000);
        ticks();
        Bitmap b = Screen.doubleBuffer.bitmap;
        // The notice is a centred block five text rows high, and top is where that block starts.
        // Red pixels are counted above it and in each half below it.
        int w = b.getWidth(), top = (b.getHeight() - 5 * Screen.H_TMP) / 2;
        int[] red = new int[3]; // above the block, left and right of the centre
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < w; x++)
            {
                int pixel = b.getPixel(x, y);
                if (Color.red(pixel) > 150 && Color.green(pixel) < 80)
                    red[y < top ? 0 : x < w / 2 ? 1 : 2]++;
            }
        assertEquals(Color.BLACK, b.getPixel(5, 5));
        assertEquals(0, red[0]);
        assertTrue(red[1] > 20 && red[2] > 20);
    }
}
