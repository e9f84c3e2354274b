// Stand-in for the leaderboard's game server (a game's server is not rebuilt here): keeps in
// memory the best score each user posts to SaveScore for a level, and answers GetScore from it in
// the JSON that LeaderBoard reads. Pictures and flags are the placeholder it serves at /pic.png.
// Start: java -cp target/classes leaderboard.LeaderBoardServer PORT
package leaderboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderBoardServer {
	private final List<Map<String, String>> rows = new ArrayList<Map<String, String>>();

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("leaderboard server on port " + server.getAddress().getPort());
	}

	public static HttpServer start(int port) throws IOException {
		LeaderBoardServer board = new LeaderBoardServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/SaveScore", e -> board.answer(e, board.save(form(e))));
		server.createContext("/GetScore", e -> board.answer(e, board.get(form(e), "http://" + e.getRequestHeaders().getFirst("Host"))));
		server.createContext("/pic.png", e -> {
			try (InputStream in = LeaderBoardServer.class.getResourceAsStream("pic.png")) {
				e.getResponseHeaders().set("Content-Type", "image/png");
				send(e, in.readAllBytes());
			}
		});
		server.start();
		return server;
	}

	private static Map<String, String> form(HttpExchange e) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return values;
	}

	private void answer(HttpExchange e, String json) throws IOException {
		e.getResponseHeaders().set("Content-Type", "application/json");
		send(e, json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange e, byte[] body) throws IOException {
		e.sendResponseHeaders(200, body.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}

	/** A user's row for the level is replaced only by a better score (order ASC: lower is better). */
	private synchronized String save(Map<String, String> post) {
		Map<String, String> old = null;
		for (Map<String, String> row : board(post)) {
			if (row.get("userId").equals(post.get("userId"))) {
				old = row;
			}
		}
		if (old != null && byScore(post).compare(post, old) >= 0) {
			return "{\"status\":\"kept\"}";
		}
		rows.remove(old);
		rows.add(post);
		return "{\"status\":\"saved\"}";
	}

	/** The level's best rows, at most limit of them, and the asking user's own row and 0-based position. */
	private synchronized String get(Map<String, String> ask, String host) {
		List<Map<String, String>> board = board(ask);
		board.sort(byScore(ask));
		int limit = Integer.parseInt(ask.getOrDefault("limit", "20"));
		StringBuilder json = new StringBuilder("{\"score\":[");
		String userInfo = "null";
		int position = -1;
		for (int i = 0; i < board.size(); i++) {
			String row = row(board.get(i), host);
			if (i < limit) {
				json.append(i > 0 ? "," : "").append(row);
			}
			if (board.get(i).get("userId").equals(ask.get("userId"))) {
				userInfo = row;
				position = i;
			}
		}
		return json.append("],\"totalUsers\":").append(board.size()).append(",\"userInfo\":").append(userInfo)
				.append(",\"user-position\":").append(position).append('}').toString();
	}

	private List<Map<String, String>> board(Map<String, String> request) {
		List<Map<String, String>> board = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (row.get("smAppId").equals(request.get("smAppId")) && row.get("level").equals(request.get("level"))) {
				board.add(row);
			}
		}
		return board;
	}

	private static Comparator<Map<String, String>> byScore(Map<String, String> request) {
		Comparator<Map<String, String>> ascending = Comparator.comparingDouble(row -> Double.parseDouble(row.get("score")));
		return "ASC".equalsIgnoreCase(request.get("order")) ? ascending : ascending.reversed();
	}

	private static String row(Map<String, String> row, String host) {
		return "{\"id\":" + quote(row.get("userId")) + ",\"name\":" + quote(row.get("name")) + ",\"score\":"
				+ quote(row.get("score")) + ",\"level\":" + quote(row.get("level")) + ",\"profilePic\":"
				+ quote(host + "/pic.png") + ",\"flag\":" + quote(host + "/pic.png") + "}";
	}

	private static String quote(String s) {
		StringBuilder out = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return out.append('"').toString();
	}
}
