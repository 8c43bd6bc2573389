/*
 * Gathers static helpers: text reports of system properties and heap use, window bounds saved to
 * and restored from Preferences, tiling frames on the screen, aligned string drawing,
 * file-extension parsing, numeric conversions and random values. The random file pick lists
 * folders through the static sampleOrFolderFilter and also uses it to test single entries. Memory
 * and property reports go to the class's log4j logger at debug level.
 */
package com.garlevex.commons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.JFrame;
import javax.swing.UIManager;

import org.apache.log4j.Logger;

public class Utils {

	/**
	 * Shared by every getRandomFile overload; extensions added through addExtension widen what
	 * those methods can return.
	 */
	public static SampleFileAndFolderFilter sampleOrFolderFilter = new SampleFileAndFolderFilter();

	private static Logger log = Logger.getLogger(Utils.class);

	public static void logSystemProperties() {
		for (Object object : System.getProperties().keySet()) {
			StringBuilder prop = new StringBuilder();
			String key = (String) object;
			prop.append("System Property ");
			prop.append(key);
			prop.append(" = ");
			prop.append(System.getProperty(key));
			log.debug(prop);
		}
	}

	public static String getSystemPropertiesHtml() {
		StringBuilder props = new StringBuilder();
		props.append("<html>");
		for (Object object : System.getProperties().keySet()) {
			String key = (String) object;
			props.append(key);
			props.append(" = ");
			props.append(System.getProperty(key));
			props.append("<br/>");
		}
		props.append("</html>");
		return props.toString();
	}

	public static void logMemory() {
		log.debug(getMemoryString());
	}

	public static String getMegString(File file) {
		return getMegString(file.length());
	}

	public static String getMegString(long byteCount) {
		long bytesInMeg = (long) 1e+6;
		// Truncating integer division by one decimal million: 2,500,000 bytes gives "2MB", and
		// anything under a million gives "0MB".
		return byteCount / bytesInMeg + "MB";
	}

	public static String getMemoryString() {

		Runtime runtime = Runtime.getRuntime();

		long freeMemory = runtime.freeMemory();
		long totalMemory = runtime.totalMemory();
		long usedMemory = totalMemory - freeMemory;
		long maxMemory = runtime.maxMemory();

		StringBuilder memString = new StringBuilder();
		memString.append("[Used Memory: ").append(getMegString(usedMemory)).append("] ");
		memString.append("[Free Memory: ").append(getMegString(freeMemory)).append("] ");
		memString.append("[Total Memory: ").append(getMegString(totalMemory)).append("] ");
		memString.append("[Max Memory: ").append(getMegString(maxMemory)).append("] ");

		return memString.toString();
	}

	/**
	 * Stores under the keys x, y, width and height, which getBoundsFromPreferences reads back.
	 */
	public static void putBoundsInPreferences(Rectangle windowBounds, Preferences preferences) {
		preferences.putInt("x", windowBounds.x);
		preferences.putInt("y", windowBounds.y);
		preferences.putInt("width", windowBounds.width);
		preferences.putInt("height", windowBounds.height);

	}

	public static Rectangle getBoundsFromPreferences(Preferences preferences, int defaultWidth, int defaultHeight) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// With no stored value the window is centred: screen width 1920 and default width 800 give
		// x = 560.
		int x = preferences.getInt("x", (screen.width - defaultWidth) / 2);
		int y = preferences.getInt("y", (screen.height - defaultHeight) / 2);
		int width = preferences.getInt("width", defaultWidth);
		int height = preferences.getInt("height", defaultHeight);

		// Only positions past the screen's far edge reset to 0 and only sizes larger than the
		// screen shrink to it; a stored x of 2500 on a 1920-wide screen becomes 0, while negative
		// values pass through.
		x = x > screen.width ? 0 : x;
		y = y > screen.height ? 0 : y;
		width = width > screen.width ? screen.width : width;
		height = height > screen.height ? screen.height : height;

