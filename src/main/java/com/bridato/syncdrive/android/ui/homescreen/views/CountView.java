/*
 * View holder for a home-screen count tile. bind builds the label from a plural count resource, a
 * space and a singular or plural word, then colours the word gray with a span. It also sets an
 * icon and a background colour chosen by container type. Calls, contacts, documents, messages,
 * music, and images or videos each have their own resources.
 */
package com.bridato.syncdrive.android.ui.homescreen.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.homescreen.containers.ContainerType;
import com.bridato.syncdrive.android.model.homescreen.containers.counts.Count;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.homescreen.GenericViewHolder;

/**
 * View that shows details on a {@link Count} item.
 */
public class CountView extends GenericViewHolder {
    final Context context;
    final LinearLayout container;
    final ImageView icon;
    final TextView label;
    private Count count;

    /**
     * The public constructor passes null for the count, and the private one ignores that argument.
     * The count therefore stays null until bind.
     */
    public CountView(View itemView) {
        this(itemView, null);
    }

    private CountView(View itemView, Count count) {
        super(itemView);
        this.context = itemView.getContext();
        this.count = null;
        this.container = (LinearLayout) itemView.findViewById(R.id.count_container);
        this.icon = (ImageView) itemView.findViewById(R.id.count_icon);
        this.label = (TextView) itemView.findViewById(R.id.count_label);
    }

    public final Count getCount() {
        return count;
    }

    /**
     * The count must be non-null, because its item count and container type are read right away.
     */
    public final void bind(Count count) {
        this.count = count;

        String countString = "";
        // Only counts above 1 take the plural word, so counts of 0 and 1 both use the singular.
        if (this.count.getItemCount() > 1) {
            if (this.count.getContainerType() == ContainerType.images ||
                    this.count.getContainerType() == ContainerType.videos) {
                countString = context.getString(R.string.count_media_plural);
            } else {
                countString = context.getString(R.string.count_items_plural);
            }
        } else {
            if (this.count.getContainerType() == ContainerType.images ||
                    this.count.getContainerType() == ContainerType.videos) {
                countString = context.getString(R.string.count_media_singular);
            } else {
                countString = context.getString(R.string.count_items_singular);
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        Resources resources = context.getResources();
        // -1 stays in place when the container type matches none of the cases below.
        int resourceId = -1;
        switch (this.count.getContainerType()) {
            case calls:
                resourceId = R.plurals.calls_count;
                break;
            case contacts:
                resourceId = R.plurals.contacts_count;
                break;
            case documents:
                resourceId = R.plurals.documents_count;
                break;
            case messages:
                resourceId = R.plurals.messages_count;
                break;
            case videos:
            case images:
                resourceId = R.plurals.photos_videos_count;
                break;
            case music:
                resourceId = R.plurals.music_count;
                break;
        }
        // The text is the quantity string formatted with the item count, then a space, then the
        // word chosen above.
        String countDescription = stringBuilder.append(resources.getQuantityString(resourceId, count.getItemCount(),
                count.getItemCount())).append(" ").append(countString).toString();
        // indexOf finds the first match, so the gray span starts earlier if the quantity text
        // already contains that word. An empty word gives index 0, which grays the whole label.
        final int indexOf = countDescription.indexOf(countString);
        final int length = countDescription.length();
        if (indexOf >= 0 && length >= 0) {
            final Spannable wordToSpan = new SpannableString(countDescription);
            // EXCLUSIVE_EXCLUSIVE keeps the gray from spreading to text inserted at either end of
            // the span.
            wordToSpan.setSpan(new ForegroundColorSpan(Color.GRAY), indexOf, length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.label.setText(wordToSpan);
        }

        // The -1 sentinels mean the icon and background are set only for the six handled types.
        // Calls reuse the messages background colour.
        int icon = -1;
        int containerColor = -1;

        switch (this.count.getContainerType()) {
            case calls:
                icon = R.drawable.ic_calls;
                containerColor = R.color.messages_background;
                break;
            case contacts:
                icon = R.drawable.ic_contacts;
                containerColor = R.color.contacts_background;
                break;
            case documents:
                icon = R.drawable.ic_documents;
                containerColor = R.color.documents_background;
                break;
            case messages:
                icon = R.drawable.ic_messages;
                containerColor = R.color.messages_background;
                break;
            case videos:
            case images:
                icon = R.drawable.ic_photos_videos;
                containerColor = R.color.photos_videos_background;
                break;
            case music:
                icon = R.drawable.ic_music;
                containerColor = R.color.music_background;
                break;
        }
        if (icon != -1) {
            this.icon.setImageResource(icon);
            this.container.setBackgroundColor(
                    context.getResources().getColor(containerColor));
        }
    }
}
