/*
 * Wraps one inflated share row for a RecyclerView. The constructor looks up each child view by id
 * into a ShareViewHolder and asks the adapter to adjust the root's layout params. For the
 * share-by-me source, it also hides the menu and overlay, lets the badge act as the selection
 * overlay and drops the action view. Callers reach the views through getShareHolder and attach
 * taps through setClickListener.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ShareViewHolder;
import com.bridato.syncdrive.android.ui.R;

public class ShareViewRecycleViewHolder extends RecyclerView.ViewHolder {
	
	/**
	 * Created once per row view and kept for every item later bound to that view.
	 */
	final private ShareViewHolder shareHolder;
	
	public ShareViewRecycleViewHolder(final CursorDescriptionItemAdapter adapter, final View itemView, 
			final String sourceTag) {
		super(itemView);
		shareHolder = new ShareViewHolder();
        shareHolder.setActionView(itemView.findViewById(R.id.share_action));
        shareHolder.setThumbnail((ImageView) itemView.findViewById(R.id.share_thumbnail));
        shareHolder.setSelectionOverlay(itemView.findViewById(R.id.share_selection_overlay));
        shareHolder.setCheckView((ImageView) itemView.findViewById(R.id.share_check));
        shareHolder.setNameText((TextView) itemView.findViewById(R.id.share_name));
        shareHolder.setDateText((TextView) itemView.findViewById(R.id.share_date));
        shareHolder.setRootLayout(itemView.findViewById(R.id.share_root));
        shareHolder.setOverlayView(itemView.findViewById(R.id.share_overlay));
        shareHolder.setMenuView(itemView.findViewById(R.id.share_menu));
        shareHolder.setIconView((ImageView) itemView.findViewById(R.id.share_icon));
        shareHolder.setCountIcon((ImageView) itemView.findViewById(R.id.count_icon));
        shareHolder.setBadgeView(itemView.findViewById(R.id.share_badge));
        shareHolder.setStatusText((TextView) itemView.findViewById(R.id.share_status));
        shareHolder.setExtraText((TextView) itemView.findViewById(R.id.share_extra));

        // The layout must contain the share_root view, since its params are read without a null
        // check. The adapter decides what the adjusted params are.
        shareHolder.getRootLayout().setLayoutParams(adapter.adaptLayoutParams(shareHolder.getRootLayout().getLayoutParams()));

        // Any other tag, including null, leaves every looked-up view in place.
        if ("SHARE_BY_ME".equals(sourceTag)) {
            if (shareHolder.getMenuView() != null) {
                shareHolder.getMenuView().setVisibility(View.GONE);
            }

            // For share-by-me rows the badge takes the selection-overlay role. Clearing the action
            // view below makes setClickListener do nothing for these rows.
            shareHolder.setSelectionOverlay(shareHolder.getBadgeView());
            if (shareHolder.getOverlayView() != null) {
                shareHolder.getOverlayView().setVisibility(View.GONE);
            }
            shareHolder.setActionView(null);
        }
	}

	public final ShareViewHolder getShareHolder() {
		return shareHolder;
	}
	
	/**
	 * Does nothing when the row has no action view, as in share-by-me rows or layouts without
	 * share_action.
	 */
	public final void setClickListener(final View.OnClickListener listener) {
        if (shareHolder.getActionView() != null) {
            shareHolder.getActionView().setOnClickListener(listener);
        }
	}
}
