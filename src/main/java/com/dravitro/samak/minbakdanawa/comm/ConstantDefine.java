/*
 * Holds the app-wide values that other classes compare against or pass around: OAuth application
 * settings, network-use policy strings, webview dialog and button type codes, integer and boolean
 * sentinels, several string spellings of yes/no, activity, result and handler message codes, input
 * lengths and delays in milliseconds. There is no logic and no instance state; every member is a
 * public static field, and all but the three OAuth fields at the top are final.
 */
package com.dravitro.samak.minbakdanawa.comm;

public class ConstantDefine {

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // oauth application info.
    public static String OAUTH_CLIENT_ID = "YOUR_OAUTH_CLIENT_ID";
    /**
     * This field, OAUTH_CLIENT_ID above and OAUTH_CLIENT_NAME below are not final, so code
     * anywhere can reassign them at runtime, and the values written here are only their starting
     * values.
     */
    public static String OAUTH_CLIENT_SECRET = "YOUR_OAUTH_CLIENT_SECRET";
    public static String OAUTH_CLIENT_NAME = "\ubbfc\ub2e4";
    public static final String CALL_BACK_URL_SNS_TWITT = "http://socialauth.in/socialauthdemo/socialAuthSuccessAction.do";
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////


    public static final String CONFIRM_3G = "confirm_3g";
    public static final String NOTICE_3G = "notice_3g";
    public static final String WIFI_ONLY = "wifi_only";
    public static final String IGNORE_NETWORK = "ignore_network";

    /**
     * Method names are lower case, so a case-sensitive check such as "GET".equals(METHOD_GET) is
     * false; compare with equalsIgnoreCase or normalise the case first.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";

    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_OKCANCEL = "MB_OKCANCEL";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_YESNO = "MB_YESNO";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_YESNOCANCEL = "MB_YESNOCANCEL";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_OK = "MB_OK";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_ABORTRETRYIGNORE = "MB_ABORTRETRYIGNORE";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_CANCELTRYCONTINUE ="MB_CANCELTRYCONTINUE";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_RETRYCANCEL = "MB_RETRYCANCEL";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_VIEWCLOSE = "MB_VIEWCLOSE";
    public static final String WEBVIEW_REQUEST_DIALOG_TYPE_CLOSE = "MB_CLOSE";

    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_OK = "IDOK";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_CANCEL = "IDCANCEL";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_YES = "IDYES";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_NO =  "IDNO";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_ABORT = "IDABORT";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_IGNORE = "IDIGNORE";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_CONTINUE = "IDCONTINUE";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_RETRY = "IDRETRY";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_TRYAGAIN = "IDTRYAGAIN";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_VIEW = "IDVIEW ";
    public static final String JAVASCRIPT_DIALOG_BTN_TYPE_CLOSE = "IDCLOSE";

    /**
     * Integer sentinels: -1 stands for an invalid value and for not found (the same -1 that
     * String.indexOf returns when nothing matches), 0 for zero and the first index, and 0 for
     * equal, which is what compareTo returns for equal values.
     */
    public static final int DEF_INVALID_VALUE = -1;
    public static final int DEF_VALUE_ZERO = 0;
    public static final int DEF_FIRST_INDEX = 0;

    public static final int DEF_NOT_FIND = -1;
    public static final int DEF_CMP_EQUAL = 0;


    /**
     * The empty string stands for no input; DEF_STRING_NOT_VALID and DEF_NET_NOT_CONNECTION below
     * hold the same value, so equals cannot tell these three apart.
     */
    public static final String DEF_NONE_INPUT = "";

    public static final boolean DEF_CONNECTED = true;
    public static final boolean DEF_NOT_CONNECTED = false;

    public static final boolean DEF_COMFIRM_OK = true;
    public static final boolean DEF_COMFIRM_NG = false;

    public static final boolean DEF_CHECKED = true;
    public static final boolean DEF_NOT_CHECKED = false;

    public static final boolean DEF_DISP_INF_MESSAGE = false;
    public static final boolean DEF_DISP_NOT_INF_MESSAGE = true;

    public static final boolean DEF_AGREE_PRIVATE_INFO = true;
    public static final boolean DEF_NOT_AGREE_PRIVATE_INFO = false;

    /**
     * WiBro and 3G share the code "3", which is also DEF_CONNECTION_TYPE_3G below, so a test for
     * "3" matches both; not connected is the empty string.
     */
    public static final String  DEF_NET_CONNECTION_TYPE_WIFI = "W";
    public static final String  DEF_NET_CONNECTION_TYPE_WIBRO = "3";
    public static final String  DEF_NET_CONNECTION_TYPE_3G = "3";
    public static final String  DEF_NET_CONNECTION_TYPE_4G = "4";
    public static final String  DEF_NET_NOT_CONNECTION = "";

