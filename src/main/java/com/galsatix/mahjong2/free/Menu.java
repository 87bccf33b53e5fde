/*
 * Builds and runs every menu screen of the game from one table: init rebuilds the row list for the
 * requested menu type, draw lays out an optional caption, a wrapped question or notice text and
 * the rows, and command turns a chosen row into an action. Each row is an int[3] of command,
 * string id and owning menu; a negative command means the row opens the submenu with that number.
 * Keys and touches only move the highlighted index, and a selection goes through
 * command(CMD_SELECT). That call either reopens this same object via init or hands control to the
 * game, settings, text screen or activity. The static gamemode carries the chosen mode into the
 * continue menu and its answers.
 */
package com.galsatix.mahjong2.free;

import android.util.Log;

import java.util.Vector;

public class Menu extends ScreenObject
{


    static final int SPR_MENU_ITEM_HEIGHT = 0;

    /**
     * Wrapped lines of the question or notice shown above the rows, or null when the menu has
     * none; init fills it after the rows, and both draw and getPos move the rows below it when
     * present.
     */
    String[] strings;
    /**
     * Title passed to drawCaption; addItem sets it while scanning the table, and a null caption
     * also selects the plain background in drawMenuBackground.
     */
    String caption;
    /**
     * Index into items of the highlighted row; init resets it to 0 unless the start command
     * matches a row.
     */
    int position;
    /**
     * Menu currently shown; addItem keeps only table rows whose third value equals it.
     */
    int menuType;
    /**
     * Parent menu of the last row added. Every row of one menu carries the same parent in the
     * table, so this is the menu's parent; it drives Back and the soft-button mask, and -1 means
     * none.
     */
    int menuTypeParent;
    /**
     * Static so the mode chosen in one command survives the init of the continue menu, whose
     * caption addItem derives from it, and reaches the Yes or No that follows.
     */
    static int gamemode;
    /**
     * Set when any kept row is Yes, No or Watch; cleared on each init.
     */
    boolean questionMenu;
    boolean pointerRel;
    /**
     * Command whose row should be highlighted after init, compared with the absolute row type; -1
     * matches no row.
     */
    int startCmd;
    Image pubImage;
    String priceTextMenu;
    String priceText;

    /**
     * Rows of the current menu in table order, which is also the on-screen order.
     */
    Vector<int[]> items;
    /**
     * Indexes into a row array: command (negative for a submenu opener), string id, and the menu
     * the row belongs to.
     */
    static final int ITEM_TYPE = 0;
    static final int ITEM_IDS = 1;
    static final int ITEM_MENU_TYPE = 2;

    /**
     * Each instance registers as SO_MENU and opens the given menu with its first row highlighted.
     */
    Menu(int menuType)
    {
        super(SO_MENU);

        init(menuType, -1);
    }

    /**
     * Opens a menu with no start command, so position stays 0.
     */
    void init(int menuType)
    {
        init(menuType, -1);
    }

