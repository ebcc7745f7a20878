/*
 * Stand-in for the lodging site's JSON API (https://m.lodging-app.example/m/1.0/), for tests and
 * the launcher. JDK only. It listens on 127.0.0.1:443 with the self-signed certificate in
 * stubs/server/stub-server.p12 and computes every answer from its state and the request. The state
 * is held in memory, seeded from stubs/server/data.properties; the operator (a test, in the site's
 * place) changes it over HTTPS through setMaintenance and login.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer
{
	public static final String HOST = "m.lodging-app.example";
	static final String API = "/m/1.0/";
	static final String OPERATOR_MAINTENANCE = "/_operator/maintenance";
	static final String OTHER_DEVICE_MESSAGE = "다른 기기에서 같은 계정으로 로그인하여 이 기기에서는 로그아웃되었습니다.";

	private static boolean started = false;
	private static Properties data = new Properties();
	private static String maintenance = "";
	private static final Map<String, String> deviceMember = new HashMap<String, String>();	// device_sn -> member id
	private static final Map<String, String> newestDevice = new HashMap<String, String>();	// member id -> device_sn
	private static final Map<String, String[]> devices = new HashMap<String, String[]>();	// device_sn -> model, os, operator
	private static final Map<String, String> pushIds = new HashMap<String, String>();		// device_sn -> push_device_id

	/** Starts the server once per JVM; when the port is already taken, the running one is used. */
	public static synchronized void startOnce()
	{
		if (started)
			return;
		try
		{
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(System.getProperty("stubserver.data", "stubs/server/data.properties")))
			{
				p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
			char[] pw = System.getProperty("stubserver.p12.password", "changeit").toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(System.getProperty("stubserver.p12", "stubs/server/stub-server.p12")))
			{
				ks.load(in, pw);
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);

			HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			data = p;
			maintenance = p.getProperty("maintenance", "");
			server.setHttpsConfigurator(new HttpsConfigurator(ssl));
			server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-server"); t.setDaemon(true); return t; }));
			server.createContext("/", StubServer::handle);
			server.start();
		}
		catch (BindException e)
		{
			// Started already, by another class loader or process.
		}
		catch (Exception e)
		{
			throw new IllegalStateException("stub server did not start", e);
		}
		started = true;
	}

	/** Sets the maintenance message on the running server; empty or null clears it. */
	public static void setMaintenance(String message)
	{
		post(OPERATOR_MAINTENANCE, "message=" + enc(message == null ? "" : message));
	}

	/** Posts the site's login form for a device, as a page in the web view would. */
	public static void login(String memberId, String deviceSn)
	{
		post(API + "grp_account/login.html", "member_id=" + enc(memberId) + "&device_sn=" + enc(deviceSn));
	}

	private static String enc(String s)
	{
		try { return URLEncoder.encode(s, "EUC-KR"); } catch (IOException e) { throw new UncheckedIOException(e); }
	}

	private static void post(String path, String form)
	{
		try
		{
			HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + HOST + path).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=EUC-KR");
			try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.US_ASCII)); }
			int code = c.getResponseCode();
			InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
			String body = in == null ? "" : new String(readAll(in), StandardCharsets.UTF_8);
			if (code != 200 || body.contains("\"action_result\":\"failure\""))
				throw new IOException(path + " answered " + code + ": " + body);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; )
			b.write(buf, 0, n);
		in.close();
		return b.toByteArray();
	}

	// ---- requests ----

	private static void handle(HttpExchange x) throws IOException
	{
		String path = x.getRequestURI().getPath();
		Map<String, String> p = params(x);
		int status = 200;
		String type = "application/json; charset=utf-8", body;
		synchronized (StubServer.class)
		{
			String sn = val(p, "device_sn");
			if (path.equals(OPERATOR_MAINTENANCE))
			{
				maintenance = val(p, "message");
				body = answer(p, "", "", maintenance.isEmpty() ? "maintenance off" : "maintenance on", o());
			}
			else if (!maintenance.isEmpty())
				body = answer(p, "E0113", maintenance, "", o());
			else if (path.equals(API + "grp_account/login.html"))
			{
				type = "text/html; charset=utf-8";
				String id = val(p, "member_id");
				String[] m = member(id);
				if (!x.getRequestMethod().equals("POST"))
					body = page("로그인", "<form method=post><input name=member_id><input type=submit></form>");
				else if (m == null || sn.isEmpty())
				{
					status = 403;
					body = page("로그인", "회원 정보가 올바르지 않습니다.");
				}
				else
				{
					deviceMember.put(sn, id);
					newestDevice.put(id, sn);
					body = page("로그인", m[0] + "님, 로그인되었습니다.");
				}
			}
			else if (path.startsWith(API) && path.endsWith(".php"))
				body = api(path.substring(API.length()), p, sn);
			else
			{
				type = "text/html; charset=utf-8";
				body = page(path, "");
			}
		}
		byte[] out = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length);
		x.getResponseBody().write(out);
		x.close();
	}

	private static String api(String sub, Map<String, String> p, String sn)
	{
		boolean kicked = kicked(sn);
		String id = deviceMember.get(sn);
		String[] m = kicked || id == null ? null : member(id);
		String ver = val(p, "app_version"), newest = data.getProperty("app.newest_version", "");
		String code = "", reason = "", message = "";
		Object[] content = o();

		if (!sn.matches("[0-9a-f]{40}"))
		{
			code = "E0252";
			reason = "기기 정보가 올바르지 않습니다. 앱을 다시 시작해 주세요.";
		}
		else if (m != null && m[3].equals("n"))
		{
			code = "E0253";
			reason = m[0] + "님, 바뀐 이용약관에 동의하신 뒤 이용해 주세요.";
		}
		else if (sub.equals("grp_account/device_message_auto.php"))
		{
			devices.put(sn, new String[] { val(p, "model_name"), val(p, "os"), val(p, "network_operator_name") });
			content = o("app_update_status", compare(ver, newest) < 0 ? "1" : "0");
		}
		else if (sub.equals("common/check_login_n_new_content.php"))
		{
			content = o("login_info", o("login_status", m == null ? "0" : "1", "member_nickname", m == null ? "" : m[0], "grade", m == null ? "" : m[1]),
					"new_and_event_info", o("new_content_count", data.getProperty("news_event.new_count", "0")),
					"notice_info", o("new_content_count", data.getProperty("notice.new_count", "0")),
					"my_reservation_info", o("progress_count", m == null ? "0" : m[2]));
		}
		else if (sub.equals("grp_account/general_account_register.php"))
		{
			if (!val(p, "register_type").equals("logout"))
			{
				code = "E0002";
				reason = "지원하지 않는 요청입니다.";
			}
			else if (id == null)
			{
				code = "E0003";
				reason = "로그인 상태가 아닙니다.";
			}
			else
			{
				logout(sn);
				message = "로그아웃되었습니다.";
			}
		}
		else if (sub.equals("grp_account/account_info_initialization_notice.php"))
		{
			logout(sn);
			message = "이 기기의 계정 정보가 초기화되었습니다.";
		}
		else if (sub.equals("grp_account/version_info.php"))
		{
			List<String> versions = new ArrayList<String>(), items = new ArrayList<String>();
			for (String k : data.stringPropertyNames())
				if (k.startsWith("version.") && compare(k.substring(8), ver) > 0 && compare(k.substring(8), newest) <= 0)
					versions.add(k.substring(8));
			versions.sort(StubServer::compare);
			for (String v : versions)
				items.addAll(Arrays.asList(data.getProperty("version." + v).split("\\|")));
			String market = data.getProperty("app.market_url", "");
			content = o("version_info", o("update_item_list", items,
							"link_info", o("force_update", compare(ver, data.getProperty("app.lowest_version", "")) < 0 ? "1" : "0",
									"market_url", market, "package_name", data.getProperty("app.package_name", ""))),
					"app_info", o("now_version", newest, "update_url", market));
		}
		else if (sub.equals("grp_account/intro_message.php"))
		{
			pushIds.put(sn, val(p, "push_device_id"));
			content = o("intro_message", o(
					"display_info", o("uid", intro("uid"), "title", intro("title"), "message", intro("message"), "display_view", intro("display_view"),
							"display_close", intro("display_close"), "display_donotshowagain", intro("display_donotshowagain")),
					"link_info", o("function", intro("function"), "argument", o("html_url", intro("html_url"),
							"add_default_argument", intro("add_default_argument"), "template", intro("template"), "title", intro("link_title"),
							"reload_on_resume", intro("reload_on_resume"), "left_btn", intro("left_btn"), "left_javascript", intro("left_javascript"),
							"right_btn", intro("right_btn"), "right_javascript", intro("right_javascript")))));
		}
		else
		{
			code = "E0404";
			reason = "없는 요청입니다: " + sub;
		}
		if (kicked && code.isEmpty())
			message = OTHER_DEVICE_MESSAGE;
		return answer(p, code, reason, message, content, kicked ? "1" : "0");
	}

	/** True when this device's member has since logged in on another device. */
	private static boolean kicked(String sn)
	{
		String id = deviceMember.get(sn);
		return id != null && !sn.equals(newestDevice.get(id));
	}

	private static void logout(String sn)
	{
		String id = deviceMember.remove(sn);
		if (id != null && sn.equals(newestDevice.get(id)))
			newestDevice.remove(id);
	}

	private static String[] member(String id)
	{
		String s = data.getProperty("member." + id);
		return s == null ? null : (s + "|||").split("\\|", -1);
	}

	private static String intro(String key)
	{
		return data.getProperty("intro." + key, "");
	}

	private static String val(Map<String, String> p, String key)
	{
		String v = p.get(key);
		return v == null ? "" : v;
	}

	/** Query and form parameters; the form is decoded in the charset of its Content-Type, EUC-KR by default. */
	private static Map<String, String> params(HttpExchange x) throws IOException
	{
		Map<String, String> p = new HashMap<String, String>();
		String ct = x.getRequestHeaders().getFirst("Content-Type");
		String cs = ct != null && ct.toLowerCase().contains("charset=") ? ct.substring(ct.toLowerCase().indexOf("charset=") + 8).replace("\"", "").replaceAll(";.*", "").trim() : "EUC-KR";
		String query = x.getRequestURI().getRawQuery();
		String form = new String(readAll(x.getRequestBody()), StandardCharsets.ISO_8859_1);
		for (String pair : ((query == null ? "" : query) + "&" + form).split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(URLDecoder.decode(pair.substring(0, eq), cs), URLDecoder.decode(pair.substring(eq + 1), cs));
		}
		return p;
	}

	// ---- answers ----

	/** Object from alternating keys and values; a value is a String, a List of Strings or another o(...). */
	private static Object[] o(Object... keysAndValues)
	{
		return keysAndValues;
	}

	private static String answer(Map<String, String> p, String code, String reason, String message, Object[] content)
	{
		return answer(p, code, reason, message, content, kicked(val(p, "device_sn")) ? "1" : "0");
	}

	private static String answer(Map<String, String> p, String code, String reason, String message, Object[] content, String logoutByOther)
	{
		return json(o("request", o("echo_argument", val(p, "echo_argument")),
				"response", o("action_result", code.isEmpty() ? "success" : "failure", "action_failure_code", code,
						"action_failure_reason", reason, "action_success_message", message, "logout_by_other", logoutByOther),
				"content", content));
	}

	private static String json(Object v)
	{
		StringBuilder b = new StringBuilder();
		if (v instanceof Object[])
		{
			Object[] kv = (Object[]) v;
			for (int i = 0; i < kv.length; i += 2)
				b.append(i == 0 ? "" : ",").append(json(kv[i])).append(':').append(json(kv[i + 1]));
			return "{" + b + "}";
		}
		if (v instanceof List)
		{
			for (Object e : (List<?>) v)
				b.append(b.length() == 0 ? "" : ",").append(json(e));
			return "[" + b + "]";
		}
		for (char c : String.valueOf(v).toCharArray())
			if (c == '"' || c == '\\')
				b.append('\\').append(c);
			else if (c < 0x20)
				b.append(String.format("\\u%04x", (int) c));
			else
				b.append(c);
		return "\"" + b + "\"";
	}

	private static String page(String title, String body)
	{
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	/** Compares versions numerically per dot-part; missing or non-numeric parts count as 0. */
	static int compare(String a, String b)
	{
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++)
		{
			int d = Integer.compare(part(x, i), part(y, i));
			if (d != 0)
				return d;
		}
		return 0;
	}

	private static int part(String[] s, int i)
	{
		try { return Integer.parseInt(s[i].replaceAll("\\D.*", "")); } catch (RuntimeException e) { return 0; }
	}
}
