/*
 * Paints a grey hint string on top of a Swing text field's normal rendering, placed by a three-way
 * alignment and drawn in its own colour and font. paintComponent reads the hint settings from
 * plain fields on every repaint. The setters only store values, so a change appears at the next
 * repaint Swing performs. The main method opens a small window holding one hinted field.
 */
package com.garlevex.commons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * Text field that paints a grey hint string over its own content. Once a hint is set, it is drawn
 * only while the field is empty, unless showWhenTextExists is set.
 */
public class BackgroundTextField extends JTextField {

  public enum Alignment {
    LEFT, CENTER, RIGHT
  }

  private String backgroundText;
  private Color backgroundTextColor = new Color(180, 180, 180);
  private boolean showWhenTextExists = false;
  /**
   * Initialised after the JTextField constructor has run, so it holds the font the field had then;
   * later setFont calls leave the hint font unchanged.
   */
  private Font backgroundTextFont = getFont();
  private Alignment alignment = Alignment.CENTER;

  public BackgroundTextField() {
    init();
  }

  public BackgroundTextField(String text) {
    super(text);
    init();
  }

  private void init() {
    setOpaque(true);
  }

  @Override
  public void paintComponent(Graphics g) {
    // Runs first so the hint is drawn over the field's background and any typed text.
    super.paintComponent(g);
    if (backgroundText != null && (showWhenTextExists || getText().length() == 0)) {
      g.setColor(backgroundTextColor);
      g.setFont(backgroundTextFont);
      // FontMetrics has a protected constructor, so an empty anonymous subclass is used to measure
      // with the hint font.
      FontMetrics metrics = new FontMetrics(backgroundTextFont) {
      };
      Rectangle2D bounds = metrics.getStringBounds(backgroundText, g);
      int textX = 0;
      // Centres the string box vertically, then adds the ascent to reach the baseline: height 25,
      // string height 15 and ascent 12 give (25 - 15) / 2 + 12 = 17.
      int textY = (getHeight() - (int) bounds.getHeight()) / 2 + metrics.getAscent();
      // Field width 200 and string width 120 give x = 40 for CENTER; LEFT uses a fixed 5-pixel
      // inset and RIGHT leaves no margin at the right edge.
      if (alignment.equals(Alignment.CENTER)) {
        textX = (getWidth() - (int) bounds.getWidth()) / 2;
      } else if (alignment.equals(Alignment.LEFT)) {
        textX = 5;
      } else if (alignment.equals(Alignment.RIGHT)) {
        textX = getWidth() - (int) bounds.getWidth();
      }
      g.drawString(backgroundText, textX, textY);
    }
  }

  public static void main(String[] args) throws Exception {

    JFrame frame = new JFrame("BackgroundTextField");
    frame.setLayout(new GridLayout(1, 1));

    BackgroundTextField textfield = new BackgroundTextField();
    textfield.setBackgroundText("BackgroundTextField");
    textfield.setPreferredSize(new Dimension(200, 25));
    frame.getContentPane().add(textfield);

    frame.pack();
    frame.setLocationRelativeTo(null);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }

  public Alignment getAlignment() {
    return alignment;
  }

  public void setAlignment(Alignment alignment) {
    this.alignment = alignment;
  }

  public Font getBackgroundTextFont() {
    return backgroundTextFont;
  }

  public void setBackgroundTextFont(Font backgroundTextFont) {
    this.backgroundTextFont = backgroundTextFont;
  }

  public boolean isShowWhenTextExists() {
    return showWhenTextExists;
  }

  public void setShowWhenTextExists(boolean showWhenTextExists) {
    this.showWhenTextExists = showWhenTextExists;
  }

  public String getBackgroundText() {
    return backgroundText;
  }

  public void setBackgroundText(String backgroundText) {
    this.backgroundText = backgroundText;
  }

  public Color getBackgroundTextColor() {
    return backgroundTextColor;
  }

  public void setBackgroundTextColor(Color backgroundTextColor) {
    this.backgroundTextColor = backgroundTextColor;
  }
}
