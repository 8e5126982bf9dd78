/*
 * Renders a string by mapping each character to a glyph bitmap and drawing the glyphs in a row at
 * a screen-relative position. The constructor lower-cases the text, and draw chooses centered or
 * left-aligned placement. Both walk the string with the same character switch and hand each glyph
 * and its slot index to drawGlyph, which turns the slot into a pixel offset. Characters without a
 * glyph draw nothing but still take a slot. tighten switches to a narrower step for later draws.
 */
package com.calteria.pixelforce.text;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.calteria.pixelforce.Main;
import com.calteria.pixelforce.UiAssets;

import java.util.Locale;

//draws text as glyph bitmaps onto the main canvas
public class TextDrawer {
	
	
	/**
	 * Fractions of the screen: drawGlyph multiplies them by screenWidth and screenHeight, and y
	 * marks the vertical middle of the glyphs.
	 */
	public float x, y;
	/**
	 * Assigning this directly skips the lower-casing, so upper-case letters would fall to the
	 * default case and draw nothing.
	 */
	public String text;
	/**
	 * Handed unchanged to every drawBitmap call.
	 */
	public Paint paint = null;

	public boolean centered;
	private char currentChar;
	public boolean tight;
	public TextDrawer(float x, float y, String text, Paint paint, boolean centered) {
		this.x = x;
		this.y = y;
		// A fixed locale keeps lower-casing the same on every device, so the switch below only
		// needs lower-case cases.
		this.text = text.toLowerCase(Locale.US);
		this.paint = paint;
		
		this.centered = centered;
	}
	
	
	/**
	 * Working state of drawCentered, reset at the start of each call.
	 */
	int charIndex;
	/**
	 * Holds the character count, not pixels.
	 */
	float width;

	private void drawGlyph(Bitmap glyph, float i) {
		// The range test uses the string's anchor x, not this glyph's position, so a whole string
		// is drawn or skipped together.
		if(x > -0.2f && x < 1.2f) {
			// Tight text steps by 7 px less than the glyph width, so the glyphs overlap more
			// tightly.
			if(tight) {
				// Example: screenWidth 1000, x 0.5, glyph width 40 and slot 2 give 500 + 33*2 =
				// 566 here, and 500 + 40*2 = 580 below.
				Main.canvas.drawBitmap(glyph, Main.screenWidth * x + (glyph.getWidth()-7) * i, Main.screenHeight * y - glyph.getHeight()*0.5f, paint);
			} else {
				Main.canvas.drawBitmap(glyph, Main.screenWidth * x + glyph.getWidth() * i, Main.screenHeight * y - glyph.getHeight()*0.5f, paint);		
			}
		}
	}
	
