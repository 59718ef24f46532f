/*
 * Draws a ball icon centered horizontally at the top of its bounds, using one of two bitmap
 * resources chosen by a selected flag, and writes a text label below the icon only while selected.
 * Changing the selection invalidates the drawable so the host redraws. The intrinsic size follows
 * whichever bitmap the flag currently picks, so a host may measure a different size after the flag
 * changes. Both resources must decode to BitmapDrawable, since every lookup casts to it.
 */
package com.briderel.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.information.football.R;

public class BallIconDrawable extends Drawable {
    private Context context;
    private String label = "";
    /**
     * Index 0 is drawn when not selected and index 1 when selected; draw and both intrinsic size
     * methods read only these two slots.
     */
    private int[] iconIds = {R.drawable.comm_ball_white, R.drawable.comm_ball_mid};
    private boolean selected = false;

    public BallIconDrawable(Context context) {
        this.context = context;
    }

    /**
     * Null arrays and arrays of any other length are ignored and the previous pair is kept, so
     * indexes 0 and 1 stay in range.
     */
    public void setIconIds(int[] ids) {
        if (ids != null && ids.length == 2) {
            this.iconIds = ids;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        invalidateSelf();
    }

    @Override
    protected final boolean onStateChange(int[] states) {
        // Any view state change triggers a redraw, but false reports that the appearance did not
        // change, because draw ignores the state set and reads only the selected flag.
        invalidateSelf();
        return false;
    }

    @Override
    public final boolean isStateful() {
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {
        int centerY = getBounds().centerY();
        // The label baseline is half of this shifted center: bounds 100 px high at density 2 give
        // 50 + 30 = 80, so the text is drawn at y = 40.
        centerY = centerY + dpToPx(15f);
        int centerX = getBounds().centerX();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(dpToPx(12f));
        if (selected) {
            BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(iconIds[1]);
            Bitmap bitmap = bd.getBitmap();
            int cx = centerX - bitmap.getWidth() / 2;
            canvas.drawBitmap(bitmap, cx, 0, paint);
            float x = centerX - paint.measureText(label) / 2;
            int y = (int) (centerY / 2);
            canvas.drawText(label, x, y, paint);
        } else {
            BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(iconIds[0]);
            Bitmap bitmap = bd.getBitmap();
            int cx = centerX - bitmap.getWidth() / 2;
            canvas.drawBitmap(bitmap, cx, 0, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        BitmapDrawable bd;
        if (selected) {
            bd = (BitmapDrawable) context.getResources().getDrawable(iconIds[1]);
        } else {
            bd = (BitmapDrawable) context.getResources().getDrawable(iconIds[0]);
        }
        Bitmap bitmap = bd.getBitmap();
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        BitmapDrawable bd;
        if (selected) {
            bd = (BitmapDrawable) context.getResources().getDrawable(iconIds[1]);
        } else {
            bd = (BitmapDrawable) context.getResources().getDrawable(iconIds[0]);
        }
        Bitmap bitmap = bd.getBitmap();
        return bitmap.getWidth();
    }

    /**
     * The result is truncated toward zero, so 15 dp at density 1.5 becomes 22 px.
     */
    public int dpToPx(float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());
    }
}
