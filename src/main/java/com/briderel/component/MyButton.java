package com.briderel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A pass button of the bet panels: its text drawn on a background, both in one of two states
 * (normal, chosen); the panels toggle the chosen state. setEnable greys it out and disables it.
 */
public class MyButton extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String btnText = "";
    private int[] backgrounds;
    private int[] colors = {Color.BLACK, Color.BLACK};
    private int textY;
    private boolean onClick;
    private boolean defaultBtn;

    public MyButton(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setBtnText(String text) {
        btnText = text;
        setContentDescription(text);
        invalidate();
    }

    public String getBtnText() {
        return btnText;
    }

    /** Background resources: [normal, chosen]. */
    public void initBg(int[] backgrounds) {
        this.backgrounds = backgrounds;
    }

    /** Text colours: [normal, chosen]. */
    public void setPaintColorArray(int[] colors) {
        this.colors = colors;
    }

    public void setTextY(int textY) {
        this.textY = textY;
    }

    /** Greys the button out with the text colour and background, and disables it. */
    public void setEnable(int textColor, int backgroundResId) {
        setEnabled(false);
        colors = new int[]{textColor, textColor};
        backgrounds = new int[]{backgroundResId, backgroundResId};
        switchBg();
    }

    public void setOnClick(boolean onClick) {
        this.onClick = onClick;
    }

    public boolean isOnClick() {
        return onClick;
    }

    public void setDefaultBtn(boolean defaultBtn) {
        this.defaultBtn = defaultBtn;
    }

    public boolean isDefaultBtn() {
        return defaultBtn;
    }

    /** Shows the current state. */
    public void switchBg() {
        if (backgrounds != null) {
            setBackgroundResource(backgrounds[onClick ? 1 : 0]);
        }
        invalidate();
    }

    /** Toggles the chosen state and shows it. */
    public void onAction() {
        onClick = !onClick;
        switchBg();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(colors[onClick ? 1 : 0]);
        canvas.drawText(btnText, getWidth() / 2F, textY > 0 ? textY : getHeight() / 2F, paint);
    }
}
