/*
 * Tests the contacts pie chart with a real PieChartView and ContactViewAdapter. Drawing goes to a
 * canvas subclass that records each arc as text rather than pixels. Each test builds an adapter of
 * ContactView entries, draws the chart at a fixed size, and compares the recorded arcs. The first
 * test also compares the legend rows the adapter inflates.
 */
package com.bridato.syncdrive.android.ui.contacts;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The contacts backup screen's pie chart: one slice per contacts account, sized by its count,
 * with a legend row per account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsPieChartTest {

    /** Records the arcs drawn as "start+sweep@colour". */
    static class ArcCanvas extends Canvas {
        /**
         * Float angles are rounded before they are stored, so strings such as "180+90" compare as
         * whole degrees.
         */
        final List<String> arcs = new ArrayList<String>();

        @Override
        public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
            // Colours are stored in ARGB hex, so Color.RED is recorded as ffff0000.
            arcs.add(Math.round(startAngle) + "+" + Math.round(sweepAngle) + "@" + Integer.toHexString(paint.getColor()));
        }
    }

    /**
     * Measures at exactly 400 by 300 and lays out at the same size before drawing, so the chart
     * draws within those bounds. Returns only the arcs this one fresh canvas recorded.
     */
    private static List<String> draw(PieChartView chart) {
        chart.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 400, 300);
        ArcCanvas canvas = new ArcCanvas();
        chart.draw(canvas);
        return canvas.arcs;
    }

    @Test
    public void slicesFollowTheAccountCountsAndTheLegendShowsThem() {
        Application app = RuntimeEnvironment.getApplication();
        ContactViewAdapter adapter = new ContactViewAdapter(app, Arrays.asList(
                new ContactView(30, Color.RED, null, "Phone", "phone"),
                new ContactView(10, Color.BLUE, null, "Google", "me@example.com")));
        PieChartView chart = new PieChartView(app, null);
        chart.setAdapter(adapter);

        // 40 contacts: the phone's 30 take -90..180, the Google account's 10 the last quarter.
        assertEquals(Arrays.asList("-90+360@ffff0000", "180+90@ff0000ff"), draw(chart));
        // The expected diameter, 300, is the smaller side of the 400 by 300 layout.
        assertEquals(300, chart.getDiameter());

        // A FrameLayout is passed as the parent so the row layout is inflated against a real
        // ViewGroup.
        View row = adapter.getView(0, null, new FrameLayout(app));
        View google = adapter.getView(1, null, new FrameLayout(app));
        assertEquals("30 Phone", ((TextView) row.findViewById(R.id.dM)).getText().toString());
        // Each row keeps its own account's colour.
        assertEquals(Color.RED, ((ColorDrawable) row.findViewById(R.id.ga).getBackground()).getColor());
        assertEquals(Color.BLUE, ((ColorDrawable) google.findViewById(R.id.ga).getBackground()).getColor());
    }

    @Test
    public void withoutContactsOneEmptyRingIsDrawnAndZeroCountsDrawNothing() {
        Application app = RuntimeEnvironment.getApplication();
        PieChartView chart = new PieChartView(app, null);
        // With no adapter set, the chart is expected to draw one full ring starting at 0 in dark
        // grey.
        assertEquals(Arrays.asList("0+360@" + Integer.toHexString(Color.DKGRAY)), draw(chart));

        chart.setAdapter(new ContactViewAdapter(app, Arrays.asList(new ContactView(0, Color.RED, null, "Phone", "phone"))));
        // Once the only account has a count of 0, not even the grey ring is recorded.
        assertEquals(new ArrayList<String>(), draw(chart));
    }
}