    /**
     * Rebuilds all state from scratch: each call scans the whole table below, keeps only rows for
     * menuType, then picks the text shown above them. Example: init(CMD_MAIN_MENU, CMD_OPTIONS)
     * keeps the Play, Help and Options rows and highlights Options at index 2, because the
     * -CMD_OPTIONS row matches startCmd by absolute value.
     */
    void init(int menuType, int startCommandId)
    {
        Log.d("Mahjong", "init menuMenuType " + Integer.toString(menuType) + " Start cmd " + Integer.toString(startCommandId));
        this.menuType = menuType;
        startCmd = startCommandId;
        // Items, caption, strings and position are cleared first because addItem only appends and
        // only overwrites caption on a match, and text is set only for some menu types.
        items = new Vector();
        caption = null;
        strings = null;
        position = 0;
        questionMenu = false;

        // (TYPE, STRING, MENU, PARENT MENU)
        addItem(ConstApplication.CMD_YES, ConstStrings.IDS_CMD_YES, ConstApplication.CMD_SOUND_MENU, -1);
        // Sound question rows: Yes comes before No, so Yes is index 0, which getPos maps to the
        // left image, and No is index 1, the right image.
        addItem(ConstApplication.CMD_NO, ConstStrings.IDS_CMD_NO, ConstApplication.CMD_SOUND_MENU, -1);
        // Negative commands mark rows that open a submenu; CMD_SELECT calls init with the negated
        // value, and Back from that submenu highlights this row again because startCmd is compared
        // by absolute value.
        addItem(ConstApplication.CMD_START_GAME, ConstStrings.IDS_CMD_PLAY, ConstApplication.CMD_MAIN_MENU, ConstApplication.CMD_DEMO_MENU);
        addItem(-ConstApplication.CMD_HELP, ConstStrings.IDS_CMD_HELP, ConstApplication.CMD_MAIN_MENU, ConstApplication.CMD_DEMO_MENU);
        addItem(-ConstApplication.CMD_OPTIONS, ConstStrings.IDS_CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU, ConstApplication.CMD_DEMO_MENU);
        addItem(ConstApplication.CMD_CLASSIC, ConstStrings.IDS_CMD_CLASSIC, ConstApplication.CMD_START_GAME, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_TIME, ConstStrings.IDS_CMD_TIME, ConstApplication.CMD_START_GAME, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_CHALLENGE, ConstStrings.IDS_CMD_CHALLENGE, ConstApplication.CMD_START_GAME, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_ENDLESS, ConstStrings.IDS_ENDLESS_TITLE, ConstApplication.CMD_START_GAME, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_RULES, ConstStrings.IDS_CMD_RULES, ConstApplication.CMD_HELP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_CONTROLS, ConstStrings.IDS_CMD_CONTROLS, ConstApplication.CMD_HELP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_ABOUT, ConstStrings.IDS_CMD_ABOUT, ConstApplication.CMD_HELP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_CONTACT_US, ConstStrings.IDS_CONTACT_US, ConstApplication.CMD_HELP, ConstApplication.CMD_MAIN_MENU); // Contact Developers

        addItem(ConstApplication.CMD_LEADERBOARD, ConstStrings.IDS_LEADERBOARD, ConstApplication.CMD_GOOGLE_PLAY_MENU, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_ACHIEVEMENTS, ConstStrings.IDS_ACHIEVEMENTS, ConstApplication.CMD_GOOGLE_PLAY_MENU, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_QUICKMATCH, ConstStrings.IDS_QUICK_GAME, ConstApplication.CMD_MULTIPLAYER_TOP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_RATINGS_GAME, ConstStrings.IDS_RANKED_GAME, ConstApplication.CMD_MULTIPLAYER_TOP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_INVITE, ConstStrings.IDS_INVITE, ConstApplication.CMD_MULTIPLAYER_TOP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_SHOWINVITES, ConstStrings.IDS_SHOWINVITES, ConstApplication.CMD_MULTIPLAYER_TOP, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_RATINGS, ConstStrings.IDS_RATINGS, ConstApplication.CMD_MULTIPLAYER_TOP, ConstApplication.CMD_MAIN_MENU);

        addItem(ConstApplication.CMD_SOUND, ConstStrings.IDS_CMD_SOUND, ConstApplication.CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU); // SOUND
        addItem(ConstApplication.CMD_HIGHLIGHT, ConstStrings.IDS_CMD_HIGHLIGHT, ConstApplication.CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_ANIMATION, ConstStrings.IDS_CMD_ANIMATION, ConstApplication.CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_TUTORIAL, ConstStrings.IDS_CMD_TUTORIAL, ConstApplication.CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_LANGUAGE, ConstStrings.IDS_CMD_LANGUAGE, ConstApplication.CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU); // LANGUAGES
        addItem(-ConstApplication.CMD_RESET_GAME, ConstStrings.IDS_CMD_RESET_GAME, ConstApplication.CMD_OPTIONS, ConstApplication.CMD_MAIN_MENU);

        // Most Yes/No questions list No first, so position 0 highlights No when the question
        // opens.
        addItem(ConstApplication.CMD_NO, ConstStrings.IDS_CMD_NO, ConstApplication.CMD_NEW_GAME, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_YES, ConstStrings.IDS_CMD_YES, ConstApplication.CMD_NEW_GAME, ConstApplication.CMD_MAIN_MENU);

        addItem(ConstApplication.CMD_NO, ConstStrings.IDS_CMD_NO, ConstApplication.CMD_EXIT, ConstApplication.CMD_MAIN_MENU);
        addItem(ConstApplication.CMD_YES, ConstStrings.IDS_CMD_YES, ConstApplication.CMD_EXIT, ConstApplication.CMD_MAIN_MENU);

        addItem(ConstApplication.CMD_NO, ConstStrings.IDS_CMD_NO, ConstApplication.CMD_RESET_GAME, ConstApplication.CMD_OPTIONS);
        addItem(ConstApplication.CMD_YES, ConstStrings.IDS_CMD_YES, ConstApplication.CMD_RESET_GAME, ConstApplication.CMD_OPTIONS);

        // language items
        for (int i = 0; i < 6; i++)
        {
            // Each language row stores the language index i as its string id; getItemText turns it
            // into a language name, and command maps CMD_LANGUAGE_FIRST + i back to
            // Settings.language = i.
            addItem(ConstApplication.CMD_LANGUAGE_FIRST + i, i, ConstApplication.CMD_LANGUAGE, ConstApplication.CMD_OPTIONS);
        }

        // Pause menu rows have parent -1, so Back is handled by the explicit pause-menu branch in
        // command rather than by the parent rule.
        addItem(ConstApplication.CMD_CONTINUE, ConstStrings.IDS_CMD_CONTINUE, ConstApplication.CMD_PAUSE_MENU, -1);
        addItem(-ConstApplication.CMD_RESTART, ConstStrings.IDS_CMD_RESTART, ConstApplication.CMD_PAUSE_MENU, -1);
        addItem(-ConstApplication.CMD_OPTIONS_PAUSE, ConstStrings.IDS_CMD_OPTIONS, ConstApplication.CMD_PAUSE_MENU, -1);
        addItem(-ConstApplication.CMD_HELP_PAUSE, ConstStrings.IDS_CMD_HELP, ConstApplication.CMD_PAUSE_MENU, -1);
        addItem(-ConstApplication.CMD_MAIN_MENU, ConstStrings.IDS_CMD_MAIN_MENU, ConstApplication.CMD_PAUSE_MENU, -1);

        addItem(ConstApplication.CMD_NO, ConstStrings.IDS_CMD_NO, ConstApplication.CMD_RESTART, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_YES, ConstStrings.IDS_CMD_YES, ConstApplication.CMD_RESTART, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_RULES, ConstStrings.IDS_CMD_RULES, ConstApplication.CMD_HELP_PAUSE, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_CONTROLS, ConstStrings.IDS_CMD_CONTROLS, ConstApplication.CMD_HELP_PAUSE, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_CONTACT_US, ConstStrings.IDS_CONTACT_US, ConstApplication.CMD_HELP_PAUSE, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_SOUND, ConstStrings.IDS_CMD_SOUND, ConstApplication.CMD_OPTIONS_PAUSE, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_HIGHLIGHT, ConstStrings.IDS_CMD_HIGHLIGHT, ConstApplication.CMD_OPTIONS_PAUSE, ConstApplication.CMD_PAUSE_MENU);
        addItem(ConstApplication.CMD_ANIMATION, ConstStrings.IDS_CMD_ANIMATION, ConstApplication.CMD_OPTIONS_PAUSE, ConstApplication.CMD_PAUSE_MENU);

        addItem(ConstApplication.CMD_REVIEW_WRITE, ConstStrings.IDS_WRITE_REVIEW, ConstApplication.CMD_REVIEW_MENU, -1);
        addItem(ConstApplication.CMD_REVIEW_NO, ConstStrings.IDS_NO_THANKS, ConstApplication.CMD_REVIEW_MENU, -1);
        addItem(ConstApplication.CMD_REVIEW_LATER, ConstStrings.IDS_LATER, ConstApplication.CMD_REVIEW_MENU, -1);
        addItem(ConstApplication.CMD_PROMO_YES, ConstStrings.IDS_CMD_GO, ConstApplication.CMD_DUCKS_MENU, -1);
        addItem(ConstApplication.CMD_PROMO_NO, ConstStrings.IDS_NO_THANKS, ConstApplication.CMD_DUCKS_MENU, -1);

        addItem(ConstApplication.CMD_SHOW_CONSENT, ConstStrings.IDS_CMD_OK, ConstApplication.CMD_CONSENT_MENU, -1);

        addItem(ConstApplication.CMD_SHOW_PRIVACY, ConstStrings.IDS_PRIVACY_POLICY, ConstApplication.CMD_PRIVACY_MENU, -1); // PRIVACY
        addItem(ConstApplication.CMD_ACCEPT_PRIVACY, ConstStrings.IDS_ACCEPT, ConstApplication.CMD_PRIVACY_MENU, -1); // PRIVACY OK

        // The continue question lists Yes first, so opening it highlights Yes.
        addItem(ConstApplication.CMD_YES, ConstStrings.IDS_CMD_YES, ConstApplication.CMD_CONTINUE_MENU, ConstApplication.CMD_START_GAME);
        addItem(ConstApplication.CMD_NO, ConstStrings.IDS_CMD_NO, ConstApplication.CMD_CONTINUE_MENU, ConstApplication.CMD_START_GAME);

        // Both video menus offer Watch and Cancel; Cancel sends CMD_BACK, which resumes the game
        // for these two menu types.
        addItem(ConstApplication.CMD_WATCH, ConstStrings.IDS_WATCH, ConstApplication.CMD_REWARDED_VIDEO_HINT, -1); // Hint
        addItem(ConstApplication.CMD_BACK, ConstStrings.IDS_CMD_CANCEL, ConstApplication.CMD_REWARDED_VIDEO_HINT, -1);

        addItem(ConstApplication.CMD_WATCH, ConstStrings.IDS_WATCH, ConstApplication.CMD_REWARDED_VIDEO_SHUFFLE, -1); // Shuffle
        addItem(ConstApplication.CMD_BACK, ConstStrings.IDS_CMD_CANCEL, ConstApplication.CMD_REWARDED_VIDEO_SHUFFLE, -1);

        addItem(ConstApplication.CMD_WATCH, ConstStrings.IDS_TRY_AGAIN, 96, -1); // Extra Hint
        addItem(ConstApplication.CMD_BACK, ConstStrings.IDS_CMD_CANCEL, 96, -1);

        show();

        // text shown above the items
        int textId = -1;
        // textId collects the single question for the plain Yes/No style menus; each menu type
        // matches at most one of these tests, and the shared split below wraps it.
        if (menuType == ConstApplication.CMD_EXIT)
        {
            textId = ConstStrings.IDS_EXIT_QUESTION;
        }
        if (menuType == ConstApplication.CMD_RESTART)
        {
            textId = ConstStrings.IDS_RESTART_QUESTION;
        }
        if (menuType == ConstApplication.CMD_RESET_GAME)
        {
            textId = ConstStrings.IDS_RESET_QUESTION;
        }
        if (menuType == ConstApplication.CMD_NEW_GAME)
        {
            textId = ConstStrings.IDS_NEW_GAME_QUESTION;
        }
        if (menuType == ConstApplication.CMD_SOUND_MENU)
        {
            textId = ConstStrings.IDS_SOUND_QUESTION;
        }
        if (menuType == ConstApplication.CMD_DUCKS_MENU)
        {
            textId = ConstStrings.IDS_OTHER;
        }
        if (menuType == ConstApplication.CMD_REWARDED_VIDEO_HINT)
        {
            // Parameters are queued with addParam just before the format that uses them: the hint
            // name and "3" go with the reward sentence, and "5" is added only after that format,
            // for the daily sentence. The two results join with a newline and are wrapped to the
            // screen width less both side margins.
            Strings.addParam(Strings.get(ConstStrings.IDS_CMD_HINT));
            Strings.addParam("3");
            String str = Strings.format(ConstStrings.IDS_VIDEO_REWARD);
            Strings.addParam("5");
            strings = Common.splitString(str + "\n" + Strings.format(ConstStrings.IDS_VIDEO_DAILY), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }
        if (menuType == ConstApplication.CMD_REWARDED_VIDEO_SHUFFLE)
        {

            // Same scheme as the hint video, with the shuffle name and its own counts.
            Strings.addParam(Strings.get(ConstStrings.IDS_CMD_SHUFFLE));
            Strings.addParam("1");            
            String str = Strings.format(ConstStrings.IDS_VIDEO_REWARD);
            Strings.addParam("3");
            strings = Common.splitString(str + "\n" + Strings.format(ConstStrings.IDS_VIDEO_DAILY), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }
        if (menuType == ConstApplication.CMD_PRIVACY_MENU)
        {
            textId = ConstStrings.IDS_CONFIRM_PRIVACY;
        }

        if (menuType == ConstApplication.CMD_CONSENT_MENU)
        {
            // The consent notice uses its own font, which draw and getPos also select for this
            // menu, and returns at once, so the textId and later text tests are skipped.
            strings = Common.splitString(Strings.get(ConstStrings.IDS_CONSENT_TEXT), CoolFont.TEXT_CONSENT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
            return;
        }
        if (menuType == ConstApplication.CMD_CONTINUE_MENU)
        {
            textId = ConstStrings.IDS_CONTINUE_SAVED_GAME;
        }
        // Only menus that set textId get wrapped text here; otherwise strings stays null and draw
        // centres the rows vertically.
        if (textId >= 0)
        {
            strings = Common.splitString(Strings.get(textId), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }
        if (menuType == ConstApplication.CMD_REVIEW_MENU)
        {
            // This notice is formatted with two parameters queued just before the format call.
            Strings.addParam("Mahjong II");
            Strings.addParam("Google Play");
            strings = Common.splitString(Strings.format(ConstStrings.IDS_REVIEW), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }

    }

    public int getCurrentMenuType()
    {
        return menuType;
    }

    /**
     * Called for every table row whatever the current menu, so the caption branch runs for all
     * rows and the last match wins; the row itself is kept only when screen equals menuType. A
     * submenu without its own caption rule gets the text of the row that opens it, e.g. in Options
     * the -CMD_OPTIONS row yields IDS_CMD_OPTIONS.
     */
    void addItem(int itemType, int stringId, int screen, int parentMenuType)
    {
        int id = stringId;

        if (menuType == ConstApplication.CMD_MAIN_MENU)
        {
            caption = null;
            // The main menu hides the game view behind it.
            game.visible = false;
        }
        else if (menuType == ConstApplication.CMD_NEW_GAME)
        {
            caption = Strings.get(ConstStrings.IDS_CMD_START_GAME);
        }
        else if (menuType == ConstApplication.CMD_PAUSE_MENU)
        {
            caption = Strings.get(ConstStrings.IDS_CMD_PAUSE_MENU);
        }
        else if (menuType == ConstApplication.CMD_EXIT)
        {
            caption = Strings.get(ConstStrings.IDS_CMD_EXIT);
        }
        else if (menuType == ConstApplication.CMD_CONTINUE_MENU)
        {
            // gamemode must be set before init(CMD_CONTINUE_MENU) so the caption names the saved
            // mode; any other value leaves caption null.
            switch (gamemode)
            {
                case Game.MODE_CLASSIC:
                    caption = Strings.get(ConstStrings.IDS_CMD_CLASSIC);
                    break;
                case Game.MODE_TIME:
                    caption = Strings.get(ConstStrings.IDS_CMD_TIME);
                    break;
                case Game.MODE_CHALLENGE:
                    caption = Strings.get(ConstStrings.IDS_CMD_CHALLENGE);
                    break;
                case Game.MODE_ENDLESS:
                    caption = Strings.get(ConstStrings.IDS_ENDLESS_TITLE);
                    break;
            }
        }
        else if (menuType == Math.abs(itemType))
        {
            // Matched by absolute value so a negative opener row names the submenu it opens.
            caption = Strings.get(id);
        }

        // only items belonging to the current menu are added
        if (screen != menuType) return;

        if (itemType == ConstApplication.CMD_YES || itemType == ConstApplication.CMD_NO || itemType==ConstApplication.CMD_WATCH)
        {
            questionMenu = true;
        }
        int[] item = new int[3];

        item[ITEM_TYPE] = itemType;
        item[ITEM_IDS] = id;
        item[Menu.ITEM_MENU_TYPE] = screen;
        // All rows of one menu share a parent, so overwriting on each row still leaves that shared
        // value.
        menuTypeParent = parentMenuType;

        // The opener row of the menu just left, or the current language in the language list,
        // becomes the highlight; the size is taken before the append, so it is this row's own
        // index.
        if (startCmd == Math.abs(itemType))
        {
            position = items.size();
        }
        items.addElement(item);
    }

    /**
     * Rebuilds the main menu only while it is showing, which also resets the highlight to the
     * first row.
     */
    public void RemoveUnlockButton()
    {
        if (menuType == ConstApplication.CMD_MAIN_MENU) init(ConstApplication.CMD_MAIN_MENU);
    }

    /**
     * Draws background, caption and notification, then the optional text block and either the two
     * sound images or the rows. Row positions here must stay in step with getPos, which repeats
     * the same arithmetic to hit-test touches.
     */
    @Override
    public void draw(Graphics g)
    {

        // Any language other than 0, and the language list itself, switch the rows to the
        // MENU_LANG fonts.
        int loc_size = Settings.language != 0 ? 1 : 0;

        if (menuType == ConstApplication.CMD_LANGUAGE)
        {
            loc_size = 1;
        }
        drawMenuBackground(g);


        if (menuType == ConstApplication.CMD_MAIN_MENU)
        {
            // This icon in the bottom-left of the main menu pairs with the touch area in
            // pointerReleased that sends CMD_GOOGLE_PLAY.
            g.drawImage(Images.get(R.drawable.google_1), Screen.width / 5, Screen.height - softButtons.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        drawCaption(g, caption);

        drawNotification(g);



        // Rows are evenly spaced at the menu font height plus a target margin. Without text they
        // are centred: for an 800-pixel screen and three 60-pixel rows, start = (800 - 180) / 2 =
        // 310, plus the offsets.
        int itemsHeight = CoolFont.MENU.getHeight() + App.Target.MENU_ITEMS_HEIGHT_EXTRA;
        int itemsTotalHeight = items.size() * itemsHeight;
        int itemsStartY = ((Screen.height - itemsTotalHeight) / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0);
        int itemsX = (Screen.width / 2);

        g.setColor(0xFFFFFF);



        if (strings != null)
        {
            // With text, the block starts at Menu_Top, lowered when MIDlet.isLocked(), and the
            // rows follow below it instead of being centred.
            int H = (App.Target.Menu_Top) + (MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0);



            if (menuType == ConstApplication.CMD_CONSENT_MENU)
            {
                for (int i = 0; i < strings.length; i++)
                {
                    CoolFont.TEXT_CONSENT.drawString(g, strings[i], itemsX, H, Graphics.HCENTER | Graphics.TOP);
                    // Line spacing is four fifths of the font height in the locked layout, except
                    // for size indexes 1 and 4 and language 5; a 40-pixel font then steps 32
                    // pixels.
                    H += MIDlet.isLocked() && App.Target.SizeIndex != 1 && App.Target.SizeIndex != 4 && Settings.language != 5 ? (CoolFont.TEXT_CONSENT.getHeight() * 4) / 5 : CoolFont.TEXT_CONSENT.getHeight();
                }
            }
            else
            {
                for (int i = 0; i < strings.length; i++)
                {
                    CoolFont.TEXT.drawString(g, strings[i], itemsX, H, Graphics.HCENTER | Graphics.TOP);
                    H += MIDlet.isLocked() && App.Target.SizeIndex != 1 && App.Target.SizeIndex != 4 && Settings.language != 5 ? (CoolFont.TEXT.getHeight() * 4) / 5 : CoolFont.TEXT.getHeight();
                }
            }
            // Half a row below the last line; with the half row added next, the first row's centre
            // lands one full row below the text.
            itemsStartY = H + (itemsHeight / 2);

        }


        // Rows are drawn with VCENTER, so this turns a top edge into the first row's centre: in
        // the example above 310 + 30 = 340.
        itemsStartY += itemsHeight / 2;
        if (menuType == ConstApplication.CMD_SOUND_MENU)
        {
            // The sound question shows two images instead of text rows, both centred on the line
            // that getPos tests.
            g.drawImage(Images.get(Target.IMG_SOUND_ON), App.Target.Menu_Offset_X, (App.Target.SCREEN_HEIGHT / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0), Graphics.LEFT | Graphics.VCENTER);
            g.drawImage(Images.get(Target.IMG_SOUND_OFF), App.Target.SCREEN_WIDTH - App.Target.Menu_Offset_X, (App.Target.SCREEN_HEIGHT / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0), Graphics.RIGHT | Graphics.VCENTER);
        }
        else
        {
            for (int i = 0; i < items.size(); i++)
            {
                int[] item = items.elementAt(i);
                if (i == position)
                {

                    if (loc_size != 0)
                    {
                        CoolFont.MENU_LANG_SELECTED.drawString(g, getItemText(item), itemsX, itemsStartY, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else
                    {
                        CoolFont.MENU_SELECTED.drawString(g, getItemText(item), itemsX, itemsStartY, Graphics.HCENTER | Graphics.VCENTER);
                    }

                    // The arrows sit just outside the selected text, half its width on each side,
                    // measured in the same font used to draw it.
                    int w2 = CoolFont.MENU_SELECTED.stringWidth(getItemText(item)) / 2;
                    if (loc_size != 0) w2 = CoolFont.MENU_LANG_SELECTED.stringWidth(getItemText(item)) / 2;

                    g.drawImage(Images.get(Target.IMG_LEFT_SELECT), itemsX - w2, itemsStartY, Graphics.RIGHT | Graphics.VCENTER);
                    g.drawImage(Images.get(Target.IMG_RIGHT_SELECT), itemsX + w2, itemsStartY, Graphics.LEFT | Graphics.VCENTER);
                }
                else
                {
                    if (loc_size != 0)
                    {
                        CoolFont.MENU_LANG.drawString(g, getItemText(item), itemsX, itemsStartY, Graphics.HCENTER | Graphics.VCENTER);
                    }
                    else
                    {
                        CoolFont.MENU.drawString(g, getItemText(item), itemsX, itemsStartY, Graphics.HCENTER | Graphics.VCENTER);
                    }

                }
                itemsStartY += itemsHeight;
            }

        }
    }

    /**
     * Language rows return their name from the index stored as string id; other rows return their
     * string, and toggle rows append On or Off from the Settings flag bits that command flips (0
     * sound, 3 highlight, 4 animation, 5 tutorial).
     */
    String getItemText(int[] item)
    {
        String res = "";
        int type = item[ITEM_TYPE];
        // The range is inclusive at both ends, CMD_LANGUAGE_FIRST through CMD_LANGUAGE_FIRST + 6,
        // matching the range tested at the end of command.
        if (!(type < ConstApplication.CMD_LANGUAGE_FIRST || type > ConstApplication.CMD_LANGUAGE_FIRST + 6))//languages
        {
            return Strings.getLangName(item[ITEM_IDS]);
        }
        else
        {
            res += Strings.get(item[ITEM_IDS]);
            if (type == ConstApplication.CMD_SOUND) res += " " + Strings.get(Settings.hasFlag(0) ? ConstStrings.IDS_ON : ConstStrings.IDS_OFF);
            if (type == ConstApplication.CMD_HIGHLIGHT) res += " " + Strings.get(Settings.hasFlag(3) ? ConstStrings.IDS_ON : ConstStrings.IDS_OFF);
            if (type == ConstApplication.CMD_ANIMATION) res += " " + Strings.get(Settings.hasFlag(4) ? ConstStrings.IDS_ON : ConstStrings.IDS_OFF);
            if (type == ConstApplication.CMD_TUTORIAL) res += " " + Strings.get(Settings.hasFlag(5) ? ConstStrings.IDS_ON : ConstStrings.IDS_OFF);
        }
        return res;
    }

    /**
     * Handles a command from a soft button or from a row via CMD_SELECT. Cases that break instead
     * of returning reach the language test at the end, which falls through to return true for
     * them.
     */
    @Override
    public boolean command(int commandId)
    {
        // The highlighted row is read before any command, so items must not be empty here:
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index past the end.
        int[] item = items.elementAt(position);

        switch (commandId)
        {
            default:
            {
                break;
            }
            case ConstApplication.CMD_BACK:
            {
                Log.d("Mahjong", "CMD BACK");
                // Pause and rewarded-video menus resume the game. Other menus with a parent go back
                // to it with the row that opened them highlighted; the others stay.
                if (menuType == ConstApplication.CMD_PAUSE_MENU
                        || menuType == ConstApplication.CMD_REWARDED_VIDEO_HINT || menuType == ConstApplication.CMD_REWARDED_VIDEO_SHUFFLE)
                {
                    hide();
                    game.continueGame();
                }
                else if (menuType == ConstApplication.CMD_SOUND_MENU)
                {
                    menu.init(ConstApplication.CMD_MAIN_MENU, -1);
                }
                else if (menuType == ConstApplication.CMD_NEW_GAME)
                {
                    // Back from the mode question returns to the main menu with Play highlighted.
                    menu.init(ConstApplication.CMD_MAIN_MENU, ConstApplication.CMD_START_GAME);
                }
                else if (menuTypeParent >= 0 && menuTypeParent != ConstApplication.CMD_DEMO_MENU)
                {
                    // Passing the current menu as start command highlights its opener row in the
                    // parent; e.g. Back in Options gives init(CMD_MAIN_MENU, CMD_OPTIONS). Menus
                    // with parent -1 or with the demo menu as parent stay open.
                    init(menuTypeParent, menuType);
                }

                return true;
            }
            case ConstApplication.CMD_SELECT:
            {
                if (item != null)
                {
                    int type = item[ITEM_TYPE];

                    // A negative type opens that submenu in place.
                    if (type < 0)
                    {
                        if (Math.abs(item[ITEM_TYPE]) == ConstApplication.CMD_START_GAME)
                        {
                            // game.mode + CMD_CLASSIC inverts the mode = commandId - CMD_CLASSIC
                            // mapping below, so the current mode's row is highlighted.
                            init(ConstApplication.CMD_START_GAME, game.mode + ConstApplication.CMD_CLASSIC);
                        }
                        else
                        {
                            init(-item[ITEM_TYPE], -1);
                        }

                        return true;
                    }
                }

                // Positive rows run their own command; a row holding CMD_SELECT itself is
                // excluded, which keeps this call from recursing forever.
                if (item != null && item[ITEM_TYPE] != ConstApplication.CMD_SELECT)
                {
                    return command(item[ITEM_TYPE]);
                }

                return true;
            }
            case ConstApplication.CMD_YES:
            {
                if (menuType == ConstApplication.CMD_SOUND_MENU)
                {
                    // Yes on the sound question sets flag bit 0, the bit CMD_SOUND toggles, and
                    // plays a sample before moving on to the main menu.
                    Settings.setFlag(0);
                    Sounds.play(Target.SND_SOUND);
                    menu.init(ConstApplication.CMD_MAIN_MENU, -1);
                }
                else if (menuType == ConstApplication.CMD_EXIT)
                {
                    Screen.kill();
                }
                else if (menuType == ConstApplication.CMD_RESET_GAME)
                {
                    // Clears progress, stops the game and erases the saves of all four modes
                    // before saving settings; Back then returns to Options with the reset row
                    // highlighted, via menuTypeParent.
                    Settings.resetGame();
                    game.hide();
                    Game.level = 0;
                    game.mode = Game.MODE_CLASSIC;
                    game.state = Game.STATE_NONE;
                    Settings.eraseGameSave(Game.MODE_CLASSIC);
                    Settings.eraseGameSave(Game.MODE_CHALLENGE);
                    Settings.eraseGameSave(Game.MODE_TIME);
                    Settings.eraseGameSave(Game.MODE_ENDLESS);
                    Settings.save();
                    command(ConstApplication.CMD_BACK);
                }
                else if (menuType == ConstApplication.CMD_RESTART)
                {
                    Log.d("Mahjong", "Restart!!");
                    game.restart();
                    visible = false;
                }
                else if (menuType == ConstApplication.CMD_NEW_GAME)
                {
                    Log.d("Mahjong", "menuType == Const.CMD_NEW_GAME");
                    game.state = Game.STATE_NONE;
                    menu.init(ConstApplication.CMD_START_GAME, -1);
                }
                else if (menuType == ConstApplication.CMD_CONTINUE_MENU)
                {
                    Log.d("Mahjong", "menuType==Const.CMD_CONTINUE_MENU");
                    visible = false;
                    Log.d("Mahjong", gamemode + " ");
                    // Endless with no save, either from a tower count alone or after No erased the
                    // save, starts a fresh endless game instead of loading.
                    if (gamemode == Game.MODE_ENDLESS && !Settings.gameSaveExists(Game.MODE_ENDLESS))
                    {
                        Log.d("Mahjong", "gamemode == Game.MODE_ENDLESS && !Settings.gameSaveExists(Game.MODE_ENDLESS)");
                        game.startEndless();
                        hide();
                        return true;
                    }
                    // Other modes load the save for gamemode and resume.
                    Settings.load_game(gamemode);
                    game.continueGame();
                }
                return true;
            }
            case ConstApplication.CMD_NO:
            {

                if (menuType == ConstApplication.CMD_CONTINUE_MENU)
                {
                    Log.d("Mahjong", "gamemode: " + gamemode);

                    // No discards the saved game of that mode first; for a non-endless mode the
                    // level picker opens.
                    Settings.eraseGameSave(gamemode);

                    if (gamemode != Game.MODE_ENDLESS)
                    {
                        game.startSelectLevel(gamemode);
                        hide();

                        return true;
                    }
                    else
                    {
                        // For endless only the tower count is cleared here, and control continues
                        // to the command(CMD_YES) call below.
                        Game.endless_tower_number = 0;
                    }
                }

                if (menuType == ConstApplication.CMD_RESTART)
                {
                    // No on the restart question resumes the current game unchanged.
                    visible = false;
                    game.continueGame();
                    return true;
                }
                // No on the Exit, Reset, Sound and New game questions goes back, as Back does.
                if (menuType == ConstApplication.CMD_RESET_GAME || menuType == ConstApplication.CMD_EXIT || menuType == ConstApplication.CMD_SOUND_MENU || menuType == ConstApplication.CMD_NEW_GAME)
                {
                    return command(ConstApplication.CMD_BACK);
                }
                // Reached by the endless No path: Yes on the continue menu then starts a new
                // endless run if gameSaveExists reports no save.
                return command(ConstApplication.CMD_YES);
            }
            case ConstApplication.CMD_CONTINUE:
            {
                visible = false;
                game.continueGame();
                return true;
            }
            case ConstApplication.CMD_START_GAME:
            {
                Log.d("Mahjong", "case Const.CMD_START_GAME:");

                init(ConstApplication.CMD_START_GAME, -1);

                return true;

            }
            case ConstApplication.CMD_ENDLESS:
            {
                // A save or a positive tower count leads to the continue question; gamemode is set
                // first because that menu's caption depends on it.
                if (Settings.gameSaveExists(Game.MODE_ENDLESS)
                        || Game.endless_tower_number > 0)
                {
                    gamemode = Game.MODE_ENDLESS;
                    init(ConstApplication.CMD_CONTINUE_MENU, -1);

                }
                else
                {
                    game.startEndless();
                    hide();
                }
                return true;

            }
            case ConstApplication.CMD_CONTACT_US:
            {
                App.activity.contact_us();
                return true;
            }
            case ConstApplication.CMD_EXIT:
            {
                Screen.kill();
                return true;
            }
            case 18:
            {
                App.activity.Purchase();
                return true;
            }
            case ConstApplication.CMD_QUICKMATCH:
            {
                return true;
            }
            case ConstApplication.CMD_INVITE:
            {
                if (App.activity.isSignedIn())
                {

                    App.activity.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    });
                    return true;
                }
                // When not signed in, the activity flags are set before sign-in starts: showMPMenu
                // here, and showMenu for the Google Play case below.
                App.activity.showMenu = false;
                App.activity.showMPMenu = true;
                App.activity.startSignIn();
                return true;
            }
            case ConstApplication.CMD_SHOWINVITES:
            {
                if (App.activity.isSignedIn())
                {
                    return true;
                }
                App.activity.showMenu = false;
                App.activity.showMPMenu = true;
                App.activity.startSignIn();
                return true;
            }
            case ConstApplication.CMD_MULTIPLAYER_TOP:
            {
                if (App.activity.isSignedIn())
                {
                    init(ConstApplication.CMD_MULTIPLAYER_TOP);
                }
                else
                {
                    App.activity.showMenu = false;
                    App.activity.showMPMenu = true;
                    App.activity.startSignIn();

                }
                return true;
            }
            case ConstApplication.CMD_RATINGS:
            case ConstApplication.CMD_RATINGS_GAME:
            {                
                return true;
            }
            case ConstApplication.CMD_SHOW_PRIVACY:
            {
                App.openPrivacy();
                return true;
            }
            case ConstApplication.CMD_ACCEPT_PRIVACY:
            {

                // Accepting records the choice, starts ads and replaces this menu with the main
                // menu.
                App.activity.privacyPolicyChecked();
                App.activity.startAds();
                init(ConstApplication.CMD_MAIN_MENU, -1);
                return true;
            }
            case ConstApplication.CMD_SHOW_CONSENT:
            {
                // Shows the consent form and switches this object to the main menu.
                App.getActivity().showConsentFormInner();
                init(ConstApplication.CMD_MAIN_MENU, -1);
                break;
            }
            case ConstApplication.CMD_ABOUT:
            {
                try
                {
                    // If the package lookup fails, the version parameter is not queued and
                    // IDS_ABOUT is formatted with the address parameter only.
                    String versionName = App.activity.getPackageManager().getPackageInfo(App.activity.getPackageName(), 0).versionName;
                    Strings.addParam(versionName);
                }
                catch (Exception e1)
                {
                }

                // Uses the first address string when its width in the text font fits the screen
                // width less 32 pixels, else the second.
                Strings.addParam(Strings.get(CoolFont.TEXT.stringWidth(Strings.get(ConstStrings.IDS_EMAIL1)) <= Screen.width - 32 ? ConstStrings.IDS_EMAIL1 : ConstStrings.IDS_EMAIL2));
                // The formatted text goes through literal replacements before Text.init shows it.
                Text.init(Strings.get(ConstStrings.IDS_CMD_ABOUT), Strings.format(ConstStrings.IDS_ABOUT).replace("2022", "2025").replace("studioone", "studiotwo").replace("Studio One", "Studio Two"));

                return true;
            }
            case ConstApplication.CMD_RULES:

            {
                Text.init(Strings.get(ConstStrings.IDS_CMD_RULES), Strings.get(ConstStrings.IDS_HELP_RULES));
                return true;
            }
            case ConstApplication.CMD_CONTROLS:

            {
                Text.init(Strings.get(ConstStrings.IDS_CMD_CONTROLS), Strings.get(ConstStrings.IDS_HELP_CONTROLS));
                return true;
            }
            case ConstApplication.CMD_SOUND:
            {
                // Current sound is stopped before bit 0 flips, so the confirmation sample plays
                // under the new setting.
                Sounds.stop();
                Settings.xorFlag(0);
                Sounds.play(Target.SND_SOUND);
                return true;
            }
            case ConstApplication.CMD_HIGHLIGHT:
            {
                // Bits 3, 4 and 5 must stay in step with getItemText, which reads the same bits to
                // print On or Off.
                Settings.xorFlag(3);
                Settings.save();
                return true;
            }
            case ConstApplication.CMD_ANIMATION:
            {
                Settings.xorFlag(4);
                Settings.save();
                return true;
            }
            case ConstApplication.CMD_TUTORIAL:
            {
                Settings.xorFlag(5);
                Settings.save();
                return true;
            }
            case ConstApplication.CMD_LANGUAGE:
            {
                // Opens the language list with the current language's row highlighted.
                init(ConstApplication.CMD_LANGUAGE, Settings.language + ConstApplication.CMD_LANGUAGE_FIRST);
                return true;
            }
            case ConstApplication.CMD_CLASSIC:
            case ConstApplication.CMD_TIME:
            case ConstApplication.CMD_CHALLENGE:
            {
                // Relies on CMD_CLASSIC, CMD_TIME and CMD_CHALLENGE sitting at the same offsets
                // from CMD_CLASSIC as the Game mode values; e.g. CMD_CLASSIC gives mode 0.
                int mode = commandId - ConstApplication.CMD_CLASSIC;
                if (Settings.gameSaveExists(mode))
                {
                    gamemode = mode;
                    init(ConstApplication.CMD_CONTINUE_MENU, -1);

                }
                else
                {

                    game.startSelectLevel(mode);
                    hide();
                }
                return true;
            }
            case ConstApplication.CMD_REVIEW_WRITE:
            {
                game.WinCount++;
                App.openReview();
                hide();         // Hide Pause menu 
                game.show();    // Show Game
                break;
            }
            case ConstApplication.CMD_REVIEW_NO:
            {
                game.WinCount++;
                hide();         // Hide Pause menu 
                game.show();	// Show Game
                break;
            }
            case ConstApplication.CMD_REVIEW_LATER:
            {
                // WinCount ends this case at 1, whereas the other two answers add one to the
                // current count.
                game.WinCount = 0;
                Settings.save();
                game.WinCount++;
                hide();
                game.show();
                break;
            }
            case ConstApplication.CMD_PROMO_NO:
            {
                hide();        // Hide Pause menu 
                game.show();     // Show Game

                break;
            }
            case ConstApplication.CMD_LEADERBOARD:
            {
                App.activity.showLeaderboards();
                return true;
            }
            case ConstApplication.CMD_GOOGLE_PLAY:
            {
                if (App.activity.isSignedIn())
                {
                    init(ConstApplication.CMD_GOOGLE_PLAY_MENU);
                }
                else
                {
                    App.activity.showMenu = true;
                    App.activity.showMPMenu = false;
                    App.activity.startSignIn();
                }
                return true;
            }
            case ConstApplication.CMD_ACHIEVEMENTS:
            {
                App.activity.showAchievements();
                return true;
            }
            case ConstApplication.CMD_MORE_GAMES:
            {
                App.openMoreGames();
                break;
            }
            case ConstApplication.CMD_WATCH:
            {
                // Watch checks connectivity, then whether a video is loaded, and shows an error
                // text for the first check that fails; only then does the menu type choose the
                // hint or the shuffle video.
                if (!App.activity.isNetworkConnected())
                {
                    Log.i("Mahjong", "No Connection");
                    Text.init(Strings.get(ConstStrings.IDS_ERROR), Strings.get(ConstStrings.IDS_NO_CONNECTION));
                }
                else if (!App.activity.videoLoaded)
                {
                    Log.i("Mahjong", "Not loaded");
                    Text.init(Strings.get(ConstStrings.IDS_ERROR), Strings.get(ConstStrings.IDS_VIDEO_ERROR));
                }
                else
                {
                    if (menuType == ConstApplication.CMD_REWARDED_VIDEO_HINT)
                    {
                        Log.i("Mahjong", "Watch Video (hint)");
                        App.activity.watchVideoHint();
                    }
                    else if (menuType == ConstApplication.CMD_REWARDED_VIDEO_SHUFFLE)
                    {
                        Log.i("Mahjong", "Watch Video (shuffle)");
                        App.activity.watchVideoShuffle();
                    }
                }
                break;
            }
            case 1288:
            {
                Text.init(Strings.get(140), Strings.get(131), 1536, 0);
                break;
            }
            case 1542:
            {
                Text.init(Strings.get(130), Strings.get(141));
                break;
            }

        }

        // language selection
        if (commandId >= ConstApplication.CMD_LANGUAGE_FIRST && commandId <= ConstApplication.CMD_LANGUAGE_FIRST + 6)
        {
            // Only a different language reloads fonts and strings and clears the soft-button mask;
            // picking the current one just goes back. Back then rebuilds Options with the Language
            // row highlighted, in the new language.
            if (Settings.language != (byte) (commandId - ConstApplication.CMD_LANGUAGE_FIRST))
            {
                Settings.language = (byte) (commandId - ConstApplication.CMD_LANGUAGE_FIRST);
                CoolFont.changelang();
                Strings.load();
                softButtons.mask = 0;
            }

            return command(ConstApplication.CMD_BACK);
        }

        return true;
    }

    /**
     * Up and Down move the highlight through Common.decRound and Common.incRound, bounded by
     * items.size(); other actions are ignored.
     */
    @Override
    public boolean tickKeys()
    {

        switch (Screen.actionAll)
        {
            case ConstApplication.ACTION_UP:
            {

                position = Common.decRound(position, items.size());
            }
            break;
            case ConstApplication.ACTION_DOWN:
            {

                position = Common.incRound(position, items.size());
            }
            break;
        }

        return true;
    }

    /**
     * Parentless menus other than the pause and video menus get Select only, so they offer no
     * Back; menus with a parent get Back as well.
     */
    @Override
    public int getSoftButtons()
    {
        softButtons.DontDraw = true;

        if (menuType == ConstApplication.CMD_SOUND_MENU)
        {
            return ConstApplication.MASK_SELECT;
        }
        if (menuType == ConstApplication.CMD_MAIN_MENU)
        {
            return ConstApplication.MASK_SELECT | ConstApplication.MASK_EXIT;
        }
        if (menuType == ConstApplication.CMD_CONSENT_MENU || menuType == ConstApplication.CMD_PRIVACY_MENU)
        {
            return ConstApplication.MASK_SELECT | ConstApplication.MASK_EXIT;
        }
        if (menuTypeParent < 0 && menuType != ConstApplication.CMD_PAUSE_MENU && menuType != ConstApplication.CMD_REWARDED_VIDEO_HINT && menuType != ConstApplication.CMD_REWARDED_VIDEO_SHUFFLE)
        {
            return ConstApplication.MASK_SELECT;
        }
        else
        {
            return ConstApplication.MASK_SELECT | ConstApplication.MASK_BACK;
        }
    }

    /**
     * Press and drag only move the highlight to the row under the finger; a point outside every
     * row, or an exception, leaves it unchanged.
     */
    @Override
    public boolean pointerPressed(int x, int y)
    {
        try
        {
            int p = getPos(x, y);
            if (p >= 0)
            {
                position = p;
            }
        }
        catch (Exception e)
        {
        }

        return true;
    }

    @Override
    public boolean pointerDragged(int x, int y)
    {
        try
        {
            int p = getPos(x, y);
            if (p >= 0)
            {
                position = p;
            }
        }
        catch (Exception e)
        {
        }

        return true;
    }

    /**
     * The bottom-left strip of the main menu is checked first and sends CMD_GOOGLE_PLAY. Otherwise
     * a tap selects only when released on the row already highlighted, which is the row the press
     * or drag chose.
     */
    @Override
    public boolean pointerReleased(int x, int y)
    {
        if (y >= (Screen.height - softButtons.getHeight()) && x < Screen.width2 && menuType == ConstApplication.CMD_MAIN_MENU)
        {
            command(ConstApplication.CMD_GOOGLE_PLAY);
            return true;
        }
        try
        {
            int p = getPos(x, y);
            if (p == position)
            {
                command(ConstApplication.CMD_SELECT);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the row index under a point, or -1. It repeats draw's layout but works with row top
     * edges: itemsStartY is the first row's top, each row spans itemsStartY to itemsStartY +
     * itemsHeight inclusive, and a y on a shared edge goes to the upper row.
     */
    private int getPos(int x, int y)
    {

        if (menuType == ConstApplication.CMD_SOUND_MENU)
        {
            // For the sound question the hit area is a band one image high around the images'
            // centre line, between the side margins; the left half returns 0 (Yes), the right half
            // 1 (No).
            if (y > ((App.Target.SCREEN_HEIGHT / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0)) - (App.Target.IMG_SOUND_OFF_HEIGHT / 2)
                    && y < ((App.Target.SCREEN_HEIGHT / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0)) + (App.Target.IMG_SOUND_OFF_HEIGHT / 2)
                    && x > App.Target.Menu_Offset_X
                    && x < App.Target.SCREEN_WIDTH - App.Target.Menu_Offset_X)
            {

                if (x < App.Target.SCREEN_WIDTH / 2) return 0;
                return 1;
            }
            return -1;
        }
        int itemsHeight = CoolFont.MENU.getHeight() + App.Target.MENU_ITEMS_HEIGHT_EXTRA;
        int itemsTotalHeight = items.size() * itemsHeight;

        int itemsStartY = ((Screen.height - itemsTotalHeight) / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0);
        if (strings != null)
        {
            int H = (App.Target.Menu_Top) + (MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0);

            if (menuType == ConstApplication.CMD_CONSENT_MENU)
            {
                // Text height plus half a row gives the first row's top, matching draw, where the
                // first centre is one full row below the text.
                H += strings.length * ((MIDlet.isLocked() && App.Target.SizeIndex != 1 && App.Target.SizeIndex != 4 && Settings.language != 5) ? (CoolFont.TEXT_CONSENT.getHeight() * 4) / 5 : CoolFont.TEXT_CONSENT.getHeight()) + itemsHeight / 2;
            }
            else
            {
                H += strings.length * ((MIDlet.isLocked() && App.Target.SizeIndex != 1 && App.Target.SizeIndex != 4 && Settings.language != 5) ? (CoolFont.TEXT.getHeight() * 4) / 5 : CoolFont.TEXT.getHeight()) + itemsHeight / 2;
            }
            itemsStartY = H;
        }
        for (int i = 0; i < items.size(); i++)
        {
            // Points with x below 30 never hit a row.
            if (x >= 30 && y >= itemsStartY
                    && y <= itemsStartY + itemsHeight)
            {
                return i;
            }
            itemsStartY += itemsHeight;
        }
        return -1;
    }

    /**
     * The plain background is used when there is no caption, except in the locked layout of size
     * index 5; otherwise the captioned one. Both move down by Menu_Background_Ad_DY when locked.
     */
    public void drawMenuBackground(Graphics g)
    {
        if (caption == null && (App.Target.SizeIndex != 5 || !MIDlet.isLocked()))
        {
            g.drawImage(Images.get(Target.IMG_MENU), 0, MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
            g.drawImage(Images.get(Target.IMG_MENU_2), 0, MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Grants hints after a rewarded video by setting the free hint count to 3 rather than adding
     * to it.
     */
    public void rewardedHint()
    {
        Settings.freeHintNumber = 3;
    }

    /**
     * After a shuffle video the free shuffle count goes to 0 and the board is shuffled at once; if
     * shuffle returns false, the game restarts instead.
     */
    public void rewardedShuffle()
    {
        Settings.freeShuffleNumber = 0;
        if (!game.shuffle())
        {
            game.restart();
        }
    }

    /**
     * Returns from a video to the running game: hides this menu, shows the game and clears the
     * static pause flag.
     */
    public void rewardedVideoClosed()
    {
        visible = false;
        game.visible = true;
        Game.paused = false;
    }

    /**
     * No per-frame work; input arrives through tickKeys and the pointer methods.
     */
    @Override
    public void tick()
    {
    }

    public void initPublicity()
    {

    }

}
