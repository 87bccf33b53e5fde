/*
 * Walks the splash and the menus with the taps, keys and soft-button commands a player uses. The
 * tests check which menu type each row opens, where the cursor lands after Back, the texts and
 * fonts that the options switch, and what reaches the game_save preferences.
 */
package com.galsatix.mahjong2.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

/** The splash, the main menu, the mode menu, options and help. */
public class MenuTest extends PlayerTestBase
{
    /**
     * Gives the text of the first row of that type in the current menu, or null when no row has
     * it.
     */
    String rowText(int type)
    {
        for (int[] item : menu().items)
            if (item[Menu.ITEM_TYPE] == type)
                return menu().getItemText(item);
        return null;
    }

    static Text text()
    {
        return (Text) ScreenObject.find(ScreenObject.SO_HELP);
    }

    @Test
    public void splashEndsAfterFourAndAHalfSeconds()
    {
        // Backdating the start by 4 s still keeps the splash after two frames. Another 0.6 s puts
        // it past 4.5 s, and the splash must then close.
        ScreenObject.splash.StartTime = System.currentTimeMillis() - 4000;
        ticks();
        assertNotNull(ScreenObject.splash);
        ScreenObject.splash.StartTime -= 600;
        waitUntil(() -> ScreenObject.splash == null && menu() != null, 2000);
        assertEquals(47, menu().menuType);
    }

    @Test
    public void mainMenuOpensItsScreensAndExitSavesAndFinishes()
    {
        toMenu();
        // Row pitch used to aim the taps: the menu font height plus the device's extra row
        // spacing.
        int h = CoolFont.MENU.getHeight() + App.Target.MENU_ITEMS_HEIGHT_EXTRA;
        int[] screens = {31, 33, 32};
        for (int i = 0; i < 3; i++)
        {
            // The three rows are centred vertically and shifted by the device's menu and ad
            // offsets. The tap aims at the middle of row i, for example row 1 at (height - 3h) / 2
            // + offsets + 1.5h.
            tapAt(240, (Screen.height - 3 * h) / 2 + App.Target.Menu_Offset_Y + App.Target.Menu_Offset_Ad_DY + h * i + h / 2, true);
            assertEquals(screens[i], menu().menuType);
            press(KeyEvent.KEYCODE_BACK);
            assertEquals(47, menu().menuType);
            // Back returns to the main menu with the cursor on the row that was opened.
            assertEquals(i, menu().position);
        }
        // Sound is switched without a save; Exit saves it.
        choose(-32);
        choose(38);
        command(2);
        tapAt(384, 780, false);
        waitUntil(() -> controller.get().isFinishing(), 3000);
        assertEquals(58, App.activity.getSharedPreferences("game_save", 0).getLong("flags", 0));
    }

    @Test
    public void modeMenuStartsEachMode()
    {
        toMode(44);
        assertFalse(menu().visible);
        for (int mode = 0; mode < 3; mode++)
        {
            assertEquals(Game.STATE_SELECT_LEVEL, game().state);
            assertEquals(mode, game().mode);
            command(2);
            assertEquals(mode, menu().position);
            if (mode < 2)
                choose(45 + mode);
        }
        // Endless has no level select: its first tower is dealt at once.
        choose(48);
        assertEquals(Game.MODE_ENDLESS, game().mode);
        assertTrue(game().visible && game().state != Game.STATE_SELECT_LEVEL);
        assertEquals(1, Game.endless_tower_number);
    }

    @Test
    public void optionsTogglesLanguagesAndReset()
    {
        toMenu();
        choose(-32);
        for (int row = 38; row <= 41; row++)
        {
            assertTrue(rowText(row).endsWith(" On"));
            choose(row);
            assertTrue(rowText(row).endsWith(" Off"));
        }
        assertEquals(2, App.activity.getSharedPreferences("game_save", 0).getLong("flags", 0));
        String[] options = {"Options", "Optionen", "Opciones", "Options", "Opzioni", "Настройки"};
        // Languages 1 to 5 are tried first and 0 last, so the test ends on language 0. Only
        // language 5 switches the text font to CoolFont.TEXT_RU.
        for (int lang : new int[] {1, 2, 3, 4, 5, 0})
        {
            choose(43);
            choose(60 + lang);
            assertEquals(lang, Settings.language);
            assertEquals(options[lang], menu().caption);
            assertSame(lang == 5 ? CoolFont.TEXT_RU : CoolFont.TEXT_BASE, CoolFont.TEXT);
        }
        // Reset wipes best times and scores on Yes only, and goes back either way.
        Settings.bestScores[3] = 50;
        // Answer 6 runs first and keeps the planted 50, then answer 5 wipes it to 0. Both return
        // to menu 32.
        for (int answer = 6; answer >= 5; answer--)
        {
            choose(-42);
            choose(answer);
            assertEquals(32, menu().menuType);
            assertEquals(answer == 6 ? 50 : 0, Settings.bestScores[3]);
        }
    }

    @Test
    public void helpTextsScrollAboutShowsVersionContactMails() throws Exception
    {
        toMenu();
        choose(-33);
        choose(35);
        assertEquals(Strings.get(25), text().caption);
        press(KeyEvent.KEYCODE_8);
        // Key 8 scrolls the help text by exactly one line of the text font.
        assertEquals(CoolFont.TEXT.getHeight(), text().offset);
        press(KeyEvent.KEYCODE_BACK);
        assertNull(text());
        choose(36);
        // The drag moves 100 pixels upward, with a frame between the move and the release, and
        // must leave the text scrolled.
        touch(MotionEvent.ACTION_DOWN, 240, 500);
        touch(MotionEvent.ACTION_MOVE, 240, 400);
        ticks();
        touch(MotionEvent.ACTION_UP, 240, 400);
        assertTrue(text().offset > 0);
        press(KeyEvent.KEYCODE_BACK);
        choose(34);
        // The expected version is read from the package manager, so the check follows the build's
        // versionName.
        String version = App.activity.getPackageManager().getPackageInfo(App.activity.getPackageName(), 0).versionName;
        assertTrue(String.join(" ", text().text).contains("Version " + version));
        press(KeyEvent.KEYCODE_BACK);
        choose(49);
        // Row 49 starts a mail intent, and only its action and mailto scheme are checked.
        Intent mail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }
}
