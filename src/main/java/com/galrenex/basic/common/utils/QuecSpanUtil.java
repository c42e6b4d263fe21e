/*
 * Builds styled text for one TextView. The start field marks where the latest append began, and
 * each setter spans from there to the current end. Several setters therefore stack on the same
 * piece, and the builder stays live until create hands it to the view.
 */
package com.galrenex.basic.common.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Builds styled text piece by piece: append(text) starts a piece, the setters style the last
 * piece, create() puts the text into the TextView.
 */
public class QuecSpanUtil {

    private final TextView view;
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    /**
     * Start offset of the last appended piece. It is 0 until the first append, while the builder
     * is empty, so a setter called before any append styles nothing.
     */
    private int start;

    private QuecSpanUtil(TextView view) {
        this.view = view;
    }

    public static QuecSpanUtil with(TextView view) {
        return new QuecSpanUtil(view);
    }

    public QuecSpanUtil append(CharSequence text) {
        start = builder.length();
        builder.append(text);
        return this;
    }

    private QuecSpanUtil span(Object span) {
        // EXCLUSIVE_EXCLUSIVE keeps later appended text out of this span; for example, append("Hi
        // "), then red, then append("you") leaves "you" unstyled.
        builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public QuecSpanUtil setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    /** Size in pixels. */
    public QuecSpanUtil setFontSize(int size) {
        return span(new AbsoluteSizeSpan(size));
    }

    /**
     * With dp true the size is read as density-independent pixels; with false, as pixels.
     */
    public QuecSpanUtil setFontSize(int size, boolean dp) {
        return span(new AbsoluteSizeSpan(size, dp));
    }

    public QuecSpanUtil setFontSizeWithUnit(int size, boolean dp) {
        return setFontSize(size, dp);
    }

    public QuecSpanUtil setClickSpan(int color, boolean underline, View.OnClickListener listener) {
        // Without LinkMovementMethod the TextView passes no touches to a ClickableSpan. The
        // transparent highlight stops the pressed piece from being tinted.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
        return span(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        });
    }

    public SpannableStringBuilder create() {
        // The builder is not reset, so calling create again sets the same text plus anything
        // appended since.
        view.setText(builder);
        return builder;
    }
}
