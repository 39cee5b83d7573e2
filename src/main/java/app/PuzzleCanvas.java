/*
 * Runs a tile-swapping picture puzzle on a full-screen canvas. startLevel cuts the loaded image
 * into a square grid held in a TiledLayer, shuffleBoard writes a fixed scrambled layout, and
 * keyPressed moves a cursor and swaps tiles until checkSolved finds them in order 1..n. Painting,
 * key handling and the clock share the tileValues and solution arrays and the static clock, level
 * and score fields. loadImage must run before startLevel, and startLevel before play is painted or
 * shuffleBoard is called, since both need sourceImage and board. Leaving a game saves progress
 * through the host's score table and returns to the host menu.
 */
package app;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

import unnamed.AdManager;

public final class PuzzleCanvas extends Canvas {
	/**
	 * Set by sizeChanged; while true, paint only shows the orientation messages.
	 */
	private boolean sizeMismatch;
	/**
	 * True while the cursor has moved off the grid onto the top ad; it hides the blue cursor box
	 * and blocks swaps on the fire key.
	 */
	private boolean topSelected;
	private MenuCanvas host;
	/**
	 * Grid size choice: 0, 1 and 2 give 3x3, 4x4 and 5x5 boards in startLevel, and any other value
	 * leaves zero rows.
	 */
	private int mode = 0;
	/**
	 * Swap rule: 0 swaps any two cells, and 1 and 2 swap only neighbouring ones; 1 also prints
	 * tile numbers. Each step adds 800 to a level's score.
	 */
	private int variant = 0;
	private int cellHeight = 0;
	/**
	 * Cursor index in row-major order, 0 to rows*cols-1; the row is index / rows and the column is
	 * index % rows, which holds because every grid is square.
	 */
	int selectedCell = 0;
	/**
	 * Other end of a swap; after a swap the two indexes trade places, so the cursor follows the
	 * tile it moved and this marks the cell it left.
	 */
	int highlightedCell = 0;
	private int cellWidth = 0;
	/**
	 * Picks the layout shuffleBoard writes; resetGame and each new level advance it, and
	 * shuffleBoard wraps it to 0 past 1 for modes 0 and 1, or past 3 for mode 2.
	 */
	private int shuffleStep = 0;
	/**
	 * Zero-based level, also the number of the image loaded for it; solving level 4 sets
	 * mainMenuOpen instead of loading a sixth.
	 */
	public static int level = 0;
	private int screenWidth = 0;
	private int screenHeight = 0;
	private int rows = 0;
	private int cols = 0;
	/**
	 * Pixel offset at which the grid starts, below the header.
	 */
	private int boardTop = 53;
	/**
	 * The options list is placed at screenHeight minus this height.
	 */
	private int menuBarHeight = 30;
	private int spare = 0;
	private Image sourceImage;
	private Image selectImage;
	private Image prevSelectImage;
	private TiledLayer board;
	/**
	 * tileValues[row][col] is the tile number now in each cell; the puzzle is solved when these
	 * read 1, 2, 3... in row-major order.
	 */
	public int[][] tileValues;
	/**
	 * Keeps the layout written by the last shuffle, which the restart option puts back and
	 * confirmExit compares with to tell whether tiles were moved.
	 */
	public int[][] solution;
	/**
	 * playing and paused together choose the screen: neither means the Start screen, playing means
	 * a running game, paused means the paused view; solved overrides both.
	 */
	public boolean playing = false;
	public boolean paused = false;
	public boolean completed = false;
	public boolean solved = false;
	/**
	 * When false, shuffleBoard only copies tileValues back onto the board, so resuming from pause
	 * keeps the player's layout.
	 */
	public boolean shuffleEnabled = true;
	/**
	 * While true, the soft key or fire picks host.menu.selected and every key is also passed to
	 * host.menu.
	 */
	private boolean optionsOpen = false;
	/**
	 * Set once level 4 is solved; paint then shows the completion text, and the right soft key
	 * saves and leaves.
	 */
	private boolean mainMenuOpen = false;
	/**
	 * Non-null only while the ticker runs; startTimer and stopTimer test for null, so only one
	 * timer exists at a time.
	 */
	private Timer clock;
	/**
	 * Elapsed play time, advanced by advanceClock and zeroed on a solve, a new level, a restart
	 * and a reset.
	 */
	public static int minutes = 0;
	public static int seconds = 0;
	public static int hours = 0;
	/**
	 * Running total over the levels of one game, zeroed only by resetGame.
	 */
	public static int score = 0;
	private Font font;
	/**
	 * Set by hideNotify, so showNotify restarts the clock only after the canvas really was hidden.
	 */
	boolean hidden;

