/*
 * Keeps every live screen layer in one static list sorted by type and drives the layers each
 * frame. tickAll walks the list from the top (highest type) down, so upper layers get first claim
 * on keys, commands and pointer events, and then it picks the soft-button mask. drawAll paints
 * upward from the topmost visible full-screen layer. Building an object registers it; kill removes
 * it, clears the matching static reference and calls touch to refresh the soft buttons. Subclasses
 * override the empty tick, draw, input and getSoftButtons hooks. drawCaption and drawNotification
 * slide shared panels in steps of 10 percent per call, using static state that showMPNotification
 * and closeMPNotification set.
 */
package com.galsatix.mahjong2.free;

import java.util.Vector;

public class ScreenObject {

    public static Game game;
    public static Menu menu;

    /**
     * Type codes also set the stacking order. The list is sorted ascending by type, so a higher
     * code sits above the others and is ticked first.
     */
    static final int SO_GAME = 0;
    static final int SO_MAGIC = 1;
    static final int SO_MENU = 2;
    static final int SO_HELP = 3;
    static final int SO_SPLASH = 4;
    static final int SO_DIALOG = 5;
    static final int SO_SOFTBUTTONS = 9;

    public static Splash splash;

    public static SoftButtons softButtons;
    /**
     * The constructor sets this for every type except SO_SOFTBUTTONS and SO_MAGIC. drawAll draws
     * nothing below the topmost visible full-screen layer.
     */
    public boolean fullScreen;
    public int type;
    public boolean visible;

    /**
     * How far the caption panel has slid in, from 0 to 100 in steps of 10. All objects share it,
     * and drawCaption resets it to 0 when given a null caption.
     */
    public static int CaptionShownPercent;
    public static Magic magic;
    public static Game mpgame;
    /**
     * isNotify says the invite panel should be showing. NotificationShownPercent is how far it has
     * slid in. startNotification is the System.currentTimeMillis() stamp from which
     * NotificationDuration, in milliseconds, is measured.
     */
    public static boolean isNotify;
    static int NotificationShownPercent;
    static long startNotification;
    static int NotificationDuration = 10000;
    static String usernameInviter;
    /**
     * Holds all live layers, ascending by type. The first constructor call creates it, so the
     * static methods that index it assume at least one object has been built.
     */
    public static Vector list = null;

    ScreenObject(int type) {
        fullScreen = type != SO_SOFTBUTTONS && type != SO_MAGIC;
        this.type = type;
        visible = true;
        if (list == null) {
            list = new Vector();
        }
        // Inserts before the first entry with a larger type, so entries of equal type keep
        // creation order and the newest comes last among them; e.g. adding type 2 to [0, 1, 9]
        // gives [0, 1, 2, 9].
        for (int i = 0; i < list.size(); i++) {
            if (type < ((ScreenObject) list.elementAt(i)).type) {
                list.insertElementAt(this, i);
                return;
            }
        }
        // The notification reset below runs only when the object is appended at the end, because
        // the insertion path returns early.
        list.addElement(this);
        NotificationShownPercent = 0;
        usernameInviter = "Username";

    }


