/*
 * Presents an array of resource summary groups as slide views, one slide per group. getView reuses
 * an offered view only when its holder reports no position. Otherwise it inflates the configured
 * layout and wires the image, size, extra-text and count-icon views into a new holder. It then
 * lets the visitor fill the holder from the group for that position, with the source tag, and
 * hands the holder to the base class's bindViewHolder. Without a visitor, views come back
 * untouched.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.minonia.android.ui.adapters.SlidesAdapter;
import com.minonia.cloudshare.api.dto.ResourceSummaryGroup;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.util.Log;

public class ShareSlidesViewAdapter extends AbstractViewHolderBaseAdapter implements SlidesAdapter {
    /**
     * May be null, in which case the adapter reports zero slides.
     */
    private final ResourceSummaryGroup[] groups;
    private final ShareVisitor visitor;
    private final String sourceTag;
    private final PagingActivity pagingActivity;
    private final LayoutInflater inflater;
    private final int layoutResId;

    protected ShareSlidesViewAdapter(final Context context, final Log log, final ApiConfigManager aApiConfigManager,
            final ResourceSummaryGroup[] groups, final ShareVisitor forResolverVisitor, final String tag,
            final PagingActivity new_pagingActivity, final int aResourceId) {
        super(context, log, aApiConfigManager);
        pagingActivity = new_pagingActivity;
        this.groups = groups;
        sourceTag = tag;
        visitor = forResolverVisitor;
        // The inflater is built once, from the paging activity's application context rather than
        // the activity itself.
        inflater = LayoutInflater.from(pagingActivity.getActivity().getApplicationContext());
        layoutResId = aResourceId;
    }

    @Override
    public int getCount() {
        return groups != null ? groups.length : 0;
    }

    @Override
    public Object getItem(final int position) {
        // Returns the boxed position, not the group, so position 2 yields Integer 2.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every slide reports id 0, so ids cannot tell slides apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // With no visitor, nothing is bound and convertView is returned as given, which may be
        // null.
        if (visitor != null) {
            boolean isRecicled = false;
            ViewHolder holder;
            // A given view is reused only when its holder has no position
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
                // Any other position value leaves isRecicled false, so a fresh view is inflated
                // even though one was offered.
                if (holder.getPosition() == -1) {
                    isRecicled = true;
                    if (holder.mainImage != null) {
                        // Drops the tag the previous binding left on the image before the view is
                        // rebound to another group.
                        holder.mainImage.setTag(null);
                    }
                }
            }
            if (!isRecicled) {
                holder = new ViewHolder();
                if (inflater == null) {
                    return convertView;
                }
                // Passing false leaves attaching to the caller, while the parent still supplies
                // the layout params.
                convertView = inflater.inflate(layoutResId, parent, false);
                final ImageView mainImage = (ImageView) convertView.findViewById(R.id.slide_image);
                // The placeholder stays visible until binding sets the real image.
                mainImage.setImageResource(R.drawable.slide_placeholder);
                holder.mainImage = mainImage;
                convertView.findViewById(R.id.slide_details).setVisibility(View.VISIBLE);
                holder.setSizeText((TextView) convertView.findViewById(R.id.slide_size));
                holder.setExtraText((TextView) convertView.findViewById(R.id.slide_extra));
                holder.setThumbnail((ImageView) convertView.findViewById(R.id.count_icon));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // groups is indexed directly, so position must be below getCount().
            visitor.visit(groups[position], holder, sourceTag);
            bindViewHolder(holder);
        }
        return convertView;
    }
    
    @Override
    public final String getType() {
        return "SHARE";
    }
}
