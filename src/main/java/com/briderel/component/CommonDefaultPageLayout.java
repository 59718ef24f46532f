package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.information.football.R;

/**
 * The page shown where a list has nothing to show: a picture and a line of text.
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
        textView.setTextColor(getResources().getColor(R.color.text_grey));
        textView.setPadding(0, 24, 0, 0);
        addView(imageView);
        addView(textView);
    }

    public void setNoBetDataLayoutShow(int drawable, String text) {
        imageView.setImageResource(drawable);
        textView.setText(text);
    }
}
