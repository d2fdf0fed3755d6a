/*
 * A STAND-IN for the Twitter REST API v1, which no longer exists; it is not part of CalroLor.
 * A small HTTP server with its state in memory: the accounts of stubs/accounts.txt, the statuses
 * they post and their favorites. It answers the calls CalroLor makes, and checks each request's
 * OAuth 1.0 HMAC-SHA1 signature as the real API did.
 *
 * Start (from the checkout): java stubs/ApiStandIn.java 8080 [accounts file]
 * then point CalroLor at it: java -Dcalrolor.api=http://localhost:8080 -jar target/calrolor-2.1.jar
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiStandIn {

	static final String CONSUMER_KEY = "YOUR_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_CONSUMER_SECRET";
	static final Pattern OAUTH_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	static final Pattern STATUS_ACTION = Pattern.compile("/1/(statuses/retweet|favorites/create|favorites/destroy|statuses/destroy)/(\\d+)\\.json");

	static final class Account {
		long id;
		String screenName;
		String password;
		String name;
		Set<Long> favorites = new HashSet<>();
	}

	static final class Status {
		long id;
		Account author;
		String text;
		Date createdAt = new Date();
		long inReplyTo = -1;
		Status retweeted;
	}

	final Map<String, Account> accounts = new HashMap<>();
	final Map<String, Account> tokenOwners = new HashMap<>();
	final Map<String, String> tokenSecrets = new HashMap<>();
	final List<Status> statuses = new ArrayList<>(); // oldest first
	final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
	final byte[] avatar;
	long nextStatusId = 1;
	String base; // http://host:port of the request being answered

	ApiStandIn(String accountsFile) throws Exception {
		for (String line : Files.readAllLines(Paths.get(accountsFile), StandardCharsets.UTF_8)) {
			String[] fields = line.split(":", 3);
			if (line.startsWith("#") || fields.length < 3) continue;
			Account account = new Account();
			account.id = accounts.size() + 1;
			account.screenName = fields[0];
			account.password = fields[1];
			account.name = fields[2];
			accounts.put(account.screenName, account);
		}
		// Every avatar is the same blank placeholder.
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(0, 0, 48, 48);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "gif", out);
		avatar = out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		ApiStandIn api = new ApiStandIn(args.length > 1 ? args[1] : "stubs/accounts.txt");
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		// No executor: one request at a time, so the state needs no locks.
		server.createContext("/", api::answer);
		server.start();
		System.out.println("ApiStandIn listening on http://localhost:" + server.getAddress().getPort());
	}

	void answer(HttpExchange ex) {
		try {
			base = "http://" + ex.getRequestHeaders().getFirst("Host");
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/images/")) {
				send(ex, 200, "image/gif", avatar);
				return;
			}
			Map<String, String> query = new TreeMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : raw == null ? new String[0] : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
			}
			Map<String, String> oauth = new TreeMap<>();
			Matcher m = OAUTH_FIELD.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
			while (m.find()) oauth.put(m.group(1), decode(m.group(2)));

			if (path.equals("/oauth/access_token")) {
				Account account = accounts.get(query.get("x_auth_username"));
				if (!ex.getRequestMethod().equals("POST") || !signed(ex, query, oauth, "") || account == null
						|| !account.password.equals(query.get("x_auth_password"))
						|| !"client_auth".equals(query.get("x_auth_mode"))) {
					sendJson(ex, 401, "{\"error\":\"Invalid user name or password\"}");
					return;
				}
				String token = account.id + "-" + UUID.randomUUID().toString().replace("-", "");
				String secret = UUID.randomUUID().toString().replace("-", "");
				tokenOwners.put(token, account);
				tokenSecrets.put(token, secret);
				send(ex, 200, "text/plain", ("oauth_token=" + token + "&oauth_token_secret=" + secret).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String token = oauth.get("oauth_token");
			Account me = tokenOwners.get(token);
			if (me == null || !signed(ex, query, oauth, tokenSecrets.get(token))) {
				sendJson(ex, 401, "{\"error\":\"Could not authenticate you.\"}");
				return;
			}
			route(ex, ex.getRequestMethod() + " " + path, query, me);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				sendJson(ex, 500, "{\"error\":\"Internal error\"}");
			} catch (Exception ignored) {
			}
		}
	}

	void route(HttpExchange ex, String call, Map<String, String> query, Account me) throws Exception {
		int count = query.containsKey("count") ? Integer.parseInt(query.get("count")) : 20;
		Pattern mention = Pattern.compile("@" + Pattern.quote(me.screenName) + "\\b", Pattern.CASE_INSENSITIVE);
		switch (call) {
			case "GET /1/account/verify_credentials.json":
				sendJson(ex, 200, json(me));
				return;
			case "GET /1/statuses/home_timeline.json": // no follow graph: home is everyone's
				sendJson(ex, 200, timeline(s -> true, count, me));
				return;
			case "GET /1/statuses/mentions.json":
				sendJson(ex, 200, timeline(s -> mention.matcher(s.text).find(), count, me));
				return;
			case "GET /1/favorites.json":
				sendJson(ex, 200, timeline(s -> me.favorites.contains(s.id), count, me));
				return;
			case "POST /1/statuses/update.json":
				String text = query.getOrDefault("status", "");
				if (text.trim().isEmpty() || text.codePointCount(0, text.length()) > 140) {
					sendJson(ex, 403, "{\"error\":\"Status is empty or over 140 characters.\"}");
					return;
				}
				Status status = post(me, text);
				if (query.containsKey("in_reply_to_status_id")) status.inReplyTo = Long.parseLong(query.get("in_reply_to_status_id"));
				sendJson(ex, 200, json(status, me));
				return;
		}
		Matcher m = STATUS_ACTION.matcher(call.substring(call.indexOf(' ') + 1));
		Status target = null;
		if (call.startsWith("POST ") && m.matches()) {
			for (Status s : statuses) {
				if (s.id == Long.parseLong(m.group(2))) target = s;
			}
		}
		if (target == null) {
			sendJson(ex, 404, "{\"error\":\"Sorry, that page does not exist\"}");
			return;
		}
		switch (m.group(1)) {
			// Any status can be retweeted here, one's own included, while the real API refused to
			// retweet one's own status.
			case "statuses/retweet":
				Status retweet = post(me, "RT @" + target.author.screenName + ": " + target.text);
				retweet.retweeted = target;
				sendJson(ex, 200, json(retweet, me));
				return;
			case "favorites/create":
				me.favorites.add(target.id);
				break;
			case "favorites/destroy":
				me.favorites.remove(target.id);
				break;
			default: // statuses/destroy
				if (target.author != me) {
					sendJson(ex, 403, "{\"error\":\"You may not delete another user's status.\"}");
					return;
				}
				Status deleted = target;
				statuses.removeIf(s -> s == deleted || s.retweeted == deleted);
		}
		sendJson(ex, 200, json(target, me));
	}

	Status post(Account author, String text) {
		Status status = new Status();
		status.id = nextStatusId++;
		status.author = author;
		status.text = text;
		statuses.add(status);
		return status;
	}

	String timeline(Predicate<Status> filter, int count, Account viewer) {
		StringJoiner array = new StringJoiner(",", "[", "]");
		for (int i = statuses.size() - 1, n = 0; i >= 0 && n < count; i--) {
			if (filter.test(statuses.get(i))) {
				array.add(json(statuses.get(i), viewer));
				n++;
			}
		}
		return array.toString();
	}

	/**
	 * Only a few of the real status fields are written; the real API also sent others, such as
	 * source and truncated.
	 */
	String json(Status s, Account viewer) {
		return "{\"created_at\":" + quote(dateFormat.format(s.createdAt))
				+ ",\"id\":" + s.id
				+ ",\"text\":" + quote(s.text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				+ ",\"favorited\":" + viewer.favorites.contains(s.id)
				+ ",\"in_reply_to_status_id\":" + (s.inReplyTo == -1 ? "null" : String.valueOf(s.inReplyTo))
				+ ",\"user\":" + json(s.author)
				+ (s.retweeted == null ? "" : ",\"retweeted_status\":" + json(s.retweeted, viewer))
				+ "}";
	}

	/**
	 * Description and location are always empty and protected is always false here, where the real
	 * API gave each account's own values.
	 */
	String json(Account a) {
		return "{\"id\":" + a.id + ",\"name\":" + quote(a.name) + ",\"screen_name\":" + quote(a.screenName)
				+ ",\"description\":\"\",\"location\":\"\",\"protected\":false,\"profile_image_url\":"
				+ quote(base + "/images/" + a.screenName + ".gif") + "}";
	}

	// A JSON string; everything outside printable ASCII goes out as a \\uXXXX escape.
	static String quote(String value) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	// OAuth 1.0: HMAC-SHA1 over method, URL and the sorted, encoded parameters of query and header.
	boolean signed(HttpExchange ex, Map<String, String> query, Map<String, String> oauth, String tokenSecret) throws Exception {
		String given = oauth.get("oauth_signature");
		if (given == null || !CONSUMER_KEY.equals(oauth.get("oauth_consumer_key"))
				|| !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) return false;
		Map<String, String> all = new TreeMap<>(query);
		all.putAll(oauth);
		all.remove("oauth_signature");
		StringJoiner params = new StringJoiner("&");
		all.forEach((k, v) -> params.add(encode(k) + "=" + encode(v)));
		String text = ex.getRequestMethod() + "&" + encode(base + ex.getRequestURI().getPath()) + "&" + encode(params.toString());
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec((encode(CONSUMER_SECRET) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		byte[] expected = Base64.getEncoder().encode(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		return MessageDigest.isEqual(expected, given.getBytes(StandardCharsets.UTF_8));
	}

	// RFC 3986 percent-encoding, as OAuth 1.0 asks.
	static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	static String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}

	static void sendJson(HttpExchange ex, int code, String body) throws Exception {
		send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
