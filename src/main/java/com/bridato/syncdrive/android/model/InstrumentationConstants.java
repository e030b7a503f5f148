package com.bridato.syncdrive.android.model;


public interface InstrumentationConstants {

    class InAppFeedback {
        public static final String IN_APP_FEEDBACK_PROMPT_RATE_FIVE_STAR = "IN_APP_FEEDBACK_PROMPT_RATE_FIVE_STAR";
        public static final String IN_APP_FEEDBACK_PROMPT_NO_THANKS = "IN_APP_FEEDBACK_PROMPT_NO_THANKS";
        public static final String SHARE_YOUR_FEEDBACK_CANCEL = "SHARE_YOUR_FEEDBACK_CANCEL";
        public static final String LETS_STAY_IN_TOUCH_YES_PLEASE = "LETS_STAY_IN_TOUCH_YES_PLEASE";
        public static final String LETS_STAY_IN_TOUCH_NO_THANKS = "LETS_STAY_IN_TOUCH_NO_THANKS";
    }
}
