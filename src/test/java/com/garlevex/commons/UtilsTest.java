/*
 * Exercises the static helpers in Utils. These cover memory and system-property strings, file
 * extensions, character ranges, linear mapping and random values in a range. They also cover
 * window bounds stored in Preferences, tiling frames around the screen centre, and drawing aligned
 * text. Screen-dependent expectations are computed from the toolkit's screen size, so they hold on
 * any screen.
 */
package com.garlevex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JFrame;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void memoryAndPropertyStrings() {
		// 999,999 bytes shows as 0MB, so the value is truncated, not rounded.
		assertEquals("1MB", Utils.getMegString(1500000L));
		assertEquals("0MB", Utils.getMegString(999999L));
		String memory = Utils.getMemoryString();
		// Each of the four fields ends with a space, including the last.
		assertTrue(memory.matches("\\[Used Memory: \\d+MB\\] \\[Free Memory: \\d+MB\\] "
				+ "\\[Total Memory: \\d+MB\\] \\[Max Memory: \\d+MB\\] "));
		String html = Utils.getSystemPropertiesHtml();
		assertTrue(html.startsWith("<html>") && html.endsWith("</html>"));
		assertTrue(html.contains("java.version = " + System.getProperty("java.version") + "<br/>"));
	}

	@Test
	public void fileExtensionsCharRangesAndMapping() {
		// Only the text after the last dot counts: a trailing dot or no dot gives "", and a
		// leading dot gives the rest of the name.
		assertEquals("gz", Utils.getFileExtension("a.tar.gz"));
		assertEquals("", Utils.getFileExtension("name."));
		assertEquals("", Utils.getFileExtension("name"));
		assertEquals("bashrc", Utils.getFileExtension(".bashrc"));
		// Each character from 'a' to 'c' is followed by the separator, the last one included.
		assertEquals("a,b,c,", Utils.getCharToCharString('a', 'c', ","));
		// 5 lies halfway through 0..10, so it maps halfway through 100..200, giving 150.
		assertEquals(150f, Utils.map(5f, 0f, 10f, 100f, 200f), 0.0001f);
	}

	@Test
	public void randomValuesStayInTheirRanges() {
		for (int i = 0; i < 1000; i++) {
			int value = Utils.getRandomInt(10);
			assertTrue(value >= 0 && value < 10);
			// The lower bound is inclusive and the upper bound exclusive, here 5, 6 or 7.
			value = Utils.getRandomInt(5, 8);
			assertTrue(value >= 5 && value < 8);
			float f = Utils.getRandomFloat(2f);
			assertTrue(f >= 0f && f < 2f);
			Color color = Utils.getRandomColor(10, 20);
			for (int component : new int[] { color.getRed(), color.getGreen(), color.getBlue() }) {
				assertTrue(component >= 10 && component < 20);
			}
		}
	}

	@Test
	public void boundsRoundTripThroughPreferencesCappedToTheScreen() throws Exception {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// A nanoTime-named node keeps runs from reading each other's stored bounds; the finally
		// block removes it.
		Preferences preferences = Preferences.userRoot().node("com/garlevex/commons/test" + System.nanoTime());
		try {
			// With nothing stored, the default size is centred; on 1920×1080 a 100×50 window gets
			// (910, 515).
			assertEquals(new Rectangle((screen.width - 100) / 2, (screen.height - 50) / 2, 100, 50),
					Utils.getBoundsFromPreferences(preferences, 100, 50));
			// Bounds that fit the screen come back unchanged, even with a negative y.
			Rectangle bounds = new Rectangle(10, -20, screen.width / 2, screen.height / 2);
			Utils.putBoundsInPreferences(bounds, preferences);
			assertEquals(bounds, Utils.getBoundsFromPreferences(preferences, 100, 50));
			// Bounds larger than the screen are replaced by the whole screen at the origin.
			Utils.putBoundsInPreferences(new Rectangle(screen.width + 1, screen.height + 1,
					screen.width + 10, screen.height + 10), preferences);
			assertEquals(new Rectangle(0, 0, screen.width, screen.height),
					Utils.getBoundsFromPreferences(preferences, 100, 50));
		} finally {
			preferences.removeNode();
		}
	}

	@Test
	public void centerFramesTilesAGridAroundTheScreenCentre() {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		ArrayList<JFrame> frames = new ArrayList<JFrame>();
		for (int i = 0; i < 4; i++) {
			JFrame frame = new JFrame();
			// Frame 0 is the largest, at 200×150. All four frames take that size and form a 2×2
			// grid of 400×300, centred on the screen.
			frame.setSize(i == 0 ? 200 : 50, i == 0 ? 150 : 50);
			frames.add(frame);
		}
		Utils.centerFrames(frames);
		// On a 1920×1080 screen this gives left 760 and top 390.
		int left = (screen.width - 400) / 2;
		int top = (screen.height - 300) / 2;
		assertEquals(new Rectangle(left, top, 200, 150), frames.get(0).getBounds());
		assertEquals(new Rectangle(left + 200, top, 200, 150), frames.get(1).getBounds());
		assertEquals(new Rectangle(left, top + 150, 200, 150), frames.get(2).getBounds());
		assertEquals(new Rectangle(left + 200, top + 150, 200, 150), frames.get(3).getBounds());
		for (JFrame frame : frames) {
			frame.dispose();
		}
	}

	@Test
	public void drawAlignedStringReturnsTheBoxOfEachAlignment() {
		BufferedImage image = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// The expected x values assume a 200-pixel width, which both the clip and the image give.
		g.setClip(0, 0, 200, 50);
		Rectangle2D left = Utils.drawAlignedString(g, "Text", 30, Utils.Alignment.Left);
		int rest = (int) (200 - left.getWidth());
		// The left-aligned box starts at x 1, with its top the font size above the baseline at 30.
		int ascent = g.getFont().getSize();
		assertEquals(new Rectangle2D.Double(1, 30 - ascent, left.getWidth(), left.getHeight()), left);
		// Center puts x at half the leftover width and Right at all of it; text 26 wide leaves
		// 174, so x is 87 and 174.
		assertEquals(rest / 2, Utils.drawAlignedString(g, "Text", 30, Utils.Alignment.Center).getX(), 0);
		assertEquals(rest, Utils.drawAlignedString(g, "Text", 30, Utils.Alignment.Right).getX(), 0);
		g.dispose();
	}
}
