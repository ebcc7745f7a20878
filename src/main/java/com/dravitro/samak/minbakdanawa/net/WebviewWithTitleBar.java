/*
 * Shows a web page inside an activity with a configurable title bar: the title text, colour
 * template, left and right button types and per-button JavaScript all come from Intent extras.
 * onCreate inflates the layout and calls reConnectedWidget, which reads the extras, fills in
 * defaults, draws the title and buttons, then loads the URL through initComponents. A title-bar
 * tap either goes back or, after a delay, runs that side's JavaScript in the page. A shared
 * click-deny flag blocks repeat taps until a 500 ms timer, a returned result or a finished page
 * load clears it. A nested message handler can swap the bar and URL or toggle the wish button at
 * run time.
 */
package com.dravitro.samak.minbakdanawa.net;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.BaseActivity;
import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.ConstantDefine;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;

/**
 * Activity that handles its own title-bar button clicks; state such as m_strTitle, m_bReloadFlag,
 * m_bJavaScriptCalled and m_bBtnDuplicationClickDenyFlag is inherited rather than declared here.
 */
public class WebviewWithTitleBar extends BaseActivity implements View.OnClickListener{
    /** Log TAG */
	private final String		LOG_TAG 						= WebviewWithTitleBar.class.getSimpleName();

	/** Handler Message */
	public static final int		HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR
																= 1000;
	public static final int		HANDLER_MSG_REFRESH_CURRENT_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR
																= 1100;
	public static final int		HANDLER_MSG_SET_WISH_BTN		= 1200;
	
	/** 전달받는 인자 */
	public static final String	DEF_INTENT_ARGUMENT_TITLE 		= "TITLE";					// 타이틀명
	/**
	 * These keys, together with TITLE above, are read from the launching Intent in
	 * reConnectedWidget; all of them except the left JavaScript key are also read from a message
	 * Bundle in ChildMessageHandler.
	 */
	public static final String	DEF_INTENT_ARGUMENT_URL 		= "URL";					// 이동할 URL
	public static final String	DEF_INTENT_ARGUMENT_RELOAD 		= "RELOAD";					// 이동 후 리로딩 여부
	public static final String	DEF_INTENT_ARGUMENT_LEFT_BTN	= "LEFT BTN";				// 좌측 버튼 타입
	public static final String	DEF_INTENT_ARGUMENT_LEFT_JAVASCRIPT	= "left_javascript";	// 좌측 버튼 클릭 후 콜백 JAVASCRIPT
	public static final String	DEF_INTENT_ARGUMENT_RIGHT_BTN	= "RIGHT BTN";				// 우측 버튼 타입
	public static final String	DEF_INTENT_ARGUMENT_RIGHT_JAVASCRIPT	
																= "right_javascript";		// 우측 버튼 클릭 후 콜백 JAVASCRIPT
	public static final String	DEF_INTENT_ARGUMENT_TEMPLATE	= "title_template";			// 타이틀 바 템플릿

	/** btn type */
	public static final String	DEF_BTN_TYPE_BACK				= "__back__";
	/**
	 * Button type values compared in onClick and setBtnBackgroundImg. A type with no matching
	 * branch gets no background, and tapping it only sets the click-deny flag until the 500 ms
	 * timer clears it. On the left side this also holds for MENU, WISH, WISH_ACTIVE and
	 * REGISTER_QUESTION_RED.
	 */
	public static final String	DEF_BTN_TYPE_BACK_WHITE			= "__back__white__";
	public static final String	DEF_BTN_TYPE_SEARCH				= "__search__";
	public static final String	DEF_BTN_TYPE_NONE				= "__none__";
	public static final String	DEF_BTN_TYPE_CLOSE				= "__close__";
	public static final String	DEF_BTN_TYPE_CLOSE_BLACK = "__close__black__";
	public static final String	DEF_BTN_TYPE_WISH				= "__wish__";
	public static final String	DEF_BTN_TYPE_WISH_ACTIVE		= "__wish__active__";
	public static final String	DEF_BTN_TYPE_MENU				= "__menu__";
	public final static String	DEF_BTN_TYPE_REGISTER_GREEN     = "register_green";
	public final static String	DEF_BTN_TYPE_REGISTER_RED       = "register_red";
	public final static String	DEF_BTN_TYPE_REGISTER_REVIEW_RED= "register_review_red";
	public final static String	DEF_BTN_TYPE_REGISTER_QUESTION_RED	
																= "register_question_red";
	public final static String	DEF_BTN_TYPE_WRITE_REVIEW_RED = "write_review_red";
	public final static String	DEF_BTN_TYPE_WRITE_QUESTION_RED = "write_question_red";
	public final static String	DEF_BTN_TYPE_WRITE_COMMENT_GREEN = "write_comment_green";

