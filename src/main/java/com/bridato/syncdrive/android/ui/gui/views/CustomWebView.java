/*
 * A WebView that tells a registered callback when its page has laid-out content. Each invalidate
 * request redraws first, then checks the content height and calls the callback if the height is
 * positive.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    private CustomWebView$Callback callback;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // This runs on every invalidate once the height is positive, so the callback can fire many
        // times. The single & evaluates getContentHeight even when no callback is set.
        if (callback != null & getContentHeight() > 0) {
            getContentHeight();
            callback.onContentReady();
        }
    }

    public final void setCallback(CustomWebView$Callback callback) {
        this.callback = callback;
    }
}
