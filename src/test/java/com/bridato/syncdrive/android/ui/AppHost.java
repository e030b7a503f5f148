package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.minonia.android.vault.sync.dv.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Plays the part of Android around the app under Robolectric: it starts the launcher, starts each
 * activity and service the app asks for, runs the syncs it requests, and answers the sign-in form
 * with a user of the stand-in server. Each screen's class and texts are printed and its picture is
 * written to target/start/.
 */
final class AppHost {

    static final String USER = "user@example.com";
    static final String PASSWORD = "secret";

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> screens = new ArrayList<>();
    private final Map<Account, Integer> syncsRun = new HashMap<>();

    /** Runs the app from its launcher until the main screen is in front; returns that screen. */
    Activity startToMainScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashLogoActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int step = 0; step < 20 && !(activity instanceof MainMenuActivity); step++) {
            show(activity);
            answer(activity);
            Intent next = waitForNextActivity();
            assertNotNull("nothing started after " + activity.getClass().getName(), next);
            activity = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        show(activity);
        settle();
        return activity;
    }

    /** Lets the app's posted work, started services and requested syncs run for a while. */
    void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    private Intent waitForNextActivity() throws Exception {
        for (int i = 0; i < 300; i++) {
            step();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void step() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        runStartedServices();
        runRequestedSyncs();
        Thread.sleep(20);
    }

    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            }
        }
    }

    /** Robolectric has no sync manager: each requested vault sync runs through the adapter's binder. */
    private void runRequestedSyncs() throws Exception {
        String authority = app.getPackageName() + ".vault.sync";
        for (Account account : AccountManager.get(app).getAccounts()) {
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
            int done = syncsRun.containsKey(account) ? syncsRun.get(account) : 0;
            if (status != null && status.syncRequests > done) {
                syncsRun.put(account, status.syncRequests);
                IBinder binder = Robolectric.buildService(SyncService.class).create().get()
                        .onBind(new Intent("android.content.SyncAdapter"));
                ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
                    @Override
                    public void sendHeartbeat() {
                    }

                    @Override
                    public void onFinished(SyncResult result) {
                    }
                }, authority, account, status.syncExtras != null ? status.syncExtras : new Bundle());
            }
        }
    }

    /** Fills a sign-in form with the stand-in's user and presses the screen's first button. */
    private static void answer(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (View view : views(root)) {
            if (view instanceof EditText && view.isShown()) {
                EditText field = (EditText) view;
                boolean password = (field.getInputType() & InputType.TYPE_MASK_VARIATION)
                        == InputType.TYPE_TEXT_VARIATION_PASSWORD;
                field.setText(password ? PASSWORD : USER);
            }
        }
        for (View view : views(root)) {
            if (view instanceof Button && view.isShown() && view.isEnabled()) {
                view.performClick();
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        if (intent.getComponent() != null) {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.append(" | ").append(((TextView) view).getText());
            }
        }
        System.out.println(activity.getClass().getName() + texts);
        File dir = new File("target/start");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir,
                String.format("%02d-%s.png", screens.size(), activity.getClass().getSimpleName())))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screens.add(activity.getClass().getName());
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int c = 0; c < group.getChildCount(); c++) {
                    all.add(group.getChildAt(c));
                }
            }
        }
        return all;
    }
}
