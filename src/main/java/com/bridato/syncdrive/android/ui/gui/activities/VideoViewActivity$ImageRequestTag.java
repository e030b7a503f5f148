package com.bridato.syncdrive.android.ui.gui.activities;

import com.minonia.containers.DescriptionItem;

/**
 * Tag of a thumbnail request: the item and its position in the list, so an answer that arrives
 * late can be matched with what is shown.
 */
class VideoViewActivity$ImageRequestTag {

    final DescriptionItem item;
    final int contentNumber;
    final int position;

    VideoViewActivity$ImageRequestTag(DescriptionItem item, int contentNumber) {
        this.item = item;
        this.contentNumber = contentNumber;
        this.position = contentNumber;
    }
}
