/*
 * Stand-in for the payment API server that com.garnorio.ccpay talks to (its sign-in and billing service).
 * Not that service rebuilt: a plain in-memory server on 127.0.0.1 (JDK HttpServer + Gson) answering the API
 * methods the SDK calls, in the shape the SDK reads.
 *
 * Request: POST /apicenter/<m1,m2,...>[/]?apiKey=..&authorization_token=..&current_user_id=..&sign=md5(data+secret)
 *          with the form body data=<JSON {"<method>": {params}, ...}>; the methods are the keys of data.
 * Reply:   {"<method>": {"isSuccess", "msg", "results", "count", "curPage", "totalPages"}, ...}
 *
 * It keeps the accounts registered through it, the validation codes it sent, coupons, messages and orders.
 * Billing answers unpaid: every order stays "0002" (unpaid) until a test's own call (setPaid / setStatus)
 * changes it. Methods that need a session answer HTTP 401 to an unknown token. Every call is recorded.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;

import javax.imageio.ImageIO;

public class PaymentServer {

	/** An account; tests may read or change its fields (phone, email, ccplay_money...) directly. */
	public static class Account {
		public int id;
		public String username, password, nick_name = "", phone = "", email = "", token, default_password;
		public float ccplay_money;
		public int ccplay_coin;
	}

	/** An order made by payment.createOrder (type "buy") or payment.recharge (type "recharge"). */
	public static class Order {
		public String transactionNo, partnerTransactionNo, productId, productName, type, price;
		public String channel, cardSn, rechargeUserName, status = "0002";
		public int userId;
		public long created = System.currentTimeMillis();
	}

	public static class Coupon {
		public int id, limitValues;
		public String couponCode, name, couponType, status = "exchanged", expiryDatetime;
		public float values, balance;
		public Integer ownerId;
	}

	public static class Message {
		public int id, show_recharge;
		public String title, summary;
		public long created = System.currentTimeMillis();
	}

	/** One method of one received HTTP call: its params and the URL query (apiKey, token, user id, sign). */
	public record Call(String method, Map<String, String> params, Map<String, String> query, boolean signOk) {
	}

	// Server settings; tests may change them.
	public String apiSecret = "YOUR_API_SECRET", dataeyeAppId = "standin-dataeye-app", packageName = "Stand-in game";
	public String globalNotification = "", rebateRule = "No rebate", cardNotice = "The card is checked by the server";
	public int rechargeRatio = 1;
	public final Map<String, String> channels = new LinkedHashMap<>();
	public final Map<String, Object> serviceInfo = new LinkedHashMap<>();

	private static final Set<String> NEED_SESSION = new HashSet<>(Arrays.asList("user.getProfile", "user.getWealth",
			"user.updateProfile", "user.updatePassword", "user.logout", "user.orderList", "activity.getUserCoupons",
			"activity.couponExchange", "payment.createOrder", "payment.recharge", "payment.ccplayPayInfo",
			"payment.ccplayMoneyPay"));
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
			.withZone(ZoneId.systemDefault());

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final List<Account> accounts = new ArrayList<>();
	private final Map<String, String[]> products = new LinkedHashMap<>();
	private final Map<String, Order> orders = new LinkedHashMap<>();
	private final List<Coupon> coupons = new ArrayList<>();
	private final List<Message> messages = new ArrayList<>();
	private final Map<String, Message> placed = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final List<Call> calls = new ArrayList<>();
	private int nextId = 1000, nextOrder = 1;
	private volatile HttpServer server;

	public PaymentServer() {
		String[] ways = { "alipay", "Alipay", "unionpay", "UnionPay", "ccplaypay", "Balance", "weixinpay", "WeChat",
				"qqpay", "QQ wallet", "gamecard", "Game card", "rechargecard", "Recharge card" };
		for (int i = 0; i < ways.length; i += 2)
			channels.put(ways[i], ways[i + 1]);
		serviceInfo.put("ccplay", map("title", "Payment service", "email", "pay@127.0.0.1", "mobile", "400-000-0000"));
		serviceInfo.put("game", map("title", "Game service", "email", "game@127.0.0.1", "mobile", "400-000-0001"));
	}

	/** Starts on a free 127.0.0.1 port. */
	public PaymentServer start() throws IOException {
		return start(0);
	}

	public PaymentServer start(int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", this::handle);
		s.start();
		server = s;
		return this;
	}

	/** Not synchronized: HttpServer.stop waits for the handler thread, which may be waiting for this lock. */
	public void stop() {
		HttpServer s = server;
		server = null;
		if (s != null)
			s.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The value for the host app's meta-data ccpay_api_base. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	// a test's own calls

	public synchronized Account addAccount(String username, String password) {
		Account a = new Account();
		a.id = nextId++;
		a.username = username;
		a.password = password;
		a.token = newToken();
		accounts.add(a);
		return a;
	}

	/** Finds an account by user name, phone or e-mail. */
	public synchronized Account account(String name) {
		for (Account a : accounts)
			if (!empty(name) && (name.equals(a.username) || name.equals(a.phone) || name.equalsIgnoreCase(a.email)))
				return a;
		return null;
	}

	public synchronized void addProduct(String productId, String name, String price) {
		products.put(productId, new String[] { name, price });
	}

	/** Marks an order paid ("0000"); a paid recharge order credits the recharged account. */
	public synchronized void setPaid(String transactionNo) {
		Order o = order(transactionNo);
		if (o == null)
			throw new IllegalArgumentException("no order " + transactionNo);
		Account a = account(o.rechargeUserName);
		if (!"0000".equals(o.status) && a != null)
			a.ccplay_money += Float.parseFloat(o.price) * rechargeRatio;
		o.status = "0000";
	}

	/** Sets what checkOrderPaid answers: "0000" paid, "0001" processing, "0002" unpaid. */
	public synchronized void setStatus(String transactionNo, String status) {
		if ("0000".equals(status))
			setPaid(transactionNo);
		else
			orders.get(transactionNo).status = status;
	}

	public synchronized Order order(String transactionNo) {
		return orders.get(transactionNo);
	}

	public synchronized List<Order> orders() {
		return new ArrayList<>(orders.values());
	}

	/** The last validation code sent to a phone or e-mail address, or null. */
	public synchronized String code(String phoneOrEmail) {
		return codes.get(phoneOrEmail);
	}

	/** A coupon; ownerUsername null leaves it unclaimed, for activity.couponExchange to hand out. */
	public synchronized Coupon addCoupon(String code, String name, float values, int limitValues, String couponType,
			String ownerUsername) {
		Coupon c = new Coupon();
		c.id = nextId++;
		c.couponCode = code;
		c.name = name;
		c.values = c.balance = values;
		c.limitValues = limitValues;
		c.couponType = couponType;
		c.expiryDatetime = TIME.format(Instant.now().plusSeconds(30L * 86400));
		Account a = account(ownerUsername);
		c.ownerId = a == null ? null : a.id;
		coupons.add(c);
		return c;
	}

	/**
	 * A message for sdkMessage.list; places are the methods that also show it: "sdkMessage.popup",
	 * "sdkMessage.floatInUsercenter", "sdkMessage.floatInCasher".
	 */
	public synchronized Message addMessage(String title, String summary, int showRecharge, String... places) {
		Message m = new Message();
		m.id = nextId++;
		m.title = title;
		m.summary = summary;
		m.show_recharge = showRecharge;
		messages.add(0, m);
		for (String p : places)
			placed.put(p, m);
		return m;
	}

	public synchronized List<Call> calls() {
		return new ArrayList<>(calls);
	}

	/** The last call of a method, or null. */
	public synchronized Call lastCall(String method) {
		for (int i = calls.size() - 1; i >= 0; i--)
			if (calls.get(i).method().equals(method))
				return calls.get(i);
		return null;
	}

	public synchronized int count(String method) {
		int n = 0;
		for (Call c : calls)
			n += c.method().equals(method) ? 1 : 0;
		return n;
	}

	// HTTP

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/apicenter/")) {
				api(ex, path);
			} else if (path.equals("/icon.png")) {
				BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
				img.setRGB(0, 0, 0x3F7FBF);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(ex, 200, "image/png", out.toByteArray());
			} else {
				String page = page(path);
				send(ex, page == null ? 404 : 200, "text/html; charset=utf-8", bytes(page == null ? "not found" : page));
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", bytes(String.valueOf(e)));
		} finally {
			ex.close();
		}
	}

	private void api(HttpExchange ex, String path) throws IOException {
		Map<String, String> query = form(ex.getRequestURI().getRawQuery());
		Map<String, String> body = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String data = body.getOrDefault("data", query.get("data"));
		Map<String, Map<String, String>> methods = new LinkedHashMap<>();
		if (!empty(data))
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
				Map<String, String> p = new LinkedHashMap<>();
				if (e.getValue().isJsonObject())
					for (Map.Entry<String, JsonElement> v : e.getValue().getAsJsonObject().entrySet())
						if (!v.getValue().isJsonNull())
							p.put(v.getKey(), v.getValue().isJsonPrimitive() ? v.getValue().getAsString() : v.getValue().toString());
				methods.put(e.getKey(), p);
			}
		for (String m : path.substring("/apicenter/".length()).split("[,/]"))
			if (!m.isEmpty())
				methods.putIfAbsent(m, new LinkedHashMap<>());
		boolean signOk = data != null && md5(data + apiSecret).equalsIgnoreCase(String.valueOf(query.get("sign")));
		Map<String, Object> reply = new LinkedHashMap<>();
		int status = 200;
		synchronized (this) {
			Account user = null;
			for (Account a : accounts)
				if (a.token != null && a.token.equals(query.get("authorization_token"))
						&& String.valueOf(a.id).equals(query.get("current_user_id")))
					user = a;
			for (Map.Entry<String, Map<String, String>> e : methods.entrySet()) {
				calls.add(new Call(e.getKey(), e.getValue(), query, signOk));
				if (user == null && NEED_SESSION.contains(e.getKey()))
					status = 401;
				else
					reply.put(e.getKey(), call(e.getKey(), e.getValue(), user));
			}
		}
		send(ex, status, "application/json; charset=utf-8", bytes(status == 401 ? "{\"msg\":\"session expired\"}" : gson.toJson(reply)));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static Map<String, String> form(String s) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : s == null ? new String[0] : s.split("&")) {
			int i = pair.indexOf('=');
			if (!pair.isEmpty())
				m.put(dec(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : dec(pair.substring(i + 1)));
		}
		return m;
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	// the API methods

	private Map<String, Object> call(String m, Map<String, String> p, Account a) {
		boolean phone = m.endsWith("Phone") || m.equals("user.sendValidateCode");
		String to = p.get(phone ? "phone" : "email"), code = p.get(phone ? "code" : "email_code");
		Order o = orders.get(p.get("transaction_no"));
		if (o == null && m.matches("payment\\.(choosePaymentChannel|checkOrderPaid|ccplayPay.*|ccplayMoneyPay|.*cardPay)"))
			return fail("No such order");
		switch (m) {
		case "user.login": {
			Account u = account(p.get("username"));
			if (u == null || !u.password.equals(p.get("password")))
				return fail("Wrong user name or password");
			if (u.token == null)
				u.token = newToken();
			return ok(info(u));
		}
		case "user.quickRegister": {
			Account u = addAccount("u" + (nextId + 100000), String.valueOf(100000 + random.nextInt(900000)));
			u.default_password = u.password;
			return ok(info(u));
		}
		case "user.register": {
			boolean byPhone = "phone".equals(p.get("signup_type"));
			String name = byPhone ? p.get("phone") : p.get("username");
			if (empty(name) || empty(p.get("password")))
				return fail("User name and password are required");
			if (account(name) != null)
				return fail("This account is already registered");
			if (byPhone && !useCode(name, p.get("code")))
				return fail("Wrong validation code");
			Account u = addAccount(name, p.get("password"));
			u.phone = byPhone ? name : "";
			return ok(info(u));
		}
		case "user.sendValidateCode":
		case "user.sendEmailValidateCode":
			if (empty(to))
				return fail("Enter a phone number or e-mail address");
			codes.put(to, String.valueOf(100000 + random.nextInt(900000)));
			return ok(null);
		case "user.checkPhone":
		case "user.checkEmail":
			if (account(to) == null)
				return fail("No account is bound to " + to);
			return code != null && code.equals(codes.get(to)) ? ok(null) : fail("Wrong validation code");
		case "user.resetPasswordByPhone":
		case "user.resetPasswordByEmail": {
			Account u = account(to);
			if (u == null)
				return fail("No account is bound to " + to);
			if (empty(p.get("new_password")))
				return fail("Enter a new password");
			if (!useCode(to, code))
				return fail("Wrong validation code");
			u.password = p.get("new_password");
			u.default_password = null;
			return ok(null);
		}
		case "user.getProfile":
		case "user.getWealth":
			return ok(info(a));
		case "user.updateProfile":
			for (String f : new String[] { "phone", "email" })
				if (p.containsKey(f)) {
					Account other = account(p.get(f));
					if (other != null && other != a)
						return fail("Already bound to another account");
					if (!useCode(p.get(f), p.get("code")))
						return fail("Wrong validation code");
				}
			a.phone = p.getOrDefault("phone", a.phone);
			a.email = p.getOrDefault("email", a.email);
			a.nick_name = p.getOrDefault("nick_name", a.nick_name);
			return ok(info(a));
		case "user.updatePassword":
			if (!a.password.equals(p.get("old_password")))
				return fail("Wrong old password");
			if (empty(p.get("new_password")))
				return fail("Enter a new password");
			a.password = p.get("new_password");
			a.default_password = null;
			return ok(null);
		case "user.logout":
			a.token = null;
			return ok(null);
		case "user.orderList":
			return paged(bills(a, p), p);
		case "sdkMessage.list": {
			List<Object> list = new ArrayList<>();
			for (Message msg : messages)
				list.add(msg(msg));
			return paged(list, p);
		}
		case "sdkMessage.floatInUsercenter":
			return ok(placed.containsKey(m) ? msg(placed.get(m)) : null);
		case "sdkMessage.floatInCasher":
			return placed.containsKey(m) ? ok(msg(placed.get(m))) : fail("No message");
		case "sdkMessage.popup": {
			Message msg = placed.get(m);
			return ok(msg == null ? map("show_popup", "0") : map("show_popup", "1", "title", msg.title, "summary",
					msg.summary, "detail_link", link(msg.id), "show_recharge", String.valueOf(msg.show_recharge)));
		}
		case "activity.getUserCoupons": {
			List<Object> list = new ArrayList<>();
			for (Coupon c : coupons)
				if (Objects.equals(c.ownerId, a.id))
					list.add(c);
			return paged(list, p);
		}
		case "activity.couponExchange":
			for (Coupon c : coupons)
				if (c.couponCode.equalsIgnoreCase(String.valueOf(p.get("couponCode")).trim())) {
					if (c.ownerId != null)
						return fail("This code has already been exchanged");
					c.ownerId = a.id;
					return ok(c);
				}
			return fail("Invalid coupon code");
		case "activity.getRebateRule":
			return ok(rebateRule);
		case "payment.getRechargeRatio":
			return ok(map("desc", "1:" + rechargeRatio));
		case "payment.getDataeyeAppId":
			// A package with no channel of its own is counted under the default channel.
			return ok(map("dataeyeAppId", dataeyeAppId, "channelCode", empty(p.get("channelId")) ? "default" : p.get("channelId"),
					"packageId", p.get("packageId")));
		case "payment.createOrder": {
			String[] product = products.get(p.get("productId"));
			if (product == null)
				return fail("Unknown product " + p.get("productId"));
			String price = money(empty(p.get("custom_amount")) ? product[1] : p.get("custom_amount"));
			if (price == null)
				return fail("Invalid amount");
			o = newOrder(a, "buy", p.get("productId"), product[0], price);
			o.partnerTransactionNo = p.get("partnerTransactionNo");
			return ok(orderInfo(o, a));
		}
		case "payment.recharge": {
			Account u = account(p.get("userName"));
			if (u == null)
				return fail("No such user " + p.get("userName"));
			if (money(p.get("money")) == null)
				return fail("Invalid amount");
			o = newOrder(a, "recharge", "recharge", "Top-up for " + u.username, money(p.get("money")));
			o.rechargeUserName = u.username;
			return ok(orderInfo(o, a));
		}
		case "payment.paymentChannels": {
			List<Object> list = new ArrayList<>();
			for (Map.Entry<String, String> c : channels.entrySet())
				if (!("true".equals(p.get("isRecharge")) && c.getKey().equals("ccplaypay")))
					list.add(map("id", String.valueOf(list.size() + 1), "code", c.getKey(), "name", c.getValue(),
							"discountValues", ""));
			return ok(list);
		}
		case "payment.serviceInfo":
			return ok(serviceInfo);
		case "payment.choosePaymentChannel": {
			String ch = p.get("paymentChannelCode");
			if ("0000".equals(o.status))
				return fail("This order is already paid");
			if (!channels.containsKey(ch))
				return fail("Payment channel not supported: " + ch);
			o.channel = ch;
			return ok(map("orderInfo", channelOrder(o, ch), "notice", cardNotice));
		}
		case "payment.checkOrderPaid":
			return ok(map("status", o.status, "message", o.status.equals("0000") ? "Paid"
					: o.status.equals("0001") ? "The payment is being processed" : "Not paid"));
		case "payment.ccplayPayInfo": {
			List<Coupon> usable = new ArrayList<>();
			for (Coupon c : coupons)
				if (Objects.equals(c.ownerId, a.id) && "exchanged".equals(c.status) && c.limitValues <= Float.parseFloat(o.price))
					usable.add(c);
			return ok(map("ccplayMoney", String.format(Locale.ROOT, "%.2f", a.ccplay_money), "orderPrice", o.price,
					"discountPrice", "", "discountCouponList", usable));
		}
		case "payment.ccplayMoneyPay":
			return "0000".equals(o.status) ? map("isSuccess", true, "msg", "Paid", "results", map()) : fail("Not paid");
		case "payment.gamecardPay":
		case "payment.rechargecardPay":
			for (String k : new String[] { "issuer_code", "card_money", "card_sn", "card_pwd" })
				if (empty(p.get(k)))
					return fail("Card details incomplete: " + k);
			o.channel = m.equals("payment.gamecardPay") ? "gamecard" : "rechargecard";
			o.cardSn = p.get("card_sn");
			return map("isSuccess", true, "msg", "Card received", "results", map());
		default:
			return fail("Unknown method " + m);
		}
	}

	// helpers

	private String newToken() {
		return String.format("%032x", new BigInteger(128, random));
	}

	private boolean useCode(String to, String code) {
		if (to == null || code == null || !code.equals(codes.get(to)))
			return false;
		codes.remove(to);
		return true;
	}

	private Map<String, Object> info(Account u) {
		int n = 0;
		for (Coupon c : coupons)
			n += Objects.equals(c.ownerId, u.id) ? 1 : 0;
		return map("id", u.id, "username", u.username, "display_name", u.username, "nick_name", u.nick_name,
				"phone", u.phone, "email", u.email, "token", u.token, "ccplay_money", u.ccplay_money, "ccplay_coin",
				u.ccplay_coin, "coupon_count", n, "sdkMessage_count", String.valueOf(messages.size()),
				"default_password", u.default_password);
	}

	private Order newOrder(Account a, String type, String productId, String name, String price) {
		Order o = new Order();
		o.transactionNo = String.format("T%d%04d", System.currentTimeMillis(), nextOrder++);
		o.type = type;
		o.productId = productId;
		o.productName = name;
		o.price = price;
		o.userId = a.id;
		orders.put(o.transactionNo, o);
		return o;
	}

	private Map<String, Object> orderInfo(Order o, Account a) {
		return map("transactionNo", o.transactionNo, "partnerTransactionNo", o.partnerTransactionNo, "productName",
				o.productName, "remark", "", "quantity", "1", "orderPrice", o.price, "sellPrice", o.price, "payPrice",
				o.price, "displayUserName", a.username, "userId", String.valueOf(a.id), "userPhone", a.phone,
				"packageName", packageName, "globalNotification", globalNotification, "status", o.status,
				"rebateCcplayMoney", "", "rebateCoupon", "");
	}

	/** The payload the chosen channel's client-side flow reads, built from the order. */
	private String channelOrder(Order o, String ch) {
		switch (ch) {
		case "alipay":
			return "partner=\"standin\"&out_trade_no=\"" + o.transactionNo + "\"&subject=\"" + o.productName
					+ "\"&total_fee=\"" + o.price + "\"";
		case "weixinpay":
			return "weixin://app/standin/pay/?prepayid=wx" + o.transactionNo;
		case "qqpay":
			return gson.toJson(map("appId", "standin", "tokenId", "tk" + o.transactionNo, "serialNumber", o.transactionNo,
					"nonce", newToken().substring(0, 16), "timeStamp", String.valueOf(o.created / 1000), "bargainorId",
					"standin", "pubAcc", "standin", "pubAccHint", "Stand-in", "sig",
					md5(o.transactionNo + o.price + apiSecret), "sigType", "MD5"));
		case "gamecard":
			return gson.toJson(Arrays.asList(card("JUNNET", "Game card", 10, 30, 50, 100)));
		case "rechargecard":
			return gson.toJson(Arrays.asList(card("SZX", "Mobile card", 10, 20, 50, 100), card("UNICOM", "Unicom card", 20, 50)));
		default:
			return o.transactionNo.substring(1);
		}
	}

	private Map<String, Object> card(String code, String name, int... values) {
		List<Object> list = new ArrayList<>();
		for (int v : values)
			list.add(map("name", v + " yuan", "code", String.valueOf(v)));
		return map("code", code, "name", name, "notice", cardNotice, "numberList", list);
	}

	private List<Object> bills(Account a, Map<String, String> p) {
		String time = p.getOrDefault("time_type", ""), type = p.getOrDefault("order_type", "all");
		String keys = p.getOrDefault("searchKeys", "").trim();
		long days = time.equals("oneday") ? 1 : time.equals("onemonth") ? 30 : time.equals("threemonth") ? 90 : 7;
		List<Object> list = new ArrayList<>();
		for (Order o : orders.values())
			if (o.userId == a.id && o.created >= System.currentTimeMillis() - days * 86400000L
					&& (type.equals("all") || type.isEmpty() || type.equals(o.type))
					&& (o.productName.contains(keys) || o.transactionNo.contains(keys)))
				list.add(0, map("user_id", a.id, "user_name", a.username, "package_title", packageName, "order_icon",
						baseUrl() + "/icon.png", "order_price", o.price, "pay_money", o.price, "order_status",
						"0000".equals(o.status) ? 1 : 0, "transaction_no", o.transactionNo, "payment_channel_code",
						o.channel, "payment_channel_name", channels.get(String.valueOf(o.channel)), "order_type", o.type,
						"create_datetime", TIME.format(Instant.ofEpochMilli(o.created)), "remark", o.productName,
						"recharge_user_name", o.rechargeUserName, "detail_link", link(o.transactionNo)));
		return list;
	}

	private Map<String, Object> msg(Message msg) {
		return map("id", String.valueOf(msg.id), "title", msg.title, "summary", msg.summary, "content", msg.summary,
				"create_datetime", TIME.format(Instant.ofEpochMilli(msg.created)), "detail_link", link(msg.id),
				"show_recharge", msg.show_recharge);
	}

	private String link(Object id) {
		return baseUrl() + "/page/" + id;
	}

	/** The detail page of a message or an order, or null. */
	private synchronized String page(String path) {
		String body = null;
		for (Message m : messages)
			if (path.equals("/page/" + m.id))
				body = "<h1>" + esc(m.title) + "</h1><p>" + esc(m.summary) + "</p>";
		for (Order o : orders.values())
			if (path.equals("/page/" + o.transactionNo))
				body = "<h1>" + esc(o.productName) + "</h1><p>" + o.transactionNo + " " + o.price + " "
						+ ("0000".equals(o.status) ? "paid" : "not paid") + "</p>";
		return body == null ? null : "<html><body>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;");
	}

	private Map<String, Object> paged(List<Object> all, Map<String, String> p) {
		int size = Math.max(1, num(p.get("pageSize"), 10)), page = Math.max(1, num(p.get("page"), 1)), n = all.size();
		Map<String, Object> r = ok(new ArrayList<>(all.subList(Math.min(n, (page - 1) * size), Math.min(n, page * size))));
		r.put("count", n);
		r.put("curPage", page);
		r.put("totalPages", (n + size - 1) / size);
		return r;
	}

	private static int num(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	/** A positive amount as "0.00", or null. */
	private static String money(String s) {
		try {
			double v = Double.parseDouble(s.trim());
			return v > 0 ? String.format(Locale.ROOT, "%.2f", v) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	private static Map<String, Object> ok(Object results) {
		return map("isSuccess", true, "msg", "OK", "results", results);
	}

	private static Map<String, Object> fail(String msg) {
		return map("isSuccess", false, "msg", msg);
	}

	private static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes(s))));
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
