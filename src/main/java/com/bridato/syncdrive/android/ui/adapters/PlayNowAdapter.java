/*
 * Adapter for the play-now queue. Its rows come from a paging mechanism built over a query for
 * play-now items, and a shared visitor draws each row before the row is marked with its number,
 * selection, permission, favourite and offline state. The current item's row hides its number and
 * shows an icon with the "elapsed / total" text set through the setCurrentItem methods. A content
 * observer reposts updateRunnable on a main-thread handler when the queue changes, and paging
 * callbacks refresh through the activity's UI thread. playItemAt keeps one PlayNowTask at a time,
 * and release stops observing and frees the paging mechanism.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.adapters.paging.PagingAdapter;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.ListGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTask;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.gui.description.dto.PermissionController;
import com.bridato.syncdrive.android.model.gui.description.dto.PlayNowDescriptionItem;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.PermissionHelper;
import com.bridato.syncdrive.android.ui.gui.activities.ProgressNotification;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessUpdater;
import com.minonia.containers.AbstractDescriptionItem;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;
import com.minonia.containers.RepositoryDescriptionItem;
import com.minonia.containers.SongDescriptionItem;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.util.Log;

import java.util.List;

public class PlayNowAdapter extends AbstractViewHolderBaseAdapter
        implements Constants, PagingAdapter, OfflineAccessUpdater {
    /**
     * Static, so it is shared by every instance and replaced whenever one is built. getView draws
     * it wherever the item at a position is null.
     */
    protected static PlayNowDescriptionItem emptyItem;
    private final ErrorListener errorListener;
    private final OfflineAccessManager offlineAccessManager;
    private final PagingActivity pagingActivity;
    private final Converter converter;

    protected DescriptionVisitor visitor;
    protected Context context;
    protected LayoutInflater inflater;
    protected ListQueryDto listQuery;
    private final DynamicListsPagingMechanism pagingMechanism;
    /**
     * Package-private, like updateRunnable, which lets PlayNowAdapter$1 cancel and repost the
     * update.
     */
    Handler handler;
    protected ContentObserver contentObserver;
    protected ProgressNotification progressNotification;
    /**
     * When true, getView makes the visitor draw every row as selectable; otherwise every row is
     * drawn non-selectable.
     */
    protected boolean forceSelected = false;

    /**
     * The last "elapsed / total" text, shown only on the current item's row.
     */
    protected String positionText = "";

    protected PlayNowDescriptionItem currentItem = null;
    protected int currentIndex = -1;
    /**
     * At most one task is kept; playItemAt cancels the previous one before starting another.
     */
    protected PlayNowTask playTask = null;

    private final PlayNowTaskFactory taskFactory;

    private boolean permissionsEnabled = false;
    private PermissionController permissionController = null;

    protected boolean playing = false;

    public PlayNowAdapter(PagingActivity pagingActivity, Log log, ApiConfigManager apiConfigManager, Converter converter, DynamicListsPagingMechanismFactory pagingMechanismFactory, PlayNowTaskFactory taskFactory, DescriptionVisitor visitor, ProgressNotification progressNotification, ErrorListener errorListener, OfflineAccessManager offlineAccessManager)
    {
        super(pagingActivity.getActivity(), log, apiConfigManager);

        this.pagingActivity = pagingActivity;
        this.context = this.pagingActivity.getActivity();
        this.converter = converter;
        this.taskFactory = taskFactory;
        this.progressNotification = progressNotification;
        this.inflater = LayoutInflater.from(this.context);
        // Bound to the main looper, so the observer's callbacks and the delayed update both run on
        // the UI thread.
        this.handler = new Handler(Looper.getMainLooper());

        SongDescriptionItem songItem = new SongDescriptionItem();
        songItem.setTitle(new DescriptionItem().getDisplayedTitle());
        emptyItem = new PlayNowDescriptionItem(songItem, 0);

        this.visitor = visitor;

        this.errorListener = errorListener;
        this.offlineAccessManager = offlineAccessManager;

        this.listQuery = new ListQueryDto();
        this.listQuery.setTypeOfItem("PLAY_NOW_ITEM");
        this.listQuery.setMode(2);

        // The adapter passes itself in together with the query that selects play-now items.
        this.pagingMechanism = pagingMechanismFactory.create(pagingActivity, this, this.listQuery, false, true);

        this.contentObserver = new PlayNowAdapter$1(this, this.handler);
        // true also reports changes to URIs below CONTENT_URI. The registration lasts until
        // release is called.
        this.context.getContentResolver().registerContentObserver(PlayNowHandler.CONTENT_URI, true, this.contentObserver);

        // R.bool.au turns on the permission check in getView; without it no controller is made and
        // the menu view stays hidden.
        this.permissionsEnabled = this.context.getResources().getBoolean(R.bool.au);
        if (this.permissionsEnabled)
            this.permissionController = new PermissionController(null, this.log, this.errorListener);
    }

    /**
     * Instance initializers run before the constructor body, so this runnable exists before the
     * observer that posts it is registered.
     */
    final Runnable updateRunnable = new PlayNowAdapter$2(this);

    public final void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    public final void release() {
        // The pending update is dropped first, so it cannot run after the observer is unregistered
        // and the paging mechanism is released.
        this.handler.removeCallbacks(this.updateRunnable);
        this.context.getContentResolver().unregisterContentObserver(this.contentObserver);
        this.pagingMechanism.release();
    }

    @Override
    public final int getItemPosition(AbstractDescriptionItem item) {
        // Always -1; getPagingPosition asks the paging mechanism for a position instead.
        return -1;
    }

    public final int getPagingPosition(DescriptionItem item) {
        if (this.pagingMechanism != null)
            return this.pagingMechanism.getPosition(item);
        return -1;
    }

    public final void setItemSelected(DescriptionItem item, boolean selected) {
        if (this.pagingMechanism != null)
            this.pagingMechanism.setSelected(item, selected);
    }

    public final boolean containsItem(DescriptionItem item) {
        if (this.pagingMechanism != null)
            return this.pagingMechanism.contains(item);
        return false;
    }

    public final void refresh() {
        if (this.pagingMechanism != null)
            this.pagingMechanism.refresh();
    }

    public final List<DescriptionItem> getSelectedItems() {
        if (this.pagingMechanism != null)
            return this.pagingMechanism.getSelectedItems();
        return null;
    }

    public final void reset() {
        this.pagingMechanism.reset();
    }

    public int getCount() {
        return this.pagingMechanism.getCount();
    }

    public Object getItem(int position) {
        return this.pagingMechanism.getItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        // A recycled view without a tag is not reused, because the holder is read from the tag.
        if ((convertView == null) || (convertView.getTag() == null)) {
            viewHolder = new ViewHolder();
            view = this.inflater.inflate(R.layout.bY, null);
            viewHolder.setBottomDivider(view.findViewById(R.id.hb));
            viewHolder.setSizeText((TextView) view.findViewById(R.id.mH));
            viewHolder.setNameText((TextView) view.findViewById(R.id.iy));
            viewHolder.setIconView((ImageView) view.findViewById(R.id.dw));
            viewHolder.setStatusText((TextView) view.findViewById(R.id.dE));
            viewHolder.setExtraText((TextView) view.findViewById(R.id.gU));
            viewHolder.mainImage = ((ImageView) view.findViewById(R.id.fR));
            viewHolder.setTopDivider((ImageView) view.findViewById(R.id.kF));
            viewHolder.setOverlay((ImageView) view.findViewById(R.id.hh));
            viewHolder.setActionView((ImageView) view.findViewById(R.id.eD));
            viewHolder.setCheckView((ImageView) view.findViewById(R.id.iA));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        PlayNowDescriptionItem item = (PlayNowDescriptionItem) getItem(position);
        if (item == null)
            item = emptyItem;
        // Stored under the R.id.dE key, which leaves the plain tag holding the ViewHolder.
        view.setTag(R.id.dE, item);
        // The visitor is shared by all rows, so its selectable flag is reset on every bind before
        // forceSelected may turn it back on.
        this.visitor.setSelectable(false);
        if (this.forceSelected)
            this.visitor.setSelectable(true);
        item.getSongDescriptionItem().acceptVisitor(this.visitor, viewHolder);
        this.offlineAccessManager.updateOfflineState(item, this);

        View childView;

        if (viewHolder.getNameText() != null) {
            // Rows are numbered from 1: position 0 shows "1" and position 4 shows "5".
            viewHolder.getNameText().setText(String.format("%s", new Object[]{Integer.valueOf(position + 1)}));
            viewHolder.getNameText().setVisibility(View.VISIBLE);
        }

        // The current row keeps its number's space (INVISIBLE) and shows the R.drawable.ci icon.
        // Other rows show the number and drop the icon. With no current item, only the bottom
        // divider is hidden.
        if (this.currentItem != null) {
            if (this.currentItem.equals(item)) {
                viewHolder.getExtraText().setText(this.positionText);
                if (viewHolder.getNameText() != null)
                    viewHolder.getNameText().setVisibility(View.INVISIBLE);
                if (viewHolder.getIconView() != null) {
                    viewHolder.getIconView().setBackgroundResource(R.drawable.ci);
                    viewHolder.getIconView().setVisibility(View.VISIBLE);
                }
            } else {
                if (viewHolder.getNameText() != null)
                    viewHolder.getNameText().setVisibility(View.VISIBLE);
                if (viewHolder.getIconView() != null)
                    viewHolder.getIconView().setVisibility(View.GONE);
            }
        } else {
            childView = viewHolder.getBottomDivider();
            if (childView != null)
                childView.setVisibility(View.GONE);
        }
        // The check view is touched only while the selection is non-empty; then it shows exactly
        // on the selected rows.
        if ((getSelectedItems() != null) && (getSelectedItems().size() > 0))
            if (getSelectedItems().contains(getItem(position)))
                viewHolder.getCheckView().setVisibility(View.VISIBLE);
            else
                viewHolder.getCheckView().setVisibility(View.GONE);

        // Shown only when permissions apply and the item's action is not permitted
        boolean notPermitted = false;

        SongDescriptionItem songItem = item.getSongDescriptionItem();
        if (this.permissionsEnabled) {
            if (songItem != null) {
                // Repository items are never checked. Other items are checked against the R.id.dh
                // action as converted by PermissionHelper.
                if ((!(((Object) songItem) instanceof RepositoryDescriptionItem)) && (this.permissionController != null)) {
                    if (this.permissionController.checkPermission(PermissionHelper.toPermissionAction(R.id.dh), songItem, 1) == PermissionController.PermissionType.NOT_PERMITTED)
                        notPermitted = true;
                }
            }

        }
        childView = viewHolder.getMenuView();
        if (childView != null)
            childView.setVisibility(notPermitted ? View.VISIBLE : View.GONE);
        boolean favorite = item.getSongDescriptionItem().isFavorite();
        childView = viewHolder.getFavoriteView();
        if (childView != null)
            childView.setVisibility(favorite ? View.VISIBLE : View.GONE);
        DescriptionItem.OfflineAccessItemState offlineAccessState = item.getSongDescriptionItem().getOfflineAccessState();
        childView = viewHolder.getOfflineView();
        if (childView != null)
            childView.setVisibility(!offlineAccessState.equals(DescriptionItem.OfflineAccessItemState.DOWNLOADED) ? View.GONE : View.VISIBLE);
        bindViewHolder(viewHolder);
        return view;
    }

    public final void playItemAt(int position) {
        // The previous task is cancelled, with interruption allowed, before the new one is
        // created.
        if (this.playTask != null) {
            this.playTask.cancel(true);
            this.playTask = null;
        }
        PlayNowAdapter$3 callback = new PlayNowAdapter$3(this);
        if (this.progressNotification != null)
            this.progressNotification.showDialog();
        this.playTask = this.taskFactory.create(callback, 5);
        this.playTask.execute(new Object[]{getItem(position)});
    }

    public final void setCurrentItemWithText(View view, PlayNowDescriptionItem item, int total, int elapsed) {
        this.currentItem = item;
        // Elapsed comes first: elapsed 65 and total 200 give formatDuration(65), then " / ", then
        // formatDuration(200).
        this.positionText = String.format("%s / %s", new Object[]{Converter.formatDuration(elapsed), Converter.formatDuration(total)});
        // Given a row, only its extra text changes in place, which needs the view's tag to be this
        // adapter's ViewHolder. Without a row, every row is rebound.
        if (view != null)
            ((ViewHolder) view.getTag()).getExtraText().setText(this.positionText);
        else
            notifyDataSetChanged();
    }

    public final void setCurrentItemText(PlayNowDescriptionItem item, int total, int elapsed) {
        // Only the state is stored; rows pick it up at their next bind.
        this.currentItem = item;
        this.positionText = String.format("%s / %s", new Object[]{Converter.formatDuration(elapsed), Converter.formatDuration(total)});
    }

    protected final void hideProgress() {
        if (this.progressNotification != null)
            this.progressNotification.hideDialog();
    }

    @Override
    public final void onItemCountChanged(int position) {
    }

    @Override
    public final void refreshOnUiThread() {
        // Nothing happens once the activity is gone; otherwise PlayNowAdapter$4 is posted to the
        // UI thread.
        if ((this.pagingActivity == null) || (this.pagingActivity.getActivity() == null))
            return;
        this.pagingActivity.getActivity().runOnUiThread(new PlayNowAdapter$4(this));
    }

    @Override
    public final void onDataReceived(boolean completed, int count, DescriptionContainer container, boolean skipRefresh) {
        // skipRefresh lets the caller suppress the redraw for this batch of data.
        if (!skipRefresh)
            refreshOnUiThread();
    }

    @Override
    public final void onLoadingStarted() {
    }

    @Override
    public final void onError(Exception exception, boolean flag) {
        // Errors also trigger a redraw with whatever rows the mechanism holds.
        refreshOnUiThread();
    }

    @Override
    public final boolean onProgress(ListGuiCallback.ProgressAction action, String message, Object data) {
        return false;
    }

    public final int indexOf(PlayNowDescriptionItem item) {
        // Items match by hashCode, not equals, and the first match wins. A null item or no match
        // gives -1.
        if (item != null)
            for (int i = 0; i < getCount(); i++) {
                DescriptionItem descriptionItem = (DescriptionItem) this.pagingMechanism.getItemAt(i);
                if ((descriptionItem != null) && (descriptionItem.hashCode() == item.hashCode()))
                    return i;
            }
        return -1;
    }

    @Override
    public void requestItem(int position) {
        // Rows here are not paged in on demand.
    }

    @Override
    public final String[] getPagingLinks(int position) {
        // This adapter supplies no paging links for any position.
        return null;
    }

    /**
     * Marks the screens that show the play-now queue.
     */
    public interface PlayNowApdaterListener {
    }
}
