/*
 * Runs one stacked tile-matching board screen. It covers level selection with a sliding preview,
 * animated placing of dice, play with selection, hints, shuffles and flying removal, and the
 * end-of-game messages, for the classic, timed, challenge, endless and multiplayer modes. The
 * board lives in levelData as floors × rows × columns bytes: non-negative values are dice types
 * and negative values mark empty or not-yet-typed slots. A level resource gives the slot shape,
 * shake and ishake choose types plus a placement order (puts) that can be cleared pair by pair,
 * and putNextDice replays that order in STATE_START before play begins. tick advances the state
 * each frame, while command and the key and pointer handlers change it on input. draw computes the
 * layout fields (gameLeft2, gameTop2, gameHeight and the rest) that hit testing, flies and hints
 * reuse later.
 */
package com.galsatix.mahjong2.free;

import android.content.Context;
import android.util.Log;
import android.view.WindowManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

/**
 * Holds the static level choices that every instance shares, plus per-board fields that draw, tick
 * and the input handlers all read and write.
 */
class Game extends ScreenObject
{
	/**
	 * command adds mode to ConstApplication.CMD_CLASSIC when going back to the menu, so these
	 * values must stay in step with the order of those command ids; save also writes mode as a
	 * single byte.
	 */
	static final int MODE_CLASSIC = 0;
	static final int MODE_TIME = 1;
	static final int MODE_CHALLENGE = 2;
	static final int MODE_MULTIPLAYER = 3;
	static final int MODE_ENDLESS = 4;
	
	/**
	 * save writes state as one byte and load restores it directly, so any new state value must fit
	 * a signed byte.
	 */
	static final int STATE_NONE = 0;
	static final int STATE_SELECT_LEVEL = 1;
	static final int STATE_START = 2;
	static final int STATE_PLAY = 3;
	static final int STATE_WIN = 4;
	static final int STATE_LOSE = 5;
	static final int STATE_TUTORIAL = 7;
	static final int STATE_PENALTY = 8;
	static final int STATE_WAITING_REMATCH = 9;
	static final int STATE_OBTAINED_REMATCH = 10;
	static final int STATE_ENDLESS_NEXT_LEVEL = 11;

	static final int BUTTON_NONE = 0;
	static final int BUTTON_ARROW_LEFT = 1;
	static final int BUTTON_ARROW_RIGHT = 2;
	static final int BUTTON_HINT = 3;
	
	/**
	 * Negative values mark non-dice cells in levelData, and their order matters: isTruePlace
	 * treats values below DICE_TEMP as "empty or untyped" and values of -1 and up as "holding or
	 * reserving a dice".
	 */
	static final int DICE_NONE = -2;
	static final int DICE_TEMP = -1;
	static final int DICE_UNDEFINED = -3;
	
	/**
	 * Set to false by a horizontal drag in level selection so that the matching release does not
	 * also start the level; pointerReleased sets it back.
	 */
	boolean HandleClick = true;
	public static boolean paused;
	/**
	 * level is the current tower index, 0 to 48; the per-mode copies remember the last choice per
	 * mode, and a negative value means not chosen yet, as startSelectLevel reads it.
	 */
	static int level;
	static int level_classic;
	static int level_challenge;
	static int level_timed;
	/**
	 * Counts towers in endless mode; startEndless raises it to at least 1 and each finished or
	 * abandoned tower increments it.
	 */
	static int endless_tower_number;
	/**
	 * Two ints per ground cell: at 2p the type of the column's top dice if it can be selected,
	 * otherwise DICE_NONE, and at 2p+1 the index of that top floor, or -1 for an empty column.
	 */
	int[] canSelectArray;
	/**
	 * Cell at floor z, row y and column x is at z*floorSize + y*levelWidth + x, the same formula
	 * pos() uses.
	 */
	byte[] levelData;
	/**
	 * The previous level's slots, kept only so that draw can slide them out during a level change.
	 */
	byte[] PrevLevelData;
	/**
	 * -1 means nothing is selected; otherwise this and selectedY hold the column of the selected
	 * dice.
	 */
	int selectedX;
	int selectedY;
	/**
	 * Cursor column and row for key play; its floor is always derived with getTopFloor.
	 */
	int cursorX;
	int cursorY;
	boolean cursorVisible;
	int mode;
	/**
	 * Each element is an int[FLY_SIZE] describing a removed dice still animating off screen.
	 */
	Vector flys = new Vector();
	/**
	 * Number of dice still on the board; play is won when it reaches zero after all flies are
	 * gone.
	 */
	int dicesCount;
	int state = STATE_NONE;
	/**
	 * Recomputed on every draw: the client area lies between the top panel and the soft buttons,
	 * and the spare height is split into topHeight above the board and bottomHeight below it.
	 */
	int clientTop;
	int clientBottom;
	int clientHeight;
	int topHeight;
	int bottomHeight;
	int gameWidth;
	int gameHeight;
	int gameLeft;
	/**
	 * gameLeft2 and gameTop2 are the screen position of column 0, row 0 on floor 0; higher floors
	 * are drawn one shadow size further up and left per floor.
	 */
	int gameLeft2;
	int gameTop;
	int gameTop2;
	/**
	 * Slide offset of the level preview in percent of screen width: ±100 right after a level
	 * change, moving 10 toward 0 each tick.
	 */
	int LevelScrollPercent;
	/**
	 * Records which on-screen button was last pressed, so draw can nudge that arrow and draw can
	 * show the hint text only after a hint.
	 */
	int buttonType;
	int buttonPressedFrames;
	/**
	 * Index of a challenge level that this win makes reachable, or -1 when the win opens none.
	 */
	int openedLevel;
	
	/**
	 * Slots of a fly array: cell index (-1 once detached), lift offset, dice type, x, y and
	 * horizontal step; slot 1 is not used.
	 */
	static final int FLY_POS = 0;
	static final int FLY_F = 2;
	static final int FLY_SIZE = 7;
	static final int FLY_TYPE = 3;
	static final int FLY_XX = 4;
	static final int FLY_YY = 5;
	static final int FLY_STEP = 6;

	/**
	 * Board size is 4 floors of 8 rows by 10 columns, giving floorSize 80 and levelSize 320 cells.
	 */
	static final int LEVEL_FLOORS = 4;
	static final int LEVEL_HEIGHT = 8;
	static final int LEVEL_WIDTH = 10;
	int levelFloors = LEVEL_FLOORS;
	int levelHeight = LEVEL_HEIGHT;
	int levelWidth = LEVEL_WIDTH;
	int floorSize = LEVEL_HEIGHT * LEVEL_WIDTH;
	int levelSize = LEVEL_FLOORS * LEVEL_HEIGHT * LEVEL_WIDTH;
	/**
	 * Number of extra shadow offsets that the layout adds around the board; readLevelFromResource
	 * sets both to 3, one per floor above floor 0.
	 */
	int levelAddWidth;
	int levelAddHeight;

	/**
	 * Counts wins; the WIN branch of command reacts only when it equals exactly 5.
	 */
	int WinCount;
	
	/**
	 * Slots of a placement record: cell index and dice type to write there.
	 */
	static final int PUT_POS = 0;
	static final int PUT_TYPE = 1;
	static final int PUT_SIZE = 2; 

	boolean friendGame = false;
	
	String userName = "user";
	String opponentName = "opponent";
	
	/**
	 * Starts paused and hidden with nothing selected; the screen becomes active through
	 * startSelectLevel, startEndless or continueGame.
	 */
	Game()
	{
		super(0);
		paused = true;
		selectedX = -1;
		visible = false;
		cursorVisible = false;
		LevelScrollPercent = 0;
		friendGame = false;
		userName = "user";
		opponentName = "opponent";
	}
	
	/**
	 * time is elapsed play time in milliseconds (getTime divides by 1000); passTime is the
	 * challenge countdown shown by the pass bar; bonus is the current pair value that getBonus
	 * scales.
	 */
	private int time;
	private int passTime;
	private int score;
	private int bonus;
	/**
	 * Pixel width of the bonus or opponent label, measured once while zero and then reused by
	 * drawPassBar.
	 */
	private int bonusWidth;
	private int mpBonusWidth;
	/**
	 * Lines of the centered message shown in the win, lose, tutorial, penalty and rematch states.
	 */
	String[] drawStrings;
	/**
	 * In multiplayer the pass bar shows opponent_dices out of max_dices instead of the pass time.
	 */
	public int opponent_dices;
	public int max_dices;
	boolean mplose=false;
	boolean MPconnection=false;

