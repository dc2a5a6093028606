/*
 * Reports the client's session and current server to a stats endpoint. `start` sends one report
 * marked initial, then repeats non-initial reports every five minutes on `VCM`'s scheduler.
 * Connect and disconnect events update `currentServer`, and a connect also schedules an extra
 * report five seconds later.
 */
package com.briderex.vcm;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Session;

public class VCMStats {

	/**
	 * Empty string means not connected. Connection events write it on the event thread while
	 * scheduled tasks read it on pool threads.
	 */
	private String currentServer = "";

	public void start() {
		VCM.getThreadPool().execute(() -> {
			sendStats(true);
		});

		// The initial send and this first periodic send (delay 0) are queued separately, so two
		// reports can go out almost at once.
		VCM.getThreadPool().scheduleAtFixedRate(this::updateStats, 0, 5, TimeUnit.MINUTES);
	}

	@SubscribeEvent
	public void on(FMLNetworkEvent.ClientConnectedToServerEvent e) {
		// `String.valueOf` turns a null result into the text "null" instead of throwing.
		currentServer = String.valueOf(e.manager.func_74430_c());
		VCM.getThreadPool().schedule(this::updateStats, 5, TimeUnit.SECONDS);
	}

	@SubscribeEvent
	public void on(FMLNetworkEvent.ClientDisconnectionFromServerEvent e) {
		currentServer = "";
	}

	private void updateStats() {
		sendStats(false);
	}

	/**
	 * Sends data via POST request with the following variables:
	 * uuid, name, server, version, initial and platform
	 */
	private void sendStats(boolean firstMessage) {
		try {
			URL url = new URL("http://stats-report.modpack.example");
			HttpURLConnection http = (HttpURLConnection) url.openConnection();
			http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			http.setRequestMethod("POST");
			http.setDoOutput(true);

			try (OutputStream os = http.getOutputStream()) {
				Session session = Minecraft.func_71410_x().func_110432_I();
				String data = "uuid=" + addUUIDHyphens(session.func_148255_b()) + "&name=" + session.func_111285_a() + "&server="
						+ currentServer + "&version=" + VCM.VERSION + "&initial=" + (firstMessage ? 1 : 0) + "&platform="
						+ VCM.LAUNCHER_TYPE;
				byte[] output = data.getBytes(StandardCharsets.UTF_8);
				os.write(output);
			}

			// Reading the response code makes the request complete. The response body is not read,
			// and any failure is only printed.
			http.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts hyphens into a 32-digit hex UUID, for example "0123456789abcdef0123456789abcdef"
	 * becomes "01234567-89ab-cdef-0123-456789abcdef". A string that already has hyphens does not
	 * match the pattern and is returned unchanged.
	 */
	private String addUUIDHyphens(String uuidString) {
		return uuidString.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)",
				"$1-$2-$3-$4-$5");
	}

}