    public int drawCaption(Graphics g, String caption) {
        if (caption == null) {
            CaptionShownPercent = 0;
            return 0;
        }
        final int width = Screen.width - 32;
        if (g != null) {
            // The y offset is (percent - 100) * height / 100. At 0 the panel sits one full height
            // above the screen and at 100 it sits at y = 0; e.g. height 60 and percent 30 give
            // -42.
            g.drawImage(Images.get(Target.IMG_TOP_PANEL), 0, (CaptionShownPercent - 100) * App.Target.IMG_TOP_PANEL_HEIGHT / 100, Graphics.TOP | Graphics.LEFT);
            g.setColor(0xffffff);

            // Text appears only once the panel is fully in, and each earlier call adds 10, so the
            // slide takes ten drawn frames. With g null, neither happens and only the height is
            // returned.
            if (CaptionShownPercent == 100) {
                CoolFont.CAPTION.drawString(g, caption,
                        31 + width / 2, App.Target.IMG_TOP_PANEL_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                CaptionShownPercent += 10;
            }
        }
        return (App.Target.IMG_TOP_PANEL_HEIGHT);
    }

    public int drawNotification(Graphics g) {
        // Both this step and the timeout step below can subtract 10 in the same call, and a partly
        // shown panel adds 10 back while drawing. So a closed or expired panel loses a net 10 per
        // drawn frame; at 0 it drops to -10 and is pushed back to 0.
        if (!isNotify && NotificationShownPercent > 0) {
            NotificationShownPercent -= 10;
        }
        // closeMPNotification sets startNotification to 0, so after it this test always passes and
        // isNotify stays false.
        if (System.currentTimeMillis() - startNotification > NotificationDuration) {
            isNotify = false;
            NotificationShownPercent -= 10;
        }

        final int width = Screen.width - 32;
        if (g != null) {
            g.drawImage(Images.get(Target.IMG_BOTTOM_PANEL), 0, (NotificationShownPercent - 100) * App.Target.IMG_BOTTOM_PANEL_HEIGHT / 100, Graphics.TOP | Graphics.LEFT);

            // The name, the invite line and the buttons are drawn only at full extension. The play
            // and close icons sit at two thirds and nine tenths of the width (plus the 31-pixel
            // margin), three quarters of the way down the top-panel height.
            if (NotificationShownPercent == 100) {
                CoolFont.CAPTION.drawString(g, usernameInviter,
                        31 + width / 4, App.Target.IMG_TOP_PANEL_HEIGHT / 2, Graphics.HCENTER | Graphics.VCENTER);

                // For language 5, the value Settings.load assigns for a "ru" locale, a fixed
                // literal is drawn instead of the string-table entry.
                if (Settings.language == 5) {
                    CoolFont.CAPTION.drawString(g, "invites you",
                            31 + width / 4, App.Target.IMG_TOP_PANEL_HEIGHT, Graphics.HCENTER | Graphics.VCENTER);

                } else {
                    CoolFont.CAPTION.drawString(g, Strings.get(ConstStrings.IDS_INVITE_MESSAGE),
                            31 + width / 4, App.Target.IMG_TOP_PANEL_HEIGHT, Graphics.HCENTER | Graphics.VCENTER);
                }

                g.drawImage(Images.get(Target.IMG_LEFT_BUTTON), 31 + width * 2 / 3, Math.round(App.Target.IMG_TOP_PANEL_HEIGHT * .75f), Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(Images.get(Target.IMG_SOFT_PLAY), 31 + width * 2 / 3, Math.round(App.Target.IMG_TOP_PANEL_HEIGHT * .75f), Graphics.HCENTER | Graphics.VCENTER);

                g.drawImage(Images.get(Target.IMG_CLOSE), 31 + width * 9 / 10, Math.round(App.Target.IMG_TOP_PANEL_HEIGHT * .75f), Graphics.HCENTER | Graphics.VCENTER);


            } else {
                NotificationShownPercent += 10;
            }
        }
        return (App.Target.IMG_TOP_PANEL_HEIGHT);
    }


    /**
     * Starts the invite by recording the name to draw and restarting the NotificationDuration
     * timer. drawNotification then slides the panel in over the next ten drawn frames.
     */
    public static void showMPNotification(String username) {
        usernameInviter = username;
        isNotify = true;
        startNotification = System.currentTimeMillis();
    }

    public static void closeMPNotification() {
        isNotify = false;
        startNotification = 0;
    }

    /**
     * VALUE_NONE is the no-soft-buttons value that tickAll and touch skip over.
     */
    public int getSoftButtons() {
        // This default also tells the shared softButtons object not to draw. A visible layer that
        // does not override it therefore hides the buttons whenever the soft-button search reaches
        // it.
        softButtons.DontDraw = true;
        return ConstApplication.VALUE_NONE;
    }

    public static void drawAll(Graphics g) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // The first pass walks down from the top to index 1, looking for the topmost visible
        // full-screen layer, and stops at 0 if there is none. E.g. with [GAME, MAGIC, MENU,
        // SOFTBUTTONS] all visible it starts at MENU; if MENU is hidden it starts at GAME.
        int i = list.size() - 1;
        while (i > 0) {
            ScreenObject so = (ScreenObject) list.elementAt(i);
            if ((so.visible) && (so.fullScreen)) {
                break;
            }
            i--;
        }
        // The second pass draws bottom-up so higher types paint over lower ones; hidden layers in
        // the range are skipped.
        while (i < list.size()) {
            ScreenObject so = (ScreenObject) list.elementAt(i);
            if (so.visible) {
                so.draw(g);
            }
            i++;
        }
    }

    public void kill() {
        if (list != null) {
            list.removeElement(this);
        }

        // Only the game, menu, splash and softButtons statics are cleared; other types leave every
        // static reference untouched.
        switch (type) {
            case SO_GAME:
                game = null;
                break;
            case SO_MENU:
                menu = null;
                break;
            case SO_SPLASH:
                splash = null;
                break;
            case SO_SOFTBUTTONS:
                softButtons = null;
                break;
        }

        // Recomputes the soft buttons from the remaining layers now that this one is gone.
        touch();
    }

    /**
     * Visibility gates drawing, ticking, input and the soft-button search. A hidden object stays
     * in the list.
     */
    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    /**
     * Runs once per frame, from the topmost layer down. Every visible layer ticks, but keys,
     * commands and pointer events go to the first layer that claims them. A claimed pointer
     * coordinate is set to -1 and pointerAction is cleared, so lower layers get no more pointer
     * events that frame. Any exception ends the pass without propagating.
     */
    public static void tickAll() {
        try {
            boolean keytick = false;
            boolean commandTaken = false;
            int i = list.size() - 1;
            while (i >= 0) {
                ScreenObject so = (ScreenObject) list.elementAt(i);
                if (so.visible) {
                    so.tick();

                    // --------------- KEYBOARD ---------------
                    if (!keytick) {
                        // Once a layer returns true, the layers below it no longer get tickKeys
                        // this frame.
                        keytick = so.tickKeys();
                    }
                    // Screen.cmd is not cleared here, so each visible layer is offered it until
                    // one returns true.
                    if (!commandTaken && (Screen.cmd != ConstApplication.VALUE_NONE)) {
                        commandTaken = so.command(Screen.cmd);
                    }

                    if (Screen.pointerAction) {


                        // A coordinate of -1 marks the event as absent or already consumed.
                        if (Screen.pointerPressedX >= 0) {
                            if (so.pointerPressed(Screen.pointerPressedX, Screen.pointerPressedY)) {

                                Screen.pointerAction = false;
                                Screen.pointerPressedX = -1;
                            }
                        }

                        if (Screen.pointerDraggedX >= 0) {
                            if (so.pointerDragged(Screen.pointerDraggedX, Screen.pointerDraggedY)) {

                                Screen.pointerAction = false;
                                Screen.pointerDraggedX = -1;
                            }
                        }

                        if (Screen.pointerReleasedX >= 0) {
                            if (so.pointerReleased(Screen.pointerReleasedX, Screen.pointerReleasedY)) {

                                // Close test for the invite panel, applied only after a layer
                                // accepted the release. A release within the top-panel height in
                                // the rightmost fifth of the screen closes the panel, e.g. x 700
                                // on an 800-wide screen, since 700 > 640.
                                if
                                        (ScreenObject.isNotify && Screen.pointerReleasedY <= App.Target.IMG_TOP_PANEL_HEIGHT) {
                                    if (Screen.pointerReleasedX > Screen.width * 0.8) {
                                        ScreenObject.closeMPNotification();
                                    } else if (Screen.pointerReleasedX > Screen.width / 2) {
                                    }
                                }
                                Screen.pointerAction = false;
                                Screen.pointerReleasedX = -1;
                            }
                        }
                    }
                }
                i--;
            }

            // ----------------- SOFTBUTTONS ----------------
            if (softButtons != null) {
                // Starts one below the top entry, skipping the last element, which is the
                // soft-buttons layer whenever it has the highest type. The first visible layer
                // below that returns a mask sets the buttons.
                i = list.size() - 2;
                while (i >= 0) {
                    ScreenObject so = (ScreenObject) list.elementAt(i);
                    if (so.visible) {
                        int mask = so.getSoftButtons();
                        if (mask != ConstApplication.VALUE_NONE) {
                            softButtons.set(mask);
                            break;
                        }
                    }
                    i--;
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Works like the soft-button step of tickAll but starts from the very top entry, then clears
     * pending keys with Screen.resetKeyboard. It returns before resetting keys when there is no
     * soft-buttons layer.
     */
    public static void touch() {

        if (softButtons == null) {
            return;
        }

        int i = list.size() - 1;
        while (i >= 0) {
            ScreenObject so = (ScreenObject) list.elementAt(i);
            if (so.visible) {
                int mask = so.getSoftButtons();
                if (mask != ConstApplication.VALUE_NONE) {
                    softButtons.set(mask);
                    break;
                }
            }
            i--;
        }
        Screen.resetKeyboard();
    }

    /**
     * The default hooks do nothing. The input hooks return false, meaning the event was not
     * consumed, so it passes to the next layer down.
     */
    public void tick() {
    }

    public boolean tickKeys() {
        return false;
    }

    public void draw(Graphics g) {
    }

    public boolean pointerDragged(int x, int y) {
        return false;
    }

    public boolean pointerPressed(int x, int y) {
        return false;
    }

    public boolean pointerReleased(int x, int y) {
        return false;
    }

    public boolean command(int cmd) {
        return false;
    }

    /**
     * Searches from the top, so among equal types the newest object is returned, or null if none
     * matches.
     */
    public static ScreenObject find(int type) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ScreenObject so = (ScreenObject) list.elementAt(i);
            if (so.type == type) {
                return so;
            }
        }
        return null;
    }

}