	/**
	 * Paints the whole screen each frame and also recomputes the layout fields that input and fly
	 * code later read; any Throwable during painting is swallowed.
	 */
	@Override
	public void draw(Graphics s2d)
	{
		try
		{
			int lh = CoolFont.GAME.getHeight();
			if(App.Target.SizeIndex == 5 && MIDlet.isLocked() && Settings.language == 0){
				lh -= 10;
			}
			
			s2d.drawImage(Images.get(Target.IMG_BACKGROUND), 0, 0, 20);
			drawCaption(s2d);
			
			// Level selection uses the small dice sprite, so the board preview is laid out with
			// the small sizes.
			int diceWidth = App.Target.SPR_DICE_NORMAL_WIDTH;
			int diceHeight = App.Target.SPR_DICE_NORMAL_HEIGHT;
			int diceShadowSize = App.Target.DICE_SHADOW_SIZE;

			if (state == STATE_SELECT_LEVEL)
			{
				diceWidth = App.Target.SPR_DICE_SMALL_NORMAL_WIDTH;
				diceHeight = App.Target.SPR_DICE_SMALL_NORMAL_HEIGHT;
				diceShadowSize = App.Target.DICE_SMALL_SHADOW_SIZE;
			}
			
			// Dice overlap by their shadow; with a 40-pixel dice and a 4-pixel shadow the step is
			// 36 and gameWidth is 10*36 + (3+1)*4 = 376.
			int diceStepX = diceWidth - diceShadowSize;
			int diceStepY = diceHeight - diceShadowSize;
			gameWidth = levelWidth * diceStepX + (levelAddWidth+1) * diceShadowSize;
			gameHeight = levelHeight * diceStepY + (levelAddHeight+1) * diceShadowSize;

            final int DICES_PADDING = 0;
			
			// In multiplayer no soft-button height is reserved at the bottom.
			clientTop = App.Target.IMG_TOP_PANEL_HEIGHT;
			clientBottom = Screen.height - (mode == MODE_MULTIPLAYER ? 0 : softButtons.getHeight());
			clientHeight = clientBottom - clientTop;
			// Height left over once the board is placed; it may be negative on small screens.
			int topSpaceFree = clientHeight - gameHeight;

			boolean playLayout = false;
			if(state == STATE_SELECT_LEVEL)
			{
				// Keeps room for three text lines and places the board one line below the centre:
				// with 200 spare pixels and 20-pixel lines, topHeight is (200-60)/2 + 20 = 90.
				topHeight = DICES_PADDING + (topSpaceFree - lh * 3) / 2 + lh;
			}
			else
			{
				topHeight = DICES_PADDING + topSpaceFree / 2;
				// Challenge and multiplayer reserve space above the board for the pass bar: with
				// 200 spare and 20-pixel lines, topHeight is 40 + 70 = 110; with less room it
				// falls back to half, or to one line plus two thirds of the rest.
				if (mode == MODE_MULTIPLAYER || mode == MODE_CHALLENGE )
				{
					if (topSpaceFree >= lh * 3)
					{
						topHeight = DICES_PADDING + lh * 2 + (topSpaceFree - lh * 3) / 2;
					}
					else
					{
						if (topSpaceFree >= lh * 2)
						{
							topHeight = DICES_PADDING + (topSpaceFree) / 2;
						}
						else
						{
							topHeight = DICES_PADDING + lh + (topSpaceFree - lh) * 2 / 3;
						}
					}
					if((App.Target.SizeIndex == 4) && MIDlet.isLocked())
						topHeight += 45;
					if((App.Target.SizeIndex == 2) && MIDlet.isLocked())
						topHeight += 35;
					if((App.Target.SizeIndex == 6) && MIDlet.isLocked())
					{
						if (this.mode == MODE_CHALLENGE)
							topHeight += 60;
					}
						
				}
				playLayout = true;
			}
			// Whatever topHeight does not take goes below the board for the best-score or hint
			// line.
			bottomHeight = topSpaceFree - topHeight;

			gameLeft = (Screen.width - gameWidth) / 2;
			// The min keeps the board's lower edge at or above the client bottom, even when
			// topHeight pushes it lower.
			gameTop = Math.min(clientTop + topHeight, Screen.height-(mode == MODE_MULTIPLAYER ? 0 : softButtons.getHeight()) - gameHeight);
			
			if(App.Target.SizeIndex == 1){
				if(mode == MODE_MULTIPLAYER || mode == MODE_CHALLENGE){
					if (state != STATE_SELECT_LEVEL){
						gameTop+=5;
						if(MIDlet.isLocked() == false)
							gameTop+=20;
					}
				}
			}

			if((App.Target.SizeIndex == 2) && (MIDlet.isLocked()) && state == STATE_SELECT_LEVEL)
				gameTop-=15;

			 if((App.Target.SizeIndex == 5) && (MIDlet.isLocked()))
			 	gameTop +=5;

			// With levelAddWidth 3, a dice on floor 3 is drawn exactly at gameLeft, and each lower
			// floor sits one shadow to the right.
			gameLeft2 = gameLeft + diceShadowSize * levelAddWidth;
			gameTop2 = gameTop + diceShadowSize * levelAddHeight;

			boolean drawCanSelect = false;

			// The faded drawing of blocked dice is enabled only during play with settings flag 3
			// set.
			if (state == STATE_PLAY && Settings.hasFlag(3) && canSelectArray != null)
			{
				drawCanSelect = true;
			}

			// These states show only the message lines over the background and caption, without
			// the board.
			if ((state == STATE_WIN) || (state == STATE_ENDLESS_NEXT_LEVEL) || (state == STATE_LOSE) || (state == STATE_TUTORIAL) || (state == STATE_PENALTY) || (state == STATE_WAITING_REMATCH) || (state == STATE_OBTAINED_REMATCH))
			{
				CoolFont.TEXT.drawStrings(s2d,
						drawStrings, Screen.width2, Screen.height2,
						3);
				drawNotification(s2d);
			}
			else
			{
				if (state == STATE_SELECT_LEVEL)
				{
					if (playLayout)
					{
						int l = clientTop + (topHeight - lh * 2) / 2;
						Strings.addParam(Strings.get(ConstStrings.IDS_LEVEL_NAME_00 + level));
						CoolFont.GAME.drawString(s2d, Strings.format(ConstStrings.IDS_NAME), 20, l, 20);
						Strings.addParam("");
						Strings.addParam(dicesCount);
						CoolFont.GAME.drawString(s2d, Strings.format(ConstStrings.IDS_NAME_TILES), 20, l + lh, 20);
					}
					else
					{
						int l = clientTop;
						Strings.addParam(Strings.get(ConstStrings.IDS_LEVEL_NAME_00 + level));
						Strings.addParam(dicesCount);
						String format = Strings.format(ConstStrings.IDS_NAME_TILES);
						// If the combined name-and-tiles line is wider than the screen, the level
						// name and the tile count are drawn on two centred lines instead.
						int w = CoolFont.GAME.stringWidth(format);
						if (w > Screen.width) {
							CoolFont.GAME.drawString(s2d, Strings.get(ConstStrings.IDS_LEVEL_NAME_00 + level),
									Screen.width2, l, 17);
							Strings.addParam("");
							Strings.addParam(dicesCount);
							format = Strings.format(ConstStrings.IDS_NAME_TILES);
							CoolFont.GAME.drawString(s2d, format, Screen.width2,
									l+CoolFont.GAME.getHeight(), 17);
						} else {
							format = Strings.format(ConstStrings.IDS_NAME_TILES);
							CoolFont.GAME.drawString(s2d, format, Screen.width2, l,
									17);
						}
					}
					
					// A challenge level at or past the unlocked count shows a lock and the wrapped
					// unlock text; on size index 1 the text starts at x 6 and no lock sprite is
					// drawn.
					if (level >= Settings.getUnlockedLevels() && mode == MODE_CHALLENGE)
					{
						int ly = gameTop + gameHeight + bottomHeight / 2;
						if(App.Target.SizeIndex != 1)
							Sprites.draw(s2d,ConstSprites.SPR_LOCKED,App.Target.SPR_LOCKED_WIDTH/2,ly, 6);
						int maxW = App.Target.SPR_LOCKED_WIDTH*2;
                        if(App.Target.SizeIndex == 1)
                          maxW = 6;
						maxW = Screen.width - maxW;
						String[] str = Common.splitString(Strings.get(ConstStrings.IDS_TO_UNLOCK), CoolFont.GAME, maxW, null);
						ly = gameTop + gameHeight + (bottomHeight - str.length * lh) / 2;
						int v = App.Target.SPR_LOCKED_WIDTH*2;
                    	if(App.Target.SizeIndex == 1)
                    		v = 6;
						for(int i = 0; i<str.length;i++){
							CoolFont.GAME.drawString(s2d, str[i], v, ly, 20);
							ly += lh;
						}
					}
					else
					{
						int ly = gameTop + gameHeight + (bottomHeight - lh) / 2;
						if (mode == MODE_TIME)
						{
							// A stored best time of 3600000 or more counts as "no best time";
							// getFirstTimedLevel uses the same test.
							if (Settings.bestTimes[level] >= 3600000)
							{
								CoolFont.GAME.drawString(s2d, Strings.get(ConstStrings.IDS_NO_BEST_TIME),
										Screen.width2, ly, 17);
							}
							else
							{
								Strings.addParam(getTime(Settings.bestTimes[level]));
								CoolFont.GAME.drawString(s2d, Strings.format(ConstStrings.IDS_BEST_TIME),
										Screen.width2, ly, 17);
							}
						}
						else if (mode == MODE_CHALLENGE)
						{
							if (Settings.bestScores[level] == 0)
							{
								CoolFont.GAME.drawString(s2d, Strings.get(ConstStrings.IDS_NO_BEST_SCORE),
										Screen.width2, ly, 17);
							}
							else
							{
								Strings.addParam(Settings.bestScores[level]);
								CoolFont.GAME.drawString(s2d, Strings.format(ConstStrings.IDS_BEST_SCORE),
										Screen.width2, ly, 17);
							}
						}
					}

					// The arrows are centred vertically on the board, and horizontally in the
					// middle of the side margin, at a quarter of the spare width.
					int ggh = gameHeight / 2;
					ggh += levelAddWidth * diceShadowSize / 2;


					int cy = gameTop + ggh;
					int cx = (Screen.width - gameWidth) / 4;

					// arrows are hidden while the level preview is sliding
					int pl = LevelScrollPercent;
					if (pl == 0 || pl == 100 || pl == -100)
					{
						if (level > 0)
						{
							// The pressed arrow is drawn one pixel outward while
							// buttonPressedFrames is positive.
							int py = buttonType == BUTTON_ARROW_LEFT && buttonPressedFrames > 0 ? 1 : 0;
							Sprites.draw(s2d, ConstSprites.SPR_ARROW_LEFT, cx - py, cy, 3);
						}
						if (level < 48)
						{
							int px = buttonType == BUTTON_ARROW_RIGHT && buttonPressedFrames > 0 ? 1 : 0;
							Sprites.draw(s2d, ConstSprites.SPR_ARROW_RIGHT, Screen.width - cx + px, cy, 3);
						}
					}
				}
				if(state == STATE_PLAY && mode == MODE_CHALLENGE)
					drawPassBar(s2d);
				// Cells are painted in index order with floors bottom-up inside each cell, so
				// later cells and higher floors overlap earlier ones.
				for (int j = 0; j < floorSize; j++)
				{
					int px = j * 2;

					int levelWidth2 = this.levelWidth;
					int cix = (j) % levelWidth2;

					int ciy = (j) / levelWidth2;

					for (int i = 0; i < levelFloors; i++)
					{
						// j is the ground-cell index and i the floor, so j + i*floorSize addresses
						// the same column one floor up per step of i.
						int diceType = levelData[j + i * floorSize];
						if(diceType==DICE_NONE)
							continue;
						int cx = gameLeft2 - diceShadowSize * i + diceStepX * cix;
						int cy = gameTop2 - diceShadowSize * i + diceStepY * ciy;

						// In selection every slot is drawn as a blank small dice (locked variant
						// for locked challenge levels), shifted by the slide percentage of the
						// screen width.
						if (state == STATE_SELECT_LEVEL)
						{
							Sprites.draw(
									s2d,
									level >= Settings.getUnlockedLevels() && mode == MODE_CHALLENGE ? ConstSprites.SPR_DICE_SMALL_LOCKED
											: ConstSprites.SPR_DICE_SMALL_NORMAL,
									cx + LevelScrollPercent * App.Target.SCREEN_WIDTH / 100, cy,
									20);
							continue;
						}
						// Untyped slots are waiting for putNextDice during placement and are not
						// drawn yet.
						if(diceType==DICE_UNDEFINED){
							continue;
						}
						// a dice fully covered by the floor above is not drawn
						boolean draw = true;
						try
						{
							// A lower dice is skipped only when all four cells above that can
							// overlap it (same cell, right, below and below-right) are occupied;
							// during placement, and on the top floor, last column or last row, it
							// is always drawn.
							draw = state == STATE_START || i == levelFloors - 1
									|| cix == levelWidth2 - 1 || ciy == levelHeight - 1
									|| levelData[j + (i + 1) * floorSize] == DICE_NONE
									|| levelData[j + 1 + (i + 1) * floorSize] == DICE_NONE
									|| levelData[j + levelWidth2 + (i + 1) * floorSize] == DICE_NONE
									|| levelData[j + levelWidth2 + 1 + (i + 1) * floorSize] == DICE_NONE;
						}
						catch (Exception e)
						{
						}

						if (draw)
						{
							// The hint stores only columns, so the floor test limits the highlight
							// to the top dice of each hinted column.
							if (hint != null
									&& ((cix == hint[0] && ciy == hint[1]) || (cix == hint[2] && ciy == hint[3]))
									&& (canSelectArray[px + 1] == i))
							{
								Sprites.draw(s2d, ConstSprites.SPR_DICE_HINT, cx, cy, 20);
							}
							else if ((selectedX == cix) && (selectedY == ciy)
									&& (canSelectArray[px + 1] == i))
							{
								Sprites.draw(s2d, ConstSprites.SPR_DICE_SELECTED, cx, cy, 20);
							}
							else if (drawCanSelect
									&& (canSelectArray[px] < 0 || canSelectArray[px + 1] != i))
							{
								Sprites.draw(s2d, ConstSprites.SPR_DICE_FADED, cx, cy, 20);
							}
							else
							{
								Sprites.draw(s2d, ConstSprites.SPR_DICE_NORMAL, cx, cy, 20);
							}
							int diceDX = App.Target.DICE_DX;
							int diceDY = App.Target.DICE_DY;
							// The face sprite is indexed by the dice type itself and drawn inside
							// the dice body, offset by DICE_DX and DICE_DY.
							Sprites.draw(s2d, diceType, cx + (diceDX + diceWidth) / 2,
									cy + (diceDY + diceHeight) / 2);
						}
					}
					// Flies still attached to this cell are drawn right after its floors, shifted
					// by their lift offset, so later cells still overlap them.
					for (int fi = flys.size() - 1; fi >= 0; fi--)
					{
						int[] fly = (int[]) flys.elementAt(fi);
						if (fly[FLY_POS] == j)
						{
							int fx = fly[FLY_XX] + fly[FLY_F];
							int fy = fly[FLY_YY] + fly[FLY_F];
							Sprites.draw(s2d, ConstApplication.SPR_DICE_FLY, fx, fy);
							Sprites.draw(s2d, fly[FLY_TYPE], fx, fy);
						}
					}

				}
				// Detached flies (cell -1) are drawn after the whole board and so appear above
				// every dice.
				for (int fi = flys.size() - 1; fi >= 0; fi--)
				{
					int[] fly = (int[]) flys.elementAt(fi);
					if (fly[FLY_POS] < 0)
					{
						int fx = fly[FLY_XX];
						int fy = fly[FLY_YY];
						Sprites.draw(s2d, ConstApplication.SPR_DICE_FLY, fx, fy);
						Sprites.draw(s2d, fly[FLY_TYPE], fx, fy);
					}
				}
			}

			// the previous level slides out while the new one slides in
			if (state == STATE_SELECT_LEVEL)
			{
				int pl = LevelScrollPercent;
				if (pl != 0)
				{
					// A positive slide means the level index went up, so the old level is level-1
					// and is drawn 100% to the left of the new one; at pl 60 the new level sits at
					// +60% of screen width and the old one at -40%.
					int prevLevel = pl > 0 ? level - 1 : level + 1;
					if (pl > 0)
						pl -= 100;
					else
						pl += 100;
					int dx = pl * App.Target.SCREEN_WIDTH / 100;
					for (int j = 0; j < floorSize; j++)
					{
						int cix = j % levelWidth;
						int ciy = j / levelWidth;
						for (int i = 0; i < levelFloors; i++)
						{
							if (PrevLevelData[floorSize * i + j] != DICE_NONE)
							{
								int cx = gameLeft2 - diceShadowSize * i + diceStepX * cix;
								int cy = gameTop2 - diceShadowSize * i + diceStepY * ciy;
								Sprites.draw(s2d,
										prevLevel >= Settings.getUnlockedLevels() && mode == MODE_CHALLENGE ? ConstSprites.SPR_DICE_SMALL_LOCKED : ConstSprites.SPR_DICE_SMALL_NORMAL,
										cx + dx, cy, 20);
							}
						}
					}
				}
			}
			
			if(state == STATE_PLAY)
			{
	
				// The cursor is drawn over the top dice of its column, lifted one shadow per floor
				// like the dice.
				int ciz = getTopFloor(cursorX, cursorY);
				int cx = gameLeft2 + cursorX * diceStepX + diceStepX / 2 - ciz * diceShadowSize;
				int cy = gameTop2 + cursorY * diceStepY + diceStepY / 2 - ciz * diceShadowSize;
				
				
				if (cursorVisible)
				{
					Sprites.draw(s2d, ConstSprites.SPR_CURSOR, cx, cy);
				}
				s2d.setColor(0xffffff);

				// After a hint press, the hint text with the number of available moves is shown
				// while the magic effect runs.
				if (magic.isActive() && buttonType == BUTTON_HINT)
				{
					Strings.addParam(moves.size());
					
					// When there is no line of space below the board, the text is placed in the
					// top panel instead; the panel slides in 10% per frame first.
					if(bottomHeight < lh)
					{
						s2d.drawImage(Images.get(Target.IMG_TOP_PANEL), 0, (CaptionShownPercent -
								100) * App.Target.IMG_TOP_PANEL_HEIGHT / 100, 20);
						
				   		if (CaptionShownPercent != 100)
						{
							CaptionShownPercent += 10;
						}
						else
						{
							CoolFont.GAME.drawString(s2d, Strings.format(ConstStrings.IDS_HINT), Screen.width2,
									App.Target.SPR_PANEL_TOP_HEIGHT/2, 3);		
						}						
					}
					else
					{
						int ly = gameTop + gameHeight + (bottomHeight - lh) / 2;
						CoolFont.GAME.drawString(s2d, Strings.format(ConstStrings.IDS_HINT), Screen.width2,
								ly, 17);
					}
					
					
				}
				

			}
		}
		catch(Throwable t){
		}
	}

