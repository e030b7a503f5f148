/*
 * Draws a ring chart in the largest square centered in the view. Stroke width and fallback color
 * come from the R.styleable.A attributes. With no adapter or an empty one, it draws a full ring in
 * the fallback color. Otherwise drawSlices colors arcs from the top, sized by each contact's share
 * of getTotalCount. setAdapter triggers a redraw.
 */
package com.bridato.syncdrive.android.ui.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;

public class PieChartView extends View
{
    /**
     * Used only when the attribute is absent; the constructor overwrites it.
     */
    private int strokeWidth = 160;
    private int color;
    private ContactViewAdapter contactViewAdapter;
    private int diameter;
    
    public PieChartView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        final TypedArray styled = context.obtainStyledAttributes(attrs, R.styleable.A, 0, 0);
        
        try
        {
            // getDimension returns pixels, truncated here to int.
            strokeWidth = (int) styled.getDimension(R.styleable.A_B, 160);
            color = styled.getColor(R.styleable.A_C, Color.DKGRAY);
        }
        finally
        {
            styled.recycle();
        }
    }
    
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(final Canvas canvas)
    {
        final int currentWidth = getWidth();
        final int currentHeight = getHeight();
        // The diameter is the smaller side, kept for getDiameter.
        diameter = (getWidth() > getHeight()) ? getHeight() : getWidth();
        final RectF oval = new RectF(0, 0, diameter, diameter);
        // For width 400 and height 300, the diameter is 300 and the square shifts right by 50. A
        // square view gets a zero vertical shift.
        if (currentWidth > diameter)
        {
            oval.offset((currentWidth - diameter) / 2, 0);
        }
        else
        {
            oval.offset(0, (currentHeight - diameter) / 2);
        }
        // A stroke is centered on its path, so insetting by half the width keeps it inside the
        // square. For example, stroke 160 in a 300 square leaves a 140 oval.
        oval.inset(strokeWidth / 2, strokeWidth / 2);
        if (contactViewAdapter == null || contactViewAdapter.isEmpty())
        {
            final Paint paint = createPaint(strokeWidth);
            paint.setColor(color);
            canvas.drawArc(oval, 0, 360, false, paint);
            return;
        }
        drawSlices(canvas, oval);
    }
    
    private void drawSlices(final Canvas canvas, final RectF oval)
    {
        final Paint paint = createPaint(strokeWidth);
        
        final float totalCount = contactViewAdapter.getTotalCount();
        
        // A zero total (every count zero) draws nothing, not even the fallback ring.
        if (totalCount > 0)
        {
            // This is how many degrees a count of one represents
            final float countUnit = 360 / totalCount;
            
            // We start at -90 degrees from the horizontal
            float initialDegree = -90;
            for (int i = 0; i < contactViewAdapter.getCount(); i++)
            {
                final ContactView contactView = contactViewAdapter.getContact(i);
                paint.setColor(contactView.getColor());
                
                // Each arc runs from its start to 270 degrees, and later arcs paint over earlier
                // ones. For counts 1 and 3, the unit is 90: the first arc covers -90 to 270 and
                // the second covers 0 to 270, leaving the first color on 90 degrees.
                canvas.drawArc(oval, initialDegree, 270 - initialDegree, false, paint);
                // Set the new offset for the arc
                initialDegree += countUnit * contactView.getCount();
            }
        }
    }
    
    /**
     * A stroke style draws arcs as ring segments rather than filled wedges.
     */
    private static Paint createPaint(final int strokeWidth)
    {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }
    
    public final void setAdapter(final ContactViewAdapter contactViewAdapter)
    {
        this.contactViewAdapter = contactViewAdapter;
        // invalidate() schedules onDraw with the new adapter.
        invalidate();
    }
    
    public final ContactViewAdapter getAdapter()
    {
        return contactViewAdapter;
    }
    
    public final int getStrokeWidth()
    {
        return strokeWidth;
    }
    
    public final int getDiameter()
    {
        return diameter;
    }
}
