/*
 * Shows a page in a full-screen web view. The URL comes from the launching intent, and a local
 * blank asset is used when none is given. A load error swaps in a local asset and shows a
 * one-button dialog. tel:, mailto: and market: links are handed to other apps. Script strings
 * travel back through the activity result: finish(String) stores one, and onActivityResult runs
 * it, which also keeps the next onResume from reloading the page.
 */
package com.dravitro.samak.minbakdanawa.net;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dravitro.samak.minbakdanawa.BaseActivity;
import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;

public class WebviewWithNonTitleBar extends BaseActivity
{
	
	/**
	 * These are the intent extra keys. A RELOAD value of "y" asks onResume to reload the page.
	 */
	public static final String DEF_INTENT_ARGUMENT_URL = "URL";
	public static final String DEF_INTENT_ARGUMENT_RELOAD = "RELOAD";
	
	private  CustomWebView m_objWebView;
    private String m_strUrl;
    
    private  ProgressBar m_objProgress;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_with_non_titlebar);
		reConnectedWidget();
	}
	
	/**
	 * reConnectedWidget() Override
	 */
	@Override
	public void reConnectedWidget()
	{
		// m_Context and the m_b flags used here are inherited from BaseActivity. The error dialog
		// is built on m_Context.
		m_Context = this;
		m_bJavaScriptCalled = false;

		Intent intent = getIntent();
		m_strUrl = intent.getStringExtra(DEF_INTENT_ARGUMENT_URL);
		// A null or empty URL extra falls back to the blank asset.
		if(TextUtils.isEmpty(m_strUrl))
		{
			m_strUrl = "file:///android_asset/blank2.html";
		}
		
		// This must run after m_strUrl is set, because initComponents loads that URL at once.
		initComponents();
		
		m_bReloadFlag = false;
		// Only the exact string "y" turns reload on. "Y", "yes" or a missing extra leave it off.
		String reload_str = intent.getStringExtra(DEF_INTENT_ARGUMENT_RELOAD);
		if(!TextUtils.isEmpty(reload_str)){
			if(reload_str.equals("y")){
				m_bReloadFlag = true;
			}
		}
		// After 800 ms this clears the static next-activity URL held by CustomWebClientInterface.
		// Being static, it is shared by every client built on that class.
		new Handler().postDelayed(new Runnable()
		{
			public void run()
			{	
				CustomWebClientInterface.m_strUrlMoveNextActivity = "";
			}
		}, 800);
		
	}
	
	/**
	 * onResume() Override
	 */
	@Override
	protected void onResume()
	{
		DravitroLog.d("WebviewWithNonTitleBar", "onResume called");
		super.onResume();
		// A set m_bSelfFinish closes this screen on resume. The checks below still run in the same
		// call.
		if(AppCommonClass.m_bSelfFinish == true)
		{
			finish();
		}
		
		// With no connection nothing reloads, and m_bJavaScriptCalled keeps its value for the next
		// resume.
		if(!commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon))
		{
			return;
		}
		
		// The reload happens only when the intent asked for it and no script arrived through
		// onActivityResult, which Android calls before onResume. A 500 ms pause comes first.
		if(m_bReloadFlag == true && m_bJavaScriptCalled == false){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			DravitroLog.d("WebviewWithNonTitleBar", "onResume reload called");
			m_objWebView.reload();
		}
		// The skip set by onActivityResult covers one resume only.
		if(m_bJavaScriptCalled == true){
			m_bJavaScriptCalled = false;
		}
	}
	
	@Override
    public void finish()
	{
		// Loading the blank asset replaces the shown page before the activity closes.
		if(m_bLoadBlankWhenFinish == true){
			m_objWebView.loadUrl("file:///android_asset/blank2.html");
		}
		super.finish();
	}
	
	
	/**
	 * finish() overload (for executing javascript when finishing this activity)
	 * @param js js string
	 */
	public void finish(String js)
	{
		// finish("x") returns RESULT_OK with JS set to "x". finish("") adds an empty JS extra but
		// returns RESULT_CANCELED. finish(null) returns RESULT_CANCELED with no JS extra.
		Intent data = new Intent();
		if(js != null)
			data.putExtra("JS", js);
		
		if(!(TextUtils.isEmpty(js)))
		{
			setResult(RESULT_OK, data);
		}else{
			setResult(RESULT_CANCELED, data);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode,
	        int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning result clears the inherited duplicate-click flag, so buttons respond
		// again.
		m_bBtnDuplicationClickDenyFlag = false;

		if(data != null)
		{
			String js = data.getStringExtra("JS");
			
			// The JS string is passed to loadUrl unchanged, and the flag makes the following
			// onResume skip its reload.
			if(!(TextUtils.isEmpty(js))){
				m_objWebView.loadUrl(js);
				m_bJavaScriptCalled = true;
			}
		}
	}
	
	@Override
	public void javascriptCallToServer(final String strCallJavaScript)
	{
		// post queues the load on the WebView's UI thread, so callers need not be on it. The empty
		// check happens when the runnable runs.
		m_objWebView.post(new Runnable()
		{
	          public void run() 
	          {
	    		  if(!(TextUtils.isEmpty(strCallJavaScript))){
	  				m_objWebView.loadUrl(strCallJavaScript);
	    		  }
	          }
	    });
	}
	
	
	/**
	 * Initialize components
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initComponents()
	{
		// The spinner stays visible from here until onPageFinished hides it.
		m_objProgress = (ProgressBar)findViewById(R.id.progresstype1);
		m_objProgress.setVisibility(View.VISIBLE);
		m_objWebView = (CustomWebView)findViewById(R.id.wb_clientView);
		m_objWebView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
		m_objWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebViewClient client = new WebViewClient(this, m_objWebView);
		m_objWebView.setWebViewClient(client);
		
		
		
		m_objWebView.loadUrl(m_strUrl);
	
		// Down and up touches give the WebView focus when it lacks it. Returning false lets the
		// WebView still handle the touch itself.
		m_objWebView.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event) 
            {
                        switch (event.getAction()) 
                        {
	                        case MotionEvent.ACTION_DOWN :
	                        case MotionEvent.ACTION_UP :
	                                if (!v.hasFocus()) 
	                                {
	                                        v.requestFocus();
	                                }	
	                                break;
                        }
                        return false;
            }
        });
	}
	
	/**
	 * WebViewClient class Definition
	 * 
	 */
	private class WebViewClient extends CustomWebClientInterface
	{
		/**
		 * WebViewClient Constructor
		 * @param context Calling Class' instance
		 * @param objWebView Class which contract client interface
		 */
		public WebViewClient(BaseActivity context,WebView objWebView)
		{
			super(context, objWebView);
		}
		
		@Override
        public void onLoadResource(WebView view, String url) 
		{
			// Resource loads reach the base client only while the network is connected. Otherwise
			// this callback does nothing.
			if(commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon))
			{
				super.onLoadResource(view, url);
			}
			
		}

        @Override
        public void onPageFinished(WebView view, String url) 
        {
        	DravitroLog.d("WebViewWithNonTitleBar", "onPageFinished called");
        	super.onPageFinished(view, url);
			// The spinner is hidden after the base client's handling. INVISIBLE keeps its layout
			// space.
			m_objProgress.setVisibility(View.INVISIBLE);
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
        	// tel:, mailto: and market: links go to other apps. Returning true stops the WebView
        	// from loading them; with no app for the link, nothing opens.
        	if (url.startsWith("tel:")) 
        	{
        		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url)); 
        		startLinkIntent(intent);
        		return true;
        	}
        	else if (url.startsWith("mailto:")) 
        	{
        		Intent intent =new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
        		startLinkIntent(intent);
        		return true;
        	}
        	else if (url.startsWith("market:")) 
	        { // Check Market
	    		Intent intent =new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    		startLinkIntent(intent);
	    		return true;
	    	}
        	// Every other scheme, including http and https, is left to the base client.
        	return super.shouldOverrideUrlLoading(view, url);
        }
        
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
        {
        	super.onReceivedError(view, errorCode, description, failingUrl);
        	String strMsg = "";
			// When connected, the refresh asset is shown with the generic failure message. When
			// offline, the blank asset is shown with the no-network message.
			if(commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon))
			{
				strMsg = getResources().getString(R.string.MSG_LOADING_FAIL);
				view.loadUrl("file:///android_asset/refresh.html");
			}
			else
			{
				strMsg = getResources().getString(R.string.MSG_LOADING_FAIL_NO_NETWORK);
				view.loadUrl("file:///android_asset/blank2.html");
			}
			
			// The title comes from the application-wide instance's resources, while the message
			// comes from this activity's resources.
			String strDlgTitle = AppCommonClass.m_clsAppCommon.getResources().getString(R.string.app_name);
			
        	CAlertDialog.Builder objAlertLoadFailDlg = new CAlertDialog.Builder(m_Context);
        	objAlertLoadFailDlg.setTitle(strDlgTitle);
        	objAlertLoadFailDlg.setMessage(strMsg);
        	
	        // The single button only dismisses the dialog, and the page already swapped in stays
	        // loaded.
	        objAlertLoadFailDlg.setLeftButton(
					"확인", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				});
			
			objAlertLoadFailDlg.create().show();

        }
	}
}
