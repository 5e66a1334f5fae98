/*
 * Stand-in for the shop API server (http://api.shop.example/api/v2/...), which the app's
 * InternetConnectUtils calls and which can't be had. A plain JDK HttpServer with org.json that does
 * the work from seed data (shopapi/seed.json on the class path) and in-memory state: accounts, SMS
 * codes (no SMS is sent: the code is logged and kept for the phone), tokens, profile, address tree,
 * cart, orders and their progress, company listings, sell / buy applications, packages, services
 * and their areas, deal records, questions, valuation and customer service. Errors answer a 4xx
 * status with {"message": ..., "status_code": N}. Tests run it in their JVM on port 80 (stubs/hosts
 * maps api.shop.example and shop.example to this machine); main(port) runs it alone.
 */
package shopapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Each request goes through handle, which parses it into a Req, and then route, which dispatches
 * on the method and the first path segment. Handlers read and change the in-memory maps and lists,
 * and reject a request by throwing Fail. Under load the area, svc and pkg maps hold the seed's
 * areas, services and packages by id, in seed order. Handlers run only inside handle's
 * synchronized block, so the lists and maps are touched one request at a time.
 */
public class ShopApiServer {
	/**
	 * API is stripped from the path before routing. WEB prefixes every image and page link in the
	 * answers. PHONE allows an optional "+digits" prefix, then 11 digits starting with 1 whose
	 * second digit is 2 to 9: "12345678901" matches, "11345678901" does not.
	 */
	static final String API = "/api/v2/", WEB = "http://shop.example/", PHONE = "(\\+\\d+)?1[2-9]\\d{9}";
	/**
	 * Rows per page in page(); orderList also reports it as per_page.
	 */
	static final int PER = 5;
	/**
	 * Stored timestamps use this format, and orderJson parses created_at back with it, so every
	 * stored time must keep it.
	 */
	static final DateTimeFormatter TF = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/**
	 * The server that last bound a port. ensureStarted hands it out, and stop clears it only when
	 * it is the instance being stopped.
	 */
	private static ShopApiServer running;
	private HttpServer http;
	/**
	 * Used only to draw SMS codes.
	 */
	private final Random random = new Random();

	// catalog (from the seed) and state
	private final Map<Integer, JSONObject> area = new LinkedHashMap<>(), svc = new LinkedHashMap<>(), pkg = new LinkedHashMap<>();
	/**
	 * Price rows keyed by type plus row id (for example "service12"). Each holds id, area, money,
	 * pid (the product id) and type. index fills it.
	 */
	private final Map<String, JSONObject> rows = new HashMap<>();
	/**
	 * Token to user id, seeded from "tokens". newToken adds entries and logout removes them.
	 */
	private final Map<String, Integer> tokens = new HashMap<>();
	/**
	 * codes maps a phone to its pending SMS code. uploadTypes maps an upload path to its
	 * Content-Type.
	 */
	private final Map<String, String> codes = new HashMap<>(), uploadTypes = new HashMap<>();
	/**
	 * Uploaded bytes keyed by request path with a leading slash. handle serves them before it
	 * checks for the API prefix.
	 */
	private final Map<String, byte[]> uploads = new HashMap<>();
	/**
	 * The company filter tables keyed by name (years, capital, industry, ratepaying, category_id,
	 * pricerange). Each is an array of objects with an id and a title; pricerange entries also
	 * carry min and max.
	 */
	private JSONObject conditions;
	private JSONArray questions, contacts;
	private List<JSONObject> users, companies, carts, orders, buys, sells;
	/**
	 * One id counter for users, cart rows, orders, applications and avatar names, so these ids
	 * never repeat across kinds within one run.
	 */
	private int seq;

	/** Starts a server with the seed state on the port of the address api.shop.example resolves to (stubs/hosts). */
	public static synchronized ShopApiServer start(int port) throws IOException {
		ShopApiServer s = new ShopApiServer();
		// The seed is loaded before the port is bound, so the first request already sees seed
		// state. A load failure stops start before anything listens.
		s.reset();
		s.listen(port);
		return s;
	}

	/** Binds this server to the port, also again after stop(), with its state kept. */
	public synchronized void listen(int port) throws IOException {
		// Binds only to the address the API host name resolves to, not to every interface.
		// InetAddress.getByName throws UnknownHostException if that name cannot be resolved. A
		// backlog of 0 means the system default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.shop.example"), port), 0);
		// A single context for "/" lets avatar paths outside the API prefix reach handle too.
		http.createContext("/", this::handle);
		http.start();
		// Replaces any previously running instance as the shared one.
		running = this;
	}

	/** The running server, started on port 80 if none runs (tests in one JVM share it). */
	public static synchronized ShopApiServer ensureStarted() throws IOException {
		if (running == null) {
			// start and ensureStarted lock the same class monitor, so two callers cannot both
			// start a server on port 80.
			start(80);
		}
		return running;
	}

	/** Stops outside the lock: HttpServer.stop waits for the handler thread, which may be waiting for it. */
	public void stop() {
		HttpServer stopped;
		synchronized (this) {
			// Fields are swapped under the lock. A second stop() then finds null and does nothing.
			stopped = http;
			http = null;
			if (running == this) {
				running = null;
			}
		}
		if (stopped != null) {
			// A delay of 0 closes the server without waiting for exchanges in progress.
			stopped.stop(0);
		}
	}

	/** Restores the seed state (accounts, tokens, cart, orders, applications; codes and uploads cleared). */
	public synchronized void reset() {
		try {
			load();
		} catch (Exception e) {
			// Any load failure, such as a missing resource or malformed JSON, is reported as an
			// IllegalStateException.
			throw new IllegalStateException("seed.json", e);
		}
	}

	/** The last SMS code issued to the phone and not yet used, or null. */
	public synchronized String smsCode(String phone) {
		// register and forgetPass remove a code once it has been used. sms overwrites it.
		return codes.get(phone);
	}

	public static void main(String[] args) throws IOException {
		// Without an argument a standalone run listens on 8089.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		start(port);
		System.out.println("[shopapi] listening on http://localhost:" + port + API);
	}

