// Stand-in for the track host that Lists.getDomain() names, which can't be had here: serves the
// file under FOLDER at the request's path, with its Content-Length, or 404 when there is none.
// The app reaches it through the JVM settings http.proxyHost=127.0.0.1 and http.proxyPort=PORT.
// Run: java stubs/TrackServer.java FOLDER PORT
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Every request, whatever its method or host, is answered by path alone; the caller stops the
 * returned server.
 */
public class TrackServer {
	public static HttpServer start(File folder, int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				try (OutputStream out = exchange.getResponseBody()) {
					Files.copy(file.toPath(), out);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
	}
}
