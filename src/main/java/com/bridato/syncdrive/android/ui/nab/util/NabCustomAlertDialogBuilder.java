/*
 * A replacement dialog that inflates its own layout holding a title, a custom content panel and up
 * to two buttons, and routes both button clicks through a single click handler. Callers set the
 * title, content and buttons before showing it. Each button setter reveals its button and also
 * shows the separator once both buttons are visible. After either button's listener runs, the
 * dialog dismisses itself unless button dismissal has been turned off.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

@Deprecated
public class NabCustomAlertDialogBuilder extends Dialog implements android.view.View.OnClickListener {

    private final Button mPositive;
    private final Button mNegative;
    private final View mSeparator;
    private final FrameLayout mCustom;
    private final TextView mTitle;
    private final Context mContext;
	
    /**
     * Governs only whether a button click dismisses the dialog; it is separate from
     * Dialog.setCancelable, which covers back-press and outside touches.
     */
    private boolean isDialogCancelable = true;
	
    /**
     * Null until the matching setter runs; onClick skips a null listener but still applies the
     * dismissal rule.
     */
    protected DialogInterface.OnClickListener mButtonPositiveListener = null;
    protected DialogInterface.OnClickListener mButtonNegativeListener = null;

    @Deprecated
    public NabCustomAlertDialogBuilder(Context context) {
        // The style comes from the app's resources and fixes the dialog's window look before any
        // content is set.
        super(context, R.style.nab_custom_dialog);
        mContext = context;
        View v = View.inflate(mContext, R.layout.nab_custom_alert_dialog, null); 
        mTitle = (TextView) v.findViewById(R.id.dialog_title); 
        FrameLayout custom = (FrameLayout) v.findViewById(R.id.dialog_custom_panel); 
        // The content frame is looked up inside the custom panel, so the layout must nest
        // dialog_custom within dialog_custom_panel or this cast fails with a null.
        mCustom = (FrameLayout) custom.findViewById(R.id.dialog_custom); 
        mPositive = (Button) v.findViewById(R.id.dialog_positive_button); 
        mNegative = (Button) v.findViewById(R.id.dialog_negative_button); 
        mSeparator = v.findViewById(R.id.dialog_button_separator); 
        // All views are found on the inflated tree before it becomes the content view, so every
        // final field is set by the time any setter can run.
        setContentView(v);     
    }

    @Override
    public void setTitle(int textId) {
        mTitle.setText(textId);
    }
    
    @Override
    public void setTitle(CharSequence text) {
        mTitle.setText(text);
    }
    
    /**
     * Adds rather than replaces: calling this twice stacks both views in the same frame, each
     * filling it.
     */
    public void setView(View view) {
        mCustom.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
      
    public void setPositiveButton(int buttonTextId, final DialogInterface.OnClickListener listener) {
        mPositive.setText(buttonTextId);
        mPositive.setOnClickListener(this);
        mPositive.setVisibility(View.VISIBLE);
        mButtonPositiveListener = listener;
        // Each setter checks the other button, so the separator appears when the second of the two
        // buttons is set, whichever order they are set in.
        if (mNegative.getVisibility() == View.VISIBLE) {
            mSeparator.setVisibility(View.VISIBLE);
        }
    }
    
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mPositive.setText(text);
        mPositive.setOnClickListener(this);
        mPositive.setVisibility(View.VISIBLE);
        mButtonPositiveListener = listener;
        if (mNegative.getVisibility() == View.VISIBLE) {
            mSeparator.setVisibility(View.VISIBLE);
        }
    }
    
    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        mNegative.setText(text);
        mNegative.setOnClickListener(this);
        mNegative.setVisibility(View.VISIBLE);
        mButtonNegativeListener = listener;
        // Same rule as for the positive button: the separator is shown only when both buttons end
        // up visible.
        if (mPositive.getVisibility() == View.VISIBLE) {
            mSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The listener's which argument is the button's view id (R.id.dialog_positive_button or
        // R.id.dialog_negative_button), not a DialogInterface.BUTTON_* constant, so listeners must
        // compare against these ids.
        if (view.getId() == R.id.dialog_positive_button) {
            if (mButtonPositiveListener != null) {
                mButtonPositiveListener.onClick(this, view.getId());
                
            }
        } else if (view.getId() == R.id.dialog_negative_button) {
            if (mButtonNegativeListener != null) {  
                mButtonNegativeListener.onClick(this, view.getId());
            }
        }
        // Runs after either button and after its listener, so a listener may still read dialog
        // state before it closes; with this flag false the caller must dismiss.
        if (isDialogCancelable) {
            dismiss();
        }

    }

    /**
     * Passing false keeps the dialog open after a button click, for example while its input is
     * checked.
     */
    public void setDialogCancelable(boolean isDialogCancelable) {
        this.isDialogCancelable = isDialogCancelable;
    }
    
    /**
     * Only enables or disables the positive button; its visibility and listener stay as they are.
     */
    public void setPositiveButtonStatus(boolean status){
        mPositive.setEnabled(status);
    }
    
    
}
