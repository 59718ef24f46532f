/*
 * Draws a ring sized from the view's smaller side: a full circle in one colour, then an arc over
 * it in another, running clockwise from the top for the bought percentage, then the two
 * percentages as centred text.
 */
package com.briderel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills with a joint plan's bought percentage, shown in its middle, with the
 * guaranteed (保底) percentage below it.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The colours start at 0, which is transparent, until their setters run; the colour setters
     * don't call invalidate, so a new colour shows only at the next redraw, such as the one
     * setProgress asks for.
     */
    private int circleColor;
    private int circleProgressColor;
    private int progressTextColor;
    private int baoDiTextColor;
    private int progress;
    private int baoDiProgress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCricleColor(int color) {
        circleColor = color;
    }

    public void setCricleProgressColor(int color) {
        circleProgressColor = color;
    }

    /** The colour of the bought percentage. */
    public void setText_textColor(int color) {
        progressTextColor = color;
    }

    /** The colour of the guaranteed percentage. */
    public void setTextColor(int color) {
        baoDiTextColor = color;
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }

    public void setBaoDiProgress(int percent) {
        baoDiProgress = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        RectF ring = new RectF(stroke, stroke, size - stroke, size - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(circleColor);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(circleProgressColor);
        // The sweep is progress out of 100 of a full turn, so 25 gives 90 degrees, a quarter of
        // the ring from the top.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        paint.setColor(progressTextColor);
        canvas.drawText(progress + "%", size / 2, size / 2, paint);
        paint.setTextSize(size / 8);
        paint.setColor(baoDiTextColor);
        canvas.drawText("保" + baoDiProgress + "%", size / 2, size / 2 + size / 5, paint);
    }
}
