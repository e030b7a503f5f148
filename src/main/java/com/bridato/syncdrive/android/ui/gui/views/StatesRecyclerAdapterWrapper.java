/*
 * Shows a single state row in place of a wrapped RecyclerView adapter's rows while loading, failed
 * or empty, and otherwise forwards every call to that adapter. getState works out the mode on each
 * call from the loading and error flags and the wrapped item count. This keeps getItemCount,
 * getItemViewType and onCreateViewHolder consistent without storing a mode. Every change in the
 * wrapped adapter and every setter call triggers a full refresh.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and shows one full-size state view in place of the rows: a loading view, an
 * empty view when the wrapped adapter has no rows, or an error view. A state without a layout
 * (id 0) falls back to the rows. getState is 0 while the rows are shown.
 */
public class StatesRecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    /**
     * Must differ from every view type the wrapped adapter returns. A clash would send a real row
     * into the state branch.
     */
    private static final int VIEW_TYPE_STATE = Integer.MIN_VALUE + 7;

    private final RecyclerView.Adapter wrapped;
    private final int loadingLayout;
    private final int emptyLayout;
    private final int errorLayout;
    private boolean loading;
    private boolean error;

    public StatesRecyclerAdapterWrapper(RecyclerView.Adapter adapter, int loadingLayout, int emptyLayout, int errorLayout) {
        this.wrapped = adapter;
        this.loadingLayout = loadingLayout;
        this.emptyLayout = emptyLayout;
        this.errorLayout = errorLayout;
        // Each kind of change, including ranged ones, becomes a full refresh. Positions do not
        // match while the state row is shown, and an insert into an empty list can end the empty
        // state.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Checked in this order, so loading takes priority over an error, and an error over an empty
     * list. For example, loading with the error flag set still shows the loading view.
     */
    public int getState() {
        if (loading && loadingLayout != 0) {
            return STATE_LOADING;
        }
        if (error && errorLayout != 0) {
            return STATE_ERROR;
        }
        if (wrapped.getItemCount() == 0 && emptyLayout != 0) {
            return STATE_EMPTY;
        }
        return STATE_NORMAL;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void setError(boolean error) {
        this.error = error;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // While a state shows there is exactly one row; otherwise positions map one to one onto
        // the wrapped adapter.
        return getState() == STATE_NORMAL ? wrapped.getItemCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return getState() == STATE_NORMAL ? wrapped.getItemViewType(position) : VIEW_TYPE_STATE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_STATE) {
            return wrapped.onCreateViewHolder(parent, viewType);
        }
        int state = getState();
        // Reads the state again to pick the layout. Empty is the fallback, since the state view
        // type is only returned when getState is not normal.
        int layout = state == STATE_LOADING ? loadingLayout : state == STATE_ERROR ? errorLayout : emptyLayout;
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass holds the state view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the holder's own view type rather than getState, so each holder is bound by the
        // same side that created it.
        if (holder.getItemViewType() == VIEW_TYPE_STATE) {
            onBindStateView(holder, position);
        } else {
            wrapped.onBindViewHolder(holder, position);
        }
    }

    /** Fills the state view; subclasses wire its buttons. */
    protected void onBindStateView(RecyclerView.ViewHolder holder, int position) {
    }
}
