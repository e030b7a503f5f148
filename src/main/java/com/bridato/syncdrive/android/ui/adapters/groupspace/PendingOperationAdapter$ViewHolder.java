/*
 * Holds the name and icon views of one pending-operation row and a reference to its adapter; its
 * row click listener does nothing.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

public class PendingOperationAdapter$ViewHolder extends RecyclerView.ViewHolder {
  private final TextView nameText;
  private final ImageView iconView;
  final PendingOperationAdapter adapter;

  public PendingOperationAdapter$ViewHolder(final PendingOperationAdapter adapter, final View itemView) {
    super(itemView);
    this.adapter = adapter;

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
      }
    });
    this.nameText = (TextView) itemView.findViewById(R.id.mp);
    this.iconView = (ImageView) itemView.findViewById(R.id.fS);
  }

  /**
   * PendingOperationAdapter writes the operation name through this view.
   */
  public final TextView getNameText() {
    return nameText;
  }
}