	/**
	 * Formats milliseconds as mm:ss: 83456 gives 83 seconds, so "01:23"; 3600000 or more returns
	 * an empty string, which callers read as "out of time".
	 */
	private String getTime(long t)
	{
		StringBuffer sb = new StringBuffer();
		if (t >= 3600000)
			return "";
		int ss = ((int)t) / 1000;
		int m = (ss / 60) % 60;
		int s = ss % 60;
		if (m < 10)
			sb.append('0');
		sb.append(m);
		sb.append(':');
		if (s < 10)
			sb.append('0');
		sb.append(s);
		return sb.toString();
	}
	
	/**
	 * Draws the top panel and its texts for the current state; in multiplayer play nothing is
	 * drawn.
	 */
	void drawCaption(Graphics s2d)
	{
		if(mode == MODE_MULTIPLAYER && state == STATE_PLAY)
			return;
		// During play the panel is shown at once without sliding.
		if(state == STATE_PLAY)
			CaptionShownPercent = 100;
		
		// draw caption
		s2d.drawImage(Images.get(Target.IMG_TOP_PANEL), 0, (CaptionShownPercent - 100) * App.Target.IMG_TOP_PANEL_HEIGHT / 100, 20);
		s2d.setColor(0xffffff);
		
		if (CaptionShownPercent != 100)
		{
			CaptionShownPercent += 10;
			return;
		}
		if (state == STATE_TUTORIAL)
			CoolFont.CAPTION.drawString(s2d, Strings.get(ConstStrings.IDS_CMD_TUTORIAL), Screen.width2,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 3);
		if (state == STATE_SELECT_LEVEL)
			CoolFont.CAPTION.drawString(s2d, Strings.get(ConstStrings.IDS_SELECT_TOWER), Screen.width2,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 3);

		if (state == STATE_START)
			CoolFont.CAPTION.drawString(s2d, Strings.get(ConstStrings.IDS_SHAKING), Screen.width2,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 3);
		
		// The left caption shows time in timed mode, the tower number in endless mode or the score
		// in challenge mode; classic mode shows only the tile count on the right.
		String left = null;
		if (state == STATE_PLAY)
		{
			if (mode == MODE_TIME)
			{
				String t = getTime(time);
				if (t.length() > 0)
				{
					Strings.addParam(t);
					left = Strings.format(ConstStrings.IDS_TIME);
				}
				else
				{
					left = Strings.get(ConstStrings.IDS_TIME_IS_OUT);
				}
			}else if(mode == MODE_ENDLESS){
				Strings.addParam(endless_tower_number);
				left = Strings.format(ConstStrings.IDS_ENDLESS_TOWER_N);
			}
			else if (mode == MODE_CHALLENGE)
			{
				Strings.addParam(score);
				left = Strings.format(ConstStrings.IDS_SCORE);
			}
			if(left!=null)
				CoolFont.CAPTION.drawString(s2d, left, 1, App.Target.SPR_PANEL_TOP_HEIGHT / 2,
						6);
			Strings.addParam(dicesCount);
			CoolFont.CAPTION.drawString(s2d, Strings.format(ConstStrings.IDS_TILES), Screen.width - 3,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 10);
		}
		
		
		
		if (state == STATE_WIN)
			CoolFont.CAPTION.drawString(s2d, Strings.get(ConstStrings.IDS_CONGRATULATIONS), Screen.width2,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 3);
		if (state == STATE_LOSE)
			CoolFont.CAPTION.drawString(s2d, Strings.get(ConstStrings.IDS_SORRY), Screen.width2,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 3);
		if (state == STATE_WAITING_REMATCH || state == STATE_OBTAINED_REMATCH)
			CoolFont.CAPTION.drawString(s2d, Strings.get(ConstStrings.IDS_MULTIPLAYER), Screen.width2,
					App.Target.SPR_PANEL_TOP_HEIGHT / 2, 3);
		drawNotification(s2d);
	}

	/**
	 * Builds the slot shape of a level: '1' bytes become untyped slots and every other byte
	 * becomes empty, counting the slots into dicesCount.
	 */
	void readLevelFromResource(int levelIndex)
	{
		dicesCount = 0;
		// The resource id for level i is taken as level_00's id plus i.
		byte[] data = Common.createByteArrayFromResource(R.raw.level_00 + levelIndex);
		this.levelData = new byte[levelSize];
		
		int p = 0;
		for (int i = 0; i < levelSize; i++)
		{
			// Each row spans 10 bytes plus 2 skipped, and each floor adds 2 more, so one floor
			// uses 8*12 + 2 = 98 bytes and the next floor starts at byte 98.
			this.levelData[i] = (byte) (data[p++] == '1' ? DICE_UNDEFINED : DICE_NONE);
			if(this.levelData[i] == DICE_UNDEFINED)
				dicesCount++;
			// skip the line break after each row and the empty line after each floor
			if(i %levelWidth == levelWidth-1){
				p+=2;
			}
			if(i %floorSize == floorSize-1){
				p+=2;
			}
		}
		levelAddWidth = 3;
		levelAddHeight = 3;
	}

	/**
	 * puts is the pending placement queue that putNextDice consumes; puts2 is the full queue from
	 * the last fresh shake, kept for restart and saved games.
	 */
	Vector puts;
	Vector puts2;
	
	/**
	 * Copies only the list; the int[] records inside are shared between the old and new list.
	 */
	private Vector copyPuts(Vector puts)
	{
		Vector v = new Vector();
		for(int i = 0; i<puts.size(); i++){
			v.addElement(puts.elementAt(i));
		}
		return v;
	}

	/**
	 * Checks whether an untyped slot may receive a dice: on upper floors a typed dice must lie
	 * below, and in its row either a neighbour already holds a type, a DICE_TEMP neighbour has
	 * nothing typed or reserved beyond it, or no typed or reserved cell lies in the run up to the
	 * nearest empty cell on each side.
	 */
	public boolean isTruePlace(int pos){
        if(levelData[pos] != DICE_UNDEFINED)
            return false;
        if( pos >= floorSize && levelData[pos - floorSize]<0)
            return false;
        int rowR = pos - pos % levelWidth;
        if(pos>rowR){
            if (levelData[pos - 1] >= 0) {
                return true;
            } else if(levelData[pos - 1] == DICE_TEMP){
                if(pos == rowR + 1)
                    return true;
                return levelData[pos - 2] < DICE_TEMP;
            }
        }
        rowR += levelWidth - 1;
        if(pos<rowR){
            if (levelData[pos + 1] >= 0) {
                return true;
            } else if(levelData[pos + 1] == DICE_TEMP){
                if(pos == rowR - 1)
                    return true;
                return levelData[pos + 2] < DICE_TEMP;
            }
        }
        for (int i = pos - 1; i > rowR - levelWidth; i--){
            if (levelData[i] >= -1)
                return false;
            else if(levelData[i] == DICE_NONE)
                break;
        }
        for (int i = pos + 1; i <= rowR; i++){
            if (levelData[i] >= -1)
                return false;
            else if(levelData[i] == DICE_NONE)
                break;
        }
        return true;
    }

	/**
	 * Counts occupied floors upward from the ground and stops at the first gap: dice on floors 0
	 * and 1 with floor 2 empty give 1, and an empty ground cell gives -1.
	 */
	int getTopFloor(int cix, int ciy)
	{
		int tmp = ciy * levelWidth + cix;
		int floor = -1;
		for (int i = 0; i < levelFloors; i++)
		{
			if (levelData[tmp] != DICE_NONE)
			{
				floor++;
				tmp += floorSize;
			}
			else
			{
				break;
			}
		}
		return floor;
	}

	void processCursor()
	{
	}

