/*
 * Holds the client's fixed vocabulary for talking to its web back end: integer message type codes,
 * the choice of server host, URL builders, relative web page paths, and one nested class per
 * server endpoint. Each endpoint class computes its URL once from the root URL. It pairs a Params
 * class, which inherits the shared request keys of CommonRequestParams, with a Results class,
 * which inherits the shared response keys of CommonResponseResults. Response keys are dotted paths
 * such as response.action_result or content.login_info.grade that walk the nested groups of a
 * reply. Some paths are split into PART pieces that end or begin with a dot, so an array index can
 * be placed between them.
 */
package com.dravitro.samak.minbakdanawa.net;

import android.net.ConnectivityManager;

/**
 * Every member is static, and the nested endpoint classes reach the host only through
 * getAppRootURL or getSecurityAppRootURL, so the host chosen in getServerDomain flows into every
 * endpoint URL declared below.
 */
public class UserSchema {

    /**
     * The ten message type codes are distinct ints, 1 through 9 plus 25, so a switch over them
     * never has two cases sharing a value; a new code has to avoid all of these numbers.
     */
    public static final int MSG_TYPE_INTRO_MESSAGE = 1;
    public static final int MSG_TYPE_DEVICE_MESSAGE = 2;
    public static final int MSG_TYPE_AROUND_STORE_MESSAGE = 3;
    public static final int MSG_TYPE_APP_VERSION_MESSAGE = 4;
    public static final int MSG_TYPE_VOD_FINISH_MESSAGE = 5;
    public static final int MSG_TYPE_LOG_IN_BADGE_CHECK = 6;
    public static final int MSG_TYPE_LOG_OUT_MESSAGE = 7;
    public static final int MSG_TYPE_ACCOUNT_INT_MESSAGE = 8;
    public static final int MSG_TYPE_PUSH_DETAIL_INFO_MESSAGE = 9;
    public static final int MSG_TYPE_VERSION_INF = 25;



    /**
     * Returns the dev host only when DEF_DEV_SERVER_SELECTED is true; with the flag false as
     * declared below, the live host comes back. The host texts are local literals, not
     * DEF_LIVE_SERVER_DOMAIN or DEF_DEV_SERVER_DOMAIN, so editing those two constants alone leaves
     * this result unchanged.
     */
    public static String  getServerDomain(){
        String live_server_domain = "m.lodging-app.example";
        String dev_server_domain = "dev.lodging-app.example";

        String server_url ;
        // DEF_DEV_SERVER_SELECTED is a compile-time constant, so this branch is fixed when the
        // class is compiled, and switching servers means changing the flag and rebuilding. Reading
        // it here, above its declaration, is legal because the reference sits inside a method body
        // rather than in a field initializer.
        if (DEF_DEV_SERVER_SELECTED){
            server_url= dev_server_domain ;
        }else{
            server_url= live_server_domain ;
        }
        return server_url ;
    }


    /**
     * Holds the same host text as the live literal inside getServerDomain; when the host changes,
     * both places have to be edited to stay in step.
     */
    public static final String DEF_LIVE_SERVER_DOMAIN 					= "m.lodging-app.example";
    public static final String DEF_DEV_SERVER_DOMAIN 					= "dev.lodging-app.example";
    /**
     * Setting this to true sends every URL built below to the dev host. The endpoint URL fields
     * are computed when their nested classes are first initialized, so a process that is already
     * running keeps the host it started with.
     */
    public static final boolean DEF_DEV_SERVER_SELECTED 				= false ;

    //Connection Type
    public static final String CONNECTION_PARAM_DEVICE_IS_NOT_PHONE 	= "0";
    /**
     * The phone flag and the connection type are one-character strings, not numbers, so they are
     * compared with equals; the 1 and 0 texts are the same ones used by DEF_TYPE_EXIST_OR_TRUE and
     * DEF_TYPE_NOT_EXIST_OR_FALSE.
     */
    public static final String CONNECTION_PARAM_DEVICE_IS_PHONE 		= "1";
    public static final String CONNECTION_TYPE_WIFI 					= "W";
    public static final String CONNECTION_TYPE_3G 						= "3";


    /**
     * Gives only the https scheme and the host, with no trailing slash, so a relative path
     * appended to it needs its own leading slash. The root URL methods below add the /m/1.0/
     * prefix and the final slash instead.
     */
    public static String getDomainURL(){
        return "https://"  + getServerDomain() ;
    }


    /**
     * Delegates to getSecurityAppRootURL, so both return the same string, and a nested class gets
     * an identical URL whichever of the two it calls.
     */
    public static String getAppRootURL(){
        return  getSecurityAppRootURL() ;
    }

    /**
     * The result is https, then the host, then /m/1.0/, and it always ends in a slash. The
     * DEF_SUB_URL paths and the endpoint file paths have no leading slash, so they join directly:
     * grp_main/main.html becomes the root followed by grp_main/main.html, with no doubled or
     * missing slash.
     */
    public static String getSecurityAppRootURL(){
        return  "https://"  + getServerDomain() + "/m/1.0/" ;
    }


    //web page javascript command set
    public static final String  DEF_JAVASCRIPT_EDIT = "javascript:DoEditAction()";


    /**
     * A javascript: string loaded as a URL in a web view runs the named function in the page
     * already shown instead of navigating away. The page has to define that function for the call
     * to have any effect.
     */
    public static final String  DEF_JAVASCRIPT_WRITE = "javascript:WebInvokeWrite()";
    public static final String  DEF_JAVASCRIPT_SEARCH = "javascript:WebInvokeSearch()";


    //sub url path command
    public static final String  DEF_SUB_URL_MAIN 						= 		"grp_main/main.html";

    /**
     * Like the other DEF_SUB_URL paths, this has no leading slash, which suits the
     * slash-terminated root URL. It points at a php script, while most of the other DEF_SUB_URL
     * paths name html pages.
     */
    public static final String  DEF_SUB_URL_APPINIT                     =       "grp_main/app_init.php" ;




    /**
     * These three list paths already carry a query string, so any further parameter must be joined
     * with an ampersand, not a question mark. All three target the same minbak_list.html page and
     * differ only in their search_type value.
     */
    public static final String  DEF_SUB_URL_SAW_MINBAK_TODAY 							= "grp_minbak/minbak_list.html?search_type=saw_minbak_today";

    public static final String  DEF_SUB_URL_BOOKMARK_MINBAK 							= "grp_minbak/minbak_list.html?search_type=bookmark_minbak";



