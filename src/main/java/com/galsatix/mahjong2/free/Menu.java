package com.galsatix.mahjong2.free;

import android.util.Log;

import java.util.Vector;

public class Menu extends ScreenObject
{


    static final int SPR_MENU_ITEM = 60;
    static final int SPR_MENU_ITEM_HEIGHT = 0;

    String[] strings;
    String caption;
    int position;
    int menuType;
    int menuTypeParent;
    static int gamemode;
    boolean questionMenu;
    boolean pointerRel;
    int startCmd;
    Image pubImage;
    String priceTextMenu;
    String priceText;

    Vector<int[]> items;
    static final int ITEM_TYPE = 0;
    static final int ITEM_IDS = 1;
    static final int ITEM_MENU_TYPE = 2;

    Menu(int menuType)
    {
        super(SO_MENU);

        init(menuType, -1);
    }

    void init(int menuType)
    {
        init(menuType, -1);
    }

    void init(int menuType, int startCommandId)
    {
        Log.d("Mahjong", "init menuMenuType " + Integer.toString(menuType) + " Start cmd " + Integer.toString(startCommandId));
        this.menuType = menuType;
        startCmd = startCommandId;
        items = new Vector();
        caption = null;
        strings = null;
        position = 0;
        questionMenu = false;

        // (TYPE, STRING, MENU, PARENT MENU)
        addItem(5, 6, 123, -1);
        addItem(6, 7, 123, -1);
        addItem(31, 16, 47, 122);
        addItem(-33, 23, 47, 122);
        addItem(-32, 22, 47, 122);
        addItem(44, 34, 31, 47);
        addItem(45, 35, 31, 47);
        addItem(46, 36, 31, 47);
        addItem(48, 169, 31, 47);
        addItem(35, 25, 33, 47);
        addItem(36, 26, 33, 47);
        addItem(34, 24, 33, 47);
        addItem(49, 173, 33, 47); // Contact Developers

        addItem(78, 151, 998, 47);
        addItem(80, 152, 998, 47);
        addItem(82, 153, 85, 47);
        addItem(87, 168, 85, 47);
        addItem(83, 162, 85, 47);
        addItem(84, 163, 85, 47);
        addItem(86, 167, 85, 47);

        addItem(38, 28, 32, 47); // SOUND
        addItem(39, 29, 32, 47);
        addItem(40, 30, 32, 47);
        addItem(41, 31, 32, 47);
        addItem(43, 32, 32, 47); // LANGUAGES
        addItem(-42, 33, 32, 47);

        addItem(6, 7, 124, 47);
        addItem(5, 6, 124, 47);

        addItem(6, 7, 11, 47);
        addItem(5, 6, 11, 47);

        addItem(6, 7, 42, 32);
        addItem(5, 6, 42, 32);

        // language items
        for (int i = 0; i < 6; i++)
        {
            addItem(60 + i, i, 43, 32);
        }

        addItem(30, 20, 127, -1);
        addItem(-12, 13, 127, -1);
        addItem(-125, 22, 127, -1);
        addItem(-126, 23, 127, -1);
        addItem(-47, 37, 127, -1);

        addItem(6, 7, 12, 127);
        addItem(5, 6, 12, 127);
        addItem(35, 25, 126, 127);
        addItem(36, 26, 126, 127);
        addItem(49, 173, 126, 127);
        addItem(38, 28, 125, 127);
        addItem(39, 29, 125, 127);
        addItem(40, 30, 125, 127);

        addItem(73, 149, 71, -1);
        addItem(74, 150, 71, -1);
        addItem(75, 148, 71, -1);
        addItem(76, 18, 72, -1);
        addItem(77, 150, 72, -1);

        addItem(99, 1, 98, -1);

        addItem(91, 178, 90, -1); // PRIVACY
        addItem(92, 177, 90, -1); // PRIVACY OK

        addItem(5, 6, 88, 31);
        addItem(6, 7, 88, 31);

        addItem(95, 181, 93, -1); // Hint
        addItem(2, 2, 93, -1);

        addItem(95, 181, 94, -1); // Shuffle
        addItem(2, 2, 94, -1);

        addItem(95, 184, 96, -1); // Extra Hint
        addItem(2, 2, 96, -1);

        // show() runs before the text is prepared. Menu 98 returns early below, skipping the
        // textId lookup.
        show();

        // text shown above the items
        int textId = -1;
        if (menuType == 11)
        {
            textId = 125;
        }
        if (menuType == 12)
        {
            textId = 126;
        }
        if (menuType == 42)
        {
            textId = 127;
        }
        if (menuType == 124)
        {
            textId = 128;
        }
        if (menuType == 123)
        {
            textId = 129;
        }
        if (menuType == 72)
        {
            textId = 147;
        }
        if (menuType == 93)
        {
            // Parameters are queued before each format call, so their order has to match what
            // strings 179 and 180 expect.
            Strings.addParam(Strings.get(17));
            Strings.addParam("3");
            String str = Strings.format(179);
            Strings.addParam("5");
            strings = Common.splitString(str + "\n" + Strings.format(180), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }
        if (menuType == 94)
        {

            Strings.addParam(Strings.get(15));
            Strings.addParam("1");            
            String str = Strings.format(179);
            Strings.addParam("3");
            strings = Common.splitString(str + "\n" + Strings.format(180), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }
        if (menuType == 90)
        {
            textId = 176;
        }

        if (menuType == 98)
        {
            strings = Common.splitString(Strings.get(185), CoolFont.TEXT_CONSENT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
            // The consent text uses its own font, and draw and getPos measure it with that same
            // font.
            return;
        }
        if (menuType == 88)
        {
            textId = 174;
        }
        if (textId >= 0)
        {
            strings = Common.splitString(Strings.get(textId), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }
        if (menuType == 71)
        {
            Strings.addParam("Mahjong II");
            Strings.addParam("Google Play");
            strings = Common.splitString(Strings.format(145), CoolFont.TEXT, Screen.width - (App.Target.Menu_Offset_X * 2), null);
        }

    }

    public int getCurrentMenuType()
    {
        return menuType;
    }

    /**
     * Builds one row of the menu table. Every call runs the caption logic, even for rows of other
     * screens, so the caption can come from whichever row opens the current menu: a row whose
     * absolute type equals menuType supplies its string as the caption.
     */
    void addItem(int itemType, int stringId, int screen, int parentMenuType)
    {
        int id = stringId;

        if (menuType == 47)
        {
            caption = null;
            // Building the main menu hides the game screen.
            game.visible = false;
        }
        else if (menuType == 124)
        {
            caption = Strings.get(21);
        }
        else if (menuType == 127)
        {
            caption = Strings.get(38);
        }
        else if (menuType == 11)
        {
            caption = Strings.get(12);
        }
        else if (menuType == 88)
        {
            // The caption follows the mode. Strings 34, 35, 36 and 169 match the rows for modes 0,
            // 1, 2 and 4 in menu 31.
            switch (gamemode)
            {
                case 0:
                    caption = Strings.get(34);
                    break;
                case 1:
                    caption = Strings.get(35);
                    break;
                case 2:
                    caption = Strings.get(36);
                    break;
                case 4:
                    caption = Strings.get(169);
                    break;
            }
        }
        else if (menuType == Math.abs(itemType))
        {
            caption = Strings.get(id);
        }

        // only items belonging to the current menu are added
        if (screen != menuType) return;

        // Any row of type 5, 6 or 95 marks this screen as a question menu.
        if (itemType == 5 || itemType == 6 || itemType==95)
        {
            questionMenu = true;
        }
        int[] item = new int[3];

        item[ITEM_TYPE] = itemType;
        item[ITEM_IDS] = id;
        item[Menu.ITEM_MENU_TYPE] = screen;
        // The parent is taken from the last matching row, so all rows of one screen must list the
        // same parent or the Back target changes.
        menuTypeParent = parentMenuType;

        // This highlights the row that led here. For example, Back from menu 32 calls init(47,
        // 32), which selects row -32 in menu 47.
        if (startCmd == Math.abs(itemType))
        {
            position = items.size();
        }
        items.addElement(item);
    }

    public void RemoveUnlockButton()
    {
        // Rebuilds the main menu only while it is the one showing.
        if (menuType == 47) init(47);
    }

    @Override
    public void draw(Graphics g)
    {

        // Language fonts are used for any language other than 0, and always on the language list.
        int loc_size = Settings.language != 0 ? 1 : 0;

        if (menuType == 43)
        {
            loc_size = 1;
        }
        drawMenuBackground(g);


        if (menuType == 47)
        {
            g.drawImage(Images.get(R.drawable.google_1), Screen.width / 5, Screen.height - softButtons.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        }

        drawCaption(g, caption);

        drawNotification(g);



        int itemsHeight = CoolFont.MENU.getHeight() + App.Target.MENU_ITEMS_HEIGHT_EXTRA;
        int itemsTotalHeight = items.size() * itemsHeight;
        int itemsStartY = ((Screen.height - itemsTotalHeight) / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0);
        int itemsX = (Screen.width / 2);

        g.setColor(0xFFFFFF);



        if (strings != null)
        {
            int H = (App.Target.Menu_Top) + (MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0);



            if (menuType == 98)
            {
                for (int i = 0; i < strings.length; i++)
                {
                    CoolFont.TEXT_CONSENT.drawString(g, strings[i], itemsX, H, Graphics.HCENTER | Graphics.TOP);
                    // When locked, the line spacing shrinks to 4/5 except for size indexes 1 and 4
                    // and language 5. For example, a 30 px font gives 24 px lines. getPos repeats
                    // this rule.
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
            // Together with the half step below, this puts the first row centre a full itemsHeight
            // under the text. getPos assumes this offset.
            itemsStartY = H + (itemsHeight / 2);

        }


        itemsStartY += itemsHeight / 2;
        if (menuType == 123)
        {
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

                    // The arrow offset is measured with the same font the row was drawn with, so
                    // the arrows sit at the text edges.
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

    String getItemText(int[] item)
    {
        String res = "";
        int type = item[0];
        // Types 60 to 66 are language rows. Their id is a language index, not a string id.
        if (!(type < SPR_MENU_ITEM || type > SPR_MENU_ITEM + 6))//languages
        {
            return Strings.getLangName(item[1]);
        }
        else
        {
            res += Strings.get(item[1]);
            // These toggle rows append an on or off label from flags 0, 3, 4 and 5, the same flags
            // that cases 38 to 41 flip.
            if (type == 38) res += " " + Strings.get(Settings.hasFlag(0) ? 41 : 42);
            if (type == 39) res += " " + Strings.get(Settings.hasFlag(3) ? 41 : 42);
            if (type == 40) res += " " + Strings.get(Settings.hasFlag(4) ? 41 : 42);
            if (type == 41) res += " " + Strings.get(Settings.hasFlag(5) ? 41 : 42);
        }
        return res;
    }

    @Override
    public boolean command(int commandId)
    {
        // position must index an existing row. An empty row list throws here, before any command
        // is handled.
        int[] item = items.elementAt(position);

        switch (commandId)
        {
            default:
            {
                break;
            }
            case 2:
            {
                Log.d("Mahjong", "CMD BACK");
                // Pause and rewarded-video menus resume the game. Other menus with a parent go back
                // to it with the row that opened them highlighted; the others stay.
                if (menuType == 127
                        || menuType == 93 || menuType == 94)
                {
                    hide();
                    game.continueGame();
                }
                else if (menuType == 123)
                {
                    menu.init(47, -1);
                }
                else if (menuType == 124)
                {
                    // Returning from menu 124 highlights row 31 in the main menu.
                    menu.init(47, 31);
                }
                else if (menuTypeParent >= 0 && menuTypeParent != 122)
                {
                    init(menuTypeParent, menuType);
                }

                return true;
            }
            case 3:
            {
                if (item != null)
                {
                    int type = item[ITEM_TYPE];

                    // A negative type opens submenu -type instead of running a command.
                    if (type < 0)
                    {
                        if (Math.abs(item[ITEM_TYPE]) == 31)
                        {
                            // The game-mode menu opens with the current mode's row selected. For
                            // example, mode 4 gives 48, the endless row, and mode 1 gives 45.
                            init(31, game.mode + 44);
                        }
                        else
                        {
                            init(-item[ITEM_TYPE], -1);
                        }

                        return true;
                    }
                }

                // Type 3 is excluded because dispatching it would call this case again without
                // end.
                if (item != null && item[ITEM_TYPE] != 3)
                {
                    return command(item[ITEM_TYPE]);
                }

                return true;
            }
            case 5:
            {
                if (menuType == 123)
                {
                    Settings.setFlag(0);
                    Sounds.play(Target.SND_SOUND);
                    menu.init(47, -1);
                }
                else if (menuType == 11)
                {
                    Screen.kill();
                }
                else if (menuType == 42)
                {
                    // Erases the settings and the saves for modes 0, 1, 2 and 4, then goes Back to
                    // the parent menu.
                    Settings.resetGame();
                    game.hide();
                    Game.level = 0;
                    game.mode = 0;
                    game.state = 0;
                    Settings.eraseGameSave(0);
                    Settings.eraseGameSave(2);
                    Settings.eraseGameSave(1);
                    Settings.eraseGameSave(4);
                    Settings.save();
                    command(2);
                }
                else if (menuType == 12)
                {
                    Log.d("Mahjong", "Restart!!");
                    game.restart();
                    visible = false;
                }
                else if (menuType == 124)
                {
                    Log.d("Mahjong", "menuType == Const.CMD_NEW_GAME");
                    game.state = 0;
                    menu.init(31, -1);
                }
                else if (menuType == 88)
                {
                    Log.d("Mahjong", "menuType==Const.CMD_CONTINUE_MENU");
                    visible = false;
                    Log.d("Mahjong", gamemode + " ");
                    // Endless mode with no save starts a fresh endless game and does not load
                    // anything.
                    if (gamemode == 4 && !Settings.gameSaveExists(4))
                    {
                        Log.d("Mahjong", "gamemode == Game.MODE_ENDLESS && !Settings.gameSaveExists(Game.MODE_ENDLESS)");
                        game.startEndless();
                        hide();
                        return true;
                    }
                    Settings.load_game(gamemode);
                    game.continueGame();
                }
                return true;
            }
            case 6:
            {

                if (menuType == 88)
                {
                    Log.d("Mahjong", "gamemode: " + gamemode);

                    // Choosing a new game drops the save for the current mode first.
                    Settings.eraseGameSave(gamemode);

                    if (gamemode != 4)
                    {
                        game.startSelectLevel(gamemode);
                        hide();

                        return true;
                    }
                    else
                    {
                        // For endless mode this resets the tower count and then falls through to
                        // command(5). Menu 88 then finds no save and starts a fresh endless game.
                        Game.endless_tower_number = 0;
                    }
                }

                if (menuType == 12)
                {
                    visible = false;
                    game.continueGame();
                    return true;
                }
                // No on the Exit, Reset, Sound and New game questions goes back, as Back does.
                if (menuType == 42 || menuType == 11 || menuType == 123 || menuType == 124)
                {
                    return command(2);
                }
                // Other menus treat this answer the same as answer 5.
                return command(5);
            }
            case 30:
            {
                visible = false;
                game.continueGame();
                return true;
            }
            case 31:
            {
                Log.d("Mahjong", "case Const.CMD_START_GAME:");

                init(31, -1);

                return true;

            }
            case 48:
            {
                // The continue-or-new question appears when an endless save exists or a tower
                // count is already in progress.
                if (Settings.gameSaveExists(4)
                        || Game.endless_tower_number > 0)
                {
                    gamemode = 4;
                    init(88, -1);

                }
                else
                {
                    game.startEndless();
                    hide();
                }
                return true;

            }
            case 49:
            {
                App.activity.contact_us();
                return true;
            }
            case 11:
            {
                Screen.kill();
                return true;
            }
            case 18:
            {
                App.activity.Purchase();
                return true;
            }
            case 82:
            {
                return true;
            }
            case 83:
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
                // The flags are set before startSignIn so that the sign-in result can tell which
                // menu started it. Case 79 sets them the other way round.
                App.activity.showMenu = false;
                App.activity.showMPMenu = true;
                App.activity.startSignIn();
                return true;
            }
            case 84:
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
            case 85:
            {
                if (App.activity.isSignedIn())
                {
                    init(85);
                }
                else
                {
                    App.activity.showMenu = false;
                    App.activity.showMPMenu = true;
                    App.activity.startSignIn();

                }
                return true;
            }
            case 86:
            case 87:
            {                
                return true;
            }
            case 91:
            {
                App.openPrivacy();
                return true;
            }
            case 92:
            {

                App.activity.privacyPolicyChecked();
                App.activity.startAds();
                init(47, -1);
                return true;
            }
            case 99:
            {
                App.getActivity().showConsentFormInner();
                init(47, -1);
                break;
            }
            case 34:
            {
                try
                {
                    String versionName = App.activity.getPackageManager().getPackageInfo(App.activity.getPackageName(), 0).versionName;
                    // The version parameter is skipped if the lookup fails. The width check then
                    // picks string 46 when it fits within the screen width minus 32, otherwise 47.
                    Strings.addParam(versionName);
                }
                catch (Exception e1)
                {
                }

                Strings.addParam(Strings.get(CoolFont.TEXT.stringWidth(Strings.get(46)) <= Screen.width - 32 ? 46 : 47));
                Text.init(Strings.get(24), Strings.format(45).replace("2022", "2025").replace("studioone", "studiotwo").replace("Studio One", "Studio Two"));

                return true;
            }
            case 35:

            {
                Text.init(Strings.get(25), Strings.get(43));
                return true;
            }
            case 36:

            {
                Text.init(Strings.get(26), Strings.get(44));
                return true;
            }
            case 38:
            {
                Sounds.stop();
                // Sound is stopped before the toggle and the confirmation sound is played after
                // it. Unlike flags 3, 4 and 5, this change is not saved here.
                Settings.xorFlag(0);
                Sounds.play(Target.SND_SOUND);
                return true;
            }
            case 39:
            {
                Settings.xorFlag(3);
                Settings.save();
                return true;
            }
            case 40:
            {
                Settings.xorFlag(4);
                Settings.save();
                return true;
            }
            case 41:
            {
                Settings.xorFlag(5);
                Settings.save();
                return true;
            }
            case 43:
            {
                // Opens the language list with the current language highlighted, because its row
                // type is 60 plus the language index.
                init(43, Settings.language + 60);
                return true;
            }
            case 44:
            case 45:
            case 46:
            {
                // Maps 44, 45 and 46 to modes 0, 1 and 2. For example, 45 gives mode 1. A saved
                // game leads to the continue-or-new menu 88.
                int mode = commandId - 44;
                if (Settings.gameSaveExists(mode))
                {
                    gamemode = mode;
                    init(88, -1);

                }
                else
                {

                    game.startSelectLevel(mode);
                    hide();
                }
                return true;
            }
            case 73:
            {
                game.WinCount++;
                App.openReview();
                hide();         // Hide Pause menu 
                game.show();    // Show Game
                break;
            }
            case 74:
            {
                game.WinCount++;
                hide();         // Hide Pause menu 
                game.show();	// Show Game
                break;
            }
            case 75:
            {
                // The zero is saved before the increment, so WinCount ends at 1 in memory.
                game.WinCount = 0;
                Settings.save();
                game.WinCount++;
                hide();
                game.show();
                break;
            }
            case 77:
            {
                hide();        // Hide Pause menu 
                game.show();     // Show Game

                break;
            }
            case 78:
            {
                App.activity.showLeaderboards();
                return true;
            }
            case 79:
            {
                if (App.activity.isSignedIn())
                {
                    init(998);
                }
                else
                {
                    App.activity.showMenu = true;
                    App.activity.showMPMenu = false;
                    App.activity.startSignIn();
                }
                return true;
            }
            case 80:
            {
                App.activity.showAchievements();
                return true;
            }
            case 51:
            {
                App.openMoreGames();
                break;
            }
            case 95:
            {
                // The network check runs before the video-loaded check, so with no connection the
                // offline message is shown even if a video is loaded.
                if (!App.activity.isNetworkConnected())
                {
                    Log.i("Mahjong", "No Connection");
                    Text.init(Strings.get(130), Strings.get(182));
                }
                else if (!App.activity.videoLoaded)
                {
                    Log.i("Mahjong", "Not loaded");
                    Text.init(Strings.get(130), Strings.get(183));
                }
                else
                {
                    if (menuType == 93)
                    {
                        Log.i("Mahjong", "Watch Video (hint)");
                        App.activity.watchVideoHint();
                    }
                    else if (menuType == 94)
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
        if (commandId >= 60 && commandId <= 60 + 6)
        {
            // Fonts and strings are reloaded only when the language actually changes. Back is
            // taken either way, returning to menu 32.
            if (Settings.language != (byte) (commandId - 60))
            {
                Settings.language = (byte) (commandId - 60);
                CoolFont.changelang();
                Strings.load();
                softButtons.mask = 0;
            }

            return command(2);
        }

        return true;
    }

    @Override
    public boolean tickKeys()
    {

        switch (Screen.actionAll)
        {
            case 4:
            {

                // Moves the selection by one, with the row count passed as the bound.
                position = Common.decRound(position, items.size());
            }
            break;
            case 8:
            {

                position = Common.incRound(position, items.size());
            }
            break;
        }

        return true;
    }

    @Override
    public int getSoftButtons()
    {
        softButtons.DontDraw = true;

        if (menuType == 123)
        {
            return 8;
        }
        if (menuType == 47)
        {
            return 2056;
        }
        if (menuType == 98 || menuType == 90)
        {
            return 2056;
        }
        // Menus without a parent, other than the in-game ones, get 8. Every other menu gets 12.
        if (menuTypeParent < 0 && menuType != 127 && menuType != 93 && menuType != 94)
        {
            return 8;
        }
        else
        {
            return 12;
        }
    }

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

    @Override
    public boolean pointerReleased(int x, int y)
    {
        // On menu 47, a release in the left half of the soft-button strip acts as command 79.
        if (y >= (Screen.height - softButtons.getHeight()) && x < Screen.width2 && menuType == 47)
        {
            command(79);
            return true;
        }
        try
        {
            int p = getPos(x, y);
            if (p == position)
            {
                // Only a release on the row already selected by press or drag activates it, so
                // dragging off the row cancels the tap.
                command(3);
                return true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }

    private int getPos(int x, int y)
    {

        if (menuType == 123)
        {
            if (y > ((App.Target.SCREEN_HEIGHT / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0)) - (App.Target.IMG_SOUND_OFF_HEIGHT / 2)
                    && y < ((App.Target.SCREEN_HEIGHT / 2) + App.Target.Menu_Offset_Y + (MIDlet.isLocked() ? App.Target.Menu_Offset_Ad_DY : 0)) + (App.Target.IMG_SOUND_OFF_HEIGHT / 2)
                    && x > App.Target.Menu_Offset_X
                    && x < App.Target.SCREEN_WIDTH - App.Target.Menu_Offset_X)
            {

                // The left half maps to row 0 and the right half to row 1, which are the first two
                // rows added for menu 123, in that order.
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

            if (menuType == 98)
            {
                // This must use the same line-height rule as the text loop in draw, or taps miss
                // the rows that are drawn.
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
            // Each row is a band of one itemsHeight, and both ends are inclusive, so a y on a
            // shared edge selects the earlier row. The band is centred on the point where draw
            // places the row. For example, with the text ending at H = 300 and itemsHeight = 40,
            // the first band is 320..360 and draw centres that row at 340.
            if (x >= 30 && y >= itemsStartY
                    && y <= itemsStartY + itemsHeight)
            {
                return i;
            }
            itemsStartY += itemsHeight;
        }
        return -1;
    }

    public void drawMenuBackground(Graphics g)
    {
        // The plain background is used only when there is no caption, and not for size index 5
        // while locked.
        if (caption == null && (App.Target.SizeIndex != 5 || !MIDlet.isLocked()))
        {
            g.drawImage(Images.get(Target.IMG_MENU), 0, MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0, Graphics.LEFT | Graphics.TOP);
        }
        else
        {
            g.drawImage(Images.get(Target.IMG_MENU_2), 0, MIDlet.isLocked() ? App.Target.Menu_Background_Ad_DY : 0, Graphics.LEFT | Graphics.TOP);
        }
    }

    public void rewardedHint()
    {
        // A rewarded hint sets the free hint count to 3.
        Settings.freeHintNumber = 3;
    }

    public void rewardedShuffle()
    {
        Settings.freeShuffleNumber = 0;
        // If the shuffle fails, the level is restarted instead.
        if (!game.shuffle())
        {
            game.restart();
        }
    }

    public void rewardedVideoClosed()
    {
        // Closing the video returns to the game and unpauses it.
        visible = false;
        game.visible = true;
        Game.paused = false;
    }

    @Override
    public void tick()
    {
    }

    public void initPublicity()
    {

    }

}
