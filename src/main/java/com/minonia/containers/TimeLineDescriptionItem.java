package com.minonia.containers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** One month of a timeline: its name is the month's first moment, as a summary by month gives it. */
public class TimeLineDescriptionItem extends GroupDescriptionItem {
    public static enum TimelineType {
        GALLERY, PHOTOS, VIDEOS
    }

    /** How a summary by month names a month, e.g. "01/03/2015 12:00 AM". */
    public static final String MONTH_FORMAT = "dd/MM/yyyy hh:mm aa";

    public TimeLineDescriptionItem(TimelineType type, String month, int numberOfElements) {
        this.type = type;
        this.collectionName = month;
        this.title = month;
        this.numberOfElements = numberOfElements;
    }

    /** The month written in the given date pattern; the name as it is when it names no month. */
    public String getFormattedCollectionName(DetailFormatter formatter, String pattern) {
        try {
            return formatter.formatDateWithPattern(new SimpleDateFormat(MONTH_FORMAT, Locale.US).parse(collectionName), pattern);
        } catch (ParseException e) {
            return collectionName;
        }
    }

    protected TimelineType type;

    public TimelineType getType() {
        return type;
    }

    @Override
    protected void accept(com.minonia.containers.visitors.DescriptionVisitor visitor, ContainersViewHolder holder) {
        visitor.visit(this, holder);
    }
}
