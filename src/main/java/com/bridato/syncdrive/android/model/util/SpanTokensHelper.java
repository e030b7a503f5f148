package com.bridato.syncdrive.android.model.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import javax.inject.Inject;

/**
 * Styles the part of a text that stands between two tokens: in "Tap ##here## to upgrade" with
 * token "##", the word "here" gets the given spans (colour, underline, bold, a click), and the
 * tokens are removed. A text without a pair of tokens is returned as it is.
 */
public class SpanTokensHelper {

    @Inject
    public SpanTokensHelper() {
    }

    /** The text with the part between the first pair of tokens carrying the spans, tokens removed. */
    public static CharSequence applySpansBetweenTokens(CharSequence text, String token, Object... spans) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (token == null || token.isEmpty()) {
            return builder;
        }
        String plain = builder.toString();
        int start = plain.indexOf(token);
        int end = start < 0 ? -1 : plain.indexOf(token, start + token.length());
        if (start < 0 || end < 0) {
            return builder;
        }
        builder.delete(end, end + token.length());
        builder.delete(start, start + token.length());
        int spanEnd = end - token.length();
        for (Object span : spans) {
            if (span != null) {
                builder.setSpan(span, start, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static CharSequence applySpans(CharSequence text, String token, Object... spans) {
        return applySpansBetweenTokens(text, token, spans);
    }

    public static CharSequence applySpan(CharSequence text, String token, Object span) {
        return applySpansBetweenTokens(text, token, span);
    }

    public static CharSequence spanTokens(CharSequence text, String token, Object... spans) {
        return applySpansBetweenTokens(text, token, spans);
    }

    public static CharSequence replaceTokens(CharSequence text, String token, Object... spans) {
        return applySpansBetweenTokens(text, token, spans);
    }

    public CharSequence setSpanBetweenTokens(CharSequence text, String token, Object span) {
        return applySpansBetweenTokens(text, token, span);
    }

    /** The text with every token removed. */
    public static CharSequence stripTokens(CharSequence text, String token) {
        if (text == null) {
            return "";
        }
        return token == null || token.isEmpty() ? text : text.toString().replace(token, "");
    }

    /** The text between the first pair of tokens, or the whole text when there is no pair. */
    public static String extractTokenText(CharSequence text, String token) {
        String plain = text == null ? "" : text.toString();
        int start = token == null ? -1 : plain.indexOf(token);
        int end = start < 0 ? -1 : plain.indexOf(token, start + token.length());
        return start < 0 || end < 0 ? plain : plain.substring(start + token.length(), end);
    }

    /** Lets the click spans of the view's text react to taps. */
    public static void enableLinks(TextView view) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void enableLinkClicks(TextView view) {
        enableLinks(view);
    }

    /** Shows the view's text without its spans. */
    public static void clearSpans(TextView view) {
        CharSequence text = view.getText();
        view.setText(text == null ? "" : text.toString());
    }
}
