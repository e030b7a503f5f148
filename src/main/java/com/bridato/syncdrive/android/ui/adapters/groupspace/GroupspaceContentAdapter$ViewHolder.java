/*
 * Holds the views of one row in the groupspace content list, and turns taps and long presses into
 * either opening an item or changing the multi-selection. The holder reads the adapter's
 * package-visible multiSelector, itemClickListener and selectionEnabled fields directly, so every
 * holder of one adapter shares the same selection state. A long press first asks the listener, and
 * marks the row selected only when the listener returns true. After that, taps go through
 * tapSelection for as long as the selector stays selectable. The getters give the adapter's
 * bindItem the views looked up once in the constructor.
 */
package com.bridato.syncdrive.android.ui.adapters.groupspace;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;
import com.bridato.syncdrive.android.ui.R;

public class GroupspaceContentAdapter$ViewHolder extends SwappingHolder implements View.OnClickListener, View.OnLongClickListener {

    private final TextView primaryText;

    private final ImageView thumbnail;

    private final ImageView selectionIndicator;

    private final TextView secondaryText;

    private final CheckBox checkBox;

    private final View selectionContainer;

    private final View thumbnailContainer;

    private final ImageView playIcon;

    private final TextView detailText;

    /**
     * Back-reference set by onCreateViewHolder. It is the only way the holder reaches the shared
     * selector, the listener and the selection flag.
     */
    final GroupspaceContentAdapter adapter;

    public GroupspaceContentAdapter$ViewHolder(GroupspaceContentAdapter adapter, View itemView,
                                               MultiSelector multiSelector) {
        super(itemView, multiSelector);
        this.adapter = adapter;
        // Each view is looked up once per holder rather than on every bind. A cast throws
        // ClassCastException if a layout puts a different widget type under one of these ids.
        primaryText = (TextView) itemView.findViewById(R.id.mp);
        secondaryText = (TextView) itemView.findViewById(R.id.mq);
        thumbnail = (ImageView) itemView.findViewById(R.id.fS);
        selectionIndicator = (ImageView) itemView.findViewById(R.id.kF);
        checkBox = (CheckBox) itemView.findViewById(R.id.ch);
        selectionContainer = itemView.findViewById(R.id.gX);
        thumbnailContainer = itemView.findViewById(R.id.fe);
        playIcon = (ImageView) itemView.findViewById(R.id.gm);
        detailText = (TextView) itemView.findViewById(R.id.lF);

        // Registering the holder for both events routes every tap and long press on the whole row
        // through the two methods below.
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        setSelectionModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
    }

    public void onClick(View v) {
        // While multiSelector.isSelectable() is true, a tap updates the selection and checkbox and reports
        // onSelectionChanged instead of opening the item.
        if (adapter.multiSelector.isSelectable()) {
            adapter.multiSelector.tapSelection(this);
            // The position is read after tapSelection, so the checkbox shows the toggled state
            // rather than the previous one.
            int position = super.getAdapterPosition();
            checkBox.setChecked(adapter.multiSelector.isSelected(position, getItemId()));
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onSelectionChanged();
            }
        } else if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(adapter.getItems().getItem(getAdapterPosition()));
        }
    }

    @Override
    public boolean onLongClick(View view) {
        adapter.getItems().getItem(getAdapterPosition());
        // A missing listener counts as not handled, so without a listener a long press never
        // starts a selection.
        boolean wasHandled = adapter.itemClickListener != null
                && adapter.itemClickListener.onItemLongClick();
        if (wasHandled) {
            int position = super.getAdapterPosition();
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is pending.
            // The posted performLongClick re-enters this method, so the listener's onItemLongClick
            // is asked again on the retry.
            if (position >= 0) {
                // Example: a long press on position 3 with the listener returning true marks
                // position 3 selected. refreshAllHolders then reruns setSelectable on the bound
                // holders, so their checkboxes appear.
                adapter.multiSelector.setSelected(position, 0L, true);
                adapter.multiSelector.refreshAllHolders();
                if (adapter.itemClickListener != null) {
                    adapter.itemClickListener.onSelectionChanged();
                }
            } else {
                // Holder has no position yet; retry once the view is laid out.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.performLongClick();
                    }
                });
            }
        }
        // Returning false leaves the press unconsumed, so Android still delivers onClick when the
        // finger lifts.
        return wasHandled;
    }

    @Override
    public final void setSelectable(boolean validActionMode) {
        // The superclass state is applied first. With selection enabled, the checkbox shows the
        // row's state only while multiSelector.isSelectable() holds. Otherwise the checkbox stays hidden and
        // the indicator image reflects the state through updateCheckState.
        super.setSelectable(validActionMode);
        if (adapter.selectionEnabled) {
            if (adapter.multiSelector.isSelectable()) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(adapter.multiSelector.isSelected(super.getAdapterPosition(), getItemId()));
            } else {
                checkBox.setVisibility(View.GONE);
            }
        } else {
            checkBox.setVisibility(View.GONE);
            GroupspaceContentAdapter.updateCheckState(this, adapter.multiSelector.isSelected(super.getAdapterPosition(), getItemId()));
        }
    }

    /**
     * Plain accessors used by bindItem and updateCheckState to fill and toggle the row's views.
     */
    public final TextView getPrimaryText() {
        return primaryText;
    }

    public final ImageView getThumbnail() {
        return thumbnail;
    }

    public final ImageView getSelectionIndicator() {
        return selectionIndicator;
    }

    public final TextView getSecondaryText() {
        return secondaryText;
    }

    public final View getSelectionContainer() {
        return selectionContainer;
    }

    public final View getThumbnailContainer() {
        return thumbnailContainer;
    }

    public final ImageView getPlayIcon() {
        return playIcon;
    }

    public final TextView getDetailText() {
        return detailText;
    }
}