	private void drawCentered() {
		charIndex = 0;
		width = text.length();
		// Slots run from -n/2 in steps of 1, centering the row on x: for "abc" they are -1.5, -0.5
		// and 0.5, so 40-pixel glyphs span 60 pixels either side of the anchor.
		for(float i = -(width/2); i < (width/2); i++) {
			currentChar = text.charAt(charIndex);
			switch(currentChar) {
			//simple latin alphabet lower case
			case 'a': drawGlyph(UiAssets.letterAGlyph, i); break;
			case 'b': drawGlyph(UiAssets.letterBGlyph, i); break;
			case 'c': drawGlyph(UiAssets.letterCGlyph, i); break;
			case 'd': drawGlyph(UiAssets.letterDGlyph, i); break;
			case 'e': drawGlyph(UiAssets.letterEGlyph, i); break;
			case 'f': drawGlyph(UiAssets.letterFGlyph, i); break;
			case 'g': drawGlyph(UiAssets.letterGGlyph, i); break;
			case 'h': drawGlyph(UiAssets.letterHGlyph, i); break;
			case 'i': drawGlyph(UiAssets.letterIGlyph, i); break;
			case 'j': drawGlyph(UiAssets.letterJGlyph, i); break;
			case 'k': drawGlyph(UiAssets.letterKGlyph, i); break;
			case 'l': drawGlyph(UiAssets.letterLGlyph, i); break;
			case 'm': drawGlyph(UiAssets.letterMGlyph, i); break;
			case 'n': drawGlyph(UiAssets.letterNGlyph, i); break;
			case 'o': drawGlyph(UiAssets.letterOGlyph, i); break;
			case 'p': drawGlyph(UiAssets.letterPGlyph, i); break;
			case 'q': drawGlyph(UiAssets.letterQGlyph, i); break;
			case 'r': drawGlyph(UiAssets.letterRGlyph, i); break;
			case 's': drawGlyph( UiAssets.letterSGlyph, i); break;
			case 't': drawGlyph( UiAssets.letterTGlyph, i); break;
			case 'u': drawGlyph( UiAssets.letterUGlyph, i); break;
			case 'v': drawGlyph( UiAssets.letterVGlyph, i); break;
			case 'w': drawGlyph( UiAssets.letterWGlyph, i); break;
			case 'x': drawGlyph( UiAssets.letterXGlyph, i); break;
			case 'y': drawGlyph( UiAssets.letterYGlyph, i); break;
			case 'z': drawGlyph( UiAssets.letterZGlyph, i); break;	
			//german umlauts
			case 'ä': drawGlyph( UiAssets.aeGlyph, i); break;
			case 'ö': drawGlyph( UiAssets.oeGlyph, i); break;
			case 'ü': drawGlyph( UiAssets.ueGlyph, i); break;
			//numeric
			case '0': drawGlyph( UiAssets.digit0Glyph, i); break;
			case '1': drawGlyph( UiAssets.digit1Glyph, i); break;
			case '2': drawGlyph( UiAssets.digit2Glyph, i); break;
			case '3': drawGlyph( UiAssets.digit3Glyph, i); break;
			case '4': drawGlyph( UiAssets.digit4Glyph, i); break;
			case '5': drawGlyph( UiAssets.digit5Glyph, i); break;
			case '6': drawGlyph( UiAssets.digit6Glyph, i); break;
			case '7': drawGlyph( UiAssets.digit7Glyph, i); break;
			case '8': drawGlyph( UiAssets.digit8Glyph, i); break;
			case '9': drawGlyph( UiAssets.digit9Glyph, i); break;
			//operators
			case '.': drawGlyph( UiAssets.dotGlyph, i); break;
			case '+': drawGlyph( UiAssets.plusGlyph, i); break;
			case '/': drawGlyph( UiAssets.slashGlyph, i); break;
			case '*': drawGlyph( UiAssets.starGlyph, i); break;
			case '<': drawGlyph( UiAssets.smallerGlyph, i); break;
			case '>': drawGlyph( UiAssets.biggerGlyph, i); break;
			//other
			case '!': drawGlyph( UiAssets.exclamationGlyph, i); break;
			case '$': drawGlyph( UiAssets.dollarGlyph, i); break;
			case ':': drawGlyph( UiAssets.colonGlyph, i); break;
			// Unlisted characters such as a space draw nothing, yet charIndex and the slot still
			// advance, leaving a one-glyph gap.
			default: break;
		}
		// Advanced after the switch so the next loop step reads the next character.
		charIndex++;
		}
	}
	
