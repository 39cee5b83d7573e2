/*
 * Holds the state of one menu that is drawn either as a small popup list or as a full-screen list
 * of bars, and moves its selection in response to key codes. A caller first sets the mode and
 * content with showHeaderList or showMenu, then calls drawMenu from paint and handleKey from key
 * events, reading the public selected afterwards. In the full list, selected and the scroll pair
 * scrollY and verticalPos change together, and each row is drawn at scrollY + rowHeight * index +
 * itemOffset. With ads enabled, selected can also go past the last item to stand for an ad, and
 * handleKey then sets AdManager's top and bottom ad flags.
 */
package app;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdManager;

/**
 * SelectionMenu - draws either a small text-mode popup list or the full-screen menu
 * with item bars, and moves the selection on key presses.
 */
public final class SelectionMenu {
	private Font smallFont;
	private Font boldFont;

	/**
	 * Full-menu labels; each is also compared with AdManager.extraMenuItemLabel() to pick its text
	 * colour.
	 */
	private String[] items;
	private Image[] icons;

	/**
	 * Read only by showMenu, which copies it into selected.
	 */
	public int initialSelection;
	private String title;
	private String rightSoftkey;
	private String leftSoftkey;
	/**
	 * Rows that fit below startY, minus one, as computed by showMenu; handleKey scrolls down once
	 * selected reaches visibleRows + verticalPos.
	 */
	private int visibleRows;
	/**
	 * Y of the first row before itemOffset is added; lowering it by rowHeight shifts the whole
	 * list up one row.
	 */
	private int scrollY;

	/**
	 * Chooses between the popup and the full list in both drawMenu and handleKey; whichever show
	 * method ran last sets it.
	 */
	private boolean textMode;

	/**
	 * Screen size passed to showMenu; used for the background fill, the title and softkey bars,
	 * the clip and the centring of scrollY.
	 */
	private int height;

	private int width;

	/**
	 * Rows scrolled so far: it goes up by one when scrollY drops a row, down by one when scrollY
	 * climbs back, and returns to 0 whenever scrollY is re-centred.
	 */
	private int verticalPos;

	/**
	 * Top of the clip the rows are drawn in, a tenth of the screen height; the centred scrollY
	 * never goes above it, and scrolling back up stops once scrollY reaches it.
	 */
	private int startY;

	/**
	 * Left edge of every bar and of the list clip.
	 */
	private int marginX;

	private int textX;

	private String[] labels;

	/**
	 * Left edge of the popup; this class only ever sets it to 0.
	 */
	private int labelX;

	/**
	 * Bottom edge of the popup; the header and labels are stacked upward from it.
	 */
	private int baseY;

	private String header;

	/**
	 * Its width in the small font sets the width of the popup and of every row in it.
	 */
	private String widestText;

	private int labelCount;

	private int maxLength;

	/**
	 * Extra downward shift for every full-list row, set to 18 at the start of each drawMenu.
	 */
	private int itemOffset;

	/**
	 * In the full menu this can also be items.length or items.length + 1 while ads are enabled.
	 */
	public int selected;

	/**
	 * Height of one full-list row: the bar image height plus 3 pixels of spacing.
	 */
	private int rowHeight;

	/**
	 * items and labels stay null until showMenu or showHeaderList sets them, so one of those must
	 * run before drawMenu or handleKey.
	 */
	public SelectionMenu() {
		this.smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		this.boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);

		this.icons = null;

		this.selected = 0;
		this.rowHeight = 0;
		this.initialSelection = 0;
		this.title = " ";
		this.rightSoftkey = " ";
		this.leftSoftkey = " ";
		this.visibleRows = 0;
		this.scrollY = 0;

		this.textMode = false;

		this.verticalPos = 0;
		this.startY = 0;

		this.labelX = 0;

