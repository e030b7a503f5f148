package com.minonia.android.ui.widgets;

public class DialogButtons extends android.widget.LinearLayout {
    protected Object buttonClickListener;

    protected android.view.View.OnClickListener buttonsClickListener;

    protected boolean buttonsEnabled;

    protected Object cancelListener;

    protected Object clickListener;

    protected Object negativeButton;

    protected Object negativeButtonListener;

    protected Object onButtonClickListener;

    protected android.view.View.OnClickListener onNegativeClickListener;

    protected android.view.View.OnClickListener onPositiveClickListener;

    protected Object positiveButton;

    protected Object positiveButtonListener;

    public void setButtonClickListener(Object arg0) {
        this.buttonClickListener = arg0;
    }

    public void setButtonsClickListener(android.view.View.OnClickListener arg0) {
        this.buttonsClickListener = arg0;
    }

    public void setButtonsEnabled(boolean arg0) {
        this.buttonsEnabled = arg0;
    }

    public void setCancelListener(Object arg0) {
        this.cancelListener = arg0;
    }

    public void setClickListener(Object arg0) {
        this.clickListener = arg0;
    }

    public void setFirstButton(String arg0, Object arg1) {
    }

    public void setNegativeButton(CharSequence arg0, Object arg1) {
    }

    public void setNegativeButton(Object arg0) {
        this.negativeButton = arg0;
    }

    public void setNegativeButton(String arg0, Object arg1) {
    }

    public void setNegativeButtonListener(Object arg0) {
        this.negativeButtonListener = arg0;
    }

    public void setNeutralButton(CharSequence arg0, Object arg1) {
    }

    public void setOnButtonClickListener(Object arg0) {
        this.onButtonClickListener = arg0;
    }

    public void setOnNegativeClickListener(android.view.View.OnClickListener arg0) {
        this.onNegativeClickListener = arg0;
    }

    public void setOnPositiveClickListener(android.view.View.OnClickListener arg0) {
        this.onPositiveClickListener = arg0;
    }

    public void setPositiveButton(CharSequence arg0, Object arg1) {
    }

    public void setPositiveButton(Object arg0) {
        this.positiveButton = arg0;
    }

    public void setPositiveButton(String arg0, Object arg1) {
    }

    public void setPositiveButtonListener(Object arg0) {
        this.positiveButtonListener = arg0;
    }

    public void setSecondButton(String arg0, Object arg1) {
    }

    public DialogButtons(android.content.Context context) {
        super(context);
    }

    public DialogButtons(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
