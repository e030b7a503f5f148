/*
 * Declares one enum of eight in-app feedback constants; nothing here gives them values or behavior
 * beyond their order.
 */
package com.bridato.syncdrive.android.model;


public interface InstrumentationConstants {

    enum InAppFeedback {
        IN_APP_FEEDBACK_PROMPT_RATE_FIVE_STAR,
        IN_APP_FEEDBACK_PROMPT_FEEDBACK,
        IN_APP_FEEDBACK_PROMPT_NO_THANKS,
        IN_APP_FEEDBACK_PROMPT_DONT_SHOW_AGAIN,
        SHARE_YOUR_FEEDBACK_CANCEL,
        SHARE_YOUR_FEEDBACK_SEND_FEEDBACK,
        LETS_STAY_IN_TOUCH_YES_PLEASE,
        LETS_STAY_IN_TOUCH_NO_THANKS
    }
}
