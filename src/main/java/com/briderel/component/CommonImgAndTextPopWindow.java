package com.briderel.component;

import android.content.Context;
import android.view.View;

import com.google.inject.Inject;

/**
 * A popup that shows a picture from the net with a text under it, and a close button.
 */
public class CommonImgAndTextPopWindow extends CommonImgPopWindow {

    @Inject
    public CommonImgAndTextPopWindow(Context context) {
        super(context);
    }

    public void show(View parent, String imageUrl, String content) {
        text.setText(content);
        text.setVisibility(View.VISIBLE);
        show(parent, imageUrl);
    }
}
