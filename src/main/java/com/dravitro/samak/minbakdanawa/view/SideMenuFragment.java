/*
 * Runs the app's sliding side menu: a fixed list of image bars, a profile area showing nickname,
 * grade icon and a login/logout button, and "new" badges on three rows. onActivityCreated calls
 * reConnectedWidget, which binds the views, creates the MessageHandler and builds the list through
 * makeList and SampleAdapter. checkLogInBadge, the login/logout button and the logged-out-by-other
 * dialog send requests through NetMessageInterface; its onResult wraps each reply in a handler
 * message, and MessageHandler parses the JSON and updates the screen through changeLayoutUI or
 * shows a dialog. The badge count strings, m_flagLoginState and the row layouts captured in
 * getView are shared by these paths, and reConnectedWidget must run before any request because it
 * sets m_Context and m_handlerNetInterface.
 */
package com.dravitro.samak.minbakdanawa.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.BaseActivity;
import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import java.util.ArrayList;

import org.json.JSONObject;

///////////////////////////////////////////////////////////
////////////////////// side menu //////////////////////////
///////////////////////////////////////////////////////////
@SuppressLint("HandlerLeak")
public class SideMenuFragment extends ListFragment implements View.OnClickListener {

    private final String LOG_TAG = SideMenuFragment.class.getSimpleName();

    // ListView 아이템의 정보를 담고 있는 클래스
    private class MenuItemDTO {
        /**
         * Drawable resource used as the row's background in getView; the -1 default is always
         * replaced by the constructor's argument.
         */
        public int m_nBarImgRes = -1;

        public MenuItemDTO(int nBarImgRes) {
            m_nBarImgRes = nBarImgRes;
        }
    }

    // network interface
    public class NetMessageInterface implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie {

        // log in badge check message
        public void LogInBadgeCheckMsgInterface() {
            // The result comes back through onResult with request code MSG_TYPE_LOG_IN_BADGE_CHECK.
            NetworkManagerWithCookie objNetLoginBadgeCheck = new NetworkManagerWithCookie(m_Context, UserSchema.LogInBadgeCheckMessage.URL);
            objNetLoginBadgeCheck.requestJSONWithCookie(this, UserSchema.MSG_TYPE_LOG_IN_BADGE_CHECK);
        }

        // log out message
        public void LogOutMsgInterface() {
            // Sends register_type=logout. The result comes back with request code MSG_TYPE_LOG_OUT_MESSAGE.
            NetworkManagerWithCookie objNetLogOut = new NetworkManagerWithCookie(m_Context, UserSchema.LogOutMessage.URL);
            objNetLogOut.addParam("register_type", "logout");
            objNetLogOut.requestJSONWithCookie(this, UserSchema.MSG_TYPE_LOG_OUT_MESSAGE);
        }

        // account init notice message
        public void AccountInitMsgInterface() {
            // Sent only from the logged-out-by-other dialog. The result comes back with request
            // code MSG_TYPE_ACCOUNT_INT_MESSAGE and, if it does not fail, finishes the activity.
            NetworkManagerWithCookie objNetAccountInitNotice = new NetworkManagerWithCookie(m_Context, UserSchema.AccountInitializationNoticeMessage.URL);
            objNetAccountInitNotice.requestJSONWithCookie(this, UserSchema.MSG_TYPE_ACCOUNT_INT_MESSAGE);
        }

        // result
        @Override
        public void onResult(JSONObject jsonResult, int nRequestCode) {
            // A reply carrying a network_error key only shows the shared toast and returns, so no
            // handler message is posted and the menu keeps its previous state.
            if (jsonResult != null && jsonResult.has("network_error")) {
                if (AppCommonClass.m_clsAppCommon != null) {
                    AppCommonClass.m_clsAppCommon.m_objToast.setText("서버 연결 상태가 좋지 않습니다. 연결을 확인해 주세요.");
                    AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_SHORT);
                    AppCommonClass.m_clsAppCommon.m_objToast.show();
                }
                return;
            }

