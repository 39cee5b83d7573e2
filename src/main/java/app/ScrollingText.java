/*
 * Wraps a string into lines that fit a framed box, draws the visible part with a scroll thumb, and
 * moves the view by 25 pixels on keys -1 and -2. The constructor measures the layout, wraps the
 * text and resets the scroll state. handleKey feeds scroll, which clamps the offset and moves the
 * thumb, and render reads both values when painting. scrollOffset and thumbY are static, so every
 * instance shares them and each new box sets them to 0.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.AdManager;

final class ScrollingText {

	// Thumb settings
	private  int thumbWidth = 4;
	private  int thumbHeight = 0;
	public  static int thumbY = 0;
	private  int thumbColor = 0x00FF;
	private  int lineHeight = 1;
	private  int backgroundColor = 0xFFFFFF;

	private  Font font;

	private  int textTop = 0;
	private  int padding = 1;
	private  int lineSpacing = 2;

	// The size of the textBox
	private  int width = 0;
	private  int height = 0;

	// Used for calculating layout
	private  int textAreaWidth = 0;
	private  int viewHeight = 0;

	// Scrolling properties
	public  static int scrollOffset = 0;
	private  int contentHeight = 0;

	// Other
	private  int borderWidth = 0;
	// The lines of text contained to display
	private  String[] lines = null;
	public ScrollingText(String str, int scrollingTextWidth, int scrollingTextHeight) {

		width = scrollingTextWidth;
		height = scrollingTextHeight;

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = font.getHeight();
		borderWidth = lineHeight - 1;
		// Example: width 240 with a 13-pixel line height gives 240-26-2-4-10 = 198 pixels for
		// text; the thumb is drawn 10 pixels past the text area.
		textAreaWidth = width - (2 * lineHeight) - (2 * padding) - thumbWidth - 10;
		viewHeight = height - (2 * lineHeight) - (2 * padding);

		try{
			lines = wrapText(str, font, textAreaWidth);
			contentHeight = lines.length * (lineSpacing + font.getHeight());
			// The thumb length follows the visible share of the content: a 272-pixel view over 600
			// pixels of content gives 272*272/600 = 123, and content shorter than the view fills
			// the whole track. If wrapping returns no lines, contentHeight is 0, the division
			// throws, and the catch leaves thumbHeight at 0.
			thumbHeight = Math.min(viewHeight, (viewHeight * viewHeight) / contentHeight);

			thumbY = 0;
			scrollOffset = 0;
		}catch(Exception e){System.out.println("Exception in SetText = " + e);	}
	}


	private void scroll(int scrollAmount) {
		scrollOffset += scrollAmount;

		// The offset is kept between 0 and contentHeight minus viewHeight, for example 0 to 328
		// for 600 pixels of content in a 272-pixel view; when the content fits, max(0, ...) pins
		// it at 0.
		if (scrollOffset < 0) {
			scrollOffset = 0;
		} else if (scrollOffset > (contentHeight - viewHeight)) {
			scrollOffset = Math.max(0, contentHeight - viewHeight);
		}

		// Example: offset 100 of 600 in a 272 view puts the thumb at 45. Empty text has no
		// content, and the thumb stays at the top.
		thumbY = contentHeight == 0 ? 0 : (viewHeight * scrollOffset) / contentHeight;
	}

	/**
	 * Wraps greedily on single spaces: a word joins the current line while the running width,
	 * counting one space between words, stays within wrapWidth; otherwise the line is stored and
	 * the word starts the next one. A word wider than wrapWidth still gets a line of its own and
	 * is not split.
	 */
	private static String[] wrapText(String inputStr, Font font, int wrapWidth) {
		Vector text = new Vector();
		StringBuffer lineBuffer = new StringBuffer();
		String word;
		int currentLineWidth = 0;
		int wordWidth;
		int spaceWidth = font.stringWidth(" ");
		int begin = 0;
		int index = inputStr.indexOf(' ');

		// A string with no space is treated as one word.
		if (index == -1) {
			index = inputStr.length();
		}
		while (index != -1) {
			word = inputStr.substring(begin, index);
			wordWidth = font.stringWidth(word);

			// A word that is exactly ">" stores the current line to force a break, and index moves
			// three characters on, so the three characters after the space that follows it are
			// skipped.
			if (word.equals(">")) {
				word = inputStr.substring(begin + 1, index);
				index += 3;

				text.addElement(lineBuffer.toString());
				lineBuffer.delete(0, lineBuffer.length());
				lineBuffer.setLength(0);
				currentLineWidth = 0;
			}
			currentLineWidth += wordWidth;
			if (lineBuffer.length() > 0) {
				currentLineWidth += spaceWidth;
			}
			if ((lineBuffer.length() > 0) && (currentLineWidth > wrapWidth)) {
				text.addElement(lineBuffer.toString());
				lineBuffer.setLength(0);
				lineBuffer.append(word);
				currentLineWidth = wordWidth;
			} else {
				if (lineBuffer.length() > 0) {
					lineBuffer.append(' ');
				}
				lineBuffer.append(word);
			}
			// The loop ends once the word reaching the end of the string is placed, because index
			// is set to the length when no space remains.
			if (index == inputStr.length()) {
				break;
			}
			begin = index + 1;
			index = inputStr.indexOf(' ', begin);
			if (index == -1) {
				index = inputStr.length();
			}
		}
		// An empty string yields no lines.
		if (lineBuffer.length() > 0) {
			text.addElement(lineBuffer.toString());
		}
		String line[] = new String[text.size()];
		text.copyInto(line);

		return line;
	}

	private int topOffset;
	public final void render(Graphics g) 
	{
		// With ads enabled, the box and its contents are drawn 20 pixels lower.
		if(AdManager.isAdsEnabled())
			topOffset = 20;
		else
			topOffset = 0;
		g.setColor(255, 0, 255);
		// The frame colour is filled first and the background one pixel inside it, because
		// borderWidth is lineHeight - 1; this leaves a one-pixel frame.
		g.fillRect(borderWidth,borderWidth+topOffset,width - (borderWidth << 1),height - (borderWidth << 1));

		g.setColor(backgroundColor);
		g.fillRect(lineHeight, lineHeight+topOffset, width - (2 * lineHeight), height - (2 * lineHeight));
		// Set color to black
		g.setColor(0x00);

		g.setFont(font);
		// The origin moves to the corner of the text area, so the drawing coordinates below are
		// relative to it until the final translate undoes the move.
		g.translate(lineHeight + padding, lineHeight + padding);
		// The clip hides lines scrolled above or below the view.
		g.setClip(0, topOffset, textAreaWidth + 10, viewHeight);

		// Draw the wrapped lines, shifted by the scroll offset
		if (lines != null) {
			for (int i = 0; i < lines.length; ++i) {
				g.drawString
				(lines[i], 0, textTop + (((font.getHeight()) + lineSpacing) * i) - scrollOffset + topOffset, Graphics.TOP | Graphics.LEFT);
			}
		}
		// The clip is widened before the thumb is drawn so the thumb can show outside the text
		// column.
		g.setClip(0, 0, width, height);

		g.setColor(thumbColor);
		g.fillRect(textAreaWidth + 10, thumbY+topOffset, thumbWidth, thumbHeight);

		g.translate(-(lineHeight + padding), -(lineHeight + padding));
	}

	protected final void handleKey(int key) 
	{
		// Raw key codes: -1 scrolls up, -2 scrolls down
		switch(key)
		{
		case -1:			
			scroll(-25);
			break;
		case -2:
			scroll(25);
			break;
		}
	}
}
