/*
 * Supplies the lab list to the RecyclerView: it inflates a row per item, fills the row's three
 * text views, and gives the row at selectedPosition the selected background.
 */
package com.bridato.syncdrive.android.ui.debug;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.R;

import java.util.List;

class DebugLabConfigActivity$LabsRecyclerAdapter extends RecyclerView.Adapter
{
  final DebugLabConfigActivity activity;
  /**
   * Package-private so that LabViewHolder writes it on a tap and the activity reads it on apply;
   * the constructor overrides the 0 default.
   */
  int selectedPosition = 0;
  private List<DebugLabConfigActivity$LabItem> labItems;

  public DebugLabConfigActivity$LabsRecyclerAdapter(DebugLabConfigActivity activity, List<DebugLabConfigActivity$LabItem> labItems, int selectedPosition)
  {
    this.activity = activity;
    this.labItems = labItems;
    this.selectedPosition = selectedPosition;
  }

  public int getItemCount()
  {
    // A null list shows zero rows instead of throwing.
    if (labItems != null)
      return labItems.size();
    return 0;
  }

  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    DebugLabConfigActivity$LabViewHolder labViewHolder = (DebugLabConfigActivity$LabViewHolder)holder;
    DebugLabConfigActivity$LabItem labItem = labItems.get(position);
    if (labViewHolder.titleView != null)
      labViewHolder.titleView.setText(labItem.name);
    if (labViewHolder.subtitleView != null)
      labViewHolder.subtitleView.setText(labItem.description);
    // Puts the three URLs on separate labelled lines; a null URL prints as the text null.
    if (labViewHolder.urlsView != null)
      labViewHolder.urlsView.setText(String.format("snc_url: %s\nbase_url: %s\ncountly_url: %s", new Object[] { labItem.sncUrl, labItem.baseUrl, labItem.countlyUrl }));
    // Both branches set a background because rows are recycled; without the else, a reused row
    // could keep a stale selected look.
    if (position == selectedPosition)
      labViewHolder.rowView.setBackgroundResource(R.drawable.lab_item_selected_background);
    else
      labViewHolder.rowView.setBackgroundResource(R.drawable.lab_item_background);
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // attachToRoot is false because the RecyclerView adds the row itself; parent supplies only the
    // layout parameters.
    View view = inflater.inflate(R.layout.debug_lab_config_item, parent, false);
    return new DebugLabConfigActivity$LabViewHolder(activity, this, view);
  }
}
