/*
 * Builds an empty-list placeholder in code: an image centred in the layout with a grey line of
 * text under it. The text starts as the android:text resource given in XML, if any.
 * setNoBetDataLayoutShow replaces both the picture and the text.
 */
package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.information.football.R;

/**
 * The page shown where a list has nothing to show: a picture and a line of text (the layout's
 * android:text until setNoBetDataLayoutShow sets them), the picture in its middle.
 */
public class CommonDefaultPageLayout extends RelativeLayout {

    private final ImageView imageView;
    private final TextView textView;

    public CommonDefaultPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // A generated id lets the text's BELOW rule refer to the image.
        imageView.setId(generateViewId());
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.text_grey));
        textView.setPadding(0, 24, 0, 0);
        // Reads android:text only as a resource reference; a literal string there gives 0 and
        // leaves the text empty.
        int text = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
        if (text != 0) {
            textView.setText(text);
        }
        LayoutParams image = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        image.addRule(CENTER_IN_PARENT);
        addView(imageView, image);
        LayoutParams line = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        line.addRule(BELOW, imageView.getId());
        line.addRule(CENTER_HORIZONTAL);
        addView(textView, line);
    }

    public void setNoBetDataLayoutShow(int drawable, String text) {
        imageView.setImageResource(drawable);
        textView.setText(text);
    }
}
