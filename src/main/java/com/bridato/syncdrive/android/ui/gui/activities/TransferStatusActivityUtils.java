package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;

import java.util.HashMap;

/**
 * Declares the helper contract a transfer status screen works through. A helper is attached to an
 * Activity and hands out its text views, button, progress bar and counter, which it also styles.
 * It sets and reads the title, subtitle, message and detail, reports status, request and result
 * codes and position, and restores saved state. Extending Constants makes those constants
 * available to every implementer without qualification.
 */
public interface TransferStatusActivityUtils extends  Constants  {

    public void attachActivity(Activity activity);

    /**
     * Deprecated, so callers get a compiler warning; attachActivity carries no such mark.
     */
    @Deprecated
    public void detachActivity(Activity activity);

    public void styleLayout(RelativeLayout layout);

    public void styleTextView(TextView textView);

    public Activity getHostActivity();

    public View getRootView();

    public TextView getPrimaryText();

    public TextView getSecondaryText();

    public Button getButton();

    public void styleButton(Button button);

    public ProgressBar getProgressBar();

    public void styleProgressBar(ProgressBar progressBar);

    public void setVisible(boolean visible);

    public boolean isActive();

    public void emphasizeTextView(TextView textView);

    public void clearTextView(TextView textView);

    public void hideTextView(TextView textView);

    public void showTextView(TextView textView);

    public void setTextById(int id);

    public void setTitleText(CharSequence msg, String subtitle);

    public void setSubtitle(String subtitle);

	public void setEnabled(boolean enabled);
	
    public void setMessage(String msg);
    
    public void setMessageWithFlag(String msg, boolean showBottom);

    public String getTitle();

    public String getSubtitle();

    public String getMessage();

    public boolean isCancelled();

    public void refresh();

    public void reset();

    public void showErrorById(int code, String message, String detail);

    public void showMessageById(int msgId, String msgParam, String detailParam);

    public void showDialogById(int msgId, String msgParam, String detailParam);
    
    public String getDetail();

    public Bundle getExtras();

    public void setIconResource(int visibility);

    public int getStatusCode();

    /**
     * The argument is a count of seconds, and the result is text.
     */
    public String formatTimeLeft(long seconds);

    public HashMap<String, Object> getParams();

    /**
     * Current and maximum are longs, so values beyond the int range can be passed.
     */
    public void showProgress(long currentValue, long maxValue, String label);

    public void hideProgress();

    public TextView getCounterText();

    /**
     * No modifier is written, yet interface methods are implicitly public, like the rest.
     */
    String getLabel();

    public void onShow();

    public void onHide();
    
    public void restoreState(Bundle savedInstanceState);
    
    public int getRequestCode();
	
	public int getPosition();
	
	public int getResultCode();

    /**
     * Turns a status code plus the cancelled flag into a message string.
     */
    public String resolveMessage(int status, boolean cancelled);
}
