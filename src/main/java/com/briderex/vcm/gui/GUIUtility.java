/*
 * Static factories that build the survey's styled Swing parts. They create a read-only centered
 * text pane, a wrapping text area for comments, and a centered flow panel. The pane and panel
 * share one background color.
 */
package com.briderex.vcm.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class GUIUtility {

	protected static final Font TEXT_FONT = new Font("Verdana", Font.BOLD, 22);
	/**
	 * The top byte 0xFF is a fully opaque alpha, so these colors are not transparent.
	 */
	protected static final Color BACKGROUND_COLOR = new Color(0xFF28284F);
	protected static final Color FOREGROUND_COLOR = new Color(0xFFBBBBBB);

	/**
	 * Builds a read-only pane that displays `text` with the shared font and colors and a 35-pixel
	 * top margin.
	 */
	protected static JTextPane createTextPane(String text) {
		JTextPane textPane = new JTextPane();
		textPane.setBackground(BACKGROUND_COLOR);
		textPane.setEditable(false);
		textPane.setEnabled(true);
		textPane.setFont(TEXT_FONT);
		textPane.setForeground(FOREGROUND_COLOR);
		textPane.setInheritsPopupMenu(true);
		textPane.setMargin(new Insets(35, 0, 3, 0));
		textPane.setOpaque(true);
		textPane.setText(text);
		// Left disabled at the end so the pane does not react to input.
		textPane.setEnabled(false);
		StyledDocument doc = textPane.getStyledDocument();
		SimpleAttributeSet center = new SimpleAttributeSet();
		StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
		// Centering is applied after the text is set and covers the whole document length, so all
		// paragraphs of the initial text are centered.
		doc.setParagraphAttributes(0, doc.getLength(), center, false);
		textPane.setStyledDocument(doc);
		return textPane;
	}

	protected static JTextArea createTextArea() {
		// Seven rows by five columns sets only the preferred size; wrapping makes lines break at
		// the visible width.
		JTextArea jta = new JTextArea(7, 5);
		jta.setBackground(Color.WHITE);
		jta.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		jta.setFont(new Font("Corbel", -1, 20));
		jta.setText("");
		jta.setLineWrap(true);
		// Word wrap is off, so long lines break at any character, not only between words.
		jta.setWrapStyleWord(false);
		jta.setEditable(true);
		return jta;
	}

	/**
	 * The panel overrides `remove` and `removeAll` to do nothing, so components passed here cannot
	 * be taken out through those two methods once added.
	 */
	protected static JPanel createJPanel(Component... components) {
		JPanel panel = new JPanel() {
			@Override
			public void remove(Component component) {
			}

			@Override
			public void removeAll() {
			}
		};
		// Centers its children with 100 px horizontal and 35 px vertical gaps.
		panel.setLayout(new FlowLayout(FlowLayout.CENTER, 100, 35));
		panel.setBackground(BACKGROUND_COLOR);
		for (Component c : components) {
			panel.add(c);
		}
		return panel;
	}
}
