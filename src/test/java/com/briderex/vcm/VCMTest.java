/*
 * Runs standin.Game as a separate JVM with the mod, in a fresh folder per test under target/, and
 * routes its HTTP through a local StatsReports server so the test can read each report the mod
 * sends. setUp empties and recreates the folder, and startGame launches the process with its
 * output in game.log. Each test ends the game by closing its standard input, which makes Game post
 * the disconnect event and exit, and then checks the files left behind.
 */
package com.briderex.vcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInfo;

import standin.StatsReports;

/**
 * Runs the mod in the game's stand-in, in a folder under target/, with the stats stand-in as its
 * HTTP proxy.
 */
class VCMTest {

	/**
	 * Start of each form report: the uuid is the 32 hex digits given to --uuid in dashed form, and
	 * the name is the --username; the tests append the server and the rest.
	 */
	private static final String REPORT = "application/x-www-form-urlencoded uuid=01234567-89ab-cdef-0123-456789abcdef&name=Steve&server=";

	private StatsReports stats;
	private Path gameDir;

	@BeforeEach
	void setUp(TestInfo info) throws IOException {
		stats = new StatsReports();
		// The folder name comes from the test method, so each test gets its own folder and a rerun
		// starts from the same place.
		gameDir = Paths.get("target", "game-" + info.getTestMethod().get().getName()).toAbsolutePath();
		if (Files.exists(gameDir)) {
			try (Stream<Path> files = Files.walk(gameDir)) {
				// Reverse order puts each file before the folder that holds it, so every folder is
				// already empty when it is deleted.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		Files.createDirectories(gameDir.resolve("config"));
	}

	@AfterEach
	void tearDown() throws IOException {
		stats.close();
	}

	@Test
	void clientRestoresBacksUpUnblocksAndReports() throws Exception {
		write("options.txt", "changed");
		write("options_backup.txt", "saved");
		write("config/xaerominimap.txt", "map");

		Process game = startGame("--assetsDir", "/home/a/technic/assets", "--server", "127.0.0.1:25565");
		// Two reports are read after start; only one of them needs to match the initial=1 form, in
		// either position.
		List<String> initReports = Arrays.asList(stats.next(), stats.next());
		assertTrue(initReports.stream().anyMatch(r -> r.startsWith(REPORT) && r.endsWith("&version=1.0.8&initial=1&platform=TECHNIC")), initReports::toString);
		assertEquals(REPORT + "/127.0.0.1:25565&version=1.0.8&initial=0&platform=TECHNIC", stats.next());
		// Closing stdin ends Game's readLine, so it posts the disconnect event and calls
		// System.exit(0).
		game.getOutputStream().close();
		assertEquals(0, game.waitFor());

		assertEquals("saved", read("options.txt"));
		assertEquals("map", read("config/xaerominimap_backup.txt"));
		// -DblockedServers=blocked.example puts that name in the set, and Game prints the set
		// after the init events, so the printed empty list shows it was cleared during init.
		assertTrue(read("game.log").contains("Blocked servers: []"));
	}

	@Test
	void exitBacksUpEachFileButLeavesMissingOnesBackupUntouched() throws Exception {
		write("options.txt", "before");
		write("servers_backup.dat", "servers");

		Process game = startGame();
		// Waiting for a report keeps the file changes below from racing the game's start-up.
		stats.next();
		write("options.txt", "after");
		// Delete would throw if servers.dat were absent, so it exists by now; removing it checks
		// that exit leaves servers_backup.dat alone when its source is gone.
		Files.delete(gameDir.resolve("servers.dat"));
		game.getOutputStream().close();
		assertEquals(0, game.waitFor());

		assertEquals("after", read("options_backup.txt"));
		assertEquals("servers", read("servers_backup.dat"));
		assertFalse(Files.exists(gameDir.resolve("servers.dat")));
	}

	private Process startGame(String... options) throws IOException {
		// The same java binary and class path as the test run let the game process load the mod
		// and the standin classes, and the http.proxy properties send the mod's HTTP to the local
		// server.
		List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-DblockedServers=blocked.example", "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + stats.port(),
				"-cp", System.getProperty("java.class.path"), "standin.Game", "--username", "Steve", "--uuid",
				"0123456789abcdef0123456789abcdef"));
		command.addAll(Arrays.asList(options));
		// Output and errors both go to game.log in the game folder, which the first test reads
		// back.
		return new ProcessBuilder(command).directory(gameDir.toFile()).redirectErrorStream(true)
				.redirectOutput(gameDir.resolve("game.log").toFile()).start();
	}

	private void write(String file, String text) throws IOException {
		Files.write(gameDir.resolve(file), text.getBytes(StandardCharsets.UTF_8));
	}

	private String read(String file) throws IOException {
		return new String(Files.readAllBytes(gameDir.resolve(file)), StandardCharsets.UTF_8);
	}
}
