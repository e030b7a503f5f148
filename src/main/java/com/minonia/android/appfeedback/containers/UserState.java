package com.minonia.android.appfeedback.containers;

/** What the engine keeps about the user: whether feedback was already given. */
public class UserState {
    private boolean feedbackGiven;

    public boolean isFeedbackGiven() {
        return feedbackGiven;
    }

    public void setFeedbackGiven(boolean feedbackGiven) {
        this.feedbackGiven = feedbackGiven;
    }
}
