package com.bridato.syncdrive.android.ui.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one icon row.
 */
class IconControlAdapter$ViewHolder {
    ImageView iconImage;
    TextView titleText;
    TextView descriptionText;
    TextView footerText;
}
