/*
 * Draws a ring chart in one of two modes chosen by showSegments: a circle split into arcs sized by
 * item counts, or a single percentage filled against a white remainder. The constructor turns the
 * counts in the values map into arc angles once. onDraw recomputes all geometry on each pass from
 * the screen's display metrics, not the view's own size, and places the ring, one text label and
 * one or two bitmaps by orientation and the compact-layout flag. Orientation is read at draw time,
 * but the compact flag is fixed at construction.
 */
package com.bridato.syncdrive.android.ui.gui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;

import java.util.Map;

public class SegmentedCircle extends View {
    boolean compactLayout;
    private final Context context;
    private final Paint paint;
    /**
     * Arc sweeps in whole degrees for the first three segments; they stay 0 when the counts sum to
     * zero.
     */
    private int photosAngle;
    private int musicAngle;
    private int docsAngle;
    /**
     * Keyed counts read through getValue, plus total_percentage read directly in percentage mode.
     */
    private final Map<String, Integer> values;
    boolean showSegments;

    public SegmentedCircle(Context context, boolean showSegmentedCircle, Map<String, Integer> values, BaseActivityUtils BaseActivityUtils) {

        super(context);
        this.context = context;
        this.showSegments = showSegmentedCircle;
        this.values = values;
        this.paint = new Paint();

        // The sum includes call logs/MMS and contacts, which get no angle of their own; they share
        // the final arc with the rounding remainder.
        int total = getValue("total_photos") + getValue("total_music") +
                getValue("total_docs") + getValue("total_calllogs_mms") + getValue("total_contacts");
        
        if (total != 0) {
            // Integer division truncates each angle. Example: photos 10, music 5, docs 3, call
            // logs 1 and contacts 1 give a total of 20 and angles of 180, 90 and 54, leaving 36
            // degrees for the last arc in onDraw.
            this.photosAngle = getValue("total_photos") * 360 / total;
            this.musicAngle = getValue("total_music") * 360 / total;
            this.docsAngle = getValue("total_docs") * 360 / total;
        }

        this.compactLayout = BaseActivityUtils.isCompactLayout();

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The shorter screen side less a 20dp margin sets every size below. Example: 1080x1920 at
        // density 3 gives min 1020, a stroke of 25.5 and an unshrunk oval 510 across.
        float min = Math.min(width, height) - 20 * displayMetrics.density;
        paint.setStrokeWidth(min / 40);
        paint.setStyle(Paint.Style.STROKE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Default bounds are the top-left square in portrait; segment mode replaces them with a
        // square further right.
        RectF oval = new RectF(0, 0, min / 2, min / 2);

        final boolean isLandscape = isLandscape();

        if (isLandscape) {
            // 2 * width / 5 is an int division, truncated before it is mixed with the float min;
            // the same holds for 11 * width / 20 below.
            oval = new RectF(2 * width / 5 - min / 2, 0, 2 * width / 5, min / 2);
        }

        if (showSegments) {
            if (isLandscape) {
                oval = (new RectF(11 * width / 20, 0, 11 * width / 20 + min / 2, min / 2));

            } else {
                oval = (new RectF(min / 2, 0, min, min / 2));

            }

        }
        // Shrinks each side by min/10 so the ring sits inside its square with room for the stroke;
        // with min 1020, the portrait segment oval (510,0,1020,510) becomes (612,102,918,408).
        oval.inset(min / 10, min / 10);
        Paint paintText = new Paint();

        String viewPhotos = context.getResources().getString(R.string.wp);

        String viewMusic = context.getResources().getString(R.string.wo);

        // Segment mode draws the first string at left-hand x positions, while percentage mode
        // draws the second string at right-hand positions; only x changes across the four layout
        // cases, and y is always min/15.
        if (showSegments) {


            if (isLandscape && compactLayout) {
                paintText.setColor(Color.WHITE);
                paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(viewPhotos, 2 * width / 5 - min / 2 + 9 * min / 50, min / 15, paintText);


            } else if (isLandscape) {
                paintText.setColor(Color.WHITE);
                paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(viewPhotos, 2 * width / 5 - min / 2 + min / 8, min / 15, paintText);


            } else {
                if (compactLayout) {
                    paintText.setColor(Color.WHITE);
                    paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                    paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                    canvas.drawText(viewPhotos, (float) (2.25 * min / 14), min / 15, paintText);


                } else {
                    paintText.setColor(Color.WHITE);
                    paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                    paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                    canvas.drawText(viewPhotos, (float) (1.75 * min / 14), min / 15, paintText);


                }

            }

        }

        else {



            if (isLandscape && compactLayout) {
                paintText.setColor(Color.WHITE);
                paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(viewMusic, 33 * width / 50, min / 15, paintText);

            } else if (isLandscape) {
                paintText.setColor(Color.WHITE);
                paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(viewMusic, 5 * width / 8, min / 15, paintText);

            } else if (compactLayout) {
                paintText.setColor(Color.WHITE);
                paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(viewMusic, (float) (9.25 * min / 14), min / 15, paintText);

            } else {
                paintText.setColor(Color.WHITE);
                paintText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.e));
                paintText.setFlags(Paint.ANTI_ALIAS_FLAG);
                canvas.drawText(viewMusic, (float) (8.75 * min / 14), min / 15, paintText);

            }

        }
        if (showSegments) {
            paint.setColor(context.getResources().getColor(R.color.s));
            // Android measures arc angles clockwise from three o'clock, so each arc starts where
            // the previous one ended.
            canvas.drawArc(oval, 0,
                    photosAngle, false, paint);
            paint.setColor(context.getResources().getColor(R.color.q));
            canvas.drawArc(oval, photosAngle,
                    musicAngle, false, paint);
            paint.setColor(context.getResources().getColor(R.color.p));
            canvas.drawArc(oval, photosAngle + musicAngle,
                    docsAngle, false, paint);

            paint.setColor(context.getResources().getColor(R.color.r));
            // Sweeps whatever the first three angles leave, so the ring always closes; with a zero
            // total, all angles are 0 and this single arc fills the full 360 degrees.
            canvas.drawArc(oval, photosAngle + musicAngle + docsAngle,
                    360 - photosAngle - musicAngle - docsAngle, false, paint);

        } else {
            // Unlike getValue, this reads the map directly and treats the value as a percent.
            // Example: 25 gives a 90-degree colored arc, then a 270-degree white one.
            int progress = values.get("total_percentage");
            paint.setColor(context.getResources().getColor(R.color.t));
            canvas.drawArc(oval, 0, 360 * progress / 100, false, paint);
            paint.setColor(Color.WHITE);
            canvas.drawArc(oval, 360 * progress / 100, 360 - (360 * progress / 100), false, paint);
        }

