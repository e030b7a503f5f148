/*
 * Inflates the what's new panel layout into this LinearLayout and fills its title and description
 * from a PanelDetails, keeping the panel for getPanel. The poster image is looked up by name among
 * this app's drawables at run time.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.widget.whatsnew.PanelDetails;

/**
 * One "what's new" page: the panel's title, its description and its poster image, a drawable
 * named by the panel.
 */
public class WhatsNewView extends LinearLayout {

    private final PanelDetails panel;

    public WhatsNewView(Context context, PanelDetails panel) {
        super(context);
        this.panel = panel;
        LayoutInflater.from(context).inflate(R.layout.whats_new_panel, this, true);
        ((TextView) findViewById(R.id.whats_new_title)).setText(panel.getTitle());
        ((TextView) findViewById(R.id.whats_new_description)).setText(panel.getDescription());
        // getIdentifier returns 0 when no drawable has that name. The image view then keeps
        // whatever the layout gives it.
        int imageId = getResources().getIdentifier(panel.getPosterImage(), "drawable", context.getPackageName());
        if (imageId != 0) {
            ((ImageView) findViewById(R.id.whats_new_image)).setImageResource(imageId);
        }
    }

    public final PanelDetails getPanel() {
        return panel;
    }
}