		this.header = "";
		this.widestText = "";
		this.labelCount = 0;
		this.maxLength = 0;
	}

	/**
	 * Show a small "header + list" style popup. This draws a solid colored popup with the
	 * header string at the top then one line per item, ending at centerY.
	 */
	public final void showHeaderList(String headerText, String[] items,
			int offsetX, int centerY) {
		this.textMode = true;

		this.labels = items;
		this.header = headerText;

		this.labelX = 0;
		this.baseY = centerY;
		this.labelCount = this.labels.length;

		for (int i = 0; i < this.labelCount; i++)
			if (this.labels[i].length() > this.maxLength) {
				this.maxLength = this.labels[i].length();
				this.widestText = this.labels[i];
			}
		if (this.maxLength < this.header.length()) {
			this.maxLength = this.header.length();
			this.widestText = this.header;
		}
		// maxLength and widestText end as the header length plus 8 and the header followed by
		// eight spaces; drawMenu sizes the popup from widestText.
		this.maxLength = (this.header.length() + 8);

		this.widestText = (this.header + "        ");

		// Each popup opens with its first label selected.
		this.selected = 0;
	}

	/**
	 * Show the main menu. items[] are strings drawn over the background; the icons
	 * argument is ignored.
	 */
	public final void showMenu(String title, String[] items, Image[] icons,
			int screenWidth, int screenHeight, String leftSoftkey, String rightSoftkey) {
		this.textMode = false;

		this.title = title;
		this.items = items;
		this.icons = null;
		this.width = screenWidth;
		this.height = screenHeight;
		this.rightSoftkey = rightSoftkey;
		this.leftSoftkey = leftSoftkey;

		if (this.icons != null) {
			if (ImageAssets.menuBar != null) {
				if (ImageAssets.menuBar.getHeight() > this.icons[0]
						.getHeight()) {
					this.rowHeight = ImageAssets.menuBar.getHeight();
					this.startY = this.rowHeight;
				} else {
					this.rowHeight = this.icons[0].getHeight();
					this.startY = this.rowHeight;
				}

			} else {
				this.rowHeight = this.icons[0].getHeight();
				this.startY = this.rowHeight;
			}
		} else {
			// Row height comes from ImageAssets.menuBar, which must be non-null here, and the list
			// starts a tenth of the way down the screen.
			this.rowHeight = ImageAssets.menuBar.getHeight();
			this.startY = (this.height / 10);
		}

		// Example: a 320-pixel screen and a 30-pixel bar give rowHeight 33, startY 32 and
		// visibleRows (320 - 32) / 33 - 1 = 7.
		this.rowHeight += 3;
		this.visibleRows = (this.height - this.startY) / this.rowHeight;
		this.visibleRows -= 1;

		// Selection starts at initialSelection, which stays 0 unless a caller sets it.
		this.selected = this.initialSelection;
		this.marginX = 5;

		// Centres the list vertically but never above startY. With the numbers above and 5 items,
		// scrollY = 160 - (33 * 2 + 33) = 61; handleKey repeats this formula whenever the
		// selection wraps to the top.
		this.scrollY = (this.height / 2 - (this.rowHeight
				* (this.items.length / 2) + this.rowHeight));
		if (this.scrollY < this.startY)
			this.scrollY = this.startY;
		// A freshly shown menu starts unscrolled.
		this.verticalPos = 0;

		this.textX = (this.marginX + 8);
	}

	/**
	 * actually draws the menu into the graphics buffer. This handles both modes (text list or images).
	 */
	public final void drawMenu(Graphics g) {
		this.itemOffset = 18;
		// Any exception thrown while drawing is swallowed, leaving the frame partly drawn.
		try {
			if (this.textMode) {
				g.setFont(this.boldFont);
				g.setColor(255, 255, 255);

				// Popup block: the header row plus one row per label, each one small-font line
				// tall, ending at baseY. With a 14-pixel font and 3 labels the block spans baseY -
				// 56 to baseY.
				g.fillRect(this.labelX, this.baseY - this.smallFont.getHeight()
						* (this.labelCount + 1), this.smallFont
						.stringWidth(this.widestText),
						this.smallFont.getHeight() * (this.labelCount + 1));

				// Header strip across the top row of the block.
				g.setColor(255, 0, 51);
				g.fillRect(this.labelX, this.baseY - this.smallFont.getHeight()
						* (this.labelCount + 1), this.smallFont
						.stringWidth(this.widestText),
						this.smallFont.getHeight());
				g.setColor(0);
				g.drawString(this.header, this.labelX, this.baseY
						- this.smallFont.getHeight()
						* (this.labelCount + 1), Graphics.TOP | Graphics.LEFT);

				// Labels start one line below the header, so with the numbers above they sit at
				// baseY - 42, baseY - 28 and baseY - 14.
				int y = this.baseY - this.smallFont.getHeight()
						* this.labelCount;
				for (int i = 0; i < this.labels.length; i++) {
					// The selected label gets a darker background; the text colour is the same for
					// every label.
					if (this.selected == i) {
						g.setColor(208, 32, 144);

						g.fillRect(this.labelX, y + i
								* this.smallFont.getHeight(), this.smallFont
								.stringWidth(this.widestText),
								this.smallFont.getHeight());
						g.setColor(0, 0, 255);
						g.drawString(this.labels[i], this.labelX, y + i
								* this.smallFont.getHeight(), Graphics.TOP | Graphics.LEFT);
					} else {
						g.setColor(255, 102, 255);

						g.fillRect(this.labelX, y + i
								* this.smallFont.getHeight(), this.smallFont
								.stringWidth(this.widestText),
								this.smallFont.getHeight());
						g.setColor(0, 0, 255);
						g.drawString(this.labels[i], this.labelX, y + i
								* this.smallFont.getHeight(), Graphics.TOP | Graphics.LEFT);
					}

				}

				g.setFont(this.smallFont);

				return;
			}
			// Full list: a background fill and optional image, then a title bar one bold-font line
			// tall across the top.
			if (!this.textMode) {
				g.setFont(this.smallFont);

				g.setColor(0, 102, 255);
				g.fillRect(0, 0, this.width, this.height);
				if (ImageAssets.background != null) {
					g.drawImage(ImageAssets.background, 0, 0, Graphics.TOP | Graphics.LEFT);
				}
				g.setFont(this.boldFont);
				g.setColor(255, 0, 255);
				g.fillRect(0, 0, this.width, this.boldFont.getHeight());
				g.setColor(0);

				g.setFont(this.boldFont);
				g.drawString(this.title, this.width / 2, 0, Graphics.TOP | Graphics.HCENTER);
				g.setFont(this.smallFont);

				// Rows are clipped from startY downward, so rows scrolled above startY are cut
				// off; this clip stays in force after drawMenu unless the softkey bar below resets
				// it.
				g.setClip(this.marginX, this.startY, this.width,
						this.height);

				int rowIndex = 0;
				// Every item is drawn, including rows scrolled out of view. Row 2 with scrollY 61
				// and rowHeight 33 starts at 61 + 66 + 18 = 145, and its text is dropped rowHeight
				// / 5 below that.
				for (int i = 0; i < this.items.length; i++) {
					// The selected row uses ImageAssets.menuBar and the others menuBarAlt; when an
					// image is missing, a rounded rectangle as wide as the clip is drawn instead.
					if (this.selected == i) {
						// The two branches for the selected row differ only in the colour given to
						// the extra menu item's text.
						if ((AdManager.isAdsEnabled()) && (AdManager.hasMenuAdLayout())) {

							if (ImageAssets.menuBar != null) {
								g.drawImage(ImageAssets.menuBar, this.marginX,
										this.scrollY + this.rowHeight
												* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);
							} else {
								g.setColor(255, 51, 102);
								g.fillRoundRect(this.marginX,
										this.scrollY + this.rowHeight
												* rowIndex + this.itemOffset,
										g.getClipWidth(), this.rowHeight, 15, 15);
							}
							if ((this.icons != null) && (this.icons[i] != null)) {

								g.drawImage(this.icons[i], this.marginX + 5,
										this.scrollY + this.rowHeight
												* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);

								g.setClip(this.icons[i].getWidth() + 8, this.startY,
										this.width, this.height);

								if (this.items[i].equals(AdManager.extraMenuItemLabel()))
									g.setColor(255, 0, 0);
								else {
									g.setColor(0);
								}
								g.drawString(this.items[i], this.textX
										+ this.icons[i].getWidth() + 3, this.scrollY
										+ this.rowHeight * rowIndex + this.rowHeight
										/ 5 + this.itemOffset, Graphics.TOP | Graphics.LEFT);

								g.setClip(this.marginX, this.startY, this.width,
										this.height);
							} else {
								// The extra menu item gets its own colour: green in this
								// branch, red in the others.
								if (this.items[i].equals(AdManager.extraMenuItemLabel()))
									g.setColor(0, 255, 0);
								else {
									g.setColor(0, 0, 255);
								}

								// The text is centred, and rowHeight / 5 drops it inside the
								// bar.
								g.drawString(this.items[i], this.width / 2, this.scrollY
										+ this.rowHeight * rowIndex + this.rowHeight
										/ 5 + this.itemOffset, Graphics.TOP | Graphics.HCENTER);
							}
						} else {
							if (ImageAssets.menuBar != null) {
								g.drawImage(ImageAssets.menuBar, this.marginX,
										this.scrollY + this.rowHeight
												* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);
							} else {
								g.setColor(255, 51, 102);
								g.fillRoundRect(this.marginX,
										this.scrollY + this.rowHeight
												* rowIndex + this.itemOffset,
										g.getClipWidth(), this.rowHeight, 15, 15);
							}

							if ((this.icons != null) && (this.icons[i] != null)) {

								g.drawImage(this.icons[i], this.marginX + 5,
										this.scrollY + this.rowHeight
												* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);

								g.setClip(this.icons[i].getWidth() + 8, this.startY,
										this.width, this.height);

								if (this.items[i].equals(AdManager.extraMenuItemLabel()))
									g.setColor(255, 0, 0);
								else {
									g.setColor(0);
								}
								g.drawString(this.items[i], this.textX
										+ this.icons[i].getWidth() + 3, this.scrollY
										+ this.rowHeight * rowIndex + this.rowHeight
										/ 5 + this.itemOffset, Graphics.TOP | Graphics.LEFT);

								g.setClip(this.marginX, this.startY, this.width,
										this.height);
							} else {
								if (this.items[i].equals(AdManager.extraMenuItemLabel())) {
									g.setColor(255, 0, 0);
								} else {
									g.setColor(0, 0, 255);
								}

								g.drawString(this.items[i], this.width / 2, this.scrollY
										+ this.rowHeight * rowIndex + this.rowHeight
										/ 5 + this.itemOffset, Graphics.TOP | Graphics.HCENTER);
							}
						}

					} else if ((AdManager.isAdsEnabled()) && (AdManager.hasMenuAdLayout())) {

						// Unselected rows draw alike here and in the else branch below, with red
						// text for the extra item and black for the rest; only the rows beside an
						// icon pass through truncateLabel.
						if (ImageAssets.menuBarAlt != null) {
							g.drawImage(ImageAssets.menuBarAlt, this.marginX,
									this.scrollY + this.rowHeight
											* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);
						} else {
							g.setColor(255, 100, 100);
							g.fillRoundRect(this.marginX,
									this.scrollY + this.rowHeight
											* rowIndex + this.itemOffset,
									g.getClipWidth(), this.rowHeight, 15, 15);
						}
						if ((this.icons != null) && (this.icons[i] != null)) {

							g.drawImage(this.icons[i], this.marginX + 5,
									this.scrollY + this.rowHeight
											* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);

							if (this.items[i].equals(AdManager.extraMenuItemLabel()))
								g.setColor(255, 0, 0);
							else {
								g.setColor(0);
							}
							g.drawString(truncateLabel(this.items[i]), this.marginX
									+ this.icons[i].getWidth() + 8, this.scrollY
									+ this.rowHeight * rowIndex + this.rowHeight
									/ 5 + this.itemOffset, Graphics.TOP | Graphics.LEFT);
						} else {
							if (this.items[i].equals(AdManager.extraMenuItemLabel()))
								g.setColor(255, 0, 0);
							else {
								g.setColor(0);
							}

							g.drawString(this.items[i], this.width / 2, this.scrollY
									+ this.rowHeight * rowIndex + this.rowHeight
									/ 5 + this.itemOffset, Graphics.TOP | Graphics.HCENTER);
						}
					} else {
						if (ImageAssets.menuBarAlt != null) {
							g.drawImage(ImageAssets.menuBarAlt, this.marginX,
									this.scrollY + this.rowHeight
											* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);
						} else {
							g.setColor(255, 100, 100);
							g.fillRoundRect(this.marginX,
									this.scrollY + this.rowHeight
											* rowIndex + this.itemOffset,
									g.getClipWidth(), this.rowHeight, 15, 15);
						}
						if ((this.icons != null) && (this.icons[i] != null)) {

							g.drawImage(this.icons[i], this.marginX + 5,
									this.scrollY + this.rowHeight
											* rowIndex + this.itemOffset, Graphics.TOP | Graphics.LEFT);

							if (this.items[i].equals(AdManager.extraMenuItemLabel())) {
								g.setColor(255, 0, 0);
							} else {
								g.setColor(0);
							}
							g.drawString(truncateLabel(this.items[i]), this.marginX
									+ this.icons[i].getWidth() + 8, this.scrollY
									+ this.rowHeight * rowIndex + this.rowHeight
									/ 5 + this.itemOffset, Graphics.TOP | Graphics.LEFT);
						} else {
							if (this.items[i].equals(AdManager.extraMenuItemLabel())) {
								g.setColor(255, 0, 0);
							} else {
								g.setColor(0);
							}
							g.drawString(this.items[i], this.width / 2, this.scrollY
									+ this.rowHeight * rowIndex + this.rowHeight
									/ 5 + this.itemOffset, Graphics.TOP | Graphics.HCENTER);
						}
					}

					rowIndex++;
				}

				// The softkey bar and its labels appear only when both labels are longer than one
				// character, so the empty labels of the main menu hide it; only this path resets
				// the clip to the full screen.
				if ((this.leftSoftkey.length() > 1)
						&& (this.rightSoftkey.length() > 1)) {
					g.setClip(0, 0, this.width, this.height);

					g.setColor(255, 0, 255);
					g
							.fillRect(0, this.height - this.boldFont.getHeight(),
									this.width, this.boldFont.getHeight());
					g.setColor(0);
					g.setFont(this.boldFont);

					g.drawString(this.leftSoftkey, 0, this.height, Graphics.BOTTOM | Graphics.LEFT);

					g.drawString(this.rightSoftkey, this.width, this.height, Graphics.BOTTOM | Graphics.RIGHT);

					g.setFont(this.smallFont);
					return;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Handles arrow keys / number pad to change selection. In the full menu the selection
	 * can also move to the entries just past the last item (items.length and items.length + 1).
	 */
	public final void handleKey(int keyCode) {
		// Popup mode answers only -1 and -2, moving the selection back or forward with
		// wrap-around; it has no scrolling.
		if (this.textMode) {
			switch (keyCode) {
			case -1:
				this.selected -= 1;

				if (this.selected < 0)
					this.selected = (this.labels.length - 1);
				break;
			case -2:
				this.selected += 1;

				if (this.selected > this.labels.length - 1)
					this.selected = 0;
				break;
			}

		} else if (!this.textMode)
			if (keyCode == -1) {
				// In the full menu, -1 moves up. With ads enabled, wrapping from the top can land on
				// the extra entries past the list.
				this.textX = 8;
				this.selected -= 1;
				System.out
						.println("----------SELECTED ITEM---111//"
								+ this.selected);
				System.out.println("----------ITEM LIST LENGTH---//"
						+ this.items.length);

				if (AdManager.isAdsEnabled()) {
					if (this.selected < 0) {
						// Wrapping upward goes to items.length + 1 if hasTopAd(), to items.length if
						// hasBottomAd(), and otherwise to the last item.
						if ((AdManager.hasTopAd()) && (this.selected == -1))
							this.selected = (this.items.length + 1);
						else if (AdManager.hasBottomAd()) {
							this.selected = this.items.length;
						} else {
							this.selected = (this.items.length - 1);
						}
						// When the wrap lands beyond the first visibleRows + 1 rows, the list
						// jumps so the end is in view: with 10 items and visibleRows 7, landing on
						// 9 lowers scrollY by 3 rows and sets verticalPos to 3. The extra entries
						// count toward this test.
						if (this.selected >= this.visibleRows + 1) {
							this.scrollY -= (this.items.length - this.visibleRows)
									* this.rowHeight;

							this.verticalPos = (this.items.length - this.visibleRows);
						}
					} else if (this.selected == this.items.length) {
						// Coming back from items.length + 1 without a bottom ad skips straight to
						// the last item; with a bottom ad the selection stays on items.length.
						if ((!AdManager.hasBottomAd()) || (this.selected != this.items.length))
							if (!AdManager.hasBottomAd())
								this.selected = (this.items.length - 1);
					} else if (this.selected < this.verticalPos) {
						// Scrolls back one row only while scrollY is above startY, that is, while
						// the list is scrolled.
						if (this.scrollY < this.startY) {
							this.scrollY += this.rowHeight;
							this.verticalPos -= 1;
						}
					}
					// Landing on an extra entry sets the top and bottom ad selections to opposite
					// flags, and the entry decides which flag is true.
					if (this.selected == this.items.length + 1) {
						if ((AdManager.hasTopAd()) && (!AdManager.isBottomAdSelected())) {
							AdManager.setTopAdSelected(true);
							AdManager.setBottomAdSelected(false);
						}
					} else if ((this.selected == this.items.length)
							&& (AdManager.hasBottomAd()) && (!AdManager.isBottomAdSelected())) {
						AdManager.setTopAdSelected(false);
						AdManager.setBottomAdSelected(true);
					}

				} else if (!AdManager.isAdsEnabled()) {
					// Without ads, wrapping from the top always lands on the last item, and
					// scrolling back follows the same rules as above.
					if (this.selected < 0) {
						this.selected = (this.items.length - 1);
						if (this.selected >= this.visibleRows + 1) {
							this.scrollY -= (this.items.length - this.visibleRows)
									* this.rowHeight;

							this.verticalPos = (this.items.length - this.visibleRows);
						}
					} else if (this.selected < this.verticalPos) {
						if (this.scrollY < this.startY) {
							this.scrollY += this.rowHeight;
							this.verticalPos -= 1;
						}
					}
				}
				System.out.println("----------SELECTED ITEM---2222//"
						+ this.selected);
			} else if (keyCode == Canvas.KEY_NUM2) {
				// KEY_NUM2 moves back like -1 does without ads, never onto the extra entries, and
				// its wrap jumps the list once the last index is at least visibleRows - 1.
				this.textX = 8;
				this.selected -= 1;
				if (this.selected < 0) {
					this.selected = (this.items.length - 1);
					if (this.selected >= this.visibleRows - 1) {
						this.scrollY -= (this.items.length - this.visibleRows)
								* this.rowHeight;

						this.verticalPos = (this.items.length - this.visibleRows);
					}
				} else if (this.selected < this.verticalPos) {
					if (this.scrollY < this.startY) {
						this.scrollY += this.rowHeight;
						this.verticalPos -= 1;
					}
				}
			} else if (keyCode == -2) {
				this.textX = 8;
				this.selected += 1;

				if (AdManager.isAdsEnabled()) {
					// Past the last item, selection stays on items.length if hasBottomAd(), goes to
					// items.length + 1 if hasTopAd(), and otherwise wraps to 0. The scroll returns to
					// its centred start in every case.
					if (this.selected >= this.items.length) {
						// For example, with 5 items, a bottom ad and no top ad, moving from 4 to 5
						// stays on 5, and moving from 5 to 6 wraps to 0.
						if ((!AdManager.hasBottomAd()) || (this.selected != this.items.length)) {
							if ((!AdManager.hasBottomAd()) && (this.selected == this.items.length)) {
								if (AdManager.hasTopAd()) {
									this.selected = (this.items.length + 1);
								} else {
									this.selected = 0;
								}
							} else if ((AdManager.hasTopAd())
									&& (this.selected == this.items.length + 1))
								this.selected = (this.items.length + 1);
							else {
								this.selected = 0;
							}
						}
						this.scrollY = (this.height / 2 - (this.rowHeight
								* (this.items.length / 2) + this.rowHeight));
						if (this.scrollY < this.startY) {
							this.scrollY = this.startY;
						}
						this.verticalPos = 0;
					} else if (this.selected >= this.visibleRows + this.verticalPos) {
						// Scrolls down one row once the selection reaches the first row below the
						// view: with visibleRows 7 and verticalPos 0, moving to item 7 lowers
						// scrollY by rowHeight and sets verticalPos to 1.
						if ((this.selected != this.items.length + 1)
								&& (this.selected != this.items.length))
							this.scrollY -= this.rowHeight;

						this.verticalPos += 1;
					}
					// items.length + 1 sets the top flag and clears the bottom one when a top ad
					// exists and the top flag is not already set; items.length does the reverse
					// for the bottom ad.
					if (this.selected == this.items.length + 1) {
						if ((AdManager.hasTopAd()) && (!AdManager.isTopAdSelected())) {
							AdManager.setTopAdSelected(true);
							AdManager.setBottomAdSelected(false);
						}
					} else if ((this.selected == this.items.length)
							&& (AdManager.hasBottomAd()) && (!AdManager.isBottomAdSelected())) {
						AdManager.setTopAdSelected(false);
						AdManager.setBottomAdSelected(true);
					}

					System.out.println("-------this.selectedItem--///"
							+ this.selected);
				} else if (!AdManager.isAdsEnabled()) {
					// Without ads, stepping past the last item wraps to 0 and re-centres the list.
					if (this.selected > this.items.length - 1) {
						this.selected = 0;

						this.scrollY = (this.height / 2 - (this.rowHeight
								* (this.items.length / 2) + this.rowHeight));
						if (this.scrollY < this.startY)
							this.scrollY = this.startY;
						this.verticalPos = 0;
					} else if (this.selected >= this.visibleRows + this.verticalPos) {
						this.scrollY -= this.rowHeight;

						this.verticalPos += 1;
					}
				}
				System.out.println("--------------GLOBAL--YY--//" + this.scrollY);
			} else if (keyCode == Canvas.KEY_NUM8) {
				this.textX = 8;
				// KEY_NUM8 moves forward like -2 does without ads, never onto the extra entries.
				this.selected += 1;
				if (this.selected > this.items.length - 1) {
					this.selected = 0;

					this.scrollY = (this.height / 2 - (this.rowHeight
							* (this.items.length / 2) + this.rowHeight));
					if (this.scrollY < this.startY)
						this.scrollY = this.startY;
					this.verticalPos = 0;
				} else if (this.selected >= this.visibleRows + this.verticalPos) {
					this.scrollY -= this.rowHeight;

					this.verticalPos += 1;
				}
			} else if ((keyCode == -4) || (keyCode == Canvas.KEY_NUM6)) {
				// Left and right both swap the selection between 4 and 5, only while isAdsEnabled() and
				// hasMenuAdLayout() hold. Other selections are unchanged.
				if ((AdManager.isAdsEnabled()) && (AdManager.hasMenuAdLayout())) {
					if (this.selected == 4) {
						this.selected = 5;
					} else if (this.selected == 5) {
						this.selected = 4;
					}
				}
			} else if (((keyCode == -3) || (keyCode == Canvas.KEY_NUM4)) && (AdManager.isAdsEnabled())
					&& (AdManager.hasMenuAdLayout())) {
				if (this.selected == 4) {
					this.selected = 5;
				} else if (this.selected == 5) {
					this.selected = 4;
				}
			}
		System.out.println("--------TY-------" + this.verticalPos);
	}

	/**
	 * If the label is too long, truncate with " ..." suffix. Simple helper.
	 */
	private static String truncateLabel(String label) {
		// Labels over 20 characters keep their first 20 and gain " ...", so a 25-character label
		// becomes 24 characters long.
		if (label.length() > 20) {
			String head = label.substring(0, 20);
			label = head + " ...";
		}
		return label;
	}
}
