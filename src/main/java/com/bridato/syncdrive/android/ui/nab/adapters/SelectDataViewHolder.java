/*
 * Plain holder for a row's count, title, size, time and selection views.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

public class SelectDataViewHolder {
    public TextView mCount;
    public TextView mTitle;
    public TextView mSize;
    public CheckBox mSelected;
    public TextView mTime;
}