		return new Rectangle(x, y, width, height);
	}

	public static void centerFrames(ArrayList<? extends JFrame> frames) {

		if (frames == null || frames.size() < 1) {
			return;
		}

		double screenWidth = Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		double screenHeight = Toolkit.getDefaultToolkit().getScreenSize().getHeight();

		int col = 0;
		int row = 0;

		JFrame firstFrame = frames.get(0);

		// Columns are the truncated square root of the frame count: 5 frames give sqrt(5) = 2.236,
		// so maxColCount = 2 and totalHeight is 3 rows of the first frame's height.
		double totalWidth = firstFrame.getWidth()
				* Math.sqrt(frames.size());

		int maxColCount = Utils
				.toInt(totalWidth / firstFrame.getWidth());

		double totalHeight = firstFrame.getHeight()
				* Math.ceil(frames.size() / (double) maxColCount);

		double xOffset = (screenWidth - totalWidth) / 2;
		double yOffset = (screenHeight - totalHeight) / 2;

		for (JFrame frame : frames) {
			// Every frame takes the first frame's size. Frames are placed row by row, the grid
			// centred on the screen.
			frame.setSize(firstFrame.getSize());
			frame.setLocation(Utils.toInt(xOffset + col
					* firstFrame.getWidth()), Utils
					.toInt(yOffset + row
							* firstFrame.getHeight()));
			if (col < maxColCount - 1) {
				col++;
			} else {
				col = 0;
				row++;
			}
		}
	}

	public enum Alignment {
		Left, Right, Center
	}

	/**
	 * x comes from the graphics clip width. Left draws at 1, Center at half the spare width and
	 * Right at all of it, so clip width 300 and string width 100 give 100 for Center and 200 for
	 * Right. Returns the string's box, its top found by subtracting the ascent from the baseline.
	 */
	public static Rectangle2D drawAlignedString(Graphics2D graphics2D, String string, int baselineY, Alignment alignment) {
		FontMetrics fontMetrics = new FontMetrics(graphics2D.getFont()) {
		};
		Rectangle2D stringBounds = fontMetrics.getStringBounds(string, 0, string.length(), graphics2D);
		int stringX = 1;
		int widthMinusStringWidth = toInt(graphics2D.getClipBounds().getWidth() - stringBounds.getWidth());
		if (alignment.equals(Alignment.Center)) {
			stringX = widthMinusStringWidth / 2;
		} else if (alignment.equals(Alignment.Right)) {
			stringX = widthMinusStringWidth;
		}
		graphics2D.drawString(string, stringX, baselineY);
		return new Rectangle2D.Double(stringX, baselineY - fontMetrics.getAscent(), stringBounds.getWidth(), stringBounds.getHeight());
	}

	public static String getFileExtension(File file) {
		return getFileExtension(file.getName());
	}

	/**
	 * Returns the text after the last dot, or an empty string when there is no dot or the dot is
	 * last: "a.b.wav" gives "wav", "notes." gives "" and ".hidden" gives "hidden".
	 */
	public static String getFileExtension(String fileName) {
		if (!fileName.contains(".")) {
			return "";
		}
		if (fileName.lastIndexOf(".") == fileName.length() - 1) {
			return "";
		}
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	public static Color getRandomColor() {
		// Each channel comes from getRandomInt(255), so values range from 0 to 254.
		return new Color(getRandomInt(255), getRandomInt(255), getRandomInt(255));
	}

	public static Color getRandomColor(int min, int max) {
		return new Color(getRandomInt(min, max), getRandomInt(min, max), getRandomInt(min, max));
	}

	/**
	 * Walks char codes from start to end inclusive, adding the separator after each one, the last
	 * included: 'a', 'c' and "," give "a,b,c,"; a start after the end gives an empty string.
	 */
	public static String getCharToCharString(char start, char end, String separator) {
		String string = "";
		for (int i = start; i <= end; i++) {
			string = string + (char) i + separator;
		}
		return string;
	}

	/**
	 * Linear map from one range onto another: map(5, 0, 10, 0, 100) returns 50, and values outside
	 * the input range extrapolate past the output range.
	 */
	public static final float map(float value, float istart, float istop,
			float ostart, float ostop) {
		return ostart + (ostop - ostart) * ((value - istart) / (istop - istart));
	}

	public static int toInt(double num) {
		return (int) num;
	}

	public static int toInt(float num) {
		return (int) num;
	}

	public static int toInt(String num) {
		return Integer.parseInt(num);
	}

	public static double toDouble(int num) {
		return num;
	}

	public static double toDouble(float num) {
		return num;
	}

	public static double toDouble(String num) {
		return Double.parseDouble(num);
	}

	public static float toFloat(int num) {
		return num;
	}

	public static float toFloat(double num) {
		return (float) num;
	}

	public static float toFloat(String num) {
		return Float.parseFloat(num);
	}

	public static float getRandomFloat(float max) {
		return (float) (Math.random() * max);
	}

	public static int getRandomInt(float max) {
		return getRandomInt(toInt(max));
	}

	public static int getRandomInt(double max) {
		return getRandomInt(toInt(max));
	}

	public static int getRandomInt(int max) {
		return (int) (Math.random() * max);
	}

	/**
	 * Result lies in [min, max): min 10 and max 20 give 10 through 19.
	 */
	public static int getRandomInt(int min, int max) {
		return min + (int) (Math.random() * (max - min));
	}

	public static File getRandomFile(String folder) {
		return getRandomFile(new File(folder));
	}

	/**
	 * A plain file is returned as is. A folder is listed through the shared filter, which keeps
	 * only accepted files and subfolders with an accepted file somewhere below.
	 */
	public static File getRandomFile(File file) {
		if (file.isFile()) {
			return file;
		}
		File[] fileArray = file.listFiles(sampleOrFolderFilter);
		return getRandomFile(fileArray);
	}

	public static File getRandomFile(File[] fileArray) {

		// listFiles yields null for a missing or unreadable folder
		if (fileArray == null || fileArray.length == 0) {
			return null;
		}

		// A picked folder is entered with a new random draw, which gives null if that folder's
		// listing is null or empty.
		File file = fileArray[getRandomInt(fileArray.length)];
		if (file.isDirectory()) {
			return getRandomFile(file);
		} else if (!sampleOrFolderFilter.accept(file)) {
			if (sampleOrFolderFilter.isAcceptable(fileArray)) {
				file = getRandomFile(fileArray);
			} else {
				return null;
			}
		}
		return file;
	}

	public static void setToSystemLookAndFeel() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			log.error(ex, ex);
		}
	}
}
