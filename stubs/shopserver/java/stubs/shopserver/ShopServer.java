/*
 * Stand-in for the shop's HTTP/JSON server, which can't be had here.
 *
 * It runs in-process on 127.0.0.1 (a free port) and answers, from a JSON data file, the six API
 * calls the app makes (goods batches of a shop with sorting and paging, finished batches, show
 * orders, shop info, one batch's detail, version check) in the code/msg/data shapes the app's
 * response classes parse. Any other GET that looks like an image gets a generated one-colour PNG
 * whose size comes from a "<W>X<H>" token in the URL (e.g. 430X430), so image loading works too.
 *
 * The app keeps its real absolute URLs (http://www.goods-service.example/..., image hosts, ...):
 * useAsProxy() sets the JVM's http.proxyHost/http.proxyPort to this server, so java.net requests
 * arrive here with the full URL in the request line and are routed by the URL's path.
 */
package stubs.shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data file layout (all top-level keys optional):
 * <pre>
 * { "shops":           [ {id, name, addr, image, images, phone, introduce, weixin, qq} ],
 *   "goodsBatches":    [ {id, shopId, goodsId, goodsName, goodsImage, qishu, zongcishu, yicanyucishu} ],
 *   "finishedBatches": [ {id, shopId, goodsId, goodsName, goodsImage, qishu, zongcishu, q_end_time,
 *                         winner: {userId, winName, winImage, winGocishu, qcode, ip}} ],
 *   "showOrders":      [ {id, userId, shopId, goodsId, batchId, userName, userImage, goodsName,
 *                         goodsImage, title, pics, content, sendTime, qishu} ],
 *   "appVersion":      {versionName, url} }
 * </pre>
 * Derived fields (shengyucishu, isOver, batchId, gocishu, userInfo as JSON text, isShow) are
 * computed when answering, so a test can edit {@link #data()} and get consistent answers.
 */
public final class ShopServer {

	public static final String DEFAULT_DATA = "shop-data.json";

	private static final Pattern SIZE = Pattern.compile("(\\d{1,4})[Xx](\\d{1,4})");

	private final HttpServer server;
	private final ExecutorService executor;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final JSONObject data;
	private boolean proxySet;

	private ShopServer(JSONObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
	}

	/** Starts with the shipped data (shop-data.json). */
	public static ShopServer start() {
		return start(DEFAULT_DATA);
	}

	/** dataFile: a file path if that file exists, else a classpath resource name. */
	public static ShopServer start(String dataFile) {
		System.setProperty("java.awt.headless", "true");
		try {
			ShopServer s = new ShopServer(readData(dataFile));
			s.server.start();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("shop server could not start", e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Routes the JVM's plain-HTTP traffic (HttpURLConnection) through this server. */
	public synchronized void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
		proxySet = true;
	}

	/** The live data; edits take effect on the next request. */
	public JSONObject data() {
		return data;
	}

	/** Requests seen so far, as "METHOD path?form" lines. */
	public List<String> requests() {
		synchronized (requests) {
			return new ArrayList<>(requests);
		}
	}

	/** Stops the server and clears the proxy properties if useAsProxy set them. */
	public synchronized void stop() {
		if (proxySet && String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		proxySet = false;
		server.stop(0);
		executor.shutdownNow();
	}

	// ---- loading ----

	private static JSONObject readData(String dataFile) {
		try {
			byte[] bytes;
			File file = new File(dataFile);
			if (file.isFile()) {
				bytes = Files.readAllBytes(file.toPath());
			} else {
				String name = dataFile.startsWith("/") ? dataFile.substring(1) : dataFile;
				ClassLoader loader = ShopServer.class.getClassLoader();
				try (InputStream in = loader.getResourceAsStream(name)) {
					if (in == null) {
						throw new IllegalArgumentException("no shop data file or resource: " + dataFile);
					}
					bytes = in.readAllBytes();
				}
			}
			return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalArgumentException("bad shop data " + dataFile + ": " + e, e);
		}
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath() == null ? "/" : uri.getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = parseForm(uri.getRawQuery());
			form.putAll(parseForm(body));
			requests.add(ex.getRequestMethod() + " " + path + (form.isEmpty() ? "" : "?" + form));

			JSONObject answer;
			synchronized (this) {
				answer = answer(path, form);
			}
			if (answer != null) {
				send(ex, 200, "application/json; charset=UTF-8",
						answer.toString().getBytes(StandardCharsets.UTF_8));
			} else if (!isApiPath(path) && isImage(uri) && "GET".equals(ex.getRequestMethod())) {
				send(ex, 200, "image/png", png(path));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8",
						("not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException | RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> parseForm(String s) {
		Map<String, String> form = new HashMap<>();
		if (s == null || s.isEmpty()) {
			return form;
		}
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	private static boolean isApiPath(String path) {
		return path.startsWith("/json/") || path.startsWith("/weidian/") || path.startsWith("/smartService/");
	}

	private static boolean isImage(URI uri) {
		String p = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
		String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
		return p.matches(".*\\.(jpe?g|png|gif|webp|bmp)$") || p.contains("img") || p.contains("image")
				|| host.contains("img") || host.contains("image");
	}

	// ---- API ----

	/** The JSON answer for an API path, or null when the path is not one. */
	private JSONObject answer(String path, Map<String, String> form) throws JSONException {
		switch (path) {
			case "/json/GoGoodsApp_getShopGoods":
				return page(shopGoods(form.get("shopId"), form.get("orderCode")), form);
			case "/json/GoGoodsApp_shopFinishBatchList":
				return page(finishedList(form.get("shopId")), form);
			case "/json/GoGoodsApp_shaidanList":
				return page(showOrders(form.get("shopId")), form);
			case "/weidian/getShop":
				return getShop(form.get("id"));
			case "/json/GoGoodsApp_goBatchDetail":
				return batchDetail(form.get("batchId"));
			case "/smartService/checkVersion":
				return checkVersion(form.get("versionName"));
			default:
				return null;
		}
	}

	private List<JSONObject> shopGoods(String shopId, String orderCode) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject b : records("goodsBatches")) {
			if (b.optString("shopId").equals(shopId)) {
				JSONObject g = copy(b);
				g.put("shengyucishu", b.optInt("zongcishu") - b.optInt("yicanyucishu"));
				g.put("isOver", 0);
				list.add(g);
			}
		}
		Comparator<JSONObject> order = null;
		switch (orderCode == null ? "" : orderCode) {
			case "jindu":
				order = Comparator.comparingDouble(ShopServer::progress).reversed();
				break;
			case "renqi":
				order = Comparator.comparingInt((JSONObject g) -> g.optInt("yicanyucishu")).reversed();
				break;
			case "news":
				order = Comparator.comparingLong((JSONObject g) -> g.optLong("id")).reversed();
				break;
			case "renci_asc":
				order = Comparator.comparingInt((JSONObject g) -> g.optInt("zongcishu"));
				break;
			case "renci_desc":
				order = Comparator.comparingInt((JSONObject g) -> g.optInt("zongcishu")).reversed();
				break;
			default:
				break;
		}
		if (order != null) {
			list.sort(order);
		}
		return list;
	}

	private static double progress(JSONObject g) {
		int total = g.optInt("zongcishu");
		return total <= 0 ? 0 : (double) g.optInt("yicanyucishu") / total;
	}

	/** Finished batches of a shop in the GoOrder shape, latest end time first. */
	private List<JSONObject> finishedList(String shopId) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject b : records("finishedBatches")) {
			if (b.optString("shopId").equals(shopId)) {
				JSONObject o = finished(b);
				o.put("batchId", b.optLong("id"));
				o.put("gocishu", parseInt(b.optJSONObject("winner") == null
						? "" : b.optJSONObject("winner").optString("winGocishu"), 0));
				list.add(o);
			}
		}
		list.sort(Comparator.comparing((JSONObject o) -> o.optString("q_end_time")).reversed());
		return list;
	}

	/** A finished batch as answered: no winner object, but userInfo as JSON text. */
	private static JSONObject finished(JSONObject b) throws JSONException {
		JSONObject o = copy(b);
		o.remove("winner");
		int total = b.optInt("zongcishu");
		o.put("yicanyucishu", total);
		o.put("shengyucishu", 0);
		o.put("isOver", 1);
		JSONObject winner = b.optJSONObject("winner");
		if (winner == null) {
			o.put("userInfo", "");
		} else {
			JSONObject info = copy(winner);
			if (!info.has("q_end_time")) {
				info.put("q_end_time", b.optString("q_end_time"));
			}
			o.put("userInfo", info.toString());
		}
		return o;
	}

	/** Show orders of a shop, newest first. */
	private List<JSONObject> showOrders(String shopId) throws JSONException {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject s : records("showOrders")) {
			if (s.optString("shopId").equals(shopId)) {
				JSONObject o = copy(s);
				if (!o.has("isShow")) {
					o.put("isShow", 1);
				}
				list.add(o);
			}
		}
		list.sort(Comparator.comparing((JSONObject o) -> o.optString("sendTime")).reversed());
		return list;
	}

	private JSONObject getShop(String id) throws JSONException {
		for (JSONObject shop : records("shops")) {
			if (shop.optString("id").equals(id)) {
				return ok(copy(shop));
			}
		}
		return result(0, "店铺不存在");
	}

	private JSONObject batchDetail(String batchId) throws JSONException {
		for (JSONObject b : records("finishedBatches")) {
			if (b.optString("id").equals(batchId)) {
				return ok(finished(b));
			}
		}
		return result(0, "该期不存在");
	}

	private JSONObject checkVersion(String versionName) throws JSONException {
		JSONObject latest = data.optJSONObject("appVersion");
		if (latest != null && compareVersions(versionName, latest.optString("versionName")) < 0) {
			return ok(new JSONObject().put("url", latest.optString("url")));
		}
		return result(-1, "NO DATA");
	}

	/** Compares dotted numbers: "1.0" < "1.1" < "1.10"; missing parts count as 0. */
	static int compareVersions(String a, String b) {
		String[] x = (a == null ? "" : a.trim()).split("\\.");
		String[] y = (b == null ? "" : b.trim()).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseInt(x[i], 0) : 0;
			int q = i < y.length ? parseInt(y[i], 0) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	/** One page (pagerNo from 1) of a list, or code -1 "NO DATA" when it has no items. */
	private static JSONObject page(List<JSONObject> all, Map<String, String> form) throws JSONException {
		int no = Math.max(1, parseInt(form.get("pagerNo"), 1));
		int size = Math.max(1, parseInt(form.get("pagerSize"), 10));
		long from = (long) (no - 1) * size;
		if (from >= all.size()) {
			return result(-1, "NO DATA");
		}
		JSONArray items = new JSONArray();
		for (int i = (int) from; i < Math.min(all.size(), from + size); i++) {
			items.put(all.get(i));
		}
		return result(1, "").put("data", items);
	}

	private static JSONObject ok(JSONObject data) throws JSONException {
		return result(1, "").put("data", data);
	}

	private static JSONObject result(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	private List<JSONObject> records(String key) {
		List<JSONObject> list = new ArrayList<>();
		JSONArray array = data.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			if (o != null) {
				list.add(o);
			}
		}
		return list;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	private static int parseInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	// ---- images ----

	/** A one-colour PNG sized by a "<W>X<H>" token in the URL (default 100x100). */
	private static byte[] png(String path) throws IOException {
		int w = 100;
		int h = 100;
		Matcher m = SIZE.matcher(path);
		if (m.find()) {
			w = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
			h = Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
		}
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = new Color(path.hashCode() & 0xFFFFFF).getRGB();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
