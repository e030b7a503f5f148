/*
 * Stand-in for Answers (com.crashlytics.android.answers, not served by any registry): the events
 * the app logs go to the device log; nothing is sent anywhere.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.i("Answers", event.toString());
    }

    public void logSearch(SearchEvent event) {
        Log.i("Answers", event.toString());
    }
}
