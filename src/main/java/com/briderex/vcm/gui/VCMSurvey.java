package com.briderex.vcm.gui;

import com.briderex.vcm.VCM;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

/**
 * The graphical user interface of the server survey, shown as a sequence of
 * question pages.
 */
public class VCMSurvey extends JFrame {

	private JPanel mainPanel;
	private JTextPane surveyTitle;
	private GUIButton q1Yes;
	private GUIButton q1No;
	private GUIButton q2Yes;
	private GUIButton q2No;
	private GUIButton submit;
	private final GUIButton next;
	private final GUIButton previous;
	
	private static VCMSurvey instance;
	
	private final CompletedSurvey cs = new CompletedSurvey();
	private final LinkedHashMap<Integer, QuestionPage> pages = new LinkedHashMap<>();
	
	/**
	 * Current page of survey
	 */
	private int page;
	
	/**
	 * Constructor for the entire interface
	 */
	public VCMSurvey() {
		// The navigation buttons are created before the question pages because the answer buttons'
		// listeners reference next.
		super("VoidFlame Network Survey");
		this.previous = GUIButton.defaultColorButton("Previous", listener -> {
			if (page > 0) {
				page--;
				loadPage();
			}
		});
		this.next = GUIButton.defaultColorButton("Next", listener -> {
			// This keeps page within 0 to pages.size() - 1.
			if (page < (pages.size() - 1)) {
				page++;
				loadPage();
			}
		});
		// setupQuestion3 must run before loadPage, because loadPage needs every page and the
		// submit button to exist.
		setupMainPanel();
		setupQuestion1();
		setupQuestion2();
		setupQuestion3();
		
		// Show the first page
		loadPage();
		
		// Specify dimensions of frame
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The minimum size is 65% of the screen, so a 1920x1080 screen gives 1248x702.
		setMinimumSize(new Dimension((int) (screenSize.width * 0.65), (int) (screenSize.height * 0.65)));
		
		setContentPane(mainPanel);
		setLocationRelativeTo(null);
		setIconImage(new ImageIcon(getClass().getResource("/gui/VFLogo.jpg")).getImage());
		
		// Exits Java if window is closed
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		
		// getInstance returns null until a survey has finished constructing.
		instance = this;
	}
	
	/**
	 * The main method, imagine that…
	 * 
	 * @param args
	 *            – not used
	 */
	public static void main(String... args) {
		final JFrame mainFrame = new VCMSurvey();
		mainFrame.setVisible(true);
	}
	
	/**
	 * Adds the label which has the image on it to the main panel
	 */
	private void addLogoLabel() {
		final JLabel logoLabel = new JLabel();
		logoLabel.setBackground(GUIUtility.BACKGROUND_COLOR);
		logoLabel.setEnabled(true);
		
		final ImageIcon baseImage = new ImageIcon(getClass().getResource("/gui/VFWebLogo.png"));
		logoLabel.setIcon(new ImageIcon(baseImage.getImage()));
		logoLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		logoLabel.setBorder(BorderFactory.createEmptyBorder(25, 0, 25, 0));
		
		mainPanel.add(logoLabel);
	}
	
