/*
 * Builds a custom-styled alert whose parts are stored by setters and only applied to the layout in
 * onCreate, so setters take effect only when called before the dialog is first created. onCreate
 * shows each part only if it was set, and hides the title when neither form was given. It adds
 * each button only when its label is non-empty. Every button routes to one onClick, which calls
 * the matching DialogInterface listener with the standard BUTTON_* constant and then dismisses. An
 * injected helper decides whether outside touches cancel the dialog.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.factory;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.dagger.tools.InjectedAlertDialog;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

import javax.inject.Inject;

public class CustomAlertDialog extends InjectedAlertDialog implements View.OnClickListener {

    @Inject
    BaseActivityUtils mBaseActivityUtils;

    @Inject 
    SpanTokensHelper mSpanTokensHelper;

    @Inject 
    protected ActivityLauncher mActivityLauncher;

    /**
     * -1 marks an unset icon resource, and onCreate tests against it rather than against 0.
     */
    private int iconResId = -1;
    private Drawable iconDrawable = null;
    private int titleResId = -1;
    private CharSequence titleText = null;
    private final int defaultValue = -1;
    private CharSequence messageText = null;
    private CharSequence subMessageText = null;
    private final CharSequence hintText = null;
    private CharSequence contentText = null;
    private CharSequence checkBoxText = null;
    private boolean checkBoxChecked = false;
    private TextView contentView = null;
    private CharSequence positiveText = null;
    private CharSequence negativeText = null;
    private CharSequence neutralText = null;
    private DialogInterface.OnClickListener positiveListener = null;
    private DialogInterface.OnClickListener negativeListener = null;
    private DialogInterface.OnClickListener neutralListener = null;
    private CompoundButton.OnCheckedChangeListener checkBoxListener = null;
    private DialogButtons dialogButtons;
    final Context context;

    public CustomAlertDialog(Context context) {
        // Always applies the custom_dialog style; no constructor accepts another theme.
        super(context, R.style.custom_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_alert_dialog);
        DialogTitle titleView = (DialogTitle) findViewById(R.id.dialog_title);

        // Both title forms may be set. The text is applied after the resource, so it is the last
        // value handed to the title view.
        if (titleResId != -1) {
            titleView.setTitleResource(titleResId);
        }

        if (titleText != null) {
            titleView.setTitleText(titleText);
        }

        // With neither title form set, the whole title view is removed from the layout rather than
        // left empty.
        if (titleText == null && titleResId == -1) {
            titleView.setVisibility(View.GONE);
        }

        TextView messageView = (TextView) findViewById(R.id.dialog_message);
        if (messageText != null) {
            messageView.setText(messageText);
        }

        contentView = (TextView) findViewById(R.id.dialog_content);
        if (contentText != null && contentView != null) {
            SpanTokensHelper.enableLinkClicks(contentView);
            boolean hasToken = !TextUtils.isEmpty(SpanTokensHelper.extractTokenText(contentText, "##"));
            // The text between the "##" tokens becomes a link to the terms of service.
            CharSequence text = hasToken ? SpanTokensHelper.spanTokens(contentText, "##", new ForegroundColorSpan(
                    this.context.getResources().getColor(R.color.link_text)), new UnderlineSpan(), new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    mActivityLauncher.launchTermsOfService(context.getApplicationContext());
                }
            }) : contentText;
            contentView.setText(text);
            contentView.setVisibility(View.VISIBLE);
        }
        TextView subMessageView = (TextView) findViewById(R.id.dialog_sub_message);
        if (subMessageText != null) {
            subMessageView.setText(subMessageText);
            subMessageView.setVisibility(View.VISIBLE);
        }
        TextView hintView = (TextView) findViewById(R.id.dialog_hint);
        if (hintText != null) {
            hintView.setText(hintText);
            hintView.setVisibility(View.VISIBLE);
        }
        // The check box stays hidden unless setCheckBoxText gave it a label. Its initial state is
        // checkBoxChecked, which that setter resets to false.
        CheckBox checkBoxView = (CheckBox) findViewById(R.id.dialog_checkbox);
        if (checkBoxText != null) {
            checkBoxView.setText(checkBoxText);
            checkBoxView.setChecked(checkBoxChecked);
            checkBoxView.setVisibility(View.VISIBLE);
            if (checkBoxListener != null) {
                checkBoxView.setOnCheckedChangeListener(checkBoxListener);
            }
        }

        dialogButtons = (DialogButtons) findViewById(R.id.dialog_buttons);
        // TextUtils.isEmpty treats null and "" alike, so a button given an empty label through
        // setButton is never added, even if it has a listener.
        if (!TextUtils.isEmpty(positiveText)) {
            dialogButtons.setPositiveButton(positiveText, this);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            dialogButtons.setNegativeButton(negativeText, this);
        }
        if (!TextUtils.isEmpty(neutralText)) {
            dialogButtons.setNeutralButton(neutralText, this);
        }

        // Outside taps are made non-cancelling only when the helper says so; otherwise the dialog
        // keeps the platform default.
        if (mBaseActivityUtils.shouldDisableOutsideTouch()) {
            setCanceledOnTouchOutside(false);
        }
        if (iconResId != -1 || iconDrawable != null) {
            TextView title = (TextView) titleView.findViewById(R.id.dialog_title_text);
            // A resource id wins over a drawable when both are set. For example, setIcon(someId)
            // followed by setIcon(drawable) still shows the resource.
            Drawable icon = iconResId != -1 ? getContext().getResources().getDrawable(iconResId) : iconDrawable;
            title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
                    null);
            // The padding value is in pixels, as TextView.setCompoundDrawablePadding expects.
            title.setCompoundDrawablePadding(5);
        }
    }

    @Deprecated
    public void setIcon(int resId) {
        this.iconResId = resId;
    }

    @Deprecated
    public void setIcon(Drawable icon) {
        this.iconDrawable = icon;
    }

    /**
     * Overrides the platform setter so that it only records the id; the title view is filled in
     * onCreate.
     */
    @Override
    public void setTitle(int titleId) {
        this.titleResId = titleId;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleText = title;
    }

    public void setMessage(CharSequence message){
        this.messageText = message;
    }

    public final void setSubMessage(CharSequence message){
        this.subMessageText = message;
    }

    /**
     * Only stores the label and listener, so calls after onCreate do not change the buttons
     * already shown. Unknown button codes are ignored.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        switch (whichButton) {

            case BUTTON_POSITIVE:
                positiveText = text;
                positiveListener = listener;
                break;

            case BUTTON_NEGATIVE:
                negativeText = text;
                negativeListener = listener;
                break;

            case BUTTON_NEUTRAL:
                neutralText = text;
                neutralListener = listener;
                break;

            default:
                break;
        }
    }

    /**
     * Listeners receive BUTTON_POSITIVE and the like as the "which" argument. The dialog is
     * dismissed after every click, once the listener has run.
     */
    public void onClick(View v) {
        // A click from a view with any other id runs no listener but still dismisses the dialog.
        if (v.getId() == R.id.dialog_button_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(this, BUTTON_POSITIVE);
            }
        } else if (v.getId() == R.id.dialog_button_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(this, BUTTON_NEGATIVE);
            }
        } else if (v.getId() == R.id.dialog_button_neutral) {
            // The neutral listener also needs a label, while the positive and negative listeners
            // run whenever they are set.
            if (neutralText != null && neutralListener != null) {
                neutralListener.onClick(this, BUTTON_NEUTRAL);
            }
        }
        // Dismissal comes after the listener, so the listener runs before dismiss is called.
        this.dismiss();
    }

    public final void setCheckBoxText(CharSequence text) {
        // A null label is ignored and keeps any earlier one. A non-null label also unchecks the
        // box.
        if (text != null) {
            checkBoxText = text;
            checkBoxChecked = false;
        }
    }

    public final void setCheckBoxListener(CompoundButton.OnCheckedChangeListener listener) {
        // Null is ignored, so a listener once set cannot be removed through this setter.
        if (listener != null) {
            checkBoxListener = listener;
        }
    }
}
