/*
 * Sends form-encoded POST requests on a background thread and hands the parsed JSON reply back on
 * the thread that prepared the request. One shared HTTP client keeps session cookies between
 * calls, and the cookies that client holds after its first request are copied into the WebView
 * cookie store. Callers get an instance from getInstance, add fields with addParam after the
 * device fields that initDefaultParams puts first, then call requestJSONWithCookie with a listener
 * and a request id. The worker thread runs httpPost, which turns failures into small JSON objects
 * with a network_error key, and posts a Runnable through the instance's Handler. That Runnable
 * shows dialogs for server failure codes, may finish the Activity, then calls the listener and
 * dismisses the progress dialog.
 */
package com.dravitro.samak.minbakdanawa.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpVersion;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ClientConnectionManager;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.conn.tsccm.ThreadSafeClientConnManager;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.CoreProtocolPNames;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.protocol.HTTP;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkManagerWithCookie
{
	private static final String LOG_TAG = NetworkManagerWithCookie.class.getSimpleName();

	/**
	 * Last instance handed out by getInstance. Each constructor resets it to null and getInstance
	 * assigns it after construction, so calling a constructor directly clears the cached instance.
	 */
	private static NetworkManagerWithCookie m_InstanceSingleTon = null;
	/**
	 * Created in initDefaultParams with new Handler(), so it binds to the Looper of the thread
	 * that called getInstance or the constructor. That thread must have a Looper, and the result
	 * Runnable, dialogs and listener run on it.
	 */
	private Handler m_objMyHandler = null;
	/**
	 * One HttpPost per instance. getInstance only swaps its URI on reuse, and httpPost sets a
	 * fresh form entity on it before each execute.
	 */
	private HttpPost m_objHttpPost = null;
	/**
	 * Static and shared by all instances so its cookie store lasts across requests.
	 * removeSessionCookies sets it to null, which makes the next httpPost build a new client.
	 */
	private static HttpClient m_httpClient = null;
	/**
	 * Used for cookie syncing, resources and dialogs, and cast to Activity on the finish paths, so
	 * it must be an Activity whenever the server can send those failure codes.
	 */
	public Context m_objContext = null;

	public static boolean networkErrorPopupOnScreen = false;

	/**
	 * Built once in initDefaultParams. The JSON-parse catch passes RESULT_MALFORMED_JSON to the
	 * listener, and the null-result path passes RESULT_UNKOWN_ERROR.
	 */
	public static JSONObject RESULT_MALFORMED_JSON = null;
	public static JSONObject RESULT_UNKOWN_ERROR = null;

	public static final String DEF_RESPONSE_TYPE = "json";
	private static final String USER_AGENT = "Mozilla/5.0 (Windows; U; Android 1.0; en-gb; generic) AppleWebKit/525.10+ (KHTML, like Gecko) Version/3.0.4 Mobile Safari/523.12.2";

	/**
	 * Receives each result. cancelRequest and connectDestroy clear it, and the result Runnable
	 * checks it for null before most calls.
	 */
	private OnJSONResultListenerWithCookie m_jsonResultListener = null;
	/**
	 * Form fields for the next POST: the device fields from initDefaultParams come first, then
	 * anything added through addParam.
	 */
	private ArrayList<NameValuePair> m_alParams = null;
	// 요청의 결과를 넘길 때까지 true. 그동안 getInstance 는 이 인스턴스를 다시 쓰지 않는다.
	private boolean m_bRequestRunning = false;

	/**
	 * Kinds of reaction the result Runnable picks for a server failure code; MESSAGE_NOTHING shows
	 * no dialog.
	 */
	public static final int MESSAGE_NOTHING 	    = 0;
	public static final int MESSAGE_DIALOG 		    = 1;
	public static final int MESSAGE_MAINTAIN 	    = 2;
	public static final int MESSAGE_APP_FINISH 	    = 3;
	public static final int MESSAGE_APP_AGREEMENT 	= 4;

	/**
	 * Milliseconds. getNewHttpClient uses these for the read and connect timeouts, so a silent
	 * server fails after 15 seconds.
	 */
	public static final int TIMEOUT_SOCKET       = 15000;
	public static final int TIMEOUT_CONNECTION   = 15000;

	/**
	 * Compared with action_failure_code in the result Runnable. On URLs other than the
	 * device-message URL, and with a reason present, this code leads to MESSAGE_APP_FINISH.
	 */
	public static final String NETWORK_ERROR_FOR_APP_EXIT = "E0252";	//	네트워크장애메시지

	/**
	 * Leads to MESSAGE_APP_AGREEMENT on any URL when action_failure_reason is present.
	 */
	public static final String NETWORK_AGREEMENT_FOR_APP = "E0253";		//	앱동의메시지

	/**
	 * Dismissed by the result Runnable if it is still showing; null means there is nothing to
	 * dismiss.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * When reusing the instance, this overload keeps whatever progressDialog was set earlier. An
	 * instance whose request has not answered yet is not reused: a new one is made.
	 */
	public static NetworkManagerWithCookie getInstance(Context context, String strRequestURL)
	{
		DravitroLog.d(LOG_TAG, "NetworkManagerWithCookie getInstance() 105");

		// A running instance is left alone because its worker thread still reads its own HttpPost,
		// params and listener. Replacing the static reference lets both requests finish
		// independently.
		if(m_InstanceSingleTon == null || m_InstanceSingleTon.m_bRequestRunning)
		{
			m_InstanceSingleTon = new NetworkManagerWithCookie(context, strRequestURL);
		}
		else
		{
			try
			{
				m_InstanceSingleTon.m_objContext = context;

				// On reuse only the URI changes. A malformed URL throws URISyntaxException, which
				// is only printed, so the instance comes back with its old URI and its old
				// parameters.
				m_InstanceSingleTon.m_objHttpPost.setURI( new URI(strRequestURL) );

				// Removing index 0 once per original element empties the list. The size is read
				// first because the list shrinks while the loop runs.
				int size = m_InstanceSingleTon.m_alParams.size();
				for(int i = 0; i < size; i++)
				{
					m_InstanceSingleTon.m_alParams.remove(0);
				}

				// Re-adds the device fields and makes a new Handler on the current thread.
				m_InstanceSingleTon.initDefaultParams();
			}
			catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
		}
		return m_InstanceSingleTon;
	}


	/**
	 * Same as the two-argument overload, but it also replaces the progress dialog on reuse, so
	 * passing null clears one set earlier.
	 */
	public static NetworkManagerWithCookie getInstance(Context context, String strRequestURL, ProgressDialog progressDialog)
	{
		DravitroLog.d(LOG_TAG, "NetworkManagerWithCookie getInstance() 129");

		if(m_InstanceSingleTon == null || m_InstanceSingleTon.m_bRequestRunning)
		{
			m_InstanceSingleTon = new NetworkManagerWithCookie(context, strRequestURL, progressDialog);
		}
		else
		{
			try
			{
				m_InstanceSingleTon.m_objContext = context;
				m_InstanceSingleTon.progressDialog = progressDialog;

				m_InstanceSingleTon.m_objHttpPost.setURI( new URI(strRequestURL) );

				int size = m_InstanceSingleTon.m_alParams.size();
				for(int i = 0; i < size; i++)
				{
					m_InstanceSingleTon.m_alParams.remove(0);
				}

				m_InstanceSingleTon.initDefaultParams();
			}
			catch (URISyntaxException e)
			{
				e.printStackTrace();
			}
		}
		return m_InstanceSingleTon;
	}


	/**
	 * Starts with no progress dialog. The params list is built before initDefaultParams, which
	 * adds to it.
	 */
	public NetworkManagerWithCookie( Context context, String strRequestURL )
	{
		DravitroLog.d(LOG_TAG, "webViewHelper NetworkManagerWithCookie 164 execute.");
		DravitroLog.d(LOG_TAG, "url : " + strRequestURL);

		m_InstanceSingleTon = null;

		m_objContext  = context;
		progressDialog = null;

		m_objHttpPost = new HttpPost( strRequestURL );
		m_alParams	  = new ArrayList<NameValuePair>();

		initDefaultParams();
	}


	/**
	 * Same as the two-argument constructor, but it keeps the given progress dialog for the result
	 * Runnable to dismiss.
	 */
	public NetworkManagerWithCookie( Context context, String strRequestURL, ProgressDialog progressDialog )
	{
		DravitroLog.d(LOG_TAG, "webViewHelper NetworkManagerWithCookie 180 execute.");
		DravitroLog.d(LOG_TAG, "url : " + strRequestURL);

		m_InstanceSingleTon = null;

		m_objContext  = context;
		this.progressDialog = progressDialog;

		m_objHttpPost = new HttpPost( strRequestURL );
		m_alParams	  = new ArrayList<NameValuePair>();

		initDefaultParams();
	}

	/**
	 * Appends a form field. Duplicate names are kept as separate pairs, and the value is written
	 * to the debug log.
	 */
	public void addParam(String name, String value)
	{
		m_alParams.add(new BasicNameValuePair(name, value));
		DravitroLog.d(LOG_TAG, "name : " + name + "/ value : " + value);
	}


	/**
	 * Called from both constructors and from getInstance on reuse, in each case right after the
	 * list is created or emptied, so the device fields lead every POST.
	 */
	private void initDefaultParams()
	{
		DravitroLog.d(LOG_TAG, "webViewHelper initDefaultParams execute.");

		m_objMyHandler = new Handler();

		// The error objects are static and built once; these null checks keep later calls from
		// replacing them.
		if(RESULT_MALFORMED_JSON == null)
		{
			try
			{
				RESULT_MALFORMED_JSON = new JSONObject("{\"network_error\":\"malformed_json\"}");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		if(RESULT_UNKOWN_ERROR == null)
		{
			try
			{
				RESULT_UNKOWN_ERROR   = new JSONObject("{\"network_error\":\"unknown\"}");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		addParam("echo_argument", "a");

		addParam("device_sn"        , AppCommonClass.m_strDeviceSN       );
		addParam("app_service_media", "AP");
		addParam("app_version"      , AppCommonClass.m_strAppVersion     );
		addParam("os_version"       , AppCommonClass.m_strOsVersion      );
		addParam("device_lcd_lx"    , AppCommonClass.m_strDeviceLCDLX   );
		addParam("device_lcd_ly"    , AppCommonClass.m_strDeviceLCDLY   );
		addParam("market"           , "G"                                  );

		addParam("response_type", DEF_RESPONSE_TYPE);
	}

	/**
	 * Builds the same device fields as a query suffix for strRequestURL. It returns only the
	 * suffix, not the joined URL.
	 */
	public static String getAdditionalParam(String strRequestURL)
	{
		StringBuilder strParam = new StringBuilder();

		// An empty or null URL gets no separator, so the result then begins with echo_argument=a.
		if(!TextUtils.isEmpty(strRequestURL))
		{
			// A URL that already has '?' gets '&'. One without '?' gets '?' if a '/' appears at
			// index 8 or later, or '/?' otherwise, so the query follows a root path.
			if(strRequestURL.indexOf('?') == -1)
			{
				if(strRequestURL.indexOf('/', 8) == -1)
				{
					strParam.append("/?");
				}
				else
					strParam.append("?");
			}
			else
				strParam.append("&");
		}

		strParam.append("echo_argument=a")
				.append("&device_sn=")
				.append(AppCommonClass.m_strDeviceSN)
				.append("&app_service_media=")
				.append("AP")
				.append("&app_version=")
				.append(AppCommonClass.m_strAppVersion)
				.append("&os_version=")
				.append(AppCommonClass.m_strOsVersion)
				.append("&device_lcd_lx=")
				.append(AppCommonClass.m_strDeviceLCDLX)
				.append("&device_lcd_ly=")
				.append(AppCommonClass.m_strDeviceLCDLY)
				.append("&market=")
				.append("G")
				.append("&response_type=")
				.append(DEF_RESPONSE_TYPE);

		return strParam.toString();
	}

	/**
	 * Same fields with no leading separator, for use as a request body. Values are concatenated as
	 * AppCommonClass holds them.
	 */
	public static String getAdditionalParamForPost()
	{
		return "echo_argument=a"
				+ "&" + "device_sn=" 		  + AppCommonClass.m_strDeviceSN
				+ "&" + "app_service_media=" + "AP"
				+ "&" + "app_version=" 	      + AppCommonClass.m_strAppVersion
				+ "&" + "os_version=" 		  + AppCommonClass.m_strOsVersion
				+ "&" + "device_lcd_lx="     + AppCommonClass.m_strDeviceLCDLX
				+ "&" + "device_lcd_ly="     + AppCommonClass.m_strDeviceLCDLY
				+ "&" + "market="            + "G"
				+ "&" + "response_type="     + DEF_RESPONSE_TYPE;

	}

	/**
	 * Only drops the listener. The worker thread keeps running, failure-code dialogs are still
	 * shown and the progress dialog is still dismissed, but the null checks in the result Runnable
	 * skip onResult.
	 */
	public void cancelRequest()
	{
		m_jsonResultListener = null;
	}


	/**
	 * Clears all WebView cookies and flushes the change. It does not touch the shared HTTP
	 * client's own cookie store, so that client keeps sending its cookies.
	 */
	public void removeAllCookie()
	{
		DravitroLog.d(LOG_TAG, "webViewHelper removeAllCookie execute.");

		CookieManager.getInstance().removeAllCookie();
		// Each step waits 500 ms, so this call blocks its thread for about one second.
		threadSleep();

		// createInstance comes first because CookieSyncManager.getInstance throws if no instance
		// has been created.
		CookieSyncManager.createInstance(m_objContext);
		CookieSyncManager.getInstance().sync();
		threadSleep();
	}


	/**
	 * Drops WebView session cookies and discards the static HTTP client. The next httpPost then
	 * builds a client with an empty cookie store and copies its new cookies into the WebView.
	 */
	public void removeSessionCookies()
	{
		DravitroLog.d(LOG_TAG, "webViewHelper removeSessionCookies execute.");

		CookieManager.getInstance().removeSessionCookie();
		threadSleep();

		if(m_httpClient != null)
		{
			m_httpClient = null;
		}

		CookieSyncManager.createInstance(m_objContext);
		CookieSyncManager.getInstance().sync();
		threadSleep();
	}


	/**
	 * Blocks the calling thread for 500 ms; an interrupt only logs and returns early.
	 */
	private void threadSleep()
	{
		try
		{
			Thread.sleep(500);
		}
		catch(Exception e)
		{
			DravitroLog.d(LOG_TAG, "thread Exception!");
		}
	}

	/**
	 * Clears session cookies using this instance's context, then clears the listener of the cached
	 * singleton, which may be a different instance. It drops the cached reference so the next
	 * getInstance constructs a new instance.
	 */
	public void connectDestroy()
	{
		if (m_InstanceSingleTon != null) 
		{
			removeSessionCookies();

			if (m_InstanceSingleTon.m_jsonResultListener != null) 
			{
				m_InstanceSingleTon.m_jsonResultListener = null;
			}

			NetworkManagerWithCookie.m_InstanceSingleTon = null;
		}
	}

	/**
	 * Returns at once. The running flag set here makes getInstance build a fresh instance until
	 * the result Runnable clears the flag on the Handler's thread.
	 */
	public void requestJSONWithCookie(OnJSONResultListenerWithCookie listener, int nRequestType)
	{
		DravitroLog.d(LOG_TAG, "Network Manager 298 request");

		m_jsonResultListener = listener;
		m_bRequestRunning = true;

		responseJsonThread responseJsonThread = new responseJsonThread(nRequestType);
		// As a daemon, the thread does not keep the process alive.
		responseJsonThread.setDaemon(true);
		responseJsonThread.start();
	}


	/**
	 * Builds the shared client: HTTP 1.1, UTF-8 content charset, 15-second timeouts, plain sockets
	 * on port 80 and MySSLSocketFactory on 443, over a thread-safe connection manager. If any step
	 * throws, it returns a plain DefaultHttpClient without these settings; httpPost's cast to
	 * DefaultHttpClient holds for either result.
	 */
	public static HttpClient getNewHttpClient()
	{
		try
		{
			DravitroLog.d(LOG_TAG, "NetworkManagerWithCookie getNewHttpClient()");

			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) makes an empty key store. It is only handed to the parent
			// constructor, since MySSLSocketFactory creates its sockets from its own SSLContext.
			trustStore.load(null, null);

			SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECTION);
			HttpConnectionParams.setSoTimeout(params, TIMEOUT_SOCKET);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

			return new DefaultHttpClient(ccm, params);
		}
		catch (Exception e)
		{
			return new DefaultHttpClient();
		}
	}

	public static class MySSLSocketFactory extends SSLSocketFactory
	{
		/**
		 * Field initializers run after super(truststore) and before the constructor body, so
		 * sslContext exists when init is called. The checked exception from getInstance is covered
		 * by the constructor's throws clause.
		 */
		SSLContext sslContext = SSLContext.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
		{
			super(truststore);

			// 시스템 기본 신뢰 저장소로 서버 인증서를 검증
			sslContext.init(null, null, null);
		}

		/**
		 * Layers TLS over an already connected socket. autoClose decides whether closing the TLS
		 * socket also closes the one below it.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException
		{
			return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		}

		/**
		 * Returns an unconnected TLS socket that the connection manager then connects.
		 */
		@Override
		public Socket createSocket() throws IOException
		{
			return sslContext.getSocketFactory().createSocket();
		}
	}

	/**
	 * Runs on the worker thread. It returns the body text on success; a connect timeout gives
	 * time_out JSON, any other exception gives unavailable, and a response without an entity gives
	 * unknown.
	 */
	private String httpPost()
	{
		HttpEntity httpEntity = null;

		try
		{
			// The form body is encoded in EUC-KR, so non-ASCII values are percent-encoded from
			// EUC-KR bytes and the server must decode that charset.
			UrlEncodedFormEntity entityRequest = new UrlEncodedFormEntity(m_alParams, "EUC-KR");
			m_objHttpPost.setEntity(entityRequest);

			HttpResponse response = null;

			// Cookies are copied to the WebView only by the request that creates the shared
			// client. Later requests reuse the client and its cookie store but skip the copy.
			if(m_httpClient == null)
			{

				DravitroLog.d(LOG_TAG, "NetworkManagerWithCookie httpPost() 366");

				m_httpClient = getNewHttpClient();
				// The user agent is set once on the shared client and applies to each later
				// request it sends.
				m_httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, USER_AGENT);
				response = m_httpClient.execute(m_objHttpPost);

				DefaultHttpClient defaultHttpClient = (DefaultHttpClient)m_httpClient;
				List<Cookie> cookies = defaultHttpClient.getCookieStore().getCookies();

				if (cookies.isEmpty() == false)
				{
					CookieSyncManager.createInstance(m_objContext);
					CookieManager cookieManager = CookieManager.getInstance();

					// Each cookie is written as name=value; path=... under its domain, followed by
					// a 500 ms pause and a sync. Three cookies therefore add about 1.5 seconds to
					// the first request.
					for (Cookie cookie : cookies) 
					{
						cookieManager.setCookie(cookie.getDomain(),
								cookie.getName() + "=" + cookie.getValue() + "; path=" + cookie.getPath());
						try { Thread.sleep(500); } catch (Exception e) { }
						CookieSyncManager.getInstance().startSync();
					}
				}

			}
			else
			{
				response = m_httpClient.execute(m_objHttpPost);
			}

			httpEntity = response.getEntity();

			if (httpEntity != null) 
			{
				DravitroLog.d(LOG_TAG, "NetworkManagerWithCookie httpPost() 393");

				String rawResult = EntityUtils.toString(httpEntity);
				DravitroLog.d(LOG_TAG, "rawResult : "+rawResult);

				return rawResult;
			}
		}
		catch( ConnectTimeoutException e )
		{ 
			// Caught before the general handler because ConnectTimeoutException is itself an
			// IOException. A read timeout after connecting is a different type and falls through
			// to the unavailable result.
			DravitroLog.d(LOG_TAG, "ERROR ["+e.getMessage()+"]");

			e.printStackTrace();

			final String strResult = "{\"network_error\":\"time_out\"}";
			DravitroLog.d(LOG_TAG, strResult);
			return strResult;
		}
		catch (Exception e)
		{
			DravitroLog.d(LOG_TAG, "ERROR ["+e.getMessage()+"]");

			e.printStackTrace();

			final String strResult = "{\"network_error\":\"unavailable\"}";

			DravitroLog.d(LOG_TAG, strResult);
			return strResult;
		}

		// Reached when the response has no entity.
		DravitroLog.d(LOG_TAG, "ERROR [NETWORK ERROR UNKOWN]");
		String strResult = "{\"network_error\":\"unknown\"}";
		DravitroLog.d(LOG_TAG, strResult);

		return strResult;
	}


	/**
	 * onResult runs on the Handler's thread with the parsed reply or one of the network_error
	 * objects, plus the id given to requestJSONWithCookie.
	 */
	public interface OnJSONResultListenerWithCookie
	{
		void onResult( JSONObject objResult , int nCallId);
	}

	/**
	 * A non-static inner thread, so it reads the fields of the instance that started it even after
	 * getInstance hands out another instance.
	 */
	public class responseJsonThread extends Thread
	{
		String postResult;

		int m_nRequestType;

		public responseJsonThread(int nRequestType)
		{
			DravitroLog.d(LOG_TAG, "responseJsonThread responseJsonThread()");
			m_nRequestType = nRequestType;
		}
		
		@Override
		public void run()
		{
			// The HTTP call runs here on the worker thread; only the posted Runnable touches views
			// and the listener.
			postResult = httpPost();

			if(postResult != null)
			{
				m_objMyHandler.post(new Runnable() 
				{
					@Override
					public void run() 
					{
						// Cleared first, on the Handler's thread, so getInstance may reuse this
						// instance from here on, even if parsing then throws.
						m_bRequestRunning = false;
						try
						{
							DravitroLog.d(LOG_TAG, "responseJsonThread run()");
							DravitroLog.d(LOG_TAG, "["+postResult+"]");
							// A body that is not a JSON object throws here and goes to the catch,
							// which reports RESULT_MALFORMED_JSON.
							JSONObject jsonObject = new JSONObject(postResult);

							// Failures produced by httpPost go to the listener unchanged and skip
							// the failure-code handling.
							if(jsonObject.has("network_error"))
							{
								if(m_jsonResultListener != null)
									m_jsonResultListener.onResult( jsonObject, m_nRequestType);
								if(progressDialog != null && progressDialog.isShowing())
									progressDialog.dismiss();

								return;
							}

							if(jsonObject.has("response"))
							{
								JSONObject responseObject = jsonObject.getJSONObject("response");

								// getString throws if the response has no action_failure_code,
								// which ends in the malformed-JSON result. An empty code means
								// success and skips straight to the listener.
								if(!responseObject.getString("action_failure_code").equals(""))
								{
									String strErrCode  = responseObject.getString("action_failure_code");
									String strErrMessage = "";
									int nMessageType = MESSAGE_NOTHING;

									// Without action_failure_reason the type stays MESSAGE_NOTHING
									// and no dialog is shown, whatever the code.
									if(responseObject.has("action_failure_reason"))
									{
										strErrMessage = responseObject.getString("action_failure_reason");

										// On the device-message URL, each code except E0253 leads
										// to finishing. Elsewhere E0113 maps to maintain, E0252 to
										// finish, E0253 to agreement, and any other code to
										// nothing. For example, E0252 with reason text on another
										// URL shows the quit dialog.
										if(m_objHttpPost.getURI().toString().contains(UserSchema.DeviceMessage.URL))
										{
											DravitroLog.d(LOG_TAG, "responseJsonThread run() deviceMessage");
											if(strErrCode.equals(NETWORK_AGREEMENT_FOR_APP))
												nMessageType = MESSAGE_APP_AGREEMENT;
											else
												nMessageType = MESSAGE_APP_FINISH;
										}
										else
										{
											DravitroLog.d(LOG_TAG, "responseJsonThread run() otherMessage");
											if(strErrCode.equals("E0113"))
											{
												nMessageType = MESSAGE_MAINTAIN;
											}
											else if(strErrCode.equals(NETWORK_ERROR_FOR_APP_EXIT))
											{
												nMessageType = MESSAGE_APP_FINISH;
											}
											else if(strErrCode.equals(NETWORK_AGREEMENT_FOR_APP))
											{
												nMessageType = MESSAGE_APP_AGREEMENT;
											}
										}
									}

									// After any dialog is shown, control still continues to the
									// listener call and the progress-dialog dismissal below.
									switch (nMessageType)
									{
										case MESSAGE_APP_AGREEMENT:
										{
											// An empty reason only logs; with text, the dialog's
											// button calls FinishHistoryActivity.
											if(TextUtils.isEmpty(strErrMessage))
											{
												DravitroLog.logd("NetworkManagerWithCookie responseJsonThread Go to UserAgreement Activity 1");
											}
											else
											{
												DravitroLog.logd("NetworkManagerWithCookie responseJsonThread Go to UserAgreement Activity 2");

												String strAppName = m_objContext.getResources().getString(R.string.app_name);

												CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objContext);
												// 대화창의 타이틀과 내용
												builder.setTitle(strAppName);
												builder.setMessage(strErrMessage);
												// 뒤로가기 이벤트 발생 여부
												builder.setCancelable(true);
												// "확인" 버튼
												builder.setLeftButton("확인", new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
										            	AppCommonClass.FinishHistoryActivity();
		        										dialog.dismiss();		// 닫기
													}
												});

												builder.create().show();
											}
										}
										break;

										case MESSAGE_APP_FINISH:
										{
											// Reached when action_failure_reason is present but
											// empty, in which case the Activity finishes at once.
											if(TextUtils.isEmpty(strErrMessage))
											{
												DravitroLog.logd("NetworkManagerWithCookie responseJsonThread MESSAGE_APP_FINISH 1");

												AppCommonClass.m_bSelfFinish = true;
										    	// A new device serial, made by getSHA1String from a
										    	// new makeUUID value, is saved to preferences before
										    	// finishing, so later requests carry a different
										    	// device_sn.
										    	AppCommonClass.m_strDeviceSN = commFunc.getSHA1String(AppCommonClass.makeUUID());
										    	PreferenceReferenceDTO.setDeviceID(m_objContext, AppCommonClass.m_strDeviceSN);
										    	((Activity) m_objContext).finish();
											}
											else
											{
												DravitroLog.logd("NetworkManagerWithCookie responseJsonThread MESSAGE_APP_FINISH 2");

												String strAppName = m_objContext.getResources().getString(R.string.app_name);

												CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objContext);

												// 대화창의 타이틀과 내용
												builder.setTitle(strAppName);
												builder.setMessage(strErrMessage);
												// "종료합니다." 버튼
												builder.setLeftButton("종료합니다", new DialogInterface.OnClickListener()
												{
													// On tap, the task moves to the background, the flag
													// and a new device serial are saved, then the dialog
													// closes and the Activity finishes.
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														((Activity) m_objContext).moveTaskToBack(true);
														AppCommonClass.m_bSelfFinish = true;
												    	AppCommonClass.m_strDeviceSN = commFunc.getSHA1String(AppCommonClass.makeUUID());
												    	PreferenceReferenceDTO.setDeviceID(m_objContext, AppCommonClass.m_strDeviceSN);
														dialog.dismiss(); // 닫기
														((Activity) m_objContext).finish();  //안드로이드 종료시킴.
													}
												});

												builder.create().show();
											}
										}
										break;

										case MESSAGE_MAINTAIN:
										case MESSAGE_DIALOG:
										case MESSAGE_NOTHING:
										{
											// MESSAGE_MAINTAIN and MESSAGE_DIALOG show an OK
											// dialog only when the reason has text;
											// MESSAGE_NOTHING shows nothing.
											if(nMessageType != MESSAGE_NOTHING && !TextUtils.isEmpty(strErrMessage))
											{
												String strAppName = m_objContext.getResources().getString(R.string.app_name);
												CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objContext);
												// 대화창의 타이틀과 내용
												builder.setTitle(strAppName);
												builder.setMessage(strErrMessage);
												// "확인" 버튼
												builder.setLeftButton("확인", new DialogInterface.OnClickListener()
												{
													@Override
													public void onClick(DialogInterface dialog, int which)
													{
														dialog.dismiss();		// 닫기
													}
												});

												builder.create().show();
											}
										}
										break;
										default:
											break;
									}
								}
							}

							// Each parsed reply without network_error reaches the listener,
							// whether or not a failure code was handled above.
							if(m_jsonResultListener != null)
								m_jsonResultListener.onResult( jsonObject, m_nRequestType);

							if(progressDialog != null && progressDialog.isShowing())
								progressDialog.dismiss();
						}
						catch(JSONException e)
						{
							// The malformed-JSON object is static and shared, so every listener
							// receives the same instance.
							if(m_jsonResultListener != null)
								m_jsonResultListener.onResult( RESULT_MALFORMED_JSON, m_nRequestType);

							if(progressDialog != null && progressDialog.isShowing())
								progressDialog.dismiss();

							e.printStackTrace();
						}
					}
				});
			}
			else
			{
				// Posts RESULT_UNKOWN_ERROR to the listener when httpPost returns null.
				m_objMyHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						m_bRequestRunning = false;
						m_jsonResultListener.onResult( RESULT_UNKOWN_ERROR, m_nRequestType);

						if(progressDialog != null && progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
			}
		}
	}
}
