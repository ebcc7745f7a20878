/*
 * Static helpers: a SHA-1 hex digest, a connectivity check, lookups in JSON by dotted path, AES
 * wrappers, telephony identifiers, package queries and the app's store URL. Both JSON getters
 * share one path walker and turn a missing value or JSON null into "" or 0, so callers can compare
 * results without null checks.
 */
package com.dravitro.samak.minbakdanawa.comm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.MessageDigest;

import kr.co.dratelix.util.PackageState;

public class commFunc {

	// 문자열의 SHA-1 값 (소문자 16진수 40자)
	public static String getSHA1String(String strValue) {
		// Each byte is masked to 0–255 and written as two lowercase hex digits, so a 20-byte
		// digest gives 40 characters. Any exception, a null input included, is caught and gives
		// "".
		StringBuilder sb = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(strValue.getBytes("UTF-8"));
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	// 네트워크 연결 여부
	public static boolean tellNetConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = (cm == null) ? null : cm.getActiveNetworkInfo();
		// No connectivity service, or no active network, counts as not connected.
		return info != null && info.isConnected();
	}

	// "."으로 구분된 경로의 값. 숫자는 배열 인덱스, 끝의 "."은 배열 항목 자체. 없으면 null
	private static Object getJSONValue(JSONObject objJson, String strPath) {
		Object objValue = objJson;
		// The -1 limit keeps trailing empty segments. With "list.0." the walk reads list, then
		// item 0, and the trailing empty segment stops it with the item itself. An empty path
		// returns the whole object.
		for (String strKey : strPath.split("\\.", -1)) {
			if (strKey.length() == 0 || objValue == null) {
				break;
			}
			if (objValue instanceof JSONObject) {
				objValue = ((JSONObject) objValue).opt(strKey);
			} else if (objValue instanceof JSONArray) {
				try {
					// A non-numeric segment on an array gives null; an index out of range gives
					// null through opt.
					objValue = ((JSONArray) objValue).opt(Integer.parseInt(strKey));
				} catch (NumberFormatException e) {
					return null;
				}
			} else {
				// Stepping into a string, number or boolean with segments still left gives null.
				return null;
			}
		}
		// JSON null is turned into Java null so the getters return "" instead of the text "null".
		return objValue == JSONObject.NULL ? null : objValue;
	}

	// 경로의 문자열 값. 없으면 "" (null을 돌려주지 않는다)
	public static String getStringFromJSON(JSONObject objJson, String strPath) {
		Object objValue = (objJson == null) ? null : getJSONValue(objJson, strPath);
		// Non-string values are read through toString; for example, a number 12 becomes "12".
		return objValue == null ? "" : objValue.toString();
	}

	// 경로의 배열 길이. 배열이 없으면 0
	public static int getJSONArrayLength(JSONObject objJson, String strPath) {
		Object objValue = (objJson == null) ? null : getJSONValue(objJson, strPath);
		return (objValue instanceof JSONArray) ? ((JSONArray) objValue).length() : 0;
	}

	// AES 암호화 (AesCipherUtil 기본 키)
	public static String getStringAesEncrypt(Context context, String strValue) throws Exception {
		// The text is encoded in AesCipherUtil's charset and encrypted with that class's constant
		// key and IV. Encoding or cipher failures are thrown to the caller.
		return new AesCipherUtil().encrypt(AesCipherUtil.DEF_KEY, AesCipherUtil.DEF_INIT_VECTOR, strValue.getBytes(AesCipherUtil.DEF_CHARSET_NAME));
	}

	// AES 복호화 (AesCipherUtil 기본 키)
	public static String getStringAesDecrypt(Context context, String strValue) throws Exception {
		return new AesCipherUtil().decrypt(AesCipherUtil.DEF_KEY, AesCipherUtil.DEF_INIT_VECTOR, strValue.getBytes(AesCipherUtil.DEF_CHARSET_NAME));
	}

	// 전화번호. 알 수 없거나 권한이 없으면 ""
	public static String tellPhoneNumber(Context context) {
		try {
			// A missing line number gives "". Only a missing permission is caught here; other
			// failures reach the caller.
			String strNumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return strNumber == null ? "" : strNumber;
		} catch (SecurityException e) {
			return "";
		}
	}

	// USIM ICCID. 알 수 없거나 권한이 없으면 ""
	public static String tellICCID_FromUsim(Context context) {
		try {
			String strICCID = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
			return strICCID == null ? "" : strICCID;
		} catch (SecurityException e) {
			return "";
		}
	}

	// 앱 설치 여부
	public static boolean isAppInstalled(Context context, String strPackageName) {
		return new PackageState(context).getPackageDownloadInstallState(strPackageName);
	}

	// 설치된 앱의 실행 Intent. 없으면 null
	public static Intent getIntentWithAppInstalled(Context context, String strPackageName) {
		// Returns null when the package has no launchable activity or is not installed.
		return context.getPackageManager().getLaunchIntentForPackage(strPackageName);
	}

	// 이 앱의 마켓 URL
	public static String getAppMarketUrl() {
		// Built from the store prefix and this app's own package name.
		return CustomWebClientInterface.GOOGLE_PLAY_STORE_PREFIX + AppCommonClass.m_clsAppCommon.getPackageName();
	}
}
