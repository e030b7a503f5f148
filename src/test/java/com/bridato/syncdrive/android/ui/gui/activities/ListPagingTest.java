package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.bridato.syncdrive.android.ui.R;
import com.minonia.containers.DescriptionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * A list longer than a page (jobs 10-12): the first page tells the total, and each later page is
 * asked from its own first item, so that every item shows once and in order.
 */
@RunWith(RobolectricTestRunner.class)
public class ListPagingTest {

    private CloudUser cloud;

    @Before
    public void signIn() throws Exception {
        cloud = new CloudUser().signedInBefore();
        RuntimeEnvironment.getApplication().getSharedPreferences("api_config", 0).edit()
                .putString("pageSize", "2").putString("pageSizeMyDocuments", "2").commit();
        for (String name : new String[] {"a.txt", "b.txt", "c.txt", "d.txt", "e.txt"}) {
            cloud.upload("/Documents/" + name, "text/plain", name.getBytes());
        }
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void laterPagesFollowTheFirst() throws Exception {
        GridListViewPager activity = BrowseScreensTest.open(GridListViewPager.class, new Intent()
                .putExtra("adapter_type", "DOCUMENT").putExtra("page_index", 0));
        AbsListView list = (AbsListView) activity.fragmentAdapter.getCurrentFragment().getView().findViewById(R.id.hO);
        BrowseScreensTest.items(list, 5);
        List<String> names = new ArrayList<String>();
        ListAdapter adapter = list.getAdapter();
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < 1500 && names.size() < 5; i++) {
            names.clear();
            for (int position = 0; position < adapter.getCount(); position++) {
                DescriptionItem item = (DescriptionItem) adapter.getItem(position);
                if (item != null) {
                    names.add(item.getFileName());
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("[a.txt, b.txt, c.txt, d.txt, e.txt]", names.toString());
    }
}
