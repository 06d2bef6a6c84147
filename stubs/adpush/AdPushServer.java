/*
 * Stand-in for the ad and promotion server behind sdk.adpush.example (an ad service: not
 * rebuilt). A small HTTP server on 127.0.0.1, reached through the JVM's http.proxyHost and
 * http.proxyPort, which start() points at it. It answers the promotion list (act 99) from
 * apps.tsv beside this file, keeps every report it receives (path, act, data), serves a plain
 * promotion page, and redirects a click link (/click?to=URL, the URL encoded) as an ad network's
 * tracker would.
 */
package adpush;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdPushServer {
	/** Each report received on a gateway.php path: {path, act, data}. */
	public final List<String[]> received = Collections.synchronizedList(new ArrayList<String[]>());
	private final ServerSocket serverSocket;

	private AdPushServer() throws IOException {
		serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try (Socket socket = serverSocket.accept()) {
					handle(socket.getInputStream(), socket.getOutputStream());
				} catch (Exception e) {
					// a closed socket ends the loop; a broken request only ends its connection
				}
			}
		}, "AdPushServer");
		thread.setDaemon(true);
		thread.start();
	}

	/** Starts the server and points the JVM's HTTP proxy at it. */
	public static AdPushServer start() throws IOException {
		AdPushServer server = new AdPushServer();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.serverSocket.getLocalPort()));
		return server;
	}

	public void stop() throws IOException {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		serverSocket.close();
	}

	/** The data of each report received with this act, in order. */
	public List<String> dataOf(String act) {
		List<String> list = new ArrayList<String>();
		synchronized (received) {
			for (String[] request : received) {
				if (request[1].equals(act)) list.add(request[0] + " " + request[2]);
			}
		}
		return list;
	}

	private void handle(InputStream in, OutputStream out) throws Exception {
		String requestLine = readLine(in);
		while (!readLine(in).isEmpty()) {
			// headers are not needed
		}
		// GET http://host/path?query HTTP/1.1: the target is sent as the client wrote it
		String target = requestLine.substring(requestLine.indexOf(' ') + 1, requestLine.lastIndexOf(' '));
		if (target.startsWith("http://")) target = target.substring(target.indexOf('/', 7));
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		String query = q < 0 ? "" : target.substring(q + 1);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			int e = pair.indexOf('=');
			if (e > 0) params.put(pair.substring(0, e), URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
		}
		if (path.endsWith("/gateway.php")) {
			String act = String.valueOf(params.get("act"));
			received.add(new String[] { path, act, params.get("data") });
			respond(out, "200 OK", "application/json", act.equals("99") ? pushList(params.get("data")) : "1", null);
		} else if (path.endsWith("/selfpush.php")) {
			respond(out, "200 OK", "text/html", "<html><body style=\"background:#2E7D32;color:#FFFFFF\"><h1>"
					+ params.get("topackname") + "</h1><p>Tap to install</p></body></html>", null);
		} else if (path.endsWith("/click")) {
			respond(out, "302 Found", "text/plain", "", params.get("to"));
		} else {
			respond(out, "404 Not Found", "text/plain", "not found", null);
		}
	}

	/** The promoted apps of apps.tsv but the asking one, with their weights; "0" when none is left. */
	private String pushList(String data) throws Exception {
		String asking = new JSONArray(data).getJSONObject(0).getString("packname");
		JSONArray pushlist = new JSONArray(), weight = new JSONArray();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				AdPushServer.class.getResourceAsStream("apps.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = reader.readLine()) != null;) {
				String[] f = line.split("\t");
				if (f.length < 4 || f[0].equals(asking)) continue;
				pushlist.put(new JSONObject().put("packname", f[0]).put("giftcount", Integer.parseInt(f[1])).put("giftdes", f[2]));
				weight.put(Integer.parseInt(f[3]));
			}
		}
		if (pushlist.length() == 0) return "0";
		return new JSONObject().put("data", new JSONObject().put("pushlist", pushlist).put("weight", weight)).toString();
	}

	private static void respond(OutputStream out, String status, String type, String body, String location) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + type + "; charset=utf-8\r\nContent-Length: " + bytes.length
				+ (location == null ? "" : "\r\nLocation: " + location) + "\r\nConnection: close\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1 && c != '\n';) {
			if (c != '\r') line.write(c);
		}
		return line.toString("UTF-8");
	}
}
