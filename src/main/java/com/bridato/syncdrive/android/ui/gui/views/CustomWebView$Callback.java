/*
 * Callback that a CustomWebView notifies once its page content has a positive height.
 */
package com.bridato.syncdrive.android.ui.gui.views;

public interface CustomWebView$Callback {
    public void onContentReady();
}
