/*
 * Draws one row of cells numbered 01 up to the ball count, red or blue by the `red` flag, as the
 * header of a trend chart pane. It takes its cell size from NoticeBallView.cellSize, so its
 * columns line up with that pane's grid. Until initNoticeBall is called the count is 0, so it
 * measures zero wide.
 */
package com.briderel.component.notice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The header of a trend chart pane: the balls' numbers, in the pane's colour.
 */
public class NoticeBallNumTitleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cell;
    private int ballCount;

    public NoticeBallNumTitleView(Context context) {
        super(context);
        cell = NoticeBallView.cellSize(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cell * 0.45f);
    }

    public void initNoticeBall(int ballCount, int type, boolean red, String lotType) {
        this.ballCount = ballCount;
        paint.setColor(red ? 0xFFE53935 : 0xFF1E88E5);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension((int) (cell * ballCount), (int) cell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int n = 0; n < ballCount; n++) {
            // The text is centred in each cell: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down until the glyphs sit mid-cell.
            canvas.drawText(String.format("%02d", n + 1), (n + 0.5f) * cell, cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
