/*
 * Application subclass that, when the process starts, stores itself in m_clsAppCommon and fills
 * static fields with screen size and density, app and OS versions, model, SD card state, network
 * operator and the auto-rotate setting. It also loads, or creates and saves through
 * PreferenceReferenceDTO, two identifiers: a commFunc.getSHA1String hash of the Android ID and one
 * of a makeUUID string. On API 26 and later it registers the notification channel once. The static
 * m_alActivityStack and its helpers let callers track open activities and finish them together.
 */
package com.dravitro.samak.minbakdanawa.comm;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.multidex.MultiDexApplication;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class AppCommonClass extends MultiDexApplication
{

    // 전역변수는 이곳에 선언한다.

    // 디버깅용
    public static final boolean DEBUGGING = false;

    // 기기 SN(sha1) 길이
    public static final int DEF_DEVICE_SN_LENGTH = 40;


    private final String LOG_TAG = AppCommonClass.class.getSimpleName();

    // 자신
    public static AppCommonClass m_clsAppCommon = null;

    // 기기 정보
	public static int m_nDeviceLCDLX = 0;			// LCD 가로
	public static int m_nDeviceLCDLY = 0;			// LCD 세로
	public static String m_strDeviceLCDLX;
	public static String m_strDeviceLCDLY;
	public static int m_nScreenDensityDpi = 0;

	// Sys
	public static String m_strOsVersion;					// OS 버전
	public static String m_strAppVersion;					// 앱 버전
	public static String m_strModelName;					// 모델명
	/**
	 * Hashed Android ID; stays empty if the system returns none.
	 */
	public static String m_strAndroidID = "";
	public static boolean m_bSdcardMounted = false;				// sd카드 있음, 없음

	public static final String m_strOs = "07";
    /**
     * Set by refreshSysAutoRotate; true when the system auto-rotate setting is 1 or missing.
     */
    public static boolean m_bSysAutoRotate = false;				// 시스템 자동회전 설정값

	public static final String m_strResponseType = "json";

	// UUID (최초 설치시 생성)
	public static String m_strDeviceSN = "";

	// NotiBar -> Web
	public static boolean g_FlagAppStarted=false;
	public static boolean g_FlagNotiBarCall=false;

	// UNREGISTER
	public static final String m_strRegisterType = "logout";

	// 퍼블리싱 마켓
	public static final String MARKET_PUBLISH = "G";

	// App Service
	public static final String m_strAppServiceMedia = "AP";

	// Default 네트워크 사업자 (olleh)
	public static final String DEF_NETWORK_OPERATOR_NAME_01 = "olleh";
	public static final String DEF_NETWORK_OPERATOR_NAME_02 = "KT";
	public static final String DEF_NETWORK_OPERATOR_ID = "45008";
	public static final String DEF_NETWORK_OPERATOR_ROMMING_ID = "45002";
	/**
	 * Carrier name from TelephonyManager, set in onCreate.
	 */
	public static String m_strNetworkOperator;

	public static boolean g_FlagLogInBadgeCheck = true;

    // 공용 토스트
    public Toast m_objToast = null;


	// 외부 저장소 경로
	protected File extStorageAppBasePath;
	protected File extStorageAppCachePath;

	// ActivitStack
    public static ArrayList<Activity> m_alActivityStack = new ArrayList<Activity>();

    // 액티비티 목록 비우기
    public static void ClearHistoryActivity()
    {
        // Only empties the list; the activities are not finished.
        if (m_alActivityStack == null)
            return;
        m_alActivityStack.clear();
    }

    // 액티비티 모두 finish
	public static void FinishHistoryActivity()
	{
		if (m_alActivityStack == null)
			return;

        // Walks from the end of the list toward the start, finishing each activity, then empties
        // the list so no finished activity stays referenced.
        int nCnt = m_alActivityStack.size();
        while (nCnt > 0)
        {
            Activity activity = m_alActivityStack.get(--nCnt);
            activity.finish();
        }

        m_alActivityStack.clear();
	}

	// 액티비티 삭제
	public static void RemoveHistoryActivity(Activity activity)
    {
        if (m_alActivityStack == null)
            return;

        int nCnt = m_alActivityStack.size();
        for (int i = 0; i < nCnt; ++i)
        {
            // Matches by reference and removes only the first match; the break is needed because
            // removal shifts later items and nCnt would then run past the end.
            if (m_alActivityStack.get(i) == activity)
            {
                m_alActivityStack.remove(i);
                break;
            }
        }
    }

	// 자체적으로 finish처리했는지
	public static boolean m_bSelfFinish = false;



    /**
     * Empty until setFailedURL is called; this class only stores and returns it.
     */
    private String m_strFailedURL = "";

    public String getFailedURL() {
		return m_strFailedURL;
	}

	public void setFailedURL(String strFailedURL) {
		this.m_strFailedURL = strFailedURL;
	}

    @Override
    public void onCreate()
    {
        DravitroLog.d(LOG_TAG, "onCreate called");
        super.onCreate();

		// WebView debugging exists only from API 19; with DEBUGGING false it stays off.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {

			WebView.setWebContentsDebuggingEnabled(DEBUGGING);
		}

        // Set before the PreferenceReferenceDTO calls below, which are passed m_clsAppCommon.
        m_clsAppCommon = this;
        m_bSelfFinish = false;

        // One Toast made with empty text and kept in m_objToast for reuse.
        m_objToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		// WebView Init
		CookieSyncManager.createInstance(m_clsAppCommon);

		// 기기 LCD 정보 구하기
		DisplayMetrics dm = getResources().getDisplayMetrics();
		m_nDeviceLCDLX = dm.widthPixels;
		m_nDeviceLCDLY = dm.heightPixels;
		m_strDeviceLCDLX = String.valueOf(m_nDeviceLCDLX);
		m_strDeviceLCDLY = String.valueOf(m_nDeviceLCDLY);
		m_nScreenDensityDpi = dm.densityDpi;

        // Get App Version
        String strVer = "";
        try
        {
            // If the package lookup fails, strVer stays empty, so m_strAppVersion becomes empty
            // and no version is saved.
            PackageInfo i = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            strVer = i.versionName;
            DravitroLog.d(LOG_TAG, "appVer : " + strVer);

            if (!TextUtils.isEmpty(strVer))
            {
                PreferenceReferenceDTO.setAppVersion(m_clsAppCommon, strVer);
            }

        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Get OS Version
		m_strOsVersion = android.os.Build.VERSION.RELEASE;

		// SD 카드
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			m_bSdcardMounted = true;
		}
		else
		{
			m_bSdcardMounted = false;
		}

		// App Version
		m_strAppVersion = strVer;

		// Model Name
		m_strModelName = android.os.Build.MODEL;
		
		// 안드로이드 ID
		m_strAndroidID = PreferenceReferenceDTO.getAndroidID(m_clsAppCommon);

		// The ID is read from the system and hashed only when none is stored; while the system
		// returns nothing, nothing is saved and the lookup repeats on the next start.
		if(TextUtils.isEmpty(m_strAndroidID)){

			String strAndroidID = android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);

			if (!TextUtils.isEmpty(strAndroidID)) {

				m_strAndroidID = commFunc.getSHA1String(strAndroidID);
				PreferenceReferenceDTO.setAndroidID(m_clsAppCommon, m_strAndroidID);
			}
		}

		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);


		// Channels exist only from API 26; the null check means the channel is built and
		// registered only when no channel with this id exists yet.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (mNotificationManager.getNotificationChannel(getString(R.string.channel_id)) == null) {
				String id = this.getString(R.string.channel_id);
				String name = this.getString(R.string.channel_name);
				String description = this.getString(R.string.channel_description);
				int importance = NotificationManager.IMPORTANCE_HIGH;

				NotificationChannel mChannel = new NotificationChannel(id, name, importance);
				// Configure the notification channel.
				mChannel.setDescription(description);
				mChannel.enableLights(true);
				mChannel.setLightColor(getColor(R.color.minda));
				mChannel.enableVibration(true);
				mChannel.setShowBadge(true); // Set if it is okay to show a notification as a badge on a displayed app icon.
				// Alternates off and on durations in milliseconds, starting with a 500 ms wait.
				mChannel.setVibrationPattern(new long[]{500, 1000, 500, 1000});

				mNotificationManager.createNotificationChannel(mChannel);
			}
		}

        // 기기 ID
        m_strDeviceSN = PreferenceReferenceDTO.getDeviceID(m_clsAppCommon);

        // A missing ID is made from makeUUID and hashed; a stored one of any length other than 40
        // is regenerated until the hash is 40 chars, then saved.
        if (TextUtils.isEmpty(m_strDeviceSN))
        {
            m_strDeviceSN = commFunc.getSHA1String(makeUUID());
            PreferenceReferenceDTO.setDeviceID(m_clsAppCommon, m_strDeviceSN);

        } else {
            // 40자가 아니면 다시 생성 (sha1 처리)
            if (DEF_DEVICE_SN_LENGTH != m_strDeviceSN.length()) {
                do {
                    String strDeviceSN = makeUUID();

                    m_strDeviceSN = commFunc.getSHA1String(strDeviceSN);

                } while (DEF_DEVICE_SN_LENGTH != m_strDeviceSN.length());

                PreferenceReferenceDTO.setDeviceID(m_clsAppCommon, m_strDeviceSN);

            }
        }

		// 네트워크 사업자명
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        m_strNetworkOperator = tm.getNetworkOperatorName();

        // 시스템 자동회전 설정값
        refreshSysAutoRotate();
    }

    // 시스템 자동회전 설정값 갱신
    public void refreshSysAutoRotate()
    {
        // Starts at 1 and falls back to 1, so a missing setting counts as auto-rotate on.
        int nAutoRotate = 1;
        try
        {
            nAutoRotate = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
        }
        catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
            nAutoRotate = 1;
        }

        m_bSysAutoRotate = (nAutoRotate == 1);
    }

    /**
     * Joins year (4 digits), month, day, hour, minute, second (2 each), milliseconds (3) and a
     * random 0 to 999999999 padded to 9, giving 26 digits; Calendar.MONTH starts at 0, so January
     * gives "00".
     */
    public static String makeUUID()
    {
        Calendar cal = Calendar.getInstance();

        DecimalFormat df1 = new DecimalFormat("00");
        DecimalFormat df2 = new DecimalFormat("000");
        DecimalFormat df3 = new DecimalFormat("0000");
        DecimalFormat df4 = new DecimalFormat("000000000");

        Random random = new Random();

        String strYear = df3.format(cal.get(Calendar.YEAR));
        String strMon = df1.format(cal.get(Calendar.MONTH));
        String strDay = df1.format(cal.get(Calendar.DAY_OF_MONTH));
        String strHour = df1.format(cal.get(Calendar.HOUR_OF_DAY));
        String strMin = df1.format(cal.get(Calendar.MINUTE));
        String strSec = df1.format(cal.get(Calendar.SECOND));
        String strMsec = df2.format(cal.get(Calendar.MILLISECOND));
        String strRandom = df4.format(random.nextInt(1000000000));

        String strUUID = strYear + strMon + strDay + strHour + strMin + strSec + strMsec + strRandom;
        return strUUID;
    }

}
