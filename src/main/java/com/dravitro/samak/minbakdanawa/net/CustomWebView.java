/*
 * A WebView that draws its scroll bars over the content and passes each scroll change to at most
 * one listener. The listener can be replaced at any time. While it is null, scroll changes reach
 * only the base WebView.
 */
package com.dravitro.samak.minbakdanawa.net;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class CustomWebView extends WebView{
	
	private ScrollViewListener scrollViewListener = null; 
	
	public CustomWebView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		getSettings().setLightTouchEnabled(true);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}
	
	public CustomWebView(Context context,AttributeSet attrs){
		super(context,attrs);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}
	
	public CustomWebView(Context context){
		super(context);
		getSettings().setLightTouchEnabled(true);
		setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
	}
	
	public void setScrollViewListener(ScrollViewListener scrollViewListener) { 
		this.scrollViewListener = scrollViewListener; 
	}
	
	@Override 
    protected void onScrollChanged(int x, int y, int oldx, int oldy) { 
		super.onScrollChanged(x, y, oldx, oldy);
        // The base class handles the scroll first, then the listener gets this view along with the
        // new and previous scroll offsets.
        if (scrollViewListener != null) { 
            scrollViewListener.onScrollChanged( 
            		this, x, y, oldx, oldy); 
        } 
    } 
}
