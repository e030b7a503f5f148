/*
 * Feeds "what's new" panels to a ViewPager, building one WhatsNewView per page from a
 * WhatsNewResource made with the app resources and preferences. The panels are loaded into that
 * resource only when the constructor is told this is an upgrade.
 */
package com.bridato.syncdrive.android.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.gui.views.WhatsNewView;
import com.bridato.syncdrive.android.ui.gui.widget.whatsnew.WhatsNewResource;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

public class WhatsNewAdapter extends PagerAdapter {

    private WhatsNewResource resource;
    private Context context;

    public WhatsNewAdapter(Context ctx, boolean isUpgrade, ApiConfigManager acm, PreferencesEndPoint s, Log log) {
        context = ctx;
        resource = new WhatsNewResource(ctx.getResources(), s, log);
        if(isUpgrade) {
            resource.loadPanels();
        }
    }

    @Override
    public int getCount() {
        return resource.getPanelCount();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page object is its own view, so destroying a page just detaches it from the pager.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        WhatsNewView whatsNew = new WhatsNewView(context, resource.getPanel(position));
        if(whatsNew.getParent() == null) {
            container.addView(whatsNew);
        }
        return whatsNew;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity check, because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object){
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
        // rather than keeping the existing ones.
        return PagerAdapter.POSITION_NONE;
    }
}
