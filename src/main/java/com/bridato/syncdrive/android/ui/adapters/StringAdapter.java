/*
 * Turns an array of strings into list rows built from one shared layout, so each row shows its
 * string beside the same image resource. getView inflates a row only when none is passed in, and
 * builds a ViewHolder only when the row has no tag. It then always rebinds the text and image from
 * the holder it reads back from the tag. When twoColumn is set, each call also reworks the margins
 * of the left and right halves of the row, based on the row's position. The mode flags, image and
 * inflater are read but never set in this class.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.adapters.helpers.ViewHolder;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.util.ResourcesHelper;

public class StringAdapter extends AbstractBaseAdapter {

    /**
     * Backing data: position indexes straight into this array, so getItem and the text binding
     * throw for any position outside 0 to length - 1.
     */
    protected String[] items;
    private boolean boldText;
    private boolean twoColumn;
    private boolean firstItemHeader;
    /**
     * Drawn in the main image of every row; the image does not vary by position.
     */
    private int imageResId;

    private ResourcesHelper resourcesHelper;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public long getItemId(int id) {
        // The row's position is its id, so ids are unique only while the array keeps its order.
        return id;
    }

    @Override
    public View getView(int position, View cView, ViewGroup parent) {

        View v = cView;
        ViewHolder holder = null;


        // reuse views
        if (v == null || v.getTag() == null) {
            // A passed-in row that has no tag is reused as it is, and only given a new holder; a
            // layout is inflated only when no row is passed in at all.
            if (v == null) {
                v = inflater.inflate(R.layout.string_adapter_item, null);
                if (twoColumn) {
                    showView(v, R.id.left_item);//LEFT ITEM
                    showView(v, R.id.right_item);//RIGTH ITEM
                }
            }

            holder = new ViewHolder();
            holder.setNameText((TextView) v.findViewById(R.id.name_text));
            holder.setSizeText((TextView) v.findViewById(R.id.size_text));
            holder.setDateText((TextView) v.findViewById(R.id.date_text));
            holder.setCountText((TextView) v.findViewById(R.id.count_text));
            holder.setStatusText((TextView) v.findViewById(R.id.status_text));
            holder.setExtraText((TextView) v.findViewById(R.id.extra_text));
            holder.mainImage = (ImageView) v.findViewById(R.id.main_image);
            // The image size depends on the mode: two-column rows use a square
            // two_column_image_size, and single-column rows use image_width by image_height.
            // Either way the left and right image margins are applied.
            LinearLayout.LayoutParams layoutParams;
            if(twoColumn){
                layoutParams = new LinearLayout.LayoutParams(resourcesHelper.getDimensionPixelSize(R.dimen.two_column_image_size), resourcesHelper.getDimensionPixelSize(R.dimen.two_column_image_size));
            }else{
                layoutParams = new LinearLayout.LayoutParams(resourcesHelper.getDimensionPixelSize(R.dimen.image_width), resourcesHelper.getDimensionPixelSize(R.dimen.image_height));
            }
            layoutParams.setMargins(resourcesHelper.getDimensionPixelSize(R.dimen.image_margin_left), 0, resourcesHelper.getDimensionPixelSize(R.dimen.image_margin_right), 0);//left, top, right, bottom
            holder.mainImage.setLayoutParams(layoutParams);
            holder.setTopDivider(v.findViewById(R.id.top_divider));
            // Caching the holder in the tag lets later calls skip every findViewById lookup above.
            v.setTag(holder);
        }


        if(twoColumn) {
            //LEFT ITEM
            View leftLayout = v.findViewById(R.id.left_item);
            ViewGroup.LayoutParams rightlayoutParams = leftLayout.getLayoutParams();
            if(rightlayoutParams instanceof  LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams actualMargins = (LinearLayout.LayoutParams) rightlayoutParams;
                // The copy constructor takes a ViewGroup.LayoutParams, so it carries width and
                // height; the margins are set again by hand from the current params.
                LinearLayout.LayoutParams leftLellParams = new LinearLayout.LayoutParams(rightlayoutParams);
                // Every row but the last gets a bottom margin of -2 px. With 5 items, positions 0
                // to 3 get -2 and position 4 (5 == 4 + 1) gets 0.
                if (getCount() != position + 1) {
                    leftLellParams.setMargins(actualMargins.leftMargin, actualMargins.topMargin, actualMargins.rightMargin, -2);
                } else {
                    leftLellParams.setMargins(actualMargins.leftMargin, actualMargins.topMargin, actualMargins.rightMargin, 0);
                }
                leftLayout.setLayoutParams(leftLellParams);
            }
            //RIGTH ITEM

            View rigthLayout = v.findViewById(R.id.right_item);
            ViewGroup.LayoutParams leftlayoutParams = rigthLayout.getLayoutParams();
            if(leftlayoutParams instanceof  LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams actualMargins = (LinearLayout.LayoutParams) leftlayoutParams;
                LinearLayout.LayoutParams rightLayParams = new LinearLayout.LayoutParams(leftlayoutParams);
                // Only when the first item is a header does row 0's right half get a top margin of
                // -2 px; all other rows get 0.
                if (firstItemHeader && position == 0) {
                    rightLayParams.setMargins(actualMargins.leftMargin, -2, actualMargins.rightMargin, actualMargins.bottomMargin);
                } else {
                    rightLayParams.setMargins(actualMargins.leftMargin, 0, actualMargins.rightMargin, actualMargins.bottomMargin);
                }
                rigthLayout.setLayoutParams(rightLayParams);
            }

            // holder is non-null here only when it was built earlier in this call, so the typeface
            // is set only on a row's first binding, not on reuse.
            if(holder != null && holder.getNameText() != null) {
                if (boldText) {
                    holder.getNameText().setTypeface(holder.getNameText().getTypeface(), Typeface.BOLD);
                } else {
                    holder.getNameText().setTypeface(Typeface.DEFAULT);
                }
            }
        }

        // Reading the holder back from the tag covers rows that were reused, where holder was
        // still null.
        holder = (ViewHolder) v.getTag();


        if (holder != null) {
            if(holder.getNameText() != null){
                holder.getNameText().setText(items[position]);
            }
            if(holder.mainImage != null){
                holder.mainImage.setImageResource(imageResId);
            }
            // The check view and selection overlay are hidden on every bind, because a row's
            // holder may come back carrying them from earlier use.
            if(holder.getCheckView() != null) {
                holder.getCheckView().setVisibility(View.GONE);
            }
            if(holder.getSelectionOverlay() != null){
                holder.getSelectionOverlay().setVisibility(View.GONE);
            }
        }

        return v;
    }

    private static void showView(View convertView, int id) {
        View view = convertView.findViewById(id);
        // Rows whose layout lacks the id are left unchanged rather than failing.
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected StringAdapter() {
        super(null, null, null);
    }
}
