/*
 * Builds one wizard page by inflating a layout into this LinearLayout and filling in the title,
 * the description and the image. The owning WizardActivity supplies the span helper, the logger
 * and the package name used for the image lookup. The views are found by id, and each one that is
 * missing is simply left out.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Context;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.util.Log;

public class WizardActivity$WizardView extends LinearLayout {

    final WizardActivity activity;

    /**
     * Only used by the public constructor, which adds the content after the activity reference is
     * stored.
     */
    private WizardActivity$WizardView(final WizardActivity wizardActivity, Context context) {
        super(context);
        this.activity = wizardActivity;
    }

    /**
     * Builds one wizard page: a colored title, a description styled between
     * "##" tokens and the numbered wizard image.
     */
    public WizardActivity$WizardView(final WizardActivity wizardActivity, Context context, CharSequence title,
                                     int titleColor, CharSequence description, int titleResourceId) {
        this(wizardActivity, context);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.du, this, true);

        TextView labelView = (TextView) findViewById(R.id.ov);
        TextView descriptionView = (TextView) findViewById(R.id.ou);
        ImageView imageView = (ImageView) findViewById(R.id.os);

        if (labelView != null) {
            labelView.setText(title);
            labelView.setTextColor(titleColor);
        }

        if (descriptionView != null) {
            // Text between "##" markers is styled with R.style.d through the activity's injected
            // helper. The helper is null until the activity has been injected.
            descriptionView.setText(wizardActivity.mSpanTokensHelper.setSpanBetweenTokens(description, "##", new TextAppearanceSpan(
                    getContext(), R.style.d)));
        }
        int resourceId = -1;
        if (imageView != null) {

            // For example, titleResourceId 2 gives "wizard_image_2". getIdentifier returns 0 when
            // no drawable has that name, and the image is then left empty.
            String resName = String.format("wizard_image_%d", titleResourceId);

            resourceId = getResources().getIdentifier(resName, "drawable", activity.getPackageName());

            if (resourceId != 0) {
                try {
                    imageView.setImageResource(resourceId);
                } catch (final OutOfMemoryError e) {
                    Log log = wizardActivity.mLog;
                    log.e("WizardView", "Out of memory loading wizard image " + resName, e);
                }
            }

        }

    }
}
