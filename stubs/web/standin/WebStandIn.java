/*
 * Stand-in for the servers that the app reads and that can't be had here: the stock exchange's
 * web site (the two JSON endpoints that PSEInfo calls) and the five news feeds that PSEActivity
 * reads. It answers requests sent to it as an HTTP proxy, so the app's URLs stay as they are and
 * the JVM's http.proxyHost / http.proxyPort point them here. Quotes come from its own small table,
 * feeds from the RSS files beside it in stubs/web/feeds.
 *
 * Start: java stubs/web/standin/WebStandIn.java <port> [feeds folder]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class WebStandIn {

	public static final String EXCHANGE_HOST = "www.pse.com.ph";

	/** Symbol, company id, security id, last trade price, total volume, change. */
	static final String[][] QUOTES = {
			{ "SM", "599", "520", "1,005.00", "412340.00", "15.500" },
			{ "BDO", "260", "180", "128.50", "2031500.00", "-1.250" },
			{ "JFC", "86", "158", "245.80", "310200.00", "0.600" },
			{ "ALI", "180", "296", "34.5", "1200000", "0.5" } };

	private final HttpServer server;
	private final Path feeds;

	/** Port 0 takes a free port. */
	public WebStandIn(int port, Path feeds) throws IOException {
		this.feeds = feeds;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Points this JVM's plain HTTP at the stand-in. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() == null ? "" : uri.getHost();
		Map<String, String> query = query(uri.getRawQuery());
		if (EXCHANGE_HOST.equals(host) && "/stockMarket/home.html".equals(uri.getPath())) {
			String record = "";
			for (String[] q : QUOTES) {
				if (q[0].equalsIgnoreCase(query.get("query"))) {
					record = "{\"listedCompany_companyId\":\"" + q[1] + "\",\"securityId\":\"" + q[2] + "\"}";
				}
			}
			send(exchange, 200, "text/html; charset=UTF-8", "{\"records\":[" + record + "]}");
		} else if (EXCHANGE_HOST.equals(host) && "/stockMarket/companyInfo.html".equals(uri.getPath())) {
			String record = "";
			for (String[] q : QUOTES) {
				if (q[1].equals(query.get("id")) && q[2].equals(query.get("security"))) {
					record = "{\"headerLastTradePrice\":\"" + q[3] + "\",\"headerTotalVolume\":\"" + q[4]
							+ "\",\"headerChangeClose\":\"" + q[5] + "\"}";
				}
			}
			send(exchange, 200, "text/html; charset=UTF-8", "{\"records\":[" + record + "]}");
		} else {
			// A feed's file is named by its host and path, with '_' for '/'.
			Path feed = feeds.resolve(host + uri.getPath().replace('/', '_'));
			if (!host.isEmpty() && Files.isRegularFile(feed)) {
				send(exchange, 200, "application/rss+xml; charset=UTF-8", Files.readString(feed));
			} else {
				send(exchange, 404, "text/plain", "Not found: " + uri);
			}
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> map = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		new WebStandIn(port, Paths.get(args.length > 1 ? args[1] : "stubs/web/feeds"));
		System.out.println("Web stand-in listening on port " + port + "; start the app with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=" + port);
	}
}
