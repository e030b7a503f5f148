package com.bridato.syncdrive.android.model;


public interface InstrumentationConstants {

    class InAppFeedback {
        public static final InAppFeedback IN_APP_FEEDBACK_PROMPT_RATE_FIVE_STAR = null;
        public static final InAppFeedback IN_APP_FEEDBACK_PROMPT_NO_THANKS = null;
        public static final InAppFeedback SHARE_YOUR_FEEDBACK_CANCEL = null;
        public static final InAppFeedback LETS_STAY_IN_TOUCH_YES_PLEASE = null;
        public static final InAppFeedback LETS_STAY_IN_TOUCH_NO_THANKS = null;
    }
}
