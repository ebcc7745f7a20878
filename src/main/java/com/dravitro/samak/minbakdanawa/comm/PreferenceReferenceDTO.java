/*
 * Reads and writes the app's persisted settings as static getter/setter pairs over one
 * SharedPreferences file named by PREF_KEY, opened in private mode (0 is Context.MODE_PRIVATE).
 * Each getter supplies a default for a key that was never written, and each setter writes with
 * commit(), which saves to disk before returning. The nickname and representative phone number
 * pass through DESedeEncryption's disk pair, and the USIM value passes through commFunc; their
 * getters return the stored text unchanged when decryption throws.
 */
package com.dravitro.samak.minbakdanawa.comm;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceReferenceDTO {
	
	public static final boolean DEF_INTRO_MESSAGE_CALLED = true;
	public static final boolean DEF_INTRO_MESSAGE_NOT_CALL = false;
	
	/**
	 * Every method opens this same preferences file; renaming it would make all getters fall back
	 * to their defaults, because the old file would no longer be read.
	 */
	private static final String PREF_KEY = "KMA";
	
	/**
	 * The key names below are the strings stored in the file, so changing one orphans any value
	 * already saved under the old name.
	 */
	private static final String PREFERENCES_TAG_DEVICE_ID = "DeviceId";
	private static final String PREFERENCES_TAG_APP_VERSION = "app_version";
	private static final String PREFERENCES_TAG_LBS_AGREEMENT_POPUP = "LBS_Agreement_popup";
	
	private static final String PREFERENCES_TAG_NET_USE_ALERT_MSG = "FlagNetUseAlertMsgDisp";
	
	private static final String PREFERENCES_TAG_USER_AGREEMENT_EVENT_DISP = "UserAgreementEventDispFlag";
	
	private static final String PREFERENCES_TAG_ANDROID_ID = "AndroidId";
	
	private static final String PREFERENCES_TAG_C2DM_PUSH_ID = "push_id";
	
	private static final String PREFERENCES_TAG_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";
	
	private static final String PREFERENCES_TAG_ACCOUNT_NICKNAME = "account_nickname";
	
	private static final String PREFERENCES_TAG_INTRO_SHOWN_ID = "intro_shown_id";
	private static final String PREFERENCES_TAG_C2DM_ACCEPT = "c2dm_accept";
	
	private static final String PREFERENCES_TAG_INTRO_FROM_PUSH_ALERT = "intro_from_push_alert";

	private static final String PREFERENCES_TAG_LOAD_FAIL = "load_fail";
	
	private static final String PREFERENCES_TAG_USIM_ICCID = "PHONE_IMSI";
	
	private static final String PREFERENCES_TAG_REPRESENTATIVE_PHONE_NUM = "LOGIN_REPRESENTATIVE_PHONE_NUM"; 

	/**
	 * 디바이스 아이디 조회.
	 */
	public static String getDeviceID(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Returns the empty string when no device ID has been saved.
		return pref.getString(PREFERENCES_TAG_DEVICE_ID, "");
	}

	/**
	 * 디바이스 아이디 저장.
	 */
	public static void setDeviceID(Context context, String deviceID){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// commit() writes synchronously on the calling thread, so calling it on the main thread
		// waits for disk I/O.
		pref.edit().putString(PREFERENCES_TAG_DEVICE_ID, deviceID).commit();
	}
	
	/**
	 * 앱 버전 조회.
	 */
	public static String getAppVersion(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		return pref.getString(PREFERENCES_TAG_APP_VERSION, "");
	}
	
	/**
	 * 앱 버전 저장.
	 */
	public static void setAppVersion(Context context, String appVersion){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putString(PREFERENCES_TAG_APP_VERSION, appVersion).commit();
	}

	/**
	 * LBS 이용약관 조회.
	 */
	public static boolean getLBSAgreementPopup(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Defaults to false, so the LBS agreement reads as not given until
		// setLBSAgreementPopup(context, true) runs.
		return pref.getBoolean(PREFERENCES_TAG_LBS_AGREEMENT_POPUP, false);
	}

	/**
	 * LBS 이용약관 저장.
	 */
	public static void setLBSAgreementPopup(Context context, boolean isCheck){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_LBS_AGREEMENT_POPUP, isCheck).commit();
	}

	/**
	 * 3G 사용 주의 메시지 출력 여부 조회(Flag). 
	 */
	public static boolean getNetUseAlertMsgDisp(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Defaults to true, so the network-use alert flag reads as on until
		// setNetUseAlertMsgDisp(context, false) stores false.
		return pref.getBoolean(PREFERENCES_TAG_NET_USE_ALERT_MSG, true);
	}
	
	/**
	 * 3G 사용 주의 메시지 출력 여부 저장(Flag). 
	 */
	public static void setNetUseAlertMsgDisp(Context context, boolean isDisp){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_NET_USE_ALERT_MSG, isDisp).commit();
	}
	

	/** 사용자 동의 이벤트 표시용 Flag 조회/저장. */
	public static boolean getUserAgreeEventDispFlag(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		return pref.getBoolean(PREFERENCES_TAG_USER_AGREEMENT_EVENT_DISP, false);
	}
	public static void setUserAgreeEventDispFlag(Context context, boolean check){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_USER_AGREEMENT_EVENT_DISP, check).commit();
	}
	
	/**
	 * 안드로이드 ID 조회.
	 */
	public static String getAndroidID(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		return pref.getString(PREFERENCES_TAG_ANDROID_ID, "");
	}

	/**
	 * 안드로이드 ID를 저장함.
	 */
	public static void setAndroidID(Context context, String androidID){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putString(PREFERENCES_TAG_ANDROID_ID, androidID).commit();
	}

	/** 푸시ID 저장. */
	public static void setPushDeviceID(Context context, String pushId){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putString(PREFERENCES_TAG_C2DM_PUSH_ID, pushId).commit();
	}
	
	/** 푸시ID 조회. */
	public static String getPushDeviceID(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		return pref.getString(PREFERENCES_TAG_C2DM_PUSH_ID, "");
	}
	
	/** 푸시 노티피케이션 수신 여부 확인. */
	public static boolean getPushNotification(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Push notifications read as off until setPushNotification stores true.
		return pref.getBoolean(PREFERENCES_TAG_PUSH_NOTIFICATION, false);
	}
	
	/** 푸시 노티피케이션 수신 여부 저장. */
	public static void setPushNotification(Context context, boolean isPushOn){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_PUSH_NOTIFICATION, isPushOn).commit();
	}
	
	/**
	 * 사용자 닉네임 조회.
	 */
	public static String getAccountNickname(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// The stored value is Base64 ciphertext from diskEncrypt, so reading it needs the matching
		// disk key and IV.
		String savedStr = pref.getString(PREFERENCES_TAG_ACCOUNT_NICKNAME, "");
		try{
			// If decryption throws, for example on text not written by setAccountNickname, the
			// exception is swallowed and the raw stored string is returned.
			savedStr =  DESedeEncryption.getInstance().diskDecrypt(savedStr);
		}catch(Exception exception){
		}
		
		return savedStr;
	}

	/**
	 * 사용자 닉네임 저장.
	 */
	public static void setAccountNickname(Context context, String accountNickname){
		String savedStr = null;
		try{
			// Encrypts with the disk pair before saving, so the nickname is not written to the
			// file as plain text.
			savedStr =  DESedeEncryption.getInstance().diskEncrypt(accountNickname);
		}catch(Exception exception){
		}
		
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putString(PREFERENCES_TAG_ACCOUNT_NICKNAME, savedStr).commit();
	}
	
	/**
	 * 인트로에 띄워 졌던 메시지 아이디를 저장함.
	 */
	public static void setShownIntroMsgID(Context context, int shownIntroMsgID){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putInt(PREFERENCES_TAG_INTRO_SHOWN_ID, shownIntroMsgID).commit();
	}
	
	/**
	 * @see setShownIntroMsgID
	 */
	public static int getShownIntroMsgID(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Returns 0 (DEF_VALUE_ZERO) when no intro message ID has been saved.
		return pref.getInt(PREFERENCES_TAG_INTRO_SHOWN_ID, ConstantDefine.DEF_VALUE_ZERO);
	}
	
	/**
	 * C2DM 수신 여부 확인.
	 */
	public static boolean getAcceptC2DM(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Defaults to true, so C2DM reception reads as accepted until it is set to false.
		return pref.getBoolean(PREFERENCES_TAG_C2DM_ACCEPT, true);
	}
	
	/**
	 * C2DM 수신 여부 저장.
	 */
	public static void setAcceptC2DM(Context context, boolean isAccept){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_C2DM_ACCEPT, isAccept).commit();
	}

	/**
	 * 로드 실패 시 오류 알림 메시지 표시 여부 조회.
	 */
	public static boolean getShownLoadFailError(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Defaults to true until setShownLoadFailError stores false.
		return pref.getBoolean(PREFERENCES_TAG_LOAD_FAIL, true);
	}
	
	/**
	 * 로드 실패 시 오류 알림 메시지 표시 여부 저장.
	 */
	public static void setShownLoadFailError(Context context, boolean isShown){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_LOAD_FAIL, isShown).commit();
	}

	/**
	 * PUSH 알림으로 시작되었는지 여부 조회.
	 */
	public static boolean getFromPush(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		// Also defaults to true, so a launch reads as coming from a push alert until
		// setFromPush(context, false) is called.
		return pref.getBoolean(PREFERENCES_TAG_INTRO_FROM_PUSH_ALERT, true);
	}
	
	/**
	 * PUSH 알림으로 시작되었는지 여부 저장.
	 */
	public static void setFromPush(Context context, boolean isFromPush){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		pref.edit().putBoolean(PREFERENCES_TAG_INTRO_FROM_PUSH_ALERT, isFromPush).commit();
	}
	
	/**
	 * Uses the same encrypt-then-save flow as setAccountNickname, under its own key, so the two
	 * values never overwrite each other.
	 */
	public static void setRepresentativePhoneNum(Context context, String representativePhoneNum){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		
		String returnVal = null;
		
		try{
			 returnVal = DESedeEncryption.getInstance().diskEncrypt(representativePhoneNum);
		}catch(Exception exception){
			
		}
		pref.edit().putString(PREFERENCES_TAG_REPRESENTATIVE_PHONE_NUM, returnVal).commit();
	}
	
	public static String getRepresentativePhoneNum(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		
		String returnVal = pref.getString(PREFERENCES_TAG_REPRESENTATIVE_PHONE_NUM, "");
		try{
			// Decrypts with the disk pair; on any exception the raw stored string is kept and
			// returned.
			returnVal =  DESedeEncryption.getInstance().diskDecrypt(returnVal);
		}catch(Exception exception){
			
		}
		
		
	
		return returnVal;	
	}
	
	/**
	 * 단말에 설치된 USIM 정보 저장.
	 */
	public static void setUsimIccID(Context context, String strUsimIccID){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);

		String returnVal = null;

		try{
			// Encryption here goes through commFunc with the context, not through
			// DESedeEncryption, so getUsimIccID must use the matching commFunc decrypt call.
			returnVal = commFunc.getStringAesEncrypt(context, strUsimIccID);

		}catch(Exception exception){
		}
		pref.edit().putString(PREFERENCES_TAG_USIM_ICCID, returnVal).commit();
	}
	/**
	 * 단말에 설치된 USIM 정보 조회.
	 */
	public static String getUsimIccID(Context context){
		SharedPreferences pref = context.getSharedPreferences(PREF_KEY, 0);
		String savedStr = pref.getString(PREFERENCES_TAG_USIM_ICCID, "");

		try{
			// Mirrors setUsimIccID; if decrypting throws, the stored text is returned as it is.
			savedStr = commFunc.getStringAesDecrypt(context, savedStr);
		}catch(Exception exception){
		}
		return savedStr;
	}
}
