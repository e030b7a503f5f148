package com.bridato.syncdrive.android.ui.gui.widget.whatsnew;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.minonia.storage.preferences.PreferencesEndPointImpl;
import com.minonia.util.LogImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The "what's new" pages come from the panels of xml/b.xml that fit this install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhatsNewResourceTest {

    @Test
    public void panelsForEveryInstallAreListed() {
        Application app = RuntimeEnvironment.getApplication();
        WhatsNewResource resource = new WhatsNewResource(app.getResources(),
                new PreferencesEndPointImpl(app, "whats_new_test"), new LogImpl());
        resource.loadPanels();
        assertEquals(1, resource.getPanelCount());
        PanelDetails panel = resource.getPanel(0);
        assertEquals("image", panel.getMediaType());
        assertEquals("welcome_icon", panel.getPosterImage());
        assertEquals("all", panel.getConfiguration());
    }
}
