package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The navigation drawer of the main screen: its items and where they lead.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void drawerListsHomeAndOpensSettings() {
        MainMenuActivity activity = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The drawer waits for the configuration; the sign-in's success lets it fill.
        activity.onAuthSucceed();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        SlidingMenuFragment menu = (SlidingMenuFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.sliding_menu_container);
        ListView list = menu.getListView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(R.string.ji, adapter.getItemId(0));
        assertTrue(menu.isSelectedItem(R.string.ji));

        int settings = position(adapter, R.string.jo);
        menu.onListItemClick(list, null, settings, adapter.getItemId(settings));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NabSettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    private static int position(ListAdapter adapter, int itemId) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemId(i) == itemId) {
                return i;
            }
        }
        throw new AssertionError("no drawer item " + itemId);
    }
}