    public static final String  DEF_SUB_URL_BLOWOUT_SALE 						= "grp_minbak/minbak_list.html?search_type=blowout_sale_minbak";



    /**
     * Unlike the list paths above, this one has no query string, so the first added parameter
     * starts with a question mark.
     */
    public static final String  DEF_SUB_URL_SMART_SEARCH 						="grp_minbak/minbak_smart_search.html";





    /**
     * File URLs into the app's asset folder, which a web view can load without the network. This
     * refresh URL and DEF_FILE_NAME_REFRESH name the same file, refresh.html.
     */
    public static final String	DEF_ASSERT_URL_REFRESH 						=	"file:///android_asset/refresh.html";
    /**
     * This asset URL names blank2.html, while DEF_FILE_NAME_BLANK holds blank.html, so these two
     * constants do not refer to the same file.
     */
    public static final String	DEF_ASSERT_URL_BLANK 						=	"file:///android_asset/blank2.html";


    /**
     * Bare file names without the asset folder prefix; prefixing them with the asset folder URL
     * used above turns them into loadable URLs like those two.
     */
    public static final String	DEF_FILE_NAME_REFRESH 						=	"refresh.html";
    public static final String	DEF_FILE_NAME_BLANK 						=	"blank.html";



    /**
     * The account, setting, my-page and board paths below follow one pattern: a folder and a file
     * relative to the root URL, with no query string.
     */
    public static final String  DEF_SUB_URL_LOG_IN 										= "grp_account/login.html";

    public static final String  DEF_SUB_URL_SETTING 									= "grp_setting/setting.html";

    public static final String  DEF_SUB_URL_MY_RESERVATION 							= "grp_mypage/my_reservation.html";


    public static final String  DEF_SUB_URL_MY_QUESTION 								= "grp_mypage/my_question_list.html";


    public static final String  DEF_SUB_URL_MY_WRITINGS 								= "grp_mypage/my_writings.html";

    public static final String  DEF_SUB_URL_POINT_COUPON_CASH 						= "grp_mypage/my_point_coupon_cash.html";


    public static final String  DEF_SUB_URL_COUPON_ZONE 								= "grp_bbs/coupon_zone.html";


    public static final String  DEF_SUB_URL_NEWS_EVENT 								= "grp_bbs/news_and_event_list.html";

    public static final String  DEF_SUB_URL_NOTICE 										= "grp_bbs/notice_list.html";


    /**
     * A named true and false pair, so a call site shows which choice it makes instead of passing a
     * bare boolean literal.
     */
    public static final boolean DEF_APPLY_ENC                                    	= true;
    public static final boolean DEF_NOT_APPLY_ENC                                  	= false;



    /**
     * Holds the same text as ACTION_RESULT_SUCCESS below, and the failure constant likewise
     * matches ACTION_RESULT_FAILURE, so an equals check against either constant of a pair gives
     * the same outcome.
     */
    public static final String  MSG_ACTION_RESULT_SUCCESS_STRING						= "success";
    public static final String  MSG_ACTION_RESULT_FAILURE_STRING						= "failure";


    /**
     * Four distinct register type words. They are plain strings, so matching one needs equals and
     * is case-sensitive.
     */
    public static final String  DEF_TYPE_ACCOUNT_REGISTRATION_NEW  						= "new";
    public static final String  DEF_TYPE_ACCOUNT_REGISTRATION_CHANGE 					= "change";
    public static final String  DEF_TYPE_ACCOUNT_REGISTRATION_RENAME 					= "rename";
    public static final String  DEF_TYPE_ACCOUNT_REGISTRATION_EXISTING  				= "existing";


    /**
     * A one-letter account type code; E is the only account type defined in this class.
     */
    public static final String  DEF_TYPE_EMAIL_ACCOUNT_TYPE 							= "E";

    /**
     * Existence and truth share the same 1 and 0 texts, the same ones as the phone flag constants
     * above, so one value can be checked against either pair.
     */
    public static final String  DEF_TYPE_EXIST_OR_TRUE									= "1";
    public static final String  DEF_TYPE_NOT_EXIST_OR_FALSE							= "0";


    public static final String	ACTION_RESULT_SUCCESS                      		 	= "success"; /** 요청사항 결과 : 성공 */
    public static final String	ACTION_RESULT_FAILURE                       	= "failure"; /** 요청사항 결과 : 실패 */



    /**
     * Takes the platform's connectivity broadcast action, so an intent filter built with this
     * string receives the system broadcast that is sent when the network connection changes.
     */
    public static final String	DEF_CONNECTIVITY_CHANGE							 	= ConnectivityManager.CONNECTIVITY_ACTION;



    /**
     * OS codes are two-digit strings with a leading zero; parsing them to ints would give 7 and 8,
     * which no longer equal the 07 and 08 texts.
     */
    public static final String  SMART_OS_ANDROID = "07";
    public static final String  SMART_OS_IPHONE = "08";


    /**
     * Five distinct lowercase codes for sorting out a failed request, so each code stands for one
     * case and can be matched with equals.
     */
    public static class NetworkError {
        //The server is unavailable
        public static final String NETWORK_ERROR 						= "network_error" ;
        public static final String NETWORK_ERROR_UNAVAILABLE 			= "unavailable";
        //Got a malformed message back from the server
        public static final String NETWORK_ERROR_MALFORMED_JSON 		= "malformed_json";
        /**
         * The code text time_out has an underscore that the constant name does not, so matching on
         * the constant is the way to stay exact.
         */
        public static final String NETWORK_ERROR_TIMEOUT 				= "time_out";
        //Unknown Error
        public static final String NETWORK_ERROR_UNKNOWN 				= "unknown";


    }




    /**
     * Request keys shared by every endpoint. Each Params class below extends this class, so for
     * example IntroMessage.Params.COMMON_REQUEST_SESSION_ID reaches session_id through the
     * subclass name, and a key added here shows up under every Params class at once.
     */
    public static class CommonRequestParams {

