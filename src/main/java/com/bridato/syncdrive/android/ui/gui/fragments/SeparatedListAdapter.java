/*
 * Merges several adapters into one list with a header row before each section. Sections are stored
 * in insertion order but walked in sorted name order, and each takes one header row followed by
 * its items. getItem, getItemViewType and getView share that walk to map a flat position to a
 * section and an offset within it, and getCount adds up the same rows. headerAdapter keeps the
 * section names and supplies the header views.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * Keyed by header title; adding a name again replaces its adapter in the map.
	 */
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	public final ArrayAdapter<String> headerAdapter;

	public SeparatedListAdapter(Context context) {
		headerAdapter = new ArrayAdapter<String>(context, R.layout.list_section_header, R.id.list_section_header_title);
	}

	public final void addSection(String section, Adapter adapter) {
		headerAdapter.add(section);
		sections.put(section, adapter);
	}
	public final void removeSection(String section){
		headerAdapter.remove(section);
		sections.remove(section);
	}
	@Override
	public Object getItem(int position) {
		// Example: section "A" with 2 items and "B" with 1 give rows 0 header A, 1 and 2 items of
		// A, 3 header B, 4 item of B; for position 4, A's size 3 reduces it to 1, which is B's
		// first item.
		for (Object section : new TreeSet<String>(sections.keySet())) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return section;
			if (position < size)
				return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		// Positions past the last row return null.
		return null;
	}

	@Override
	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		// With the example above this gives (2 + 1) + (1 + 1) = 5.
		for (Adapter adapter : sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// one type for headers, one for section items
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		for (Object section : new TreeSet<String>(sections.keySet())) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return 0;
			if (position < size)
				return 1;

			// otherwise jump into next section
			position -= size;
		}
		// -1 marks a position past the last row.
		return -1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked; positions past the end return -1 and count as enabled.
		return (getItemViewType(position) != 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Object section : new TreeSet<String>(sections.keySet())) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
			{
				// The header view comes from headerAdapter at the section's sorted index, and its
				// text is then set from the section name so it always matches the section being
				// drawn.
				View heView = headerAdapter.getView(sectionnum,
						convertView, parent);
				TextView heTextView = (TextView)heView.findViewById(R.id.list_section_header_title);
				heTextView.setText((String)section);
				return heView;					
			}
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		// Past the last row the recycled view is returned unchanged, which may be null.
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The id is the flat position, so it changes when sections are added or removed.
		return position;
	}
}
