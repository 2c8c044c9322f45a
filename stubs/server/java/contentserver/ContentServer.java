// Stand-in for the app's web service (http://<domain>/index.php/ws/...): a small local content server
// that answers the endpoints the screens read from /contentserver/data.json and serves placeholder
// images from /contentserver/img/ (both on the class path). Uses only the JDK HTTP server and org.json.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {
	private static final String WS = "/index.php/ws/";

	private final HttpServer server;
	private final JSONObject data;

	private ContentServer(HttpServer server, JSONObject data) {
		this.server = server;
		this.data = data;
	}

	/** Starts the server on 127.0.0.1:port (0 picks a free port). */
	public static ContentServer start(int port) throws IOException {
		JSONObject data;
		try {
			data = new JSONObject(new String(read("/contentserver/data.json"), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException("bad data.json", e);
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final ContentServer cs = new ContentServer(http, data);
		http.createContext("/", ex -> {
			try {
				cs.handle(ex);
			} catch (Exception e) {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			}
		});
		http.start();
		return cs;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws Exception {
		ContentServer cs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Content server at http://127.0.0.1:" + cs.getPort() + WS);
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException, JSONException {
		String path = ex.getRequestURI().getPath();
		if (path.matches("/img/\\w+\\.png")) {
			byte[] png = read("/contentserver" + path);
			if (png == null) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "image/png", png);
			}
			return;
		}
		Object answer = path.startsWith(WS) ? data.opt(path.substring(WS.length())) : null;
		if (answer instanceof String) {
			send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
		} else if (answer instanceof JSONArray) {
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + getPort());
			JSONArray all = (JSONArray) answer;
			JSONArray out = new JSONArray();
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			for (int i = 0; i < all.length(); i++) {
				JSONObject item = new JSONObject(all.getJSONObject(i).toString());
				if (matches(item, query)) {
					out.put(withImageUrls(item, base));
				}
			}
			JSONObject body = new JSONObject().put("data", out);
			send(ex, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
		} else {
			send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Keeps an item when every query parameter it has a key for (sp_id, type_id, part_id, gender, disease_id) matches. */
	private static boolean matches(JSONObject item, Map<String, String> query) {
		for (Map.Entry<String, String> q : query.entrySet()) {
			if (!q.getKey().equals("lang") && item.has(q.getKey()) && !item.optString(q.getKey()).equals(q.getValue())) {
				return false;
			}
		}
		return true;
	}

	/** Makes the stored image paths ("/img/x.png") absolute URLs of this server. */
	private static JSONObject withImageUrls(JSONObject item, String base) throws JSONException {
		if (item.opt("image") instanceof String) {
			item.put("image", base + item.getString("image"));
		}
		JSONArray images = item.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			images.put(i, base + images.getString(i));
		}
		return item;
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
		return map;
	}

	private static byte[] read(String resource) throws IOException {
		InputStream in = ContentServer.class.getResourceAsStream(resource);
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
