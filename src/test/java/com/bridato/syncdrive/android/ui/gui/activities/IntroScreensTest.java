package com.bridato.syncdrive.android.ui.gui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.Spinner;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.ui.AppHost;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.atp.AtpAuthActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.util.LogImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/**
 * From the launcher: the choice of carrier, whose configuration the app runs on after the sign-in,
 * and the warning when no cloud answers; the intro wizard; what's new after an
 * update.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        // Each test is a first start of the app: the carriers an earlier test's process read are gone.
        java.lang.reflect.Field carriers = ApiConfigManager.class.getDeclaredField("carriers");
        carriers.setAccessible(true);
        ((java.util.List<?>) carriers.get(null)).clear();
        server = new StandInServer(StandInServer.DEFAULT_PORT).start();
        server.getStore().passwords.put(AppHost.USER, AppHost.PASSWORD);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The stand-in serves a carrier with its configuration document. */
    private void serveCarrier(String opco, String displayName, String... values) {
        Map<String, String> document = new HashMap<>();
        document.put("displayName", displayName);
        for (int i = 0; i < values.length; i += 2) {
            document.put(values[i], values[i + 1]);
        }
        server.getStore().area("snc").put(opco, document);
    }

    @Test
    public void theChosenCarriersConfigurationRunsAfterTheSignIn() throws Exception {
        serveCarrier("eastlink", "Eastlink");
        serveCarrier("northwind", "Northwind", "helpUrl", InfoScreensTest.PAGES + "help.html?carrier=northwind");
        launch();
        WelcomeActivity welcome = host.runUntil(WelcomeActivity.class);
        Spinner carriers = (Spinner) welcome.findViewById(R.id.carrier_spinner);
        for (int i = 0; i < carriers.getCount(); i++) {
            if ("Northwind".equals(carriers.getItemAtPosition(i))) {
                carriers.setSelection(i);
            }
        }
        host.tapText(app.getString(R.string.welcome_continue));
        host.runUntil(MainMenuActivity.class);

        assertEquals("northwind", new ApiConfigManager(app, new LogImpl(), null).getOpCo());
        // The drawer's help is the carrier's.
        host.tapDrawerItem(R.string.jh);
        assertEquals(InfoScreensTest.PAGES + "help.html?carrier=northwind", InfoScreensTest.loadedPage(host));
    }

    /** Without a cloud to answer, the start warns and stays on the warning. */
    @Test
    public void withNoCloudTheStartWarns() throws Exception {
        server.stopAnswering();
        launch();
        host.runUntil(WarningActivity.class);
        assertFalse("the empty carrier picker opened: " + host.screens, host.screens.contains(WelcomeActivity.class.getName()));
    }

    @Test
    public void theWizardsPagesLeadToTheSignIn() throws Exception {
        launch();
        host.runUntil(WizardGetStartedActivity.class);
        host.tapText(app.getString(R.string.wizard_get_started_button));
        host.tapText(app.getString(R.string.wi));
        host.tapText(app.getString(R.string.wi));
        assertEquals(AtpAuthActivity.class, host.tapText(app.getString(R.string.wh)).getClass());
    }

    /** After an update, the signed-in user's next start shows what's new, then the main screen. */
    @Test
    public void whatsNewShowsAfterAnUpdate() throws Exception {
        host.startToMainScreen();
        host.restartProcess();
        launch();
        WhatsNewActivity whatsNew = host.runUntil(WhatsNewActivity.class);
        assertTrue(host.texts(whatsNew).contains("Your backup at a glance"));
        assertEquals(MainMenuActivity.class, host.tapText(app.getString(R.string.vO)).getClass());
    }

    private void launch() throws Exception {
        host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashLogoActivity.class));
    }
}
