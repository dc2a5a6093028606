/*
 * Holds the three panels that make up one survey page, any of which may be null. Each `has` method
 * reports whether its panel is present, so callers can skip absent ones.
 */
package com.briderex.vcm.gui;

import javax.annotation.Nullable;
import javax.swing.JPanel;

public class QuestionPage {

	private final JPanel contentPanel;
	private final JPanel buttonsPanel;
	private final JPanel surveyPanel;

	public QuestionPage(@Nullable JPanel contentPanel, @Nullable JPanel buttonsPanel, @Nullable JPanel surveyPanel) {
		this.contentPanel = contentPanel;
		this.buttonsPanel = buttonsPanel;
		this.surveyPanel = surveyPanel;
	}

	public JPanel getButtonsPanel() {
		return buttonsPanel;
	}

	public boolean hasButtonsPanel() {
		return buttonsPanel != null;
	}

	public JPanel getSurveyPanel() {
		return surveyPanel;
	}

	public boolean hasSurveyPanel() {
		return surveyPanel != null;
	}

	public JPanel getContentPanel() {
		return contentPanel;
	}

	public boolean hasContentPanel() {
		return contentPanel != null;
	}
}
