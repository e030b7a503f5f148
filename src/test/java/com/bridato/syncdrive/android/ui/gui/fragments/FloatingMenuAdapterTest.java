/*
 * Tests FloatingMenuAdapter against a stub owner whose answers come from three mutable fields, so
 * each test sets those fields, calls filterVisibleItems, and then checks the list's count and ids,
 * the built row views or the enabled state. setUp adds Home, Shares and Help in that order, and
 * only Help is added with true as the last argument.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * The drawer's rows: which show, which is selected, and the new-shares badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatingMenuAdapterTest {

    /**
     * Ids the stub owner reports as enabled; tests change it before filtering, or after filtering
     * to see when the adapter notices.
     */
    private final Set<Integer> enabled = new HashSet<Integer>();
    private int selected;
    /**
     * The stub returns this value only for R.string.jp and -1 for every other id, so only the
     * Shares row ever gets this count.
     */
    private int badge = -1;
    private FloatingMenuAdapter adapter;

    /**
     * The stub owner reads the fields at call time, so a field changed after filtering is seen by
     * the next call that asks the owner.
     */
    private final FloatingMenuItemInterface owner = new FloatingMenuItemInterface() {
        @Override
        public boolean isItemEnabled(int id) {
            return enabled.contains(id);
        }

        @Override
        public boolean isSelectedItem(int id) {
            return id == selected;
        }

        @Override
        public int getNewSharesCount(int itemId) {
            return itemId == R.string.jp ? badge : -1;
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        adapter = new FloatingMenuAdapter(app, LayoutInflater.from(app));
        adapter.addItem(R.string.ji, "Home", R.drawable.bK, R.drawable.bL, owner, false);
        adapter.addItem(R.string.jp, "Shares", R.drawable.bU, R.drawable.bV, owner, false);
        adapter.addItem(R.string.jh, "Help", R.drawable.bI, R.drawable.bJ, owner, true);
    }

    @Test
    public void onlyEnabledItemsAreListedInOrder() {
        enabled.add(R.string.ji);
        enabled.add(R.string.jh);
        adapter.filterVisibleItems();
        // Shares is not enabled, so three items filter down to two and Help moves to position 1.
        assertEquals(2, adapter.getCount());
        assertEquals(R.string.ji, adapter.getItemId(0));
        assertEquals(R.string.jh, adapter.getItemId(1));
        // A position past the end gives -1 rather than throwing.
        assertEquals(-1, adapter.getItemId(2));

        // A later change of what the owner enables shows after the next filtering.
        enabled.add(R.string.jp);
        // The count stays at 2 until the next filterVisibleItems call, even though the owner now
        // enables Shares.
        assertEquals(2, adapter.getCount());
        adapter.filterVisibleItems();
        assertEquals(R.string.jp, adapter.getItemId(1));
    }

    @Test
    public void rowsShowLabelBadgeAndSectionFooter() {
        enabled.add(R.string.jp);
        enabled.add(R.string.jh);
        adapter.filterVisibleItems();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // The badge is set before getView because the row reads the count when it is built; 3
        // shows as the text "3" with hY visible.
        badge = 3;
        View shares = adapter.getView(0, null, parent);
        assertEquals("Shares", ((TextView) shares.findViewById(R.id.kr)).getText().toString());
        assertEquals(View.VISIBLE, shares.findViewById(R.id.hY).getVisibility());
        assertEquals("3", ((TextView) shares.findViewById(R.id.hZ)).getText().toString());
        assertEquals(View.GONE, shares.findViewById(R.id.kH).getVisibility());

        badge = 0;
        // Help's hY is hidden because the stub returns -1 for any id but R.string.jp, whatever the
        // badge field holds.
        View help = adapter.getView(1, null, parent);
        assertEquals(View.GONE, help.findViewById(R.id.hY).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.kH).getVisibility());
    }

    @Test
    public void enabledStateFollowsTheOwner() {
        enabled.add(R.string.ji);
        adapter.filterVisibleItems();
        assertTrue(adapter.isEnabled(0));
        enabled.clear();
        // isEnabled asks the owner again, so clearing the set changes the answer without
        // refiltering.
        assertFalse(adapter.isEnabled(0));
    }
}
