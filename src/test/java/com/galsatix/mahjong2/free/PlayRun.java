/*
 * Plays a step file against a live App under Robolectric, one step per line. The file is named by
 * the steps property, and the window size in dp by the screen property. Taps, drags and keys reach
 * the game view and activity as a player's input would. Input steps end with short waits that keep
 * draining the main looper, so the game thread and the UI catch up. Lifecycle steps pause, resume
 * or rebuild the activity. Other steps switch the network on or off or save the window as a PNG,
 * and the activity is destroyed after the last step.
 */
package com.galsatix.mahjong2.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * The start command: runs App in its host (Robolectric) as a player would, following a step file.
 * mvn -B test -Dtest=PlayRun -Dsteps=FILE [-Dscreen=480x800] [-Dconsent.geography=EEA]
 * Steps: wait MS | tap X Y | drag X1 Y1 X2 Y2 | key back|up|down|left|right|center|0-9 |
 * pause | resume | restart | network on|off | shot FILE. Lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayRun
{
    ActivityController<App> controller;

    @Test
    public void play() throws Exception
    {
        // Robolectric's log output goes to standard out, so the app's logs appear between the
        // printed steps.
        ShadowLog.stream = System.out;
        // The value defaults to 480x800 and must have the form WIDTHxHEIGHT, because a value
        // without an x throws on size[1].
        String[] size = System.getProperty("screen", "480x800").split("x");
        RuntimeEnvironment.setQualifiers("w" + size[0] + "dp-h" + size[1] + "dp-mdpi");
        // Every media source is given a 200 ms duration and no preparation delay, so sounds can
        // load under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // If the steps property is unset, new File(null) throws before the app starts.
        List<String> steps = Files.readAllLines(new File(System.getProperty("steps")).toPath());
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class); // as the system does for the manifest's provider
        controller = Robolectric.buildActivity(App.class).setup();
        for (String line : steps)
        {
            // The line is split on runs of whitespace. A blank line yields one empty token and is
            // skipped, like a line starting with #.
            String[] a = line.trim().split("\\s+");
            if (a[0].isEmpty() || a[0].startsWith("#"))
                continue;
            System.out.println("step: " + line.trim());
            run(a);
        }
        controller.pause().stop().destroy();
    }

    void run(String[] a) throws Exception
    {
        switch (a[0])
        {
            case "wait": AppTestBase.waitMs(Integer.parseInt(a[1])); break;
            case "tap":
                // A tap is a down and an up at the same point, 80 ms apart, followed by another 80
                // ms.
                touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
                AppTestBase.waitMs(80);
                touch(MotionEvent.ACTION_UP, a[1], a[2]);
                AppTestBase.waitMs(80);
                break;
            case "drag":
            {
                float x1 = Float.parseFloat(a[1]), y1 = Float.parseFloat(a[2]);
                float x2 = Float.parseFloat(a[3]), y2 = Float.parseFloat(a[4]);
                touch(MotionEvent.ACTION_DOWN, x1, y1);
                // Ten evenly spaced moves are sent 30 ms apart, with the last one landing on the
                // end point. For a drag from y 500 to y 300, move 4 is at 500 + (300 - 500) * 4 /
                // 10 = 420.
                for (int i = 1; i <= 10; i++)
                {
                    AppTestBase.waitMs(30);
                    touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
                }
                AppTestBase.waitMs(30);
                touch(MotionEvent.ACTION_UP, x2, y2);
                AppTestBase.waitMs(80);
                break;
            }
            case "key":
            {
                int code = keyCode(a[1]);
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                AppTestBase.waitMs(80);
                controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                AppTestBase.waitMs(80);
                break;
            }
            // pause leaves the activity stopped, and resume then brings it back through restart.
            case "pause": controller.pause().stop(); AppTestBase.idle(); break;
            case "resume": controller.restart().resume(); AppTestBase.idle(); break;
            case "restart":
                // The old activity is destroyed and a new one is built and set up, as on a
                // relaunch.
                controller.pause().stop().destroy();
                controller = Robolectric.buildActivity(App.class).setup();
                break;
            case "network":
            {
                ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // The word on installs a connected Wi-Fi network as the active one, and any other
                // word sets no active network.
                shadowOf(cm).setActiveNetworkInfo(a[1].equals("on") ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
                break;
            }
            case "shot": shot(a[1]); break;
            default: throw new IllegalArgumentException("unknown step: " + a[0]);
        }
    }

    static int keyCode(String name)
    {
        // A single digit is mapped onto the consecutive digit key codes, so '7' gives KEYCODE_0 +
        // 7 = KEYCODE_7.
        if (name.length() == 1 && Character.isDigit(name.charAt(0)))
            return KeyEvent.KEYCODE_0 + name.charAt(0) - '0';
        switch (name)
        {
            case "back": return KeyEvent.KEYCODE_BACK;
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "center": return KeyEvent.KEYCODE_DPAD_CENTER;
        }
        throw new IllegalArgumentException("unknown key: " + name);
    }

    void touch(int action, String x, String y)
    {
        touch(action, Float.parseFloat(x), Float.parseFloat(y));
    }

    void touch(int action, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        App.surface.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Saves what the screen shows: the game view's last frame with the banner slot under it.
     */
    void shot(String file) throws Exception
    {
        // Drawing the decor view captures the whole window at its current size.
        View root = controller.get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File f = new File(file).getAbsoluteFile();
        // The path is made absolute first, so getParentFile is not null for a bare file name, and
        // any missing folders are created.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f))
        {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + f);
    }
}
