/*
 * Runs StatsServer on a loopback socket, on a port the system picks, in a daemon thread, and
 * queues each report it takes so tests can wait for reports in arrival order with next. Closing
 * the socket makes accept throw, which ends the thread quietly.
 */
package standin;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stats stand-in on a free port, in a thread of the test, with the reports it takes queued.
 */
public class StatsReports implements AutoCloseable {

	/**
	 * Port 0 lets the system choose a free port, which port() reports.
	 */
	private final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();

	public StatsReports() throws IOException {
		Thread thread = new Thread(() -> {
			try {
				StatsServer.serve(socket, reports::add);
			} catch (IOException closed) {
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	public String next() throws InterruptedException {
		// Waits up to 20 seconds, then fails the test instead of hanging.
		String report = reports.poll(20, TimeUnit.SECONDS);
		assertNotNull(report, "no report reached the stats stand-in");
		return report;
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}
}
