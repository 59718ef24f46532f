package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page shown where there is no data: a picture and a line of text.
 */
public class CommonDefaultPageLayout extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;

    public CommonDefaultPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(imageView);
        addView(textView);
    }

    public void setNoBetDataLayoutShow(int imageResId, String text) {
        imageView.setImageResource(imageResId);
        textView.setText(text);
    }
}
