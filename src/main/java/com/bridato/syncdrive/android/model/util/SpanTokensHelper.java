package com.bridato.syncdrive.android.model.util;

import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment.UpgradeClickableSpan;

public class SpanTokensHelper {
    public static void enableLinkClicks(TextView arg0) {
        
    }
    public static Object extractTokenText(CharSequence arg0, String arg1) {
        return null;
    }
    public static Object spanTokens(CharSequence arg0, String arg1, ForegroundColorSpan arg2, UnderlineSpan arg3, Object arg4) {
        return null;
    }
    public Object setSpanBetweenTokens(CharSequence arg0, String arg1, TextAppearanceSpan arg2) {
        return null;
    }
    public CharSequence formatTokens(String arg0, String arg1) {
        return null;
    }
    public static void clearSpans(TextView arg0) {
        
    }
    public CharSequence formatTokensWithSpans(String arg0, String arg1, ForegroundColorSpan arg2, UnderlineSpan arg3, Object arg4) {
        return null;
    }
    public static void enableLinks(TextView arg0) {
        
    }
    public static Object replaceTokens(String arg0, String arg1, ForegroundColorSpan arg2, UnderlineSpan arg3, Object arg4) {
        return null;
    }
    public static CharSequence stripTokens(String arg0, String arg1) {
        return null;
    }
    public static CharSequence applySpansBetweenTokens(String arg0, String arg1, ForegroundColorSpan arg2, UnderlineSpan arg3, StyleSpan arg4, Object arg5) {
        return null;
    }
    public static CharSequence applySpansBetweenTokens(String arg0, String arg1, ForegroundColorSpan arg2, UnderlineSpan arg3, Object arg4) {
        return null;
    }
    public static CharSequence applySpansBetweenTokens(String arg0, String arg1) {
        return null;
    }
    public static Object applySpan(CharSequence arg0, String arg1, StyleSpan arg2) {
        return null;
    }
    public static void applySpans(String arg0, String arg1, ForegroundColorSpan arg2, UnderlineSpan arg3, StyleSpan arg4, UpgradeClickableSpan arg5) {
        
    }

    public static class UpgradeClickableSpan {
    }
}
