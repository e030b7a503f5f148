package com.bridato.syncdrive.android.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity;
import com.minonia.android.vault.sync.dv.SyncService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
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
    private final Map<String, Bundle> syncsRun = new HashMap<>();
    private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Set<Intent> requestsForResult = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Activity, Intent> resultRequests = new IdentityHashMap<>();
    /** Activities that another app's request started (naming no component): they run in that app's task. */
    private final Set<Activity> callersTask = Collections.newSetFromMap(new IdentityHashMap<>());

    public AppHost() {
        onWifi(app);
        // The user has granted what the app asks for.
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        bindServicesByIntent();
        if (System.getenv("APPHOST_LOG") != null) {
            ShadowLog.stream = System.out;
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace(System.out));
        }
    }

    /** The device is on a Wi-Fi network with an address, with its mobile data connected too. */
    public static void onWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Android names the network's type, as the app reads it.
        org.robolectric.util.ReflectionHelpers.setField(network, "mTypeName", "WIFI");
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(connectivity).setActiveNetworkInfo(network);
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
        drawFrames(activity);
        android.support.v4.app.Fragment menu = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.sliding_menu_container);
        assertNotNull("no drawer on " + activity, menu);
        android.widget.ListView list = ((android.support.v4.app.ListFragment) menu).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == title) {
                assertTrue("the drawer did not open", list.isShown());
                list.performItemClick(list.getAdapter().getView(i, null, list), i, title);
                drawFrames(activity);
                return settledFront();
            }
        }
        throw new AssertionError("the drawer has no entry " + app.getString(title) + "; it has " + list.getAdapter().getCount());
    }

    /**
     * Taps the shown view whose text is the given one (a button, a row, a tab), as a user does,
     * waiting a while for it to show.
     */
    public Activity tapText(String text) throws Exception {
        for (int i = 0; ; i++) {
            Activity tapped = tapShownText(text);
            // No screen in front after the tap: the app's last one finished, back to the calling app.
            if (tapped != null || front() == null) {
                return tapped;
            }
            if (i == 100) {
                throw new AssertionError("no \"" + text + "\" to tap on " + front() + "; it shows: " + texts(front()));
            }
            settle();
        }
    }

    /** Taps the text if it shows, or shows once the lists are scrolled down; null when it doesn't. */
    private Activity tapShownText(String text) throws Exception {
        for (View view : shownViews()) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.getParent() instanceof android.widget.AdapterView) {
                        android.widget.AdapterView<?> parent = (android.widget.AdapterView<?>) v.getParent();
                        int position = parent.getPositionForView(v);
                        parent.performItemClick(v, position, parent.getItemIdAtPosition(position));
                        return settledFront();
                    }
                    if (v.hasOnClickListeners() || v instanceof CompoundButton) {
                        v.performClick();
                        return settledFront();
                    }
                }
            }
        }
        return scrolledDown() ? tapShownText(text) : null;
    }

    /** Picks an item of the front screen's options menu, as a tap on the action bar does. */
    public Activity tapMenuItem(int id) throws Exception {
        shadowOf(front()).clickMenuItem(id);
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

    /** The texts the front screen shows as a user scrolls its lists down to their ends, and back up. */
    public List<String> scrolledTexts() {
        List<String> texts = texts(front());
        while (scrolledDown()) {
            texts.addAll(texts(front()));
        }
        for (View view : shownViews()) {
            while (view instanceof android.widget.AbsListView && view.isShown() && view.canScrollVertically(-1)) {
                ((android.widget.AbsListView) view).scrollListBy(-view.getHeight());
            }
        }
        return texts;
    }

    /**
     * Fails when a text reads as a string's or a plural's readable name spelled out, as "Auth error
     * title" or "8 photos videos count", rather than in words: a string named for its role (a title,
     * a message, a toast, ...) or any plural of two words or more. Hidden names (R.string.lo) are left.
     */
    public static void assertPlainWords(List<String> texts) {
        java.util.regex.Pattern role = java.util.regex.Pattern.compile("(toast|title|dialog|settings|permission|auth)_.*"
                + "|.*_(title|message|body|head|label|text|format|button|checkbox|description|hint|plural|singular|prefix"
                + "|suffix|dismiss|confirm|positive|negative|note|notification|progress|subtitle|row|item|count|default"
                + "|fallback|alt|code|flagged|separator|selected|argument|action|limit|type|primary|secondary|tertiary)");
        List<String> names = new ArrayList<>();
        for (java.lang.reflect.Field field : R.string.class.getFields()) {
            if (role.matcher(field.getName()).matches()) {
                names.add(field.getName());
            }
        }
        for (java.lang.reflect.Field field : R.plurals.class.getFields()) {
            if (field.getName().contains("_")) {
                names.add(field.getName());
            }
        }
        for (String text : texts) {
            for (String name : names) {
                assertTrue("\"" + text + "\" spells out the name " + name,
                        !(" " + text.toLowerCase()).contains(" " + name.replace('_', ' ')));
            }
        }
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
        takeRequestsForResult();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (answeredBySystem(next) || answerPermissionRequest(next)) {
                continue;
            }
            ResolveInfo answers = next.getComponent() == null ? app.getPackageManager().resolveActivity(next, 0) : null;
            if (next.getComponent() == null && (answers == null || !app.getPackageName().equals(answers.activityInfo.packageName))) {
                toOtherApps.add(next);
                continue;
            }
            start(next);
            started = true;
        }
        dropFinished();
        Thread.sleep(20);
        return started;
    }

    /**
     * Starts an activity on top of the back stack, as Android does with the intent's flags; returns
     * it. One that another app's request (naming no component) starts runs in that app's task.
     */
    public Activity launch(Intent intent) throws Exception {
        boolean fromAnotherApp = intent.getComponent() == null;
        Activity started = start(intent);
        if (fromAnotherApp) {
            callersTask.add(started);
        }
        return started;
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = activityClass(intent);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && front() != null && front().getClass() == type) {
            stack.get(stack.size() - 1).newIntent(intent);
            return front();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // The app's task is cleared; another app's task, which its request started, stays.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!callersTask.contains(stack.get(i).get())) {
                    stack.remove(i).pause().stop().destroy();
                }
            }
        } else if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (requestsForResult.remove(intent)) {
            resultRequests.put(controller.get(), intent);
        }
        stack.add(controller);
        show(controller.get());
        return controller.get();
    }

    /**
     * Finished activities leave the stack; as on Android, the one below comes back to the front,
     * with the result it asked for, before they stop.
     */
    private void dropFinished() {
        List<ActivityController<? extends Activity>> dropped = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                dropped.add(stack.remove(i).pause());
            }
        }
        if (!dropped.isEmpty() && !stack.isEmpty()) {
            deliverResults(dropped, front());
            stack.get(stack.size() - 1).resume();
        }
        for (ActivityController<? extends Activity> activity : dropped) {
            activity.stop().destroy();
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
            } else {
                // One instance takes every command, as on Android.
                service(type, intent).withIntent(intent).startCommand(0, 1);
            }
        }
    }

    /**
     * Robolectric has no sync manager: each requested vault sync and backup sync runs through its
     * adapter's binder.
     */
    private void runRequestedSyncs() throws Exception {
        runRequestedSyncs(app.getPackageName() + ".vault.sync", SyncService.class);
        runRequestedSyncs(app.getString(R.string.sync_authority), com.bridato.syncdrive.android.model.util.sync.BackupService.class);
    }

    private void runRequestedSyncs(String authority, Class<? extends Service> adapterService) throws Exception {
        for (Account account : AccountManager.get(app).getAccounts()) {
            ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
            String key = account + authority;
            // Each request hands its own extras. A cancel (as a sign-out's, or an initial vault sync's of the one
            // before) sets the count of requests back to 0, so the count may come back to the one last run.
            if (status != null && status.syncRequests > 0 && status.syncExtras != syncsRun.get(key)) {
                syncsRun.put(key, status.syncExtras);
                IBinder binder = Robolectric.buildService(adapterService).create().get()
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
    static void answer(Activity activity) {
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

    /**
     * Android's own screens that the app starts, answered as the user would: the question whether
     * this app becomes the default SMS app is answered yes. Returns whether the intent was one.
     */
    private boolean answeredBySystem(Intent intent) {
        if (!android.provider.Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT.equals(intent.getAction())) {
            return false;
        }
        org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage(
                intent.getStringExtra(android.provider.Telephony.Sms.Intents.EXTRA_PACKAGE_NAME));
        stack.get(stack.size() - 1).pause().resume();
        return true;
    }

    /** The views a user sees: the showing dialog's first, then the front screen's. */
    private List<View> shownViews() {
        List<View> all = new ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            all.addAll(views(dialog.getWindow().getDecorView()));
        }
        all.addAll(views(front().getWindow().getDecorView()));
        return all;
    }

    /** Scrolls the shown lists down by half a page, as a user's swipe; false when none moved. */
    private boolean scrolledDown() {
        boolean moved = false;
        for (View view : shownViews()) {
            if (view instanceof android.widget.AbsListView && view.isShown() && view.canScrollVertically(1)) {
                ((android.widget.AbsListView) view).scrollListBy(view.getHeight() / 2);
                moved = true;
            }
        }
        return moved;
    }

    /** What the app handed to other apps (a chooser, a browser, a player): intents that no screen of the app answers. */
    public final List<Intent> toOtherApps = new ArrayList<>();

    /** Taps the entry of the shown popup menu (a menu item's submenu, an overflow) whose title is the given one. */
    public Activity tapPopupItem(String title) throws Exception {
        android.widget.ListView list = (android.widget.ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (View view : views(row)) {
                if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
                    list.performItemClick(row, i, list.getAdapter().getItemId(i));
                    return settledFront();
                }
            }
        }
        throw new AssertionError("no \"" + title + "\" in the popup menu");
    }

    /** Long-presses the shown view whose text is the given one (a row), scrolling the lists to it, as a user does. */
    public Activity longPressText(String text) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v.getParent() instanceof android.widget.AbsListView) {
                        return holdDown((android.widget.AbsListView) v.getParent(), v);
                    }
                    if (v.isLongClickable() && v.performLongClick()) {
                        return settledFront();
                    }
                }
            }
        }
        if (scrolledDown()) {
            return longPressText(text);
        }
        throw new AssertionError("no \"" + text + "\" to long-press on " + front() + "; it shows: " + texts(front()));
    }

    /** Taps the button (or row) of the shown dialog whose text is the given one, as a user does. */
    public Activity tapDialogText(String text) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) && view.performClick()) {
                return settledFront();
            }
        }
        throw new AssertionError("no \"" + text + "\" to tap on the dialog " + dialog);
    }

    /**
     * The one instance of a service of the app, created at its first start or bind; binds of the
     * intent reach it (keyed by a copy: a start gives the intent its component, which a bind lacks).
     */
    private ServiceController<? extends Service> service(Class<? extends Service> type, Intent intent) {
        if (!services.containsKey(type)) {
            services.put(type, Robolectric.buildService(type, new Intent(intent)).create());
            listRunningServices();
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(intent), new ComponentName(app, type),
                services.get(type).get().onBind(intent));
        return services.get(type);
    }

    /**
     * Android creates a service that the app binds by intent and hands its binder to the
     * connection; Robolectric hands only a binder named before the bind. The host names it when
     * Robolectric looks the intent up.
     */
    @SuppressWarnings({"unchecked", "serial"})
    private void bindServicesByIntent() {
        try {
            java.lang.reflect.Field byIntent = ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForIntent");
            byIntent.setAccessible(true);
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Map<Object, Object> named = new ConcurrentHashMap<Object, Object>((Map<Object, Object>) byIntent.get(instrumentation)) {
                @Override
                public Object getOrDefault(Object key, Object fallback) {
                    Intent intent = ((Intent.FilterComparison) key).getIntent();
                    ResolveInfo info = containsKey(key) ? null : app.getPackageManager().resolveService(intent, 0);
                    if (info != null && app.getPackageName().equals(info.serviceInfo.packageName)) {
                        try {
                            service((Class<? extends Service>) Class.forName(info.serviceInfo.name), intent);
                        } catch (ClassNotFoundException e) {
                            throw new AssertionError(e);
                        }
                    }
                    return super.getOrDefault(key, fallback);
                }
            };
            byIntent.set(instrumentation, named);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The app's starts that ask for a result (those it starts for none carry a request code below 0). */
    private void takeRequestsForResult() {
        for (ShadowActivity.IntentForResult start; front() != null
                && (start = shadowOf(front()).getNextStartedActivityForResult()) != null; ) {
            if (start.requestCode >= 0) {
                requestsForResult.add(start.intent);
            }
        }
    }

    /** A finished activity that was started for a result hands it to the one that asked. */
    private void deliverResults(List<ActivityController<? extends Activity>> finished, Activity caller) {
        for (ActivityController<? extends Activity> activity : finished) {
            Intent request = resultRequests.remove(activity.get());
            if (request != null) {
                shadowOf(caller).receiveResult(request, shadowOf(activity.get()).getResultCode(),
                        shadowOf(activity.get()).getResultIntent());
            }
        }
    }

    /**
     * Taps the item of the front screen's action bar menu that has the given title, as a user does
     * on the bar, in its overflow, or in the list an item of the bar opens (a sub-menu).
     */
    public Activity tapMenuItem(String title) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            MenuItem item = view instanceof Toolbar ? menuItem(((Toolbar) view).getMenu(), title) : null;
            if (item != null) {
                ((MenuItemImpl) item).invoke();
                return settledFront();
            }
        }
        throw new AssertionError("no menu item \"" + title + "\" on " + front());
    }

    private static MenuItem menuItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuItem found = title.contentEquals(item.getTitle()) ? item : item.hasSubMenu() ? menuItem(item.getSubMenu(), title) : null;
            if (found != null && item.isVisible()) {
                return found;
            }
        }
        return null;
    }

    /**
     * Android's search dialog, which a screen opens with startSearch: it keeps the screen and the
     * app's data, and {@link #search} sends the text a user types to the searchable screen. A test
     * that searches names it in its @Config(shadows).
     */
    @org.robolectric.annotation.Implements(android.app.SearchManager.class)
    public static class SearchDialog extends org.robolectric.shadows.ShadowSearchManager {
        static ComponentName from;
        static Bundle appData;

        @org.robolectric.annotation.Implementation
        protected void startSearch(String initialQuery, boolean selectInitialQuery, ComponentName launchActivity,
                Bundle appSearchData, boolean globalSearch) {
            from = launchActivity;
            appData = appSearchData;
        }
    }

    /** Types the text into the open search dialog and submits it; returns the screen then in front. */
    public Activity search(String text) throws Exception {
        assertNotNull("no search dialog is open", SearchDialog.from);
        android.content.pm.PackageManager pm = app.getPackageManager();
        Bundle meta = pm.getActivityInfo(SearchDialog.from, android.content.pm.PackageManager.GET_META_DATA).metaData;
        if (meta == null || meta.getString("android.app.default_searchable") == null) {
            meta = pm.getApplicationInfo(app.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
        }
        String searchable = meta.getString("android.app.default_searchable");
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(android.app.SearchManager.QUERY, text)
                .setClassName(app, searchable.startsWith(".") ? app.getPackageName() + searchable : searchable);
        if (SearchDialog.appData != null) {
            intent.putExtra(android.app.SearchManager.APP_DATA, SearchDialog.appData);
        }
        SearchDialog.from = null;
        launch(intent);
        return settledFront();
    }

    /** Swipes across the front screen from right to left (to the next item), as a finger does. */
    public Activity swipeToNext() throws Exception {
        Activity activity = front();
        View root = activity.getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        float from = root.getWidth() * 0.9f;
        float to = root.getWidth() * 0.1f;
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10,
                    android.view.MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, to, y, 0));
        return settledFront();
    }

    /** Taps the middle of the front screen, as a finger does. */
    public Activity tapScreen() throws Exception {
        Activity activity = front();
        View root = activity.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN,
                root.getWidth() / 2f, root.getHeight() / 2f, 0));
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP,
                root.getWidth() / 2f, root.getHeight() / 2f, 0));
        return settledFront();
    }

    /** Swipes the front screen's pager to the page at the index, as a user does. */
    public Activity swipeTo(int page) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof ViewPager && view.isShown()) {
                ((ViewPager) view).setCurrentItem(page, true);
                // The screen's frames run the pages' scroll to its end (the pager then settles).
                drawFrames(front());
                drawFrames(front());
                return settledFront();
            }
        }
        throw new AssertionError("no pages to swipe on " + front());
    }

    /** What the user answers to the system's permission prompt. */
    public boolean grantsPermissions = true;

    /**
     * Plays the system's permission prompt for a request of the front screen, as the user answers it;
     * a permission the manifest doesn't declare is refused without a prompt, as on Android.
     */
    private boolean answerPermissionRequest(Intent intent) throws Exception {
        if (!android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return false;
        }
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(front()).getLastRequestedPermission();
        List<String> declared = java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (grantsPermissions && declared.contains(request.requestedPermissions[i])) {
                shadowOf(app).grantPermissions(request.requestedPermissions[i]);
            } else {
                results[i] = android.content.pm.PackageManager.PERMISSION_DENIED;
            }
        }
        front().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * Ends the app's process and starts a new one over the data it left on the device, as Android
     * does when the app is updated: its screens close and the Application is created anew.
     */
    public void restartProcess() throws Exception {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        app.onTerminate();
        java.lang.reflect.Field syncDrive = app.getClass().getDeclaredField("syncDrive");
        syncDrive.setAccessible(true);
        syncDrive.set(app, null);
        app.onCreate();
    }

    /** Android draws the screen's frames for a while, which moves what slides (the drawer). */
    private static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(frame);
        }
    }

    /** Taps the item at the position of the list or grid the front screen shows, as a user does. */
    public Activity tapItem(int position) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof android.widget.AbsListView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                    && ((android.widget.AbsListView) view).getCount() > position) {
                android.widget.AbsListView list = (android.widget.AbsListView) view;
                list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                        list.getItemIdAtPosition(position));
                return settledFront();
            }
        }
        throw new AssertionError("no list with an item " + position + " on " + front());
    }

    /** Taps the row at the position of the list the dialog in front shows. */
    public Activity tapDialogItem(int position) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is shown", dialog);
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof android.widget.AdapterView && view.isShown()) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                return settledFront();
            }
        }
        throw new AssertionError("no list in " + dialog);
    }

    /** Presses the device's back key on the front screen, as a user does; returns the screen then in front. */
    public Activity pressBack() throws Exception {
        Activity activity = front();
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        return settledFront();
    }
    /** Long-presses the item at the position of the list or grid the front screen shows (a picture), as a user does. */
    public Activity longPressItem(int position) throws Exception {
        for (View view : views(front().getWindow().getDecorView())) {
            if (view instanceof android.widget.AbsListView && view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                    && ((android.widget.AbsListView) view).getCount() > position) {
                android.widget.AbsListView list = (android.widget.AbsListView) view;
                list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position - list.getFirstVisiblePosition()),
                        position, list.getItemIdAtPosition(position));
                return settledFront();
            }
        }
        throw new AssertionError("no list with an item " + position + " on " + front());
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
        MenuItem item = mode.getMenu().findItem(id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("the selection bar has no " + app.getResources().getResourceEntryName(id));
        }
        mode.getMenu().performIdentifierAction(id, 0);
        return settledFront();
    }

    /** Lets the app run until the condition holds (or a while has passed); returns whether it holds. */
    public boolean runUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            step();
        }
        return condition.getAsBoolean();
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

    /** Android lists the app's services that run (ActivityManager.getRunningServices). */
    private void listRunningServices() {
        List<android.app.ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            android.app.ActivityManager.RunningServiceInfo info = new android.app.ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, type);
            running.add(info);
        }
        shadowOf((android.app.ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /** A finger held on a list's row: the list's long press, as Android runs it when the press lasts. */
    private Activity holdDown(android.widget.AbsListView list, View row) throws Exception {
        java.lang.reflect.Method longPress = android.widget.AbsListView.class.getDeclaredMethod("performLongPress",
                View.class, int.class, long.class);
        longPress.setAccessible(true);
        int position = list.getPositionForView(row);
        longPress.invoke(list, row, position, list.getItemIdAtPosition(position));
        return settledFront();
    }
}
