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
   * Index of the highlighted row. LabViewHolder writes it on click, which is why it is
   * package-private.
   */
  int selectedPosition = 0;
  private List<DebugLabConfigActivity$LabItem> labItems;

  public DebugLabConfigActivity$LabsRecyclerAdapter(DebugLabConfigActivity paramActivity, List<DebugLabConfigActivity$LabItem> paramList, int paramInt)
  {
    activity = paramActivity;
    labItems = paramList;
    selectedPosition = paramInt;
  }

  public int getItemCount()
  {
    // A null list counts as empty, so onBindViewHolder is never reached while labItems is null.
    if (labItems != null)
      return labItems.size();
    return 0;
  }

  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    DebugLabConfigActivity$LabViewHolder localLabViewHolder = (DebugLabConfigActivity$LabViewHolder)paramViewHolder;
    DebugLabConfigActivity$LabItem localLabItem = (DebugLabConfigActivity$LabItem)labItems.get(paramInt);
    if (localLabViewHolder.titleView != null)
      localLabViewHolder.titleView.setText(localLabItem.name);
    if (localLabViewHolder.subtitleView != null)
      localLabViewHolder.subtitleView.setText(localLabItem.description);
    if (localLabViewHolder.urlsView != null)
      localLabViewHolder.urlsView.setText(String.format("snc_url: %s\nbase_url: %s\ncountly_url: %s", new Object[] { localLabItem.sncUrl, localLabItem.baseUrl, localLabItem.countlyUrl }));
    // Both branches set a background, so a recycled row never keeps a stale highlight.
    if (paramInt == selectedPosition)
      localLabViewHolder.rowView.setBackgroundResource(R.drawable.lab_item_selected_background);
    else
      localLabViewHolder.rowView.setBackgroundResource(R.drawable.lab_item_background);
  }

  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(paramViewGroup.getContext());
    int i = R.layout.debug_lab_config_item;
    // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
    // lets the row's layout params apply. The view type is ignored because there is only one row
    // type.
    View localView = localLayoutInflater.inflate(i, paramViewGroup, false);
    return new DebugLabConfigActivity$LabViewHolder(activity, this, localView);
  }
}