    public static final String NET_MSG_ECHO_ARGUMENT_NOTHING = "n";
    public static final String NET_MSG_ECHO_ARGUMENT_ALWAYS = "a";
    public static final String NET_MSG_ECHO_ARGUMENT_FAILURE = "f";

    public static final int DEF_BTN_DUPLICATION_DENY_TIME = 200; // 0.2 second.
    public static final int DEF_JAVASCRIPT_BUTTON_DELAY_TIME = 500; // 0.5 second.

    /**
     * Yes/no flags come in four spellings: "y"/"n", "on"/"off", "yes"/"no" and "1"/"0". A value
     * written in one spelling only equals the constant of that same spelling, and DEF_NO also
     * equals NET_MSG_ECHO_ARGUMENT_NOTHING.
     */
    public static final String DEF_NO = "n";
    public static final String DEF_YES = "y";

    public static final String DEF_STRING_ON = "on";
    public static final String DEF_STRING_OFF = "off";
    public static final String DEF_STRING_YES = "yes";
    public static final String DEF_STRING_NO = "no";
    public static final String DEF_STRING_TRUE = "1";
    public static final String DEF_STRING_FALSE = "0";

    public static final String DEF_CONNECTION_TYPE_3G = "3";

    public static final String DEF_STRING_NOT_VALID = "";

    /**
     * Integer connection states run from 0 to 3 and are separate from the string codes above; 0
     * for not connected is the same value as DEF_VALUE_ZERO.
     */
    public static final int DEF_NOT_CONNECTION = 0;
    public static final int DEF_CONNECTION_TYPE_WIFI = 1;
    public static final int DEF_CONNECTION_TYPE_MOBILE = 2;
    public static final int DEF_CONNECTION_TYPE_CONFIRM = 3;

    public static final int DEF_AUTH_NUMBER_LENGTH = 6;

    public static final int DEF_ZIPCODE_FIRST_LENGTH = 3;
    public static final int DEF_MOBILE_PHONE_NUM_LENGTH = 11;


    /**
     * Activity request codes here (1001, 1003, and REQUEST_CODE_SELECT_SNS at 1000) are distinct
     * from each other and sit apart from the 2000s result codes and the 3000s handler message
     * codes.
     */
    public static final int DEF_ACTIVITY_REFLASH = 1003;
    public static final int DEF_ACTIVITY_RESULT_NET_CONNECT_FOR_LOGIN = 1001;
    public static final int DEF_RESULT_NET_CONNECTED = 2000;
    public static final int DEF_RESULT_CANCEL_CLICK = 2001;

    public static final int HANDLER_MSG_LOGIN_NETWORK_CONNECTION = 3001;
    public static final int HANDLER_MSG_TRY_NETWORK_CONNECTION = 3002;

    public static final String DEF_PHONE_NUM_SPLIT_STRING = ", ";
    public static final String DEF_STR_ENTER = "\n";

    public static final int WAITING_GPS_INIT_TIME = 1000;
    
    public static final int DEF_GPS_LISTENER_DELAY_TIME = 1000; // 1 second.

    public static final int DEF_THREAD_DELAY_TIME = 200; // 0.2 second.
    
    /** 구글맵 */
	public static final String INTENT_OPEN_APP_MAP_LATITUDE = "latitude";
	/**
	 * These are intent extra keys for the coordinates handed to a map; sender and receiver must
	 * use the same keys, or the receiver gets the default instead of the value.
	 */
	public static final String INTENT_OPEN_APP_MAP_LONGITUDE = "longitude";

    public static final int SPLASH_DISPLAY_TIME = 800; // 0.8 second.

    //해당Activity의 리턴값을 정의 합니다,
	public static final int REQUEST_CODE_SELECT_SNS   = 1000;

    /** sns Type */
    public static final int SELECT_SNS_FACEBOOK = 100;
    /**
     * SNS codes step by 100 starting at 100. SELECT_PHOTO below is also 100, equal to
     * SELECT_SNS_FACEBOOK, so those two can only be told apart by the context they arrive in, such
     * as the request code.
     */
    public static final int SELECT_SNS_TWITT = 200;
    public static final int SELECT_SNS_KAKAOTALK = 300;
    public static final int SELECT_SNS_EMAIL = 400;
    
	/** photo Type */
	public static final int SELECT_PHOTO = 100;
    
    /** javaScript Refresh Code*/
    public static final int JAVASCRIPT_REFRESH_CODE = 111;

    /**
     * Day (1 to 31) and month (1 to 12) bounds are 1-based, whereas java.util.Calendar numbers
     * months from 0, so January there is 0, not DEF_MONTH_JANUARY_1.
     */
    public static final int DEF_DAY_1 = 1;
    public static final int DEF_DAY_31 = 31;
    public static final int DEF_MONTH_JANUARY_1 = 1;
    public static final int DEF_MONTH_DECEMBER_12 = 12;

    public static final int DEF_WEBPAGE_NOT_YET_LOADING = 0;
    public static final int DEF_WEBPAGE_LOAD_DONE = 1;

}