        public static final String COMMON_REQUEST_DEVICE_SN                         = "device_sn"; //client's device serial number
        public static final String COMMON_REQUEST_DEVICE_LCD_LX                     = "device_lcd_lx"; //client's device lcd horizon size
        /**
         * The vertical size key pairs with device_lcd_lx, and CommonResponseResults uses the same
         * two key texts on the response side.
         */
        public static final String COMMON_REQUEST_DEVICE_LCD_LY                     = "device_lcd_ly";
        public static final String COMMON_REQUEST_MARKET_PUBLISH 					= "market";
        public static final String COMMON_REQUEST_SESSION_ID                        = "session_id";
        public static final String COMMON_REQUEST_APP_VERSION                       = "app_version";
        public static final String COMMON_REQUEST_APP_SERVICE_MEDIA 				= "app_service_media";
        public static final String COMMON_REQUEST_RESPONSE_TYPE                   	= "response_type";
        /**
         * echo_argument has the same text as COMMON_RESPONSE_ECHO_ARGUMENT, and app_version and
         * app_service_media also match their response keys, so one name serves on both sides.
         */
        public static final String COMMON_REQUEST_ECHO_ARGUMENT                   	= "echo_argument";
        /**
         * UserAgreementMessage and UserAgreementRegisterMessage also declare OS_VERSIION with this
         * same text, so either constant names the same request key.
         */
        public static final String COMMON_REQUEST_OS_VERSION 						= "os_version";

    }


    /**
     * Response keys shared by every endpoint. The three group names split a reply into content,
     * response and request, and dotted paths such as content.login_info.grade or
     * response.action_result start from one of them.
     */
    public static class CommonResponseResults {

        public static final String GROUP_COMMON_CONTENT                             = "content";    //group common content
        public static final String GROUP_COMMON_RESPONSE                            = "response";   //group common response
        public static final String GROUP_COMMON_REQUEST                             = "request";   	//group common request

        /**
         * Unlike the GET_VALUE_JSON paths further down, these bare names carry no group prefix, so
         * on their own they name only the last step of a path.
         */
        public static final String COMMON_RESPONSE_APP_VERSION 						= "app_version";
        public static final String COMMON_RESPONSE_DEVICE_LCD_LX                    = "device_lcd_lx"; //server's device lcd horizon size
        public static final String COMMON_RESPONSE_DEVICE_LCD_LY                    = "device_lcd_ly";
        public static final String COMMON_RESPONSE_APP_SERVICE_MEDIA 				= "app_service_media";
        public static final String COMMON_RESPONSE_ECHO_ARGUMENT                   	= "echo_argument";

        //query information from xml
        public static final String COMMON_RESPONSE_ACTION_RESULT                   	= "action_result";
        public static final String COMMON_RESPONSE_ACTION_FAILURE_REASON           	= "action_failure_reason"; /** 요청사항 결과 실패 시 접수된 값 */

        public static final String COMMON_RESPONSE_ACTION_FAILURE_CODE              = "action_failure_code"; /** 요청사항 결과 실패시 코드 */
        public static final String COMMON_RESPONSE_ACTION_SUCCESS_MESSAGE   		= "action_success_message"; //requested action_result message


        //Common Response - get from server

        public static final String GET_VALUE_JSON_LOG_OUT_BY_OTHER                    = GROUP_COMMON_RESPONSE+"."+"logout_by_other";
        /**
         * Built from GROUP_COMMON_RESPONSE, a dot and the bare name, giving
         * response.action_result. Every piece is a constant, so the whole path is a compile-time
         * constant that can also serve as a switch case label.
         */
        public static final String GET_VALUE_JSON_ACTION_RESULT                     = GROUP_COMMON_RESPONSE+"."+ COMMON_RESPONSE_ACTION_RESULT; /** 요청사항 결과 값 */
        public static final String GET_VALUE_JSON_FAILURE_REASON                    = GROUP_COMMON_RESPONSE+"."+COMMON_RESPONSE_ACTION_FAILURE_REASON; /** 요청사항 결과 실패 시 접수된 값 */
        public static final String GET_VALUE_JSON_FAILURE_CODE                      = GROUP_COMMON_RESPONSE+"."+ COMMON_RESPONSE_ACTION_FAILURE_CODE; /** 요청사항 결과 실패시 코드 */
        public static final String GET_VALUE_JSON_SUCCESS_MESSAGE                   = GROUP_COMMON_RESPONSE+"."+ COMMON_RESPONSE_ACTION_SUCCESS_MESSAGE; //requested action_result message


    }


    /**
     * URL is not a compile-time constant because it calls getAppRootURL, so it is computed once,
     * when IntroMessage is first initialized: the root URL followed by
     * grp_account/intro_message.php.
     */
    public static class IntroMessage {
        public static final String    URL                          = getAppRootURL() + "grp_account/intro_message.php" ;

        /**
         * The three browser type values are distinct plain strings, so any comparison against them
         * has to use equals rather than reference equality.
         */
        public static final String	DEF_BROWSER_TYPE_FULL 										= "move_to_next_full_frame";		//브라우저 종류 - 전체화면으로 이동
        public static final String	DEF_BROWSER_TYPE_TITLE 											= "move_to_next_title_frame";		//브라우저 종류 - 타이틀 창이 보이는 브라우저 이동
        public static final String	DEF_BROWSER_TYPE_NEW 											= "open_new_page";						//브라우저 종류 - 새창 형태



        /**
         * Adds device identity and push keys to the shared ones. ANDROID_ID, MODEL_NAME and OS
         * repeat the same texts found in DeviceMessage.Params and UserAgreementMessage.Params, so
         * each class supplies them on its own.
         */
        public static class Params extends CommonRequestParams {
            public static final String ANDROID_ID                         	        = "device_sn_permanent"; // 기기일련번호
            public static final String PUSH_DEVICE_ID                               = "push_device_id";
            public static final String MODEL_NAME                                   = "model_name"; //기기모델명
            public static final String OS                                           = "os"; // OS 정보 ( 07 : android, 08: iphone)
            public static final String PUSH_TYPE                                    = "push_type";
        }

        /**
         * Every dotted path here starts with content.intro_message and then splits into a
         * display_info group and a link_info group; for example, GET_VALUE_JSON_INTRO_TITLE is
         * content.intro_message.display_info.title.
         */
        public static class Results extends CommonResponseResults {
            public static final String GROUP_INTRO_MESSAGE_INFO = "intro_message";
            public static final String GET_VALUE_JSON_INTRO_TITLE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "display_info" + "." + "title";
            public static final String GET_VALUE_JSON_INTRO_UID = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "display_info" + "." + "uid";
            public static final String GET_VALUE_JSON_INTRO_MESSAGE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "display_info" + "." + "message";
            public static final String GET_VALUE_JSON_INTRO_LINK_BTN = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "display_info" + "." + "display_view";
            public static final String GET_VALUE_JSON_INTRO_CLOSE_BTN = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "display_info" + "." + "display_close";
            public static final String GET_VALUE_JSON_INTRO_DISP_OPTION = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "display_info" + "." + "display_donotshowagain";

