/*
 * Holds the device service's components and API launcher class names as read from a service
 * factory configuration. loadConfig must run first: it sorts the entries into launcher classes and
 * component classes keyed by name. startComponent, sendCommand and bindComponent each create the
 * named component on first use through reflection, init it with the manager and cache it.
 * hasRunningComponent and destroyComponents scan that cache under the same lock that guards
 * creation.
 */
package com.vallevel.service;

import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device service's components and API launchers, as its service factory configuration lists
 * them. Components are made on first use, by name.
 */
public class ServiceFactory {

    private final IServiceManager manager;
    private final List<String> launcherClasses = new ArrayList<String>();
    private final Map<String, String> componentClasses = new HashMap<String, String>();
    /**
     * Guarded by synchronizing on itself; holds only components whose creation and init both
     * succeeded.
     */
    private final Map<String, IServiceComponent> components = new HashMap<String, IServiceComponent>();

    public ServiceFactory(IServiceManager manager) {
        this.manager = manager;
    }

    /**
     * Loads the configuration; false when it lists nothing.
     */
    public final boolean loadConfig(int serviceFactoryResId, int accountResId) {
        // A repeated component name keeps the last class; a second call adds to what earlier calls
        // loaded instead of replacing it.
        for (ServiceParserConfig$TServiceComponentClass entry : manager.loadConfig(serviceFactoryResId)) {
            if (entry.isLauncher()) {
                launcherClasses.add(entry.className);
            } else {
                componentClasses.put(entry.name, entry.className);
            }
        }
        return !launcherClasses.isEmpty() || !componentClasses.isEmpty();
    }

    public final List<String> getApiLauncherClasses() {
        // Returns a copy, so callers cannot change the factory's own list.
        return new ArrayList<String>(launcherClasses);
    }

    /**
     * True while a component works in the background.
     */
    public final boolean hasRunningComponent() {
        synchronized (components) {
            for (IServiceComponent component : components.values()) {
                if (component.isRunning()) {
                    return true;
                }
            }
        }
        return false;
    }

    private IServiceComponent component(String name) {
        synchronized (components) {
            IServiceComponent component = components.get(name);
            // A name that is not in the configuration yields null without any attempt to create a
            // component.
            if (component == null && componentClasses.containsKey(name)) {
                try {
                    // Needs a public no-argument constructor; a failing lookup, construction, cast
                    // or init caches nothing, so the next request tries again.
                    component = (IServiceComponent) Class.forName(componentClasses.get(name)).newInstance();
                    component.init(manager);
                    components.put(name, component);
                } catch (Exception e) {
                    component = null;
                }
            }
            return component;
        }
    }

    /**
     * Starts the named component; false when there is none.
     */
    public final boolean startComponent(Intent intent, String name) {
        IServiceComponent component = component(name);
        if (component == null) {
            return false;
        }
        // Starting the component is left to the manager's onStartComponent; this method only
        // resolves the name.
        manager.onStartComponent(intent, component);
        return true;
    }

    /**
     * Hands a command to the named component.
     */
    public final void sendCommand(String name, Intent intent) {
        IServiceComponent component = component(name);
        if (component != null) {
            component.onCommand(intent);
        }
    }

    /**
     * The binder of the named component, or null.
     */
    public final IBinder bindComponent(Intent intent, String name) {
        IServiceComponent component = component(name);
        return component != null ? component.onBind(intent) : null;
    }

    /**
     * Ends every component.
     */
    public final void destroyComponents() {
        synchronized (components) {
            for (IServiceComponent component : components.values()) {
                // Components are ended while the lock is held; because the cache is then cleared,
                // a later request builds a fresh instance.
                component.onDestroy();
            }
            components.clear();
        }
    }
}
