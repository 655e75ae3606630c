/*
 * Stand-in for the app's backend server, NOT the real one. The real service can't be had here, so
 * this small HTTP/1.1 server listens on 127.0.0.1:18080, the address that
 * every server address string in res/values/strings.xml names ("http://127.0.0.1:18080/<name>"),
 * and answers each of them with JSON computed from the request, from its data file
 * stubs/server/data.json and from the state it keeps (users, sessions, validate codes, favourites,
 * sign-ins, lottery records, coupon use, votes, searches, feedback). It also serves a solid PNG for
 * every /img/... address, small HTML pages for /page/..., the promotion maps under /promo/ and
 * downloads under /download/. Tests and the start command start it in-process with start().
 * It speaks HTTP over a plain ServerSocket rather than com.sun.net.httpserver because that server
 * rewrites response header names ("sid" -> "Sid"), and the app matches "sid" and "timeStamp" exactly.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubServer {
	public static final int PORT = 18080;
	public static final String BASE = "http://127.0.0.1:" + PORT + "/";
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
				while (true)
					try {
						Socket c = ss.accept();
						pool.execute(() -> me.serve(c));
					} catch (IOException e) {
						return;
					}
			}, "stubserver-accept").start();
			instance = me;
		} catch (BindException e) {
			// already served in this JVM (another class loader, e.g. another Robolectric sandbox)
			System.out.println("[stubserver] port " + PORT + " already served: " + e.getMessage());
		} catch (Exception e) {
			throw new IllegalStateException("stub server failed to start", e);
		}
		started = true;
	}

	static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	/** The last validate code issued for a phone number (null if none); readable across class loaders. */
	public static String validateCode(String phone) {
		return System.getProperty("stubserver.code." + phone);
	}

	/** Moves the server's clock forward by whole days (for tests of the daily sign-in); works across class loaders. */
	public static void advanceDays(int days) {
		System.setProperty("stubserver.dayOffset", String.valueOf(Long.getLong("stubserver.dayOffset", 0) + days));
	}

	/** Forgets every user, session, favourite, sign-in, coupon use and other kept state, and the day shift. */
	public static synchronized void reset() {
		System.clearProperty("stubserver.dayOffset");
		if (instance != null)
			synchronized (instance) {
				instance.st = new State();
			}
	}

	/** Feedback texts received so far (email | tel | content). */
	public static synchronized List<String> feedback() {
		return instance == null ? List.of() : new ArrayList<>(instance.st.feedback);
	}

	static JSONObject load() throws Exception {
		String p = System.getProperty("stubserver.data", "stubs/server/data.json");
		File f = new File(p).getAbsoluteFile();
		for (File d = f.getParentFile(); !f.exists() && d != null; d = d.getParentFile())
			f = new File(d, p); // also found from a sub-directory of the project
		return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
	}

	// ---------------------------------------------------------------- state

	static class User {
		String id, phone, pass, nick, gender = "", birthday = "", address = "";
		final LinkedHashSet<String> favs = new LinkedHashSet<>();
		final List<String> signs = new ArrayList<>(); // sign-in days, yyyy-MM-dd
		int cycleStart; // index in signs where the current 9-day card began
		final Set<String> gifts = new HashSet<>(); // gifts taken on the current card
		final List<JSONObject> records = new ArrayList<>();
	}

	static class State {
		final Map<String, User> users = new HashMap<>(), sessions = new HashMap<>();
		final Map<String, String> codes = new HashMap<>(), settings = new HashMap<>();
		final Map<String, Integer> couponLeft = new HashMap<>(), couponUsed = new HashMap<>(),
				votes = new HashMap<>(), searches = new HashMap<>();
		final Set<String> voted = new HashSet<>(), subscribers = new LinkedHashSet<>();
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

		String device() {
			String u = get("udid");
			return u.isEmpty() ? header("udid") : u;
		}
	}

	/** Serves one request (GET or POST with a form body) on a connection, then closes it. */
	void serve(Socket sock) {
		try (sock; OutputStream os = sock.getOutputStream()) {
			sock.setSoTimeout(30000);
			InputStream is = new BufferedInputStream(sock.getInputStream());
			String[] line = readLine(is).split(" ");
			if (line.length < 2)
				return;
			Req r = new Req();
			for (String h = readLine(is); !h.isEmpty(); h = readLine(is))
				if (h.indexOf(':') > 0)
					r.in.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.US), h.substring(h.indexOf(':') + 1).trim());
			byte[] body = is.readNBytes(parseInt(r.header("content-length")));
			int q = line[1].indexOf('?');
			form(q < 0 ? null : line[1].substring(q + 1), r.p);
			form(new String(body, StandardCharsets.UTF_8), r.p);
			String path = URLDecoder.decode(q < 0 ? line[1] : line[1].substring(0, q), StandardCharsets.UTF_8).replaceFirst("^https?://[^/]*", "");
			path = path.startsWith("/") ? path.substring(1) : path;
			int i = path.indexOf('/');
			String route = i < 0 ? path : path.substring(0, i);
			r.rest = i < 0 ? "" : path.substring(i + 1);
			try {
				answer(os, route, r);
			} catch (Exception e) {
				e.printStackTrace();
				send(os, 500, "application/json;charset=UTF-8", err("500", String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8), r.out);
			}
		} catch (Exception e) {
			System.out.println("[stubserver] " + e);
		}
	}

	void answer(OutputStream os, String route, Req r) throws Exception {
		switch (route) {
		case "img":
			send(os, 200, "image/png", png(r.rest), r.out);
			return;
		case "promo":
			if (r.rest.endsWith(".xml"))
				send(os, 200, "text/xml;charset=UTF-8", promoMap(r.rest).getBytes(StandardCharsets.UTF_8), r.out);
			else
				send(os, 200, "image/png", png(r.rest), r.out);
			return;
		case "page":
			send(os, 200, "text/html;charset=UTF-8", page(r.rest, r.get("id")).getBytes(StandardCharsets.UTF_8), r.out);
			return;
		case "download":
			send(os, 200, "application/vnd.android.package-archive", download(r.rest), r.out);
			return;
		}
		JSONObject out;
		synchronized (this) {
			out = route(route, r);
		}
		send(os, out == null ? 404 : 200, "application/json;charset=UTF-8",
				(out == null ? err("404", "unknown address " + route) : out).toString().getBytes(StandardCharsets.UTF_8), r.out);
	}

	static String readLine(InputStream is) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c = is.read(); c >= 0 && c != '\n'; c = is.read())
			if (c != '\r')
				b.write(c);
		return b.toString(StandardCharsets.UTF_8);
	}

	static void form(String s, Map<String, String> m) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int e = kv.indexOf('=');
			if (e > 0)
				m.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
		}
	}

	/** Writes a response; extra header names keep their case ("sid", "timeStamp"). */
	static void send(OutputStream os, int code, String type, byte[] body, Map<String, String> headers) throws IOException {
		StringBuilder h = new StringBuilder("HTTP/1.1 " + code + (code == 200 ? " OK" : code == 404 ? " Not Found" : " Error") + "\r\n");
		h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(body.length).append("\r\nConnection: close\r\n");
		headers.forEach((k, v) -> h.append(k).append(": ").append(v).append("\r\n"));
		os.write(h.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
		os.write(body);
		os.flush();
	}

	// ---------------------------------------------------------------- JSON helpers

	static JSONObject o(Object... kv) throws Exception {
		JSONObject j = new JSONObject();
		for (int i = 0; i < kv.length; i += 2)
			j.put((String) kv[i], kv[i + 1] instanceof Collection ? new JSONArray((Collection<?>) kv[i + 1]) : kv[i + 1]);
		return j;
	}

	static JSONObject ok(String msg, Object... kv) throws Exception {
		return o(kv).put("result", "0").put("message", msg);
	}

	static JSONObject err(String code, String msg) throws Exception {
		return o("result", code, "message", msg);
	}

	static final String LOGIN_FIRST = "10000";

	List<JSONObject> list(String key) {
		JSONArray a = d.optJSONArray(key);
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

	static JSONObject find(List<JSONObject> l, String id) {
		for (JSONObject j : l)
			if (j.optString("id").equals(id))
				return j;
		return null;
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

	static Set<String> csv(String s) {
		Set<String> set = new LinkedHashSet<>();
		for (String t : s.split(","))
			if (!t.trim().isEmpty() && !t.trim().equals("null"))
				set.add(t.trim());
		return set;
	}

	static long millis() {
		return System.currentTimeMillis() + Long.getLong("stubserver.dayOffset", 0) * 86400000L;
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis()));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis()));
	}

	// ---------------------------------------------------------------- routes

	JSONObject route(String route, Req r) throws Exception {
		switch (route) {
		// start
		case "loadingUrl": return ok("", "info", o("id", d.optJSONObject("cover").optString("id"), "logoUrl", img(d.optJSONObject("cover").optString("img"))));
		case "checkVersion": return checkVersion(r);
		case "start": return start(r);
		case "PushBindUrl": case "pushUrl": case "PushSwitchUrl": return push(route, r);
		// home
		case "getAxisNewLeft": return ok("", "blockList", blocks(list("menu")));
		case "homeCenterUrl": return homeCenter();
		case "blockSwitchUrl": return blockSwitch(r);
		case "homeRightUrl": return homeRight(r);
		case "getWeather": return weather(r);
		// products
		case "catogery": return category(null, r.get("cid"));
		case "catogeryFilterUrl": return categoryFilter(r);
		case "topic": return mall();
		case "prdLidt": return products(r, byKey(r.get("ids").isEmpty() ? r.get("id") : r.get("ids")));
		case "searchOut": return search(r);
		case "searchPrd": return hotWords();
		case "hotsearchlist": return storeHotWords(r);
		case "taobaoUrl": return item(r.get("num_iid").isEmpty() ? r.get("productId") : r.get("num_iid"));
		case "getPrdColorAndSize": return colorAndSize(r.get("productId"));
		case "getProductPrice": return price(r.get("productId"));
		case "stockQueryUrl": return stock(r);
		case "getProductByCode": return byCode(r.get("code"));
		case "addCollect": case "addFavoriteUrl": return addFav(r, r.get("productIds") + "," + r.get("productId"));
		case "collectList": return favs(r);
		case "delectCollect": return delFav(r);
		// stores
		case "citylist": return cities();
		case "citystore": return cityStores(r);
		case "nearbyshop": return nearby(r);
		case "shopdetails": return shopDetails(r.get("storeId"));
		case "shopindex": return shopIndex();
		case "storesearch": return storeSearch(r.get("keyword"));
		// account
		case "getValidateCode": return validate(r);
		case "register": return register(r);
		case "login": return login(r);
		case "thirdLogin": return thirdLogin(r);
		case "forgetPassword": return forget(r);
		case "getUserInfo": return userInfo(r);
		case "updateUserinfo": return updateUser(r);
		case "updatePassword": return updatePassword(r);
		case "updateUserTel": case "banding_phone": return updateTel(r);
		case "getSign": return getSign(r);
		case "sign": return sign(r);
		case "lotteryByGift": return lotteryByGift(r);
		case "lotteryRecord": return records(r);
		case "addLotteryRecord": case "LotteryAddress": return lotteryAddress(r);
		// coupons
		case "couponlistUrl": return coupons(r);
		case "couponcountUrl": return useCoupon(r);
		case "tickets": return tickets(r);
		// content
		case "news": return news(r.get("newId"));
		case "GetActivityListUrl": return events();
		case "activityDetailsUrl": return event(r.get("id"));
		case "videoList": return videos();
		case "promotionUrl": return promotion();
		case "guideUrl": return guides();
		case "proguide": case "userguide": return handbooks(r.get("handbookId"));
		case "application": return apps();
		case "appDetails": return appDetails(r.get("appId"));
		case "adaptIndex": return adaptIndex();
		case "adaptList": return models(r);
		case "adaptFilter": return adaptFilter();
		case "adaptDetail": return modelProducts(r.get("adaptId"));
		case "adaptVolet": return vote(r);
		// settings
		case "about": return o("result", "0", "msg", d.optString("warning"), "aboutMsg", d.optString("about") + "（版本 " + d.optJSONObject("version").optString("current") + "）");
		case "feedbackUrl": return feedback(r);
		case "subscriptionUrl": return subscribe(r.get("email"));
		default: return null;
		}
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

	static int parseInt(String s) {
		try {
			return Integer.parseInt(s.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	JSONObject checkVersion(Req r) throws Exception {
		JSONObject v = d.optJSONObject("version");
		String client = r.get("clientVersion"), cur = v.optString("current");
		boolean need = !client.isEmpty() && cmpVersion(client, cur) < 0;
		boolean force = need && cmpVersion(client, v.optString("minimum")) < 0;
		return ok("", "updateInfo", o("isNeedUpdate", need ? "1" : "0", "updateType", force ? "1" : "0", "currentVersion", cur,
				"updateURL", BASE + "download/app-" + cur + ".apk", "updateMessage", need ? v.optString("message") : "已是最新版本"));
	}

	JSONObject start(Req r) throws Exception {
		JSONObject city = cityByName(r.get("cityName"));
		List<JSONObject> ids = new ArrayList<>(), shops = new ArrayList<>(), coupons = new ArrayList<>(), news = new ArrayList<>();
		for (JSONObject s : list("stores")) {
			ids.add(o("id", s.optString("id")));
			if (city == null || s.optString("city").equals(city.optString("id")))
				shops.add(o("id", s.optString("id")));
		}
		for (JSONObject c : list("coupons"))
			if (couponValid(c) && couponInCity(c, r.get("cityName")))
				coupons.add(o("id", c.optString("id")));
		for (JSONObject n : list("news"))
			news.add(o("id", n.optString("id")));
		boolean low = parseInt(r.header("osversition").split("\\.")[0]) < 4 && !r.header("osversition").isEmpty();
		return ok(low ? "您的系统版本过低，部分功能可能无法使用" : "", "storePageIDs", ids, "shopPageIDs", shops, "couponPageIDs", coupons,
				"newPageIDs", news, "redEnvelope", coupons.isEmpty() ? "0" : "1", "hasHandbook", list("handbooks").isEmpty() ? "0" : "1",
				"isLowOs", low ? "1" : "0");
	}

	JSONObject push(String route, Req r) throws Exception {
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

	JSONObject feedback(Req r) throws Exception {
		if (r.get("content").isEmpty())
			return err("1", "请输入反馈内容");
		st.feedback.add(r.get("email") + " | " + r.get("tel") + " | " + r.get("content"));
		return ok("感谢您的反馈，我们会尽快处理");
	}

	JSONObject subscribe(String email) throws Exception {
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return err("1", "请输入正确的邮箱地址");
		if (!st.subscribers.add(email.toLowerCase()))
			return err("2", "该邮箱已订阅");
		return ok("订阅成功");
	}

	// ---------- home

	/** Menu or block entries as BlockItemBean objects. */
	List<JSONObject> blocks(List<JSONObject> items) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject b : items)
			l.add(o("itemId", b.optString("id"), "title", b.optString("title"), "type", b.optString("type"), "appId", b.optString("appId"),
					"content", b.optString("content"), "imgUrl", img("menu-" + b.optString("id")), "smallUrl", img("menu-" + b.optString("id") + "-s"),
					"imgWidth", "240", "imgHeight", "120", "updateTime", latest(b.optString("type"))));
		return l;
	}

	/** Date of the newest item behind a menu type (news, coupons, events), "" for the others. */
	String latest(String type) {
		String key = type.equals("3") ? "news" : type.equals("6") ? "coupons" : type.equals("30") ? "events" : null;
		String max = "";
		for (JSONObject j : key == null ? List.<JSONObject>of() : list(key)) {
			String t = j.optString(key.equals("news") ? "date" : "start");
			if (t.compareTo(max) > 0)
				max = t;
		}
		return max;
	}

	JSONObject banner(String title, String type, String content, String image) throws Exception {
		return o("showType", "0", "images", List.of(o("path", img(image), "target", List.of(o("type", type, "title", title, "content", content, "appId", "")))));
	}

	JSONObject homeCenter() throws Exception {
		List<JSONObject> top = new ArrayList<>(), center = new ArrayList<>(), hot = new ArrayList<>();
		for (JSONObject b : list("banners"))
			top.add(banner(b.optString("title"), b.optString("type"), b.optString("content"), b.optString("img")));
		for (JSONObject p : list("products"))
			if (p.has("sale") && center.size() < 2)
				center.add(banner(p.optString("name"), "1", p.optString("id"), p.optString("id")));
		for (String t : new String[] { "3", "6", "30" }) {
			String l = latest(t);
			hot.add(o("state", !l.isEmpty() && l.compareTo(LocalDate.parse(today()).minusDays(30).toString()) >= 0 ? "1" : "0", "updateTime", l));
		}
		hot.add(o("state", "0", "updateTime", ""));
		return ok("", "dressingRoomUrl", pageUrl("fitting", null), "blockList", blocks(list("blocks")), "promoPageMessage", promoMessage(),
				"hotstate", hot, "topicList", top, "centerBanner", center);
	}

	JSONObject promoMessage() throws Exception {
		JSONObject p = d.optJSONObject("promo");
		String t = p.optString("title");
		return o("promotionId", p.optString("id"), "title", t, "promoWapUrlFront", pageUrl("promo-front", null), "promoWapUrlBack", pageUrl("promo-back", null),
				"promoShareImage", BASE + "promo/front.png", "promoShareContent", t, "promoShareUrl", pageUrl("promo-front", null),
				"promoBackShareImage", BASE + "promo/back.png", "promoBackShareContent", t, "promoBackShareUrl", pageUrl("promo-back", null));
	}

	JSONObject blockSwitch(Req r) throws Exception {
		if (find(list("blocks"), r.get("blockId")) == null)
			return err("1", "模块不存在");
		st.settings.put(r.device() + "|block|" + r.get("blockId"), r.get("state"));
		return ok("设置成功");
	}

	// ---------- geography

	static boolean located(double lat, double lon) {
		return Math.abs(lat) > 0.001 && Math.abs(lon) > 0.001 && Math.abs(lat) <= 90 && Math.abs(lon) <= 180;
	}

	static double km(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	double km(JSONObject store, Req r) {
		return km(r.dbl("latitude") + r.dbl("lat"), r.dbl("longitude") + r.dbl("lon"), store.optDouble("lat"), store.optDouble("lon"));
	}

	boolean located(Req r) {
		return located(r.dbl("latitude") + r.dbl("lat"), r.dbl("longitude") + r.dbl("lon"));
	}

	/** Stores matching a filter, nearest first when the request has a position. */
	List<JSONObject> stores(Req r, Predicate<JSONObject> f) {
		List<JSONObject> l = list("stores").stream().filter(f).collect(Collectors.toList());
		if (located(r))
			l.sort(Comparator.comparingDouble(s -> km(s, r)));
		return l;
	}

	JSONObject city(String id) {
		return find(list("cities"), id);
	}

	JSONObject cityByName(String name) {
		for (JSONObject c : list("cities"))
			if (!name.isEmpty() && (name.contains(c.optString("name")) || c.optString("id").equals(name)))
				return c;
		return null;
	}

	/** The city named in the request, else the city of the nearest store, else null. */
	JSONObject requestCity(Req r) {
		JSONObject c = cityByName(r.get("cityName"));
		if (c == null && located(r))
			c = city(stores(r, s -> true).get(0).optString("city"));
		return c;
	}

	String distText(JSONObject s, Req r) {
		if (!located(r))
			return "";
		double k = km(s, r);
		return k < 1 ? Math.round(k * 1000) + "m" : String.format(Locale.US, "%.1fkm", k);
	}

	JSONObject nearest(JSONObject s, Req r) throws Exception {
		return o("storeId", s.optString("id"), "storeName", s.optString("name"), "distance", distText(s, r), "longitude", String.valueOf(s.optDouble("lon")),
				"latitude", String.valueOf(s.optDouble("lat")), "storeTag", s.optString("tag"));
	}

	List<JSONObject> nearestList(List<JSONObject> stores, Req r, int max) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject s : stores)
			if (max <= 0 || l.size() < max)
				l.add(nearest(s, r));
		return l;
	}

	JSONObject homeRight(Req r) throws Exception {
		JSONObject c = requestCity(r);
		String kw = r.get("keyword"), hot = r.get("isHotShop");
		List<JSONObject> l = stores(r, s -> (c == null || s.optString("city").equals(c.optString("id")))
				&& (kw.isEmpty() || (s.optString("name") + s.optString("addr")).contains(kw))
				&& (!hot.equals("1") && !hot.equals("true") || s.optString("tag").equals("hot")));
		List<JSONObject> bottom = new ArrayList<>();
		for (JSONObject t : list("topics"))
			bottom.add(banner(t.optString("title"), t.optString("type"), t.optString("content"), t.optString("img")));
		return ok(l.isEmpty() ? "没有找到符合条件的店铺" : "", "cityId", c == null ? "" : c.optString("id"), "cityName", c == null ? "" : c.optString("name"),
				"nearestStoreList", nearestList(l, r, r.num("num", 0)), "bottomBanner", bottom);
	}

	JSONObject weather(Req r) throws Exception {
		if (!located(r))
			return err("1", "无法获取当前位置");
		JSONArray w = requestCity(r).optJSONArray("weather");
		return o("result", "0", "message", "", "conditions", w.optInt(LocalDate.parse(today()).getDayOfYear() % w.length()));
	}

	JSONObject cities() throws Exception {
		List<JSONObject> all = new ArrayList<>(), hot = new ArrayList<>();
		for (JSONObject c : list("cities")) {
			JSONObject j = o("cityId", c.optString("id"), "cityName", c.optString("name"));
			all.add(j);
			if (c.optBoolean("hot"))
				hot.add(j);
		}
		return ok("", "cityList", all, "hotCity", hot);
	}

	JSONObject cityStores(Req r) throws Exception {
		Set<String> ids = csv(r.get("shopIds"));
		String city = r.get("cityId");
		List<JSONObject> l = stores(r, s -> ids.isEmpty() ? s.optString("city").equals(city) : ids.contains(s.optString("id")));
		return l.isEmpty() ? err("1", "该城市暂无店铺") : ok("", "nearestStoreList", nearestList(l, r, 0));
	}

	JSONObject nearby(Req r) throws Exception {
		if (!located(r))
			return err("1", "无法获取当前位置，请选择城市查看店铺");
		List<JSONObject> l = stores(r, s -> true);
		JSONObject c = city(l.get(0).optString("city"));
		return ok("", "cityId", c.optString("id"), "cityName", c.optString("name"), "nearestStoreList", nearestList(l, r, r.num("num", 0)));
	}

	JSONObject shopDetails(String id) throws Exception {
		JSONObject s = find(list("stores"), id);
		if (s == null)
			return err("1", "店铺不存在");
		String lat = String.valueOf(s.optDouble("lat"));
		return ok("", "storeInfo", o("storeId", id, "storeName", s.optString("name"), "address", s.optString("addr"), "latitute", lat, "latidute", lat,
				"longitude", String.valueOf(s.optDouble("lon")), "tel", s.optString("tel"), "storeTag", s.optString("tag"),
				"storeImage", img("store-" + id), "workTime", s.optString("hours"), "saleMessage", s.optString("sale")));
	}

	JSONObject storeSearch(String kw) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject s : list("stores"))
			if (!kw.isEmpty() && (s.optString("name") + s.optString("addr") + city(s.optString("city")).optString("name")).contains(kw))
				l.add(o("storeId", s.optString("id"), "storeName", s.optString("name"), "storeTag", s.optString("tag")));
		return l.isEmpty() ? err("1", "没有找到相关店铺") : ok("", "storeList", l);
	}

	JSONObject storeHotWords(Req r) throws Exception {
		JSONObject c = requestCity(r);
		if (c == null)
			c = list("cities").get(0);
		String id = c.optString("id");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject s : stores(r, s -> s.optString("city").equals(id)))
			l.add(o("storeId", s.optString("id"), "storeName", s.optString("name"), "storeTag", s.optString("tag")));
		return ok("", "cityName", c.optString("name"), "keywords", l);
	}

	JSONObject shopIndex() throws Exception {
		JSONObject best = list("products").stream().max(Comparator.comparingInt(p -> p.optInt("hot"))).get();
		JSONObject home = homeCenter();
		return ok("", "popupMessage", "0", "topicList", mall().get("topicList"), "hotstate", home.get("hotstate"), "promoPageMessage", promoMessage(),
				"recommendedMessage", o("title", best.optString("name"), "type", "1", "itemId", best.optString("id")));
	}

	// ---------- products

	JSONObject product(String id) {
		return find(list("products"), id);
	}

	/** The top category and, if any, the sub-category of a category id. */
	JSONObject[] categoryOf(String cid) {
		for (JSONObject top : list("categories")) {
			if (top.optString("cid").equals(cid))
				return new JSONObject[] { top, null };
			for (int i = 0; i < top.optJSONArray("subs").length(); i++)
				if (top.optJSONArray("subs").optJSONObject(i).optString("cid").equals(cid))
					return new JSONObject[] { top, top.optJSONArray("subs").optJSONObject(i) };
		}
		return null;
	}

	boolean inCategory(JSONObject p, String cid) {
		JSONObject[] c = categoryOf(p.optString("cid"));
		return p.optString("cid").equals(cid) || c != null && c[0].optString("cid").equals(cid);
	}

	static double cur(JSONObject p) {
		return p.has("sale") ? p.optDouble("sale") : p.optDouble("price");
	}

	String colorName(String id) {
		return d.optJSONObject("colors").optString(id, id);
	}

	/** Products named by a key: a category id, "new", "sale", "hot", or comma-separated product ids. */
	List<JSONObject> byKey(String key) {
		List<JSONObject> all = list("products");
		if (key.isEmpty())
			return all;
		if (categoryOf(key) != null)
			return all.stream().filter(p -> inCategory(p, key)).collect(Collectors.toList());
		if (key.equals("new"))
			return all.stream().sorted(Comparator.comparing((JSONObject p) -> p.optString("date")).reversed()).limit(6).collect(Collectors.toList());
		if (key.equals("sale"))
			return all.stream().filter(p -> p.has("sale")).collect(Collectors.toList());
		if (key.equals("hot"))
			return all.stream().sorted(Comparator.comparingInt((JSONObject p) -> -p.optInt("hot"))).limit(6).collect(Collectors.toList());
		Set<String> ids = csv(key);
		return all.stream().filter(p -> ids.contains(p.optString("id"))).collect(Collectors.toList());
	}

	boolean matches(JSONObject p, String word) {
		JSONObject[] c = categoryOf(p.optString("cid"));
		String text = (p.optString("name") + " " + p.optString("season") + " " + (c == null ? "" : c[0].optString("name") + (c[1] == null ? "" : c[1].optString("name")))).toLowerCase();
		for (String w : word.toLowerCase().split("\\s+"))
			if (!text.contains(w))
				return false;
		return true;
	}

	/** Filters (cids, price range, colours, sizes, seasons), sorts and pages products into a PrdList. */
	JSONObject products(Req r, List<JSONObject> base) throws Exception {
		Set<String> cids = csv(r.get("cids")), sizes = csv(r.get("sizeNames")), colors = csv(r.get("colorNames")), seasons = csv(r.get("seasonNames"));
		String[] range = r.get("pricelimite").split("-", -1);
		double lo = range.length == 2 && !range[0].trim().isEmpty() ? Double.parseDouble(range[0].trim()) : 0;
		double hi = range.length == 2 && !range[1].trim().isEmpty() ? Double.parseDouble(range[1].trim()) : Double.MAX_VALUE;
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject p : base) {
			List<String> cn = strs(p.optJSONArray("colors")).stream().map(this::colorName).collect(Collectors.toList());
			if ((cids.isEmpty() || cids.stream().anyMatch(c -> inCategory(p, c))) && cur(p) >= lo && cur(p) <= hi
					&& (sizes.isEmpty() || !Collections.disjoint(sizes, strs(p.optJSONArray("sizes"))))
					&& (colors.isEmpty() || !Collections.disjoint(colors, cn) || !Collections.disjoint(colors, strs(p.optJSONArray("colors"))))
					&& (seasons.isEmpty() || seasons.contains(p.optString("season"))))
				l.add(p);
		}
		switch (r.get("sort")) {
		case "1": l.sort(Comparator.comparing((JSONObject p) -> p.optString("date")).reversed()); break;
		case "2": l.sort(Comparator.comparingDouble(StubServer::cur)); break;
		case "3": l.sort(Comparator.comparingDouble((JSONObject p) -> -cur(p))); break;
		default: l.sort(Comparator.comparingInt((JSONObject p) -> -p.optInt("hot")));
		}
		int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNo", 1));
		List<JSONObject> out = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++)
			out.add(o("num_iid", l.get(i).optString("id"), "title", l.get(i).optString("name"), "price", num(cur(l.get(i))), "img_list", img(l.get(i).optString("id"))));
		return ok(l.isEmpty() ? "没有找到相关商品" : "", "totalCount", String.valueOf(l.size()), "pageCount", String.valueOf((l.size() + size - 1) / size), "product", out);
	}

	JSONObject search(Req r) throws Exception {
		String name = r.get("name");
		List<JSONObject> l = list("products").stream().filter(p -> name.isEmpty() || matches(p, name)).collect(Collectors.toList());
		if (!name.isEmpty() && !l.isEmpty() && r.num("pageNo", 1) == 1)
			st.searches.merge(name, 1, Integer::sum);
		return products(r, l);
	}

	/** Hot product words: the data's words and the words users searched (with results), most searched first. */
	JSONObject hotWords() throws Exception {
		List<String> words = new ArrayList<>(strs(d.optJSONArray("hotwords")));
		for (String w : st.searches.keySet())
			if (!words.contains(w))
				words.add(w);
		List<String> sorted = new ArrayList<>(words);
		sorted.sort(Comparator.comparingInt((String w) -> -st.searches.getOrDefault(w, 0)).thenComparingInt(words::indexOf));
		List<JSONObject> l = new ArrayList<>();
		for (String w : sorted.subList(0, Math.min(10, sorted.size())))
			l.add(o("keyword", w));
		return ok("", "keywords", l);
	}

	JSONObject sub(String cid, String parent, String name) throws Exception {
		return o("cid", cid, "parent_cid", parent, "name", name, "subCategory", new JSONArray());
	}

	/** The category tree (limited to categories holding the given products, if any) and the size/colour/season choices. */
	JSONObject category(List<JSONObject> prods, String cid) throws Exception {
		List<JSONObject> ps = prods == null ? list("products") : prods, tops = new ArrayList<>();
		JSONObject[] only = cid.isEmpty() ? null : categoryOf(cid);
		for (JSONObject top : list("categories")) {
			if (only != null && !only[0].optString("cid").equals(top.optString("cid")))
				continue;
			List<JSONObject> subs = new ArrayList<>();
			for (int i = 0; i < top.optJSONArray("subs").length(); i++) {
				JSONObject s = top.optJSONArray("subs").optJSONObject(i);
				if (prods == null || ps.stream().anyMatch(p -> p.optString("cid").equals(s.optString("cid"))))
					subs.add(sub(s.optString("cid"), top.optString("cid"), s.optString("name")));
			}
			if (!subs.isEmpty() || prods == null)
				tops.add(o("cid", top.optString("cid"), "name", top.optString("name"), "cat_id", top.optString("cid"), "cat_name", top.optString("name"),
						"cat_parentId", "0", "subCategory", subs));
		}
		Set<String> sizes = new LinkedHashSet<>(), colors = new LinkedHashSet<>(), seasons = new LinkedHashSet<>();
		for (JSONObject p : ps) {
			sizes.addAll(strs(p.optJSONArray("sizes")));
			colors.addAll(strs(p.optJSONArray("colors")));
			seasons.add(p.optString("season"));
		}
		List<JSONObject> sz = new ArrayList<>(), co = new ArrayList<>(), se = new ArrayList<>();
		for (String s : sizes)
			sz.add(sub(s, "size", s));
		for (String c : colors)
			co.add(sub(c, "color", colorName(c)));
		for (String s : seasons)
			se.add(sub(s, "season", s));
		return ok(tops.isEmpty() ? "没有相关分类" : "", "categoryData", tops, "otherCategoryData",
				List.of(o("cid", "size", "name", "尺码", "subCategory", sz), o("cid", "color", "name", "颜色", "subCategory", co), o("cid", "season", "name", "季节", "subCategory", se)));
	}

	JSONObject categoryFilter(Req r) throws Exception {
		List<JSONObject> l = byKey(r.get("topicIds"));
		String kw = r.get("keyword"), cls = r.get("classifyId");
		l = l.stream().filter(p -> (kw.isEmpty() || matches(p, kw)) && (cls.isEmpty() || inCategory(p, cls))).collect(Collectors.toList());
		return category(l, "");
	}

	JSONObject mall() throws Exception {
		List<JSONObject> topics = new ArrayList<>();
		for (JSONObject t : list("topics"))
			topics.add(o("type", t.optString("type"), "title", t.optString("title"), "itemContent", t.optString("content"), "imgUrl", img(t.optString("img"))));
		List<JSONObject> blocks = new ArrayList<>();
		for (String[] b : new String[][] { { "new", "新品上架" }, { "sale", "特价商品" } })
			blocks.add(o("itemId", "mall-" + b[0], "title", b[1], "type", "0", "content", b[0], "imgUrl", img("mall-" + b[0]), "imgWidth", "300", "imgHeight", "150"));
		return ok("", "topicList", topics, "blockList", blocks);
	}

	static String sku(JSONObject p, String color, String size) {
		return p.optString("id") + "-" + color + "-" + size;
	}

	/** Stock of one size of one colour of a product in a store. */
	static int stockOf(JSONObject store, JSONObject p, int color, int size) {
		String s = store.optJSONObject("stock").optString(p.optString("id"));
		String[] cs = s.isEmpty() ? new String[0] : s.split(";");
		String[] q = color < cs.length ? cs[color].split(",") : new String[0];
		return size < q.length ? Integer.parseInt(q[size].trim()) : 0;
	}

	int totalStock(JSONObject p, int color, int size) {
		return list("stores").stream().mapToInt(s -> stockOf(s, p, color, size)).sum();
	}

	/** The product detail in the shop-API form that ProductDetailsParser reads. */
	JSONObject item(String id) throws Exception {
		JSONObject p = product(id);
		if (p == null)
			return o("ErrorResponse", o("ErrCode", "41", "Message", "该商品不存在或已下架"));
		List<String> colors = strs(p.optJSONArray("colors")), sizes = strs(p.optJSONArray("sizes"));
		List<JSONObject> imgs = new ArrayList<>(), skus = new ArrayList<>();
		StringBuilder alias = new StringBuilder();
		for (int c = 0; c < colors.size(); c++) {
			imgs.add(o("id", String.valueOf(c + 1), "Position", String.valueOf(c), "Url", img(id + "-" + colors.get(c))));
			alias.append("1627207:").append(colors.get(c)).append(':').append(colorName(colors.get(c))).append(';');
			for (int s = 0; s < sizes.size(); s++)
				skus.add(o("properties", "1627207:" + colors.get(c) + ";20509:" + sizes.get(s),
						"properties_name", "1627207:" + colors.get(c) + ":颜色:" + colorName(colors.get(c)) + ";20509:" + sizes.get(s) + ":尺码:" + sizes.get(s),
						"quantity", String.valueOf(totalStock(p, c, s)), "sku_id", sku(p, colors.get(c), sizes.get(s))));
		}
		for (String s : sizes)
			alias.append("20509:").append(s).append(':').append(s).append(';');
		return o("StoreItemGetResponse", o("DetailUrl", pageUrl("product", id), "Price", num(cur(p)), "Title", p.optString("name"), "ItemImgs", imgs,
				"property_alias", alias.toString(), "skus", o("sku", skus)));
	}

	JSONObject colorAndSize(String id) throws Exception {
		JSONObject p = product(id);
		if (p == null)
			return err("1", "无此商品信息");
		List<JSONObject> l = new ArrayList<>();
		for (String c : strs(p.optJSONArray("colors"))) {
			List<JSONObject> sizes = new ArrayList<>();
			for (String s : strs(p.optJSONArray("sizes")))
				sizes.add(o("sku", sku(p, c, s), "sizeName", s));
			l.add(o("colorId", c, "colorName", colorName(c), "sizeList", sizes));
		}
		return ok("", "skuList", l);
	}

	JSONObject price(String id) throws Exception {
		JSONObject p = product(id);
		return p == null ? err("1", "无此商品信息") : ok("", "productPrice", "￥" + num(cur(p)));
	}

	JSONObject stock(Req r) throws Exception {
		JSONObject p = product(r.get("productId"));
		String[] k = r.get("sku").split("-");
		int c = p == null || k.length != 3 ? -1 : strs(p.optJSONArray("colors")).indexOf(k[1]);
		int s = c < 0 ? -1 : strs(p.optJSONArray("sizes")).indexOf(k[2]);
		if (s < 0 || !k[0].equals(p.optString("id")))
			return err("1", "无此商品信息");
		JSONObject city = requestCity(r);
		List<JSONObject> shops = new ArrayList<>();
		for (JSONObject store : stores(r, x -> city == null || x.optString("city").equals(city.optString("id")))) {
			int q = stockOf(store, p, c, s);
			shops.add(o("shopId", store.optString("id"), "shopName", store.optString("name"), "telphone", store.optString("tel"),
					"stockState", q == 0 ? "无货" : q <= 3 ? "紧张（" + q + "件）" : "充足（" + q + "件）", "stockStateCode", q == 0 ? "2" : q <= 3 ? "1" : "0",
					"distance", located(r) ? String.format(Locale.US, "%.1f", km(store, r)) : "", "type", located(r) ? "1" : "0"));
		}
		return ok("", "price", num(cur(p)), "priceState", p.has("sale") ? "特价" : "", "shopList", shops);
	}

	JSONObject byCode(String code) throws Exception {
		for (JSONObject p : list("products"))
			if (!code.isEmpty() && (p.optString("code").equals(code) || p.optString("id").equals(code)))
				return ok("", "productId", p.optString("id"), "productName", p.optString("name"), "productPrice", num(cur(p)));
		return err("1", "没有找到该条码对应的商品");
	}

	// ---------- users

	User user(Req r) {
		return st.sessions.get(r.header("sid"));
	}

	JSONObject userInfo(User u) throws Exception {
		return o("nickName", u.nick, "birthday", u.birthday, "gender", u.gender, "address", u.address, "phone", u.phone);
	}

	JSONObject loggedIn(User u, String msg) throws Exception {
		return ok(msg, "userInfo", userInfo(u), "collectNum", String.valueOf(u.favs.size()));
	}

	static JSONObject loginFirst() throws Exception {
		return err(LOGIN_FIRST, "登录已失效，请重新登录");
	}

	String session(User u) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		st.sessions.put(sid, u);
		return sid;
	}

	boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(st.codes.get(phone));
	}

	JSONObject validate(Req r) throws Exception {
		String phone = r.get("phoneNum"), type = r.get("type");
		if (!phone.matches("1\\d{10}"))
			return err("1", "请输入正确的手机号码");
		boolean known = st.users.containsKey(phone);
		if ((type.equals("1") || type.equals("2")) && !known)
			return err("2", "该手机号尚未注册");
		if (!type.equals("1") && !type.equals("2") && known)
			return err("3", type.equals("0") ? "该手机号已注册" : "该手机号已被绑定");
		String code = String.format("%06d", new Random().nextInt(1000000));
		st.codes.put(phone, code);
		System.setProperty("stubserver.code." + phone, code);
		System.out.println("[stubserver] validate code for " + phone + ": " + code);
		return ok("验证码已发送，请注意查收", "code", code);
	}

	JSONObject register(Req r) throws Exception {
		String phone = r.get("userName");
		if (st.users.containsKey(phone))
			return err("3", "该手机号已注册");
		if (!codeOk(phone, r.get("validateCode")))
			return err("4", "验证码错误");
		if (r.get("password").isEmpty())
			return err("5", "请输入密码");
		User u = new User();
		u.id = u.phone = phone;
		u.pass = r.get("password");
		u.nick = "用户" + phone.substring(phone.length() - 4);
		st.users.put(phone, u);
		st.codes.remove(phone);
		return loggedIn(u, "注册成功");
	}

	JSONObject login(Req r) throws Exception {
		User u = st.users.get(r.get("userName"));
		if (u == null)
			return err("1", "该用户不存在");
		if (!u.pass.equals(r.get("password")))
			return err("2", "密码错误");
		r.out.put("sid", session(u));
		return loggedIn(u, "登录成功");
	}

	JSONObject thirdLogin(Req r) throws Exception {
		if (r.get("key").isEmpty())
			return err("1", "授权失败");
		String id = r.get("source") + ":" + r.get("key");
		User u = st.users.get(id);
		if (u == null) {
			u = new User();
			u.id = id;
			u.phone = r.get("phone");
			u.pass = "";
			u.nick = r.get("nickName");
			st.users.put(id, u);
		}
		r.out.put("sid", session(u));
		return loggedIn(u, "登录成功");
	}

	JSONObject forget(Req r) throws Exception {
		User u = st.users.get(r.get("userName"));
		if (u == null)
			return err("2", "该手机号尚未注册");
		if (!codeOk(u.phone, r.get("validateCode")))
			return err("4", "验证码错误");
		u.pass = r.get("password");
		st.codes.remove(u.phone);
		return ok("密码已重置，请重新登录");
	}

	JSONObject userInfo(Req r) throws Exception {
		User u = user(r);
		return u == null ? loginFirst() : loggedIn(u, "");
	}

	JSONObject updateUser(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		if (r.p.containsKey("nickName") && r.get("nickName").isEmpty())
			return err("1", "昵称不能为空");
		if (r.p.containsKey("nickName")) u.nick = r.get("nickName");
		if (r.p.containsKey("gender")) u.gender = r.get("gender");
		if (r.p.containsKey("birthday")) u.birthday = r.get("birthday");
		if (r.p.containsKey("address")) u.address = r.get("address");
		return loggedIn(u, "修改成功");
	}

	JSONObject updatePassword(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			u = st.users.get(r.get("userName"));
		if (u == null)
			return loginFirst();
		if (!u.pass.equals(r.get("oldPassword")))
			return err("2", "原密码错误");
		u.pass = r.get("password");
		return ok("密码修改成功");
	}

	JSONObject updateTel(Req r) throws Exception {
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

	// ---------- favourites

	JSONObject addFav(Req r, String ids) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		Set<String> set = csv(ids);
		if (set.isEmpty() || set.stream().anyMatch(id -> product(id) == null))
			return err("1", "商品不存在");
		u.favs.addAll(set);
		return ok("收藏成功！", "collectNum", String.valueOf(u.favs.size()));
	}

	JSONObject favs(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		List<JSONObject> l = new ArrayList<>();
		for (String id : u.favs) {
			JSONObject p = product(id);
			l.add(o("productId", id, "productName", p.optString("name"), "productPrice", num(cur(p)), "productUrl", img(id)));
		}
		return ok("", "list", l);
	}

	JSONObject delFav(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		Set<String> ids = csv(r.get("productId") + "," + r.get("productIds"));
		if (!u.favs.removeAll(ids))
			return err("1", "收藏中没有该商品");
		return ok("删除成功", "collectNum", String.valueOf(u.favs.size()));
	}

	// ---------- sign-in and lottery (a card of 9 sign-ins; gifts sit at positions on the card)

	List<String> card(User u) {
		return u.signs.subList(u.cycleStart, u.signs.size());
	}

	void newCard(User u) {
		u.cycleStart = u.signs.size();
		u.gifts.clear();
	}

	JSONObject getSign(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		int every = d.optInt("lotteryEvery", 2);
		List<JSONObject> signs = new ArrayList<>(), gifts = new ArrayList<>();
		for (int i = 0; i < card(u).size(); i++)
			signs.add(o("signId", u.id + "-" + (u.cycleStart + i), "isLottery", (i + 1) % every == 0 ? "0" : "1"));
		for (JSONObject g : list("gifts"))
			if (!u.gifts.contains(g.optString("id")))
				gifts.add(o("giftId", g.optString("id"), "position", String.valueOf(g.optInt("pos")), "icon", img(g.optString("img"))));
		boolean signed = !u.signs.isEmpty() && u.signs.get(u.signs.size() - 1).equals(today());
		return ok("", "isSign", signed ? "0" : "1", "signList", signs, "giftList", gifts);
	}

	JSONObject sign(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		if (!u.signs.isEmpty() && u.signs.get(u.signs.size() - 1).equals(today()))
			return err("1", "今天已经签到过了，明天再来吧");
		if (card(u).size() >= 9)
			newCard(u);
		u.signs.add(today());
		boolean lottery = card(u).size() % d.optInt("lotteryEvery", 2) == 0;
		return ok(lottery ? "签到成功，获得一次抽奖机会" : "签到成功", "hasLottery", lottery ? "0" : "1");
	}

	JSONObject lotteryByGift(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		JSONObject g = find(list("gifts"), r.get("giftId"));
		if (g == null)
			return err("1", "礼物不存在");
		if (u.gifts.contains(g.optString("id")))
			return err("2", "该礼物已经领取过了");
		if (card(u).size() < g.optInt("pos"))
			return err("3", "再签到" + (g.optInt("pos") - card(u).size()) + "次就能获得礼物盒");
		u.gifts.add(g.optString("id"));
		String url = g.has("page") ? pageUrl(g.optString("page"), null) : "";
		u.records.add(0, o("id", "r" + (++st.seq), "time", String.valueOf(millis() / 1000), "giftName", g.optString("name"),
				"giftType", g.optString("type"), "giftUrl", url, "hasAddress", "1", "state", "0", "name", "", "address", "", "telphone", ""));
		if (list("gifts").stream().allMatch(x -> x.optInt("pos") <= g.optInt("pos")))
			newCard(u); // the last gift of the card was taken
		return ok("恭喜你获得" + g.optString("name"), "lotteryType", g.optString("type"), "giftName", g.optString("name"), "url", url);
	}

	/** Physical gifts left without an address for 7 days expire (state "2"). */
	void expire(JSONObject rec) throws Exception {
		if (rec.optString("giftType").equals("0") && rec.optString("hasAddress").equals("1")
				&& millis() / 1000 - Long.parseLong(rec.optString("time")) > 7 * 86400)
			rec.put("state", "2");
	}

	JSONObject records(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		for (JSONObject rec : u.records)
			expire(rec);
		return ok("", "list", u.records);
	}

	JSONObject lotteryAddress(Req r) throws Exception {
		User u = user(r);
		if (u == null)
			return loginFirst();
		JSONObject rec = find(u.records, r.get("lotteryId"));
		if (rec == null)
			return err("1", "中奖记录不存在");
		expire(rec);
		if (rec.optString("state").equals("2"))
			return err("2", "奖品已过期");
		if (r.get("name").isEmpty() || r.get("address").isEmpty() || !r.get("telphone").matches("[\\d-]{7,}"))
			return err("3", "请填写正确的姓名、电话和地址");
		rec.put("name", r.get("name")).put("telphone", r.get("telphone")).put("address", r.get("address")).put("hasAddress", "0");
		return ok("地址保存成功，我们会尽快寄出奖品");
	}

	// ---------- coupons (each has a total that counts down when used, and a per-device limit)

	static boolean couponValid(JSONObject c) {
		String n = now();
		return c.optString("start").compareTo(n) <= 0 && c.optString("end").compareTo(n) >= 0;
	}

	boolean couponInCity(JSONObject c, String city) {
		return c.optString("city").isEmpty() || city.isEmpty() || city.contains(c.optString("city"));
	}

	int left(JSONObject c) {
		return st.couponLeft.getOrDefault(c.optString("id"), c.optInt("total"));
	}

	JSONObject coupons(Req r) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : list("coupons")) {
			if (!couponInCity(c, r.get("cityName")))
				continue;
			String id = c.optString("id");
			int used = st.couponUsed.getOrDefault(r.device() + "|" + id, 0);
			String state = !couponValid(c) ? "2" : left(c) <= 0 || used >= c.optInt("limit") ? "1" : "0";
			l.add(o("couponId", id, "couponTitle", c.optString("title"), "couponStyle", c.optString("style"), "couponType", c.optString("type"),
					"couponBount", String.valueOf(c.optInt("limit")), "useBount", String.valueOf(used), "couponAmount", String.valueOf(left(c)),
					"couponImageNew", img(c.optString("img")), "couponImages", List.of(o("couponImage", img(c.optString("img")))),
					"couponDetailImage", img(c.optString("img") + "-detail"), "couponState", state, "couponStartTime", c.optString("start"),
					"couponEndTime", c.optString("end"), "couponShareImage", img(c.optString("img")), "couponShareContent", c.optString("title"),
					"couponShareUrl", pageUrl("coupons", id)));
		}
		r.out.put("timeStamp", now());
		return ok(l.isEmpty() ? "暂无优惠券" : "", "couponTopUrl", pageUrl("coupons", null), "couponList", l);
	}

	JSONObject useCoupon(Req r) throws Exception {
		JSONObject c = find(list("coupons"), r.get("couponId"));
		if (c == null)
			return err("1", "优惠券不存在");
		JSONObject store = find(list("stores"), r.get("qrCode"));
		if (store == null)
			return err("2", "无效的店铺二维码");
		if (!couponValid(c))
			return err("3", "优惠券不在有效期内");
		String key = r.device() + "|" + c.optString("id");
		if (st.couponUsed.getOrDefault(key, 0) >= c.optInt("limit"))
			return err("4", "您已使用过该优惠券");
		if (left(c) <= 0)
			return err("5", "优惠券已被领完");
		st.couponLeft.put(c.optString("id"), left(c) - 1);
		st.couponUsed.merge(key, 1, Integer::sum);
		st.tickets.add(0, o("id", "t" + (++st.seq), "device", r.device(), "couponId", c.optString("id"), "couponTitle", c.optString("title"),
				"shopId", store.optString("id"), "shopName", store.optString("name"), "time", now()));
		return ok("优惠券使用成功");
	}

	JSONObject tickets(Req r) throws Exception {
		List<JSONObject> mine = new ArrayList<>();
		for (JSONObject t : st.tickets)
			if (t.optString("device").equals(r.device()) && (r.get("id").isEmpty() || t.optString("couponId").equals(r.get("id"))))
				mine.add(t);
		int page = Math.max(1, r.num("page", 1));
		return ok("", "ticketList", mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10)),
				"pageCount", String.valueOf((mine.size() + 9) / 10));
	}

	// ---------- content

	JSONObject news(String id) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject n : list("news"))
			if (id.isEmpty() || n.optString("id").equals(id))
				l.add(o("newId", n.optString("id"), "newTitle", n.optString("title"), "newsDate", n.optString("date"), "newsContent", n.optString("content"),
						"newsBigImage", img(n.optString("img")), "newsSmallImage", img(n.optString("img") + "-s"), "newsIcon", img(n.optString("img") + "-icon"),
						"newsShareContent", n.optString("title"), "newsShareIcon", img(n.optString("img") + "-icon"),
						"newsShareUrl", pageUrl("news", n.optString("id")), "show", false));
		l.sort(Comparator.comparing((JSONObject n) -> n.optString("newsDate")).reversed());
		return l.isEmpty() ? err("1", "该资讯不存在") : ok("", "newsList", l);
	}

	JSONObject events() throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject e : list("events"))
			if (e.optString("end").compareTo(today()) >= 0 && e.optString("start").compareTo(today()) <= 0)
				l.add(o("name", e.optString("name"), "imgUrl", img(e.optString("img")), "imgWidth", e.optString("w"), "imgHeight", e.optString("h"),
						"webUrl", pageUrl("event", e.optString("id")), "isWXactivity", e.optString("wx")));
		return ok(l.isEmpty() ? "暂无活动" : "", "hdList", l);
	}

	JSONObject event(String id) throws Exception {
		JSONObject e = find(list("events"), id);
		return e == null ? err("1", "活动不存在") : ok("", "title", e.optString("name"), "image", img(e.optString("img") + "-detail"));
	}

	JSONObject videos() throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject v : list("videos"))
			l.add(o("videoTitle", v.optString("title"), "videoImage", img(v.optString("img")), "videoPlayUrl", BASE + "download/" + v.optString("id") + ".mp4"));
		return ok("", "videoList", l);
	}

	JSONObject promotion() throws Exception {
		JSONObject p = d.optJSONObject("promo");
		JSONObject size = o("img_width", p.optString("width"), "img_height", p.optString("height"));
		JSONObject zoom = o("crop", "0", "scale", "1", "front", size, "back", size);
		return o("code", "0", "message", "", "result", o("scene7_domain", BASE.substring(0, BASE.length() - 1), "scene7_path", "promo",
				"normal_info", o("chirashi_id", p.optString("id"), "title", p.optString("title"), "start_datetime", p.optString("start"),
						"end_datetime", p.optString("end"), "notice", p.optString("notice"), "cut_size", "1", "updatetime", p.optString("start"),
						"zoom_data", List.of(zoom, zoom), "urls", List.of("front.png", "back.png"), "xml_urls", List.of("front.xml", "back.xml"))));
	}

	/** The image map of one promotion side: one area per linked product. */
	String promoMap(String name) {
		JSONArray a = d.optJSONObject("promo").optJSONArray(name.startsWith("back") ? "back" : "front");
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<map>\n");
		for (int i = 0; a != null && i < a.length(); i++)
			sb.append("<area shape=\"rect\" coords=\"").append(a.optJSONObject(i).optString("box")).append("\" href=\"javascript:go('")
					.append(pageUrl("product", a.optJSONObject(i).optString("page"))).append("')\"/>\n");
		return sb.append("</map>\n").toString();
	}

	JSONObject guides() throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject g : list("guides"))
			l.add(o("title", g.optString("title"), "url", pageUrl(g.optString("page"), null)));
		return ok("", "appInfo", l);
	}

	JSONObject handbooks(String id) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject h : list("handbooks")) {
			if (!id.isEmpty() && !h.optString("id").equals(id))
				continue;
			List<JSONObject> small = new ArrayList<>(), big = new ArrayList<>();
			for (String s : strs(h.optJSONArray("images")))
				small.add(o("image", img(s)));
			for (String s : strs(h.optJSONArray("big")))
				big.add(o("bigImage", img(s + "-big")));
			l.add(o("handbookId", h.optString("id"), "handbookTitle", h.optString("title"), "handbookDate", h.optString("date"), "images", small, "bigImages", big));
		}
		return l.isEmpty() ? err("1", "该指南不存在") : ok("", "handbookList", l);
	}

	JSONObject apps() throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : list("apps"))
			l.add(o("appId", a.optString("id"), "appName", a.optString("name"), "appIcon", img(a.optString("icon")), "briefInfo", a.optString("brief")));
		return ok("", "appList", l);
	}

	JSONObject appDetails(String id) throws Exception {
		JSONObject a = find(list("apps"), id);
		if (a == null)
			return err("1", "应用不存在");
		List<JSONObject> prev = new ArrayList<>();
		for (String s : strs(a.optJSONArray("previews")))
			prev.add(o("imageUrl", img(s)));
		return ok("", "details", o("appIcon", img(a.optString("icon")), "appName", a.optString("name"), "briefInfo", a.optString("brief"),
				"downloadUrl", BASE + "download/" + id + ".apk", "describle", a.optString("desc"), "previewImageList", prev));
	}

	// ---------- fitting models

	JSONObject adaptIndex() throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject a : list2("index"))
			l.add(o("type", a.optString("type"), "name", a.optString("name"), "imgUrl", img(a.optString("img")), "imgWidth", "640", "imgHeight", "320",
					"webSite", a.has("page") ? pageUrl(a.optString("page"), null) : ""));
		return ok("", "adaptList", l);
	}

	List<JSONObject> list2(String key) {
		JSONArray a = d.optJSONObject("adapt").optJSONArray(key);
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.optJSONObject(i));
		return l;
	}

	int votes(JSONObject m) {
		return st.votes.getOrDefault(m.optString("id"), m.optInt("votes"));
	}

	JSONObject models(Req r) throws Exception {
		Set<String> tags = csv(r.get("filterId"));
		List<JSONObject> l = list2("models").stream().filter(m -> strs(m.optJSONArray("tags")).containsAll(tags)).collect(Collectors.toList());
		if (r.get("sort").equals("1"))
			l.sort(Comparator.comparing((JSONObject m) -> m.optString("date")).reversed());
		else
			l.sort(Comparator.comparingInt((JSONObject m) -> -votes(m)));
		int size = Math.max(1, r.num("pageSize", 10)), page = Math.max(1, r.num("pageNum", 1));
		List<JSONObject> out = new ArrayList<>();
		for (int i = (page - 1) * size; i < Math.min(l.size(), page * size); i++)
			out.add(o("adaptId", l.get(i).optString("id"), "imgUrl", img(l.get(i).optString("img")), "imgWidth", "300", "imgHeight", "450",
					"voletNum", String.valueOf(votes(l.get(i)))));
		return ok("", "totalCount", String.valueOf(l.size()), "adaptList", out);
	}

	JSONObject adaptFilter() throws Exception {
		List<JSONObject> groups = new ArrayList<>();
		for (JSONObject f : list2("filters")) {
			List<JSONObject> subs = new ArrayList<>();
			for (int i = 0; i < f.optJSONArray("subs").length(); i++)
				subs.add(sub(f.optJSONArray("subs").optJSONObject(i).optString("cid"), f.optString("cid"), f.optJSONArray("subs").optJSONObject(i).optString("name")));
			groups.add(o("cid", f.optString("cid"), "name", f.optString("name"), "subCategory", subs));
		}
		return ok("", "categoryData", groups, "otherCategoryData", new JSONArray());
	}

	JSONObject modelProducts(String id) throws Exception {
		JSONObject m = find(list2("models"), id);
		if (m == null)
			return err("1", "搭配不存在");
		List<JSONObject> l = new ArrayList<>();
		for (String pid : strs(m.optJSONArray("products"))) {
			JSONObject p = product(pid);
			l.add(o("productId", pid, "price", num(cur(p)), "descript", p.optString("name")));
		}
		return ok("", "productList", l);
	}

	JSONObject vote(Req r) throws Exception {
		JSONObject m = find(list2("models"), r.get("adaptId"));
		if (m == null)
			return err("1", "搭配不存在");
		if (!st.voted.add(r.device() + "|" + m.optString("id")))
			return err("2", "您已经赞过了");
		st.votes.put(m.optString("id"), votes(m) + 1);
		return ok("已赞", "voletNum", String.valueOf(votes(m)));
	}

	// ---------------------------------------------------------------- files

	/** A small solid PNG whose colour follows the image name. */
	static byte[] png(String name) throws IOException {
		int w = 64, h = 64, c = (name.replaceAll("[._].*$", "").hashCode() & 0x7F7F7F) + 0x303030;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++) {
					z.write(c >> 16);
					z.write(c >> 8);
					z.write(c);
				}
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(int4(data.length));
		out.write(t);
		out.write(data);
		out.write(int4(crc.getValue()));
	}

	static byte[] int4(long v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	/** A download: a small zip archive naming what it stands for. */
	byte[] download(String name) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("README.txt"));
			z.write(("Stand-in download " + name + " from the stub backend (version " + d.optJSONObject("version").optString("current") + ")\n").getBytes(StandardCharsets.UTF_8));
		}
		return b.toByteArray();
	}

	/** An HTML page for a web view: a product, news item, event, guide or coupon page built from the data. */
	String page(String name, String id) {
		String title = name, text = "";
		JSONObject j;
		if (name.equals("product") && (j = product(id)) != null) {
			title = j.optString("name");
			text = "价格：￥" + num(cur(j)) + "　颜色：" + strs(j.optJSONArray("colors")).stream().map(this::colorName).collect(Collectors.joining("、"))
					+ "　尺码：" + String.join("、", strs(j.optJSONArray("sizes")));
		} else if (name.equals("news") && (j = find(list("news"), id)) != null) {
			title = j.optString("title");
			text = j.optString("content");
		} else if (name.equals("event") && (j = find(list("events"), id)) != null) {
			title = j.optString("name");
			text = j.optString("text");
		} else if (name.equals("coupons")) {
			title = "优惠券";
			text = list("coupons").stream().map(c -> c.optString("title") + "（" + c.optString("end") + "前有效）").collect(Collectors.joining("<br>"));
		} else if (name.startsWith("promo")) {
			title = d.optJSONObject("promo").optString("title");
			text = d.optJSONObject("promo").optString("notice");
		} else {
			for (JSONObject g : list("guides"))
				if (g.optString("page").equals(name))
					title = g.optString("title");
		}
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
	}
}