            /**
             * Most link fields sit one level deeper, under link_info.argument, so this path is
             * content.intro_message.link_info.argument.html_url. Only the function field sits
             * directly under link_info.
             */
            public static final String GET_VALUE_JSON_INTRO_LINK_URL = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "html_url";
            public static final String GET_VALUE_JSON_INTRO_BROWSER_TYPE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "function";
            public static final String GET_VALUE_JSON_INTRO_ADD_ARGUMENT = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "add_default_argument";
            public static final String GET_VALUE_JSON_INTRO_TEMPLATE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "template";
            public static final String GET_VALUE_JSON_INTRO_LINK_TITLE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "title";
            public static final String GET_VALUE_JSON_INTRO_LINK_RELOAD = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "reload_on_resume";
            public static final String GET_VALUE_JSON_INTRO_LEFT_BTN = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "left_btn";
            public static final String GET_VALUE_JSON_INTRO_LEFT_JAVASCRIPT = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "left_javascript";

            public static final String GET_VALUE_JSON_INTRO_RIGHT_BTN = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "right_btn";
            public static final String GET_VALUE_JSON_INTRO_RIGHT_JAVASCRIPT = CommonResponseResults.GROUP_COMMON_CONTENT + "." + GROUP_INTRO_MESSAGE_INFO + "." + "link_info" + "." + "argument" + "." + "right_javascript";

            /**
             * These are bare names with no group prefix, unlike the dotted paths above. link_url
             * and subview_title differ from the html_url and title names used in the link_info
             * paths.
             */
            public static final String INTRO_TITLE                                  = "title";
            public static final String INTRO_MESSAGE                                = "message";
            public static final String GROUP_LINK_INFO                              = "link";
            public static final String LINK_TYPE                                    = "type";
            public static final String LINK_URL                                     = "link_url";
            public static final String SUBVIEW_TITLE                                = "subview_title";
        }

    }


    /**
     * Computed when DeviceMessage is first initialized: the root URL followed by
     * grp_account/device_message_auto.php.
     */
    public static class DeviceMessage {
        public static final String       URL                         = getAppRootURL() + "grp_account/device_message_auto.php" ;

        /**
         * Uses the same device identity key texts as IntroMessage.Params, drops the push keys and
         * adds the network operator key.
         */
        public static class Params extends CommonRequestParams {
            public static final String ANDROID_ID                         	        = "device_sn_permanent"; // 기기일련번호
            public static final String MODEL_NAME                                   = "model_name"; //기기모델명
            public static final String OS                                           = "os"; // OS 정보 ( 07 : android, 08: iphone)
            public static final String NET_OPERATOR_NAME                            = "network_operator_name"; //이동통신사업자
        }

        public static class Results extends CommonResponseResults {
            /**
             * Sits one level under content, so the full path is content.app_update_status.
             */
            public static final String GET_VALUE_JSON_APP_UPDATE_STATUS             = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"app_update_status";
        }


    }


    /**
     * Built with getSecurityAppRootURL, while other classes call getAppRootURL; both return the
     * same text, so the result is the root URL followed by grp_map/around_store.php either way.
     */
    public static class AroundStoreMessage {
        public static final String       URL                         = getSecurityAppRootURL() + "grp_map/around_store.php" ;

        public static class Params extends CommonRequestParams {}

        /**
         * These keys are bare names with no group prefix and no dots, unlike the content paths in
         * most other Results classes.
         */
        public static class Results extends CommonResponseResults {
            public static final String GET_VALUE_JSON_STORE_LIST                    = "store_list"; // store_array_part   (.이어붙일 suffix)
            public static final String GET_VALUE_JSON_STORE_INFO_UID                = "uid"; //   (.이어붙일 prefix). store uid
            public static final String GET_VALUE_JSON_STORE_INFO_LATITUDE           = "latitude";  //(.이어붙일 prefix) store location lan
            public static final String GET_VALUE_JSON_STORE_INFO_LONGITUDE          = "longitude";//(.이어붙일 prefix) store location long
            public static final String GET_VALUE_JSON_STORE_INFO_NAME               = "name";//(.이어붙일 prefix) store name
            public static final String GET_VALUE_JSON_STORE_INFO_CATEGORY_NAME      = "category_name";//(.이어붙일 suffix) store category name( 예: 커피숍, 약국...)
        }


    }



    /**
     * Unlike the grp_ folders used elsewhere, this path starts at common/, giving the root URL
     * followed by common/check_login_n_new_content.php.
     */
    public static class LogInBadgeCheckMessage {
        public static final String   URL                         = getAppRootURL() + "common/check_login_n_new_content.php" ;

        /**
         * Three distinct grade texts. A grade string outside these three matches none of them, so
         * code that branches on them needs a default case.
         */
        public static final String   DEF_USER_GRADE_J            = "new";
        public static final String   DEF_USER_GRADE_M            = "mania";
        public static final String   DEF_USER_GRADE_V            = "master";

        public static class Params extends CommonRequestParams {}

        public static class Results extends CommonResponseResults {
            /**
             * All three login fields sit under content.login_info; the status path, for example,
             * is content.login_info.login_status.
             */
            public static final String GET_VALUE_JSON_LOG_IN_STATUS                 = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"login_info"+"."+"login_status";
            public static final String GET_VALUE_JSON_LOG_IN_GRADE                  = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"login_info"+"."+"grade";
            public static final String GET_VALUE_JSON_LOG_IN_NUMBER_NICKNAME        = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"login_info"+"."+"member_nickname";

            //새소식 ,이벤트, 알림
            public static final String GET_VALUE_JSON_NEWS_AND_EVENT_BADGE          = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"new_and_event_info"+"."+"new_content_count";
            /**
             * Each badge count has its own group under content. The news and the notice groups use
             * a new_content_count field, while the reservation group uses progress_count. The news
             * group key is new_and_event_info.
             */
            public static final String GET_VALUE_JSON_NOTICE_BADGE                  = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"notice_info"+"."+"new_content_count";
            public static final String GET_VALUE_JSON_MY_RESERVATION_BADGE          = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"my_reservation_info"+"."+"progress_count";




        }
    }


    /**
     * The URL points at general_account_register.php. register_type is the only parameter added,
     * and Results adds nothing to the shared keys.
     */
    public static class LogOutMessage {
        public static final String   URL                         = getAppRootURL() + "grp_account/general_account_register.php" ;