            // These request codes are the ones passed to requestJSONWithCookie by the three
            // request methods above. Each is turned into its HANDLER_MSG_* message, and any other
            // code is ignored.
            switch (nRequestCode) {
                case UserSchema.MSG_TYPE_LOG_IN_BADGE_CHECK:
                    // Message.obtain takes a message from the system pool; the JSON reply travels
                    // in obj, and sending through m_handlerNetInterface runs handleMessage on the
                    // thread that created the handler in reConnectedWidget.
                    Message objCMD1 = Message.obtain();
                    objCMD1.obj = jsonResult;
                    objCMD1.what = HANDLER_MSG_LOG_IN_BADGE_CHECK_MSG;
                    m_handlerNetInterface.sendMessage(objCMD1);
                    break;

                case UserSchema.MSG_TYPE_LOG_OUT_MESSAGE:
                    Message objCMD2 = Message.obtain();
                    objCMD2.obj = jsonResult;
                    objCMD2.what = HANDLER_MSG_LOG_OUT_MSG;
                    m_handlerNetInterface.sendMessage(objCMD2);
                    break;

                case UserSchema.MSG_TYPE_ACCOUNT_INT_MESSAGE:
                    Message objCMD3 = Message.obtain();
                    objCMD3.obj = jsonResult;
                    objCMD3.what = HANDLER_MSG_ACCOUNT_INIT_MSG;
                    m_handlerNetInterface.sendMessage(objCMD3);
                    break;
            }//switch (nRequestCode)
        }//onResult(JSONObject objResult, int nRequestCode)
    }//public class NetMessageInterface implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie

    // handler
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // strJsonValue is reused for several JSON keys in turn, so its meaning changes from
            // step to step within each case.
            String strJsonValue;
            String strActionFailureReason;
            switch (msg.what) {
                case HANDLER_MSG_LOG_IN_BADGE_CHECK_MSG:
                    DravitroLog.d(LOG_TAG, "HANDLER_MSG_LOG_IN_BADGE_CHECK_MSG");
                    JSONObject objJSON1 = (JSONObject) msg.obj;

                    // Reads the dotted path response.action_result; an empty value skips the whole
                    // case, so the menu is left unchanged.
                    strJsonValue = commFunc.getStringFromJSON(objJSON1, "response.action_result");
                    if (!TextUtils.isEmpty(strJsonValue)) {
                        if (strJsonValue.equals("success")) {

                            // Even on success, a logout_by_other value of "1" replaces the normal
                            // refresh with a blocking notice dialog, and the badge flag stays set.
                            strJsonValue = commFunc.getStringFromJSON(objJSON1, "response.logout_by_other");
                            DravitroLog.d(LOG_TAG, "handleMessage called 163 strJsonValue : " + strJsonValue);
                            if (strJsonValue.equals("1")) {
                                strJsonValue = commFunc.getStringFromJSON(objJSON1, "response.action_success_message");
                                if (TextUtils.isEmpty(strJsonValue)) {
                                    strJsonValue = "다른 기기에서 이메일계정을 등록하였으므로 이 기기에서 동일 계정을 사용할 수 없습니다.";
                                }

                                // The dialog's only button sends the account-init request, whose
                                // success handler later finishes the activity.
                                CAlertDialog.Builder builder = new CAlertDialog.Builder(m_Context);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage(strJsonValue);
                                builder.setRightButton("종료합니다", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With no network the button only dismisses the dialog, so
                                        // no request is sent and the activity stays open.
                                        if (commFunc.tellNetConnected(m_Context)) {
                                            new NetMessageInterface().AccountInitMsgInterface();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {

                                //login status
                                strJsonValue = commFunc.getStringFromJSON(objJSON1, "content.login_info.login_status");

                                //nickname
                                String strMemberNickName = commFunc.getStringFromJSON(objJSON1, "content.login_info.member_nickname");

                                //grade
                                String strGrade = commFunc.getStringFromJSON(objJSON1, "content.login_info.grade");

                                //new and event
                                m_strNewsEventStateValue = commFunc.getStringFromJSON(objJSON1, "content.new_and_event_info.new_content_count");

                                //notice
                                m_strNoticeStateValue = commFunc.getStringFromJSON(objJSON1, "content.notice_info.new_content_count");

                                //my reservation
                                m_strMyReservationStateValue = commFunc.getStringFromJSON(objJSON1, "content.my_reservation_info.progress_count");

                                //새글이 있는지에 따라 뉴이미지 추가제거
                                changeLayoutUI(strJsonValue, strMemberNickName, strGrade);

                                // The shared badge-check flag is cleared only here, after a
                                // complete refresh; onListItemClick sets it to true again when the
                                // news, notice or reservation page is opened.
                                AppCommonClass.g_FlagLogInBadgeCheck = false;

                            }
                        } else {
                            // On a non-success result, the failure reason decides whether anything
                            // is shown; an empty reason shows nothing at all.
                            strActionFailureReason = commFunc.getStringFromJSON(objJSON1, "response.action_failure_reason");
                            DravitroLog.d(LOG_TAG, "onResult strJsonValue: " + strActionFailureReason);

                            if (!TextUtils.isEmpty(strActionFailureReason)) {

                                String strFailureCode = commFunc.getStringFromJSON(objJSON1, "response.action_failure_code");
                                // Failure codes E0253 and E0252 are passed over without a dialog;
                                // any other code with a reason shows it in an alert.
                                if (strFailureCode.equals("E0253") || strFailureCode.equals("E0252")) {
                                } else {
                                    CAlertDialog.Builder objBuilder = new CAlertDialog.Builder(m_Context);
                                    objBuilder.setTitle(getResources().getString(R.string.app_name));
                                    objBuilder.setMessage(strActionFailureReason);
                                    // Not cancelable, so the user has to press the button to close
                                    // the alert.
                                    objBuilder.setCancelable(false);
                                    objBuilder.setLeftButton("확인", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    objBuilder.create().show();
                                }
                            }//if (!TextUtils.isEmpty(strActionFailureReason))
                        }//else
                    }//if (!TextUtils.isEmpty(strJsonValue))
                    break;

                case HANDLER_MSG_LOG_OUT_MSG:
                    DravitroLog.d(LOG_TAG, "HANDLER_MSG_LOG_OUT_MSG");
                    JSONObject objJSON2 = (JSONObject) msg.obj;

                    // The logout reply is parsed with the same action_result and logout_by_other
                    // rules as the badge check above.
                    strJsonValue = commFunc.getStringFromJSON(objJSON2, "response.action_result");
                    if (!TextUtils.isEmpty(strJsonValue)) {
                        if (strJsonValue.equals("success")) {

                            strJsonValue = commFunc.getStringFromJSON(objJSON2, "response.logout_by_other");
                            DravitroLog.d(LOG_TAG, "handleMessage called 163 strJsonValue : " + strJsonValue);
                            if (strJsonValue.equals("1")) {
                                strJsonValue = commFunc.getStringFromJSON(objJSON2, "response.action_success_message");
                                if (TextUtils.isEmpty(strJsonValue)) {
                                    strJsonValue = "다른 기기에서 이메일계정을 등록하였으므로 이 기기에서 동일 계정을 사용할 수 없습니다.";
                                }

                                CAlertDialog.Builder builder = new CAlertDialog.Builder(m_Context);
                                builder.setTitle(getResources().getString(R.string.app_name));
                                builder.setMessage(strJsonValue);
                                builder.setRightButton("종료합니다", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (commFunc.tellNetConnected(m_Context)) {
                                            new NetMessageInterface().AccountInitMsgInterface();
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();

                            } else {
                                // On a normal logout the server's success message is shown as a
                                // toast, then changeLayoutUI("0", "", "") resets the profile to
                                // the logged-out look and sets m_flagLoginState to false.
                                strJsonValue = commFunc.getStringFromJSON(objJSON2, "response.action_success_message");

                                AppCommonClass.m_clsAppCommon.m_objToast.setText(strJsonValue);
                                AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_SHORT);
                                AppCommonClass.m_clsAppCommon.m_objToast.show();

                                //UI 변경
                                changeLayoutUI("0", "", "");
                            }
                        } else {
                            strActionFailureReason = commFunc.getStringFromJSON(objJSON2, "response.action_failure_reason");

                            DravitroLog.d(LOG_TAG, "onResult strJsonValue: " + strActionFailureReason);

                            if (!TextUtils.isEmpty(strActionFailureReason)) {

                                String strFailureCode = commFunc.getStringFromJSON(objJSON2, "response.action_failure_code");
                                if (strFailureCode.equals("E0253") || strFailureCode.equals("E0252")) {
                                } else {
                                    CAlertDialog.Builder objBuilder = new CAlertDialog.Builder(m_Context);
                                    objBuilder.setTitle(getResources().getString(R.string.app_name));
                                    objBuilder.setMessage(strActionFailureReason);
                                    objBuilder.setCancelable(false);
                                    objBuilder.setLeftButton("확인", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    objBuilder.create().show();
                                }
                            }
                        }//else
                    }//if (!TextUtils.isEmpty(strJsonValue))
                    break;

                case HANDLER_MSG_ACCOUNT_INIT_MSG:
                    DravitroLog.d(LOG_TAG, "HANDLER_MSG_ACCOUNT_INIT_MSG");
                    JSONObject objJSON3 = (JSONObject) msg.obj;

                    strJsonValue = commFunc.getStringFromJSON(objJSON3, "response.action_result");
                    DravitroLog.d(LOG_TAG, "handleMessage called 210 strJsonValue : " + strJsonValue);
                    if (!TextUtils.isEmpty(strJsonValue)) {
                        // A "failure" result is only logged; the activity stays open. Any other
                        // non-empty result is handled as success.
                        if (strJsonValue.equals("failure")) {
                            strJsonValue = commFunc.getStringFromJSON(objJSON3, "response.action_failure_reason");

                            DravitroLog.d(LOG_TAG, "failure reason : " + strJsonValue);
                        } else {
                            DravitroLog.d(LOG_TAG, "succeed");

                            //Flag 변경
                            AppCommonClass.m_bSelfFinish = true;

                            // Removes the WebView session cookies, so later web requests go
                            // without the old session.
                            CookieManager objCookieMgr = CookieManager.getInstance();
                            objCookieMgr.removeSessionCookie();

                            // This Handler is tied to the current thread's looper, so finish runs
                            // on the same thread 200 ms later.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // m_Context was set from getActivity in reConnectedWidget, so
                                    // the cast targets the hosting activity.
                                    Activity activity = (Activity) m_Context;
                                    activity.finish();
                                }
                            }, 200);
                        }
                    }//if (!TextUtils.isEmpty(strJsonValue))
                    break;
            }
        }
    }

    // adapter
    public class SampleAdapter extends ArrayAdapter<MenuItemDTO> {
        /**
         * The same list is passed to super, so the positions that getView receives index straight
         * into it.
         */
        ArrayList<MenuItemDTO> arrayListDspData;

        public SampleAdapter(Context context, int textViewResourceId, ArrayList<MenuItemDTO> arrayList) {
            super(context, textViewResourceId, arrayList);

            arrayListDspData = arrayList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DravitroLog.d(LOG_TAG, "getView called : " + position);
            // A recycled row is reused only if its id equals the position, because setId(position)
            // tags each row. For example, a row built for position 2 and offered for position 5
            // has id 2, so a new view is inflated with the correct background and badge.
            if (convertView == null || convertView.getId() != position) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_list_item_side_menu, null);
                RelativeLayout rlMenuItem = (RelativeLayout) convertView.findViewById(R.id.rl_menuItem);
                // Each row's look comes only from its background drawable, taken from the
                // MenuItemDTO at the same position.
                rlMenuItem.setBackgroundResource(arrayListDspData.get(position).m_nBarImgRes);

                // Rows 2, 4 and 6 carry a badge. Their layouts are stored in fields so that
                // changeLayoutUI can update the badges later without going through the adapter.
                if(position == MENU_LIST_ITEM_NEWS_EVENT) {
                    DravitroLog.d(LOG_TAG, "getView " + position);
                    m_rlNewsEventMenu = rlMenuItem;
                    // In this method an empty count or "0" hides the row's first child, which is
                    // the badge; any other count shows it.
                    if (m_strNewsEventStateValue.equals("") || m_strNewsEventStateValue.equals("0")) {
                        m_rlNewsEventMenu.getChildAt(0).setVisibility(View.INVISIBLE);
                    } else {
                        m_rlNewsEventMenu.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                }
                if(position == MENU_LIST_ITEM_NOTICE) {
                    DravitroLog.d(LOG_TAG, "getView " + position);
                    m_rlNoticeMenu = rlMenuItem;
                    if (m_strNoticeStateValue.equals("") || m_strNoticeStateValue.equals("0")) {
                        m_rlNoticeMenu.getChildAt(0).setVisibility(View.INVISIBLE);
                    } else {
                        m_rlNoticeMenu.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                }
                if(position == MENU_LIST_ITEM_MY_RESERVATION) {
                    DravitroLog.d(LOG_TAG, "getView " + position);
                    m_rlMyReservationMenu = rlMenuItem;
                    if (m_strMyReservationStateValue.equals("") || m_strMyReservationStateValue.equals("0")) {
                        m_rlMyReservationMenu.getChildAt(0).setVisibility(View.INVISIBLE);
                    } else {
                        m_rlMyReservationMenu.getChildAt(0).setVisibility(View.VISIBLE);
                    }
                }
            }
            // Tags the row with its position, which the recycle check above relies on.
            convertView.setId(position);
            return convertView;
        }
    }

    //////// fields ////////
    public final static int MENU_SELECTED_ID_LOGIN_LOGOUT = 0;
    /**
     * IDs handed to BaseActivity.switchContentBySlidingMenu. onListItemClick derives them as list
     * position + 1, so MAIN (1) is the row at position 0.
     */
    public final static int MENU_SELECTED_ID_MAIN = 1;
    public final static int MENU_SELECTED_ID_BLOWOUT_SALE = 2;
    public final static int MENU_SELECTED_ID_NEWS_EVENTS = 3;
    public final static int MENU_SELECTED_ID_COUPON_ZONE = 4;
    public final static int MENU_SELECTED_ID_NOTICE = 5;
    public final static int MENU_SELECTED_ID_MY_PAGE = 6;
    public final static int MENU_SELECTED_ID_MY_RESERVATION = 7;
    public final static int MENU_SELECTED_ID_BOOKMARK_MINBAK = 8;
    public final static int MENU_SELECTED_ID_SAW_MINBAK_TODAY = 9;
    public final static int MENU_SELECTED_ID_MY_WRITINGS = 10;
    public final static int MENU_SELECTED_ID_POINT_COUPON_CASH = 11;
    public final static int MENU_SELECTED_ID_SETTING = 12;
    public final static int MENU_SELECTED_ID_MY_QUESTION = 99;
    public final static int MENU_SELECTED_ID_APPINIT = 100;

    /**
     * Handler message ids. They are separate from the UserSchema.MSG_TYPE_* request codes that
     * onResult maps onto them.
     */
    public final static int HANDLER_MSG_LOG_IN_BADGE_CHECK_MSG = 1000;
    public final static int HANDLER_MSG_LOG_OUT_MSG = 1100;
    public final static int HANDLER_MSG_ACCOUNT_INIT_MSG = 1200;

    /**
     * The hosting activity, set in reConnectedWidget; it is null until onActivityCreated has run.
     */
    private Context m_Context;

    /**
     * List positions of the rows that carry a badge. They match the indexes in
     * m_arrSideMenuListImg: 2 is side_menu_news_event, 4 is side_menu_notice and 6 is
     * side_menu_my_reservation.
     */
    public final int MENU_LIST_ITEM_NEWS_EVENT = 2;
    public final int MENU_LIST_ITEM_NOTICE = 4;
    public final int MENU_LIST_ITEM_MY_RESERVATION = 6;

    /**
     * The order of these 12 drawables sets the order of the menu rows, and through position + 1 it
     * also sets which MENU_SELECTED_ID each row maps to.
     */
    int[] m_arrSideMenuListImg = { R.drawable.side_menu_store_search, R.drawable.side_menu_blowout_sale, R.drawable.side_menu_news_event,
            R.drawable.side_menu_couponzone, R.drawable.side_menu_notice, R.drawable.menu_img_my_page, R.drawable.side_menu_my_reservation,
            R.drawable.side_menu_bookmark_minbak, R.drawable.side_menu_saw_minbak_today, R.drawable.side_menu_my_writings, R.drawable.side_menu_point_coupon_cash,
            R.drawable.side_menu_setting };

    /**
     * The inflated root view; the later findViewById calls for the list, nickname, button and
     * profile image all search inside it.
     */
    private View m_objContextView = null;
    private ListView m_ctrlMenuListView = null;
    private ArrayList<MenuItemDTO> m_ObjArrayListData = null;
    private SampleAdapter m_ObjMenuListAdapter = null;
    private MessageHandler m_handlerNetInterface = null;
    /**
     * Filled in by getView when the badge rows are first drawn; until then they are null and
     * changeLayoutUI skips them.
     */
    private RelativeLayout m_rlNewsEventMenu = null;
    private RelativeLayout m_rlNoticeMenu = null;
    private RelativeLayout m_rlMyReservationMenu = null;

    private TextView m_tvJoinNickName = null;
    private ImageButton m_ibLogInOut = null;

    /**
     * Set only by changeLayoutUI. It starts false, so until a badge check reports login_status
     * "1", the button opens login and members-only rows ask for login.
     */
    private boolean m_flagLoginState = false;

    /**
     * New-item counts as raw strings from the badge-check reply, read by getView and
     * changeLayoutUI to show or hide the badges.
     */
    private String m_strNewsEventStateValue = "";
    private String m_strNoticeStateValue = "";
    private String m_strMyReservationStateValue = "";

    /////////////////////////////////////////////////////////////
    ////////////////////// override method //////////////////////
    /////////////////////////////////////////////////////////////
    // inflate the main view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent. As a ListFragment layout it must contain a
        // ListView with id android.R.id.list, which reConnectedWidget looks up.
        m_objContextView = inflater.inflate(R.layout.view_side_menu, null);
        return m_objContextView;
    }

    // when the activity is created
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after the activity exists, so getActivity inside reConnectedWidget returns the host
        // activity.
        reConnectedWidget();
    }

    // when pushed button
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_log_in_out:
                // A logged-in tap sends a logout request only when the network is up; otherwise it
                // does nothing. A logged-out tap opens the login page.
                if (m_flagLoginState) {
                    if (commFunc.tellNetConnected(m_Context)) {
                        new NetMessageInterface().LogOutMsgInterface();
                    }
                } else {
                    callLoginActivity();
                }
                break;
        }
    }

    // list item selected
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        DravitroLog.d(LOG_TAG, "onListItemClick called : " + position);

        // Turns the list position into a menu ID. For example, position 2 (the news/event bar)
        // gives 3, MENU_SELECTED_ID_NEWS_EVENTS. Values with no case leave nMenuIndex at -1, so
        // nothing is switched.
        int nMenuIndex = -1, nMenuResponse = position + 1;
        switch (nMenuResponse) {
            case MENU_SELECTED_ID_LOGIN_LOGOUT:
                return;

            case MENU_SELECTED_ID_MAIN:
                nMenuIndex = MENU_SELECTED_ID_MAIN;
                break;

            case MENU_SELECTED_ID_BLOWOUT_SALE:
                nMenuIndex = MENU_SELECTED_ID_BLOWOUT_SALE;
                break;

            case MENU_SELECTED_ID_NEWS_EVENTS:
                nMenuIndex = MENU_SELECTED_ID_NEWS_EVENTS;
                // Marks the shared badge-check flag, which stays set until a successful badge
                // refresh clears it in handleMessage.
                AppCommonClass.g_FlagLogInBadgeCheck = true;
                break;

            case MENU_SELECTED_ID_COUPON_ZONE:
                nMenuIndex = MENU_SELECTED_ID_COUPON_ZONE;
                break;

            case MENU_SELECTED_ID_NOTICE:
                nMenuIndex = MENU_SELECTED_ID_NOTICE;
                AppCommonClass.g_FlagLogInBadgeCheck = true;
                break;

            case MENU_SELECTED_ID_MY_RESERVATION:
                // Members-only rows open the login page and return without switching when
                // m_flagLoginState is false.
                if (m_flagLoginState) {
                    AppCommonClass.g_FlagLogInBadgeCheck = true;
                    nMenuIndex = MENU_SELECTED_ID_MY_RESERVATION;
                } else {
                    callLoginActivity();
                    return;
                }
                break;

            case MENU_SELECTED_ID_BOOKMARK_MINBAK:
                if (m_flagLoginState) {
                    nMenuIndex = MENU_SELECTED_ID_BOOKMARK_MINBAK;
                } else {
                    callLoginActivity();
                    return;
                }
                break;

            case MENU_SELECTED_ID_SAW_MINBAK_TODAY:
                nMenuIndex = MENU_SELECTED_ID_SAW_MINBAK_TODAY;
                break;

            case MENU_SELECTED_ID_MY_WRITINGS:
                if (m_flagLoginState) {
                    nMenuIndex = MENU_SELECTED_ID_MY_WRITINGS;
                } else {
                    callLoginActivity();
                    return;
                }
                break;

            case MENU_SELECTED_ID_POINT_COUPON_CASH:
                if (m_flagLoginState) {
                    nMenuIndex = MENU_SELECTED_ID_POINT_COUPON_CASH;
                } else {
                    callLoginActivity();
                    return;
                }
                break;

            case MENU_SELECTED_ID_SETTING:
                nMenuIndex = MENU_SELECTED_ID_SETTING;
                break;

            case MENU_SELECTED_ID_MY_QUESTION:
                // When logged in, execution falls through to the assignment below; when logged
                // out, the login page opens instead.
                if (m_flagLoginState) {
                } else {
                    callLoginActivity();
                    return;
                }
                nMenuIndex = MENU_SELECTED_ID_MY_QUESTION;
                break;
        }// switch

        // -1 means no switch, either because no case matched or because the position was not
        // routed.
        if (nMenuIndex != -1) {
            switchFragment(nMenuIndex);
        }
    }

    // switch fragment activity
    private void switchFragment(int nMenuIndex) {
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (getActivity() == null) {
            return;
        }

        // Only a BaseActivity host can switch content; any other host ignores the selection.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).switchContentBySlidingMenu(nMenuIndex);
        }
    }

    ///////////////////////////////////////////////////////////
    ////////////////////////// methods ////////////////////////
    ///////////////////////////////////////////////////////////
    // open the login web view
    public void callLoginActivity() {
        // Login page URL under the app root, with whatever suffix getAdditionalParam returns for
        // this URL appended.
        String strLoginURL = UserSchema.getAppRootURL() + "grp_account/login.html";
        strLoginURL = strLoginURL + NetworkManagerWithCookie.getAdditionalParam(strLoginURL);

        // Opens login as a titled web view; the extras set its title, URL, reload setting and the
        // left and right buttons.
        Intent intent = new Intent(getActivity(), WebviewWithTitleBar.class);
        intent.putExtra("TITLE", "로그인");
        intent.putExtra("URL", strLoginURL);
        intent.putExtra("RELOAD", "n");
        intent.putExtra("LEFT BTN","__none__");
        intent.putExtra("RIGHT BTN","__close__");
        startActivity(intent);

        // Toggles the sliding menu after starting the login screen, but only when the host is a
        // BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).SlidingMenuToggle();
        }
    }

    // make list items
    public void makeList() {
        // Each call builds a fresh data list and adapter, so calling makeList again resets every
        // row.
        if (m_ObjArrayListData != null) {
            m_ObjArrayListData = null;
        }
        m_ObjArrayListData = new ArrayList<MenuItemDTO>();

        int nSizeOfListData = m_arrSideMenuListImg.length;
        // With an empty image array the method returns before the adapter is attached, and the
        // list stays as it was.
        if (nSizeOfListData <= 0) {
            return;
        }

        for (int nIndex = 0; nIndex < nSizeOfListData; nIndex++) {
            m_ObjArrayListData.add(new MenuItemDTO(m_arrSideMenuListImg[nIndex]));
        }

        if (m_ObjMenuListAdapter != null) {
            m_ObjMenuListAdapter = null;
        }

        // The adapter takes the same list object, so its positions match m_arrSideMenuListImg.
        m_ObjMenuListAdapter = new SampleAdapter(getActivity(), R.layout.view_list_item_side_menu, m_ObjArrayListData);

        // Single choice mode with zero-height dividers, set before the adapter is attached.
        m_ctrlMenuListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        m_ctrlMenuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        m_ctrlMenuListView.setDividerHeight(0);
        m_ctrlMenuListView.setAdapter(m_ObjMenuListAdapter);
    }//void makeList()

    // reconnected widget
    public void reConnectedWidget() {
        DravitroLog.d(LOG_TAG, "reConnectedWidget called");

        // Every network call and dialog in this class uses m_Context, so it must be set before any
        // request is made.
        m_Context = getActivity();

        // Created here, on the thread running onActivityCreated, so handleMessage and all UI
        // changes run on that thread.
        m_handlerNetInterface = new MessageHandler();

        //// view widget ////
        m_ctrlMenuListView = (ListView) m_objContextView.findViewById(android.R.id.list);

        // The nickname text and the login/logout button are kept in fields for changeLayoutUI to
        // update.
        m_tvJoinNickName = (TextView)m_objContextView.findViewById(R.id.tv_join_nick_name);

        m_ibLogInOut = (ImageButton)m_objContextView.findViewById(R.id.ib_log_in_out);
        m_ibLogInOut.setOnClickListener(this);

        // Must come after the ListView lookup above, because makeList configures that view and
        // sets its adapter.
        makeList();
    }//public void reConnectedWidget()

    // check login badge
    public void checkLogInBadge() {
        DravitroLog.d(LOG_TAG, "checkLogInBadge called");

        // Without a connection no request is sent, so the profile and badges keep their last
        // values.
        if (commFunc.tellNetConnected(m_Context)) {
            new NetMessageInterface().LogInBadgeCheckMsgInterface();
        }
    }

    // change screen layout
    private void changeLayoutUI(String strLoginFlag, String strMemberNickName, String strRole) {
        DravitroLog.d(LOG_TAG, "changeLayoutUI called");
        // 회원아이콘 설정
        ImageView ivPicture = (ImageView)m_objContextView.findViewById(R.id.menu_profile_img);
        // The grade string picks the profile icon: empty gives the default picture, "new",
        // "master" and "mania" each have their own icon, and any other value leaves the current
        // icon unchanged.
        if(TextUtils.isEmpty(strRole)) {
            ivPicture.setBackgroundResource(R.drawable.menu_thumbnails_round_pic);
        } else if(strRole.equals("new")) {
            ivPicture.setBackgroundResource(R.drawable.menu_thumbnails_round_j);
        } else if(strRole.equals("master")) {
            ivPicture.setBackgroundResource(R.drawable.menu_thumbnails_round_v);
        } else if(strRole.equals("mania")) {
            ivPicture.setBackgroundResource(R.drawable.menu_thumbnails_round_m);
        }

        // Only "1" counts as logged in; any other value, including the "0" sent after logout,
        // gives the logged-out state.
        if(strLoginFlag.equals("1")) {
            m_flagLoginState = true;
            m_ibLogInOut.setBackgroundResource(R.drawable.side_menu_logout);
            if(!TextUtils.isEmpty(strMemberNickName)) {
                m_tvJoinNickName.setText(strMemberNickName);
            } else {
                // A logged-in member with an empty nickname gets blank spaces instead of the app
                // title.
                m_tvJoinNickName.setText("  ");
            }
        } else {
            m_flagLoginState = false;
            m_ibLogInOut.setBackgroundResource(R.drawable.side_menu_login);
            // When logged out, the name area shows the app title string instead of a nickname.
            m_tvJoinNickName.setText(R.string.SLIDING_MENU_MINBAK_DANAWA);
        }

        // 새글표시
        if (m_rlNewsEventMenu != null) {
            // Here only "0" hides the news/event badge; any other value shows it.
            if (m_strNewsEventStateValue.equals("0")) {
                m_rlNewsEventMenu.getChildAt(0).setVisibility(View.INVISIBLE);
            } else {
                m_rlNewsEventMenu.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }

        // 새글표시
        if (m_rlNoticeMenu != null) {
            if (m_strNoticeStateValue.equals("0")) {
                m_rlNoticeMenu.getChildAt(0).setVisibility(View.INVISIBLE);
            } else {
                m_rlNoticeMenu.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }

        // The same rule for the reservation badge, based on the count of reservations in progress.
        if (m_rlMyReservationMenu != null) {
            if (m_strMyReservationStateValue.equals("0")) {
                m_rlMyReservationMenu.getChildAt(0).setVisibility(View.INVISIBLE);
            } else {
                m_rlMyReservationMenu.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
        return;
    }
}
