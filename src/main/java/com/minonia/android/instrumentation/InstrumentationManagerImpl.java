/*
 * Builds tracking events from categories, attribute maps, page names and action names, and
 * forwards them to a pluggable IImplementation delegate. The lcid and enabled fields shape every
 * send: a non-empty lcid is added as an "lcid" attribute, and nothing is dispatched unless enabled
 * is true and a delegate has been set. trackAction and trackValue assemble maps with buildParams
 * and pass them through trackEvent, which may copy the map to drop empty entries. Page tracking
 * builds PageEvents directly. configure needs setDelegate first, since it calls the delegate
 * without a null check.
 */
package com.minonia.android.instrumentation;

import android.text.TextUtils;

import com.minonia.android.instrumentation.events.Event;
import com.minonia.android.instrumentation.events.IEvent;
import com.minonia.android.instrumentation.events.PageEvent;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class InstrumentationManagerImpl implements IInstrumentationManager {
	
	private String category = "";
    /**
     * When non-empty, trackEvent and buildParams add it under the key "lcid"; page events receive
     * it as it is, even when empty.
     */
    private String lcid = "";
    /**
     * Gates every dispatch, together with a non-null delegate.
     */
    private boolean enabled = true;
    private IImplementation delegate;
    
    public final String getLcid() {
		return lcid;
	}

	public void setLcid(String lcid) {
		this.lcid = lcid;
	}

    public final void setDelegate(IImplementation delegate) {
		this.delegate = delegate;
	}

	@Override
    public void configure(IConfiguration configuration, Log log) {
        // Throws NullPointerException if no non-null delegate has been set through setDelegate.
        delegate.configure(configuration, log);
    }

    @Override
    public boolean dispatch(IEvent event) {
        // The IEvent is rebuilt from its category and attributes, so it goes through trackEvent's
        // lcid and filtering rules instead of straight to the delegate.
        return trackEvent(event.getCategory(), event.getAttributes());
    }
    
    /**
     * Returns the delegate's result, or false when disabled or when no delegate is set.
     */
    public final boolean trackEvent(String category, Map<String, String> attributes) {
        if (attributes != null) {
            // The copy is made when lcid is set or some value is null or empty; otherwise the map
            // goes out as given.
            if (!TextUtils.isEmpty(lcid) || attributes.containsValue(null) ||  attributes.containsValue("")) {
                // Example: lcid "en" and attributes {a=1, b=""} give {lcid=en, a=1}. An attribute
                // keyed "lcid" with a non-empty value replaces the added one, because it is put
                // later.
                Map<String, String> newAttributes = new HashMap<String, String>();
                if(!TextUtils.isEmpty(lcid)){
                	newAttributes.put("lcid", lcid);
                }
                Set<Entry<String, String>> entrySet = attributes.entrySet();
                for (Entry<String, String> entry : entrySet) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        newAttributes.put(key, value);
                    }
                }
                return dispatchEvent(new Event(category, newAttributes));
            }
        } else {
            // A null map becomes an empty one, which skips the copy even when lcid is set, so such
            // an event carries no lcid.
            attributes = new HashMap<String, String>();
        }

		if (enabled && delegate != null) {
            return delegate.dispatch(new Event(category, attributes));
        }

        return false;
    }

    /**
     * Tracks the opening of a page.
     */
    public final boolean trackPageStart(String pageLabel) {
        // trackPageEnd makes the same call with false, so the flag alone tells start from end.
        return dispatchEvent(new PageEvent(lcid, pageLabel, true));
    }

    /**
     * Tracks the closing of a page.
     */
    public final boolean trackPageEnd(String pageLabel) {
        return dispatchEvent(new PageEvent(lcid, pageLabel, false));
    }
    
    /**
     * It forwards the event to the delegate when tracking is enabled.
     */
    public final boolean dispatchEvent(Event event) {
		if (enabled && delegate != null) {
            return delegate.dispatch(event);
        }
        return false;
    }
    
    private Map<String, String> buildParams(String category, String action, String label) {
        HashMap<String, String> returnValue = new HashMap<String, String>();
        // Example: lcid "", category "a", action "open" and label "" yield {action=open, type=a}.
        putIfNotEmpty(returnValue, "lcid", lcid);
        putIfNotEmpty(returnValue, "action", action);
        putIfNotEmpty(returnValue, "type", category);
        putIfNotEmpty(returnValue, "value", label);
        return returnValue;
    }
    
    private static void putIfNotEmpty(Map<String, String> params, String key, String value) {
        // A key already present is kept, so the first put wins; a null or empty value is skipped.
        if (!params.containsKey(key) && !TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
	 /**
     * Tracks an action by name.
     */
    public final boolean trackAction(String name) {
		// buildParams leaves out empty values, so trackEvent copies this map only when lcid is set.
		return trackEvent("event", buildParams("a", name, ""));
    }

    /**
     * Tracks an action with the given type and value.
     */
    public final boolean trackValue(String category, final String action, final String value) {
        Map<String, String> attributes = new HashMap<String, String>();
        if (!TextUtils.isEmpty(action) && !TextUtils.isEmpty(value)) {
            attributes.put(action, value);
        }
        // Example: category "share", action "mail", value "3" and an empty lcid give {action=mail,
        // type=share, value=3}, sent under category "event".
        return trackEvent("event", buildParams(category, action, value));
    }
}