	private void drawLeftAligned() {
		for(int j = 0; j < text.length(); j++) {
			// The character index is the slot, so the first glyph's left edge sits at x.
			int i = j;
			currentChar = text.charAt(i);
			switch(currentChar) {
				//simple latin alphabet lower case
				case 'a': drawGlyph(UiAssets.letterAGlyph, i); break;
				case 'b': drawGlyph(UiAssets.letterBGlyph, i); break;
				case 'c': drawGlyph(UiAssets.letterCGlyph, i); break;
				case 'd': drawGlyph(UiAssets.letterDGlyph, i); break;
				case 'e': drawGlyph(UiAssets.letterEGlyph, i); break;
				case 'f': drawGlyph(UiAssets.letterFGlyph, i); break;
				case 'g': drawGlyph(UiAssets.letterGGlyph, i); break;
				case 'h': drawGlyph(UiAssets.letterHGlyph, i); break;
				case 'i': drawGlyph(UiAssets.letterIGlyph, i); break;
				case 'j': drawGlyph(UiAssets.letterJGlyph, i); break;
				case 'k': drawGlyph(UiAssets.letterKGlyph, i); break;
				case 'l': drawGlyph(UiAssets.letterLGlyph, i); break;
				case 'm': drawGlyph(UiAssets.letterMGlyph, i); break;
				case 'n': drawGlyph(UiAssets.letterNGlyph, i); break;
				case 'o': drawGlyph(UiAssets.letterOGlyph, i); break;
				case 'p': drawGlyph(UiAssets.letterPGlyph, i); break;
				case 'q': drawGlyph(UiAssets.letterQGlyph, i); break;
				case 'r': drawGlyph(UiAssets.letterRGlyph, i); break;
				case 's': drawGlyph( UiAssets.letterSGlyph, i); break;
				case 't': drawGlyph( UiAssets.letterTGlyph, i); break;
				case 'u': drawGlyph( UiAssets.letterUGlyph, i); break;
				case 'v': drawGlyph( UiAssets.letterVGlyph, i); break;
				case 'w': drawGlyph( UiAssets.letterWGlyph, i); break;
				case 'x': drawGlyph( UiAssets.letterXGlyph, i); break;
				case 'y': drawGlyph( UiAssets.letterYGlyph, i); break;
				case 'z': drawGlyph( UiAssets.letterZGlyph, i); break;
				//german umlauts
				case 'ä': drawGlyph( UiAssets.aeGlyph, i); break;
				case 'ö': drawGlyph( UiAssets.oeGlyph, i); break;
				case 'ü': drawGlyph( UiAssets.ueGlyph, i); break;
				//numeric
				case '0': drawGlyph( UiAssets.digit0Glyph, i); break;
				case '1': drawGlyph( UiAssets.digit1Glyph, i); break;
				case '2': drawGlyph( UiAssets.digit2Glyph, i); break;
				case '3': drawGlyph( UiAssets.digit3Glyph, i); break;
				case '4': drawGlyph( UiAssets.digit4Glyph, i); break;
				case '5': drawGlyph( UiAssets.digit5Glyph, i); break;
				case '6': drawGlyph( UiAssets.digit6Glyph, i); break;
				case '7': drawGlyph( UiAssets.digit7Glyph, i); break;
				case '8': drawGlyph( UiAssets.digit8Glyph, i); break;
				case '9': drawGlyph( UiAssets.digit9Glyph, i); break;
				//operators
				case '.': drawGlyph( UiAssets.dotGlyph, i); break;
				case '+': drawGlyph( UiAssets.plusGlyph, i); break;
				case '/': drawGlyph( UiAssets.slashGlyph, i); break;
				case '*': drawGlyph( UiAssets.starGlyph, i); break;
				case '<': drawGlyph( UiAssets.smallerGlyph, i); break;
				case '>': drawGlyph( UiAssets.biggerGlyph, i); break;
				//other
				case '!': drawGlyph( UiAssets.exclamationGlyph, i); break;
				case '$': drawGlyph( UiAssets.dollarGlyph, i); break;
				case ':': drawGlyph( UiAssets.colonGlyph, i); break;
				// As in drawCentered, unlisted characters leave a gap of one slot.
				default: break;
			}
		}
	}
	/**
	 * Returns this so it can be chained onto the constructor; the setting holds for every later
	 * draw.
	 */
	public TextDrawer tighten() {
		this.tight = true;
		return this;
	}
	/**
	 * Nothing is cached between calls, so x, y, text or tight can be changed before any draw.
	 */
	public void draw() {
		if(this.centered) drawCentered();
		else drawLeftAligned();
	}
}
