package com.bridato.syncdrive.android.model.homescreen.containers;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's rows in order: for each time interval that holds anything, its heading and
 * then its items.
 */
public class OrderedIntervals {

    private final List<Base> items = new ArrayList<Base>();

    void add(Base item) {
        items.add(item);
    }

    public Base getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}
