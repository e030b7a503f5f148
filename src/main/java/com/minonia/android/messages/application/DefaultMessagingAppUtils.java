package com.minonia.android.messages.application;

import android.content.Context;

/**
 * Utility functions for handing the default SMS app role to and from this
 * application.
 */
public interface DefaultMessagingAppUtils {

    /**
     * Asks the system to make the given package the default SMS app.
     *
     */
    public void setDefaultSmsApp(Context context, String packageName);

    /**
     * If the app op was treated as denied, enables this application's messaging
     * components and remembers the current default SMS app when it is another package.
     *
     * @return true if a previous default SMS app was saved.
     */
    public boolean restorePreviousSmsApp();

    /**
     * On the first call, tries to allow app op 15 for this package.
     *
     * @param checkOnly true to skip the attempt and treat the app op as denied.
     * @return true if the app op is treated as denied.
     */
    public boolean checkAppOpsPermission(boolean checkOnly);

    /**
     * When this application is the default SMS app, hands the role to the previous
     * or another installed SMS app and disables this application's messaging components.
     */
    public void enableAsDefaultSmsApp();
}
