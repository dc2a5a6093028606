// Stand-in for the stats server: a small working replacement on this machine, see README.md.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

/**
 * Started as StatsServer PORT, it takes the reports as the HTTP proxy on 127.0.0.1:PORT and prints
 * each one.
 */
public class StatsServer {

	public static void main(String[] args) throws IOException {
		ServerSocket socket = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("Stats server on 127.0.0.1:" + socket.getLocalPort());
		serve(socket, System.out::println);
	}

	/**
	 * Answers each request with 200 and hands on one line per report: its content type, a space and
	 * its body. The request reads in full here, since it comes in proxy form with an empty path.
	 */
	public static void serve(ServerSocket socket, Consumer<String> reports) throws IOException {
		while (true) {
			try (Socket client = socket.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
				in.readLine();
				String contentType = "";
				int length = 0;
				for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
					String[] field = header.split(":", 2);
					if (field[0].equalsIgnoreCase("Content-Type")) {
						contentType = field[1].trim();
					} else if (field[0].equalsIgnoreCase("Content-Length")) {
						length = Integer.parseInt(field[1].trim());
					}
				}
				char[] body = new char[length];
				int read = 0;
				for (int n; read < length && (n = in.read(body, read, length - read)) >= 0; read += n) {
				}
				reports.accept(contentType + " " + new String(new String(body, 0, read).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
		}
	}
}