	/**
	 * Rebuilds the main panel for the current page.
	 */
	public void loadPage() {
		SwingUtilities.updateComponentTreeUI(this);
		
		final QuestionPage question = pages.get(page);
		
		mainPanel.removeAll();
		addLogoLabel();
		
		if (question.hasContentPanel()) {
			for (Component component : question.getContentPanel().getComponents()) {
				mainPanel.add(component);
			}
		}
		
		// The last page shows its survey panel and every other page shows its answer buttons. Page
		// 2 has no buttons panel.
		mainPanel.add(page == (pages.size() - 1) ? question.getSurveyPanel() : question.getButtonsPanel());
		
		previous.setVisible(page > 0);
		// Next appears only once the current page has an answer, so a page cannot be skipped.
		next.setVisible(page < (pages.size() - 1) && hasAlreadyCompletedPage());
		
		// Main navigation panel, at the end
		final JPanel arrowPanel = new JPanel();
		arrowPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 100, 5));
		arrowPanel.setBackground(GUIUtility.BACKGROUND_COLOR);
		arrowPanel.add(previous);
		// On the last page, Submit takes the place of Next.
		arrowPanel.add((page < (pages.size() - 1)) ? next : submit);
		
		mainPanel.add(arrowPanel);
		
		// page is zero-based, so the first of three pages reads "Page 1/3".
		final JTextPane pagePane = GUIUtility.createTextPane("Page " + (page + 1) + "/" + pages.size());
		mainPanel.add(pagePane);
		
		// The children were swapped, so the panel is laid out and drawn again.
		mainPanel.revalidate();
		mainPanel.repaint();
	}
	
	/**
	 * Sets up the original formatting of the main panel
	 */
	private void setupMainPanel() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.PAGE_AXIS));
		mainPanel.setBackground(GUIUtility.BACKGROUND_COLOR);
		mainPanel.setEnabled(true);
		mainPanel.setBorder(BorderFactory.createEmptyBorder());
	}
	
	/**
	 * Creates the first question of the survey and buttons for yes and no;
	 * the answer is stored as the first-time flag of the survey.
	 */
	private void setupQuestion1() {
		final JPanel contentPanel = GUIUtility.createJPanel(GUIUtility.createTextPane("You just tried out the official server for the Voltz Community Modpack"),
				GUIUtility.createTextPane("Is this your first time playing on the server?"));
		
		q1Yes = GUIButton.greenButton("Yes", listener -> {
			cs.setFirstTime(true);
			// Choosing one answer resets the other button's background. Next is shown because the
			// page now has an answer.
			q1No.resetBackground();
			next.setVisible(true);
		});
		q1No = GUIButton.redButton("No", listener -> {
			cs.setFirstTime(false);
			q1Yes.resetBackground();
			next.setVisible(true);
		});
		
		final QuestionPage questionPage = new QuestionPage(contentPanel, GUIUtility.createJPanel(q1Yes, q1No), null);
		// Keys must run 0, 1, 2 without gaps, because loadPage looks pages up by the current page
		// index.
		pages.put(0, questionPage);
	}
	
	/**
	 * The second question of the survey, is paired with a {@link JPanel} and
	 * two {@link JButton JButtons}. The answer also sets the title of the
	 * last page.
	 */
	private void setupQuestion2() {
		final JPanel contentPanel = GUIUtility.createJPanel(GUIUtility.createTextPane("Do you plan on returning to the server?"));
		
		q2Yes = GUIButton.greenButton("Yes", listener -> {
			cs.setPlanOnReturning(true);
			q2No.resetBackground();
			// The last page's title follows this answer and is refreshed on every click.
			surveyTitle.setText(getSurveyTitleText());
			
			next.setVisible(true);
		});
		q2No = GUIButton.redButton("No", listener -> {
			cs.setPlanOnReturning(false);
			q2Yes.resetBackground();
			surveyTitle.setText(getSurveyTitleText());
			next.setVisible(true);
		});
		
		final QuestionPage questionPage = new QuestionPage(contentPanel, GUIUtility.createJPanel(q2Yes, q2No), null);
		pages.put(1, questionPage);
	}
	
	/**
	 * Sets up the last page with a free text comment area and the submit
	 * button, which sends the survey and closes the window.
	 */
	private void setupQuestion3() {
		final JPanel surveyPanel = GUIUtility.createJPanel();
		surveyPanel.setLayout(new BoxLayout(surveyPanel, BoxLayout.Y_AXIS));
		surveyPanel.setBackground(GUIUtility.BACKGROUND_COLOR);
		
		surveyTitle = GUIUtility.createTextPane("");
		surveyTitle.setMargin(new Insets(0, 25, 20, 20));
		surveyPanel.add(surveyTitle);
		
		final JTextArea surveyTextArea = GUIUtility.createTextArea();
		surveyPanel.setBorder(BorderFactory.createEmptyBorder(0, 250, 15, 250));
		surveyPanel.add(surveyTextArea);
		
		submit = GUIButton.defaultColorButton("Submit", listener -> {
			cs.setLauncherType(VCM.LAUNCHER_TYPE);
			// Line breaks are flattened, so "a\nb" is stored as "a. b".
			cs.setCommentAreaText(surveyTextArea.getText().replace("\n", ". "));
			cs.sendData();
			// Closing this way triggers EXIT_ON_CLOSE, so submitting ends the program.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		});
		
		final QuestionPage questionPage = new QuestionPage(null, null, surveyPanel);
		pages.put(2, questionPage);
	}
	
	private String getSurveyTitleText() {
		return cs.isPlanOnReturning()
				? "Great! Where did you find the server and what do you like about it? Please feel free to give us suggestions if you have any."
				: "Sorry to hear that. Could you tell us why or what you were looking for?";
	}
	
	private boolean hasAlreadyCompletedPage() {
		// Page 0 checks the first question's buttons, and every other page checks the second's.
		return page == 0 ? (q1Yes.isActivated() || q1No.isActivated()) : (q2Yes.isActivated() || q2No.isActivated());
	}
	
	protected static VCMSurvey getInstance() {
		return instance;
	}
	
	protected boolean isQuestionButton(JButton clickedButton) {
		if (clickedButton instanceof GUIButton) {
			// This is true for any GUIButton other than next and previous, including Submit and
			// the answer buttons.
			return !(clickedButton.equals(next) || clickedButton.equals(previous));
		}
		return false;
	}
	
}
