package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.ui.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Adapter over a list of menu items, of which only a filtered subset is shown. Items added with
 * addItem appear only after filterVisibleItems runs, since every list callback reads visibleItems.
 */
public class FloatingMenuAdapter extends BaseAdapter {

    protected ArrayList<FloatingMenuItem> menuItems;

    protected Vector<FloatingMenuItem> visibleItems = new Vector<FloatingMenuItem>();

    protected LayoutInflater mInflater;

    private Context context;

    /**
     * Twelve ids, indexed by row position when a row is first inflated, so a newly inflated row
     * must be at position 0 to 11.
     */
    private int[] itemIds = {R.id.fH, R.id.fL, R.id.fK, R.id.fJ, R.id.fF,
                R.id.fE, R.id.fN, R.id.fO, R.id.fM, R.id.fG, R.id.fP,
                R.id.fI};

    public FloatingMenuAdapter(Context context, LayoutInflater inflater) {
        this.menuItems = new ArrayList<FloatingMenuItem>();
        this.context = context;
        this.mInflater = inflater;
    }

    /**
     * Rebuilds visibleItems from menuItems in insertion order and tells the list to redraw. Call
     * it after adding items or when an item's visibility changes.
     */
    public final void filterVisibleItems() {
        visibleItems.clear();
        for (int i = 0; i < menuItems.size(); i++) {
            FloatingMenuItem item = menuItems.get(i);
            if (item.isListed()) {
                visibleItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return visibleItems.size();
    }

    public Object getItem(int index) {
        // A position at or past the end yields null rather than throwing; getItemId then returns
        // -1 and isEnabled returns true.
        if (index < getCount()) {
            return visibleItems.get(index);
        }
        return null;
    }

    public long getItemId(int position) {
        FloatingMenuItem item = (FloatingMenuItem) getItem(position);
        return item != null ? item.getId() : -1;
    }

    public final void addItem(int id, String name, int image, int imageSelect,
            FloatingMenuItemInterface menuItemInterface, boolean enabled) {
        FloatingMenuItem item = new FloatingMenuItem(this, id, name, image,
                imageSelect, menuItemInterface, enabled);
        this.menuItems.add(item);
    }

    @Override
    public boolean isEnabled(int position) {
        FloatingMenuItem item = (FloatingMenuItem) getItem(position);
        return item != null ? item.isClickable() : true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A view without a holder tag is treated as new and inflated.
        if (view == null || view.getTag() == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the layout root's params are dropped; they are set
            // explicitly at the end of binding.
            view = mInflater.inflate(R.layout.cM, null);
            holder.setBottomDivider((View) view.findViewById(R.id.hm));
            holder.mainImage = (ImageView) view.findViewById(R.id.kq);
            holder.setSizeText((TextView) view.findViewById(R.id.kr));
            holder.setBadgeView((View) view.findViewById(R.id.hY));
            holder.setNameText((TextView) view.findViewById(R.id.hZ));
            holder.setFooterText((TextView) view.findViewById(R.id.kH));
            // The id is set only on inflation, so a recycled row keeps the id of the position it
            // was first built for.
            holder.getBottomDivider().setId(itemIds[position]);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        FloatingMenuItem item = (FloatingMenuItem) getItem(position);
        if (item != null) {
            boolean active = item.isSelected();
            if (active) {
                // -1 means no image. The drawable is cleared so a recycled row does not show the
                // previous item's icon.
                if (item.getSelectedImage() != -1) {
                    if (holder.mainImage != null) {
                        holder.mainImage.setImageResource(item.getSelectedImage());
                    }
                } else {
                    if (holder.mainImage != null) {
                        holder.mainImage.setImageDrawable(null);
                    }
                }
                // When item.isClickable() is false the label uses R.color.n in both states; otherwise
                // its color depends on item.isSelected().
                if (!item.isClickable()) {
                    holder.getSizeText().setTextColor(context.getResources().getColor(R.color.n));
                } else {
                    holder.getSizeText().setTextColor(context.getResources().getColor(R.color.B));
                }
            } else {
                if (item.getImage() != -1) {
                    if (holder.mainImage != null) {
                        holder.mainImage.setImageResource(item.getImage());
                    }
                } else {
                    if (holder.mainImage != null) {
                        holder.mainImage.setImageDrawable(null);
                    }
                }
                if (!item.isClickable()) {
                    holder.getSizeText().setTextColor(context.getResources().getColor(R.color.n));
                } else {
                    holder.getSizeText().setTextColor(context.getResources().getColor(R.color.C));
                }
            }

            if (item.showsFooter()) {
                holder.getFooterText().setVisibility(View.VISIBLE);
            } else {
                holder.getFooterText().setVisibility(View.GONE);
            }

            int number = item.getBadgeCount();
            // Zero or a negative number hides the badge, and the badge text keeps its old value.
            if (number > 0) {
                holder.getBadgeView().setVisibility(View.VISIBLE);
                holder.getNameText().setText(String.valueOf(number));
            }
            else {
                holder.getBadgeView().setVisibility(View.GONE);
            }

            if (holder.getSizeText() != null) {
                // An empty label hides the text view instead of leaving a blank line.
                if (!"".equals(item.getName())) {
                    holder.getSizeText().setText(item.getName());
                    holder.getSizeText().setVisibility(View.VISIBLE);
                } else {
                    holder.getSizeText().setVisibility(View.GONE);
                }
            }
            // Row height in pixels, applied to each list row
            int heightInit = (int) context.getResources().getDimension(R.dimen.u);
            // Params are set only when an item exists; for a null item the view is returned as it
            // is.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    heightInit));
        }
        return view;
    }
}
