/*
 * Fills share-related views from share data. visit(Object, Object) picks a case by the runtime
 * types of item and holder: a share row, a share resource's name, or the home screen's new-share
 * badge; any other pairing does nothing. bindRow sets a row's name, date, new badge, first item
 * name with an icon chosen by its file extension, and item count, skipping any view the holder
 * lacks. bindCover sets the same title and count on a cover card, and getTitle serves both.
 */
package com.bridato.syncdrive.android.ui.description.visitor;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;

import com.bridato.syncdrive.android.model.adapters.helpers.ShareViewHolder;
import com.bridato.syncdrive.android.model.homescreen.containers.Share;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.groupspace.GroupspaceCoverViewHolder;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.homescreen.views.SharesView;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.api.dto.User;
import com.minonia.cloudshare.containers.ShareDescriptionItem;
import com.minonia.cloudshare.containers.ShareResourceDescriptionItem;
import com.minonia.cloudshare.visitors.ShareVisitor;

import javax.inject.Inject;

/**
 * Shows shares in the app's views: a share row (who shared it, when, how many items, whether it
 * is new), a share's cover card, and the home screen's share tile.
 */
public class ShareVisitorImpl implements ShareVisitor {

    /**
     * Used for the date format, the strings and the plural resources.
     */
    private final Context context;
    private final ShareIconsHelper shareIconsHelper;
    private PagingActivity pagingActivity;
    private boolean pagingEnabled = true;

    @Inject
    public ShareVisitorImpl(Context context, ShareIconsHelper shareIconsHelper) {
        this.context = context;
        this.shareIconsHelper = shareIconsHelper;
    }

    public final void setPagingActivity(PagingActivity pagingActivity) {
        this.pagingActivity = pagingActivity;
    }

    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public void visit(Object item, Object holder) {
        // Both item and holder must match; a ShareDescriptionItem with any other holder falls
        // through to the later checks, and if those fail too nothing is bound.
        if (item instanceof ShareDescriptionItem && holder instanceof ShareViewHolder) {
            bindRow((ShareDescriptionItem) item, (ShareViewHolder) holder);
        } else if (item instanceof ShareResourceDescriptionItem && holder instanceof ShareViewHolder
                && ((ShareViewHolder) holder).getNameText() != null) {
            // A resource of a share (an album or playlist of it) shows its name.
            ((ShareViewHolder) holder).getNameText().setText(((ShareResourceDescriptionItem) item).getName());
        } else if (item instanceof Share && holder instanceof SharesView) {
            // A Share may hold no share item, and then the badge is hidden.
            ShareDescriptionItem share = ((Share) item).getShareItem();
            ((SharesView) holder).badgeView.setVisibility(share != null && !share.isViewedSinceShareLastModified()
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void visit(ResourceSummaryGroup group, Object holder, String label) {
        // group is not read; only the label passed in reaches the name view.
        if (holder instanceof ShareViewHolder && ((ShareViewHolder) holder).getNameText() != null) {
            ((ShareViewHolder) holder).getNameText().setText(label);
        }
    }

    private void bindRow(ShareDescriptionItem share, ShareViewHolder holder) {
        if (holder.getNameText() != null) {
            holder.getNameText().setText(getTitle(share));
        }
        // Without a creation date the date view is left as it was.
        if (holder.getDateText() != null && share.getCreationDate() != null) {
            holder.getDateText().setText(DateFormat.getDateFormat(context).format(share.getCreationDate()));
        }
        if (holder.getBadgeView() != null) {
            // The badge is visible only while the share has changes the user has not viewed.
            holder.getBadgeView().setVisibility(share.isViewedSinceShareLastModified() ? View.GONE : View.VISIBLE);
        }
        // What is shared: the first item's name and type icon, and how many items there are.
        ShareResourceDescriptionItem sample = share.getResourceSummaryGroupCount() > 0
                ? share.getResourceSummaryGroups().get(0).getSample() : null;
        // With no summary group, or a first group without a sample, name is null: the status text
        // is set to null and the extension below is null too.
        String name = sample != null ? sample.getName() : null;
        if (holder.getStatusText() != null) {
            holder.getStatusText().setText(name);
        }
        if (holder.getThumbnail() != null) {
            // Takes the text after the last dot, e.g. "a.b.mp3" gives "mp3"; a name with no dot,
            // like "README", gives null.
            String extension = name == null || name.lastIndexOf('.') < 0 ? null : name.substring(name.lastIndexOf('.') + 1);
            // The generic share icon is passed to the helper as the fallback resource.
            holder.getThumbnail().setImageResource(
                    shareIconsHelper.getIconForExtension(extension, R.drawable.share_icon_generic, false));
        }
        if (holder.getExtraText() != null) {
            int count = share.getTotalResourceCount();
            // The count goes in twice: once to pick the plural form and once to fill its
            // placeholder; in English, 1 picks the singular form and 3 the plural form showing 3.
            holder.getExtraText().setText(context.getResources().getQuantityString(R.plurals.share_item_count, count, count));
        }
    }

    /** The cover card of a share: who shared it and how many items it holds. */
    public final void bindCover(ShareDescriptionItem share, GroupspaceCoverViewHolder holder) {
        // Unlike bindRow there are no null checks, so the cover holder must have both a name view
        // and a count view.
        holder.getNameText().setText(getTitle(share));
        int count = share.getTotalResourceCount();
        holder.getCountText().setText(context.getResources().getQuantityString(R.plurals.share_item_count, count, count));
    }

    /** The sharer's name, or the owner's for a share the user made; else their email, number or id. */
    private String getTitle(ShareDescriptionItem share) {
        // The sharer is used when set; a share with no sharer falls back to its owner.
        User user = share.getSharer() != null ? share.getSharer() : share.getOwner();
        if (user == null) {
            // With neither a sharer nor an owner, the generic share list title is shown.
            return context.getString(R.string.share_list_title);
        }
        return user.getDisplayedName(user.getUid(), context.getString(R.string.share_list_title));
    }
}
