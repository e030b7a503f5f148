/*
 * Holds one lab row's views and turns a tap on the row into a new selection in the shared adapter.
 */
package com.bridato.syncdrive.android.ui.debug;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

class DebugLabConfigActivity$LabViewHolder extends RecyclerView.ViewHolder
  implements View.OnClickListener
{
  final DebugLabConfigActivity activity;
  protected final View rowView;
  protected final TextView titleView;
  protected final TextView subtitleView;
  protected final TextView urlsView;
  protected final DebugLabConfigActivity$LabsRecyclerAdapter adapter;

  public DebugLabConfigActivity$LabViewHolder(DebugLabConfigActivity activity, DebugLabConfigActivity$LabsRecyclerAdapter adapter, View itemView)
  {
    super(itemView);
    this.activity = activity;
    this.adapter = adapter;
    // rowView must exist in the layout, since the adapter sets its background without a null
    // check; the three text views are null-checked.
    rowView = itemView.findViewById(R.id.lab_item_row);
    titleView = ((TextView)itemView.findViewById(R.id.lab_name));
    subtitleView = ((TextView)itemView.findViewById(R.id.lab_description));
    urlsView = ((TextView)itemView.findViewById(R.id.lab_urls));
    itemView.setOnClickListener(this);
  }

  public void onClick(View view)
  {
    view.setSelected(true);
    // Rebinding every row makes the old row lose the selected background and the new one gain it.
    // A position of -1 (NO_POSITION) matches no row.
    adapter.selectedPosition = getAdapterPosition();
    adapter.notifyDataSetChanged();
  }
}
