/*
 * Swing button with a rounded border, hover highlighting and a one-way "activated" state used by
 * the survey. Factory methods pick the resting and clicked colors. An inner mouse listener swaps
 * the background on hover and click. `resetBackground` lets the survey clear a selection so only
 * one question button stays highlighted. `toggledColor` holds the color to return to when the
 * pointer leaves, which lets a click persist through hover.
 */
package com.briderex.vcm.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JButton;
import javax.swing.border.AbstractBorder;

public class GUIButton extends JButton {

	/**
	 * Set only by a click on a question button and cleared only by `resetBackground`.
	 */
	private boolean activated = false;

	/**
	 * The color the button shows when not hovered: the resting color, or the clicked color after
	 * activation.
	 */
	private Color toggledColor;
	private final Color backgroundColor;
	private final Color clickedColor;

	public static final Font FONT = new Font("Verdana", Font.BOLD, 18);
	public static final Color DEFAULT_BACKGROUND_COLOR = Color.decode("#dcda54");
	public static final Color DEFAULT_CLICKED_COLOR = Color.decode("#ebebeb");

	public static final Color HOVER_COLOR = Color.decode("#c4c2c2");

	/**
	 * Private so colors come only from the factory methods. Every button gets a preferred size of
	 * 148 by 48 pixels.
	 */
	private GUIButton(String text, ActionListener listener, Color backgroundColor, Color clickedColor) {
		setText(text);
		setFont(FONT);
		setFocusPainted(false);
		setBackground(backgroundColor);
		setBorder(new RoundedBorder(Color.BLACK));
		addActionListener(listener);
		addMouseListener(new GUIMouseListener());
		setPreferredSize(new Dimension(148, 48));

		this.backgroundColor = backgroundColor;
		this.clickedColor = clickedColor;

		toggledColor = backgroundColor;
	}

	/**
	 * The green and red factories share the same light resting color and differ only in the color
	 * shown after a click.
	 */
	public static GUIButton greenButton(String text, ActionListener listener) {
		return new GUIButton(text, listener, Color.decode("#add8e6"), new Color(50, 210, 40));
	}

	public static GUIButton redButton(String text, ActionListener listener) {
		return new GUIButton(text, listener, Color.decode("#add8e6"), new Color(210, 50, 40));
	}

	public static GUIButton defaultColorButton(String text, ActionListener listener) {
		return new GUIButton(text, listener, DEFAULT_BACKGROUND_COLOR, DEFAULT_CLICKED_COLOR);
	}

	/**
	 * Resets the color of the button. This is needed for creating the effect of only one button being highlighted at a time for the VCM survey
	 */
	protected void resetBackground() {
		this.setBackground(backgroundColor);
		toggledColor = backgroundColor;
		activated = false;
	}

	protected boolean isActivated() {
		return activated;
	}

	/**
	 * Inner class, so it reads and writes the enclosing button's `activated` and `toggledColor`.
	 */
	private class GUIMouseListener implements MouseListener {

		@Override
		public void mouseClicked(MouseEvent e) {
			// A click colors the button only if the survey treats it as a question button and it
			// is not already activated, so repeat clicks change nothing until a reset.
			if (VCMSurvey.getInstance().isQuestionButton((JButton) e.getSource()) && !activated) {
				GUIButton.this.setBackground(clickedColor);
				toggledColor = getBackground(); //Update toggled color when clicked to keep paint state
				activated = true;
			}
		}

		@Override
		public void mousePressed(MouseEvent e) {
		}

		@Override
		public void mouseReleased(MouseEvent e) {
		}

		@Override
		public void mouseEntered(MouseEvent e) {
			setBackground(HOVER_COLOR);
		}

		@Override
		public void mouseExited(MouseEvent e) {
			// Restores `toggledColor` instead of the resting color, so an activated button keeps
			// its clicked color after hover ends.
			setBackground(toggledColor);
		}
	}

	/**
	 * Draws a one-pixel rounded outline with antialiasing. It also paints the corners outside the
	 * rounded shape in the parent's background color so the button's square fill does not show
	 * there.
	 */
	private static class RoundedBorder extends AbstractBorder {

		private final Color color;
		private final int thickness = 1;
		private final Insets insets;
		private final BasicStroke stroke;
		private final int strokePad;
		private final RenderingHints hints;

		public RoundedBorder(Color color) {
			this.color = color;
			this.stroke = new BasicStroke(thickness);
			this.strokePad = 0;
			this.hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Fixed padding of 3 px above and below and 12 px left and right. The two-argument
			// overload returns this same shared object and ignores its argument.
			this.insets = new Insets(3, 12, 3, 12);
		}

		@Override
		public Insets getBorderInsets(Component c) {
			return this.insets;
		}

		@Override
		public Insets getBorderInsets(Component c, Insets insets) {
			return getBorderInsets(c);
		}

		@Override
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			// The shape is inset by the stroke thickness: for a 148 by 48 button it is 146 by 47
			// with 32-pixel corner arcs, so the outline stays inside the component bounds.
			Graphics2D g2d = (Graphics2D) g;

			// Calculate the bottom edge of the bubble
			int bottomLineY = height - thickness;
			// Define the arc size
			final int radii = 32;
			// Paint the bubble
			RoundRectangle2D.Double bubble = new RoundRectangle2D.Double(
					strokePad,
					strokePad,
					width - thickness - thickness,
					bottomLineY,
					radii,
					radii);
			Polygon pointer = new Polygon();
			// Combined path for the bubble and its pointer
			Area area = new Area(bubble);
			Area pointerArea = new Area(pointer);
			area.add(pointerArea);
			// Paint the border
			g2d.setRenderingHints(hints);
			// Fill the area outside the bubble with this component's parent's background color
			Component parent = c.getParent();
			if (parent != null) {
				Color bg = parent.getBackground();
				Rectangle rect = new Rectangle(0, 0, width, height);
				Area borderRegion = new Area(rect);
				borderRegion.subtract(area);
				// The clip limits the fill to the area outside the rounded shape. Resetting it to
				// null afterwards lets the outline be drawn without that clip.
				g2d.clip(borderRegion);
				g2d.setColor(bg);
				g2d.fillRect(0, 0, width, height);
				g2d.setClip(null);
			}
			g2d.setColor(color);
			g2d.setStroke(stroke);
			g2d.draw(area);
		}
	}

}