	/**
	 * Advances the state machine once per frame: timers and dice flights in play, staged placement
	 * in STATE_START, the penalty countdown, and the selection slide.
	 */
	@Override
	public void tick()
	{
		// Outside level selection the slide is cancelled and a looping sound is stopped.
		if (state != STATE_SELECT_LEVEL)
		{
			LevelScrollPercent = 0;
			if(Sounds.loop)
				Sounds.stop();
		}

		switch (state)
		{
            case STATE_PLAY:
                if(!paused){
                    // Losing on time: the challenge pass bar ran empty, or timed play reached
                    // 3600000 ms, the point where getTime stops formatting.
                    if ((mode == MODE_CHALLENGE && passTime <= 0) || (mode == MODE_TIME && time >= 3600000))
                    {
                        drawStrings = Common.splitString(Strings.get(ConstStrings.IDS_OUT_OF_TIME), CoolFont.TEXT, Screen.textMaxWidth,
                                null);
                        state = STATE_LOSE;
                        Settings.countOfclassicGames++;
                        Sounds.play(Target.SND_LOSE);
                        magic.reset();
                        hint = null;
                        if(flys != null)
                            flys.removeAllElements();
                        break;
                    }
                    // While any dice is flying, the win and no-moves checks below are skipped, so
                    // those screens appear only once the animation has finished.
                    if (flys.size() > 0)
                    {
                        for (int fi = flys.size() - 1; fi >= 0; fi--)
                        {
                            int[] fly = (int[]) flys.elementAt(fi);
                            // First the dice is lifted by one shadow per tick until its offset
                            // reaches 0; only then does it detach from its cell and start moving
                            // sideways.
                            if (fly[FLY_F] > 0)
                            {
                                fly[FLY_F] -= App.Target.DICE_SHADOW_SIZE;
                                continue;
                            }
                            else
                            {
                                fly[FLY_POS] = -1;
                            }
                            // The step doubles each tick up to MAX_FLY_STEP (1, 2, 4, 8…), and the
                            // fly is dropped once x leaves the screen.
                            fly[FLY_XX] += fly[FLY_STEP];
                            int sp = fly[FLY_STEP];
                            if (sp > 0)
                            {
                                sp = sp * 2;
                                if (sp > App.Target.MAX_FLY_STEP)
                                    sp = App.Target.MAX_FLY_STEP;
                            }
                            else
                            {
                                sp = sp * 2;
                                if (sp < -App.Target.MAX_FLY_STEP)
                                    sp = -App.Target.MAX_FLY_STEP;
                            }
                            fly[FLY_STEP] = sp;

                            if (fly[FLY_XX] < 0 || fly[FLY_XX] > Screen.width)
                                flys.removeElementAt(fi);
                        }
                    }
                    else if (dicesCount == 0)
                    {
                        state = STATE_WIN;
                        if(mode != MODE_MULTIPLAYER){
                            Settings.countOfclassicGames++;
                        }
                        WinCount++;
                        Sounds.play(Target.SND_WIN);

                        openedLevel = -1;
                        // Read before bestScores is updated below, so the first scoring win on a
                        // challenge level reports the level index equal to the old unlocked count.
                        if ((mode == MODE_CHALLENGE) && score > 0
                                && Settings.bestScores[level] == 0
                                && Settings.getUnlockedLevels() < Target.MAX_LEVELS)
                            openedLevel = Settings.getUnlockedLevels();

                        // Clearing flag 5 stops the tutorial from appearing again when a later
                        // level starts.
                        Settings.clearFlag(5);

                        Strings.addParam(getLevelName(level));
                        String text = Strings.format(ConstStrings.IDS_YOU_WIN);
                        if (mode != MODE_MULTIPLAYER) {
                            if (mode==MODE_ENDLESS){
                            	Log.d("Mahjong", "mode == MODE_ENDLESS winn");
                            	state = STATE_ENDLESS_NEXT_LEVEL;
                            	text = Strings.format("");
                            	Strings.addParam(endless_tower_number);
                            	text = Strings.format(ConstStrings.IDS_ENDLESS_TOWER_COMPLETED);
                            	Log.d("Mahjong", text);
                                App.activity.showFullScreenAd();
							} else if (mode == MODE_TIME) {
                                String t = getTime(time);
                                // Time is cut to whole seconds before comparing and storing: 83456
                                // ms is stored as 83000.
                                if (time < 3600000 && (time - time % 1000) < Settings.bestTimes[level]) {
                                    Strings.addParam(t);
                                    text += Strings.format(ConstStrings.IDS_YOU_HAVE_BEST_TIME);
                                    Settings.bestTimes[level] = (time - time % 1000);
                                } else {
                                    if (t.length() > 0) {
                                        Strings.addParam(t);
                                        text += Strings.format(ConstStrings.IDS_YOUR_TIME);
                                    }
                                }
								// Every timed win grants the first achievement; the second needs a
								// time under 60000 ms.
								GameProgress.awardAchiev(App.activity.getString(R.string.achievement_leisurely));
                                if (time < 60000) {
                                    GameProgress.awardAchiev(App.activity.getString(R.string.achievement_faster_than_light));
                                }
                            }
                            else if (mode == MODE_CHALLENGE) {
                                Strings.addParam(score);
                                if (score > Settings.bestScores[level]) {
                                    text += Strings.format(ConstStrings.IDS_YOU_HAVE_BEST_SCORE);
                                    Settings.bestScores[level] = score;
                                    GameProgress.checkAll();
                                } else {
                                    text += Strings.format(ConstStrings.IDS_YOUR_SCORE);
                                }
                            }
                            else if (mode == MODE_CLASSIC) {
                                Settings.classic_completed[level] = true;
                            }
                        }


                        if (openedLevel >= 0) {
                            Strings.addParam(getLevelName(openedLevel));
                            text += Strings.format(ConstStrings.IDS_LEVEL_OPENED);
                        }
						drawStrings = Common.splitString(text, CoolFont.TEXT, Screen.textMaxWidth, null);
                        App.activity.checkNewUser();
                        Settings.save();
                    }
                    else if (moves.size() == 0)
                    {
                        if(mode == MODE_MULTIPLAYER)
                        {
                            shuffle();
                            time = 0;
                            state = STATE_PENALTY;
                        } else {
								String text = Strings.get(ConstStrings.IDS_NO_MOVES_LEFT);
                                state = STATE_LOSE;
                                Settings.countOfclassicGames++;
                                Sounds.play(Target.SND_LOSE);
                                if (mode != MODE_CHALLENGE) {
                                    text = text + Strings.format(ConstStrings.IDS_PRESS_SHUFFLE);
                                    if (mode == MODE_TIME) {
                                        Strings.addParam(15);
                                        text = text + Strings.format(ConstStrings.IDS_TIME_PENALTY);
                                    }
                                }
                                drawStrings = Common.splitString(text, CoolFont.TEXT, Screen.textMaxWidth,
                                        null);
                                magic.reset();
                            }


                    }

                }
                if (buttonPressedFrames > 0)
                    buttonPressedFrames--;
                break;
            // appendTime keeps counting during the penalty from the zero set when it began; the
            // shown count is (5999-time)/1000, so 5 at time 0 and 1 at 4200, and at 5000 all dice
            // are placed at once.
            case STATE_PENALTY:
				if(time >= 5000){
					state = STATE_START;
					while(state == STATE_START){
						putNextDice();
					}
				}
				else{
					Strings.addParam("" +(5999-time)/1000);
					drawStrings = Common.splitString(Strings.format(ConstStrings.IDS_MULTIPLAYER_PENALTY), CoolFont.TEXT, Screen.textMaxWidth, null);
				}
                break;
            case  STATE_ENDLESS_NEXT_LEVEL:
                break;

            case  STATE_WAITING_REMATCH:
                break;
            case  STATE_OBTAINED_REMATCH:
                break;
            case STATE_LOSE:
                break;
            case STATE_NONE:
                break;
            // Places four dice per tick; putNextDice itself switches to play when the queue runs
            // out.
            case  STATE_START:
                for(int i=0;i<4;i++)
                putNextDice();
                break;
            // Moves the preview 10% toward rest each tick, so a full slide takes 10 ticks.
            case STATE_SELECT_LEVEL:
                int pl = LevelScrollPercent;
                if (pl < 0)
                    LevelScrollPercent += 10;
                else if (pl > 0)
                    LevelScrollPercent -= 10;
                break;
            case STATE_TUTORIAL:
                break;
            case STATE_WIN:
                break;
        }
		
		
	}

	/**
	 * Pops the front of the placement queue and writes its type into the board; once the queue is
	 * empty it starts play by building selectability and moves and filling the pass time and
	 * bonus.
	 */
	private void putNextDice()
	{

		if(state != STATE_START)
			return;
		if (puts == null)
			return;
		if (puts.size() == 0)
		{
			state = STATE_PLAY;
			paused = false;
			selectedX = -1;
			makeCanSelectArray();
			passTime = ConstApplication.PASS_MAX_TIME;
			bonus = getMaxBonus();
			
			if(mode == MODE_ENDLESS)
				Settings.save();
			return;
		}
		int[] put = (int[]) puts.elementAt(0);
		levelData[put[PUT_POS]] = (byte) put[PUT_TYPE];
		puts.removeElementAt(0);
	}

	Vector moves;
	byte[] hint;
	int hintFrames;

	/**
	 * Returns a fresh array with the same bytes, or null for null.
	 */
	private byte[] copyFrom(byte[] next)
	{
		if (next == null)
			return null;
		byte[] b = new byte[next.length];
		System.arraycopy(next, 0, b, 0, next.length);
		return b;
	}

	/**
	 * Prepares a placement queue (fresh types when start is true, otherwise a reshuffle of the
	 * current dice) and enters STATE_START with the cursor centred.
	 */
	void startPlacing(final boolean start)
	{
		shake(start);
		
		dicesPlaced = 0;
		state = STATE_START;
		cursorX = levelWidth / 2;
		cursorY = levelHeight / 2;
		processCursor();
	}

	int dicesPlaced;
	