	/**
	 * A title equal to this shows the logo drawable in place of title text.
	 */
	public static final String	DEF_OPTION_TITLE_IMAGE = "IMAGE_TITLE";
	
	/**
	 * Bundle key for HANDLER_MSG_SET_WISH_BTN; only the exact value "Y" selects the pressed
	 * bookmark drawable.
	 */
	public static final String	DEF_SET_WISH_BTN = "SET_WISH_BTN";
	
	/**
	 * Bound in initComponents, so it is null until reConnectedWidget has reached that call.
	 */
	private CustomWebView		m_objWebView;

	private RelativeLayout		m_objProgress 					= null;
	/**
	 * Snippets without the "javascript:" prefix; onClick adds the prefix. An empty or null value
	 * makes the matching button run no script. Only the right one can be replaced later by a
	 * handler message.
	 */
	public String				m_strRightJavaScript			= "";
	public String				m_strLeftJavaScript				= "";
	public String	 			m_strLeftBtnType				= "";
	public String	 			m_strRightBtnType				= "";
	public String	 			m_strTitleTemplate				= ""; 
	
	private TextView			m_tvSingleLineTitleName			= null;
	private LinearLayout		m_llTwoLineTitle				= null;
	/**
	 * Set only when a two-line title splits into at least two parts; setButtonOfTitlebar reads its
	 * length to decide how the right button is hidden.
	 */
	private String				m_strFirstLineTitleName			= "";

	private String				m_strUrl;
	