        // The same bitmap is drawn at the left position in both modes and again at the right
        // position in segment mode.
        Bitmap viewClick = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ax);
        final boolean isLandscapeClick = isLandscape();
        if (isLandscapeClick && compactLayout) {
            // width / 4 is an int division, so the value is already whole before Math.round.
            canvas.drawBitmap(viewClick, Math.round(width / 4), Math.round(23 * min / 100),
                paint);
        } else if (isLandscapeClick) {
            canvas.drawBitmap(viewClick, Math.round(2 * width / 5 - min / 2 + 17 * min / 80),
                    Math.round(17 * min / 80), paint);
        } else if (compactLayout) {
            canvas.drawBitmap(viewClick, Math.round(6 * min / 25), Math.round(23 * min / 100),
                    paint);
        } else {
            canvas.drawBitmap(viewClick, Math.round(17 * min / 80), Math.round(17 * min / 80),
                    paint);
        }

        if (showSegments) {

            if (isLandscapeClick && compactLayout) {
                canvas.drawBitmap(viewClick, Math.round(3 * width / 4 - min / 9),
                    Math.round(23 * min / 100),
                    paint);
            } else if (isLandscapeClick) {
                canvas.drawBitmap(viewClick, Math.round((11 * width / 20) + 17 * min / 80),
                        Math.round(17 * min / 80), paint);
            } else if (compactLayout) {
                canvas.drawBitmap(viewClick, Math.round(min / 2 + 6 * min / 25),
                        Math.round(23 * min / 100),
                        paint);
            } else {
                canvas.drawBitmap(viewClick, Math.round(min / 2 + 17 * min / 80),
                        Math.round(17 * min / 80),
                        paint);
            }

        }

        canvas.save();
    }

    /**
     * Reads the current configuration on every call, so a rotation is picked up on the next draw.
     */
    private boolean isLandscape() {
        return context.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Absent keys count as 0, so a missing category adds nothing to the total and gets no arc.
     */
    private int getValue(String key) {
        if (values.containsKey(key)) {
            return values.get(key);
        }

        return 0;
    }


}
