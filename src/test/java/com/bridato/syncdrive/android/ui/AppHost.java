package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.minonia.android.vault.sync.dv.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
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
public final class AppHost {

    public static final String USER = "user@example.com";
    public static final String PASSWORD = "secret";

    final Application app = RuntimeEnvironment.getApplication();
    public final List<String> screens = new ArrayList<>();
    private final Map<Account, Integer> syncsRun = new HashMap<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    public AppHost() {
        onWifi(app);
        // The user has granted what the app asks for.
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        if (System.getenv("APPHOST_LOG") != null) {
            ShadowLog.stream = System.out;
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        }
    }

    /** The device is on a Wi-Fi network with an address, with its mobile data connected too. */
    static void onWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setDataState(TelephonyManager.DATA_CONNECTED);
        // It is charging.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** Runs the app from its launcher until the main screen is in front; returns that screen. */
    public Activity startToMainScreen() throws Exception {
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashLogoActivity.class));
        return runUntil(MainMenuActivity.class);
    }

    /** Runs the app, answering its screens as a user would, until a screen of the given class is in front. */
    public <T extends Activity> T runUntil(Class<T> screen) throws Exception {
        int quiet = 0;
        int answers = 0;
        Activity answered = null;
        for (int i = 0; i < 8000 && answers < 20; i++) {
            quiet = step() ? 0 : quiet + 1;
            Activity front = front();
            if (screen.isInstance(front)) {
                settle();
                return screen.cast(front);
            }
            // A screen is answered once nothing has started for a while, as a user would wait.
            // The same screen is answered again only after a long wait (its work may still run).
            if (front != null && quiet >= (front == answered ? 2000 : 40)) {
                show(front);
                answer(front);
                answered = front;
                answers++;
                quiet = 0;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " never came; screens: " + screens + ", front: " + front());
    }

    /**
     * Opens the drawer as a user does (the action bar's home button) and taps the entry whose title
     * is the given string; lets the app run until the next screen is in front, which it returns.
     */
    public Activity tapDrawerItem(int title) throws Exception {
        Activity activity = front();
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        settle();
        android.support.v4.app.Fragment menu = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.sliding_menu_container);
        assertNotNull("no drawer on " + activity, menu);
        android.widget.ListView list = ((android.support.v4.app.ListFragment) menu).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == title) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, title);
                return settledFront();
            }
        }
        throw new AssertionError("the drawer has no entry " + app.getString(title) + "; it has " + list.getAdapter().getCount());
    }

    /** Taps the shown view whose text is the given one (a button, a row, a tab), as a user does. */
    public Activity tapText(String text) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> parent = (android.widget.AdapterView<?>) v.getParent();
                        int position = parent.getPositionForView(v);
                        parent.performItemClick(v, position, parent.getItemIdAtPosition(position));
                        return settledFront();
                    }
                    if (v.hasOnClickListeners()) {
                        v.performClick();
                        return settledFront();
                    }
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" to tap on " + front() + "; it shows: " + texts(front()));
    }

    /** Picks an item of the front screen's options menu, as a tap on the action bar does; the menu must show it. */
    public Activity tapMenuItem(int id) throws Exception {
        Activity activity = front();
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu);
        android.view.MenuItem item = menu.findItem(id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("the menu of " + activity + " shows no " + app.getResources().getResourceEntryName(id));
        }
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
        return settledFront();
    }

    /** The texts the front screen shows. */
    public List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in a part of a screen (a page of it, a dialog). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private Activity settledFront() throws Exception {
        settle();
        return front();
    }

    /** The activity in front: the top of the back stack, after finished ones are dropped. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app's posted work, started services and requested syncs run for a while. */
    public void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            step();
        }
    }

    /** One tick of Android: returns true if a new activity came to the front. */
    private boolean step() throws Exception {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        runStartedServices();
        runRequestedSyncs();
        boolean started = false;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            launch(next);
            started = true;
        }
        dropFinished();
        Thread.sleep(20);
        return started;
    }

    /** Starts an activity on top of the back stack, as Android does with the intent's flags; returns it. */
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = activityClass(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && front() != null && front().getClass() == type) {
            stack.get(stack.size() - 1).newIntent(intent);
            return front();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        stack.add(controller);
        show(controller.get());
        return controller.get();
    }

    /** Finished activities leave the stack; the one below comes back to the front. */
    private void dropFinished() {
        boolean dropped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                dropped = true;
            }
        }
        if (dropped && !stack.isEmpty()) {
            stack.get(stack.size() - 1).resume();
        }
    }

    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            ResolveInfo service = intent.getComponent() == null ? app.getPackageManager().resolveService(intent, 0) : null;
            if (intent.getComponent() == null && service == null) {
                continue; // no service of this app answers it
            }
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : service.serviceInfo.name);
            if (IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService((Class<? extends IntentService>) type, intent).create().handleIntent().destroy();
            } else if (services.containsKey(type)) {
                services.get(type).withIntent(intent).startCommand(0, 1);
            } else {
                // One instance takes every command, and binds like the start reach it, as on Android
                // (keyed by a copy: the start below gives the intent its component, which a bind lacks).
                ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
                services.put(type, controller);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(intent),
                        new ComponentName(app, type), controller.get().onBind(intent));
                controller.startCommand(0, 1);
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
                // The adapter only takes syncs from the system's sync manager.
                org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.SYSTEM_UID);
                ISyncAdapter.Stub.asInterface(binder).startSync(new ISyncContext.Stub() {
                    @Override
                    public void sendHeartbeat() {
                    }

                    @Override
                    public void onFinished(SyncResult result) {
                    }
                }, authority, account, status.syncExtras != null ? status.syncExtras : new Bundle());
                org.robolectric.shadows.ShadowBinder.setCallingUid(android.os.Process.myUid());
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
            if (view instanceof Button && !(view instanceof CompoundButton) && view.isShown() && view.isEnabled()) {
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
        for (String text : texts(activity)) {
            texts.append(" | ").append(text);
        }
        System.out.println(activity.getClass().getName() + texts);
        File dir = new File(buildDir(), "start");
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

    /** The build folder that holds the test classes (target/ unless the build was told another). */
    private static File buildDir() {
        for (String entry : System.getProperty("surefire.test.class.path", "").split(File.pathSeparator)) {
            if (entry.endsWith("test-classes")) {
                return new File(entry).getParentFile();
            }
        }
        return new File("target");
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
    /** Long-presses the shown list row whose text is the given one, as a user does to select it. */
    public Activity longPressText(String text) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                    if (v.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                        return settledFront();
                    }
                }
            }
        }
        throw new AssertionError("no row \"" + text + "\" on " + front() + "; it shows: " + texts(front()));
    }

    /** Taps an item of the selection bar (the front screen's action mode), which must show it. */
    public Activity tapSelectionItem(int id) throws Exception {
        Object delegate = ((android.support.v7.app.AppCompatActivity) front()).getDelegate();
        java.lang.reflect.Field field = null;
        for (Class<?> c = delegate.getClass(); field == null && c != null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField("mActionMode");
            } catch (NoSuchFieldException e) {
                // on the superclass
            }
        }
        field.setAccessible(true);
        android.support.v7.view.ActionMode mode = (android.support.v7.view.ActionMode) field.get(delegate);
        assertNotNull("no selection bar on " + front(), mode);
        android.view.MenuItem item = mode.getMenu().findItem(id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("the selection bar has no " + app.getResources().getResourceEntryName(id));
        }
        mode.getMenu().performIdentifierAction(id, 0);
        return settledFront();
    }

    /** Lets the app run until the condition holds (or about a minute has passed); returns it. */
    public boolean runUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            step();
        }
        return condition.getAsBoolean();
    }
    /** Swipes the front screen's pages (its view pager) to the given page, as a user does. */
    public Activity swipeToPage(int page) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof android.support.v4.view.ViewPager && view.isShown()) {
                ((android.support.v4.view.ViewPager) view).setCurrentItem(page, true);
                // The screen's frames run the pages' scroll to its end.
                Bitmap frame = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
                for (int i = 0; i < 20; i++) {
                    step();
                    front().getWindow().getDecorView().draw(new Canvas(frame));
                }
                return settledFront();
            }
        }
        throw new AssertionError("no pages to swipe on " + front());
    }
    /** Long-presses the item at that position of a list or grid (one without texts: pictures), as a user does to select it. */
    public Activity longPressItem(android.widget.AdapterView<?> list, int position) throws Exception {
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, list.getItemIdAtPosition(position));
        return settledFront();
    }

    /** Taps the item at that position of a list or grid, as a user does to open it. */
    public Activity tapItem(android.widget.AdapterView<?> list, int position) throws Exception {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        return settledFront();
    }

    private static View row(android.widget.AdapterView<?> list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }
    /** The device loses its network, as in airplane mode: Wi-Fi off, no mobile data. */
    public void offline() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDataState(TelephonyManager.DATA_DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    /** The app's notifications that are showing. */
    public List<android.app.Notification> notifications() {
        return shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps a notification, as a user does in the notification shade; returns the screen in front then. */
    public Activity tapNotification(android.app.Notification notification) throws Exception {
        notification.contentIntent.send();
        return settledFront();
    }
}
