/*
 * Lists pending cloud operations, one row each. Each row first gets a wait placeholder, and file
 * operations replace it with the last part of their path.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;

import java.util.List;

public class PendingOperationAdapter extends RecyclerView.Adapter {
  /**
   * May be null, which getItemCount reports as an empty list.
   */
  List<IPDOperation> operations;
  PendingOperationAdapter.OnItemClickListener itemClickListener;

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder genericHolder, final int position) {
    final PendingOperationAdapter$ViewHolder holder = (PendingOperationAdapter$ViewHolder) genericHolder;
    Log.d("PendingAdapter", "Element " + position + " set.");
    final IPDOperation operation = operations.get(position);
    holder.getNameText().setText("please wait....");
    // Non-file operations keep the placeholder text.
    if (operation.getPDKey().getType() == EPDItemType.FILE) {
      String name = ((IPDFileKey) operation.getPDKey()).getPath();
      // Cut at the last slash, which is kept: "dir/a.txt" shows "/a.txt". A path whose only slash
      // is at index 0, or an empty or null name, is shown unchanged.
      if(!TextUtils.isEmpty(name) && name.lastIndexOf("/") > 0) {
        name = name.substring(name.lastIndexOf("/"));
      }
      holder.getNameText().setText(name);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // Inflated without attaching; the RecyclerView attaches the row itself.
    final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cZ, parent,
        false);
    return new PendingOperationAdapter$ViewHolder(this, itemView);
  }

  @Override
  public int getItemCount() {
    return operations == null ? 0 : operations.size();
  }

  /**
   * Hears taps on pending operations.
   */
  public interface OnItemClickListener {

    void onPendingOperationClick(IPDOperation operation);
  }
}