	/**
	 * Cached right button that the wish-state message restyles.
	 */
	private Button				m_rightButton					= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated first, because reConnectedWidget looks up its views by id.
		setContentView(R.layout.webview_with_titlebar);
		reConnectedWidget();
   	}
			
    @Override
    protected void onResume() {
        DravitroLog.d(LOG_TAG, "onResume called");

    	super.onResume();

        // finish() does not return from onResume, so the checks below still run on a finishing
        // activity.
        if (AppCommonClass.m_bSelfFinish) { finish(); }
        
        // When offline, this returns before the reload and also before m_bJavaScriptCalled is
        // cleared.
        if (!commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) return;

        // onActivityResult runs before onResume, so a script it has just injected sets
        // m_bJavaScriptCalled and this reload is skipped once. Without that check, the reload
        // would discard the injected script's effect.
        if (m_bReloadFlag && !m_bJavaScriptCalled) {
        	// Blocks the calling thread for 500 ms before reloading.
        	try { Thread.sleep(500); } catch (InterruptedException e) { }

    		DravitroLog.d(LOG_TAG, "onResume reload called : " + m_objWebView.getUrl());

            m_objWebView.reload();
        }

        if (m_bJavaScriptCalled) { m_bJavaScriptCalled = false; }
    }
    
    @Override 
    public void finish() {
		// When the inherited flag is set, the page is swapped for the blank asset page before the
		// activity closes.
		if (m_bLoadBlankWhenFinish){
			m_objWebView.loadUrl("file:///android_asset/blank2.html");
		}		

    	super.finish(); 
    }
    
    /**
     * Returns a script for the caller to run. For example, "fn()" gives RESULT_OK with JS="fn()".
     * An empty string gives RESULT_CANCELED, still carrying an empty JS extra. Null gives
     * RESULT_CANCELED with no extra at all.
     */
    public void finish(final String strJavaScript) {
    	Intent		intent 							= new Intent();

    	if (strJavaScript != null){
    		intent.putExtra("JS", strJavaScript); // JavaScript 전달해주기
    	}

    	if (!TextUtils.isEmpty(strJavaScript)) {
    		setResult(RESULT_OK, intent);
    	} else {
    		setResult(RESULT_CANCELED, intent);
    	}
    	
    	finish();
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

        // Re-enables title-bar taps on return, whatever the result.
        m_bBtnDuplicationClickDenyFlag	= false;

		if (data != null) {
			String	strJavaScript 	= data.getStringExtra("JS");
			
	        // Counterpart of finish(String): a script sent back by a child activity runs in this
	        // page, and the flag stops onResume from reloading over it.
	        if (!TextUtils.isEmpty(strJavaScript)) {
				m_objWebView.loadUrl(strJavaScript);
				m_bJavaScriptCalled = true;
	        }
		}
	}

    @Override
    public void onClick(View v) {
        DravitroLog.d(LOG_TAG, "onClick called");

        // The flag is set here and cleared by the 500 ms timer below, by onPageFinished, by
        // onActivityResult, or straight away for a NONE button.
        if (m_bBtnDuplicationClickDenyFlag) {
            return;
		}
		m_bBtnDuplicationClickDenyFlag = true;

		switch(v.getId()){
			case R.id.btn_left:
				// A NONE button clears the flag and returns at once, so the 500 ms timer is not
				// scheduled.
				if (m_strLeftBtnType.equals(DEF_BTN_TYPE_NONE)){
					m_bBtnDuplicationClickDenyFlag = false;
					return;
				}
				// Back and close types both go through onBackPressed, so any back handling
				// elsewhere also applies to them.
				if (m_strLeftBtnType.equals(DEF_BTN_TYPE_BACK) || m_strLeftBtnType.equals(DEF_BTN_TYPE_BACK_WHITE)){
					onBackPressed();
				}else if (m_strLeftBtnType.equals(DEF_BTN_TYPE_CLOSE) || m_strLeftBtnType.equals(DEF_BTN_TYPE_CLOSE_BLACK)){
					onBackPressed();
				} else if (m_strLeftBtnType.equals(DEF_BTN_TYPE_REGISTER_GREEN) ||
						   m_strLeftBtnType.equals(DEF_BTN_TYPE_REGISTER_RED) ||
						   m_strLeftBtnType.equals(DEF_BTN_TYPE_WRITE_REVIEW_RED) ||
						   m_strLeftBtnType.equals(DEF_BTN_TYPE_REGISTER_REVIEW_RED) ||
						   m_strLeftBtnType.equals(DEF_BTN_TYPE_WRITE_QUESTION_RED) ||
						   m_strLeftBtnType.equals(DEF_BTN_TYPE_WRITE_COMMENT_GREEN) ||
						   m_strLeftBtnType.equals(DEF_BTN_TYPE_SEARCH)){
					if (!TextUtils.isEmpty(m_strLeftJavaScript)){
						final String	strJavaScript	= "javascript:"+m_strLeftJavaScript;
						// The Handler belongs to the thread running onClick, which is the UI
						// thread, so the delayed loadUrl runs there too.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								DravitroLog.d(LOG_TAG, "onClick left strJavaScript : " + strJavaScript);
								m_objWebView.loadUrl(strJavaScript);
							}
						}, ConstantDefine.DEF_JAVASCRIPT_BUTTON_DELAY_TIME);
					}
				}
				break;

			case R.id.btn_right:
				// Same rules as the left button, but this list also accepts REGISTER_QUESTION_RED,
				// WISH and WISH_ACTIVE.
				if (m_strRightBtnType.equals(DEF_BTN_TYPE_NONE)){
					m_bBtnDuplicationClickDenyFlag = false;
					return;
				}
				if (m_strRightBtnType.equals(DEF_BTN_TYPE_BACK) || m_strRightBtnType.equals(DEF_BTN_TYPE_BACK_WHITE)) {
					onBackPressed();
				} else if (m_strRightBtnType.equals(DEF_BTN_TYPE_CLOSE) || m_strRightBtnType.equals(DEF_BTN_TYPE_CLOSE_BLACK)) {
					onBackPressed();
				} else if (m_strRightBtnType.equals(DEF_BTN_TYPE_REGISTER_GREEN) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_REGISTER_RED) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_WRITE_REVIEW_RED) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_REGISTER_REVIEW_RED) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_WRITE_QUESTION_RED) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_WRITE_COMMENT_GREEN) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_REGISTER_QUESTION_RED) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_SEARCH) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_WISH) ||
						   m_strRightBtnType.equals(DEF_BTN_TYPE_WISH_ACTIVE)){
					if (!TextUtils.isEmpty(m_strRightJavaScript)){
						final String	strJavaScript	= "javascript:"+m_strRightJavaScript;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								DravitroLog.d(LOG_TAG, "onClick right strJavaScript : " + strJavaScript);
								m_objWebView.loadUrl(strJavaScript);
							}
						}, ConstantDefine.DEF_JAVASCRIPT_BUTTON_DELAY_TIME);
					}
				}
				break;
		}
		
        // Runs for every non-NONE tap, including back and close, so taps are accepted again after
        // 500 ms at the latest.
        Handler 	handler 		=	new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
            	m_bBtnDuplicationClickDenyFlag = false;
            }
        }, 500);
    }
    
    @Override
    public void javascriptCallToServer(final String strCallJavaScript) {
    	// Posting to the WebView runs loadUrl on the UI thread whichever thread calls this. An
    	// empty or null script is ignored.
    	m_objWebView.post(new Runnable() { public void run() {
    		if (!TextUtils.isEmpty(strCallJavaScript)){
    			m_objWebView.loadUrl(strCallJavaScript);
    		}
    	}});
    }  
    
    /**
     * Called from reConnectedWidget and again from onPageFinished after each page load. It looks
     * up the views again on each call and clears the single-line text before redrawing it.
     */
    public void setTitle(){
		DravitroLog.d(LOG_TAG, "setTitle called : " + m_strTitleTemplate);

        m_tvSingleLineTitleName 		= ((TextView)findViewById(R.id.tv_title));
        m_tvSingleLineTitleName.setText("");
        m_llTwoLineTitle				= ((LinearLayout)findViewById(R.id.ll_two_line_title));

		if (!TextUtils.isEmpty(m_strTitle)){
			// Image title: the text stays empty and the logo is set as background; visibility of
			// the two layouts is not changed here.
			if (m_strTitle.equals(DEF_OPTION_TITLE_IMAGE)){
        		m_tvSingleLineTitleName.setBackgroundResource(R.drawable.top_bar_logo);
        	}else if (m_strTitle.contains("_HAPPNL_")){
        		m_tvSingleLineTitleName.setVisibility(View.GONE);
        		m_llTwoLineTitle.setVisibility(View.VISIBLE);
        		
        		TextView	tvFirstName		= (TextView)findViewById(R.id.tv_two_line_title_first);
        		TextView	tvSecondName	= (TextView)findViewById(R.id.tv_two_line_title_second);

        		// For example, "Seoul_HAPPNL_Stay" splits into "Seoul" and "Stay". "Seoul_HAPPNL_"
        		// splits into one part because trailing empty parts are dropped, so neither line
        		// gets new text.
        		String []	arrTitleLines			= m_strTitle.split("_HAPPNL_");
        		
        		DravitroLog.d(LOG_TAG, "setTitle twoline arrTitleLines : " + arrTitleLines.length);

        		if (arrTitleLines.length > 1){
        			tvFirstName.setText(arrTitleLines[0]);
        			tvSecondName.setText(arrTitleLines[1]);
        			
        			m_strFirstLineTitleName = arrTitleLines[0];
        		}
        	}else{
				m_llTwoLineTitle.setVisibility(View.GONE);
				m_tvSingleLineTitleName.setVisibility(View.VISIBLE);
        		// Clears any logo background left over from an earlier image title or empty title.
        		m_tvSingleLineTitleName.setBackgroundResource(0);
				m_tvSingleLineTitleName.setText(m_strTitle);
        		
        		// For example, an 18-character title is drawn in the smaller title text size; the
        		// size is not reset for a shorter title later.
        		if (m_strTitle.length()>17){
       				m_tvSingleLineTitleName.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_text_size_small));
        		}
	        }
		}


		// 타이틀 바 지정하기
		if (!TextUtils.isEmpty(m_strTitleTemplate)){
			// An unrecognised template leaves the bar as it is. Only the single-line title colour
			// changes, not the two-line labels.
			RelativeLayout layout = (RelativeLayout)findViewById(R.id.ll_title_bar_webview_with_title);
			
			if ("bg_white_font_black".equals(m_strTitleTemplate)){
				DravitroLog.d(LOG_TAG, "setTitle white");
				layout.setBackgroundResource(R.drawable.top_bar_white);
		        m_tvSingleLineTitleName.setTextColor(getResources().getColor(R.color.font_color_title_name_black));
			}else if ("bg_black_font_white".equals(m_strTitleTemplate)){
				DravitroLog.d(LOG_TAG, "setTitle black");
				layout.setBackgroundResource(R.drawable.top_bar);
		        m_tvSingleLineTitleName.setTextColor(getResources().getColor(R.color.font_color_title_name_white));
			}else if ("bg_white_font_green".equals(m_strTitleTemplate)){
				DravitroLog.d(LOG_TAG, "setTitle green");
				layout.setBackgroundResource(R.drawable.top_bar_white);
		        m_tvSingleLineTitleName.setTextColor(getResources().getColor(R.color.font_color_title_name_green));
			}
		}

		m_tvSingleLineTitleName.invalidate();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initComponents() {
    	m_objProgress		= (RelativeLayout)findViewById(R.id.ll_progressCircle);
    	m_objWebView		= (CustomWebView) findViewById(R.id.wb_clientView);
    	
       	m_objWebView.getSettings().setJavaScriptEnabled(true);

		WebViewClient		objWebViewClient = new WebViewClient(this, m_objWebView);
       	
       	m_objWebView.setWebViewClient(objWebViewClient);
        m_objWebView.loadUrl(m_strUrl);
        
        // Makes the WebView take focus on touch down or up. Returning false lets the WebView still
        // handle the touch itself.
        m_objWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Maps a button type to a background drawable, falling back to no background. WISH and
     * WISH_ACTIVE share one drawable; the pressed and normal bookmark look is set only by
     * HANDLER_MSG_SET_WISH_BTN.
     */
    public void setBtnBackgroundImg(Button button, String strBtnType){
        DravitroLog.d(LOG_TAG, "setBtnBackgroundImg strBtnType : " + strBtnType);

		if (strBtnType.equals(DEF_BTN_TYPE_BACK)){
			button.setBackgroundResource(R.drawable.btn_title_left_back_black);
		}else if (strBtnType.equals(DEF_BTN_TYPE_BACK_WHITE)){
			button.setBackgroundResource(R.drawable.btn_title_left_back);
		}else if (strBtnType.equals(DEF_BTN_TYPE_CLOSE)){
			button.setBackgroundResource(R.drawable.btn_title_right_close);
		}else if (strBtnType.equals(DEF_BTN_TYPE_CLOSE_BLACK)){
			button.setBackgroundResource(R.drawable.btn_title_right_close_black);
		}else if (strBtnType.equals(DEF_BTN_TYPE_MENU)){
			button.setBackgroundResource(R.drawable.btn_title_left_menu);
		}else if (strBtnType.equals(DEF_BTN_TYPE_SEARCH)){
			button.setBackgroundResource(R.drawable.btn_title_right_search);
		}else if (strBtnType.equals(DEF_BTN_TYPE_REGISTER_GREEN)){
			button.setBackgroundResource(R.drawable.btn_title_right_register_green);
		}else if (strBtnType.equals(DEF_BTN_TYPE_REGISTER_RED)){
			button.setBackgroundResource(R.drawable.btn_title_right_register_red);
		}else if (strBtnType.equals(DEF_BTN_TYPE_REGISTER_QUESTION_RED)){
			button.setBackgroundResource(R.drawable.btn_title_right_inquiry);
		}else if (strBtnType.equals(DEF_BTN_TYPE_WRITE_REVIEW_RED)){
			button.setBackgroundResource(R.drawable.btn_title_right_write_review_red);
		}else if (strBtnType.equals(DEF_BTN_TYPE_REGISTER_REVIEW_RED)){
			button.setBackgroundResource(R.drawable.btn_title_right_register_review_red);
		}else if (strBtnType.equals(DEF_BTN_TYPE_WRITE_QUESTION_RED)){
			button.setBackgroundResource(R.drawable.btn_title_right_write_question_red);
		}else if (strBtnType.equals(DEF_BTN_TYPE_WRITE_COMMENT_GREEN)){
			button.setBackgroundResource(R.drawable.btn_title_right_write_comment_green);
		}else if (strBtnType.equals(DEF_BTN_TYPE_WISH)){
			button.setBackgroundResource(R.drawable.btn_title_right_bookmark);
		}else if (strBtnType.equals(DEF_BTN_TYPE_WISH_ACTIVE)){
			button.setBackgroundResource(R.drawable.btn_title_right_bookmark);
		}else {
			button.setBackgroundResource(0);
		}
    }
    /**
     * A NONE left button is made INVISIBLE and keeps its space. Other types become visible, get
     * their drawable, and route clicks to onClick.
     */
    public void setButtonOfTitlebar(){
    	Button button;
    	
		button	= ((Button)findViewById(R.id.btn_left));
		if (DEF_BTN_TYPE_NONE.equals(m_strLeftBtnType)){
			button.setVisibility(View.INVISIBLE);
		}else{
			button.setVisibility(View.VISIBLE);
			setBtnBackgroundImg(button, m_strLeftBtnType); 
	        button.setOnClickListener(this);
		}

		button	= ((Button)findViewById(R.id.btn_right));
		if (DEF_BTN_TYPE_NONE.equals(m_strRightBtnType)){
			DravitroLog.d(LOG_TAG, "setButtonOfTitlebar m_strFirstLineTitleName : " + m_strFirstLineTitleName);

			// For a NONE right button with a title over 17 characters, the button is GONE and
			// frees its space. It becomes INVISIBLE again only when a first line exists and is
			// under 20 characters. For example, "ABCDEFGHIJ_HAPPNL_XYZ" (21 characters, first line
			// of 10) becomes INVISIBLE, while a plain 20-character title becomes GONE.
			if (m_strTitle != null && m_strTitle.length()>17){
				button.setVisibility(View.GONE);
				if (m_strFirstLineTitleName.length() != 0 && m_strFirstLineTitleName.length() < 20){
					button.setBackgroundResource(R.drawable.btn_title_left_back);
					button.setVisibility(View.INVISIBLE);
				}
			}else{
				button.setBackgroundResource(R.drawable.btn_title_left_back);
				button.setVisibility(View.INVISIBLE);
			}
		}else{
			button.setVisibility(View.VISIBLE);
			setBtnBackgroundImg(button, m_strRightBtnType); 
	        button.setOnClickListener(this);
		}
    }

	@Override
	public void reConnectedWidget() {
        DravitroLog.d(LOG_TAG, "reConnectedWidget called");

		// Resets the tap and script flags and installs the handler that ChildMessageHandler
		// messages go through.
		m_Context 						= this;
		m_bJavaScriptCalled				= false;
		m_bBtnDuplicationClickDenyFlag	= false;
		m_handlerNetInterface			= new ChildMessageHandler();

		m_strTitle 						= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_TITLE);
		m_strUrl 						= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_URL);
		m_strLeftBtnType 				= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_LEFT_BTN);
		m_strLeftJavaScript 			= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_LEFT_JAVASCRIPT);
		m_strRightBtnType 				= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_RIGHT_BTN);
		m_strRightJavaScript 			= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_RIGHT_JAVASCRIPT);
		m_strTitleTemplate				= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_TEMPLATE);

		m_rightButton					= ((Button)findViewById(R.id.btn_right));

		// Missing button types become NONE, so the equals calls in onClick and setBtnBackgroundImg
		// get a non-null type.
		if (TextUtils.isEmpty(m_strLeftBtnType)){
			m_strLeftBtnType = DEF_BTN_TYPE_NONE;
		}
		if (TextUtils.isEmpty(m_strRightBtnType)){
			m_strRightBtnType = DEF_BTN_TYPE_NONE;
		}

		// setTitle must run before setButtonOfTitlebar, because it fills m_strFirstLineTitleName
		// and m_tvSingleLineTitleName, which the button logic and the logo fallback below read.
		setTitle();
		setButtonOfTitlebar();

		if (TextUtils.isEmpty(m_strTitle)){
			m_tvSingleLineTitleName.setBackgroundResource(R.drawable.top_bar_logo);
		}
		// A missing URL falls back to the blank asset page; this must happen before the contains
		// check and initComponents.
		if (TextUtils.isEmpty(m_strUrl)){
			m_strUrl = "file:///android_asset/blank2.html";
		}

        if (m_strUrl.contains("grp_account/login.html")){
        	AppCommonClass.g_FlagLogInBadgeCheck	= true;
        }
        
		initComponents();
		
		String	strReloadForReturn	= getIntent().getStringExtra(DEF_INTENT_ARGUMENT_RELOAD);

		m_bReloadFlag		= false;
		// Only the exact lowercase "y" turns on reload-on-resume; "Y" or any other value leaves it
		// off.
		if (!TextUtils.isEmpty(strReloadForReturn) && strReloadForReturn.equals("y")){
			m_bReloadFlag		= true;
		}

        Handler	handler = new Handler();
        // Clears the shared static URL 800 ms after setup.
        handler.postDelayed(new Runnable() {
            public void run() {
        		CustomWebClientInterface.m_strUrlMoveNextActivity = "";
            }
        }, 800);
	}

	/**
	 * Page client layered on CustomWebClientInterface that adds the progress indicator, a title
	 * refresh, link hand-off and error dialogs.
	 */
	private class WebViewClient extends CustomWebClientInterface {
        public WebViewClient(BaseActivity parent, WebView curWebView){
        	super(parent, curWebView);
        }

        @Override
		public void onLoadResource(WebView view, String url) {
			// Resource loads are passed to the base class only while the network is connected.
			if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)){
				super.onLoadResource(view, url);
			}
	    }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { 
    		super.onPageStarted(view, url, favicon);
        	m_objProgress.setVisibility(View.VISIBLE);
        }

        @Override
		public void onPageFinished(WebView view, String url) {
            DravitroLog.d(LOG_TAG, "onPageFinished called");

        	super.onPageFinished(view, url);

        	// Redraws only the title after each page; the buttons are redrawn only by
        	// reConnectedWidget and the move message.
        	setTitle();

        	m_bBtnDuplicationClickDenyFlag	= false;
        	
        	m_objProgress.setVisibility(View.GONE);
		}

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel:, mailto: and market: links are handed to other apps through startLinkIntent.
            // Returning true stops the WebView from loading them. Every other URL goes to the base
            // class.
            if (url.startsWith("tel:")){
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startLinkIntent(intent);
                return true;
    		}else if (url.startsWith("mailto:")){
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                startLinkIntent(intent);
                return true;
    		}else if (url.startsWith("market:")){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startLinkIntent(intent);
                return true;
    		}else{
    			return super.shouldOverrideUrlLoading(view, url);
    		}
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) { 
        	super.onReceivedError(view, errorCode, description, failingUrl);

        	String	strFailMessage	= "";
        	
        	// When connected, the page is replaced with the refresh asset and the load-failed
        	// message is shown. When offline, it is replaced with the blank page and the
        	// no-network message is shown.
        	if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)){
        		strFailMessage	= getResources().getString(R.string.MSG_LOADING_FAIL);
               	view.loadUrl("file:///android_asset/refresh.html");
        	} else {
        		strFailMessage	= getResources().getString(R.string.MSG_LOADING_FAIL_NO_NETWORK);
        		view.loadUrl("file:///android_asset/blank2.html");
        	}

			String appName = AppCommonClass.m_clsAppCommon.getResources().getString(R.string.app_name);
            CAlertDialog.Builder		alertDialog			= new CAlertDialog.Builder(m_Context);
            alertDialog.setTitle(appName);
	        alertDialog.setMessage(strFailMessage);
	
			// A single confirm button only closes the dialog; no retry is triggered from here.
			alertDialog.setLeftButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
	        });
	        
	        final CAlertDialog			dialog 					= alertDialog.create();
	        
	        dialog.show();
     }
}

    @SuppressLint("HandlerLeak")
	public class ChildMessageHandler extends MessageHandler {
		public ChildMessageHandler(){
		}
		
		public void handleMessage(Message msg) {
	  		switch(msg.what) {
	  		case HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR:
	            DravitroLog.d(LOG_TAG, "ChildMessageHandler HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR");
	  			String strUrl = msg.getData().getString(DEF_INTENT_ARGUMENT_URL);
	  			
				// Replaces title, button types, right script and template from the Bundle. The
				// left script is kept, missing types are not defaulted to NONE, and the reload
				// flag can only be turned on here, never off.
				m_strTitle 			= msg.getData().getString(DEF_INTENT_ARGUMENT_TITLE);
				m_strLeftBtnType 	= msg.getData().getString(DEF_INTENT_ARGUMENT_LEFT_BTN);
				m_strRightBtnType 	= msg.getData().getString(DEF_INTENT_ARGUMENT_RIGHT_BTN);
				m_strRightJavaScript	= msg.getData().getString(DEF_INTENT_ARGUMENT_RIGHT_JAVASCRIPT);
				m_strTitleTemplate	= msg.getData().getString(DEF_INTENT_ARGUMENT_TEMPLATE);
				
				String		strReloadForReturn	= msg.getData().getString(DEF_INTENT_ARGUMENT_RELOAD);
				
				if (!TextUtils.isEmpty(strReloadForReturn) && strReloadForReturn.equals("y")){
					m_bReloadFlag		= true;
				}

				// Buttons are redrawn at once; the title is redrawn only when the newly loaded
				// page finishes.
				setButtonOfTitlebar();
				
				m_objWebView.loadUrl(strUrl);
	  			break;
	  			
	  		case HANDLER_MSG_REFRESH_CURRENT_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR:
	            DravitroLog.d(LOG_TAG, "MessageHandler HANDLER_MSG_REFRESH_CURRENT_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR called");
	  			// This code is only logged and then passed on to the base handler.
	  			break;
	  			
	  		case HANDLER_MSG_SET_WISH_BTN:
	            DravitroLog.d(LOG_TAG, "MessageHandler HANDLER_MSG_SET_WISH_BTN called");

	            String		strState	= msg.getData().getString(DEF_SET_WISH_BTN);

	            // Anything other than exactly "Y", including a missing value, shows the normal
	            // bookmark drawable.
	            if ("Y".equals(strState)) {
	                m_rightButton.setBackgroundResource(R.drawable.btn_top_bar_bookmark_pressed);
	            } else {
	                m_rightButton.setBackgroundResource(R.drawable.btn_top_bar_bookmark_normal);
	            }
	  			break;
	  		}
	  		
	  		super.handleMessage(msg);
	   	}
   }
}
