/*
 * Paints a BackgroundTextField into an off-screen image and checks where its red hint appears.
 * paintHint sets the hint text, colour and size, then scans every pixel for red and returns the
 * span of columns it covers. The first test checks when the hint is drawn: with empty text, with
 * text present, and with setShowWhenTextExists(true). The second test checks that LEFT, CENTER and
 * RIGHT place the hint near the left edge, the middle and the right edge.
 */
package com.garlevex.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class BackgroundTextFieldTest {

  /**
   * Paints the field 200 by 25 and returns the leftmost and rightmost x of the red hint, or
   * {-1, -1} when no hint pixel is painted.
   */
  private int[] paintHint(BackgroundTextField field) {
    field.setBackgroundText("Hint");
    field.setBackgroundTextColor(Color.RED);
    field.setSize(200, 25);
    BufferedImage image = new BufferedImage(200, 25, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    field.paint(g);
    g.dispose();
    int[] span = { -1, -1 };
    // Columns are the outer loop, so the first red hit fixes the leftmost column and the last hit
    // leaves the rightmost column in span[1].
    for (int x = 0; x < 200; x++) {
      for (int y = 0; y < 25; y++) {
        Color c = new Color(image.getRGB(x, y));
        // The thresholds accept pixels that are mostly red, so slightly lighter or darker red
        // pixels still count.
        if (c.getRed() > 200 && c.getGreen() < 100 && c.getBlue() < 100) {
          // Only the first hit sets the left edge; every later hit keeps it.
          span[0] = span[0] < 0 ? x : span[0];
          span[1] = x;
        }
      }
    }
    return span;
  }

  @Test
  public void hintShowsOnlyWhileEmptyUnlessShowWhenTextExists() {
    assertTrue(paintHint(new BackgroundTextField())[0] >= 0);
    assertEquals(-1, paintHint(new BackgroundTextField("abc"))[0]);
    BackgroundTextField field = new BackgroundTextField("abc");
    field.setShowWhenTextExists(true);
    assertTrue(paintHint(field)[0] >= 0);
    // A field whose hint was never set paints as a plain field.
    field = new BackgroundTextField();
    field.setSize(200, 25);
    // There is no assertion here: the test passes as long as painting without hint text throws
    // nothing.
    field.paint(new BufferedImage(200, 25, BufferedImage.TYPE_INT_RGB).getGraphics());
  }

  @Test
  public void alignmentPlacesTheHint() {
    BackgroundTextField field = new BackgroundTextField();
    field.setAlignment(BackgroundTextField.Alignment.LEFT);
    int[] left = paintHint(field);
    assertTrue(left[0] >= 5 && left[0] <= 8);
    field.setAlignment(BackgroundTextField.Alignment.CENTER);
    int[] center = paintHint(field);
    // The integer midpoint must be within 3 of 100. For example, a hint spanning 80..119 gives
    // (80+119)/2 = 99, which passes.
    assertTrue(Math.abs((center[0] + center[1]) / 2 - 100) <= 3);
    field.setAlignment(BackgroundTextField.Alignment.RIGHT);
    int[] right = paintHint(field);
    // The right edge must fall in the last six columns, 194..199.
    assertTrue(right[1] >= 194 && right[1] < 200);
  }
}