	@Override
	public boolean command(int cmd)
	{
		switch (state)
		{
        // This case has no break, so commands other than OK and BACK are also tested by the cases
        // that follow.
        case STATE_TUTORIAL:
            if (cmd == ConstApplication.CMD_OK)
            {
                state = STATE_START;
                return true;
            }
            if (cmd == ConstApplication.CMD_BACK)
            {
                state = STATE_SELECT_LEVEL;
                return true;
            }
        case STATE_ENDLESS_NEXT_LEVEL:
            // Leaving endless mode counts the tower as passed and erases the endless save before
            // the main menu opens.
            if (cmd == ConstApplication.CMD_MENU) {
                endless_tower_number++;
                Settings.eraseGameSave(MODE_ENDLESS);
                menu.init(ConstApplication.CMD_MAIN_MENU);
                hide();
                return true;
            }
            if (cmd == ConstApplication.CMD_NEXT) {
                int next;
                // Picks a random level other than the current one, then builds and places it as
                // the next tower.
                do {
                    next = Common.random(Target.MAX_LEVELS);
                } while (next == level);
                level = next;
                mode = MODE_ENDLESS;
                readLevelFromResource(next);
                startPlacing(true);
                time = 0;
                score = 0;
                endless_tower_number++;
                Settings.save();
            }
        case STATE_SELECT_LEVEL:
            // startPlacing builds the queue before the tutorial check, so OK in STATE_TUTORIAL
            // only has to switch to STATE_START.
            if ((cmd == ConstApplication.CMD_PLAY) || (cmd == ConstApplication.CMD_SELECT)) {
                startPlacing(true);
                time = 0;
                score = 0;
                if (Settings.hasFlag(5)) {
					state = STATE_TUTORIAL;
					drawStrings = Common.splitString(Strings.get(ConstStrings.IDS_TUTORIAL),
							CoolFont.TEXT, Screen.textMaxWidth, null);
				}
                return true;
            }
            if (cmd == ConstApplication.CMD_BACK) {
                hide();
                menu.init(ConstApplication.CMD_START_GAME, mode + ConstApplication.CMD_CLASSIC);
                return true;
            }
            break;
        case STATE_START:
            if (cmd == ConstApplication.CMD_SKIP)
            {
                // Skipping finishes the whole placement queue at once.
                while(state == STATE_START)
                {
                    putNextDice();
                }
                return true;
            }
            if (cmd == ConstApplication.CMD_PAUSE) {
                pause();
                return true;
            }
            break;
        case STATE_PLAY:
            if (cmd == ConstApplication.CMD_SELECT) {
                actionFire();
                return true;
            }
            if (cmd == ConstApplication.CMD_PAUSE) {
                pause();
                return true;
            }
            if (cmd == ConstApplication.CMD_HINT) {
                useHint();
                return true;
            }
            break;
        case STATE_WIN:
            if ((mode == MODE_MULTIPLAYER) && (cmd==ConstApplication.CMD_RESTART)) {
            	MultiplayerHelper.rematch();
                waitingRematch();
                return true;
            }
            if ((mode == MODE_MULTIPLAYER) && (cmd==ConstApplication.CMD_EXIT)) {
              menu.show();
              hide();
              App.activity.showFullScreenAd();
              return true;
            }
            // In single-player modes the save is erased and the next level (capped at 48) is shown
            // for selection; when WinCount is exactly 5, the review menu opens instead, except on
            // level 48, where the count is lowered to 4.
            if (cmd == ConstApplication.CMD_OK) {
                App.activity.showFullScreenAd();
                if(mode == MODE_MULTIPLAYER){
                    menu.show();
                    hide();
                    return true;
                }else{                  
                  Settings.eraseGameSave(mode);
                }

                boolean last = level == 48;
                level=Math.min(level + 1, 48);
                readLevelFromResource(level);
                state = STATE_SELECT_LEVEL;
                if (last){
                    if (WinCount == 5){
                        WinCount--;
                    }
                }
                else
                {
					if(WinCount == 5)
					{
						hide();
						menu.init(ConstApplication.CMD_REVIEW_MENU);			
						return true;
					}                	
                }
                return true;
            }
            break;
        case STATE_LOSE:
            if (cmd == ConstApplication.CMD_OK) {
                if(mode == MODE_MULTIPLAYER){
                	Log.d("Mahjong", "cmd==Const.CMD_OK");
                	menu.init(ConstApplication.CMD_MULTIPLAYER_TOP);
                	hide();
                	App.activity.showFullScreenAd();
                    return true;
                }
                App.activity.showFullScreenAd();
                if(mode == MODE_ENDLESS){
                	menu.init(ConstApplication.CMD_MAIN_MENU);
                	hide();
                    return true;
                }
                Settings.eraseGameSave(mode);
                readLevelFromResource(level);
                state = STATE_SELECT_LEVEL;
                return true;
            }
            if (cmd == ConstApplication.CMD_SHUFFLE) {
				// With rewarded video on, each shuffle uses one free shuffle, and at zero menu 94
				// opens and the game hides.
				if (Settings.useRewardedVideo()) {
					if (Settings.freeShuffleNumber <= 0) {
						menu.init(94);
						paused = true;
						visible = false;
						return true;
					}
					else {
						Settings.freeShuffleNumber--;
					}
				}

                // When shuffle finds no layout with a move, the level restarts from its original
                // placement.
                if(!shuffle()) {
                    restart();
                }
                return true;
            }
            if ((mode == MODE_MULTIPLAYER) && (cmd==ConstApplication.CMD_EXIT)) {
              menu.show();
              hide();
              App.activity.showFullScreenAd();
              return true;
            }
            if (cmd == ConstApplication.CMD_RESTART) {
                if (mode == MODE_MULTIPLAYER) {
                	MultiplayerHelper.rematch();
                    waitingRematch();
                    return true;
                }
                restart();
                return true;
            }
            break;
            case STATE_WAITING_REMATCH:
            	if (cmd==ConstApplication.CMD_EXIT) {
	                  menu.show();
	                  hide();
	                  App.activity.showFullScreenAd();
	                  return true;
                	}
                break;	
            case STATE_OBTAINED_REMATCH:
            	if ((mode == MODE_MULTIPLAYER) && (cmd==ConstApplication.CMD_RESTART)) {
            		MultiplayerHelper.rematch();
                    waitingRematch();
                    return true;
            		}
            	if (cmd==ConstApplication.CMD_EXIT) {
            		menu.show();
            		hide();
            		App.activity.showFullScreenAd();
      			  return true;
      			}
            	if ((cmd==ConstApplication.CMD_OK) && (mode == MODE_MULTIPLAYER)) { 
                   	menu.show();
                   	hide();
                  	App.activity.showFullScreenAd();
                 	return true;
                  }

                break;
            default:
                break;
		}
		return true;
	}
	
	/**
	 * Placement is finished first, so the board is complete before the pause menu opens and
	 * Settings.save_game() runs; it does nothing while hidden or in other states.
	 */
	public void pause()
	{
		if ( visible ) {
			if (state == STATE_PLAY || state == STATE_START) {
				while(state == STATE_START){
					putNextDice();
				}
				menu.init(ConstApplication.CMD_PAUSE_MENU);
				paused = true;
				Common.TRACE("Game PAUSE");
				Settings.save_game();
			}
          }
	}

	/**
	 * Returns the soft-button value for the current state and sets softButtons.DontDraw;
	 * multiplayer START and PLAY return 0 with DontDraw set, and play returns a different value
	 * while moves remain.
	 */
	@Override
	public int getSoftButtons()
	{
		softButtons.DontDraw = false;
		switch (state)
		{
		case STATE_TUTORIAL:
			return 5;
		case STATE_SELECT_LEVEL:
			if (level >= Settings.getUnlockedLevels() && mode == MODE_CHALLENGE)
			{
				return 4;
			}
			return 32772;
		case STATE_START:
			
			if(mode == MODE_MULTIPLAYER){

				softButtons.DontDraw = true;
				return 0;
			}
			return 640;
		case STATE_PLAY:
			
			if(mode == MODE_MULTIPLAYER){

				softButtons.DontDraw = true;
				return 0;
			}
			if (moves.size() > 0)
				return 66048;
			return 512;
		case STATE_WIN:
			softButtons.DontDraw = false;
			if ((mode == MODE_MULTIPLAYER) && (MPconnection))
				return 6144;
			else
				return 1;
		case STATE_ENDLESS_NEXT_LEVEL:
			return 8448;
		case STATE_LOSE:
			if(mode == MODE_MULTIPLAYER){
				if (mplose && MPconnection){
					return 6144;
				}else
					return 1;
				
			}
			if(mode != MODE_CHALLENGE && moves != null && moves.size() == 0)
			{
				softButtons.DontDraw = false;
				return 16385;
			}
			else
			{
				softButtons.DontDraw = false;
				return 4097;
			} 
		
	    case STATE_WAITING_REMATCH:{
	
	        if (mode != MODE_MULTIPLAYER) {
				softButtons.DontDraw = true;
		        return 0;
	        }
	        softButtons.DontDraw = false;
	        return 2048;
	    }
	    case STATE_OBTAINED_REMATCH:{
	        
	        if (mode != MODE_MULTIPLAYER) {
		        if (MPconnection) return 6144;
				else return 1;
	        }
			softButtons.DontDraw = false;
	        return 2048;
	    }
		}
		return 0;
	}

