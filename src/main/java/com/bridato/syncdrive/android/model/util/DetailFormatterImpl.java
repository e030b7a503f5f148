/*
 * Implements DetailFormatter by handing each request to the injected Converter for formatting,
 * parsing and encoding, and to ApiConfigManager for date checks. Creation and modification dates
 * are shown in UTC, while localTime uses the device's time zone.
 */
package com.bridato.syncdrive.android.model.util;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.minonia.containers.DetailFormatter;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DetailFormatterImpl implements DetailFormatter {

    private final ApiConfigManager apiConfigManager;

    private final Converter converter;

    @Inject
    public DetailFormatterImpl(Converter converter, ApiConfigManager apiConfigManager) {
        this.converter = converter;
        this.apiConfigManager = apiConfigManager;

    }

    @Override
    public final boolean checkDate(Date date) {
        return apiConfigManager.checkDate(date);
    }

    @Override
    public final String durationString(String duration) {
        return converter.formatDurationString(duration);
    }

    @Override
    public final String fileSizeString(long size) {
        return converter.toUnitValue(size).toString();
    }

    @Override
    public final String createDateString(Date createDate) {
        // Date only, in UTC.
        return converter.formatDate(createDate, false);
    }

    @Override
    public final String modifiedDateString(Date modifiedDate) {
        // Date and time, both in UTC.
        return converter.formatDateTime(modifiedDate, false);
    }

    @Override
    public final String localTime(Date date, boolean alignToUtc) {
        // Date and time in the device's time zone.
        return converter.formatDateTime(date, true);
    }

    @Override
    public final String getFormattedTimestamp(Date date) {
        // e.g. "January 5, 2015, 3:07 PM" in an English default locale.
        return converter.formatDateWithPattern(date, "MMMM d, yyyy, h:mm aaa");
    }

    @Override
    public final String formatDateWithPattern(Date date, String pattern) {
        return converter.formatDateWithPattern(date, pattern);
    }

    @Override
    public final String getSharerName(String contentUrl) {
        String result = contentUrl;
        if (!TextUtils.isEmpty(contentUrl)) {
            int pos = contentUrl.indexOf("/repository/");
            if (pos > 0) {
                result = contentUrl.substring(pos + 12, contentUrl.indexOf("/", pos + 12));
            }
        }
        return result;
    }

    @Override
    public final String imageSizeString(long fileSize, int w, int h) {
        String imageSizeString = converter.toUnitValue(fileSize).toString();
        // Dimensions are appended only when both are positive, e.g. the size text followed by ",
        // 640x480".
        return (w > 0 && h > 0) ? imageSizeString + ", " + w + "x" + h : imageSizeString;
    }

    @Override
    public final Date parseDate(String date) throws ParseException {
        return converter.parseDate(date);
    }

    @Override
    public final String encodeUriComponent(String urlFragment) {
        return converter.encodeUriComponent(urlFragment);
    }
}
