/*
 * Tests the VCMSurvey window by opening it fresh before each test, finding its buttons and text
 * parts by their shown text, and sending them mouse events, all on the Swing event thread through
 * onEdt. One test answers yes, then no, writes a comment, presses Submit and reads the JSON that
 * the local StatsReports server receives. The other checks which buttons show, their colours and
 * which follow-up question appears for each answer.
 */
package com.briderex.vcm.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StatsReports;

/**
 * Drives the survey window as a person would, on the event thread, under a display.
 */
class VCMSurveyTest {

	private VCMSurvey survey;

	@BeforeEach
	void open() throws Exception {
		// The window is built and shown on the event thread, as Swing requires, and handed back to
		// the test thread.
		survey = onEdt(() -> {
			VCMSurvey opened = new VCMSurvey();
			opened.setVisible(true);
			return opened;
		});
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> {
			survey.dispose();
			return null;
		});
	}

	@Test
	void submitSendsTheAnswersAsJson() throws Exception {
		try (StatsReports stats = new StatsReports()) {
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(stats.port()));
			click("Yes");
			click("Next");
			click("No");
			click("Next");
			onEdt(() -> {
				((JTextArea) find(JTextArea.class, "")).setText("Too laggy\nNo map");
				// With dispose on close, the window is expected to be no longer displayable after
				// Submit.
				survey.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				return null;
			});
			click("Submit");
			assertEquals("application/json {\"firstTime\":true,\"planOnReturning\":false,\"commentAreaText\":\"Too laggy. No map\","
					+ "\"launcherType\":\"UNKNOWN\"}", stats.next());
			assertFalse(survey.isDisplayable());
		}
	}

	@Test
	void answersShowNextResetTheOtherButtonAndSetTheTitle() throws Exception {
		assertFalse(find(JButton.class, "Next").isVisible());
		click("Yes");
		click("Next");
		assertFalse(find(JButton.class, "Next").isVisible());
		click("Yes");
		click("No");
		// After No, Yes is back to light blue #add8e6 and No is red 210,50,40, so only the latest
		// answer is marked.
		assertEquals(Color.decode("#add8e6"), find(JButton.class, "Yes").getBackground());
		assertEquals(new Color(210, 50, 40), find(JButton.class, "No").getBackground());
		click("Next");
		// A No answer leads to this question; going back and answering Yes leads to the other one
		// below.
		assertTrue(find(JTextPane.class, "Sorry to hear that. Could you tell us why or what you were looking for?").isShowing());
		click("Previous");
		click("Yes");
		click("Next");
		assertTrue(find(JTextPane.class, "Great! Where did you find the server and what do you like about it? Please feel free to give us suggestions if you have any.").isShowing());
	}

	/**
	 * Presses, releases and clicks the showing button with this text, as the mouse does.
	 */
	private void click(String text) throws Exception {
		onEdt(() -> {
			Component button = find(JButton.class, text);
			// Press, release and click come in the order a real click produces them, so a listener
			// on any of the three is reached.
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED }) {
				// The point 5,5 lies inside the button, with a click count of 1 and the left
				// button held.
				button.dispatchEvent(new MouseEvent(button, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			}
			return null;
		});
	}

	private Component find(Class<? extends Component> type, String text) {
		return find(survey.getContentPane(), type, text);
	}

	/**
	 * Depth-first search through nested containers that returns the first component of the type
	 * whose button or text content equals text, or null. Any other kind of component never
	 * matches, since its shown text is null. Hidden components are found too, which the visibility
	 * checks rely on.
	 */
	private static Component find(Container container, Class<? extends Component> type, String text) {
		for (Component component : container.getComponents()) {
			String shown = component instanceof JButton ? ((JButton) component).getText()
					: component instanceof JTextComponent ? ((JTextComponent) component).getText() : null;
			Component found = type.isInstance(component) && text.equals(shown) ? component
					: component instanceof Container ? find((Container) component, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Runs action on the event thread and waits for it; FutureTask keeps the result or exception,
	 * and get rethrows any exception wrapped in an ExecutionException.
	 */
	private static <T> T onEdt(Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<>(action);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
}
