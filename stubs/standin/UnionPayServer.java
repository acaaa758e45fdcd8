package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the com.unionpay payment server, which cannot be had here. It listens on 127.0.0.1
 * only, on a free port; the host app's meta-data uppay_server_url is pointed at url().
 *
 * Requests are POSTs of a JSON object {"cmd": name, "tn": order, "params": {...}}; every reply is
 * a JSON object {"code": 0 or an error code, "msg": text, ...data}:
 * - init {tn}: the order's first-page data (help_url, agreement link, card_input_rules with one rule
 *   of each kind the form builds, card_notice, open-rules texts, and the callback_url the web pages
 *   hand back); an empty tn gives code 1.
 * - rule and pay carry every form value under its rule's name; a value missing for any rule but
 *   the display-only "string" gives code 6.
 * - rule {pan, ...}: the card check; a card number of 16 to 19 digits passing the Luhn check gives
 *   code 0, any other gives code 3.
 * - open_rules {tn}: {"open_rules": [...]} for an order started by init, else code 2 (no data).
 * - pay {tn, pan, pin, ...}: a known order, a card that passes the check and a six-digit PIN give
 *   code 0 and pay_result "fail" (unpaid), or "success" once the test's own setPaid(tn) marked the
 *   order paid; anything else gives code 4.
 * GET /help and /agreement answer a small HTML page, the targets of the links it hands out, with a
 * link to the callback URL.
 */
public final class UnionPayServer {

	private final HttpServer http;

	/** Orders the engine has started with init. */
	private final Set<String> orders = ConcurrentHashMap.newKeySet();

	/** Orders a test marked paid. */
	private final Set<String> paid = ConcurrentHashMap.newKeySet();

	/** The params of the last rule or pay request. */
	private volatile JSONObject lastValues;

	private UnionPayServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static UnionPayServer start() throws IOException {
		return new UnionPayServer();
	}

	/** The value for uppay_server_url. */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	/** The test's own call: the order counts as paid from now on. */
	public void setPaid(String tn) {
		paid.add(tn);
	}

	/** The form values the last rule or pay request carried. */
	public JSONObject lastValues() {
		return lastValues;
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if ("GET".equals(exchange.getRequestMethod())) {
			if (path.equals("/help") || path.equals("/agreement")) {
				send(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + path.substring(1)
						+ "</h1><a href=\"" + url() + "callback\">OK</a></body></html>");
			} else {
				send(exchange, 404, "text/plain", "not found");
			}
			return;
		}
		JSONObject reply;
		try {
			reply = answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		} catch (JSONException e) {
			send(exchange, 400, "text/plain", "bad request");
			return;
		}
		send(exchange, 200, "application/json; charset=utf-8", reply.toString());
	}

	private JSONObject answer(JSONObject request) throws JSONException {
		String cmd = request.optString("cmd");
		String tn = request.optString("tn");
		JSONObject params = request.optJSONObject("params");
		if (params == null) {
			params = new JSONObject();
		}
		if (cmd.equals("rule") || cmd.equals("pay")) {
			lastValues = params;
			JSONArray rules = cardRules();
			for (int i = 0; i < rules.length(); i++) {
				JSONObject rule = rules.getJSONObject(i);
				if (!rule.getString("type").equals("string") && params.optString(rule.getString("name")).isEmpty()) {
					return result(6, "信息不完整");
				}
			}
		}
		if (cmd.equals("init")) {
			if (tn.isEmpty()) {
				return result(1, "订单号为空");
			}
			orders.add(tn);
			return firstPage(result(0, ""));
		} else if (cmd.equals("rule")) {
			return isCardNumber(params.optString("pan")) ? result(0, "") : result(3, "卡号有误");
		} else if (cmd.equals("open_rules")) {
			if (!orders.contains(tn)) {
				return result(2, "无数据");
			}
			JSONArray rules = new JSONArray()
					.put("开通后可直接使用本卡支付")
					.put("单笔限额以发卡行规定为准");
			return result(0, "").put("open_rules", rules);
		} else if (cmd.equals("pay")) {
			if (!orders.contains(tn) || !isCardNumber(params.optString("pan"))
					|| !params.optString("pin").matches("[0-9]{6}")) {
				return result(4, "支付信息有误");
			}
			return result(0, "").put("pay_result", paid.contains(tn) ? "success" : "fail");
		}
		return result(5, "未知请求");
	}

	/** One rule of each kind the form builds; the PIN is not the second. */
	private static JSONArray cardRules() throws JSONException {
		return new JSONArray()
				.put(rule("卡号", "pan", "text", "请输入银行卡号", "[0-9]{16,19}"))
				.put(rule("证件类型", "id_type", "id_type", "", ""))
				.put(rule("卡种", "card_type", "select", "", "")
						.put("options", new JSONArray("[[\"debit\",\"借记卡\"],[\"credit\",\"信用卡\"]]")))
				.put(rule("发卡行", "bank", "dropdown", "", "").put("readonly", "true").put("value", "ccb")
						.put("options", new JSONArray("[[\"icbc\",\"工商银行\"],[\"ccb\",\"建设银行\"]]")))
				.put(rule("验证码", "code", "text", "请输入验证码", "[A-Za-z0-9]{8,32}").put("action", "open"))
				.put(rule("本人持卡", "owner", "checkbox", "", ""))
				.put(rule("密码", "pin", "pin", "请输入六位密码", "[0-9]{6}"))
				.put(rule("", "note", "string", "", "").put("value", "仅支持银联卡"));
	}

	private JSONObject firstPage(JSONObject reply) throws JSONException {
		return reply
				.put("help_url", url() + "help")
				.put("callback_url", url() + "callback")
				.put("agreement", new JSONObject().put("label", "用户协议").put("href", url() + "agreement"))
				.put("card_input_rules", cardRules())
				.put("card_notice", new JSONObject().put("label", "支持的银行卡").put("href", url() + "help"))
				.put("open_rules_title", "开通服务")
				.put("open_rules_heading", "开通规则")
				.put("open_rules_notice", "请阅读以下规则");
	}

	private static JSONObject rule(String label, String name, String type, String placeholder, String regexp) throws JSONException {
		return new JSONObject()
				.put("label", label)
				.put("name", name)
				.put("type", type)
				.put("placeholder", placeholder)
				.put("regexp", regexp)
				.put("tip", placeholder)
				.put("value", "")
				.put("readonly", "false")
				.put("margin", "");
	}

	private static JSONObject result(int code, String msg) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg);
	}

	/** 16 to 19 digits whose Luhn sum is a multiple of ten. */
	static boolean isCardNumber(String pan) {
		if (!pan.matches("[0-9]{16,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < pan.length(); i++) {
			int d = pan.charAt(pan.length() - 1 - i) - '0';
			if (i % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
