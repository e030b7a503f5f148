/*
 * Stand-in for Answers' SearchEvent (com.crashlytics.android.answers, not served by any registry).
 */
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    public SearchEvent putQuery(String query) {
        customAttributes.put("query", query);
        return this;
    }
}
