package com.bridato.syncdrive.android.model.datalayer.gui.endpoints;

import android.content.Context;

import com.minonia.containers.DescriptionItem;

import java.util.ArrayList;

/**
 * The lists kept on the device, such as the items of the last download; a list is asked for by
 * its name (the query's collection name, else its item type).
 */
public interface LocalDataEndPoint extends DataEndPoint<DescriptionItem> {

    void saveDescriptionItems(Context context, ArrayList<DescriptionItem> items, String name);
}
