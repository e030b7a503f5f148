/*
 * Lists devices, one row each with a title and a subtitle taken from two parallel lists at the
 * same position. Rows are recycled: a new row is inflated only when convertView is null, and its
 * two TextViews are cached in a holder stored as the view's tag. Later binds only replace the
 * text.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import java.util.ArrayList;

public class DeviceMangementAdapter extends ArrayAdapter<String> {
    ArrayList<String> devices;
    /**
     * Read at the same index as devices, so it must be at least as long as devices, which sets the
     * row count.
     */
    ArrayList<String> devicesSubtitle;
    private final int layoutResourceId;
    private final LayoutInflater inflater;

    public DeviceMangementAdapter(Context context, int layoutResourceId, ArrayList<String> devices,
            ArrayList<String> devicesSubtitle) {
        super(context, layoutResourceId, devices);
        this.layoutResourceId = layoutResourceId;
        // The cast needs an Activity context, otherwise it throws ClassCastException.
        inflater = (((Activity) context).getLayoutInflater());
        this.devices = devices;
        this.devicesSubtitle = devicesSubtitle;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeviceMangementRowHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new DeviceMangementRowHolder();
            holder.title = (TextView) convertView.findViewById(R.id.mV);
            holder.subtitle = (TextView) convertView.findViewById(R.id.mT);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set when it was inflated, so the view
            // lookups are skipped.
            holder = (DeviceMangementRowHolder) convertView.getTag();
        }
        holder.title.setText(devices.get(position));
        holder.subtitle.setText(devicesSubtitle.get(position));
        return convertView;
    }

    static class DeviceMangementRowHolder {
        TextView title;
        TextView subtitle;
    }
}