	/**
	 * Reorders the remaining dice until at least one move exists: odd type counts are evened
	 * first, small stacks are spread out, and up to 50 reshuffles are tried, with two dice moved
	 * to the ground after every 10 failures.
	 */
	public boolean shuffle()
	{
        checkAllUnpaired();

		int n = dicesCount;

		// With under four dice the floor-1 dice is moved to the ground, since two stacked dice
		// could never be matched.
		if (n < 4)
			split2();
		else
		{
			// With exactly four dice, one dice on floor 2 or above is moved to the ground.
			if (n == 4 && levelFloors > 2)
			{
				boolean ok = true;
				for (int y = 0; ok && y < levelHeight; y++)
					for (int x = 0; x < levelWidth; x++)
					{
						int i = y * levelWidth + x + floorSize * 2;
						if (levelData[i] != DICE_NONE)
						{
							split4();
							ok = false;
							break;
						}
					}
			}
		}
		// Each shuffle adds the shuffle penalty to the elapsed time.
		time += ConstApplication.PENALTY_SHUFFLE;
		for (int i = 0; i < 5; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				// Each attempt reshuffles types, places them fully to test for a move, and keeps a
				// copy of the queue so that placement can be replayed.
				startPlacing(false);
				Vector p = copyPuts(puts);
				while (puts.size() > 0)
				{
					putNextDice();
				}
				makeCanSelectArray();
				state = STATE_START;
				// On success the queue is restored and typed cells go back to untyped, so the
				// normal STATE_START animation shows the new layout.
				if (moves.size() > 0)
				{
					puts = copyPuts(p);
					dicesPlaced = 0;
					for (int z = 0; z < levelSize; z++)
					{
						if (levelData[z] >= 0)
							levelData[z] = (byte) DICE_UNDEFINED;
					}
					return true;
				}
			}
			split4();
			split4();
		}
		return false;
	}

    /**
     * Replays the original placement from puts2: typed cells go back to untyped, and score, time,
     * hint, selection and flies are cleared before STATE_START.
     */
    public void restart()
    {
        puts = copyPuts(puts2);
        dicesCount = puts.size();
        for (int z = 0; z < levelSize; z++)
        {
            if (levelData[z] >= 0)
                levelData[z] = (byte) DICE_UNDEFINED;
        }
        selectedX = -1;
        hint = null;
        time = 0;
        score = 0;
        magic.reset();
        if(flys != null)
            flys.removeAllElements();

        cursorX = levelWidth / 2;
        cursorY = levelHeight / 2;

        state = STATE_START;
    }

	int hintNumber;

	/**
	 * Shows the next available move, or the one containing the selected dice if any; taking a hint
	 * zeroes the bonus for the next pair and adds the hint penalty to time.
	 */
	public void hint()
	{
		if(moves.size()==0)
			return;
		Sounds.play(Target.SND_HINT);
		// Moves hintNumber through the move list with Common.incRound over moves.size(), so
		// repeated hints cycle through different pairs.
		hintNumber = Common.incRound(hintNumber, moves.size());
		hint = hintNumber >= 0 ? (byte[]) moves.elementAt(hintNumber) : null;
		buttonPressedFrames = 2;
		buttonType = BUTTON_HINT;
		if(selectedX >= 0){
			// The loop keeps overwriting, so the last move containing the selected column wins.
			for(int i = 0; i<moves.size(); i++){
				byte[] m = (byte[]) moves.elementAt(i);
				if((selectedX == m[0] && selectedY == m[1]) || (selectedX == m[2] && selectedY == m[3])){
					hintNumber = i;
					hint = m;
				}
			}
		}
		selectedX = -1;
		bonus = 0;
		if(hint != null && magic != null) 
		{
			magic.stop();
			int diceStepX = App.Target.SPR_DICE_NORMAL_WIDTH - App.Target.DICE_SHADOW_SIZE;
			int diceStepY = App.Target.SPR_DICE_NORMAL_HEIGHT - App.Target.DICE_SHADOW_SIZE;
			// Places the magic effect over both hinted dice, using the same floor lift as draw.
			for(int i = 0; i<4; i+=2){
				int hz = getTopFloor(hint[i], hint[i+1]) * App.Target.DICE_SHADOW_SIZE;
				int cx = gameLeft + App.Target.DICE_SHADOW_SIZE * levelAddWidth + hint[i] * diceStepX - hz;
				int cy = gameTop +  App.Target.DICE_SHADOW_SIZE * levelAddHeight + hint[i+1] * diceStepY - hz;
				magic.init(cx, cy, diceStepX, diceStepY, 20);
			}
			time += ConstApplication.PENALTY_HINT;
		}
		
		
	}

	/**
	 * Counts typed cells only; untyped slots and empty cells are skipped.
	 */
	private int getDicesCount()
	{
		int c = 0;
		for (int i = 0; i < levelSize; i++)
		{
			if (levelData[i] >= 0)
				c++;
		}
		return c;
	}

	@Override
	public boolean tickKeys()
	{
		return tickKeys2(Screen.actionAll, Screen.actionOnce);
	}

	/**
	 * a is the held action and o the one-shot action; both are passed straight in by tickKeys and
	 * by the pointer handlers.
	 */
	public boolean tickKeys2(int a, int o)
	{
		if (state == STATE_SELECT_LEVEL)
		{
			if (a == ConstApplication.ACTION_LEFT)
			{
				if (level > 0)
				{
					// A level change is refused while the previous slide is still moving, which
					// keeps PrevLevelData in step with the preview that is drawn.
					if (LevelScrollPercent != 0)
						return false;
					LevelScrollPercent = -100;
					level -= 1;
					if (mode == MODE_CLASSIC)
						level_classic = level;
					if (mode == MODE_CHALLENGE)
						level_challenge = level;
					if (mode == MODE_TIME)
						level_timed = level;
					// The current slots are kept before reloading, so draw can slide them out.
					PrevLevelData = levelData;
					readLevelFromResource(level);
					buttonType = BUTTON_ARROW_LEFT;
					buttonPressedFrames = 2;
				}
				return true;
			}
			if (a == ConstApplication.ACTION_RIGHT)
			{
				if (level < 48)
				{
					if (LevelScrollPercent != 0)
						return false;
					LevelScrollPercent = 100;
					level++;
					if (mode == MODE_CLASSIC)
						level_classic = level;
					if (mode == MODE_CHALLENGE)
						level_challenge = level;
					if (mode == MODE_TIME)
						level_timed = level;
					PrevLevelData = levelData;
					readLevelFromResource(level);
					buttonType = BUTTON_ARROW_RIGHT;
					buttonPressedFrames = 2;
				}
				return true;
			}
		}
		if(state == STATE_PLAY){
            // Check 275 empties the move list, so the next tick treats the board as stuck; check
            // 276 sets dicesCount to 0 for a win and raises time to at least 3540000.
            if (Screen.checkCheat(275)){
                if(moves != null){
                    moves.removeAllElements();
                    magic.reset();
                    hint = null;
                }
                return true;
            }
			if (Screen.checkCheat(276)){
                dicesCount = 0;
                this.time = Math.max(this.time, 3540000);
                magic.reset();
                hint = null;
				return true;
			}
			if(o == ConstApplication.ACTION_HINT){
				useHint();
				return true;
			}
			// Cursor moves go through Common.decRound and Common.incRound over the board size, and
			// any move clears the hint.
			if(a == ConstApplication.ACTION_UP){
				cursorY = Common.decRound(cursorY, levelHeight);
				hint = null;
				cursorVisible = true;
			}
			else if(a == ConstApplication.ACTION_DOWN){
				cursorY = Common.incRound(cursorY, levelHeight);
				hint = null;
				cursorVisible = true;
			}
			else if(a == ConstApplication.ACTION_RIGHT){
				cursorX = Common.incRound(cursorX, levelWidth);
				hint = null;
				cursorVisible = true;
			}
			else if(a == ConstApplication.ACTION_LEFT){
				cursorX = Common.decRound(cursorX, levelWidth);
				hint = null;
				cursorVisible = true;
			}
			// Fire acts only after a key has made the cursor visible; pointer input hides it.
			if(o == ConstApplication.ACTION_FIRE && cursorVisible){
				actionFire();
			}
			return true;
		}
		return false;
	}

	/**
	 * Builds a fly for the top dice of a column; it reads type and floor from levelData, so it
	 * must run before that cell is cleared.
	 */
	private int[] createFly(int cx, int cy, int direction)
	{
		int diceStepX = App.Target.SPR_DICE_NORMAL_WIDTH - App.Target.DICE_SHADOW_SIZE;
		int diceStepY = App.Target.SPR_DICE_NORMAL_HEIGHT - App.Target.DICE_SHADOW_SIZE;
		int floor = getTopFloor(cx, cy);
		int[] fly = new int[FLY_SIZE];
		fly[FLY_POS] = cy * levelWidth + cx;
		// x and y are computed as if the dice sat four floors up, and FLY_F adds back (4-floor)
		// shadows, so at first the fly matches the dice: on floor 1 with a 4-pixel shadow, F is 12
		// and the lift takes three ticks.
		fly[FLY_XX] = gameLeft2 - App.Target.DICE_SHADOW_SIZE * 4 + diceStepX * cx + App.Target.SPR_DICE_NORMAL_WIDTH / 2;
		fly[FLY_YY] = gameTop2 - App.Target.DICE_SHADOW_SIZE * 4 + diceStepY * cy + App.Target.SPR_DICE_NORMAL_HEIGHT / 2;
		fly[FLY_F] = (4 - floor) * App.Target.DICE_SHADOW_SIZE;
		fly[FLY_STEP] = direction;
		fly[FLY_TYPE] = levelData[floor * floorSize + cy * levelWidth + cx];
		return fly;
	}

	/**
	 * The same cell formula used for levelData throughout.
	 */
	private int pos(int level, int y, int x)
	{
		return level * floorSize + y * levelWidth + x;
	}

	/**
	 * Handles a pick of the cursor column: selects, deselects, or removes a matching pair.
	 */
	private void actionFire()
	{
		hint = null;
		// Picking the selected column again clears the selection.
		if (selectedX == cursorX && selectedY == cursorY)
		{
			selectedX = -1;
			return;
		}
		int ciz = getTopFloor(this.cursorX, cursorY);
		if (ciz < 0)
			return;
		int pos = pos(ciz, cursorY, this.cursorX);
		// A blocked dice leaves the current selection unchanged.
		if (!canSelect(ciz, cursorY, cursorX))
		{
			magic.stop();
			return;
		}
		if (selectedX >= 0 && selectedY >= 0)
		{
			int z = getTopFloor(selectedX, selectedY);
			int ppos = pos(z, selectedY, selectedX);
			// Types are compared between the top dice of both columns; a mismatch makes the new
			// dice the selection.
			if (levelData[ppos] == levelData[pos])
			{
				if(Settings.hasFlag(4))
				{
					// The two dice fly apart horizontally; in the same column the cursor's dice
					// goes right and the selected one goes left.
					int fs1 = cursorX < selectedX ? -1 : 1;
					int[] fly1 = createFly(cursorX, cursorY, fs1);
					int fs2 = cursorX >= selectedX ? -1 : 1;
					int[] fly2 = createFly(selectedX, selectedY, fs2);
					// The fly added first is drawn last once detached, so a selected dice
					// below-right of the cursor ends on top.
					if(selectedY >= cursorY && selectedX >= cursorX){			
						flys.addElement(fly2);
						flys.addElement(fly1);
					}else{
						flys.addElement(fly1);
						flys.addElement(fly2);					
					}
				}
				levelData[ppos] = DICE_NONE;
				levelData[pos] = DICE_NONE;
				selectedX = -1;
				dicesCount -= 2;
				makeCanSelectArray();
				Sounds.play(Target.SND_FLY);
				// getBonus reads bonus before it is refilled below, so a pair matched right after
				// a hint scores 0.
				score += getBonus();
				
				passTime = Math.min(passTime + ConstApplication.PASS_MAX_TIME_ADD, ConstApplication.PASS_MAX_TIME);
				bonus = getMaxBonus();
			
				if(mode == MODE_MULTIPLAYER){
					MultiplayerHelper.sendGameState();
				}
			}
			else
			{
				selectedX = cursorX;
				selectedY = cursorY;
				magic.stop();
			}
		}
		else
		{
			selectedX = cursorX;
			selectedY = cursorY;
			magic.stop();
		}
	}

	/**
	 * A dice is free when the cell above is empty and it sits on an edge column or has at least
	 * one empty horizontal neighbour on its floor.
	 */
	private boolean canSelect(int level, int y, int x)
	{
		int p = pos(level, y, x);
		if (level < levelFloors - 1 && levelData[p + floorSize] != DICE_NONE)
			return false;
		if (x == 0 || x == levelWidth - 1)
			return true;
		if (levelData[p - 1] != DICE_NONE && levelData[p + 1] != DICE_NONE)
			return false;
		return true;
	}

	/**
	 * Recomputes per-column selectability and the list of all free pairs; it must run after every
	 * board change, since hints, soft buttons and the no-moves check read moves.
	 */
	private void makeCanSelectArray()
	{
		if (canSelectArray == null)
			canSelectArray = new int[floorSize * 2];
		int p = 0;
		for (int y = 0; y < levelHeight; y++)
			for (int x = 0; x < levelWidth; x++, p++)
			{
				int l = getTopFloor(x, y);
				canSelectArray[p << 1] = l >= 0 && canSelect(l, y, x) ? levelData[pos(l, y, x)] : DICE_NONE;
				canSelectArray[(p << 1) + 1] = l;
			}
		moves = new Vector();
		// Each pair of free columns with the same type adds one move [x1,y1,x2,y2]: four free dice
		// of one type give 6 moves.
		for (int i = 0; i < floorSize - 1; i++)
		{
			int no = canSelectArray[i * 2];
			if (no < 0)
				continue;
			for (int j = i + 1; j < floorSize; j++)
			{
				if (canSelectArray[j * 2] == no)
				{
					byte[] move = new byte[]
					{ (byte) (i % levelWidth), (byte) (i / levelWidth), (byte) (j % levelWidth),
							(byte) (j / levelWidth) };
					moves.addElement(move);
				}
			}
		}
		hintNumber = moves.size() > 0 ? Common.random(moves.size()) : -1;
	}

	/**
	 * Each call adds at most 200 ms and only during active play or the penalty while dice remain;
	 * passTime falls by the same amount but never below 0.
	 */
	public void appendTime(int secs)
	{
		int s = Math.min(secs, 200);
		if ((state == STATE_PLAY || state == STATE_PENALTY) && !paused && dicesCount > 0)
		{
			time += s;
			passTime = Math.max(0, passTime - s);
		}
	}

	/**
	 * Opens level selection for a mode, resuming its remembered level; a fresh challenge or timed
	 * mode starts at the first level without a best result.
	 */
	public void startSelectLevel(int modeC)
	{
		if(modeC == MODE_ENDLESS){
			startEndless();
			return;
		}
		if (level > 48 || level < 0)
			level = 0;
		mode = modeC;
		if (mode == MODE_CLASSIC){
			if  (level_classic < 0){
				level_classic = level;
			}
			level = level_classic;
		}
		if (mode == MODE_CHALLENGE){
			if (level_challenge < 0){
				level_challenge = getFirstChallengeLevel();
			}
			level = level_challenge;
		}
		if (mode == MODE_TIME){
			if  (level_timed < 0){
				level_timed = getFirstTimedLevel();
			}
			level = level_timed;
		}
		readLevelFromResource(level);
		state = STATE_SELECT_LEVEL;
		magic.reset();
		if(flys != null)
			flys.removeAllElements();
		hint = null;
		show();
	}

	/**
	 * Restores a board in save's order; if the stored board size is not 320, it stops early with
	 * STATE_NONE and leaves the rest of the stream unread.
	 */
	public void load(DataInputStream dis) throws Exception
	{
		state = dis.readByte();
		mode = dis.readByte();
		time = dis.readInt();
		passTime = dis.readInt();
		score = dis.readInt();
		bonus = dis.readInt();
		dicesCount =dis.readShort();
		level = dis.readByte();
		cursorX = dis.readByte();
		cursorY = dis.readByte();
		levelAddWidth = dis.readByte();
		levelAddHeight = dis.readByte();
		levelData = null;
		puts2 = null;
		int length = dis.readShort();
		if(length != levelSize) 
		{
			state = STATE_NONE;
			return;
		}
		if (length > 0)
		{
			levelData = new byte[length];
			dis.read(levelData);
			// Odd type counts are evened and dicesCount recounted before selectability and moves
			// are rebuilt from the loaded board.
			checkAllUnpaired();
			makeCanSelectArray();
		}
		length = dis.readShort();
		if (length > 0)
		{
			puts2 = new Vector();
			for (int i = 0; i < length; i++)
			{
				int[] a = new int[PUT_SIZE];
				for (int j = 0; j < a.length; j++)
				{
					a[j] = dis.readInt();
				}
				puts2.addElement(a);
			}
		}
		WinCount = dis.readByte();
		// A loaded game always starts paused.
		paused = true;
	}

	/**
	 * Writes the fields in the order load reads them.
	 */
	public void save(DataOutputStream dos) throws Exception
	{
		// state, mode, level, the cursor and WinCount are written as single bytes and read back
		// sign-extended, so they must stay within -128..127.
		dos.writeByte(state);
		dos.writeByte(mode);
		dos.writeInt(time);
		dos.writeInt(passTime);
		dos.writeInt(score);
		dos.writeInt(bonus);
		dos.writeShort(dicesCount);
		dos.writeByte(level);
		dos.writeByte(cursorX);
		dos.writeByte(cursorY);
		dos.writeByte(levelAddWidth);
		dos.writeByte(levelAddHeight);
		// A missing board is written with length 0, which load treats as a size mismatch and ends
		// in STATE_NONE.
		if (levelData != null)
		{
			dos.writeShort(levelData.length);
			dos.write(levelData);
		}
		else
		{
			dos.writeShort(0);
		}
		if (puts2 != null)
		{
			dos.writeShort(puts2.size());
			for (int i = 0; i < puts2.size(); i++)
			{
				int[] a = (int[]) puts2.elementAt(i);
				for (int j = 0; j < a.length; j++)
				{
					dos.writeInt(a[j]);
				}
			}
		}
		else
		{
			dos.writeShort(0);
		}
		dos.writeByte(WinCount);
	}

	/**
	 * True only for a paused game in play, not for paused selection or placement.
	 */
	public boolean isPaused()
	{
		return state == STATE_PLAY && paused;
	}

	/**
	 * True only while an endless tower is being played.
	 */
	public boolean isActive() 
	{
		return (state == STATE_PLAY) && (mode == MODE_ENDLESS);
	}

	/**
	 * Draws the challenge countdown bar and the bonus label above the board, or the opponent's
	 * dice count in multiplayer.
	 */
	private void drawPassBar(Graphics s2d)
	{
		if (dicesCount == 0)
			return;
		// oneLine places the label centred below a full-width bar; otherwise the bar is shortened
		// and the label sits to its right.
		boolean oneLine = topHeight >= CoolFont.GAME.getHeight() * 2;
		if(App.Target.SCREEN_HEIGHT==800 && MIDlet.isLocked())
			oneLine = false;
		if(App.Target.SizeIndex == 5)
          oneLine = false;
		if(mode == MODE_MULTIPLAYER)
			oneLine=true;
		// The label width is measured with a sample parameter ("25" or "999") and cached while
		// bonusWidth is zero.
		if(bonusWidth == 0 && mode == MODE_CHALLENGE)
		{
			Strings.addParam("25");
			bonusWidth = CoolFont.GAME.stringWidth(Strings.format(ConstStrings.IDS_BONUS));
		}		
		if(bonusWidth == 0 && mode == MODE_MULTIPLAYER)
		{
			Strings.addParam("999");
			bonusWidth = CoolFont.GAME.stringWidth(Strings.format(ConstStrings.IDS_OPPONENT));
		}		
		int width = Screen.width - App.Target.BONUS_HOLE * 2;
		int hWidth = width - (oneLine ? 0 : bonusWidth + App.Target.BONUS_HOLE);
		int height = App.Target.SPR_PANEL_TOP_HEIGHT / 2;
		int x = App.Target.BONUS_HOLE;
		int y = clientTop + (topHeight - height) / 2;
		if (oneLine)
		{
			y = clientTop + Math.min((topHeight - height * 2) / 2, App.Target.BONUS_HOLE);
		}
		y -= App.Target.CHALLENGE_OFFSET;
		int bx = oneLine ? (Screen.width - bonusWidth) / 2 : x + hWidth + App.Target.BONUS_HOLE;
		int barWidth = hWidth - 1;
		if(App.Target.SizeIndex == 3 && MIDlet.isLocked())
			barWidth = hWidth - 21;
		if(App.Target.SizeIndex == 5)
			barWidth -= 30;
		if(App.Target.SizeIndex == 2 && (MIDlet.isLocked() || App.Target.SCREEN_HEIGHT==800))
			barWidth -= 25;
		{
			// Three nested outlines and a light fill form the frame; the fill bar is then drawn
			// two pixels inside it.
			s2d.setColor(0xcfcfcf);
			s2d.drawRect(x - 2, y - 2, barWidth + 4, height + 4);
			s2d.setColor(0x343193);
			s2d.drawRect(x - 1, y - 1, barWidth + 2, height + 2);
			
			s2d.setColor(0x343193);
			s2d.drawRect(x, y, barWidth, height);
			s2d.setColor(0xdcdcdc);
			s2d.fillRect(x + 1, y + 1, barWidth - 1, height - 1);
		}
		x += 2;
		y += 2;
		barWidth -= 3;
		height -= 3;
		// The bar fills in proportion to the remaining pass time: half of PASS_MAX_TIME on a
		// 200-pixel bar fills 100 pixels.
		int l = passTime * barWidth / ConstApplication.PASS_MAX_TIME;
		if (mode == MODE_MULTIPLAYER)
			l = (opponent_dices) * (barWidth) / (max_dices);
		s2d.setColor(0xec5102);
		s2d.fillRect(x, y, l, height);
		s2d.setColor(0xffffff);
		Strings.addParam(mode == MODE_MULTIPLAYER ? opponent_dices : getBonus());
		String text = Strings.format(mode == MODE_MULTIPLAYER ? ConstStrings.IDS_OPPONENT : ConstStrings.IDS_BONUS);
		int by = y + (oneLine ? (height * 2 + (Settings.language==0 ?  CoolFont.MENU_SELECTED.getHeight()/2 : CoolFont.MENU_LANG_SELECTED.getHeight()/2)) : height / 2) - 
				(App.Target.CHALLENGE_BONUS_OFFSET + (MIDlet.isLocked() ?  App.Target.Challenge_Ad_DY : 0));
				
		if(App.Target.SizeIndex == 1)
			bx -=23;
		if(App.Target.SizeIndex == 3 && MIDlet.isLocked())
		bx -=20;
		  if(App.Target.SizeIndex == 5)
		  {
		  	bx-=30;
		  	if(Settings.language!=0)
		  	by-=5;
		  } 
		  if(App.Target.SizeIndex == 2 && (MIDlet.isLocked() || App.Target.SCREEN_HEIGHT==800))
			bx -=30; 
		if(Settings.language == 0 )
			CoolFont.MENU_SELECTED.drawString(s2d, text, bx, by, 6);
		else
			CoolFont.MENU_LANG_SELECTED.drawString(s2d, text, bx, by, 6);
		drawNotification(s2d);
	}

	String getLevelName(int level)
	{
		return Strings.get(ConstStrings.IDS_LEVEL_NAME_00 + level);
	}

	/**
	 * Highlighting mode (flag 3) uses its own maximum bonus.
	 */
	int getMaxBonus()
	{
		if (Settings.hasFlag(3))
			return ConstApplication.MAX_BONUS_HIGHLIGHT;
		return ConstApplication.MAX_BONUS;
	}

	/**
	 * Scales bonus by the remaining pass time and adds 1: with bonus 25 and PASS_MAX_TIME 1000,
	 * passTime 1000 gives 25, 500 gives 13 and 1 gives 1; a zero bonus always gives 0.
	 */
	int getBonus()
	{
		if (bonus > 0)
			return bonus * (passTime - 1) / ConstApplication.PASS_MAX_TIME + 1;
		return 0;
	}

	/**
	 * Hit tests use the layout from the last draw: in selection, taps beside the board act as
	 * arrows; in play, the first selectable dice under the point, searching from the top floor, is
	 * picked.
	 */
	@Override
	public boolean pointerPressed(int x, int y)
	{
		cursorVisible = false;
		if (state == STATE_SELECT_LEVEL)
		{
			if (y >= gameTop && y <= gameTop + gameHeight)
			{
				if (x < gameLeft)
					tickKeys2(ConstApplication.ACTION_LEFT, -1);
				if (x > gameLeft + gameWidth)
					tickKeys2(ConstApplication.ACTION_RIGHT, -1);
				return true;
			}
			return false;
		}
		if (state == STATE_PLAY)
		{
			int diceWidth = App.Target.SPR_DICE_NORMAL_WIDTH;
			int diceHeight = App.Target.SPR_DICE_NORMAL_HEIGHT;
			int diceShadowSize = App.Target.DICE_SHADOW_SIZE;
			int diceStepX = diceWidth - diceShadowSize;
			int diceStepY = diceHeight - diceShadowSize;
			// topmost floors first, so the visible dice gets the touch
			for (int i = levelFloors - 1; i >= 0; i--)
			{
				for (int j = 0; j < floorSize; j++)
				{
					int cix = j % levelWidth;
					int ciy = j / levelWidth;
					if (levelData[floorSize * i + j] == DICE_NONE)
						continue;
					int cx = gameLeft2 - diceShadowSize * i + diceStepX * cix;
					int cy = gameTop2 - diceShadowSize * i + diceStepY * ciy;
					// Only selectable dice accept a tap, so a tap on a blocked dice does not move
					// the cursor.
					if (x >= cx && x <= cx + diceWidth && y >= cy && y <= cy + diceHeight && canSelect(i, ciy, cix))
					{
						cursorX = cix;
						cursorY = ciy;
						actionFire();
						return true;
					}
				}
			}
		}
		return true;
	}

	/**
	 * A drag of more than 10 pixels in selection switches level (a rightward drag goes to the
	 * previous level), blocks the click on release and re-sends a press at the last pointer
	 * position.
	 */
	@Override
	public boolean pointerDragged(int x, int y)
	{
		if (state == STATE_SELECT_LEVEL)
		{
			if (Screen.pointerDX > 10)
			{
				HandleClick = false;
				tickKeys2(ConstApplication.ACTION_LEFT, -1);
				MIDlet.canvas.pointerPressed(Screen.pointerLastX, Screen.pointerLastY);
			}
			else if (Screen.pointerDX < -10)
			{
				HandleClick = false;
				tickKeys2(ConstApplication.ACTION_RIGHT, -1);
				MIDlet.canvas.pointerPressed(Screen.pointerLastX, Screen.pointerLastY);
			}
		}
		cursorVisible = false;
		return true;
	}

	/**
	 * Releasing on the board in selection starts the level; a locked level starts only in classic
	 * or timed mode, so locked challenge levels ignore the tap.
	 */
	@Override
	public boolean pointerReleased(int x, int y)
	{
		cursorVisible = false;
		if (state == STATE_SELECT_LEVEL && HandleClick)
		{
			if (y > gameTop && y < gameTop + gameHeight && x > gameLeft && x < gameLeft + gameWidth)
			{
				if (level >= Settings.getUnlockedLevels())
				{
					if (mode == MODE_CLASSIC || mode == MODE_TIME)
						command(ConstApplication.CMD_PLAY);
				}
				else
				{
					command(ConstApplication.CMD_PLAY);
				}
			}
		}
		HandleClick = true;
		return true;
	}

	/**
	 * Unpauses and resets Screen.loopTime to the current clock before showing the screen.
	 */
	public void continueGame()
	{
		paused = false;
		Screen.loopTime = System.currentTimeMillis();
		show();
	}

	/**
	 * Fills puts with a placement order, and returns whether ishake found a complete one.
	 */
	boolean shake(boolean start) {
		selectedX = -1;
		byte[] part = new byte[dicesCount];
		int j = 0;
		// Fresh types come in groups of four, each group with a type not used before: 8 slots give
		// [a,a,a,a,b,b,b,b].
		if (start) {
			boolean[] exist = new boolean[Target.MAX_DICE_TYPES];
			int index = 0;
			for (int i = 0; i < part.length; i++) {
				if (i % 4 == 0)
					do {
						index = Common.random(Target.MAX_DICE_TYPES);
					} while (exist[index]);
				part[j++] = (byte) index;
				exist[index] = true;
			}
		} else {
			// A reshuffle collects the current types, turns their cells back to untyped, and sorts
			// the types so equal ones sit side by side as pairs.
			for (int fi = 0; fi < levelSize; fi++) {
				if (levelData[fi] < 0)
					continue;
				part[j] = levelData[fi];
				j++;
				levelData[fi] = DICE_UNDEFINED;
			}
			for (int fi = 0; fi < j - 1; fi++)
				for (int fj = fi + 1; fj < j; fj++) {
					if (part[fj] < part[fi]) {
						byte tmp = part[fi];
						part[fi] = part[fj];
						part[fj] = tmp;
					}
				}
		}
		// 100 random swaps of whole even-aligned pairs mix the order while keeping each pair's two
		// types equal: swapping pairs 0 and 2 of [3,3,7,7,9,9] gives [9,9,7,7,3,3].
		for (int i = 0; i < 100; i++) {
			int pi = Common.random(j / 2) * 2;
			int pj = Common.random(j / 2) * 2;
			for (int fi = 0; fi < 2; fi++, pi++, pj++) {
				byte tmp = part[pi];
				part[pi] = part[pj];
				part[pj] = tmp;
			}
		}
		// A working copy marks every untyped slot as 1 (occupied) and all else as empty, so ishake
		// can remove dice from it freely.
		byte[] removedLevelData = copyFrom(levelData);
		for (int fi = 0; fi < levelSize; fi++) {
			if (removedLevelData[fi] == DICE_UNDEFINED)
				removedLevelData[fi] = 1;
			else
				removedLevelData[fi] = (byte) DICE_NONE;
		}
		Vector puts3 = new Vector();
		boolean mres = ishake(removedLevelData, part, puts3, 0);
		Vector puts4 = new Vector();
		// ishake records removals; reversing them gives a placement order whose final layout can
		// be cleared by repeating those removals.
		for (int fi = puts3.size() - 1; fi >= 0; fi--)
			puts4.addElement(puts3.elementAt(fi));
		puts = puts4;
		if (start)
			puts2 = copyPuts(puts4);
		return mres;
	}

	// removes dices pair by pair from the top, so the reversed order places them solvably
	boolean ishake(byte[] ld, byte[] part, Vector puts, int index) {
		// Done when every type pair is used, or when no free dice is left.
		if (index >= part.length)
			return true;
		int j = 0;
		// A free dice has nothing above it, so there is at most one per column, and floorSize (80)
		// slots are enough.
		int[] empty = new int[80];
		for (int p = 0; p < levelSize; p++) {
			if (isTruePlace(p,ld)) {
				empty[j] = p;
				j++;
			}
		}
		if (j == 0)
			return true;
		// A single free dice cannot form a pair, so this branch fails and the caller tries another
		// pair.
		if (j < 2)
			return false;
		
		// The candidates are shuffled so that the pairs tried first differ between runs.
		for (int fi = 0; fi < j; fi++) {
			int pi = Common.random(j);
			int tmp = empty[fi];
			empty[fi] = empty[pi];
			empty[pi] = tmp;
		}

		// Tries every pair of free cells with the next type, recursing on the rest; both cells of
		// a pair get part[index], and index steps by 2.
		for (int fi = 0; fi < j - 1; fi++)
			for (int fj = fi + 1; fj < j; fj++) {
				puts.addElement(new int[]
				{ empty[fi], part[index] });
				ld[empty[fi]] = DICE_NONE;
				puts.addElement(new int[]
				{ empty[fj], part[index] });
				ld[empty[fj]] = DICE_NONE;
				if (ishake(ld, part, puts, index + 2)) {
					return true;
				}
				// Backtracking puts both cells back as occupied and drops their two records.
				ld[empty[fi]] = 1;
				ld[empty[fj]] = 1;
				puts.removeElementAt(puts.size() - 1);
				puts.removeElementAt(puts.size() - 1);
			}
		return false;
	}

    /**
     * Used on ishake's working copy: a cell counts when it is occupied and free under the same
     * rules as canSelect.
     */
    public boolean isTruePlace(int pos, byte[] ld){
        if(ld[pos] >= 0)
        {
            int z = pos / floorSize;
            int x = pos % floorSize % levelWidth;
            int y = pos % floorSize / levelWidth;
            return canSelectT(z,y,x,ld);
        }
        return false;
    }

	/**
	 * Same test as canSelect, but on the given array instead of levelData.
	 */
	private boolean canSelectT(int level, int y, int x, byte[] ld)
	{
		int p = pos(level, y, x);
		if (level < levelFloors - 1 && ld[p + floorSize] != DICE_NONE)
			return false;
		if (x == 0 || x == levelWidth - 1)
			return true;
		if (ld[p - 1] != DICE_NONE && ld[p + 1] != DICE_NONE)
			return false;
		return true;
	}

	/**
	 * With rewarded video on, each hint uses one free hint, and at zero menu 93 opens and the game
	 * hides.
	 */
	public void useHint()
	{
		if (Settings.useRewardedVideo()) {
			if (Settings.freeHintNumber <= 0) {
				menu.init(93);
				paused = true;
				visible = false;
				return;
			}
			Settings.freeHintNumber--;
			Settings.save_game();
		}
		hint();
	}

	public void multiplayer_lose(){
	}
	
	public void startMultiplayerGame(){
	}
	
	void initUserAndOpponentNames(){
	}

	void clearUserAndOpponentNames(){
		userName = "user";
		opponentName = "opponent";
	}
	
	public void multiplayer_opponent_left(){
	}
	
	public void multiplayer_disconnected(){
	}
	
	/**
	 * Clears the connection flag that getSoftButtons checks in the win and lose states.
	 */
	public void disconnect(){
		MPconnection=false;
	}
	
	/**
	 * Ignored when already waiting, so a repeated rematch request does not rebuild the message.
	 */
	public void waitingRematch(){
		if (state == STATE_WAITING_REMATCH) return;
		drawStrings = Common.splitString(Strings.get(ConstStrings.IDS_WAITING_REMATCH), CoolFont.TEXT, Screen.textMaxWidth, null);
		state = STATE_WAITING_REMATCH;
		
	}
	
	/**
	 * Only replaces the message text; the state is left unchanged.
	 */
	public void obtained_rematch(){
		Log.d("Mahjong", "rematch obtained!");
		drawStrings = Common.splitString(Strings.get(ConstStrings.IDS_REMATCH_ACCEPTED), CoolFont.TEXT, Screen.textMaxWidth, null);
	}
	
	/**
	 * Both branches show the full-screen ad; multiplayer also drops pending flies and re-adds the
	 * bottom ad when MIDlet is locked.
	 */
	@Override
	public void hide(){
		if (mode == MODE_MULTIPLAYER) {
			App.activity.showFullScreenAd();
			if (MIDlet.isLocked()) {
				App.activity.reAddBottomAd();
			}
			if(flys != null)
				flys.removeAllElements();
		} else {
			App.activity.showFullScreenAd();
		}
		super.hide();
	}
	
	/**
	 * In multiplayer with MIDlet locked, the drawing surface is stretched to the display height
	 * before showing.
	 */
	@Override
	public void show(){
		if (mode == MODE_MULTIPLAYER){
			if (MIDlet.isLocked()) {
				WindowManager wm = (WindowManager) App.activity.getSystemService(Context.WINDOW_SERVICE);
				App.surface.getLayoutParams().height = wm.getDefaultDisplay().getHeight();
				App.surface.forceLayout();
			}
		}
		super.show();
	}

    /**
     * Returns the first level with no best time, or the current level when every level has one.
     */
    public static int getFirstTimedLevel(){
        for(int i=0;i<Target.MAX_LEVELS;i++){
            if(Settings.bestTimes[i] >= 3600000)
                return i;
        }
        return level;
    }
    /**
     * Returns the first level with no best score, or the current level when every level has one.
     */
    public static int getFirstChallengeLevel(){
        for(int i=0;i<Target.MAX_LEVELS;i++){
            if(Settings.bestScores[i]==0)
                return i;
        }
        return level;
    }
    /**
     * Makes every type count even, so each dice has a partner, then recounts dicesCount.
     */
    void checkAllUnpaired(){
        for(int p=0;p<levelSize;p++){
            byte type = levelData[p];
            if(type >= 0 && isUnpaired(type)){
                convertPair(type);
            }
        }
        dicesCount = getDicesCount();
    }

    /**
     * True when the type occurs an odd number of times on the board.
     */
    boolean isUnpaired(byte type){
        int c = 0;
        for(int i=0;i<levelSize;i++){
            if(levelData[i] == type){
                c++;
            }
        }
        return c % 2 != 0;
    }

    /**
     * Turns one dice of another odd-count type into this type, so both counts become even (A×3 and
     * B×1 become A×4); if no other odd type exists, one dice of this type is removed.
     */
    void convertPair(byte type){
        for(int i=0;i<levelSize;i++){
            if(type == levelData[i] || levelData[i] < 0 || !isUnpaired(levelData[i]))
                continue;
            levelData[i] = type;
            return;
        }
        for(int i=0;i<levelSize;i++)
        {
            if(levelData[i]==type) {
                levelData[i] = DICE_NONE;
               return;
            }
        }
    }

    /**
     * Moves the floor-1 cell above the first ground dice that has an empty horizontal neighbour
     * into that neighbour, e.g. a pair stacked at column 3 ends side by side at columns 2 and 3.
     */
    void split2(){
        System.out.println("Split 2 dices");
        for(int y=0;y<levelHeight;y++){
            for(int x=0;x<levelWidth;x++){
                int pos = y * levelWidth + x;
                if(levelData[pos] == DICE_NONE)
                    continue;
                if(x==0 && levelData[pos + 1] == DICE_NONE){
                    levelData[pos + 1] = levelData[pos + floorSize];
                    levelData[pos + floorSize] = DICE_NONE;
                    return;
                }
                if(x!=0 && levelData[pos - 1] == DICE_NONE){
                    levelData[pos - 1] = levelData[pos + floorSize];
                    levelData[pos + floorSize] = DICE_NONE;
                    return;
                }
                if(x!=0 && levelData[pos + 1] == DICE_NONE){
                    levelData[pos + 1] = levelData[pos + floorSize];
                    levelData[pos + floorSize] = DICE_NONE;
                    return;
                }
            }
        }
    }
    /**
     * Moves the first dice found, scanning from the top floor down, to an empty ground cell.
     */
    void split4(){
        System.out.println("Split 4 dices");
        for(int z=levelFloors-1;z>=0;z--){
            for(int y=0;y<levelHeight;y++){
                for(int x=0;x<levelWidth;x++){
                    int pos = y * levelWidth + x + floorSize * z;
                    if(levelData[pos] == DICE_NONE)
                        continue;
                    int newPos = findEmptySpace();
                    levelData[newPos] = levelData[pos];
                    levelData[pos] = DICE_NONE;
                    return;
                }
            }
        }
    }
    /**
     * Searches only the top-left quarter of the ground floor (rows 0–3, columns 0–4) and returns
     * cell 0 when none of those cells is empty.
     */
    int findEmptySpace(){
        for(int y=0;y<levelHeight/2;y++){
            for(int x=0;x<levelWidth/2;x++){
                int pos = y * levelWidth + x;
                if(levelData[pos] == DICE_NONE)
                    return pos;
            }
        }
        return 0;
    }

    /**
     * Starts an endless tower on a random level and goes straight to placement without level
     * selection.
     */
    public void startEndless(){
    	level=Common.random(Target.MAX_LEVELS);
        mode = MODE_ENDLESS;
		readLevelFromResource(level);
		startPlacing(true);
		time = 0;
		score = 0;
		if(endless_tower_number<=0){
    		endless_tower_number=1;
    	}
        show();
    }
}
