package com.bridato.syncdrive.android.ui.homescreen.views;

/**
 * Files of a groupspace row counted by the first part of their MIME type.
 */
class GroupspacesHomeView$FileCounters {
    int imageCount;
    int videoCount;
    int audioCount;
    int applicationCount;
    int otherCount;
}
