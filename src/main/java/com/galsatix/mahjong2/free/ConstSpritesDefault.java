/*
 * Supplies zero defaults for two panel constants; ConstSprites hides SPR_PANEL_MENU with 60.
 */
package com.galsatix.mahjong2.free;

public interface ConstSpritesDefault
{
    int SPR_PANEL_MENU = 0;
    int SPR_PANEL_MENU_HEIGHT = 0;
}
