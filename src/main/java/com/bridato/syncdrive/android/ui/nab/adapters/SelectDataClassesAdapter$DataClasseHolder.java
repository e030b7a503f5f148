package com.bridato.syncdrive.android.ui.nab.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * PojoClass bound along with Resource file to populate the items in the list
 * view. Tokens in Resource file is mapped with appropriate implementation type
 * in this Pojo Class.
 */
public class SelectDataClassesAdapter$DataClasseHolder {
    public CheckBox cbxSelected;
    public TextView txtTitle;
    /**
     * Hidden unless the adapter is in manage cloud mode.
     */
    TextView txtSize;
    public CompoundButton compoundButton;
    public ImageView googleImag;
    /**
     * May be null when the row layout lacks that view.
     */
    View contactSyncExplanation;
}
