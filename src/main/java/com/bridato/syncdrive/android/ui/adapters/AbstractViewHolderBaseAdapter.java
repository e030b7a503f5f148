package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.View;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.util.Log;

/**
 * Base of the adapters whose rows keep their state in a ViewHolder: after a row is filled, its
 * selection shows on the row's selection overlay and check mark.
 */
public abstract class AbstractViewHolderBaseAdapter extends AbstractBaseAdapter {

    public AbstractViewHolderBaseAdapter(Context context, Log log, ApiConfigManager apiConfigManager) {
        super(context, log, apiConfigManager);
    }

    /** Shows the holder's selected state on its overlay and check mark. */
    protected void bindViewHolder(ViewHolder holder) {
        int visibility = holder.isSelected() ? View.VISIBLE : View.GONE;
        if (holder.getSelectionOverlay() != null) {
            holder.getSelectionOverlay().setVisibility(visibility);
        }
        if (holder.getCheckView() != null) {
            holder.getCheckView().setVisibility(visibility);
        }
    }
}
