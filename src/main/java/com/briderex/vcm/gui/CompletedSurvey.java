package com.briderex.vcm.gui;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.briderex.vcm.LauncherType;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Jackson serializes this through its getters, so the JSON holds firstTime, planOnReturning,
 * commentAreaText and launcherType as the enum name. The private mapper has no getter and is left
 * out, and unset comment text is written as null.
 */
public class CompletedSurvey {

	private boolean firstTime;
	private boolean planOnReturning;
	private String commentAreaText;
	private LauncherType launcherType;

	private final ObjectMapper mapper = new ObjectMapper();

	/**
	 * @return whether or not this is the user's first time using the modpack
	 */
	public boolean isFirstTime() {
		return firstTime;
	}

	/**
	 * Set whether or not this is the user's first time using the modpack
	 * @param firstTime
	 */
	public void setFirstTime(boolean firstTime) {
		this.firstTime = firstTime;
	}

	/**
	 * @return whether or not this user plans on returning
	 */
	public boolean isPlanOnReturning() {
		return planOnReturning;
	}

	/**
	 * Set whether or not this user plans on returning
	 * @param planOnReturning
	 */
	public void setPlanOnReturning(boolean planOnReturning) {
		this.planOnReturning = planOnReturning;
	}

	/**
	 * @return the string of text in the comment area section of the survey
	 */
	public String getCommentAreaText() {
		return commentAreaText;
	}

	/**
	 * Set the string of text in the comment area section of the survey
	 * @param text
	 */
	public void setCommentAreaText(final String text) {
		this.commentAreaText = text;
	}

	/**
	 *
	 * @param launcherType - The type of launcher that was used to download and play on this client
	 */
	public void setLauncherType(final LauncherType launcherType) {
		this.launcherType = launcherType;
	}

	/**
	 *
	 * @return the type of launcher used to download the modpack from
	 */
	public LauncherType getLauncherType() {
		return launcherType;
	}

	/**
	 * Sends all data collected from the completed survey to the stats server as JSON
	 */
	public void sendData() {
		try {
			URL url = new URL("http://stats-report.modpack.example");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("Content-Type", "application/json");

			// Connect and read timeouts are 3000 ms each.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);

			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			try (OutputStream os = connection.getOutputStream()) {
				os.write(mapper.writeValueAsBytes(this));
				os.flush();
			}

			// HttpURLConnection completes the exchange only once the response is read, so this
			// call is what sends the request.
			connection.getResponseCode();
		} catch (Exception e) {
			// Failures are only logged, and the caller gets no signal that the survey wasn't
			// submitted.
			System.out.println("Encountered an exception trying to submit Brightcoil survey data");
			e.printStackTrace();
		}
	}
}