        public static class Params extends CommonRequestParams {
            public static final String REGISTER_TYPE                            = "register_type";
        }

        public static class Results extends CommonResponseResults {}
    }



    /**
     * Params and Results here are empty subclasses, so every shared key is still reachable through
     * AccountInitializationNoticeMessage.Params and AccountInitializationNoticeMessage.Results.
     */
    public static class AccountInitializationNoticeMessage {
        public static final String   URL                         = getAppRootURL() + "grp_account/account_info_initialization_notice.php" ;

        public static class Params extends CommonRequestParams {}
        public static class Results extends CommonResponseResults {}

    }


    /**
     * Computed once, on first use of this class: the root URL followed by
     * grp_push/push_message.php.
     */
    public static class RequestPushDetailInfoMessage {
        public static final String   URL                         = getAppRootURL() + "grp_push/push_message.php" ;

        public static class Params extends CommonRequestParams {}
        public static class Results extends CommonResponseResults {
            /**
             * aps.alert and push_url start at the top level, not under content, unlike the
             * push_message paths that follow them.
             */
            public static final String GET_VALUE_JSON_PUSH_MSG_ALERT                            = "aps"+"."+"alert";
            public static final String GET_VALUE_JSON_PUSH_MSG_URL                              = "push_url";
            /**
             * The web view fields sit under content.push_message, and each of their final names,
             * such as html_url, template, function and reload_on_resume, also appears in the intro
             * link paths of IntroMessage.Results.
             */
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_URL                          = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"html_url";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_TEMPLATE                     = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"template";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_FUNCTION                     = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"function";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_TITLE                        = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"title";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_RESUME                       = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"reload_on_resume";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_RIGHT_BTN                    = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"right_btn";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_RIGHT_JAVASCRIPT             = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"right_javascript";
            public static final String GET_VALUE_JSON_PUSH_WEBVIEW_LEFT_BTN                     = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"push_message"+"."+"left_btn";
        }
    }






    /**
     * The class name begins with a lowercase letter and must be written exactly so. Its URL has no
     * folder: the root URL followed directly by vod_auth.php.
     */
    public static class vodAuthMessage {
        public static final String   URL                         = getAppRootURL() + "vod_auth.php" ;

        public static class Params extends CommonRequestParams {}

        /**
         * Both keys are bare names without the content prefix; the finish key's text is
         * vod_finish_xml_url.
         */
        public static class Results extends CommonResponseResults {
            public static final String VOD_URL                      = "vod_url";
            public static final String VOD_FINISH_URL               = "vod_finish_xml_url";
        }
    }

    /**
     * The folder here is high_grp_account, as in the account classes below, so the URL is the root
     * URL followed by high_grp_account/event_popup.php.
     */
    public static class PopupEventMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/event_popup.php" ;

