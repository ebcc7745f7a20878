/*
 * Base screen that prepares two social logins and shows two shared dialogs: a quit confirmation
 * and a network-failure retry prompt. onCreate creates the Facebook callback manager and
 * initialises the Naver login module, and onActivityResult hands every result to the Facebook
 * manager. Dialogs are requested by posting a message code to MessageHandler. The handler builds
 * its dialogs on m_Context and re-posts through m_handlerNetInterface, and this class assigns
 * neither, so a subclass must set both before any message is sent. The empty public methods are
 * hooks for subclasses.
 */
package com.dravitro.samak.minbakdanawa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.ConstantDefine;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;
import com.facebook.CallbackManager;
import com.nhn.android.naverlogin.OAuthLogin;

/**
 * The inner MessageHandler is a non-static Handler holding a reference to this activity, which is
 * what the lint warning flags.
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends FragmentActivity
{
    private final String LOG_TAG = BaseActivity.class.getSimpleName();

    /**
     * Context the handler's dialogs are built on; the reconnect branch also checks whether it is a
     * MainActivity.
     */
    public Context m_Context;

    public String m_strTitle = "";
    public boolean m_bReloadFlag = false;
    public boolean m_bBtnDuplicationClickDenyFlag = false;

    public boolean m_bJavaScriptCalled = false;

    public boolean m_bLoadBlankWhenFinish = false;

    public String m_strLoadingUrl = "";

    /**
     * Null until onCreate; onActivityResult dereferences it without a check.
     */
    public CallbackManager m_callbackManager = null;

    /**
     * Process-wide Naver login singleton, set up once per onCreate with the client constants.
     */
    public OAuthLogin mOAuthLoginModule = null;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        // Must exist before any result can come back, since onActivityResult uses it
        // unconditionally.
        m_callbackManager = CallbackManager.Factory.create();

        mOAuthLoginModule = OAuthLogin.getInstance();
        mOAuthLoginModule.init( this, ConstantDefine.OAUTH_CLIENT_ID, ConstantDefine.OAUTH_CLIENT_SECRET, ConstantDefine.OAUTH_CLIENT_NAME );
    }


    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // Every result is passed on whatever its request code; the Facebook SDK handles only the
        // requests it registered.
        m_callbackManager.onActivityResult( requestCode, resultCode, data );
    }


    @Override
    protected void onResume()
    {
        DravitroLog.d( LOG_TAG, "onResume called" );
        super.onResume();
    }


    /**
     * Message codes for MessageHandler; these two are the only cases it handles, and any other
     * code is ignored.
     */
    public static final int HANDLER_MSG_APP_FINISH = 9100;
    public static final int HANDLER_MSG_TRY_NETWORK_CONNECTION = 9110;
    public MessageHandler m_handlerNetInterface = null;

    /**
     * Runs on the looper of the thread that created it, so its dialogs must be requested from the
     * UI thread's handler.
     */
    public class MessageHandler extends Handler
    {
        @Override
        public void handleMessage( Message msg )
        {
            switch( msg.what )
            {
                case HANDLER_MSG_APP_FINISH:
                {
                    CAlertDialog.Builder e_builder = new CAlertDialog.Builder( m_Context );
                    e_builder.setTitle( getResources().getString( R.string.app_name ) );
                    String strContent = getResources().getString( R.string.str_alert_dialog_app_quit_q );
                    e_builder.setMessage( strContent );

                    // The left button only closes the dialog and leaves the app running.
                    String strLeftBtn = "\uc544\ub2c8\uc694";
                    e_builder.setLeftButton( strLeftBtn, new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            dialog.dismiss();
                        }
                    } );

                    String strRightBtn = "\uc608";
                    e_builder.setRightButton( strRightBtn, new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            // Resets the shared launch state that IntroActivity sets on start: the
                            // finish is marked as the app's own and the started and
                            // notification-bar flags are cleared.
                            AppCommonClass.m_bSelfFinish = true;
                            AppCommonClass.g_FlagAppStarted = false;
                            AppCommonClass.g_FlagNotiBarCall = false;

                            // Drops cookies without an expiry so the next launch starts without
                            // this run's session cookies.
                            CookieManager.getInstance().removeSessionCookie();

                            // finish() runs 200 ms later; the dismiss below therefore runs first,
                            // before the activity goes away.
                            new Handler().postDelayed( new Runnable() {
                                public void run()
                                {
                                    System.gc();
                                    finish();
                                }
                            }, 200 );
                            dialog.dismiss();
                        }
                    } );

                    CAlertDialog e_dlgQuit = e_builder.create();
                    // Back or an outside tap cancels the quit, the same as the left button.
                    e_dlgQuit.setCancelable( true );
                    e_dlgQuit.show();
                }
                break;
                case HANDLER_MSG_TRY_NETWORK_CONNECTION:
                {
                    CAlertDialog.Builder e_builder = new CAlertDialog.Builder( m_Context );
                    e_builder.setTitle( getResources().getString( R.string.app_name ) );
                    String strContent = getResources().getString( R.string.str_alert_dialog_network_fail );
                    e_builder.setMessage( strContent );

                    String strLeftBtn = "\uc7ac\uc2dc\ub3c4";
                    e_builder.setLeftButton( strLeftBtn, new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            // Still offline: the same message is re-posted, so the retry dialog
                            // returns until the device connects or the user quits.
                            if( !commFunc.tellNetConnected( m_Context ) )
                            {
                                Message msgNetworkError = Message.obtain();
                                msgNetworkError.what = BaseActivity.HANDLER_MSG_TRY_NETWORK_CONNECTION;
                                m_handlerNetInterface.sendMessage( msgNetworkError );
                                CookieSyncManager.getInstance().sync();
                            }
                            else
                            {
                                AppCommonClass.m_clsAppCommon.m_objToast.setText( getResources().getString( R.string.str_toast_network_connect_success ) );
                                AppCommonClass.m_clsAppCommon.m_objToast.setDuration( Toast.LENGTH_SHORT );
                                AppCommonClass.m_clsAppCommon.m_objToast.show();

                                // Only a MainActivity reacts to the reconnection beyond the toast.
                                if( m_Context instanceof MainActivity )
                                {
                                    ( (MainActivity) m_Context ).showNetworkFeeInfoAndIntroMsg();
                                }

                                CookieSyncManager.getInstance().sync();
                            }
                            dialog.dismiss();
                        }
                    } );

                    String strRightBtn = "\uc885\ub8cc";
                    e_builder.setRightButton( strRightBtn, new DialogInterface.OnClickListener() {
                        public void onClick( DialogInterface dialog, int which )
                        {
                            // Quit does not finish directly; it opens the quit confirmation
                            // through the handler.
                            Message msgAppFinishAlert = Message.obtain();
                            msgAppFinishAlert.what = HANDLER_MSG_APP_FINISH;
                            m_handlerNetInterface.sendMessage( msgAppFinishAlert );

                            dialog.dismiss();
                        }
                    } );

                    CAlertDialog e_dlgNetwork = e_builder.create();
                    e_dlgNetwork.show();
                }
                break;
            }
        }
    }


    /**
     * No-op hooks; subclasses override the ones they use.
     */
    public void javascriptCallToServer( String strUrl )
    {
    }

    public void reConnectedWidget()
    {
    }


    public void showNetworkMessage()
    {
    }


    public void switchContentBySlidingMenu( int nMenuNum )
    {
    }


    public void SlidingMenuToggle()
    {
    }


}
