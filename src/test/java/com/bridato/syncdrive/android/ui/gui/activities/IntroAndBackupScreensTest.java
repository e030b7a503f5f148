package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The intro wizard, what's new, the choice of what to back up and the tools screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroAndBackupScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wizardLeadsToSignInAfterItsLastPage() {
        Intent start = new Intent(app, WizardActivity.class).putExtra("lastSelectedOpco", "op1");
        WizardActivity activity = Robolectric.buildActivity(WizardActivity.class, start).setup().get();
        int pages = app.getResources().getTextArray(R.array.Z).length;
        for (int i = 0; i < pages; i++) {
            activity.findViewById(R.id.ot).performClick();
        }
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals("com.bridato.syncdrive.intent.action.AUTH", signIn.getAction());
        assertEquals("op1", signIn.getStringExtra("lastSelectedOpco"));
    }

    @Test
    public void whatsNewShowsItsPanelThenGoesOn() {
        WhatsNewActivity activity = Robolectric.buildActivity(WhatsNewActivity.class).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.whats_new_title);
        assertEquals("Your backup at a glance", title.getText().toString());

        activity.findViewById(R.id.ib).performClick();

        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkingPhotosTurnsTheirBackupOn() {
        Intent start = new Intent(app, BackupActionActivity.class).putExtra("adapter_type", "PICTURE");
        BackupActionActivity activity = Robolectric.buildActivity(BackupActionActivity.class, start).setup().get();
        CheckedTextView photos = (CheckedTextView) activity.findViewById(R.id.backup_primary_option);
        boolean wasOn = photos.isChecked();

        photos.performClick();

        assertEquals(!wasOn, photos.isChecked());
        assertEquals(!wasOn, activity.mSyncConfigurationPrefHelper.isSyncEnabled("photos.sync"));
    }

    @Test
    public void toolsOpenTheRestoreScreen() {
        ToolsActivity activity = Robolectric.buildActivity(ToolsActivity.class).setup().get();
        ListView restore = (ListView) activity.findViewById(R.id.restore_list);
        restore.performItemClick(null, 0, 0);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RestoreActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getByteArrayExtra("cert_bytes"));
    }
}
