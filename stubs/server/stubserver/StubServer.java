/*
 * Stand-in for the app's backend server, NOT the real one (which can't be had here). A small HTTP
 * server on 127.0.0.1:18080, the address of every server address string in res/values/strings.xml
 * ("http://127.0.0.1:18080/<name>"). It answers each name with JSON computed from the request (form
 * or query parameters, "sid"/"udid" headers), from stubs/server/data.json and from the state it
 * keeps (users, sessions, validate codes, favourites, sign-ins, lottery records, coupon use, votes,
 * searches, feedback, subscriptions, device settings); and serves a solid PNG for /img/..., HTML
 * pages for /page/..., promotion maps under /promo/ and downloads under /download/. Started
 * in-process by start(). It uses a plain ServerSocket, not com.sun.net.httpserver, which rewrites
 * header names ("sid" -> "Sid"): the app matches "sid" and "timeStamp" exactly.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import javax.imageio.ImageIO;

import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {
	public static final int PORT = 18080;
	public static final String BASE = "http://127.0.0.1:" + PORT + "/";
	static final java.nio.charset.Charset U8 = StandardCharsets.UTF_8;
	private static boolean started;
	private static StubServer instance;

	/** Starts the server once (daemon threads); later calls do nothing. */
	public static synchronized void start() {
		if (started)
			return;
		try {
			StubServer me = new StubServer(load());
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress("127.0.0.1", PORT), 50);
			ExecutorService pool = Executors.newFixedThreadPool(4, r -> daemon(r, "stubserver"));
			daemon(() -> {
				try {
					while (true) {
						Socket c = ss.accept();
						pool.execute(() -> me.serve(c));
					}
				} catch (IOException e) {
					System.out.println("[stubserver] stopped: " + e);
				}
			}, "stubserver-accept").start();
			instance = me;
		} catch (BindException e) {
			// already served in this JVM (another class loader, e.g. another Robolectric sandbox)
			System.out.println("[stubserver] port " + PORT + " already served: " + e.getMessage());
		} catch (Exception e) {
			throw new IllegalStateException("stub server failed to start", e);
		}
		// Set even after a BindException, so later calls never retry binding. In that case
		// instance stays null, and reset(), feedback() and settings() reach the server that holds
		// the port over HTTP instead of calling route() directly.
		started = true;
	}

	static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	/** The last validate code issued for a phone number (null if none); works across class loaders. */
	public static String validateCode(String phone) {
		return System.getProperty("stubserver.code." + phone);
	}

	/** Moves the server's clock forward by whole days (for tests of the daily sign-in); works across class loaders. */
	public static void advanceDays(int days) {
		System.setProperty("stubserver.dayOffset", String.valueOf(Long.getLong("stubserver.dayOffset", 0) + days));
	}

	/** Forgets every user, session, favourite, sign-in, coupon use and other kept state, and the day shift. */
	public static void reset() {
		System.clearProperty("stubserver.dayOffset");
		ownOrRemote("_reset");
	}

	/** Feedback received so far, one "email | tel | content" line each. */
	public static List<String> feedback() {
		return strs(ownOrRemote("_kept").optJSONArray("feedback"));
	}

	/** Device settings kept so far (push on/off, push tags, push binding, home blocks), one "device|key=value" line each. */
	public static List<String> settings() {
		return strs(ownOrRemote("_kept").optJSONArray("settings"));
	}

	/** Runs an internal address on this class loader's server, else over HTTP on the one serving the port. */
	static JSONObject ownOrRemote(String route) {
		try {
			if (instance != null)
				synchronized (instance) {
					return instance.route(route, new Req());
				}
			// This is the path taken when another class loader's server holds the port. It sends a
			// plain GET of the internal address and parses the reply as JSON. Any failure,
			// including no server at all, falls through to an empty object, so feedback() and
			// settings() then give empty lists.
			try (InputStream in = new URL(BASE + route).openStream()) {
				return new JSONObject(new String(in.readAllBytes(), U8));
			}
		} catch (Exception e) {
			return new JSONObject(); // nothing served: nothing kept
		}
	}

	/** Reads stubs/server/data.json, relative to the working directory or one of its parents. */
	static JSONObject load() throws Exception {
		String p = System.getProperty("stubserver.data", "stubs/server/data.json");
		File f = new File(p).getAbsoluteFile();
		for (File d = f.getParentFile(); !f.exists() && d != null; d = d.getParentFile())
			f = new File(d, p);
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), U8));
	}

	// ---------------------------------------------------------------- state

	static class User {
		String id, phone, pass, nick, gender = "", birthday = "", address = "";
		final LinkedHashSet<String> favs = new LinkedHashSet<>();
		final List<String> signs = new ArrayList<>(); // sign-in days, yyyy-MM-dd
		int cycleStart; // where the current card of 9 sign-ins began
		final Set<String> gifts = new HashSet<>(); // gifts taken on the current card
		final List<JSONObject> records = new ArrayList<>(); // lottery records, newest first

		User(String id, String phone, String pass, String nick) {
			this.id = id;
			this.phone = phone;
			this.pass = pass;
			this.nick = nick;
		}
	}

	static class State {
		final Map<String, User> users = new HashMap<>(), sessions = new HashMap<>();
		final Map<String, String> codes = new HashMap<>(), settings = new HashMap<>();
		final Map<String, Integer> couponLeft = new HashMap<>(), couponUsed = new HashMap<>(), votes = new HashMap<>(), searches = new HashMap<>();
		final Set<String> voted = new HashSet<>(), subscribers = new HashSet<>();
		final List<JSONObject> tickets = new ArrayList<>();
		final List<String> feedback = new ArrayList<>();
		int seq;
	}

	final JSONObject d;
	State st = new State();

	StubServer(JSONObject data) {
		d = data;
	}

	// ---------------------------------------------------------------- HTTP

	static class Req {
		final Map<String, String> p = new HashMap<>(), in = new HashMap<>(), out = new LinkedHashMap<>();
		String rest = "";

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		String header(String k) {
			return in.getOrDefault(k.toLowerCase(Locale.US), "");
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		double dbl(String k) {
			try {
				return Double.parseDouble(get(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		double lat() {
			return dbl("latitude") + dbl("lat");
		}

		double lon() {
			return dbl("longitude") + dbl("lon");
		}

		boolean located() {
			return Math.abs(lat()) > 0.001 && Math.abs(lon()) > 0.001 && Math.abs(lat()) <= 90 && Math.abs(lon()) <= 180;
		}

		String device() {
			String u = get("udid");
			return u.isEmpty() ? header("udid") : u;
		}
	}

	/** Serves one request (GET, or POST with a form body), then closes the connection. */
	void serve(Socket sock) {
		try (sock; OutputStream os = sock.getOutputStream()) {
			// Each connection carries exactly one request and is closed after the answer; the
			// server sends "Connection: close" and never keeps a connection open for a second
			// request, unlike the HTTP/1.1 default of persistent connections.
			sock.setSoTimeout(30000);
			InputStream is = new BufferedInputStream(sock.getInputStream());
			String[] line = readLine(is).split(" ");
			if (line.length < 2)
				return;
			Req r = new Req();
			for (String h = readLine(is); !h.isEmpty(); h = readLine(is))
				if (h.indexOf(':') > 0)
					r.in.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.US), h.substring(h.indexOf(':') + 1).trim());
			// The body length comes only from Content-Length, and parseInt strips non-digits and
			// gives 0 when nothing is left. A request with a chunked body, which HTTP/1.1 allows,
			// is therefore read as having no body, and its form fields are lost.
			byte[] body = is.readNBytes(parseInt(r.header("content-length")));
			int q = line[1].indexOf('?');
			form(q < 0 ? "" : line[1].substring(q + 1), r.p);
			form(new String(body, U8), r.p);
			String path = URLDecoder.decode(q < 0 ? line[1] : line[1].substring(0, q), U8).replaceFirst("^https?://[^/]*", "").replaceFirst("^/", "");
			int i = path.indexOf('/');
			String route = i < 0 ? path : path.substring(0, i);
			r.rest = i < 0 ? "" : path.substring(i + 1);
			try {
				answer(os, route, r);
			} catch (Exception e) {
				e.printStackTrace();
				send(os, 500, "application/json;charset=UTF-8", err("500", String.valueOf(e)).toString().getBytes(U8), r.out);
			}
		} catch (Exception e) {
			System.out.println("[stubserver] " + e);
		}
	}

	void answer(OutputStream os, String route, Req r) throws IOException {
		switch (route) {
		case "img" -> send(os, 200, "image/png", png(r.rest), r.out);
		case "promo" -> send(os, 200, r.rest.endsWith(".xml") ? "text/xml;charset=UTF-8" : "image/png", r.rest.endsWith(".xml") ? promoMap(r.rest).getBytes(U8) : png(r.rest), r.out);
		case "page" -> send(os, 200, "text/html;charset=UTF-8", page(r.rest, r.get("id")).getBytes(U8), r.out);
		case "download" -> send(os, 200, "application/vnd.android.package-archive", download(r.rest), r.out);
		default -> {
			JSONObject out;
			synchronized (this) {
				out = route(route, r);
			}
			send(os, out == null ? 404 : 200, "application/json;charset=UTF-8", (out == null ? err("404", "unknown address " + route) : out).toString().getBytes(U8), r.out);
		}
		}
	}

	static String readLine(InputStream is) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = is.read(); c >= 0 && c != '\n'; c = is.read())
			if (c != '\r')
				b.write(c);
		return b.toString(U8);
	}

	static void form(String s, Map<String, String> m) {
		for (String kv : s.split("&"))
			if (kv.indexOf('=') > 0)
				m.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), U8), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), U8));
	}

	/** Writes a response; extra header names keep their case. */
	static void send(OutputStream os, int code, String type, byte[] body, Map<String, String> headers) throws IOException {
		// Only 200 and 404 get their standard reason phrases; every other status, including the
		// 500 sent after an exception, goes out with the reason "Error".
		StringBuilder h = new StringBuilder("HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Error") + "\r\n");
		h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(body.length).append("\r\nConnection: close\r\n");
		headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
		os.write(h.append("\r\n").toString().getBytes(U8));
		os.write(body);
		os.flush();
	}

	// ---------------------------------------------------------------- JSON and data helpers

	/** Puts key/value pairs into j (a Collection becomes a JSON array). */
	static JSONObject put(JSONObject j, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2)
				j.put((String) kv[i], kv[i + 1] instanceof Collection ? new JSONArray((Collection<?>) kv[i + 1]) : kv[i + 1]);
			return j;
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	static JSONObject o(Object... kv) {
		return put(new JSONObject(), kv);
	}

	static JSONObject ok(String msg, Object... kv) {
		return put(o(kv), "result", "0", "message", msg);
	}

	static JSONObject err(String code, String msg) {
		return o("result", code, "message", msg);
	}

	static JSONObject loginFirst() {
		return err("10000", "登录已失效，请重新登录");
	}

	static String s(JSONObject j, String k) {
		return j.optString(k);
	}

	/** Lower-case hex MD5 of s. */
	static String md5(String s) {
		try {
			return String.format("%032x", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(U8))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T, V> List<V> map(Collection<T> c, Function<T, V> f) {
		return c.stream().map(f).collect(Collectors.toList());
	}

	static List<JSONObject> objs(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.optJSONObject(i));
		return l;
	}

	static List<String> strs(JSONArray a) {
		List<String> l = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++)
			l.add(a.optString(i));
		return l;
	}

	List<JSONObject> L(String key) {
		return objs(d.optJSONArray(key));
	}

	static JSONObject find(List<JSONObject> l, String id) {
		return l.stream().filter(j -> s(j, "id").equals(id)).findFirst().orElse(null);
	}

	static String img(String name) {
		return BASE + "img/" + name + ".png";
	}

	static String pageUrl(String name, String id) {
		return BASE + "page/" + name + (id == null ? "" : "?id=" + id);
	}

	static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.2f", v);
	}

	/** Page number no (from 1) of a list, size items a page. */
	static <T> List<T> page(List<T> l, int no, int size) {
		int from = Math.min(l.size(), (Math.max(1, no) - 1) * size);
		return l.subList(from, Math.min(l.size(), from + size));
	}

	static Set<String> csv(String s) {
		Set<String> set = new LinkedHashSet<>();
		for (String t : s.split(","))
			if (!t.isBlank() && !t.trim().equals("null"))
				set.add(t.trim());
		return set;
	}

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static long millis() {
		return System.currentTimeMillis() + Long.getLong("stubserver.dayOffset", 0) * 86400000L;
	}

	static String now(String fmt) {
		return new SimpleDateFormat(fmt, Locale.US).format(new Date(millis()));
	}

	static String today() {
		return now("yyyy-MM-dd");
	}

	// ---------------------------------------------------------------- routes

	JSONObject route(String route, Req r) {
		JSONObject v = d.optJSONObject("version"), c = d.optJSONObject("cover");
		return switch (route) {
		// start and settings
		case "loadingUrl" -> ok("", "info", o("id", s(c, "id"), "logoUrl", img(s(c, "img"))));
		case "checkVersion" -> checkVersion(r, v);
		case "start" -> start(r);
		case "PushBindUrl", "pushUrl", "PushSwitchUrl" -> push(route, r);
		case "about" -> o("result", "0", "msg", s(d, "warning"), "aboutMsg", s(d, "about") + "（版本 " + s(v, "current") + "）");
		case "feedbackUrl" -> feedback(r);
		case "subscriptionUrl" -> subscribe(r.get("email"));
		// home
		case "getAxisNewLeft" -> ok("", "blockList", blocks(L("menu")));
		case "homeCenterUrl" -> homeCenter(r);
		case "blockSwitchUrl" -> blockSwitch(r);
		case "homeRightUrl" -> homeRight(r);
		case "getWeather" -> weather(r);
		// products
		case "catogery" -> category(null, r.get("cid"));
		case "catogeryFilterUrl" -> categoryFilter(r);
		case "topic" -> mall();
		case "prdLidt", "itemPrdUrl" -> products(r, byKey(r.get("ids").isEmpty() ? r.get("id") : r.get("ids")));
		case "searchOut" -> search(r);
		case "searchPrd" -> hotWords();
		case "taobaoUrl" -> item(r.get("num_iid"));
		case "getPrdColorAndSize" -> colorAndSize(r.get("productId"));
		case "getProductPrice" -> price(r.get("productId"));
		case "stockQueryUrl" -> stock(r);
		case "getProductByCode" -> byCode(r.get("code"));
		case "addCollect", "addFavoriteUrl" -> addFav(r);
		case "collectList" -> favs(r);
		case "delectCollect" -> delFav(r);
		// stores
		case "citylist" -> cities();
		case "citystore" -> cityStores(r);
		case "nearbyshop" -> nearby(r);
		case "shopdetails" -> shopDetails(r.get("storeId"));
		case "shopindex" -> shopIndex();
		case "storesearch" -> storeSearch(r.get("keyword"));
		case "hotsearchlist" -> storeHotWords(r);
		// account
		case "getValidateCode" -> validate(r);
		case "register" -> register(r);
		case "login" -> login(r);
		case "thirdLogin" -> thirdLogin(r);
		case "forgetPassword" -> forget(r);
		case "getUserInfo" -> r.header("sid").isEmpty() ? err("1", "请先登录") : user(r) == null ? loginFirst() : loggedIn(user(r), ""); // a guest has no session to expire
		case "updateUserinfo" -> updateUser(r);
		case "updatePassword" -> updatePassword(r);
		case "updateUserTel" -> updateTel(r);
		case "getSign" -> getSign(r);
		case "sign" -> sign(r);
		case "lotteryByGift" -> lotteryByGift(r);
		case "lotteryRecord" -> records(r);
		case "addLotteryRecord" -> lotteryAddress(r);
		// coupons
		case "couponlistUrl" -> coupons(r);
		case "couponcountUrl" -> useCoupon(r);
		case "tickets" -> tickets(r);
		// content
		case "news" -> news(r.get("newId"));
		case "GetActivityListUrl" -> events();
		case "activityDetailsUrl" -> event(r.get("id"));
		case "videoList" -> ok("", "videoList", map(L("videos"), x -> o("videoTitle", s(x, "title"), "videoImage", img(s(x, "img")), "videoPlayUrl", BASE + "download/" + s(x, "id") + ".mp4")));
		case "promotionUrl" -> promotion();
		case "guideUrl" -> ok("", "appInfo", map(L("guides"), g -> o("title", s(g, "title"), "url", pageUrl(s(g, "page"), null))));
		case "proguide", "userguide" -> handbooks(r.get("handbookId"));
		case "application" -> ok("", "appList", map(L("apps"), a -> o("appId", s(a, "id"), "appName", s(a, "name"), "appIcon", img(s(a, "icon")), "briefInfo", s(a, "brief"))));
		case "appDetails" -> appDetails(r.get("appId"));
		// fitting models
		case "adaptIndex" -> ok("", "adaptList", map(A("index"), a -> o("type", s(a, "type"), "name", s(a, "name"), "imgUrl", img(s(a, "img")), "imgWidth", "640",
				"imgHeight", "320", "webSite", a.has("page") ? pageUrl(s(a, "page"), null) : "")));
		case "adaptList" -> models(r);
		case "adaptFilter" -> ok("", "categoryData", map(A("filters"), f -> o("cid", s(f, "cid"), "name", s(f, "name"),
				"subCategory", map(objs(f.optJSONArray("subs")), x -> sub(s(x, "cid"), s(f, "cid"), s(x, "name"))))), "otherCategoryData", List.of());
		case "adaptDetail" -> modelProducts(r.get("adaptId"));
		case "adaptVolet" -> vote(r);
		// for tests (see reset(), feedback() and settings())
		case "_reset" -> {
			st = new State();
			yield ok("");
		}
		case "_kept" -> ok("", "feedback", st.feedback, "settings", map(st.settings.entrySet(), e -> e.getKey() + "=" + e.getValue()));
		default -> null;
		};
	}

	// ---------- start and settings

	static int cmpVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parseInt(x[i]) : 0, q = i < y.length ? parseInt(y[i]) : 0;
			if (p != q)
				return Integer.compare(p, q);
		}
		return 0;
	}

	JSONObject checkVersion(Req r, JSONObject v) {
		String client = r.get("clientVersion"), cur = s(v, "current");
		boolean need = !client.isEmpty() && cmpVersion(client, cur) < 0, force = need && cmpVersion(client, s(v, "minimum")) < 0;
		return ok("", "updateInfo", o("isNeedUpdate", need ? "1" : "0", "updateType", force ? "1" : "0", "currentVersion", cur,
				"updateURL", BASE + "download/app-" + cur + ".apk", "updateMessage", need ? s(v, "message") : "已是最新版本"));
	}

	JSONObject start(Req r) {
		JSONObject city = cityByName(r.get("cityName"));
		List<JSONObject> coupons = L("coupons").stream().filter(c -> couponValid(c) && couponInCity(c, r.get("cityName"))).collect(Collectors.toList());
		String os = r.header("osversition");
		boolean low = !os.isEmpty() && parseInt(os.split("\\.")[0]) < 4;
		return ok(low ? "您的系统版本过低，部分功能可能无法使用" : "", "storePageIDs", map(L("stores"), x -> o("id", s(x, "id"))),
				"shopPageIDs", map(stores(r, x -> city == null || s(x, "city").equals(s(city, "id"))), x -> o("id", s(x, "id"))), "couponPageIDs", map(coupons, c -> o("id", s(c, "id"))),
				"newPageIDs", map(L("news"), x -> o("id", s(x, "id"))), "redEnvelope", coupons.isEmpty() ? "" : "您有优惠券可领取：" + coupons.stream().map(c -> s(c, "title")).collect(Collectors.joining("、")),
				"hasHandbook", L("handbooks").isEmpty() ? "0" : "1", "isLowOs", low ? "1" : "0");
	}

	JSONObject push(String route, Req r) {
		String dev = r.device();
		if (route.equals("PushBindUrl"))
			st.settings.put(dev + "|channel", r.get("channelId") + "|" + r.get("userId") + "|" + r.get("cityName"));
		else if (route.equals("pushUrl"))
			st.settings.put(dev + "|push", r.get("isRecevice"));
		else if (r.get("pushTag").isEmpty())
			return err("1", "缺少推送标签");
		else
			st.settings.put(dev + "|tag|" + r.get("pushTag"), r.get("state"));
		return ok("设置成功");
	}

	JSONObject feedback(Req r) {
		if (r.get("content").isEmpty())
			return err("1", "请输入反馈内容");
		st.feedback.add(r.get("email") + " | " + r.get("tel") + " | " + r.get("content"));
		return ok("感谢您的反馈，我们会尽快处理");
	}

	JSONObject subscribe(String email) {
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return err("1", "请输入正确的邮箱地址");
		return st.subscribers.add(email.toLowerCase()) ? ok("订阅成功") : err("2", "该邮箱已订阅");
	}

	// ---------- home

	/** Menu or home block entries (BlockItemBean). */
	List<JSONObject> blocks(List<JSONObject> items) {
		return map(items, b -> o("itemId", s(b, "id"), "title", s(b, "title"), "type", s(b, "type"), "appId", s(b, "appId"), "content", s(b, "content"),
				"imgUrl", img("menu-" + s(b, "id")), "smallUrl", img("menu-" + s(b, "id") + "-s"), "imgWidth", "240", "imgHeight", "120", "updateTime", latest(s(b, "type"))));
	}

	/** Date of the newest item behind a menu type (3 news, 6 coupons, 30 events), "" for the others. */
	String latest(String type) {
		String key = type.equals("3") ? "news" : type.equals("6") ? "coupons" : type.equals("30") ? "events" : "";
		return L(key).stream().map(j -> s(j, key.equals("news") ? "date" : "start")).max(Comparator.naturalOrder()).orElse("");
	}

	/** A one-image banner from a data entry (title, type, content, img). */
	static JSONObject banner(JSONObject b) {
		return o("showType", "0", "images", List.of(o("path", img(s(b, "img")), "target", List.of(o("type", s(b, "type"), "title", s(b, "title"), "content", s(b, "content"), "appId", "")))));
	}

	/** Whether news, coupons and events have anything from the last 30 days; a fourth slot with nothing behind it. */
	List<JSONObject> hotState() {
		List<JSONObject> hot = new ArrayList<>();
		for (String t : new String[] { "3", "6", "30" }) {
			String l = latest(t);
			hot.add(o("state", !l.isEmpty() && l.compareTo(LocalDate.parse(today()).minusDays(30).toString()) >= 0 ? "1" : "0", "updateTime", l));
		}
		hot.add(o("state", "0", "updateTime", ""));
		return hot;
	}

	/** The blocks this device shows: once it has switched blocks, only those it switched on (state "0"), as the app counts an unswitched block off. */
	List<JSONObject> shownBlocks(Req r) {
		String dev = r.device() + "|block|";
		boolean switched = st.settings.keySet().stream().anyMatch(k -> k.startsWith(dev));
		return L("blocks").stream().filter(b -> !switched || "0".equals(st.settings.get(dev + s(b, "id")))).collect(Collectors.toList());
	}

	JSONObject homeCenter(Req r) {
		return ok("", "dressingRoomUrl", pageUrl("fitting", null), "blockList", blocks(shownBlocks(r)), "promoPageMessage", promoMessage(), "hotstate", hotState(),
				"topicList", map(L("banners"), StubServer::banner),
				"centerBanner", map(L("products").stream().filter(p -> p.has("sale")).limit(2).collect(Collectors.toList()), p -> banner(o("title", s(p, "name"), "type", "1", "content", s(p, "id"), "img", s(p, "id")))));
	}

	JSONObject promoMessage() {
		JSONObject p = d.optJSONObject("promo");
		String t = s(p, "title"), front = pageUrl("promo-front", null), back = pageUrl("promo-back", null);
		return o("promotionId", s(p, "id"), "title", t, "promoWapUrlFront", front, "promoWapUrlBack", back, "promoShareImage", BASE + "promo/front.png",
				"promoShareContent", t, "promoShareUrl", front, "promoBackShareImage", BASE + "promo/back.png", "promoBackShareContent", t, "promoBackShareUrl", back);
	}

	JSONObject blockSwitch(Req r) {
		if (find(L("blocks"), r.get("blockId")) == null)
			return err("1", "模块不存在");
		st.settings.put(r.device() + "|block|" + r.get("blockId"), r.get("state"));
		return ok("设置成功");
	}

	// ---------- stores and places

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	static double km(JSONObject store, Req r) {
		return km(r.lat(), r.lon(), store.optDouble("lat"), store.optDouble("lon"));
	}

	/** Stores matching a filter, nearest first when the request has a position. */
	List<JSONObject> stores(Req r, Predicate<JSONObject> f) {
		List<JSONObject> l = L("stores").stream().filter(f).collect(Collectors.toList());
		if (r.located())
			l.sort(Comparator.comparingDouble(x -> km(x, r)));
		return l;
	}

	JSONObject cityByName(String name) {
		return L("cities").stream().filter(c -> !name.isEmpty() && (name.contains(s(c, "name")) || s(c, "id").equals(name))).findFirst().orElse(null);
	}

	/** The city named in the request, else the city of the store nearest to its position, else null. */
	JSONObject requestCity(Req r) {
		JSONObject c = cityByName(r.get("cityName"));
		return c != null || !r.located() ? c : find(L("cities"), s(stores(r, x -> true).get(0), "city"));
	}

	static JSONObject nearest(JSONObject x, Req r) {
		double k = r.located() ? km(x, r) : 0;
		return o("storeId", s(x, "id"), "storeName", s(x, "name"), "distance", !r.located() ? "" : k < 1 ? Math.round(k * 1000) + "m" : String.format(Locale.US, "%.1fkm", k),
				"longitude", s(x, "lon"), "latitude", s(x, "lat"), "storeTag", s(x, "tag"));
	}

	static List<JSONObject> nearestList(List<JSONObject> l, Req r, int max) {
		return map(max > 0 && l.size() > max ? l.subList(0, max) : l, x -> nearest(x, r));
	}

	static JSONObject storeWord(JSONObject x) {
		return o("storeId", s(x, "id"), "storeName", s(x, "name"), "storeTag", s(x, "tag"));
	}

	JSONObject homeRight(Req r) {
		JSONObject c = requestCity(r);
		String kw = r.get("keyword"), hot = r.get("isHotShop");
		List<JSONObject> l = stores(r, x -> (c == null || s(x, "city").equals(s(c, "id"))) && (s(x, "name") + s(x, "addr")).contains(kw)
				&& (!hot.equals("1") || s(x, "tag").equals("hot")));
		return ok(l.isEmpty() ? "没有找到符合条件的店铺" : "", "cityId", c == null ? "" : s(c, "id"), "cityName", c == null ? "" : s(c, "name"),
				"nearestStoreList", nearestList(l, r, r.num("num", 0)), "bottomBanner", map(L("topics"), StubServer::banner));
	}

	/** Weather of the city nearest to the position: the data's condition codes, one per day in turn. */
	JSONObject weather(Req r) {
		if (!r.located())
			return err("1", "无法获取当前位置");
		JSONArray w = requestCity(r).optJSONArray("weather");
		// No forecast is fetched. Given a position, requestCity falls back to the nearest store's
		// city, and the condition cycles through that city's "weather" array by day of year. For
		// example, with 3 codes, day 40 gives index 40 % 3 = 1. advanceDays() shifts which code
		// comes back.
		return ok("", "conditions", w.optInt(LocalDate.parse(today()).getDayOfYear() % w.length()));
	}

	JSONObject cities() {
		Function<JSONObject, JSONObject> f = c -> o("cityId", s(c, "id"), "cityName", s(c, "name"));
		return ok("", "cityList", map(L("cities"), f), "hotCity", map(L("cities").stream().filter(c -> c.optBoolean("hot")).collect(Collectors.toList()), f));
	}

	JSONObject cityStores(Req r) {
		Set<String> ids = csv(r.get("shopIds"));
		List<JSONObject> l = stores(r, x -> ids.isEmpty() ? s(x, "city").equals(r.get("cityId")) : ids.contains(s(x, "id")));
		return l.isEmpty() ? err("1", "该城市暂无店铺") : ok("", "nearestStoreList", nearestList(l, r, 0));
	}

	JSONObject nearby(Req r) {
		if (!r.located())
			return err("1", "无法获取当前位置，请选择城市查看店铺");
		List<JSONObject> l = stores(r, x -> true);
		JSONObject c = find(L("cities"), s(l.get(0), "city"));
		return ok("", "cityId", s(c, "id"), "cityName", s(c, "name"), "nearestStoreList", nearestList(l, r, r.num("num", 0)));
	}

	JSONObject shopDetails(String id) {
		JSONObject x = find(L("stores"), id);
		return x == null ? err("1", "店铺不存在") : ok("", "storeInfo", o("storeId", id, "storeName", s(x, "name"), "address", s(x, "addr"), "latitute", s(x, "lat"),
				"latidute", s(x, "lat"), "longitude", s(x, "lon"), "tel", s(x, "tel"), "storeTag", s(x, "tag"), "storeImage", img("store-" + id),
				"workTime", s(x, "hours"), "saleMessage", s(x, "sale")));
	}

	JSONObject storeSearch(String kw) {
		List<JSONObject> l = L("stores").stream().filter(x -> !kw.isEmpty() && (s(x, "name") + s(x, "addr") + s(find(L("cities"), s(x, "city")), "name")).contains(kw))
				.collect(Collectors.toList());
		return l.isEmpty() ? err("1", "没有找到相关店铺") : ok("", "storeList", map(l, StubServer::storeWord));
	}

	/** Hot store words: the stores of the city nearest to the position, nearest first. */
	JSONObject storeHotWords(Req r) {
		JSONObject c = Objects.requireNonNullElse(requestCity(r), L("cities").get(0));
		return ok("", "cityName", s(c, "name"), "keywords", map(stores(r, x -> s(x, "city").equals(s(c, "id"))), StubServer::storeWord));
	}

	JSONObject shopIndex() {
		JSONObject n = L("news").stream().max(Comparator.comparing(x -> s(x, "date"))).get(); // type "1" opens the news
		return ok("", "popupMessage", "0", "topicList", mall().opt("topicList"), "hotstate", hotState(), "promoPageMessage", promoMessage(),
				"recommendedMessage", o("title", s(n, "title"), "type", "1", "itemId", s(n, "id")));
	}

	// ---------- products

	JSONObject product(String id) {
		return find(L("products"), id);
	}

	/** The categories from the top one down to a category id (sub-categories nest in "subs"); null if unknown. */
	JSONObject[] categoryOf(String cid) {
		return pathTo(L("categories"), cid);
	}

	static JSONObject[] pathTo(List<JSONObject> nodes, String cid) {
		for (JSONObject x : nodes) {
			JSONObject[] below = s(x, "cid").equals(cid) ? new JSONObject[0] : pathTo(objs(x.optJSONArray("subs")), cid);
			if (below != null) {
				List<JSONObject> path = new ArrayList<>(List.of(x));
				path.addAll(Arrays.asList(below));
				return path.toArray(new JSONObject[0]);
			}
		}
		return null;
	}

	boolean inCategory(JSONObject p, String cid) {
		JSONObject[] c = categoryOf(s(p, "cid"));
		return s(p, "cid").equals(cid) || c != null && Arrays.stream(c).anyMatch(x -> s(x, "cid").equals(cid));
	}

	static double cur(JSONObject p) {
		return p.has("sale") ? p.optDouble("sale") : p.optDouble("price");
	}

	String colorName(String id) {
		return d.optJSONObject("colors").optString(id, id);
	}

	/** Products named by a key: a category id, "new", "sale", "hot", or comma-separated product ids. */
	List<JSONObject> byKey(String key) {
		List<JSONObject> all = L("products");
		Set<String> ids = csv(key);
		return key.isEmpty() ? all
				: categoryOf(key) != null ? all.stream().filter(p -> inCategory(p, key)).collect(Collectors.toList())
				: key.equals("new") ? all.stream().sorted(Comparator.comparing((JSONObject p) -> s(p, "date")).reversed()).limit(6).collect(Collectors.toList())
				: key.equals("sale") ? all.stream().filter(p -> p.has("sale")).collect(Collectors.toList())
				: key.equals("hot") ? all.stream().sorted(Comparator.comparingInt(p -> -p.optInt("hot"))).limit(6).collect(Collectors.toList())
				: all.stream().filter(p -> ids.contains(s(p, "id"))).collect(Collectors.toList());
	}

	/** Whether every word of a search matches the product's name, season or category names. */
	boolean matches(JSONObject p, String words) {
		JSONObject[] c = categoryOf(s(p, "cid"));
		String text = (s(p, "name") + " " + s(p, "season") + " " + (c == null ? "" : Arrays.stream(c).map(x -> s(x, "name")).collect(Collectors.joining()))).toLowerCase();
		return Arrays.stream(words.toLowerCase().split("\\s+")).allMatch(text::contains);
	}

	/** Filters (cids, price range "low-high", colours, sizes, seasons), sorts (0 hot, 1 new, 2/3 price up/down) and pages products. */
	JSONObject products(Req r, List<JSONObject> base) {
		Set<String> cids = csv(r.get("cids")), sizes = csv(r.get("sizeNames")), colors = csv(r.get("colorNames")), seasons = csv(r.get("seasonNames"));
		String[] range = r.get("pricelimite").split("-", -1);
		double lo = range.length == 2 && !range[0].isBlank() ? Double.parseDouble(range[0].trim()) : 0;
		double hi = range.length == 2 && !range[1].isBlank() ? Double.parseDouble(range[1].trim()) : Double.MAX_VALUE;
		List<JSONObject> l = base.stream().filter(p -> {
			List<String> cs = strs(p.optJSONArray("colors"));
			return (cids.isEmpty() || cids.stream().anyMatch(c -> inCategory(p, c))) && cur(p) >= lo && cur(p) <= hi
					&& (sizes.isEmpty() || !Collections.disjoint(sizes, strs(p.optJSONArray("sizes"))))
					&& (colors.isEmpty() || cs.stream().anyMatch(c -> colors.contains(c) || colors.contains(colorName(c))))
					&& (seasons.isEmpty() || seasons.contains(s(p, "season")));
		}).sorted(switch (r.get("sort")) {
		case "1" -> Comparator.comparing((JSONObject p) -> s(p, "date")).reversed();
		case "2" -> Comparator.comparingDouble(StubServer::cur);
		case "3" -> Comparator.comparingDouble((JSONObject p) -> -cur(p));
		default -> Comparator.comparingInt((JSONObject p) -> -p.optInt("hot"));
		}).collect(Collectors.toList());
		int size = Math.max(1, r.num("pageSize", 10));
		return ok(l.isEmpty() ? "没有找到相关商品" : "", "totalCount", String.valueOf(l.size()), "pageCount", String.valueOf((l.size() + size - 1) / size),
				"product", map(page(l, r.num("pageNo", 1), size), p -> o("num_iid", s(p, "id"), "title", s(p, "name"), "price", num(cur(p)), "img_list", img(s(p, "id")))));
	}

	JSONObject search(Req r) {
		String name = r.get("name");
		List<JSONObject> l = L("products").stream().filter(p -> matches(p, name)).collect(Collectors.toList());
		if (!name.isEmpty() && !l.isEmpty() && r.num("pageNo", 1) == 1)
			st.searches.merge(name, 1, Integer::sum);
		return products(r, l);
	}

	/** Hot product words: the data's words and the words users searched with results, most searched first. */
	JSONObject hotWords() {
		List<String> words = new ArrayList<>(strs(d.optJSONArray("hotwords")));
		st.searches.keySet().stream().filter(w -> !words.contains(w)).forEach(words::add);
		List<String> sorted = new ArrayList<>(words);
		sorted.sort(Comparator.comparingInt((String w) -> -st.searches.getOrDefault(w, 0)).thenComparingInt(words::indexOf));
		return ok("", "keywords", map(sorted.subList(0, Math.min(10, sorted.size())), w -> o("keyword", w)));
	}

	static JSONObject sub(String cid, String parent, String name) {
		return o("cid", cid, "parent_cid", parent, "name", name, "subCategory", List.of());
	}

	/** A category and its sub-categories, down to the last level, keeping those holding one of prods (all if null). */
	JSONObject node(JSONObject x, String parent, List<JSONObject> prods) {
		return put(sub(s(x, "cid"), parent, s(x, "name")), "subCategory", map(objs(x.optJSONArray("subs")).stream()
				.filter(y -> prods == null || prods.stream().anyMatch(p -> inCategory(p, s(y, "cid")))).collect(Collectors.toList()), y -> node(y, s(x, "cid"), prods)));
	}

	/** The category tree (limited to categories holding the given products, if any) and the size and colour choices. */
	JSONObject category(List<JSONObject> prods, String cid) {
		List<JSONObject> ps = prods == null ? L("products") : prods, tops = new ArrayList<>();
		JSONObject[] only = cid.isEmpty() ? null : categoryOf(cid);
		for (JSONObject top : L("categories")) {
			List<JSONObject> subs = objs(node(top, "0", prods).optJSONArray("subCategory"));
			if ((only == null || s(only[0], "cid").equals(s(top, "cid"))) && (!subs.isEmpty() || prods == null))
				tops.add(o("cid", s(top, "cid"), "name", s(top, "name"), "cat_id", s(top, "cid"), "cat_name", s(top, "name"), "cat_parentId", "0", "subCategory", subs));
		}
		Set<String> sizes = new LinkedHashSet<>(), colors = new LinkedHashSet<>();
		for (JSONObject p : ps) {
			sizes.addAll(strs(p.optJSONArray("sizes")));
			colors.addAll(strs(p.optJSONArray("colors")));
		}
		return ok(tops.isEmpty() ? "没有相关分类" : "", "categoryData", tops, "otherCategoryData", List.of(
				o("cid", "size", "name", "尺码", "subCategory", map(sizes, x -> sub(x, "size", x))),
				o("cid", "color", "name", "颜色", "subCategory", map(colors, x -> sub(x, "color", colorName(x))))));
	}

	JSONObject categoryFilter(Req r) {
		String kw = r.get("keyword"), cls = r.get("classifyId");
		return category(byKey(r.get("topicIds")).stream().filter(p -> matches(p, kw) && (cls.isEmpty() || inCategory(p, cls))).collect(Collectors.toList()), "");
	}

	JSONObject mall() {
		return ok("", "topicList", map(L("topics"), t -> o("type", s(t, "type"), "title", s(t, "title"), "itemContent", s(t, "content"), "imgUrl", img(s(t, "img")))),
				"blockList", map(List.of("new", "sale"), k -> o("itemId", "mall-" + k, "title", k.equals("new") ? "新品上架" : "特价商品", "type", "0", "content", k,
						"imgUrl", img("mall-" + k), "imgWidth", "300", "imgHeight", "150")));
	}

	static String sku(JSONObject p, String color, String size) {
		return s(p, "id") + "-" + color + "-" + size;
	}

	/** Stock of one size of one colour of a product in a store (data: "product=n,n;n,n ...", colours by ";", sizes by ","). */
	static int stockOf(JSONObject store, JSONObject p, int color, int size) {
		for (String t : s(store, "stock").split(" "))
			if (t.startsWith(s(p, "id") + "=")) {
				String[] cs = t.substring(t.indexOf('=') + 1).split(";"), q = color < cs.length ? cs[color].split(",") : new String[0];
				return size < q.length ? parseInt(q[size]) : 0;
			}
		return 0;
	}

	/** The product detail in the shop-API form that ProductDetailsParser reads. */
	JSONObject item(String id) {
		JSONObject p = product(id);
		if (p == null)
			return o("ErrorResponse", o("ErrCode", "41", "Message", "该商品不存在或已下架"));
		List<String> colors = strs(p.optJSONArray("colors")), sizes = strs(p.optJSONArray("sizes"));
		List<JSONObject> imgs = new ArrayList<>(), skus = new ArrayList<>();
		StringBuilder alias = new StringBuilder();
		for (int c = 0; c < colors.size(); c++) {
			String co = colors.get(c);
			imgs.add(o("id", String.valueOf(c + 1), "Position", String.valueOf(c), "Url", img(id + "-" + co)));
			alias.append("1627207:").append(co).append(':').append(colorName(co)).append(';');
			for (int z = 0; z < sizes.size(); z++) {
				int cc = c, zz = z;
				skus.add(o("properties", "1627207:" + co + ";20509:" + sizes.get(z), "properties_name", "1627207:" + co + ":颜色:" + colorName(co) + ";20509:" + sizes.get(z) + ":尺码:" + sizes.get(z),
						"quantity", String.valueOf(L("stores").stream().mapToInt(x -> stockOf(x, p, cc, zz)).sum()), "sku_id", sku(p, co, sizes.get(z))));
			}
		}
		sizes.forEach(z -> alias.append("20509:").append(z).append(':').append(z).append(';'));
		return o("StoreItemGetResponse", o("DetailUrl", pageUrl("product", id), "Price", num(cur(p)), "Title", s(p, "name"), "ItemImgs", imgs,
				"property_alias", alias.toString(), "skus", o("sku", skus)));
	}

	JSONObject colorAndSize(String id) {
		JSONObject p = product(id);
		return p == null ? err("1", "无此商品信息") : ok("", "skuList", map(strs(p.optJSONArray("colors")), c -> o("colorId", c, "colorName", colorName(c),
				"sizeList", map(strs(p.optJSONArray("sizes")), z -> o("sku", sku(p, c, z), "sizeName", z)))));
	}

	JSONObject price(String id) {
		JSONObject p = product(id);
		return p == null ? err("1", "无此商品信息") : ok("", "productPrice", "￥" + num(cur(p)));
	}

	/** Stock of one sku (product-colour-size) in the stores of the request's city, nearest first. */
	JSONObject stock(Req r) {
		JSONObject p = product(r.get("productId"));
		String[] k = r.get("sku").split("-");
		int c = p == null || k.length != 3 || !k[0].equals(s(p, "id")) ? -1 : strs(p.optJSONArray("colors")).indexOf(k[1]);
		int z = c < 0 ? -1 : strs(p.optJSONArray("sizes")).indexOf(k[2]);
		if (z < 0)
			return err("1", "无此商品信息");
		JSONObject city = requestCity(r);
		return ok("", "price", num(cur(p)), "priceState", p.has("sale") ? "特价" : "", "shopList", map(stores(r, x -> city == null || s(x, "city").equals(s(city, "id"))), x -> {
			int q = stockOf(x, p, c, z);
			return o("shopId", s(x, "id"), "shopName", s(x, "name"), "telphone", s(x, "tel"), "stockState", q == 0 ? "无货" : q <= 3 ? "紧张（" + q + "件）" : "充足（" + q + "件）",
					"stockStateCode", q == 0 ? "2" : q <= 3 ? "1" : "0", "distance", r.located() ? String.format(Locale.US, "%.1f", km(x, r)) : "", "type", r.located() ? "1" : "0");
		}));
	}

	JSONObject byCode(String code) {
		return L("products").stream().filter(p -> !code.isEmpty() && s(p, "code").equals(code)).findFirst()
				.map(p -> ok("", "productId", s(p, "id"), "productName", s(p, "name"), "productPrice", num(cur(p)))).orElse(err("1", "没有找到该条码对应的商品"));
	}

	// ---------- users and favourites

	User user(Req r) {
		return st.sessions.get(r.header("sid"));
	}

	static JSONObject loggedIn(User u, String msg) {
		String g = u.gender.matches("[012]") ? new String[] { "男", "女", "保密" }[Integer.parseInt(u.gender)] : u.gender; // kept as its code, shown as a label
		return ok(msg, "userInfo", o("nickName", u.nick, "birthday", u.birthday, "gender", g, "address", u.address, "phone", u.phone),
				"collectNum", String.valueOf(u.favs.size()));
	}

	/** Logs u in: a new session id goes out in the "sid" response header. */
	JSONObject session(User u, Req r) {
		// Sessions live only in this in-memory map, with no expiry. The "login first" error code
		// 10000 therefore appears only for a "sid" the map does not hold, for example one issued
		// before reset() or before the JVM restarted.
		String sid = UUID.randomUUID().toString().replace("-", "");
		st.sessions.put(sid, u);
		r.out.put("sid", sid);
		return loggedIn(u, "登录成功");
	}

	boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(st.codes.get(phone));
	}

	/** Issues a code: type 0 register, 1 forgotten password, 2 the bound phone, none a new phone to bind. */
	JSONObject validate(Req r) {
		String phone = r.get("phoneNum"), type = r.get("type");
		boolean known = st.users.containsKey(phone), mustKnow = type.equals("1") || type.equals("2");
		if (!phone.matches("1\\d{10}"))
			return err("1", "请输入正确的手机号码");
		if (mustKnow != known)
			return mustKnow ? err("2", "该手机号尚未注册") : err("3", type.equals("0") ? "该手机号已注册" : "该手机号已被绑定");
		// The code goes to standard output and a system property for tests, not to the phone. The
		// reply carries only md5(md5(code)). The stored code stays valid until a register,
		// password reset or phone binding consumes it or a new code replaces it.
		String code = String.format("%06d", new Random().nextInt(1000000));
		st.codes.put(phone, code);
		System.setProperty("stubserver.code." + phone, code);
		System.out.println("[stubserver] validate code for " + phone + ": " + code);
		return ok("验证码已发送，请注意查收", "code", md5(md5(code))); // the app compares it with md5(md5(typed code))
	}

	JSONObject register(Req r) {
		String phone = r.get("userName");
		if (st.users.containsKey(phone))
			return err("3", "该手机号已注册");
		if (!codeOk(phone, r.get("validateCode")))
			return err("4", "验证码错误");
		if (r.get("password").isEmpty())
			return err("5", "请输入密码");
		User u = new User(phone, phone, r.get("password"), "用户" + phone.substring(phone.length() - 4));
		st.users.put(phone, u);
		st.codes.remove(phone);
		return loggedIn(u, "注册成功");
	}

	JSONObject login(Req r) {
		User u = st.users.get(r.get("userName"));
		return u == null ? err("1", "该用户不存在") : !u.pass.equals(r.get("password")) ? err("2", "密码错误") : session(u, r);
	}

	JSONObject thirdLogin(Req r) {
		if (r.get("key").isEmpty())
			return err("1", "授权失败");
		// Any non-empty key is accepted as-is; no provider is asked to confirm it. The pair
		// source:key names the account, so the same pair always logs into the same user. The phone
		// and nick are taken only when that user is first created.
		User u = st.users.computeIfAbsent(r.get("source") + ":" + r.get("key"), id -> new User(id, r.get("phone"), "", r.get("nickName")));
		return session(u, r);
	}

	JSONObject forget(Req r) {
		User u = st.users.get(r.get("userName"));
		if (u == null)
			return err("2", "该手机号尚未注册");
		if (!codeOk(u.phone, r.get("validateCode")))
			return err("4", "验证码错误");
		u.pass = r.get("password");
		st.codes.remove(u.phone);
		return ok("密码已重置，请重新登录");
	}

	JSONObject updateUser(Req r) {
		User u = user(r);
		if (u == null)
			return loginFirst();
		if (r.p.containsKey("nickName") && r.get("nickName").isEmpty())
			return err("1", "昵称不能为空");
		u.nick = r.p.containsKey("nickName") ? r.get("nickName") : u.nick;
		u.gender = r.p.containsKey("gender") ? r.get("gender") : u.gender;
		u.birthday = r.p.containsKey("birthday") ? r.get("birthday") : u.birthday;
		u.address = r.p.containsKey("address") ? r.get("address") : u.address;
		return loggedIn(u, "修改成功");
	}

	JSONObject updatePassword(Req r) {
		User u = user(r) != null ? user(r) : st.users.get(r.get("userName"));
		if (u == null)
			return loginFirst();
		if (!u.pass.equals(r.get("oldPassword")))
			return err("2", "原密码错误");
		u.pass = r.get("password");
		return ok("密码修改成功");
	}

	/** Binds a new phone: type 0 only checks the code sent to newTel, type 1 also moves the account. */
	JSONObject updateTel(Req r) {
		User u = user(r);
		String tel = r.get("newTel");
		if (u == null)
			return loginFirst();
		if (!tel.matches("1\\d{10}"))
			return err("1", "请输入正确的手机号码");
		if (st.users.containsKey(tel) && st.users.get(tel) != u)
			return err("3", "该手机号已被绑定");
		if (!codeOk(tel, r.get("code")))
			return err("4", "验证码错误");
		if (!r.get("type").equals("1"))
			return ok("验证成功");
		st.users.remove(u.id);
		u.id = u.phone = tel;
		st.users.put(tel, u);
		st.codes.remove(tel);
		return loggedIn(u, "手机号绑定成功");
	}

	JSONObject addFav(Req r) {
		User u = user(r);
		Set<String> ids = csv(r.get("productIds") + "," + r.get("productId"));
		if (u == null)
			return loginFirst();
		if (ids.isEmpty() || ids.stream().anyMatch(id -> product(id) == null))
			return err("1", "商品不存在");
		u.favs.addAll(ids);
		return ok("收藏成功！", "collectNum", String.valueOf(u.favs.size()));
	}

	JSONObject favs(Req r) {
		User u = user(r);
		return u == null ? loginFirst() : ok("", "list", map(u.favs, id -> o("productId", id, "productName", s(product(id), "name"), "productPrice", num(cur(product(id))),
				"productUrl", img(id))));
	}

	JSONObject delFav(Req r) {
		User u = user(r);
		if (u == null)
			return loginFirst();
		return !u.favs.removeAll(csv(r.get("productId"))) ? err("1", "收藏中没有该商品")
				: ok("删除成功", "collectNum", String.valueOf(u.favs.size()));
	}

	// ---------- sign-in and lottery: a card of 9 daily sign-ins, gifts sit at positions on the card

	static List<String> card(User u) {
		return u.signs.subList(u.cycleStart, u.signs.size());
	}

	static void newCard(User u) {
		u.cycleStart = u.signs.size();
		u.gifts.clear();
	}

	static boolean signedToday(User u) {
		return !u.signs.isEmpty() && u.signs.get(u.signs.size() - 1).equals(today());
	}

	JSONObject getSign(Req r) {
		User u = user(r);
		if (u == null)
			return loginFirst();
		int every = d.optInt("lotteryEvery", 2), n = card(u).size();
		List<JSONObject> signs = new ArrayList<>();
		for (int i = 0; i < n; i++)
			signs.add(o("signId", u.id + "-" + (u.cycleStart + i), "isLottery", (i + 1) % every == 0 ? "0" : "1"));
		return ok("", "isSign", signedToday(u) ? "0" : "1", "signList", signs, "giftList", map(L("gifts").stream().filter(g -> !u.gifts.contains(s(g, "id")))
				.collect(Collectors.toList()), g -> o("giftId", s(g, "id"), "position", s(g, "pos"), "icon", img(s(g, "img")))));
	}

	JSONObject sign(Req r) {
		User u = user(r);
		if (u == null)
			return loginFirst();
		if (signedToday(u))
			return err("1", "今天已经签到过了，明天再来吧");
		if (card(u).size() >= 9)
			newCard(u);
		u.signs.add(today());
		int n = card(u).size();
		boolean lottery = n % d.optInt("lotteryEvery", 2) == 0;
		return ok(lottery ? "签到成功，获得一次抽奖机会" : "签到成功", "hasLottery", lottery ? "0" : "1", "signId", u.id + "-" + (u.cycleStart + n - 1));
	}

	JSONObject lotteryByGift(Req r) {
		User u = user(r);
		JSONObject g = find(L("gifts"), r.get("giftId"));
		if (u == null)
			return loginFirst();
		if (g == null)
			return err("1", "礼物不存在");
		if (u.gifts.contains(s(g, "id")))
			return err("2", "该礼物已经领取过了");
		int pos = g.optInt("pos");
		if (!signedToday(u) && card(u).size() == pos - 1)
			u.signs.add(today()); // the app opens the box on its day instead of signing in
		if (card(u).size() < pos)
			return err("3", "再签到" + (pos - card(u).size()) + "次就能获得礼物盒");
		u.gifts.add(s(g, "id"));
		String url = g.has("page") ? pageUrl(s(g, "page"), null) : "";
		u.records.add(0, o("id", "r" + (++st.seq), "time", String.valueOf(millis() / 1000), "giftName", s(g, "name"), "giftType", s(g, "type"), "giftUrl", url,
				"hasAddress", "1", "state", "0", "name", "", "address", "", "telphone", ""));
		if (L("gifts").stream().allMatch(x -> x.optInt("pos") <= pos))
			newCard(u); // the last gift of the card was taken
		return ok("恭喜你获得" + s(g, "name"), "lotteryType", s(g, "type"), "giftName", s(g, "name"), "url", url, "lotteryId", s(u.records.get(0), "id"));
	}

	/** Marks a physical gift left without an address for 7 days as expired (state "2"). */
	static JSONObject expire(JSONObject rec) {
		if (s(rec, "giftType").equals("0") && s(rec, "hasAddress").equals("1") && millis() / 1000 - Long.parseLong(s(rec, "time")) > 7 * 86400)
			put(rec, "state", "2");
		return rec;
	}

	JSONObject records(Req r) {
		User u = user(r);
		return u == null ? loginFirst() : ok("", "list", map(u.records, StubServer::expire));
	}

	JSONObject lotteryAddress(Req r) {
		User u = user(r);
		if (u == null)
			return loginFirst();
		JSONObject rec = find(u.records, r.get("lotteryId"));
		if (rec == null)
			return err("1", "中奖记录不存在");
		if (s(expire(rec), "state").equals("2"))
			return err("2", "奖品已过期");
		if (r.get("name").isEmpty() || r.get("address").isEmpty() || !r.get("telphone").matches("[\\d-]{7,}"))
			return err("3", "请填写正确的姓名、电话和地址");
		put(rec, "name", r.get("name"), "telphone", r.get("telphone"), "address", r.get("address"), "hasAddress", "0");
		return ok("地址保存成功，我们会尽快寄出奖品");
	}

	// ---------- coupons: each has a total that counts down when used, and a per-device limit

	static boolean couponValid(JSONObject c) {
		String n = now("yyyy-MM-dd HH:mm:ss");
		return s(c, "start").compareTo(n) <= 0 && s(c, "end").compareTo(n) >= 0;
	}

	static boolean couponInCity(JSONObject c, String city) {
		return s(c, "city").isEmpty() || city.isEmpty() || city.contains(s(c, "city"));
	}

	int left(JSONObject c) {
		return st.couponLeft.getOrDefault(s(c, "id"), c.optInt("total"));
	}

	/** The app counts a coupon's time left from epoch milliseconds (start, end and the timeStamp header). */
	static String ms(String t) {
		// The data's "yyyy-MM-dd HH:mm:ss" times are read in the JVM's default time zone, so the
		// epoch milliseconds sent to the app shift with the host's zone setting.
		return String.valueOf(java.time.LocalDateTime.parse(t.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	JSONObject coupons(Req r) {
		r.out.put("timeStamp", String.valueOf(millis()));
		List<JSONObject> l = map(L("coupons").stream().filter(c -> couponInCity(c, r.get("cityName"))).collect(Collectors.toList()), c -> {
			String id = s(c, "id"), im = s(c, "img");
			int used = st.couponUsed.getOrDefault(r.device() + "|" + id, 0);
			return o("couponId", id, "couponTitle", s(c, "title"), "couponStyle", s(c, "style"), "couponType", s(c, "type"), "couponBount", s(c, "limit"),
					"useBount", String.valueOf(used), "couponAmount", String.valueOf(left(c)), "couponImageNew", img(im), "couponImages", List.of(o("couponImage", img(im))),
					"couponDetailImage", img(im + "-detail"), "couponState", !couponValid(c) ? "2" : left(c) <= 0 || used >= c.optInt("limit") ? "1" : "0",
					"couponStartTime", ms(s(c, "start")), "couponEndTime", ms(s(c, "end")), "couponShareImage", img(im), "couponShareContent", s(c, "title"),
					"couponShareUrl", pageUrl("coupons", id));
		});
		return ok(l.isEmpty() ? "暂无优惠券" : "", "couponTopUrl", pageUrl("coupons", null), "couponList", l);
	}

	/** Uses a coupon in the store whose code (qrCode) was scanned or typed. */
	JSONObject useCoupon(Req r) {
		JSONObject c = find(L("coupons"), r.get("couponId")), x = find(L("stores"), r.get("qrCode"));
		String key = r.device() + "|" + r.get("couponId");
		if (c == null)
			return err("1", "优惠券不存在");
		if (x == null)
			return err("2", "无效的店铺二维码");
		if (!couponValid(c))
			return err("3", "优惠券不在有效期内");
		if (st.couponUsed.getOrDefault(key, 0) >= c.optInt("limit"))
			return err("4", "您已使用过该优惠券");
		if (left(c) <= 0)
			return err("5", "优惠券已被领完");
		st.couponLeft.put(s(c, "id"), left(c) - 1);
		st.couponUsed.merge(key, 1, Integer::sum);
		st.tickets.add(0, o("id", "t" + (++st.seq), "device", r.device(), "couponId", s(c, "id"), "couponTitle", s(c, "title"), "shopId", s(x, "id"),
				"shopName", s(x, "name"), "time", now("yyyy-MM-dd HH:mm:ss")));
		return ok("优惠券使用成功");
	}

	/** The coupons this device used (optionally of one coupon id), 10 a page. */
	JSONObject tickets(Req r) {
		List<JSONObject> mine = st.tickets.stream().filter(t -> s(t, "device").equals(r.device()) && (r.get("id").isEmpty() || s(t, "couponId").equals(r.get("id"))))
				.collect(Collectors.toList());
		return ok("", "ticketList", page(mine, r.num("page", 1), 10), "pageCount", String.valueOf((mine.size() + 9) / 10));
	}

	// ---------- content

	JSONObject news(String id) {
		List<JSONObject> l = map(L("news").stream().filter(n -> id.isEmpty() || s(n, "id").equals(id)).sorted(Comparator.comparing((JSONObject n) -> s(n, "date")).reversed())
				.collect(Collectors.toList()), n -> o("newId", s(n, "id"), "newTitle", s(n, "title"), "newsDate", s(n, "date"), "newsContent", s(n, "content"),
						"newsBigImage", img(s(n, "img")), "newsSmallImage", img(s(n, "img") + "-s"), "newsIcon", img(s(n, "img") + "-icon"), "newsShareContent", s(n, "title"),
						"newsShareIcon", img(s(n, "img") + "-icon"), "newsShareUrl", pageUrl("news", s(n, "id")), "show", false));
		return l.isEmpty() ? err("1", "该资讯不存在") : ok("", "newsList", l);
	}

	/** Events running today. */
	JSONObject events() {
		List<JSONObject> l = map(L("events").stream().filter(e -> s(e, "end").compareTo(today()) >= 0 && s(e, "start").compareTo(today()) <= 0).collect(Collectors.toList()),
				e -> o("name", s(e, "name"), "imgUrl", img(s(e, "img")), "imgWidth", s(e, "w"), "imgHeight", s(e, "h"), "webUrl", pageUrl("event", s(e, "id")), "isWXactivity", s(e, "wx")));
		return ok(l.isEmpty() ? "暂无活动" : "", "hdList", l);
	}

	JSONObject event(String id) {
		JSONObject e = find(L("events"), id);
		return e == null ? err("1", "活动不存在") : ok("", "title", s(e, "name"), "image", img(s(e, "img") + "-detail"));
	}

	JSONObject promotion() {
		JSONObject p = d.optJSONObject("promo"), size = o("img_width", s(p, "width"), "img_height", s(p, "height")), zoom = o("crop", "0", "scale", "1", "front", size, "back", size);
		return o("code", "0", "message", "", "result", o("scene7_domain", BASE.substring(0, BASE.length() - 1), "scene7_path", "promo",
				"normal_info", o("chirashi_id", s(p, "id"), "title", s(p, "title"), "start_datetime", s(p, "start"), "end_datetime", s(p, "end"), "notice", s(p, "notice"),
						"cut_size", "1", "updatetime", s(p, "start"), "zoom_data", List.of(zoom, zoom), "urls", List.of("front.png", "back.png"), "xml_urls", List.of("front.xml", "back.xml"))));
	}

	/** The image map of one side of the promotion: one area per linked product, its box "x1,y1,x2,y2" as four corners. */
	String promoMap(String name) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<map>\n" + objs(d.optJSONObject("promo").optJSONArray(name.startsWith("back") ? "back" : "front")).stream()
				.map(a -> "<area shape=\"poly\" coords=\"" + s(a, "box").replaceAll("(\\d+),(\\d+),(\\d+),(\\d+)", "$1,$2,$3,$2,$3,$4,$1,$4") + "\" href=\"javascript:go('" + pageUrl("product", s(a, "page")) + "')\"/>\n").collect(Collectors.joining()) + "</map>\n";
	}

	JSONObject handbooks(String id) {
		List<JSONObject> l = map(L("handbooks").stream().filter(h -> id.isEmpty() || s(h, "id").equals(id)).collect(Collectors.toList()), h -> o("handbookId", s(h, "id"),
				"handbookTitle", s(h, "title"), "handbookDate", s(h, "date"), "images", map(strs(h.optJSONArray("images")), x -> o("image", img(x))),
				"bigImages", map(strs(h.optJSONArray("big")), x -> o("bigImage", img(x + "-big")))));
		return l.isEmpty() ? err("1", "该指南不存在") : ok("", "handbookList", l);
	}

	JSONObject appDetails(String id) {
		JSONObject a = find(L("apps"), id);
		return a == null ? err("1", "应用不存在") : ok("", "details", o("appIcon", img(s(a, "icon")), "appName", s(a, "name"), "briefInfo", s(a, "brief"),
				"downloadUrl", BASE + "download/" + id + ".apk", "describle", s(a, "desc"), "previewImageList", map(strs(a.optJSONArray("previews")), x -> o("imageUrl", img(x)))));
	}

	// ---------- fitting models

	List<JSONObject> A(String key) {
		return objs(d.optJSONObject("adapt").optJSONArray(key));
	}

	int votes(JSONObject m) {
		return st.votes.getOrDefault(s(m, "id"), m.optInt("votes"));
	}

	/** Models having every chosen filter tag, hottest (sort 0) or newest (sort 1) first, a page at a time. */
	JSONObject models(Req r) {
		Set<String> tags = csv(r.get("filterId"));
		List<JSONObject> l = A("models").stream().filter(m -> strs(m.optJSONArray("tags")).containsAll(tags)).sorted(r.get("sort").equals("1")
				? Comparator.comparing((JSONObject m) -> s(m, "date")).reversed() : Comparator.comparingInt((JSONObject m) -> -votes(m))).collect(Collectors.toList());
		return ok("", "totalCount", String.valueOf(l.size()), "adaptList", map(page(l, r.num("pageNum", 1), Math.max(1, r.num("pageSize", 10))), m -> o("adaptId", s(m, "id"),
				"imgUrl", img(s(m, "img")), "imgWidth", "300", "imgHeight", "450", "voletNum", String.valueOf(votes(m)))));
	}

	JSONObject modelProducts(String id) {
		JSONObject m = find(A("models"), id);
		return m == null ? err("1", "搭配不存在") : ok("", "productList", map(strs(m.optJSONArray("products")), pid -> o("productId", pid, "price", num(cur(product(pid))),
				"descript", s(product(pid), "name"))));
	}

	/** One like per device and model. */
	JSONObject vote(Req r) {
		JSONObject m = find(A("models"), r.get("adaptId"));
		if (m == null)
			return err("1", "搭配不存在");
		if (!st.voted.add(r.device() + "|" + s(m, "id")))
			return err("2", "您已经赞过了");
		st.votes.put(s(m, "id"), votes(m) + 1);
		return ok("已赞", "voletNum", String.valueOf(votes(m)));
	}

	// ---------------------------------------------------------------- files

	/** A 64x64 solid PNG whose colour follows the MD5 of the image name (suffixes such as "_300x300.jpg" ignored), so names a letter apart differ. */
	static byte[] png(String name) throws IOException {
		// Every image is a 64x64 solid square whatever size its name asks for. For example,
		// "p1_300x300.jpg" and "p1.png" both reduce to "p1" and come back as the same 64x64 PNG,
		// labelled image/png even for a .jpg name.
		int c = (Integer.parseInt(md5(name.replaceAll("[._].*$", "")).substring(0, 6), 16) & 0x7F7F7F) + 0x303030;
		BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++)
			im.setRGB(i % 64, i / 64, c);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(im, "png", out);
		return out.toByteArray();
	}

	/** A download (app package or video): a line naming what it stands for. */
	static byte[] download(String name) {
		// The body is one line of text, not an installable Android package or a playable video. It
		// is served as application/vnd.android.package-archive for every name under /download/,
		// including the .mp4 addresses that videoList hands out.
		return ("Stand-in download " + name + " from the stub backend\n").getBytes(U8);
	}

	/** An HTML page for the web views, built from the data (product, news, event, coupons, promotion or guide). */
	String page(String name, String id) {
		JSONObject p = name.equals("product") ? product(id) : name.equals("news") ? find(L("news"), id) : name.equals("event") ? find(L("events"), id) : null;
		String title = name, text = "";
		if (p != null && name.equals("product")) {
			title = s(p, "name");
			text = "价格：￥" + num(cur(p)) + "　颜色：" + strs(p.optJSONArray("colors")).stream().map(this::colorName).collect(Collectors.joining("、")) + "　尺码："
					+ String.join("、", strs(p.optJSONArray("sizes")));
		} else if (p != null) {
			title = s(p, "title") + s(p, "name");
			text = s(p, "content") + s(p, "text");
		} else if (name.equals("coupons")) {
			title = "优惠券";
			text = L("coupons").stream().map(c -> s(c, "title") + "（" + s(c, "end") + "前有效）").collect(Collectors.joining("<br>"));
		} else if (name.startsWith("promo")) {
			title = s(d.optJSONObject("promo"), "title");
			text = s(d.optJSONObject("promo"), "notice");
		} else
			title = L("guides").stream().filter(g -> s(g, "page").equals(name)).map(g -> s(g, "title")).findFirst().orElse(name);
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}
}
