/*
 * Base holder for home-list rows that looks up one TextView by id once; each typed holder the home
 * adapter builds is a subtype of it.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

public class GenericViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public GenericViewHolder(View itemView) {
        super(itemView);

        textView = (TextView) itemView.findViewById(R.id.ky);
    }
}
