/*
 * Callback for scroll changes reported by CustomWebView.
 */
package com.dravitro.samak.minbakdanawa.net;

public interface ScrollViewListener { 

    void onScrollChanged(CustomWebView webview, int x, int y, int oldx, int oldy); 
}
