package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * One shared instance holds whether the app is in the foreground.
 */
@Singleton
public class ActivityRuntimeState {

    private final Log log;
    /**
     * volatile, so a value written by setFlag on one thread is seen by isActive on another.
     */
    private volatile boolean activeFlag = false;
    protected final boolean suppressConnectionAlerts;

    @Inject
    public ActivityRuntimeState(Log log,
                                @Named("suppress_connection_alerts") boolean suppressConnectionAlerts) {
        this.log = log;
        this.suppressConnectionAlerts = suppressConnectionAlerts;
    }

    /**
     * The last call wins. The invoker does not affect the stored value.
     */
    public final void setFlag(Object invoker, boolean isAppInForegroundFlag) {
        this.activeFlag = isAppInForegroundFlag;
    }

    /**
     * Returns the active flag, or {@code false} when connection alerts are suppressed.
     *
     * @return the active flag unless connection alerts are suppressed
     */
    public final boolean isActive() {
        boolean suppressedAndOrActive = activeFlag;
        if (suppressConnectionAlerts) {
            suppressedAndOrActive = false;
        }
        return suppressedAndOrActive;
    }

}
