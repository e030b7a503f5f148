/*
 * Lists the entries of a String-to-String map, one row per entry, with the key as the row's title.
 * When the entry's value is non-empty, the row also shows a round icon holding the value's first
 * letter in upper case; otherwise the icon is hidden. getItem and getView both pick an entry by
 * copying the map's entry set into an array and indexing it by position. Both therefore rely on
 * the map keeping the same iteration order between calls.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.util.TextDrawable;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class GroupSpaceMemberDetailsListAdapter extends AbstractBaseAdapter
{
    private final LayoutInflater inflater;
    /**
     * The caller's map is kept as given, so changes to it appear at the next bind. getCount
     * follows its current size.
     */
    private final HashMap<String, String> items;

    public GroupSpaceMemberDetailsListAdapter(Context context, Log log, ApiConfigManager apiConfigManager, HashMap<String, String> items)
    {
        super(context, log, apiConfigManager);
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public int getCount()
    {
        return this.items.size();
    }

    public Object getItem(int position)
    {
        // The map is keyed by String, so the row's entry is taken by position in the map's
        // iteration order, as in getView.
        return this.items.entrySet().toArray()[position];
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            // A row is inflated only when no view is offered for reuse. Its ViewHolder is stored
            // as the tag, so recycled rows skip the view lookups.
            convertView = this.inflater.inflate(R.layout.bB, null);
            viewHolder = new ViewHolder();
            viewHolder.mainImage = ((ImageView)convertView.findViewById(R.id.fR));
            viewHolder.setStatusText((TextView)convertView.findViewById(R.id.dE));
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // A position outside 0..size-1 throws from the array index.
        Map.Entry entry = (Map.Entry)this.items.entrySet().toArray()[position];
        if (entry != null)
        {
            if (!TextUtils.isEmpty((CharSequence)entry.getValue()))
            {
                // Icon showing the first letter of the value on a random colour
                Random random = new Random();
                // A new colour is drawn on every bind, so the same row can change colour each time
                // it is redrawn.
                int color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                // The value is non-empty here, so substring(0, 1) always has a character; for
                // example, "docs" gives a "D" icon.
                TextDrawable drawable = TextDrawable.builder().beginConfig().fontSize(30).toUpperCase().endConfig().buildRound(((String)entry.getValue()).substring(0, 1), color);
                if ((viewHolder != null) && (viewHolder.mainImage != null))
                    viewHolder.mainImage.setImageDrawable(drawable);
                // 0 is View.VISIBLE. The icon is shown again because a recycled row may have
                // hidden it for an earlier entry.
                setIconVisibility(viewHolder, 0);
                setTitleText(viewHolder, (String)entry.getKey());
            }
            else
            {
                // 8 is View.GONE, so the icon stops taking up space in the row.
                setIconVisibility(viewHolder, 8);
                setTitleText(viewHolder, (String)entry.getKey());
            }
        }
        return convertView;
    }

    /**
     * Both helpers do nothing when the holder or its target view is null.
     */
    private static void setIconVisibility(ViewHolder viewHolder, int visibility)
    {
        if ((viewHolder != null) && (viewHolder.mainImage != null))
            viewHolder.mainImage.setVisibility(visibility);
    }

    private static void setTitleText(ViewHolder viewHolder, String text)
    {
        if ((viewHolder != null) && (viewHolder.getStatusText() != null))
            viewHolder.getStatusText().setText(text);
    }
}
