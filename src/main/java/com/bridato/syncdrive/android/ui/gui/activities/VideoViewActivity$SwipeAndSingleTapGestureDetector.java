/*
 * Turns touch gestures on the viewer into navigation. A mostly horizontal fling of more than 120
 * pixels at over 200 pixels per second moves to the next or previous item. A confirmed single tap
 * either opens the current item through a description visitor or toggles the action bar. The
 * listener reads and writes package-private state of the VideoViewActivity it was built with, so
 * it only works against a live activity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.minonia.containers.DescriptionItem;
import com.minonia.util.Log;

class VideoViewActivity$SwipeAndSingleTapGestureDetector extends GestureDetector.SimpleOnGestureListener {
    final VideoViewActivity activity;

    VideoViewActivity$SwipeAndSingleTapGestureDetector(VideoViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        // Without both events no distance can be measured, so the fling is reported as not
        // handled.
        if (e1 == null || e2 == null) {
            return false;
        }

        // Vertical drift over 250 pixels gives up on the swipe and returns the default listener's
        // result.
        if (Math.abs(e1.getY() - e2.getY()) > 250.f) {
            // Invalid motion, perpendicular to horizontal, used for canceling.
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // Example: a down event at x=500 and an up event at x=300 with velocityX -900 gives 200 >
        // 120 and 900 > 200, so the next item is shown.
        if (e1.getX() - e2.getX() > 120.f && Math.abs(velocityX) > 200.f) {
            // right to left swipe next
            if (!activity.isSharedQuery() && !activity.mIsTVBeamingFeatureEnabled) {
                activity.hideActionBar();
            }
            // Clears the image view that is about to slide in, so the previous picture does not
            // flash before the new one loads.
            activity.prepareInactiveImageView();
            activity.showNextItem();
            return true;
        } else if (e2.getX() - e1.getX() > 120.f && Math.abs(velocityX) > 200.f) {
            // swipe left to right show previous
            if (!activity.isSharedQuery() && !activity.mIsTVBeamingFeatureEnabled) {
                activity.hideActionBar();
            }
            activity.prepareInactiveImageView();
            activity.showPreviousItem();
        return true;
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        try {
            if (activity.isSharedQuery() || activity.mIsTVBeamingFeatureEnabled) {
                if (activity.descriptionFilesVisitor == null) {
                    // The visitor is created on the first tap and then kept on the activity for
                    // later taps.
                    activity.descriptionFilesVisitor = activity.mDescriptionFilesVisitorFactory.create(activity, 1, -1, activity, activity.mInstrumentationManager);
                }
                final DescriptionItem descriptionItem = activity.getCurrentItem();
                if (null != descriptionItem) {
                    descriptionItem.acceptVisitor(activity.descriptionFilesVisitor, null);
                    activity.appFeedback.reportSuccess("view_picture");
                }
            } else {
                if (activity.isActionBarVisible()) {
                    activity.hideActionBar();
                } else {
                    activity.toggleActionBar();
                }
            }
        } catch (Exception e1) {
            // Any exception from the visitor or the action bar calls is logged and swallowed, so a
            // failed tap does not end the activity.
            Log log = activity.mLog;
            log.e("VideoViewActivity", "Single tap handling failed", e1);
        }

        // The value returned is the default listener's onSingleTapUp result.
        return super.onSingleTapUp(e);
    }     
}
