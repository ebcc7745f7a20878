/*
 * Displays an incoming push notification as a dialog on a screen that can appear over the lock
 * screen. On creation it reads the title and message extras from the launching intent. With a
 * non-empty message it either shows a one-button dialog, or, when detail info is set and the
 * device is online, asks the server for details through NetMessageInterface. The reply reaches
 * onResult, which passes it to MessageHandler as a Handler message so the dialogs are built on the
 * main thread. Depending on the reply, the user sees a dialog linking to an in-app web view, an
 * external page, or a failure dialog. Each dialog button closes its dialog and finishes the
 * activity.
 */
package com.dravitro.samak.minbakdanawa.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;

import org.json.JSONObject;

/**
 * The suppression covers the inner Handler subclass, which holds an implicit reference to this
 * activity.
 */
@SuppressLint("HandlerLeak")
public class CShowPushMsgActivity extends Activity 
{
		/**
		 * The Message.what value that onResult sends and MessageHandler checks; the handler
		 * ignores any other value.
		 */
		public static final int HANDLER_MSG_PUSH_DETAIL_INFO = 1000;
	
		private final String 	LOG_TAG = CShowPushMsgActivity.class.getSimpleName();
		
		/**
		 * Set to this activity in reConnectedWidget, and used as the context for the detail
		 * request and the failure dialog.
		 */
		private Context m_Context = null;		
		private String m_strPushTitle = "";
		/**
		 * Body text for both showPushSimpleMsg and showPushLinkMsg; when it is empty,
		 * showPushSimpleMsg shows nothing.
		 */
		private String 	m_strPushAlert = "";
		/**
		 * Address given to NetworkManagerWithCookie for the detail request; when it is empty, the
		 * simple dialog is shown and no request is made.
		 */
		private String	m_strPushDetailInfo = "";
		/**
		 * Created in reConnectedWidget, which runs from onCreate on the main thread, so messages
		 * sent to it are handled on that thread.
		 */
		private MessageHandler m_handlerNetInterface = null;
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		DravitroLog.d(LOG_TAG,"onCreate called");
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_show_push_msg);
		
		reConnectedWidget();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The flags are added on every resume so the dialog wakes the screen, shows above the
		// keyguard, dismisses a non-secure keyguard and keeps the display on.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				 WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	
	public void reConnectedWidget()
	{
		DravitroLog.d(LOG_TAG,"reConnectedWidget called");
		m_Context = this;
		// The handler must exist before any request is sent, because onResult posts the reply to
		// it.
		m_handlerNetInterface = new MessageHandler();
		
		Intent intent = getIntent();

		if( intent != null )
		{
			m_strPushTitle = intent.getStringExtra("Push_Title");			
			String strPushMsg = intent.getStringExtra("Push_Msg");			
			DravitroLog.d(LOG_TAG, "push title: " + m_strPushTitle);
			DravitroLog.d(LOG_TAG, "push msg: " + strPushMsg);
			
			// With an absent or empty message no dialog is chosen, and the activity shows only its
			// layout.
			if( !TextUtils.isEmpty( strPushMsg ) )
			{
				m_strPushAlert = strPushMsg;
				m_strPushDetailInfo = "";
				
				DravitroLog.d(LOG_TAG, "strPushAlert: " + m_strPushAlert);
				DravitroLog.d(LOG_TAG, "strPushInfoUrl: " + m_strPushDetailInfo);
				
				// Empty detail info means there is nothing to fetch, so the message is shown
				// directly.
				if( TextUtils.isEmpty(m_strPushDetailInfo) )
					showPushSimpleMsg();
				else
				{					
					// When the device is offline, the simple dialog is shown instead of sending a
					// request.
					if( commFunc.tellNetConnected(m_Context) )
					{
						NetMessageInterface clsNetMessageInterface = new NetMessageInterface();
						clsNetMessageInterface.RequestPushDetailInfoMsgInterface();
					}
					else
						showPushSimpleMsg();
				}
			}
		}
	}
	
	
	private void showPushSimpleMsg()
	{
		DravitroLog.d(LOG_TAG, "showPushSimpleMsg called");
		// With no alert text there is nothing to show, so no dialog appears and the activity is
		// not finished here.
		if( TextUtils.isEmpty(m_strPushAlert) )
			return;
				
		
		CAlertDialog.Builder builder = new CAlertDialog.Builder(this);
        builder.setTitle(m_strPushTitle);
        builder.setMessage(m_strPushAlert);
        builder.setLeftButton(R.string.MSG_CONFIRM_TXT,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Dismissing before finish keeps the dialog window from outliving the activity.
            	dialog.dismiss();
            	finish();
            }
        });
        
        CAlertDialog alert = builder.create();
        alert.show();        
	}
	
	private void showPushLinkMsg( final String strUrl, final String strTitle,
								   final String strLeftBtn, final String strRightBtn, final String strRightJavaScript, final String strTemplate )
	{
		// Without a URL the link dialog has nothing to open, so no dialog is shown.
		if( TextUtils.isEmpty(strUrl) )
			return;
		
		CAlertDialog.Builder builder = new CAlertDialog.Builder(this);
        builder.setTitle(m_strPushTitle);
        builder.setMessage(m_strPushAlert);
        builder.setLeftButton(R.string.MSG_CONFIRM_TXT,new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();
            	finish();
            }
        });
        builder.setRightButton("보기",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// The URL is built only when the right button is tapped, by appending whatever
            	// getAdditionalParam returns for this URL.
            	String html_url = strUrl +  NetworkManagerWithCookie.getAdditionalParam(strUrl);
                DravitroLog.d(LOG_TAG, "showPushLinkMsg html_url : " + html_url);
            	
            	Intent intent = new Intent(CShowPushMsgActivity.this, WebviewWithTitleBar.class);
        		intent.putExtra("TITLE", strTitle);
        		intent.putExtra("URL", html_url);
				    // Empty server values fall back to these defaults: "none" for both title-bar
				    // buttons and "blue" for the template. The JavaScript extra is passed
				    // unchanged.
				    String strLeftBtnTmp = "none";
				    String strRightBtnTmp = "none";
				    String strTitleTemplate = "blue";
				    if( !TextUtils.isEmpty(strLeftBtn))
				    	strLeftBtnTmp = strLeftBtn;
				    if( !TextUtils.isEmpty(strRightBtn))
				    	strRightBtnTmp = strRightBtn;
				    if( !TextUtils.isEmpty(strTemplate))
				    	strTitleTemplate = strTemplate;
				    
            	intent.putExtra("LEFT BTN", strLeftBtnTmp);
            	intent.putExtra("RIGHT BTN", strRightBtnTmp);
            	intent.putExtra("right_javascript", strRightJavaScript);
            	intent.putExtra("title_template", strTitleTemplate);
            	
        		startActivity(intent);
            	
            	// The activity finishes after starting the web view, so pressing back in the web
            	// view does not return to this dialog.
            	dialog.dismiss();
            	finish();
            }
        });
        
        CAlertDialog alert = builder.create();
        alert.show();        
	}
	
	/**
	 * Fetches push details from the detail-info URL. Request type MSG_TYPE_PUSH_DETAIL_INFO_MESSAGE
	 * is the tag that onResult checks for.
	 */
	public class NetMessageInterface implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie
	{
		/**
		 * Sends the request for m_strPushDetailInfo, tagged with
		 * MSG_TYPE_PUSH_DETAIL_INFO_MESSAGE; the reply arrives through onResult.
		 */
		public void RequestPushDetailInfoMsgInterface()
		{
			NetworkManagerWithCookie	clsNetManager = new NetworkManagerWithCookie( m_Context, m_strPushDetailInfo );
			clsNetManager.requestJSONWithCookie( this, UserSchema.MSG_TYPE_PUSH_DETAIL_INFO_MESSAGE );		
		}

		@Override
		public void onResult(JSONObject json_data, int type) 
		{
			// A reply with a network_error key stops here. It shows the app-wide shared toast, if
			// that object exists, and then the plain message dialog as a fallback.
			if( json_data != null && json_data.has("network_error") )
			{
				if( AppCommonClass.m_clsAppCommon != null )
				{				
					AppCommonClass.m_clsAppCommon.m_objToast.setText("서버 연결 상태가 좋지 않습니다. 연결을 확인해 주세요.");
					AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_SHORT);
					AppCommonClass.m_clsAppCommon.m_objToast.show();
				}
					
				showPushSimpleMsg();
				return;
			}
			
			// Only the detail-info reply type is forwarded; the JSON travels in msg.obj and the
			// handler casts it back.
			if( type == UserSchema.MSG_TYPE_PUSH_DETAIL_INFO_MESSAGE )
			{				
				Message msg = Message.obtain();
				msg.obj = json_data;
				msg.what = HANDLER_MSG_PUSH_DETAIL_INFO;				
				m_handlerNetInterface.sendMessage(msg);
			}
		}
	}
	
	//
	// UI Thread에서 동작하는 핸들러
	//
	public class MessageHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			if( msg.what == HANDLER_MSG_PUSH_DETAIL_INFO )
			{
				DravitroLog.d(LOG_TAG,"HANDLER_MSG_PUSH_DETAIL_INFO");
				
				JSONObject objJsonData = (JSONObject)msg.obj;
				// Keys are read by dotted path through commFunc.getStringFromJSON, e.g.
				// response.action_result.
				String strJsonValue = commFunc.getStringFromJSON( objJsonData, "response.action_result");
				String strFailureReason = "";
				
				// An empty action_result ends handling and shows no dialog.
				if( !TextUtils.isEmpty(strJsonValue) )
				{
					if( strJsonValue.equals("success") )
					{
						String strFunction = commFunc.getStringFromJSON( objJsonData, "content.push_message.function");
						String strUrl = commFunc.getStringFromJSON( objJsonData, "content.push_message.html_url");
						String strTitle = commFunc.getStringFromJSON( objJsonData, "content.push_message.title");
						String strLeftBtn = commFunc.getStringFromJSON(objJsonData, "content.push_message.left_btn");
						String strRightBtn = commFunc.getStringFromJSON(objJsonData, "content.push_message.right_btn");
						String strRightJavaScript = commFunc.getStringFromJSON(objJsonData, "content.push_message.right_javascript");
						String strTemplate = commFunc.getStringFromJSON(objJsonData, "content.push_message.template");
						
						// Only two function values act. move_to_next_title_frame shows the link
						// dialog and open_new_page opens the URL in an external viewer; any other
						// value does nothing.
						if( !TextUtils.isEmpty(strFunction) )
						{
							if( strFunction.equals("move_to_next_title_frame") )
								showPushLinkMsg(strUrl, strTitle, strLeftBtn, strRightBtn, strRightJavaScript, strTemplate);							
							else if( strFunction.equals("open_new_page"))
							{
								Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
								i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}							
						}
					}
					else 
					{
						// Any result other than success is judged by its reason text, and an empty
						// reason shows nothing.
						strFailureReason = commFunc.getStringFromJSON( objJsonData, "response.action_failure_reason");
	        		
		        		DravitroLog.d( LOG_TAG, "handleMessage strJsonValue: " + strFailureReason );
		        		
		        		if( !TextUtils.isEmpty(strFailureReason) )
		    			{
		    				strJsonValue = commFunc.getStringFromJSON( objJsonData, "response.action_failure_code");
		    				
		    				// These two failure codes show no dialog; every other code shows the
		    				// reason text.
		    				if (strJsonValue.equals("E0253") || strJsonValue.equals("E0252")) {
		    					
		    				} else {

    			         	    CAlertDialog.Builder builder = new CAlertDialog.Builder(m_Context);
    					        builder.setTitle(getResources().getString( R.string.app_name));
    					        builder.setMessage(strFailureReason);
    					        // The dialog is made non-cancelable, so the confirm button, which
    					        // also finishes the activity, is the only way out.
    					        builder.setCancelable(false);
    					        builder.setLeftButton("확인", new DialogInterface.OnClickListener() 
    					        {
    					        	public void onClick(DialogInterface dialog, int which) {
    					        		
    					        		dialog.dismiss();
    					        		finish();
    					        	}
    					        });
    					        
    					        CAlertDialog alert = builder.create();
    					        alert.show();
		    				}
		        		}	
					}
						
				}
			}
			
		}
	}

}