        public static class Params extends CommonRequestParams {}
        public static class Results extends CommonResponseResults {
            /**
             * Uses the same display_info and link_info.argument layout as IntroMessage.Results,
             * but under content.event_popup: uid and title come from display_info, and html_url
             * from link_info.argument.
             */
            public static final String GET_VALUE_JSON_EVENT_POPUP_UID               = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"event_popup"+"."+"display_info"+"."+"uid";
            public static final String GET_VALUE_JSON_EVENT_POPUP_TITLE             = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"event_popup"+"."+"display_info"+"."+"title";
            public static final String GET_VALUE_JSON_EVENT_POPUP_URL               = CommonResponseResults.GROUP_COMMON_CONTENT+"."+"event_popup"+"."+"link_info"+"."+"argument"+"."+"html_url";
        }
    }



    /**
     * Computed on first use: the root URL followed by high_grp_account/user_agreement.php.
     */
    public static class UserAgreementMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/user_agreement.php" ;

        /**
         * Repeats the device keys of DeviceMessage.Params and adds OS_VERSIION, whose text equals
         * the inherited COMMON_REQUEST_OS_VERSION, so both constants name the same request key.
         */
        public static class Params extends CommonRequestParams {
            public static final String ANDROID_ID                         	        = "device_sn_permanent"; // 기기일련번호
            public static final String MODEL_NAME                                   = "model_name"; //기기모델명
            public static final String OS                                           = "os"; // OS 정보 ( 07 : android, 08: iphone)
            public static final String OS_VERSIION                                  = "os_version"; // OS 버전
            public static final String NET_OPERATOR_NAME                            = "network_operator_name"; //이동통신사업자
        }

        /**
         * Three agreement groups, agreement, info_collection and info_commission, sit under
         * content.agreement_summary. Each has the same title, detail_info_html_url and content
         * fields, giving paths such as content.agreement_summary.info_collection.title.
         */
        public static class Results extends CommonResponseResults {
            /**
             * 동의약관 정보
             */
            public static final String GET_VALUE_JSON_AGREEMENT_TITLE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "agreement" + "." + "title";
            public static final String GET_VALUE_JSON_AGREEMENT_URL = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "agreement" + "." + "detail_info_html_url";
            public static final String GET_VALUE_JSON_AGREEMENT_CONTENT = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "agreement" + "." + "content";

            /**
             * 개인정보 수집, 이용 동의
             */
            public static final String GET_VALUE_JSON_COLLECTION_TITLE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "info_collection" + "." + "title";
            public static final String GET_VALUE_JSON_COLLECTION_URL = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "info_collection" + "." + "detail_info_html_url";
            public static final String GET_VALUE_JSON_COLLECTION_CONTENT = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "info_collection" + "." + "content";

            /**
             * 개인정보 제 3자 정보 제공 동의
             */
            public static final String GET_VALUE_JSON_COMMISSION_TITLE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "info_commission" + "." + "title";
            public static final String GET_VALUE_JSON_COMMISSION_URL = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "info_commission" + "." + "detail_info_html_url";
            public static final String GET_VALUE_JSON_COMMISSION_CONTENT = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "agreement_summary" + "." + "info_commission" + "." + "content";

            /**
             * 휴대폰 번호 err message
             */
            public static final String GET_VALUE_JSON_PHONE_BILL = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "phone_bill_info" + "." + "phone_bill";
            /**
             * The phone bill fields sit outside agreement_summary, directly in
             * content.phone_bill_info.
             */
            public static final String GET_VALUE_JSON_PHONE_BILL_MSG = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "phone_bill_info" + "." + "phone_bill_msg";

            /**
             * 회원 등록 + 개인정보 수집, 이용 동의
             */
            public static final String GET_VALUE_JSON_USER_AGREEMENT_REGISTER_MSG_URL = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "user_agreement_register_xml_url";


            /**
             * 기본설정 Menu
             */
            public static final String GET_VALUE_JSON_DEFAULT_MENU = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "default_menu" + "." + "group_menu";
        }

    }

    /**
     * Its Params match UserAgreementMessage.Params in names and texts. Its Results adds nothing,
     * so only the shared keys are defined for its reply.
     */
    public static class UserAgreementRegisterMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/user_agreement_register.php" ;

        public static class Params extends CommonRequestParams {
            public static final String ANDROID_ID                         	        = "device_sn_permanent"; // 기기일련번호
            public static final String MODEL_NAME                                   = "model_name"; //기기모델명
            public static final String OS                                           = "os"; // OS 정보 ( 07 : android, 08: iphone)
            public static final String OS_VERSIION                                  = "os_version"; // OS 버전
            public static final String NET_OPERATOR_NAME                            = "network_operator_name"; //이동통신사업자
        }

        public static class Results extends CommonResponseResults {

        }

    }



    /**
     * Computed on first use: the root URL followed by high_grp_account/join_premium_caution.php.
     */
    public static class JoinPremiumCautionMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/join_premium_caution.php" ;

        public static class Params extends CommonRequestParams {
        }

        public static class Results extends CommonResponseResults {
            /**
             * 주의사항 정보
             */
            public static final String GET_VALUE_JSON_JOIN_CAUTION_TITLE = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "caution_info" + "." + "caution_title";
            /**
             * Names the caution array without a trailing dot, while the PART1 path below adds one
             * so that an index can follow.
             */
            public static final String GET_VALUE_JSON_JOIN_CAUTION_ARRAY = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "caution_info" + "." + "caution_list";

            // 공통 개별 정보 URL 이하 빼고
            public static final String GET_VALUE_JSON_JOIN_CAUTION_CONTENT_PART1 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "caution_info" + "." +"caution_list"+".";
            /**
             * PART1 ends with a dot and PART2 is only a dot, so the index goes before PART2 and a
             * field name after it: PART1, then 2, then PART2 gives
             * content.caution_info.caution_list.2. followed by the field name.
             */
            public static final String GET_VALUE_JSON_JOIN_CAUTION_CONTENT_PART2 = ".";


        }
    }


    /**
     * Built from getSecurityAppRootURL: the root URL followed by
     * high_grp_account/join_premium.php.
     */
    public static class JoinPremiumMessage {
        public static final String URL = getSecurityAppRootURL() + "high_grp_account/join_premium.php";

        /**
         * The auth_type, auth_num and auth_session_id texts are the same as in
         * ClassDeviceAddMessage.Params and CheckAuthNumMessage.Params, so one value set fits all
         * three requests.
         */
        public static class Params extends CommonRequestParams {
            public static final String AUTH_TYPE                                    = "auth_type";
            public static final String AUTH_NUMBER                                  = "auth_num";
            public static final String AUTH_SESSION_ID                 	            = "auth_session_id";

            public static final String REGISTER_PHONE                               = "premium_phone_num";
            public static final String REGISTER_SEX                                 = "sex";
            public static final String REGISTER_BIRTHDAY                            = "birthday";
        }

        /**
         * Holds a two-level list: an array of categories under content.notice_category_list, each
         * with its own title and its own inner notice_list array.
         */
        public static class Results extends CommonResponseResults {

            /**
             * 전체 공통 정보 내
             */

            public static final String GET_VALUE_JSON_JOIN_NOTICE_CATEGORY_ARRAY = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "notice_category_list"; // 이용시 주의사항

            // 공통 각각 정보 Title
            public static final String GET_VALUE_JSON_JOIN_NOTICE_TITLE_PART1 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "notice_category_list" + ".";
            /**
             * PART1 ends with a dot and PART2 starts with one, so the category index goes between
             * them; index 1 gives content.notice_category_list.1.notice_title.
             */
            public static final String GET_VALUE_JSON_JOIN_NOTICE_TITLE_PART2 = ".notice_title";

            // 개별 정보
            public static final String GET_VALUE_JSON_JOIN_NOTICE_ARRAY_PART1 = CommonResponseResults.GROUP_COMMON_CONTENT +  "." + "notice_category_list" + ".";
            /**
             * Shares the PART1 text of the title path; with index 1 this gives
             * content.notice_category_list.1.notice_list, the inner array of that category.
             */
            public static final String GET_VALUE_JSON_JOIN_NOTICE_ARRAY_PART2 = ".notice_list";

            // 공통 개별 정보 - Content 정보
            public static final String GET_VALUE_JSON_JOIN_NOTICE_CONTENT_PART1 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "notice_category_list" + ".";
            /**
             * Content paths take two indices: PART1, the category index, PART2, the item index,
             * PART3 and then a field name. Category 0 and item 3 give
             * content.notice_category_list.0.notice_list.3. followed by the field name.
             */
            public static final String GET_VALUE_JSON_JOIN_NOTICE_CONTENT_PART2 = ".notice_list" + ".";
            public static final String GET_VALUE_JSON_JOIN_NOTICE_CONTENT_PART3 = ".";
    }
}


    /**
     * Built from getSecurityAppRootURL: the root URL followed by
     * high_grp_account/class_device_add.php.
     */
    public static class ClassDeviceAddMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/class_device_add.php" ;


        /**
         * MODEL_NAME here is child_device_model_name, not the model_name of the other device
         * Params classes, so the same constant name maps to a different key depending on its
         * enclosing class.
         */
        public static class Params extends CommonRequestParams {
            public static final String AUTH_TYPE                                    = "auth_type";
            public static final String AUTH_NUMBER                                  = "auth_num";
            public static final String AUTH_SESSION_ID                 	            = "auth_session_id";

            public static final String GRANT_TYPE                            		= "class_grant_type";

            public static final String CHILD_DEVICE_SN                              = "child_device_sn";
            public static final String MODEL_NAME                               	= "child_device_model_name";
            public static final String PHONE_BILL_NUM                               = "class_phone_num";
            public static final String AUTH_EMAIL                               	= "class_email_address";

            /**
             * Has the same key text as SendAuthNumberMessage.Params.RESPONSE_PHONE_BILL_INFO.
             */
            public static final String RESPONSE_PHONE_BILL_INFO                     = "need_phone_bill";


        }

        /**
         * All four result paths sit under content.device_addition_result; the title path, for
         * example, is content.device_addition_result.title.
         */
        public static class Results extends CommonResponseResults {
            /**
             * 공통사항
             */
            public static final String GET_VALUE_JSON_AUTH_RESULT_TITLE 		= CommonResponseResults.GROUP_COMMON_CONTENT + "." + "device_addition_result" + "." + "title"; //인증에 성공, 실패시 띄울 타이틀
            public static final String GET_VALUE_JSON_AUTH_RESULT_PRODUCT		= CommonResponseResults.GROUP_COMMON_CONTENT + "." + "device_addition_result" + "." + "class_type_name"; //인증에 성공시 띄울 제품명
            public static final String GET_VALUE_JSON_AUTH_RESULT_DEVICE		= CommonResponseResults.GROUP_COMMON_CONTENT + "." + "device_addition_result" + "." + "child_device_enroll_name"; //인증에 성공시 기기명
            public static final String GET_VALUE_JSON_AUTH_RESULT_NOTICE		= CommonResponseResults.GROUP_COMMON_CONTENT + "." + "device_addition_result" + "." + "notice"; //인증에 성공시 공지 사항
        }

    }



    /**
     * Built from getSecurityAppRootURL: the root URL followed by
     * high_grp_account/send_auth_num.php.
     */
    public static class SendAuthNumberMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/send_auth_num.php" ;

        /**
         * A string 1, not an int, the same text that DEF_TYPE_EXIST_OR_TRUE uses.
         */
        public static final String   DEF_REQUEST_PHONE_BILL_INFO	  		             = "1";

        /**
         * A phone number and an email address go under separate keys, auth_phone_num and
         * auth_email_address, next to the shared auth_type key.
         */
        public static class Params extends CommonRequestParams {
            public static final String AUTH_TYPE                                    = "auth_type";
            public static final String AUTH_PHONE_NUM                               = "auth_phone_num";
            public static final String AUTH_EMAIL_ADDR                              = "auth_email_address";

            public static final String RESPONSE_PHONE_BILL_INFO                     = "need_phone_bill";
            public static final String RESPONSE_NEED_KT_PHONE                       = "need_kt_phone";


        }

        public static class Results extends CommonResponseResults {
            /**
             * auth_session_id comes back one level under content. Its final name equals the
             * AUTH_SESSION_ID request key of JoinPremiumMessage, ClassDeviceAddMessage,
             * CheckAuthNumMessage and ResetPasswordMessage.
             */
            public static final String GET_VALUE_JSON_AUTH_SESSION_ID                   = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "auth_session_id";
            /**
             * This path and the three after it share the content.phone_bill_info group.
             */
            public static final String GET_VALUE_JSON_PHONE_BILL_USER                   = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "phone_bill_info"+"."+"phone_bill_user";
            public static final String GET_VALUE_JSON_PHONE_REWARD                      = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "phone_bill_info"+"."+"ollehschool_reward";
            public static final String GET_VALUE_JSON_PHONE_PREMIUM                     = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "phone_bill_info"+"."+"ollehschool_premium";
            public static final String GET_VALUE_JSON_PHONE_ALCAP                       = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "phone_bill_info"+"."+"alcap_class";
        }

    }


    /**
     * Computed on first use: the root URL followed by high_grp_account/class_coupon_register.php.
     */
    public static class ClassCouponRegisterMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/class_coupon_register.php" ;

        public static class Params extends CommonRequestParams {
            public static final String REG_COUPON_NUM                 	            = "coupon_num";
        }

        public static class Results extends CommonResponseResults {
            /**
             * All five class fields sit under content.class_user, for example
             * content.class_user.class_start_date for the start date.
             */
            public static final String GET_VALUE_JSON_CLASS_NAME                 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "class_user"+"."+"class_name_short";
            public static final String GET_VALUE_JSON_CLASS_TYPE                 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "class_user"+"."+"class_type";
            public static final String GET_VALUE_JSON_EXPLAIN_CLASS_TYPE         = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "class_user"+"."+"class_type_str";
            public static final String GET_VALUE_JSON_START_DATE                 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "class_user"+"."+"class_start_date";
            public static final String GET_VALUE_JSON_END_DATE                   = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "class_user"+"."+"class_end_date";
        }

    }



    public static class MakeEmailAccountMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/email_account_register.php" ;

        public static class Params extends CommonRequestParams {

            /**
             * register_type has the same text as LogOutMessage.Params.REGISTER_TYPE.
             */
            public static final String REGISTER_TYPE                                = "register_type";

            /**
             * The target_ prefix sets these keys apart from the new_ and old_ password keys of the
             * reset and change password messages.
             */
            public static final String ACCOUNT_ID                 	                = "target_account_id";
            public static final String ACCOUNT_PWD                                	= "target_account_pwd";
            public static final String ACCOUNT_NICKNAME                             = "target_nickname";


        }

        public static class Results extends CommonResponseResults {

        }

    }



    public static class FindEmailIdMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/email_account_find_id.php" ;

        public static class Params extends CommonRequestParams {
            /**
             * Sends the key nickname, while ResetNicknameMessage sends new_nickname and
             * MakeEmailAccountMessage sends target_nickname.
             */
            public static final String ACCOUNT_NICKNAME                 	        = "nickname";
        }

        public static class Results extends CommonResponseResults {
            /**
             * Both fields sit under content.account_info, giving content.account_info.account_id
             * and content.account_info.nickname.
             */
            public static final String GET_VALUE_JSON_ACCOUNT_ID                = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "account_info"+"."+"account_id";
            public static final String GET_VALUE_JSON_NICKNAME                 = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "account_info"+"."+"nickname";
        }

    }



    public static class GetEmailAccountMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/email_account_info.php" ;

        public static class Params extends CommonRequestParams {
        }

        public static class Results extends CommonResponseResults {
            /**
             * Here account_id sits directly under content, not under account_info as in
             * FindEmailIdMessage.Results, so the two constants with the same name hold different
             * paths.
             */
            public static final String GET_VALUE_JSON_ACCOUNT_ID                = CommonResponseResults.GROUP_COMMON_CONTENT + "." + "account_id";
        }

    }

    /**
     * Uses getAppRootURL while its auth keys match those of the security-root messages; the text
     * is identical either way, the root URL followed by high_grp_account/check_auth_num.php.
     */
    public static class CheckAuthNumMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/check_auth_num.php" ;


        public static class Params extends CommonRequestParams {

            public static final String AUTH_TYPE                                    = "auth_type";
            public static final String AUTH_NUMBER                                  = "auth_num";
            public static final String AUTH_SESSION_ID                 	            = "auth_session_id";

        }

        public static class Results extends CommonResponseResults {

        }

    }


    public static class ResetPasswordMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/email_account_find_password.php" ;


        public static class Params extends CommonRequestParams {

            /**
             * Pairs the target account id with the auth_session_id text shared by the other auth
             * messages, plus the new password key.
             */
            public static final String ACCOUNT_ID                 	            = "target_account_id";
            public static final String AUTH_SESSION_ID                 	        = "auth_session_id";
            public static final String NEW_ACCOUNT_PWD                          = "new_account_pwd";


        }

        public static class Results extends CommonResponseResults {

        }

    }

    public static class ChangePasswordMessage {
        public static final String   URL                         = getSecurityAppRootURL() + "high_grp_account/email_account_reset_password.php" ;


        public static class Params extends CommonRequestParams {

            /**
             * new_account_pwd has the same text as ResetPasswordMessage.Params.NEW_ACCOUNT_PWD;
             * this message adds old_account_pwd next to it.
             */
            public static final String NEW_ACCOUNT_PWD                         = "new_account_pwd";
            public static final String OLD_ACCOUNT_PWD                         = "old_account_pwd";

        }

        public static class Results extends CommonResponseResults {

        }

    }


    public static class ResetNicknameMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/email_account_set_nickname.php" ;


        public static class Params extends CommonRequestParams {

            /**
             * new_nickname is the only key added; the other nickname keys in this class use
             * nickname and target_nickname.
             */
            public static final String NICKNAME                         = "new_nickname";

        }

        public static class Results extends CommonResponseResults {

        }

    }



    public static class GetRegisterDeviceListMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/device_list.php" ;

        public static class Params extends CommonRequestParams {
        }

        public static class Results extends CommonResponseResults {

            /**
             * The device info header fields sit under content.class_device_info, as title and
             * description.
             */
            public static final String GET_VALUE_JSON_DEVICE_INFO_TITLE                = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_device_info"+"."+"title";
            public static final String GET_VALUE_JSON_DEVICE_INFO_MSG                   = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_device_info"+"."+"description";

            /**
             * Five class summary fields sit under content.class_info, including class_title,
             * class_name and class_type_name.
             */
            public static final String GET_VALUE_JSON_CLASS_INFO_CLASS_TITLE            = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_info"+"."+"class_title";
            public static final String GET_VALUE_JSON_CLASS_INFO_TITLE                  = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_info"+"."+"title";
            public static final String GET_VALUE_JSON_CLASS_INFO_CLASS_NAME             = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_info"+"."+"class_name";

            public static final String GET_VALUE_JSON_CLASS_INFO_CLASS_TYPE             = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_info"+"."+"class_type_name";
            public static final String GET_VALUE_JSON_CLASS_INFO_MSG                    = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_info"+"."+"content";


            public static final String GET_VALUE_JSON_DEVICE_LIST_ARRAY                 = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_device_list"; //group of class device array
            /**
             * PART1 ends with a dot and each field constant below begins with one, so index 0 plus
             * GET_VALUE_JSON_CLASS_DEVICE_MODEL_NAME gives
             * content.class_device_list.0.child_device_model_name.
             */
            public static final String GET_VALUE_JSON_CLASS_DEVICE_ARRAY_PART1          = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"class_device_list"+"."; // followed by the device index
            public static final String GET_VALUE_JSON_CLASS_DEVICE_MODEL_NAME           = ".child_device_model_name";
            public static final String GET_VALUE_JSON_CLASS_DEVICE_REG_DATE             = ".reg_date";
            public static final String GET_VALUE_JSON_CLASS_DEVICE_DELETE_URL           = ".class_device_delete_xml_url";

        }

    }


    /**
     * Defines no keys of its own; Params and Results are empty subclasses, so only the shared keys
     * apply.
     */
    public static class DeleteRegisterDeviceMessage {
        public static final String   URL                         = getAppRootURL() + "high_grp_account/class_device_delete.php" ;

        public static class Params extends CommonRequestParams {


        }

        public static class Results extends CommonResponseResults {

        }

    }

    public static class VersionInfoMessage {

        /**
         * Computed on first use: the root URL followed by grp_account/version_info.php.
         */
        public static final String   URL                         = getAppRootURL() + "grp_account/version_info.php" ;

        public static class Params extends CommonRequestParams {
            /**
             * Has the same os key text as the OS constants in the intro, device and agreement
             * Params classes.
             */
            public static final String OS                                           = "os";
        }

        public static class Results extends CommonResponseResults {

            /**
             * 버전 정보
             */

            public static final String GET_VALUE_JSON_NEWEST_APP_VER                = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"app_info"+"."+"now_version"; // (최신 버전)
            /**
             * The version and this market URL come from content.app_info, while the package name,
             * the second market URL and force_update sit under content.version_info.link_info, so
             * GET_VALUE_JSON_MARKET_URL and GET_VALUE_JSON_NEWEST_MARKET_URL read different
             * fields.
             */
            public static final String GET_VALUE_JSON_MARKET_URL                = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"app_info"+"."+"update_url";
            public static final String GET_VALUE_JSON_NEWEST_PACKAGE_NAME       = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"version_info"+"."+"link_info"+"."+"package_name";
            public static final String GET_VALUE_JSON_NEWEST_MARKET_URL         = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"version_info"+"."+"link_info"+"."+"market_url";
            public static final String GET_VALUE_JSON_NEWEST_BACK_BTN_STATUS    = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"version_info"+"."+"link_info"+"."+"force_update";

            // 업데이트 정보
            public static final String GET_VALUE_JSON_UPDATE_NOTICE_ARRAY           = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"version_info"+"."+"update_item_list"; //group of update item array part
            /**
             * PART1 ends with a dot and GET_VALUE_JSON_UPDATE_ITEM is only a dot, so item index 4
             * followed by it gives content.version_info.update_item_list.4. and then the field
             * name.
             */
            public static final String GET_VALUE_JSON_UPDATE_NOTICE_PART1           = CommonResponseResults.GROUP_COMMON_CONTENT + "."+"version_info"+"."+"update_item_list"+"."; // specific item number
            public static final String GET_VALUE_JSON_UPDATE_ITEM                   = "."; // 업데이트 항목

        }
    }
}