	/**
	 * Full-screen mode is set before the size is read, so screenWidth and screenHeight cover the
	 * whole display and serve all later layout.
	 */
	public PuzzleCanvas(MenuCanvas host) {
		this.host = host;
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
	}

	/**
	 * The clock restarts only when returning from hideNotify, which stopped it, and only while a
	 * game is running: not before Start, while paused or once solved.
	 */
	public final void showNotify() {
		if (hidden && playing && !paused && !solved) {
			startTimer();
		}
		hidden = false;

	}

	public final void hideNotify() {
		// The flag records that the timer was stopped here, so showNotify knows to restart it.
		hidden = true;
		stopTimer();
	}

	protected final void sizeChanged(int w, int h) {
		// Only a change of both dimensions from the startup size counts as a mismatch
		if (SplashCanvas.screenWidth != getWidth()
				&& SplashCanvas.screenHeight != getHeight()) {
			sizeMismatch = true;
		} else {
			sizeMismatch = false;
		}
	}

	/**
	 * Picks one screen in this order: the orientation warning, the completion screen, the running
	 * game, the Start or paused view, then the solved prompt. Ads are drawn over all of them
	 * except the warning.
	 */
	public final void paint(Graphics g) {
		int y;
		int i;
		String s;
		if (sizeMismatch) {
			// Messages start a quarter of the way down and step down one font line each.
			y = screenHeight / 4;
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 0, 0);
			for (i = 0; i < OrientationMessages.messages.length; i++) {
				s = OrientationMessages.messages[i];
				g.drawString(s, getWidth() / 2, y, Graphics.HCENTER
						| Graphics.TOP);
				y += font.getHeight();
			}
			// Returns before any game or ad drawing.
			return;
		}
		g.setFont(host.font);
		g.setColor(255, 0, 255);
		// Fills the cached screen area with magenta before anything else is drawn.
		g.fillRect(0, 0, screenWidth, screenHeight);
		if (mainMenuOpen) {
			g.setFont(host.font);
			board.setPosition(0, boardTop);
			board.paint(g);
			g.setColor(0, 0, 255);
			g.setFont(host.boldFont);
			// Completion lines are centred horizontally, starting boardTop/2 below the middle of
			// the screen and one font line apart.
			for (i = 0; i < Labels.congratsItems.length; i++) {
				g.drawString(Labels.completeItems[i], screenWidth / 2,
						boardTop / 2 + screenHeight / 2 + i
								* host.font.getHeight(), Graphics.HCENTER
								| Graphics.TOP);
			}
			paintSoftKeys(g, "", "Main Menu");
			g.setFont(host.font);
		} else {
			if (!solved) {
				if (playing && !paused) {
					board.setPosition(0, boardTop);
					board.paint(g);
					// Draws only the inner separators: with cols 3 and cellWidth 80, the vertical
					// lines fall at x 80 and 160.
					for (i = 1; i < cols; i++) {
						g.drawLine(i * cellWidth, boardTop, i * cellWidth + 1,
								screenHeight);
						g.drawLine(0, boardTop + cellHeight * i, screenWidth,
								boardTop + cellHeight * i + 1);
					}
					// Scans every index to mark the highlighted cell (black, or the prevbutton
					// image) and the cursor (blue, or the button image). The cursor is drawn
					// second, so it covers the highlight when both are on the same cell.
					for (int selector = 0; selector < rows * cols; selector++) {
						if (highlightedCell == selector) {
							g.setColor(0, 0, 0);
							// With rows 4, index 6 gives row 6 / 4 = 1 and column 6 % 4 = 2.
							int row = highlightedCell / rows;
							if (prevSelectImage != null) {
								g.drawImage(prevSelectImage, (selector % rows)
										* cellWidth, boardTop + row
										* cellHeight, Graphics.TOP
										| Graphics.LEFT);
							} else {
								g.fillRect((selector % rows) * cellWidth,
										boardTop + row * cellHeight, cellWidth,
										cellHeight);
							}
						}
						if ((selectedCell == selector) && (!topSelected)) {
							g.setColor(0, 0, 255);
							int row = selectedCell / rows;
							if (selectImage != null) {
								g.drawImage(selectImage, (selector % rows)
										* cellWidth, boardTop + row * cellHeight,
										Graphics.TOP | Graphics.LEFT);
							} else {
								g.fillRect((selector % rows) * cellWidth,
										boardTop + row * cellHeight, cellWidth,
										cellHeight);
							}
						}
					}
					// Variant 1 prints each cell's tile number, starting at the horizontal middle
					// of the cell's top edge.
					if (variant == 1) {
						g.setColor(0, 255, 0);
						for (int r = 0; r < rows; r++) {
							for (int j = 0; j < cols; j++) {
								g.drawString(tileValues[r][j] + "", j
										* cellWidth + cellWidth / 2, boardTop
										+ r * cellHeight, Graphics.TOP
										| Graphics.LEFT);
							}
						}
					}
					if (!optionsOpen) {
						paintSoftKeys(g, "Options", "Image");
					} else if (optionsOpen) {
						paintSoftKeys(g, "Select", "");
						host.menu.drawMenu(g);
					}
					// Each clock field is padded to two digits, so 1 h 5 min 9 s reads 01:05:09.
					String secs;
					if (seconds <= 9) {
						secs = "0" + seconds;
					} else {
						secs = "" + seconds;
					}
					String mins;
					if (minutes <= 9) {
						mins = "0" + minutes;
					} else {
						mins = "" + minutes;
					}
					String hrs;
					if (hours <= 9) {
						hrs = "0" + hours;
					} else {
						hrs = "" + hours;
					}
					String time = hrs + ":" + mins + ":" + secs;
					g.setColor(0, 0, 255);
					g.setFont(host.boldFont);
					// level is zero-based, so the first level reads Level: 1.
					s = "Level: " + (level + 1);
					g.drawString(s, 0, host.font.getHeight() + 2, Graphics.LEFT
							| Graphics.TOP);
					g.setColor(0, 0, 255);
					int x = screenWidth;
					y = host.font.getHeight() + 2;
					g.drawString(time, x, y, Graphics.RIGHT | Graphics.TOP);
					g.setFont(host.font);
				} else if (!playing && !paused) {
					paintBoard(g);
					paintSoftKeys(g, "Start", "Back");
				} else if (!playing || paused) {
					paintBoard(g);
					paintSoftKeys(g, "", "Back");
				}
			} else if (solved) {
				g.setFont(host.font);
				board.setPosition(0, boardTop);
				board.paint(g);
				g.setColor(0, 0, 255);
				g.setFont(host.boldFont);
				for (i = 0; i < Labels.congratsItems.length; i++) {
					g.drawString(Labels.congratsItems[i], screenWidth / 2,
							boardTop / 2 + screenHeight / 2 + i
									* host.font.getHeight(), Graphics.HCENTER
									| Graphics.TOP);
				}
				paintSoftKeys(g, "Yes", "No");
				g.setFont(host.font);
			}
		}
		// Ads are laid out for the current canvas size and drawn last, so they sit over whichever
		// screen was painted.
		if (AdManager.isAdsEnabled()) {
			AdManager.setTopAd(AdManager.topAd(), 23);
			AdManager.setBottomAd(AdManager.bottomAd(), 23);
			AdManager.layoutAds(getWidth(), getHeight(), 0, getHeight());
			AdManager.drawBottomAd(g);
			AdManager.drawTopAd(g);
		}

	}

	/**
	 * Reloads the stored table and records the score if it beats any entry. Any failure is
	 * swallowed, so leaving the game carries on.
	 */
	private void submitScoreIfRanked() {
		int i;
		try {

			i = 0;
			boolean top = false;

			host.scoreTable.loadScores();
			// One beaten entry is enough: score 500 against entries 900 and 400 ranks, because 500
			// > 400.
			for (i = 0; i < ScoreTable.highScores.length; i++) {
				if (score > ScoreTable.highScores[i]) {
					top = true;
					break;
				}
			}
			if (top) {
				host.scoreTable.recordHighScore();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Adds one second with carry, so 0:59:59 becomes 1:00:00; hours have no upper limit.
	 */
	public static void advanceClock() {
		if (++seconds > 59) {
			minutes++;
			seconds = 0;
		}
		if (minutes > 59) {
			hours++;
			minutes = 0;
		}

	}

	/**
	 * Shows the image in solved order for the Start and paused screens. It overwrites the board
	 * cells, so shuffleBoard must later restore them from tileValues. An error, such as a null
	 * board, leaves the board undrawn.
	 */
	private void paintBoard(Graphics g) {
		try {
			resetBoardCells();
			board.setPosition(0, boardTop);
			board.paint(g);
			if (!playing && !paused) {
				return;
			}
			for (int i = 1; i < cols; i++) {
				g.drawLine(i * cellWidth, boardTop, i * cellWidth + 1,
						screenHeight);
				g.drawLine(0, boardTop + cellHeight * i, screenWidth, boardTop
						+ cellHeight * i + 1);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * TiledLayer tile indexes start at 1, so the cell at column j, row i gets i*cols + j + 1,
	 * which puts the image back in its own order.
	 */
	private void resetBoardCells() {
		try {
			int cellValue = 1;
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					board.setCell(j, i, cellValue);
					cellValue++;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * When shuffling is enabled, writes the next fixed layout into both tileValues and solution;
	 * in every case it then copies tileValues onto the board.
	 */
	public final void shuffleBoard() {
		try {
			if (shuffleEnabled) {
				// Modes 0 and 1 cycle through layouts 0 and 1; mode 2 cycles through layouts 0 to
				// 3.
				if ((shuffleStep > 1) && ((mode == 0) || (mode == 1))) {
					shuffleStep = 0;
				} else if ((shuffleStep > 3) && (mode == 2)) {
					shuffleStep = 0;
				}
				// Layout 0 reverses the order: on 3x3 the top row reads 9, 8, 7.
				if (shuffleStep == 0) {
					int cellValue = rows * cols;
					for (int i = 0; i < rows; i++) {
						for (int j = 0; j < cols; j++) {
							tileValues[i][j] = cellValue;
							solution[i][j] = cellValue;
							cellValue--;

						}
					}
				} else if (shuffleStep == 1) {
					// Layout 1 fills by columns: on 3x3 the top row reads 1, 4, 7.
					int cellValue = 1;
					for (int i = 0; i < rows; i++) {
						for (int j = 0; j < cols; j++) {
							tileValues[j][i] = cellValue;
							solution[j][i] = cellValue;
							cellValue++;
						}
					}
				} else if (shuffleStep == 2) {
					// Layout 2 mirrors each row: on 3x3 the top row reads 3, 2, 1.
					int cellValue = 1;
					for (int i = 0; i < rows; i++) {
						for (int j = cols - 1; j >= 0; j--) {
							tileValues[i][j] = cellValue;
							solution[i][j] = cellValue;
							cellValue++;
						}
					}
				} else if (shuffleStep == 3) {
					// Layout 3 turns the rows upside down: on 3x3 the top row reads 7, 8, 9.
					int cellValue = 1;
					for (int i = rows - 1; i >= 0; i--) {
						for (int j = 0; j < cols; j++) {
							tileValues[i][j] = cellValue;
							solution[i][j] = cellValue;
							cellValue++;
						}
					}
				}
			}
			// setCell takes the column first, so tileValues[i][j] goes to setCell(j, i).
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					board.setCell(j, i, tileValues[i][j]);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Draws the frame image, the title and the soft key labels in the bottom corners. The centre
	 * Ok appears only during active play with the options closed. The regular font is restored at
	 * the end.
	 */
	private void paintSoftKeys(Graphics g, String softL, String softR) {
		g.drawImage(ImageAssets.frame, 0, 0, Graphics.TOP | Graphics.LEFT);
		g.setFont(host.boldFont);
		g.setColor(0, 0, 255);
		g.drawString(Labels.titles[0], screenWidth / 2, 0, Graphics.HCENTER
				| Graphics.TOP);
		g.drawString(softL, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString(softR, screenWidth, screenHeight, Graphics.BOTTOM
				| Graphics.RIGHT);
		if (playing && !paused && !solved && !optionsOpen) {
			g.drawString("Ok", screenWidth / 2, screenHeight,
					Graphics.BOTTOM | Graphics.HCENTER);
		}
		g.setFont(host.font);
	}

	/**
	 * Sizes a square grid from mode, allocates fresh tileValues and solution, and cuts sourceImage
	 * into tiles. If loadImage failed and left the image null, the outer catch ends setup with the
	 * old board still in place.
	 */
	public final void startLevel(int mode, int variant) {
		this.mode = mode;
		this.variant = variant;
		int rowCount = 0;
		int colCount = 0;
		if (this.mode == 0) {
			rowCount = 3;
			colCount = 3;
		} else if (this.mode == 1) {
			rowCount = 4;
			colCount = 4;
		} else if (this.mode == 2) {
			rowCount = 5;
			colCount = 5;
		}
		try {
			rows = rowCount;
			cols = colCount;
			tileValues = new int[rows][cols];
			solution = new int[rows][cols];
			// Integer division: a 240x240 image on a 3x3 board gives 80x80 cells, and any leftover
			// pixels are dropped.
			cellHeight = sourceImage.getHeight() / rows;
			cellWidth = sourceImage.getWidth() / cols;

			board = new TiledLayer(rows, cols, sourceImage, cellWidth,
					cellHeight);
			// A failure here is only logged and the board is still set up; paint draws filled
			// rectangles wherever an image field is null.
			try {
				selectImage = Image.createImage("/button.png");

				prevSelectImage = Image.createImage("/prevbutton.png");

				selectImage = ImageAssets.scaleImage(selectImage, cellWidth,
						cellHeight);
				prevSelectImage = ImageAssets.scaleImage(prevSelectImage,
						cellWidth, cellHeight);
			} catch (Exception e) {
				System.out.println("In scale image Game canvas=" + e);
			}
			// The board shows the solved order until the first shuffle.
			resetBoardCells();
		} catch (Exception e) {
		}
	}

	/**
	 * Swaps only when the cells are within one row and one column of each other, diagonals
	 * included: on 3x3, cells 0 and 4 swap but 0 and 2 do not. The win check runs either way.
	 */
	private void swapIfAdjacent(int selectedCell, int highlightedCell) {
		try {
			// Here x is the row and y the column, since TiledLayer cells are addressed column
			// first.
			int xSource = selectedCell / rows;
			int ySource = selectedCell % rows;
			int xTarget = highlightedCell / rows;
			int yTarget = highlightedCell % rows;
			int cellValue1 = board.getCell(ySource, xSource);
			int cellValue2 = board.getCell(yTarget, xTarget);
			if (((xTarget == xSource + 1) || (xTarget == xSource - 1) || (xTarget == xSource))
					&& ((yTarget == ySource + 1) || (yTarget == ySource - 1) || (yTarget == ySource))) {
				board.setCell(yTarget, xTarget, cellValue1);
				board.setCell(ySource, xSource, cellValue2);
				int temp = tileValues[xTarget][yTarget];
				tileValues[xTarget][yTarget] = tileValues[xSource][ySource];
				tileValues[xSource][ySource] = temp;
				// The indexes trade places, so the cursor follows the moved tile.
				int temp2 = this.selectedCell;
				this.selectedCell = this.highlightedCell;
				this.highlightedCell = temp2;
			}
			checkSolved();
		} catch (Exception e) {
		}
	}

	/**
	 * Swaps any two cells, on the board and in tileValues, with no distance check, then checks for
	 * a win. Swapping a cell with itself changes nothing, but the check still runs.
	 */
	private void swapCells(int selectedCell, int highlightedCell) {
		try {
			int xSource = selectedCell / rows;
			int ySource = selectedCell % rows;
			int xTarget = highlightedCell / rows;
			int yTarget = highlightedCell % rows;
			int cellValue1 = board.getCell(ySource, xSource);
			int cellValue2 = board.getCell(yTarget, xTarget);
			board.setCell(yTarget, xTarget, cellValue1);
			board.setCell(ySource, xSource, cellValue2);
			int temp = tileValues[xTarget][yTarget];
			tileValues[xTarget][yTarget] = tileValues[xSource][ySource];
			tileValues[xSource][ySource] = temp;
			int temp2 = this.selectedCell;
			this.selectedCell = this.highlightedCell;
			this.highlightedCell = temp2;
			checkSolved();
		} catch (Exception e) {
		}
	}

	/**
	 * Stops at the first cell that breaks row-major order 1..n, so solved stays true only if every
	 * cell matches. On a win it stops the clock, adds to score and zeroes the clock.
	 */
	private void checkSolved() {
		try {
			int expectedValue = 1;
			rowsLoop:
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < cols; j++) {
					if (tileValues[i][j] != expectedValue) {
						solved = false;
						break rowsLoop;
					} else {
						expectedValue++;
						solved = true;
					}
				}
			}
			if (solved) {
				stopTimer();
				try {
					// Elapsed seconds. For example, 46 s on level 0 with variant 1 and mode 2 adds
					// 1000 + 0 + 800 + 1200 = 3000. If time is 0, the division throws and the
					// inner catch skips both the score update and the clock reset.
					int time = hours * 60 * 60 + minutes * 60 + seconds;
					// Faster solves, later levels, harder variants and larger grids score more
					score = score + 46000 / time + level * 100
							+ (variant + variant) * 400 + mode * 600;
					seconds = 0;
					minutes = 0;
					hours = 0;
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The field is cleared first, so a failed load leaves sourceImage null instead of the previous
	 * level's image.
	 */
	public final void loadImage(int imageIndex) {
		try {
			sourceImage = null;
			sourceImage = Image.createImage("/images/" + imageIndex + ".jpg");
		} catch (Exception e) {
			System.out.println("In Image Load Run time= " + e);
		}
	}

	/**
	 * TickTask first runs after 500 ms and then every second; the null test stops a second timer
	 * from being stacked.
	 */
	public final void startTimer() {
		if (clock == null) {
			clock = new Timer();
			clock.schedule(new TickTask(this), 500L, 1000L);
		}
	}

	/**
	 * A cancelled Timer cannot be scheduled again, so the field is dropped and startTimer builds a
	 * new one.
	 */
	private void stopTimer() {
		if (clock != null) {
			clock.cancel();
			clock = null;
		}
	}

	/**
	 * Ends the run: resets the host menu flags, the cursor, level, clock and score, advances
	 * shuffleStep so the next game opens on another layout, and gives the display back to the
	 * host.
	 */
	public final void resetGame() {
		host.mainMenuActive = true;
		host.submenuOpen = false;
		host.modeSelected = false;
		selectedCell = 0;
		highlightedCell = 0;
		playing = false;
		shuffleStep++;
		shuffleEnabled = true;
		level = 0;
		stopTimer();
		hours = 0;
		seconds = 0;
		minutes = 0;
		score = 0;
		completed = false;
		solved = false;
		optionsOpen = false;
		mainMenuOpen = false;
		host.menu.showMenu(Labels.titles[0], Labels.menuItems, null,
				screenWidth, screenHeight, "", "");
		host.menu.selected = 0;
		host.showMainMenu();
		host.splash.midlet.setScreen(host);

		if (AdManager.isAdsEnabled()) {
			host.startTimer();
		}
	}

	/**
	 * Option 0 only closes the list. Option 1 zeroes the clock and puts back the starting layout
	 * kept in solution. Option 2 zeroes the clock, saves through confirmExit and returns to the
	 * main menu.
	 */
	private void handleOption(int option) {
		try {
			if (option == 0) {
				optionsOpen = false;
				return;
			} else if (option == 1) {
				hours = 0;
				seconds = 0;
				minutes = 0;
				optionsOpen = false;
				selectedCell = 0;
				highlightedCell = 0;
				try {
					for (int i = 0; i < rows; i++) {
						for (int j = 0; j < cols; j++) {
							board.setCell(j, i, solution[i][j]);
							tileValues[i][j] = solution[i][j];
						}
					}
				} catch (Exception e) {
				}
			} else if (option == 2) {
				hours = 0;
				seconds = 0;
				minutes = 0;
				optionsOpen = false;
				// confirmExit runs before resetGame, while level, mode and the grid still describe
				// the game being left.
				confirmExit();
				resetGame();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Chooses what to save: a cleared record after the final level, the game in progress with its
	 * variant, mode and level, or, after a solve, the next level number.
	 */
	private void confirmExit() {
		try {
			boolean modified = false;
			if (mainMenuOpen) {
				// After the final level, both flags false and zero settings are stored.
				host.scoreTable.saveProgress(false, false, 0, 0, 0, tileValues);
			} else if (!solved) {
				// A cell that differs from the shuffled layout means tiles were moved, so the game
				// in progress is saved.
				for (int i = 0; i < rows; i++) {
					for (int j = 0; j < cols; j++) {
						if (tileValues[i][j] != solution[i][j]) {
							modified = true;
							host.scoreTable.saveProgress(true, false, variant, mode,
									level, tileValues);
							break;
						}
					}
				}
				// An untouched board on level 0 saves the same cleared record as a finished run;
				// on later levels the reached level is still kept.
				if (!modified && (level == 0)) {
					host.scoreTable.saveProgress(false, false, 0, 0, 0, tileValues);
				} else if (!modified && (level > 0)) {
					host.scoreTable.saveProgress(true, false, variant, mode, level,
							tileValues);
				}
			} else if (solved) {
				// After a solve, the shuffled layout is zeroed and level + 1 is saved, so a
				// resumed game starts at the next level.
				for (int i = 0; i < rows; i++) {
					for (int j = 0; j < cols; j++) {
						solution[i][j] = 0;
					}
				}
				host.scoreTable.saveProgress(true, true, variant, mode, level + 1,
						tileValues);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Dispatches on the key code. When the options list is open it also gets the key, and a
	 * repaint is always requested. Exceptions are logged and dropped.
	 */
	public final void keyPressed(int keyCode) {
		int row = 0;
		System.out.println("----------KeyPressed IS CALLED----keyVALUE--//"
				+ keyCode);
		// Any key other than fire and 5 takes focus off the ad first; the direction cases may set
		// it again.
		if (keyCode != -5 && keyCode != KEY_NUM5) {
			AdManager.setTopAdSelected(false);
		}
		try {
			// Negative codes are device direction, fire and soft keys. The number keys 2, 4, 5, 6
			// and 8 repeat the same moves.
			switch (keyCode) {
				// -7 acts as the right soft key (Image, Back, No or Main Menu): it saves and
				// leaves from the completion or solved screens, pauses or resumes a game, and
				// leaves from the Start screen.
				case -7:
					if (mainMenuOpen) {
						confirmExit();
						submitScoreIfRanked();
						mainMenuOpen = false;
						// resetGame runs unless completed is set.
						if (!completed) {
							resetGame();

						}
					} else if (!optionsOpen) {
						if (solved) {
							confirmExit();
							submitScoreIfRanked();
							if (!completed) {
								resetGame();
							}

						} else if (playing && !paused) {
							// Pausing turns off shuffling, so resuming brings back the player's
							// layout instead of a new one.
							shuffleEnabled = false;
							playing = false;
							paused = true;
							stopTimer();
						} else if (!playing && paused) {
							playing = true;
							paused = false;
							shuffleBoard();
							startTimer();
						} else if (!playing && !paused) {
							resetGame();
						}
					}
					break;
				// -6 acts as the left soft key: Options while playing, Start before a game, Yes to
				// advance once solved, and Select in the options list.
				case -6:
					if (!mainMenuOpen) {
						if (!optionsOpen) {

							if (!solved) {
								if (playing && !paused) {
									optionsOpen = true;
									host.menu.showHeaderList("Options",
											Labels.continueItems, 0, screenHeight
													- menuBarHeight);
								} else if (!playing && !paused) {
									// Starting writes a new layout, because shuffleEnabled is
									// still true here.
									playing = true;
									paused = false;
									shuffleBoard();
									startTimer();
								}
							} else if (solved) {
								// There are five levels, 0 to 4; the next one loads image number
								// level, rebuilds the grid and shuffles a layout one step further
								// on.
								level++;
								if (level < 5) {
									solved = false;
									shuffleEnabled = true;
									shuffleStep++;
									loadImage(level);
									startLevel(mode, variant);
									hours = 0;
									seconds = 0;
									minutes = 0;
									playing = true;
									paused = false;
									selectedCell = 0;
									highlightedCell = 0;
									shuffleBoard();
									startTimer();
								} else if (level >= 5) {
									mainMenuOpen = true;
								}
							}
						} else if (optionsOpen) {
							handleOption(host.menu.selected);
						}
					}

					break;
				// -5 is fire: it swaps the cursor cell with the highlighted one under the
				// variant's rule, or picks an option, then opens a focused ad after submitting the
				// score.
				case -5:
					System.out
							.println("-------------OK KEY IS CALLED ----1111111---isTopAddSelected"
									+ topSelected);
					if (!mainMenuOpen && !topSelected) {

						if (!optionsOpen) {
							if (playing && !paused && !solved) {
								if (variant == 0) {
									swapCells(selectedCell, highlightedCell);
								} else if ((variant == 1) || (variant == 2)) {
									swapIfAdjacent(selectedCell,
											highlightedCell);
								}
							}
						} else if (optionsOpen) {
							handleOption(host.menu.selected);
						}
					}
					if (AdManager.isAdsEnabled()) {
						if (AdManager.isTopAdSelected()) {
							submitScoreIfRanked();
							AdManager.openTopAd();
						} else if (AdManager.isBottomAdSelected()) {
							submitScoreIfRanked();
							AdManager.openBottomAd();
						}
					}
					break;
				// Moves the cursor one cell right, runs on into the next row and wraps from the
				// last cell to the first.
				case -4:
					topSelected = false;
					if (!mainMenuOpen && !optionsOpen) {
						if (playing) {
							if (selectedCell >= rows * cols - 1) {
								selectedCell = 0;
							} else {
								selectedCell++;
							}
						}
					}
					break;
				// Moves the cursor one cell left, wrapping from the first cell to the last.
				case -3:
					topSelected = false;

					if (!mainMenuOpen && !optionsOpen) {
						if (playing) {
							if (selectedCell <= 0) {
								selectedCell = rows * cols - 1;
							} else {
								selectedCell--;
							}
						}
					}
					break;
				// Moves down a row, wrapping from bottom to top. With ads on, that wrap also gives
				// focus to the top ad if there is one, and while the ad has focus a press only
				// gives focus back to the grid.
				case -2:
					if (AdManager.isAdsEnabled()) {
						if (!mainMenuOpen && !optionsOpen) {
							if (playing) {
								if ((row = selectedCell / rows) == rows - 1) {
									if (AdManager.hasTopAd()) {
										topSelected = true;
										AdManager.setTopAdSelected(true);
									} else {
										topSelected = false;
									}
									selectedCell -= (rows * (rows - 1));
								} else {
									if (!topSelected) {
										selectedCell += rows;
									}
									topSelected = false;
								}
							}
						} else if (!mainMenuOpen && !optionsOpen) {
							if (playing) {
								if ((row = selectedCell / rows) > 0) {
									selectedCell -= rows;
								} else if (row == 0) {
									selectedCell += (rows - 1) * rows;
								}
							}
						}
					} else {
						if (!mainMenuOpen && !optionsOpen) {
							if (playing) {
								if ((row = selectedCell / rows) == rows - 1) {
									selectedCell -= (rows * (rows - 1));
								} else {
									selectedCell += rows;
								}
							}
						}
					}
					break;
				// Moves up a row, wrapping from top to bottom. With ads on, the wrap gives focus
				// to the top ad, and the next press up clears that focus without moving.
				case -1:
					if (AdManager.isAdsEnabled()) {
						if (!mainMenuOpen && !optionsOpen) {
							if (playing) {
								if ((row = selectedCell / rows) > 0) {
									if (!topSelected) {
										selectedCell -= rows;
									}
									topSelected = false;
									AdManager.setTopAdSelected(false);
								} else if (row == 0) {
									selectedCell += (rows - 1) * rows;
									if (AdManager.hasTopAd()) {
										topSelected = true;
										AdManager.setTopAdSelected(true);
									} else {
										topSelected = false;
									}
								}
							}
						}
					} else {
						if (!mainMenuOpen && !optionsOpen) {
							if (playing) {
								if ((row = selectedCell / rows) > 0) {
									selectedCell -= rows;
								} else if (row == 0) {
									selectedCell += (rows - 1) * rows;
								}
							}
						}
					}
					// Outside play, up gives focus to the top ad when one exists.
					if (AdManager.hasTopAd()) {
						if (!playing) {
							topSelected = true;
							AdManager.setTopAdSelected(true);
						}
					}
					break;
				// 2, 4, 6 and 8 move like the direction keys but never pass focus to an ad.
				case KEY_NUM2:
					if (!mainMenuOpen && !optionsOpen) {
						if (playing) {
							if ((row = selectedCell / rows) > 0) {
								selectedCell -= rows;
							} else if (row == 0) {
								selectedCell += (rows - 1) * rows;
							}
						}
					}
					break;
				case KEY_NUM4:
					topSelected = false;

					if (!mainMenuOpen && !optionsOpen) {
						if (playing) {
							if (selectedCell <= 0) {
								selectedCell = rows * cols - 1;
							} else {
								selectedCell--;
							}
						}
					}
					break;
				// 5 acts like fire, but it also swaps while the top ad has focus, and it opens an
				// ad without submitting the score first.
				case KEY_NUM5:
					if (!mainMenuOpen) {

						if (!optionsOpen) {
							if (playing && !paused && !solved) {
								if (variant == 0) {
									swapCells(selectedCell, highlightedCell);
								} else if ((variant == 1) || (variant == 2)) {
									swapIfAdjacent(selectedCell,
											highlightedCell);
								}
							}
						} else if (optionsOpen) {
							handleOption(host.menu.selected);
						}
					}
					if (AdManager.isAdsEnabled()) {
						if (AdManager.isTopAdSelected()) {
							AdManager.openTopAd();
						} else if (AdManager.isBottomAdSelected()) {
							AdManager.openBottomAd();
						}
					}
					break;
				case KEY_NUM6:
					if (!mainMenuOpen && !optionsOpen) {
						if (playing) {
							if (selectedCell >= rows * cols - 1) {
								selectedCell = 0;
							} else {
								selectedCell++;
							}
						}
					}
					break;
				case KEY_NUM8:
					topSelected = false;
					if (!mainMenuOpen && !optionsOpen) {
						if (playing) {
							if ((row = selectedCell / rows) == rows - 1) {
								selectedCell -= (rows * (rows - 1));
							} else {
								selectedCell += rows;
							}
						}
					}
					break;
			}
			// The open options list gets every key after the switch has handled it.
			if (optionsOpen) {
				host.menu.handleKey(keyCode);
			}
			repaint();
		} catch (Exception e) {
			System.out.println("---------EXCEPTION IN KEY PRESSED --" + e);
		}
	}

	/**
	 * repaint only queues the request; paint runs later on the display's own thread.
	 */
	public final void refresh() {
		repaint();
	}
}
