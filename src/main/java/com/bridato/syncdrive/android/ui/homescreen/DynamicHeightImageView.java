/*
 * An ImageView subclass that adds nothing yet: both constructors, from code or from inflated
 * attributes, pass straight to ImageView.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView {

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context) {
        super(context);
    }

}