	private void load() throws Exception {
		JSONObject s;
		// The resource is resolved relative to this class's package. If it is missing, in is null
		// and readAllBytes throws NullPointerException, which reset wraps.
		try (InputStream in = ShopApiServer.class.getResourceAsStream("seed.json")) {
			s = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		area.clear();
		JSONArray a = s.getJSONArray("areas");
		for (int i = 0; i < a.length(); i++) {
			// Each area row is [id, name, parent]. A parent of 0 marks a province.
			JSONArray e = a.getJSONArray(i);
			int p = e.getInt(2);
			// Level comes from the parent's level, so a parent must appear earlier in the array,
			// or area.get(p) is null and load fails. Example: [1,..,0] gets level 1, [10,..,1]
			// gets level 2, and [100,..,10] gets level 3.
			area.put(e.getInt(0), o("id", e.getInt(0), "name", e.getString(1), "parent", p,
					"level", p == 0 ? 1 : area.get(p).optInt("level") + 1));
		}
		// Cleared here because index clears only its own product map, not the shared rows.
		rows.clear();
		index(svc, s.getJSONArray("services"), "service");
		// Services are indexed first, so their rows claim free "package" keys through putIfAbsent.
		// The packages then put their own keys and overwrite any alias with the same row id.
		index(pkg, s.getJSONArray("packages"), "package");
		// Question rows are [id, category_id, title]. contacts are served as they stand.
		questions = s.getJSONArray("questions");
		contacts = s.getJSONArray("contacts");
		conditions = s.getJSONObject("conditions");
		companies = list(s.getJSONArray("companies"));
		users = list(s.getJSONArray("users"));
		carts = list(s.getJSONArray("carts"));
		orders = list(s.getJSONArray("orders"));
		buys = list(s.getJSONArray("buys"));
		sells = list(s.getJSONArray("sells"));
		tokens.clear();
		JSONObject t = s.getJSONObject("tokens");
		// Seeded tokens let tests act as a user without going through SMS and login.
		for (Iterator<String> it = t.keys(); it.hasNext(); ) {
			String k = it.next();
			tokens.put(k, t.getInt(k));
		}
		codes.clear();
		uploads.clear();
		uploadTypes.clear();
		// Ids created after a reset start at 101, so seed ids are expected to stay at or below 100
		// to avoid clashes.
		seq = 100;
	}

	private void index(Map<Integer, JSONObject> m, JSONArray a, String type) throws JSONException {
		m.clear();
		for (JSONObject p : list(a)) {
			int id = p.getInt("id");
			m.put(id, p);
			// Products without prices, such as service categories, get no img and no price rows.
			JSONArray ps = p.optJSONArray("prices");
			if (ps != null) {
				p.put("img", "uploads/" + type + "/" + id + ".jpg");
				for (int i = 0; i < ps.length(); i++) {
					// Each price row is [rowId, areaId, money]. money stays a string such as
					// "-1.00" or "12.50".
					JSONArray r = ps.getJSONArray(i);
					JSONObject w = o("id", r.getInt(0), "area", r.getInt(1), "money", r.getString(2), "pid", id, "type", type);
					rows.put(type + r.getInt(0), w);
					// a service opened as a package (a Discover service link) sells its rows as package rows too
					rows.putIfAbsent("package" + r.getInt(0), w);
				}
			}
		}
	}

	/********************************* HTTP *********************************/

	static class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;
		/**
		 * The HTTP status that handle answers with.
		 */
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static class Req {
		final String method, path;
		/**
		 * Query, form and multipart text fields. A key can hold several values in arrival order.
		 */
		final Map<String, List<String>> p = new HashMap<>();
		final Map<String, byte[]> files = new HashMap<>();
		final Map<String, String> fileNames = new HashMap<>();
		/**
		 * The raw request text, set only for JSON content types. makeOrder reads it.
		 */
		String body = "";

		Req(String method, String path) {
			this.method = method;
			this.path = path;
		}

		String s(String k) {
			List<String> l = p.get(k);
			// The first value trimmed, or "" when absent, so handlers test isEmpty rather than
			// null.
			return l == null || l.isEmpty() ? "" : l.get(0).trim();
		}

		int i(String k) {
			// Missing or non-numeric values give 0, and many handlers treat 0 as "not given".
			return num(s(k));
		}

		/** ids, ids[] and ids[0], ids[1]... (android-async-http sends arrays indexed) all land under "ids". */
		void add(String k, String v) {
			// Only one trailing bracket group is removed: "ids[3]" and "ids[]" become "ids", while
			// "a[b][c]" becomes "a[b]".
			p.computeIfAbsent(k.replaceAll("\\[[^\\]]*\\]$", ""), x -> new ArrayList<>()).add(v);
		}

		void form(String q) {
			// There is no query string.
			if (q == null) {
				return;
			}
			// Values are decoded after the split, so an encoded "&" inside a value stays part of
			// it.
			for (String kv : q.split("&")) {
				int e = kv.indexOf('=');
				// Empty pieces such as the one in "a=1&&b=2" are skipped. A key without "=" gets
				// the value "".
				if (!kv.isEmpty()) {
					add(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
				}
			}
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			String path = ex.getRequestURI().getPath();
			// path keeps the prefix for the upload lookup and the API check, while Req gets the
			// part after the prefix.
			Req r = new Req(ex.getRequestMethod(), path.startsWith(API) ? path.substring(API.length()) : path);
			// The query is parsed first, so s() returns a query value ahead of a body value with
			// the same key.
			r.form(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			// A missing header becomes the string "null", which matches neither test below and
			// falls through to form parsing.
			String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (ct.startsWith("multipart/")) {
				// Takes the boundary value with or without quotes, up to a quote or semicolon:
				// 'multipart/form-data; boundary="xY"' gives xY.
				multipart(r, body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
			} else if (ct.contains("json")) {
				r.body = new String(body, StandardCharsets.UTF_8);
			} else {
				r.form(new String(body, StandardCharsets.UTF_8));
			}
			// Parsing runs outside the lock and lookup and routing run inside it, so concurrent
			// requests change state one at a time.
			synchronized (this) {
				if (uploads.containsKey(path)) {
					out = uploads.get(path);
					type = uploadTypes.get(path);
				} else if (!path.startsWith(API)) {
					throw new Fail(404, "页面不存在");
				} else {
					// route returns a JSONObject or a JSONArray, and both serialize through
					// toString.
					out = route(r).toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Fail f) {
			status = f.code;
			// JSONObject.quote escapes the message, so quotes or newlines in it still give valid
			// JSON.
			out = ("{\"message\":" + JSONObject.quote(f.getMessage()) + ",\"status_code\":" + f.code + "}").getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = "{\"message\":\"服务器错误\",\"status_code\":500}".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// -1 tells HttpExchange that there is no body. 0 would mean a chunked body of unknown
		// length.
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static void multipart(Req r, byte[] b, String boundary) {
		// ISO-8859-1 maps each character to one byte, so the delimiter bytes match the raw body.
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0) {
			// Skips the delimiter and the CRLF after it to reach the part headers.
			int start = pos + delim.length + 2;
			int next = indexOf(b, delim, start);
			int head = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			// The closing "--boundary--" has no later delimiter, so the loop ends there. A
			// malformed part also ends parsing, keeping the parts read so far.
			if (next < 0 || head < 0 || head > next) {
				return;
			}
			String h = new String(b, start, head - start, StandardCharsets.UTF_8);
			// (?s) lets the pattern span the header's lines. A header without name= yields the
			// whole header text as the name.
			String name = h.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			// Content starts after the blank line (4 bytes) and stops before the CRLF that
			// precedes the next delimiter, hence next - 2.
			byte[] content = Arrays.copyOfRange(b, head + 4, next - 2);
			if (h.contains("filename=\"")) {
				// A later file part with the same name replaces the earlier one.
				r.files.put(name, content);
				r.fileNames.put(name, h.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
			} else {
				// Text parts go through add, so indexed array names merge as they do in forms.
				r.add(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer:
		for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (a[i + j] != b[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private Object route(Req r) throws Exception {
		// "order/surepay" gives seg ["order", "surepay"], and a path with no slash gives sub "".
		String[] seg = r.path.split("/");
		String sub = seg.length > 1 ? seg[1] : "";
		// The key is the method plus the first segment. Unknown pairs, and the two cases that
		// break out, end in the 404 below.
		switch (r.method + " " + seg[0]) {
			case "GET sms":
				return sms(r);
			case "POST login":
				return login(r);
			case "POST register":
				return register(r);
			case "GET verifyauth":
				// The oauth id is the second segment. An empty oauth_name matches a binding of any
				// provider.
				return o("oauth_id", sub, "bound", oauthUser(r.s("oauth_name"), sub) != null);
			case "POST forgetpass":
				return forgetPass(r);
			case "GET me":
			case "GET checkme":
				return userJson(user(r));
			case "POST updateme":
				return updateMe(r);
			case "GET logout":
				// Validated first, so a bad token gets a 401 rather than a logout message.
				user(r);
				tokens.remove(r.s("token"));
				return ok("已退出登录");
			case "GET checkaddress":
				return checkAddress(r);
			case "GET advices":
				return advices(r);
			case "POST cart":
				return addCart(r);
			case "GET cart":
				return cart(r);
			case "DELETE cart":
				if (sub.equals("batch")) {
					return cartBatch(r);
				}
				break;
			case "POST order":
				// POST order/surepay pays. Any other POST to order, with or without a second
				// segment, creates an order.
				return sub.equals("surepay") ? surePay(r) : makeOrder(r);
			case "GET order":
				return orderList(r);
			case "DELETE order":
				return cancelOrder(r, sub);
			case "GET orderprogress":
				return progress(r, sub);
			case "GET companybuy":
				switch (sub) {
					case "":
						return companyList(r);
					case "category":
						return category(r);
					case "buyList":
						return buyList(r);
					case "saleList":
						return saleList(r);
					default:
						// Any other second segment is read as a company id. A non-number becomes 0
						// and is looked up as id 0.
						return companyJson(company(num(sub)));
				}
			case "POST companybuy":
				// Only POST companybuy/buy applies to buy. Every other second segment, including
				// none, is a sell application.
				return sub.equals("buy") ? applyBuy(r) : applySell(r);
			case "GET package":
				return packages(r);
			case "GET customerservice":
				return o("data", contacts);
			case "GET companyvalue":
				return companyValue(r);
			case "GET service_home":
				return serviceHome(r);
			case "GET servicedetail":
				return serviceDetail(r);
			case "GET packagedetail":
				return packageDetail(r);
			case "GET service_home_cate":
				return serviceCate(r);
			case "GET service":
				if (sub.equals("choosearea")) {
					return chooseArea(r);
				}
				break;
			case "GET dealrecord":
				return dealRecord(r);
		}
		throw new Fail(404, "接口不存在");
	}

	/********************************* accounts *********************************/

	private Object sms(Req r) throws Exception {
		String phone = r.s("phone");
		failIf(!phone.matches(PHONE), 422, "手机号格式不正确");
		// Six digits, zero-padded: a draw of 4217 gives "004217". A new request for the same phone
		// replaces the old code.
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		// No SMS is sent, so the code is printed and can be read back through smsCode.
		System.out.println("[shopapi] SMS code for " + phone + ": " + code);
		return ok("验证码已发送");
	}

	private void checkCode(String phone, String code) {
		// An empty code is rejected even if the phone has no pending code, so a missing field
		// never matches.
		failIf(code.isEmpty() || !code.equals(codes.get(phone)), 422, "验证码错误");
	}

	private Object login(Req r) throws Exception {
		JSONObject u;
		// Any other auth_name, including an empty one, is taken as a third-party login. With an
		// empty name the binding matches on the id alone.
		if (r.s("auth_name").equals("local")) {
			failIf(r.s("phone").isEmpty() || r.s("password").isEmpty(), 422, "请输入手机号和密码");
			u = find(users, "phone", r.s("phone"));
			failIf(u == null, 422, "该手机号未注册");
			failIf(!u.optString("password").equals(r.s("password")), 422, "密码错误");
		} else {
			u = oauthUser(r.s("auth_name"), r.s("oauth_id"));
			failIf(u == null, 404, "该账号未绑定");
		}
		// Each login issues a fresh token. Earlier tokens of the user stay valid.
		return o("token", newToken(u), "user", userJson(u));
	}

	private Object register(Req r) throws Exception {
		String an = r.s("auth_name"), phone = r.s("phone");
		JSONObject u;
		if (an.equals("local")) {
			failIf(!phone.matches(PHONE), 422, "请输入正确的手机号");
			failIf(find(users, "phone", phone) != null, 422, "该手机号已注册");
			checkCode(phone, r.s("code"));
			failIf(r.s("password").isEmpty(), 422, "请输入密码");
			// The code is consumed only after all checks pass, so a failed attempt can be retried
			// with the same code.
			codes.remove(phone);
			// The default name ends with the phone's last four digits. oauth holds [provider, id]
			// pairs.
			u = o("id", ++seq, "phone", phone, "password", r.s("password"), "name", "用户" + phone.substring(phone.length() - 4),
					"sex", 0, "avatar", "", "address", "", "oauth", new JSONArray());
		} else {
			String oid = r.s("oauth_id");
			failIf(oid.isEmpty(), 422, "缺少第三方账号信息");
			// An empty provider name here matches a binding of any provider with the same id.
			failIf(oauthUser(an, oid) != null, 422, "该账号已绑定");
			u = o("id", ++seq, "phone", "", "password", "", "name", r.s("oauth_name"), "sex", 0, "avatar", r.s("img"),
					"address", "", "oauth", new JSONArray().put(new JSONArray().put(an).put(oid)));
		}
		users.add(u);
		return o("message", "注册成功", "status_code", 200, "token", newToken(u), "user", userJson(u));
	}

	private Object forgetPass(Req r) throws Exception {
		String phone = r.s("phone");
		JSONObject u = find(users, "phone", phone);
		// Checked before the code, so an unknown phone gets "not registered" whatever code was
		// sent.
		failIf(phone.isEmpty() || u == null, 422, "该手机号未注册");
		checkCode(phone, r.s("code"));
		failIf(r.s("password").isEmpty(), 422, "请输入新密码");
		codes.remove(phone);
		// Existing tokens of the user remain valid after the change.
		u.put("password", r.s("password"));
		return ok("密码修改成功");
	}

	private JSONObject oauthUser(String authName, String oauthId) {
		for (JSONObject u : users) {
			JSONArray a = u.optJSONArray("oauth");
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONArray b = a.optJSONArray(i);
				// Returns the first user whose pair matches. A pair is [provider, id], and id 1 is
				// compared first.
				if (b.optString(1).equals(oauthId) && (authName.isEmpty() || b.optString(0).equals(authName))) {
					return u;
				}
			}
		}
		return null;
	}

	private String newToken(JSONObject u) {
		// A random UUID without dashes: 32 hex characters.
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, u.optInt("id"));
		return t;
	}

	/** The token's user; 401 with a message for a missing or unknown token. */
	private JSONObject user(Req r) {
		// Read from the query or the form, whichever came first.
		String t = r.s("token");
		failIf(t.isEmpty(), 401, "请先登录");
		Integer id = tokens.get(t);
		failIf(id == null, 401, "登录已失效，请重新登录");
		// find compares string forms, so the Integer id matches an id stored as a number.
		return find(users, "id", id);
	}

	private static JSONObject userJson(JSONObject u) throws JSONException {
		// password and oauth bindings are left out of every user answer.
		return o("id", u.optInt("id"), "name", u.optString("name"), "avatar", u.optString("avatar"), "address", u.optString("address"),
				"phone", u.optString("phone"), "sex", u.optInt("sex"));
	}

	private Object updateMe(Req r) throws Exception {
		JSONObject u = user(r);
		// Only one field changes per request. A poster file wins over name, then sex, then
		// address.
		if (r.files.containsKey("poster")) {
			byte[] img = r.files.get("poster");
			failIf(img.length == 0, 422, "请选择头像图片");
			// The extension is taken from the last dot and lowercased. A file name without a dot
			// is stored as ".jpg".
			String fn = r.fileNames.get("poster"), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
			// Example: user 7 with seq at 120 gives "uploads/avatar/7-121.png". The seq part keeps
			// the paths unique.
			String path = "uploads/avatar/" + u.optInt("id") + "-" + (++seq) + ext;
			uploads.put("/" + path, img);
			// Only ".png" is served as PNG. Every other extension is served as JPEG.
			uploadTypes.put("/" + path, ext.equals(".png") ? "image/png" : "image/jpeg");
			u.put("avatar", WEB + path);
		} else if (r.p.containsKey("name")) {
			failIf(r.s("name").isEmpty(), 422, "请输入昵称");
			u.put("name", r.s("name"));
		} else if (r.p.containsKey("sex")) {
			// Only the exact strings "0" and "1" pass, and they are stored as numbers.
			failIf(!r.s("sex").equals("0") && !r.s("sex").equals("1"), 422, "性别不正确");
			u.put("sex", r.i("sex"));
		} else if (r.p.containsKey("address")) {
			failIf(r.s("address").isEmpty(), 422, "请选择地址");
			u.put("address", r.s("address"));
		} else {
			throw new Fail(422, "没有要修改的信息");
		}
		return userJson(u);
	}

	private Object checkAddress(Req r) throws Exception {
		int id = r.i("id");
		// An id of 0 lists the provinces, because they have parent 0.
		failIf(id != 0 && !area.containsKey(id), 404, "地址不存在");
		JSONArray a = new JSONArray();
		for (JSONObject e : area.values()) {
			if (e.optInt("parent") == id) {
				a.put(o("id", e.optInt("id"), "name", e.optString("name"), "level", e.optInt("level")));
			}
		}
		return o("addresses", a);
	}

	/** Area names from the given area up to its province: district, city, province. */
	private JSONArray chain(int id) throws JSONException {
		JSONArray a = new JSONArray();
		// Walks up through parents until area.get finds nothing. A province's parent 0 is not a
		// key, so the walk stops after the province.
		for (JSONObject e = area.get(id); e != null; e = area.get(e.optInt("parent"))) {
			a.put(o("id", e.optInt("id"), "name", e.optString("name"), "level", e.optInt("level")));
		}
		return a;
	}

	/********************************* questions, packages, contacts, valuation *********************************/

	private Object advices(Req r) throws Exception {
		String cat = r.s("category_id"), kw = r.s("keyword");
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < questions.length(); i++) {
			JSONArray q = questions.getJSONArray(i);
			// The category is compared as text with the question's category. An empty keyword
			// matches every title because contains("") is true.
			if ((cat.isEmpty() || cat.equals(q.getString(1))) && q.getString(2).contains(kw)) {
				l.add(o("id", q.getInt(0), "category_id", q.getInt(1), "title", q.getString(2), "url", WEB + "question/" + q.getInt(0)));
			}
		}
		return o("data", page(l, r));
	}

	private Object packages(Req r) throws Exception {
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject p : pkg.values()) {
			l.add(o("id", p.optInt("id"), "title", p.optString("title"), "img", WEB + p.optString("img"), "shop_money", p.optString("money"),
					"url", WEB + "package?id=" + p.optInt("id")));
		}
		return o("data", page(l, r));
	}

	private Object companyValue(Req r) throws Exception {
		int year = r.i("year");
		long profit = num(r.s("profit"));
		failIf(year <= 0, 422, "请选择公司成立年限");
		// profit is parsed through num, so text that is not a number counts as 0.
		failIf(r.s("profit").isEmpty() || profit < 0, 422, "请选择公司年利润");
		// a multiple of the yearly profit that grows with the company's age, plus a value for the age
		double multiple = Math.min(3 + year * 0.5, 12);
		long value = Math.round(profit * multiple) + year * 20000L;
		return o("year", year, "profit", profit, "multiple", multiple, "value", value,
				"min_value", Math.round(value * 0.8), "max_value", Math.round(value * 1.2));
	}

	/********************************* services, packages and their areas *********************************/

	private List<JSONObject> children(int parent) {
		List<JSONObject> l = new ArrayList<>();
		// Direct children only, in seed order.
		for (JSONObject s : svc.values()) {
			if (s.optInt("parent") == parent) {
				l.add(s);
			}
		}
		return l;
	}

	/** The first service that can be bought under n (n itself if it can). */
	private JSONObject leaf(JSONObject n) {
		// Descends through first children until a node has prices or has no children. A priceless
		// node with no children is returned as is, so callers check has("prices"). null stays
		// null.
		List<JSONObject> c = n == null || n.has("prices") ? null : children(n.optInt("id"));
		return c == null || c.isEmpty() ? n : leaf(c.get(0));
	}

	private JSONObject top(JSONObject s) {
		// Follows parents up to the node whose parent is 0. This needs every parent id on the way
		// to exist in svc.
		return s.optInt("parent") == 0 ? s : top(svc.get(s.optInt("parent")));
	}

	private static JSONArray brief(Iterable<JSONObject> l) throws JSONException {
		JSONArray a = new JSONArray();
		for (JSONObject s : l) {
			a.put(o("id", s.optInt("id"), "title", s.optString("title")));
		}
		return a;
	}

	/** The detail of a service or package, with the price of the chosen area (0 ids until a priced area is chosen). */
	private JSONObject detail(JSONObject p, String type, String addressId) throws JSONException {
		String money = p.optString("money");
		// An address_id that is absent or not a number gives area 0, which matches no price row.
		int rowId = 0, a = num(addressId);
		JSONArray ps = p.optJSONArray("prices");
		for (int i = 0; i < ps.length(); i++) {
			// When no row has the area, rowId stays 0 and money stays the product's own "money".
			// Only one of the two address ids can be non-zero, chosen by type.
			if (ps.optJSONArray(i).optInt(1) == a) {
				rowId = ps.optJSONArray(i).optInt(0);
				money = ps.optJSONArray(i).optString(2);
			}
		}
		return o("id", p.optInt("id"), "title", p.optString("title"), "img", p.optString("img"), "intro", p.optString("intro"), "shop_money", money,
				"service_address_id", type.equals("service") ? rowId : 0, "package_address_id", type.equals("package") ? rowId : 0);
	}

	/** The areas under parent where the product is sold; status "0" while deeper levels exist. */
	private JSONArray areas(JSONObject p, int parent) throws JSONException {
		Set<Integer> sold = new HashSet<>();
		JSONArray ps = p.optJSONArray("prices");
		for (int i = 0; i < ps.length(); i++) {
			// sold collects every priced area together with all its ancestors.
			for (JSONObject e = area.get(ps.optJSONArray(i).optInt(1)); e != null; e = area.get(e.optInt("parent"))) {
				sold.add(e.optInt("id"));
			}
		}
		JSONArray a = new JSONArray();
		for (JSONObject e : area.values()) {
			if (e.optInt("parent") == parent && sold.contains(e.optInt("id"))) {
				boolean deeper = false;
				for (JSONObject c : area.values()) {
					// An area is still a choice ("0") when any of its children is sold. Example:
					// with a price only at district 100 under city 10 under province 1, areas(p,0)
					// gives province 1 with "0", and areas(p,10) gives district 100 with "1".
					deeper |= c.optInt("parent") == e.optInt("id") && sold.contains(c.optInt("id"));
				}
				a.put(o("id", e.optInt("id"), "name", e.optString("name"), "level", e.optInt("level"), "status", deeper ? "0" : "1"));
			}
		}
		return a;
	}

	private Object serviceHome(Req r) throws Exception {
		JSONObject cat = svc.get(r.i("category_id"));
		// The category must be a top-level service.
		failIf(cat == null || cat.optInt("parent") != 0, 404, "服务分类不存在");
		JSONObject s = leaf(r.s("service_id").isEmpty() ? cat : svc.get(r.i("service_id")));
		// top(s) != cat compares object identity, which works because both come from the same svc
		// map. A service from another category is refused.
		failIf(s == null || !s.has("prices") || top(s) != cat, 404, "服务不存在");
		// all_service lists only the category's direct children.
		return o("service", detail(s, "service", r.s("address_id")), "all_service", brief(children(cat.optInt("id"))), "province", areas(s, 0));
	}

	private Object serviceDetail(Req r) throws Exception {
		JSONObject s = leaf(svc.get(r.i("id")));
		failIf(s == null || !s.has("prices"), 404, "服务不存在");
		return o("service", detail(s, "service", r.s("address_id")), "province", areas(s, 0));
	}

	/** A package, or for a service or service category id (Discover's service links) the first service that can be bought. */
	private JSONObject packageOrService(int id) {
		// Package ids are checked first, so a service with the same id as a package is not
		// reachable here.
		return pkg.containsKey(id) ? pkg.get(id) : leaf(svc.get(id));
	}

	private Object packageDetail(Req r) throws Exception {
		// package_id wins. Without it, category_id names a package or a service.
		JSONObject p = packageOrService(r.s("package_id").isEmpty() ? r.i("category_id") : r.i("package_id"));
		failIf(p == null || !p.has("prices"), 404, "套餐不存在");
		// Objects with a parent come from svc. They list the services under their category, while
		// packages list every package.
		Iterable<JSONObject> all = p.has("parent") ? children(top(p).optInt("id")) : pkg.values();
		// The detail is typed "package" even for a service, so package_address_id carries a
		// service row id. rows resolves it through the "package" alias set in index.
		return o("package", detail(p, "package", r.s("address_id")), "all_service", brief(all), "province", areas(p, 0));
	}

	/** The services under a service or category; category 0 answers every service that can be bought. */
	private Object serviceCate(Req r) throws Exception {
		int id = r.i("category_id");
		List<JSONObject> l = new ArrayList<>();
		// 0 lists every service that has prices, at any depth.
		if (id == 0) {
			for (JSONObject s : svc.values()) {
				if (s.has("prices")) {
					l.add(s);
				}
			}
		} else if (svc.containsKey(id)) {
			l = children(id);
		} else {
			throw new Fail(404, "服务不存在");
		}
		return o("services", brief(l));
	}

	private Object chooseArea(Req r) throws Exception {
		int id = r.i("service_id");
		// Service ids are tried before package ids. id is the parent area, 0 for provinces.
		JSONObject p = svc.containsKey(id) ? leaf(svc.get(id)) : pkg.get(id);
		failIf(p == null || !p.has("prices"), 404, "服务不存在");
		return areas(p, r.i("id"));
	}

	/********************************* cart and orders *********************************/

	private JSONObject row(String type, int id) {
		JSONObject w = rows.get(type + id);
		failIf(w == null, 404, "商品不存在");
		return w;
	}

	/**
	 * An alias row keeps type "service", so it resolves to the service, not to a package.
	 */
	private JSONObject product(JSONObject row) {
		return (row.optString("type").equals("package") ? pkg : svc).get(row.optInt("pid"));
	}

	private JSONObject cartJson(JSONObject c) throws JSONException {
		// A cart entry's pid is a price row id, unlike the pid in rows, which is a product id.
		JSONObject w = row(c.optString("type"), c.optInt("pid")), p = product(w);
		return o("row_id", c.optString("row_id"), "title", p.optString("title"), "img", WEB + p.optString("img"), "money", w.optString("money"),
				"production_id", w.optInt("id"), "production_number", c.optInt("n"), "type", c.optString("type"), "address", chain(w.optInt("area")));
	}

	private Object addCart(Req r) throws Exception {
		int uid = user(r).optInt("id"), n = r.i("quantity");
		String type = r.s("production_type");
		JSONObject w = row(type, r.i("production_id"));
		// A price of "-1.00" marks an item without a fixed price. It can be looked up but not
		// bought.
		failIf(w.optString("money").equals("-1.00"), 422, "该商品为面议商品，无法加入购物车");
		failIf(n < 1, 422, "商品数量不正确");
		JSONObject c = null;
		for (JSONObject e : carts) {
			// The same user, type and row merge into one entry: adding 2 and then 3 leaves n at 5.
			if (e.optInt("user") == uid && e.optString("type").equals(type) && e.optInt("pid") == w.optInt("id")) {
				c = e;
			}
		}
		if (c == null) {
			c = o("row_id", ++seq, "user", uid, "type", type, "pid", w.optInt("id"), "n", 0);
			carts.add(c);
		}
		c.put("n", c.optInt("n") + n);
		return o("message", "加入购物车成功", "status_code", 200, "cart", cartJson(c));
	}

	private Object cart(Req r) throws Exception {
		int uid = user(r).optInt("id");
		List<JSONObject> l = new ArrayList<>();
		for (JSONObject c : carts) {
			if (c.optInt("user") == uid) {
				l.add(cartJson(c));
			}
		}
		JSONObject pg = page(l, r);
		// The page's data moves to "carts", and the rest of the page object becomes "pages".
		return o("carts", pg.remove("data"), "pages", pg);
	}

	private Object cartBatch(Req r) throws Exception {
		int uid = user(r).optInt("id");
		List<String> ids = r.p.getOrDefault("ids", Collections.emptyList());
		failIf(ids.isEmpty(), 422, "请选择要删除的商品");
		List<JSONObject> gone = new ArrayList<>();
		for (String id : ids) {
			JSONObject c = null;
			for (JSONObject e : carts) {
				// row_id is stored as a number and compared through optString, so "101" matches
				// 101.
				if (e.optInt("user") == uid && e.optString("row_id").equals(id.trim())) {
					c = e;
				}
			}
			// Every id is checked before anything is removed, so one unknown id deletes nothing.
			failIf(c == null, 404, "购物车中没有该商品");
			gone.add(c);
		}
		carts.removeAll(gone);
		return o("message", "删除成功", "status_code", 200, "deleted", gone.size());
	}

	private Object makeOrder(Req r) throws Exception {
		int uid = user(r).optInt("id");
		JSONArray ps;
		try {
			// The body must be JSON. An empty or form body fails to parse and gets a 422.
			ps = new JSONObject(r.body).optJSONArray("production");
		} catch (JSONException e) {
			throw new Fail(422, "订单数据格式不正确");
		}
		failIf(ps == null || ps.length() == 0, 422, "请选择商品");
		JSONArray goods = new JSONArray();
		for (int i = 0; i < ps.length(); i++) {
			JSONObject e = ps.getJSONObject(i);
			JSONObject w = row(e.optString("production_type"), e.optInt("production_id"));
			failIf(w.optString("money").equals("-1.00"), 422, "该商品为面议商品，无法下单");
			failIf(e.optInt("production_number") < 1, 422, "商品数量不正确");
			// Goods are stored as [type, rowId, count], with the type taken from the row.
			goods.put(new JSONArray().put(w.optString("type")).put(w.optInt("id")).put(e.optInt("production_number")));
		}
		int id = ++seq;
		String now = now();
		// The sn is the current date in basic ISO form followed by the id padded to six digits, so
		// id 101 ends in "000101". A new order starts with order status 1 and pay status 1.
		JSONObject ord = o("id", id, "sn", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%06d", id), "user", uid,
				"order_status", 1, "pay_status", 1, "created_at", now, "goods", goods, "steps", new JSONArray().put(new JSONArray().put("订单已提交").put(now)));
		orders.add(ord);
		JSONObject j = orderJson(ord);
		return o("order_no", ord.optString("sn"), "need_paid", Double.parseDouble(j.optString("money_paid")), "order", j);
	}

	private JSONObject orderJson(JSONObject ord) throws JSONException {
		JSONArray goods = ord.optJSONArray("goods"), g = new JSONArray(), steps = ord.optJSONArray("steps");
		BigDecimal sum = BigDecimal.ZERO;
		int count = 0;
		for (int i = 0; i < goods.length(); i++) {
			JSONArray e = goods.optJSONArray(i);
			JSONObject w = row(e.optString(0), e.optInt(1)), p = product(w);
			int n = e.optInt(2);
			// Totals are recomputed from the current row prices on each call. Example: "12.50" × 2
			// plus "3.00" × 1 gives 28.00.
			sum = sum.add(new BigDecimal(w.optString("money")).multiply(BigDecimal.valueOf(n)));
			count += n;
			g.put(o("production_id", w.optInt("id"), "production_type", w.optString("type"), "goods_price", w.optString("money"), "production_number", n,
					"production_title", p.optString("title"), "production_img", WEB + p.optString("img"), "address", chain(w.optInt("area"))));
		}
		String created = ord.optString("created_at");
		// setScale(2) without a rounding mode throws ArithmeticException, and so a 500, if a price
		// has more than two decimals.
		return o("order_sn", ord.optString("sn"), "progress_id", ord.optInt("id"), "order_status", ord.optInt("order_status"),
				"pay_status", ord.optInt("pay_status"), "sum_number", count, "money_paid", sum.setScale(2).toPlainString(),
				"expiration", LocalDateTime.parse(created, TF).plusDays(1).format(TF), "created_at", created,
				"updated_at", steps.optJSONArray(steps.length() - 1).optString(1), "goods", g);
	}

	/** Type 1: paid and in progress, 2: waiting for payment, 3: finished, 0: all (newest first). */
	private Object orderList(Req r) throws Exception {
		int uid = user(r).optInt("id"), type = r.i("type");
		failIf(type < 0 || type > 3, 422, "订单类型不正确");
		List<JSONObject> l = new ArrayList<>();
		// Walks from the end, so the newest orders come first.
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i);
			int os = o.optInt("order_status"), ps = o.optInt("pay_status");
			// Cancelled orders (status 2) fall into no type but 0.
			if (o.optInt("user") == uid && (type == 0 || type == 1 && os <= 1 && ps == 3 || type == 2 && os <= 1 && ps != 3 || type == 3 && os >= 5)) {
				l.add(orderJson(o));
			}
		}
		JSONObject pg = page(l, r);
		// Page data is reshaped into a Laravel-style "meta.pagination".
		return o("data", pg.remove("data"), "meta", o("pagination", o("total", l.size(), "per_page", PER,
				"current_page", pg.get("current_page"), "total_pages", pg.get("last_page"))));
	}

	private JSONObject order(Req r, String sn) {
		int uid = user(r).optInt("id");
		for (JSONObject o : orders) {
			// Only the token's own orders are searched, so another user's sn gives a 404.
			if (o.optInt("user") == uid && o.optString("sn").equals(sn)) {
				return o;
			}
		}
		throw new Fail(404, "订单不存在");
	}

	private Object cancelOrder(Req r, String sn) throws Exception {
		JSONObject o = order(r, sn);
		failIf(o.optInt("order_status") == 2, 422, "订单已取消");
		failIf(o.optInt("pay_status") == 3, 422, "订单已付款，无法取消");
		// The order stays in the list. The new step also moves updated_at.
		o.put("order_status", 2);
		o.optJSONArray("steps").put(new JSONArray().put("订单已取消").put(now()));
		return o("message", "订单已取消", "status_code", 200, "order_sn", sn);
	}

	/** A Ping++ style charge for the order's amount on the chosen channel. */
	private Object surePay(Req r) throws Exception {
		JSONObject o = order(r, r.s("order_no"));
		String ch = r.s("channel"), sn = o.optString("sn");
		failIf(!ch.equals("alipay") && !ch.equals("wx"), 422, "不支持的支付方式");
		failIf(o.optInt("order_status") == 2, 422, "订单已取消");
		failIf(o.optInt("pay_status") == 3, 422, "订单已付款");
		JSONObject j = orderJson(o);
		String money = j.optString("money_paid"), subject = r.s("production_title"), nonce = UUID.randomUUID().toString().replace("-", "");
		if (subject.isEmpty()) {
			// Without production_title, the subject is the first goods line's title.
			subject = j.optJSONArray("goods").optJSONObject(0).optString("production_title");
		}
		long now = System.currentTimeMillis() / 1000;
		// alipay gets an order string, and wx gets prepay fields. Either credential sits under the
		// channel's name.
		JSONObject cred = ch.equals("alipay")
				? o("orderInfo", "out_trade_no=" + sn + "&total_fee=" + money + "&subject=" + subject)
				: o("prepayId", "wx" + nonce.substring(0, 16), "nonceStr", nonce, "timeStamp", now, "packageValue", "Sign=WXPay");
		// The amount is in cents, so "28.00" becomes 2800. The charge starts unpaid, and nothing
		// here changes the order's pay_status.
		return o("id", "ch_" + nonce.substring(0, 24), "object", "charge", "created", now, "livemode", false, "paid", false, "app", "app_shop_example",
				"channel", ch, "order_no", sn, "amount", new BigDecimal(money).movePointRight(2).longValue(), "currency", "cny",
				"subject", subject, "body", subject, "credential", o("object", "credential", ch, cred));
	}

	private Object progress(Req r, String id) throws Exception {
		int uid = user(r).optInt("id");
		for (JSONObject o : orders) {
			// Looked up by the numeric order id (progress_id), not by sn. A non-numeric id becomes
			// 0.
			if (o.optInt("user") == uid && o.optInt("id") == num(id)) {
				JSONArray steps = o.optJSONArray("steps"), d = new JSONArray();
				for (int i = 0; i < steps.length(); i++) {
					d.put(o("content", steps.optJSONArray(i).optString(0), "created_at", steps.optJSONArray(i).optString(1)));
				}
				return o("order_sn", o.optString("sn"), "data", d);
			}
		}
		throw new Fail(404, "订单不存在");
	}

	/** Buyers of a service or package (from the orders that are not cancelled), newest first. */
	private Object dealRecord(Req r) throws Exception {
		String type = r.s("type");
		int id = r.i("id");
		// For "service" the id is used as given, without leaf. For "package" it may also name a
		// service through packageOrService.
		JSONObject p = type.equals("service") ? svc.get(id) : type.equals("package") ? packageOrService(id) : null;
		failIf(p == null, 404, "服务不存在");
		List<JSONObject> l = new ArrayList<>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			JSONObject o = orders.get(i), j = orderJson(o);
			JSONArray goods = o.optJSONArray("goods");
			// The loop condition skips every goods line of a cancelled order.
			for (int k = 0; k < goods.length() && o.optInt("order_status") != 2; k++) {
				// Products are compared by identity. One record is added for each matching goods
				// line.
				if (product(row(goods.optJSONArray(k).optString(0), goods.optJSONArray(k).optInt(1))) == p) {
					String name = find(users, "id", o.optInt("user")).optString("name");
					// Only the first character of the buyer's name is shown, followed by "**".
					l.add(o("name", name.isEmpty() ? "匿名用户" : name.charAt(0) + "**", "updated_at", j.optString("updated_at"),
							"category", p.has("parent") ? top(p).optString("title") : "套餐", "title", p.optString("title")));
				}
			}
		}
		return page(l, r);
	}

	/********************************* companies *********************************/

	private JSONObject cond(String key, int id) {
		// An unknown key gives a null array and fails with a 500. An unknown id gives null.
		JSONArray a = conditions.optJSONArray(key);
		for (int i = 0; i < a.length(); i++) {
			if (a.optJSONObject(i).optInt("id") == id) {
				return a.optJSONObject(i);
			}
		}
		return null;
	}

	private String title(String key, int id) {
		JSONObject c = cond(key, id);
		return c == null ? "" : c.optString("title");
	}

	private JSONObject company(int id) {
		JSONObject c = find(companies, "id", id);
		failIf(c == null, 404, "公司不存在");
		return c;
	}

	private JSONObject companyJson(JSONObject c) throws JSONException {
		JSONObject city = area.get(c.optInt("city"));
		double price = c.optDouble("price");
		return o("id", c.optInt("id"), "img", WEB + "uploads/company/" + c.optInt("id") + ".jpg", "prime", c.optInt("prime"),
				"company", c.optString("company"), "money", BigDecimal.valueOf(price).stripTrailingZeros().toPlainString() + "万",
				"industry", title("industry", c.optInt("industry")), "province", area.get(c.optInt("province")).optString("name"),
				"city", city == null ? JSONObject.NULL : city.optString("name"), "intro", c.optString("intro"),
				"years", title("years", c.optInt("years")), "capital", title("capital", c.optInt("capital")),
				"ratepaying", title("ratepaying", c.optInt("ratepaying")), "category", title("category_id", c.optInt("category_id")));
	}

	private Object category(Req r) throws Exception {
		String t = r.s("type");
		if (t.isEmpty() || t.equals("all")) {
			// An empty type or "all" returns every table.
			return conditions;
		}
		failIf(!conditions.has(t), 422, "分类类型不正确");
		return o(t, conditions.get(t));
	}

	/** Listings filtered by year, capital, industry, taxpayer, pricerange and cat (0 = any). */
	private Object companyList(Req r) throws Exception {
		int pr = r.i("pricerange");
		JSONObject range = cond("pricerange", pr);
		failIf(pr != 0 && range == null, 422, "价格区间不正确");
		String[][] f = {{"year", "years"}, {"capital", "capital"}, {"industry", "industry"}, {"taxpayer", "ratepaying"}, {"cat", "category_id"}};
		List<JSONObject> l = new ArrayList<>();
		next:
		for (JSONObject c : companies) {
			for (String[] k : f) {
				// A filter parameter left at 0 or absent does not filter.
				if (r.i(k[0]) != 0 && r.i(k[0]) != c.optInt(k[1])) {
					continue next;
				}
			}
			double price = c.optDouble("price");
			// Ranges are half-open: with min 0 and max 50, a price of 50 belongs to the next
			// range.
			if (range == null || price >= range.optDouble("min") && price < range.optDouble("max")) {
				l.add(companyJson(c));
			}
		}
		return page(l, r);
	}

	private Object applyBuy(Req r) throws Exception {
		int uid = user(r).optInt("id");
		JSONObject c = company(r.i("id"));
		for (JSONObject b : buys) {
			// A repeat is refused only while the earlier application is still at status 1.
			failIf(b.optInt("user") == uid && b.optInt("company") == c.optInt("id") && b.optInt("status") == 1, 422, "您已提交过该公司的购买申请");
		}
		JSONObject b = o("id", ++seq, "user", uid, "company", c.optInt("id"), "status", 1, "created_at", now());
		buys.add(b);
		return o("message", "提交成功", "status_code", 200, "id", b.optInt("id"));
	}

	private Object applySell(Req r) throws Exception {
		int uid = user(r).optInt("id");
		JSONObject prov = area.get(r.i("province")), city = area.get(r.i("city"));
		String[][] checks = {{"username", "请输入名字"}, {"telephone", "请输入联系电话"}, {"company", "请输入公司名称"}};
		for (String[] c : checks) {
			if (r.s(c[0]).isEmpty()) {
				throw new Fail(422, c[1]);
			}
		}
		// The city must be a direct child of a level-1 area.
		failIf(prov == null || prov.optInt("level") != 1 || city == null || city.optInt("parent") != prov.optInt("id"), 422, "请选择地址");
		String[][] picks = {{"years", "请选择成立年份"}, {"capital", "请选择注册资金"}, {"category_id", "请选择转让方式"}, {"industry", "请选择行业"}, {"ratepaying", "请选择纳税类型"}};
		// seq is taken before the pick checks, so a rejected pick still uses up an id.
		JSONObject s = o("id", ++seq, "user", uid, "status", 0, "created_at", now());
		for (String[] c : picks) {
			if (cond(c[0], r.i(c[0])) == null) {
				throw new Fail(422, c[1]);
			}
			s.put(c[0], r.i(c[0]));
		}
		failIf(r.s("intro").isEmpty(), 422, "请填写公司简介");
		for (String k : new String[]{"company", "username", "telephone", "intro", "province", "city"}) {
			// province and city are stored as the strings sent.
			s.put(k, r.s(k));
		}
		sells.add(s);
		return o("message", "提交成功", "status_code", 200, "id", s.optInt("id"));
	}

	private Object buyList(Req r) throws Exception {
		JSONObject u = user(r);
		List<JSONObject> l = new ArrayList<>();
		for (int i = buys.size() - 1; i >= 0; i--) {
			// Every buy's company is looked up before the user check, so a buy naming a missing
			// company fails the whole list with a 404.
			JSONObject b = buys.get(i), c = company(b.optInt("company"));
			if (b.optInt("user") == u.optInt("id")) {
				// Name and phone come from the current user's account, not from the buy.
				l.add(o("created_at", b.optString("created_at"), "img", WEB + "uploads/company/" + c.optInt("id") + ".jpg", "company", c.optString("company"),
						"category", title("category_id", c.optInt("category_id")), "status", b.optInt("status"),
						"username", u.optString("name"), "telephone", u.optString("phone")));
			}
		}
		return page(l, r);
	}

	private Object saleList(Req r) throws Exception {
		int uid = user(r).optInt("id");
		List<JSONObject> l = new ArrayList<>();
		for (int i = sells.size() - 1; i >= 0; i--) {
			JSONObject s = sells.get(i);
			if (s.optInt("user") == uid) {
				l.add(o("created_at", s.optString("created_at"), "img", WEB + "uploads/company/sell.jpg", "company", s.optString("company"),
						"category", title("category_id", s.optInt("category_id")), "status", s.optInt("status"),
						"username", s.optString("username"), "telephone", s.optString("telephone")));
			}
		}
		return page(l, r);
	}

	/********************************* helpers *********************************/

	/** A page of PER rows: {"current_page", "last_page", "per_page", "total", "data"}. */
	private static JSONObject page(List<JSONObject> all, Req r) throws JSONException {
		// Pages below 1 become 1, and last is at least 1. With 12 rows last is 3, page 3 holds
		// rows 10 and 11, and page 4 has empty data.
		int p = Math.max(1, r.i("page")), last = Math.max(1, (all.size() + PER - 1) / PER);
		JSONArray d = new JSONArray();
		for (int i = (p - 1) * PER; i < Math.min(all.size(), p * PER); i++) {
			d.put(all.get(i));
		}
		return o("current_page", p, "last_page", last, "per_page", PER, "total", all.size(), "data", d);
	}

	private static void failIf(boolean condition, int code, String message) {
		if (condition) {
			throw new Fail(code, message);
		}
	}

	static JSONObject o(Object... kv) throws JSONException {
		JSONObject j = new JSONObject();
		// Keys and values alternate, and every key must be a String.
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	private static JSONObject ok(String message) throws JSONException {
		return o("message", message, "status_code", 200);
	}

	private static void put(JSONObject j, String k, Object v) {
		try {
			j.put(k, v);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static JSONObject find(List<JSONObject> l, String key, Object value) {
		for (JSONObject o : l) {
			// Both sides are compared as strings, so 7 matches "7". A missing key reads as "", so
			// the value "" matches objects that lack it.
			if (o.optString(key).equals(String.valueOf(value))) {
				return o;
			}
		}
		return null;
	}

	private static List<JSONObject> list(JSONArray a) {
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			// A non-object entry is added as null.
			l.add(a.optJSONObject(i));
		}
		return l;
	}

	static int num(String s) {
		try {
			// "12abc", "" and values beyond int range all give 0.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String dec(String s) {
		// Form decoding also turns "+" into a space.
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static String now() {
		// Local time of the server's JVM.
		return LocalDateTime.now().format(TF);
	}
}
