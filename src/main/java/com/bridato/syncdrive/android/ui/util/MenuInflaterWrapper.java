/*
 * Decorates another MenuInflater. Inflation is delegated to it, and then every titled top-level
 * item has its title rewritten as a span coloured with R.color.menu_item_text. The static
 * applyForegroundColor can also recolour menus built without this wrapper.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bridato.syncdrive.android.ui.R;

public class MenuInflaterWrapper extends MenuInflater {
    protected MenuInflater inflater;
    protected Context context;

    public MenuInflaterWrapper(Context context, MenuInflater inflater) {
        super(context);
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void inflate(int menuRes, Menu menu) {
        inflater.inflate(menuRes, menu);
        applyForegroundColor(context, menu);
    }

    /**
     * Does nothing when context or menu is null. Items with a null or empty title keep their
     * title, and submenu items aren't visited. One span instance colours every title.
     */
    public static void applyForegroundColor(final Context context, Menu menu) {
        if (context == null || (menu == null)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        final ForegroundColorSpan colorSpanWhite = new ForegroundColorSpan(context.getResources().getColor(R.color.menu_item_text));
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!TextUtils.isEmpty(item.getTitle())) {
                builder = new SpannableStringBuilder();
                builder.append(item.getTitle());
                builder.setSpan(colorSpanWhite, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item.setTitle(builder);
            }
        }
    }

}
