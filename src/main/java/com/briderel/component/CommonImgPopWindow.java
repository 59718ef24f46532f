/*
 * A full-screen popup inflated from common_img_pop_window; show has Picasso load the image at the
 * URL into its ImageView and centres the popup over the parent. The close button only dismisses
 * it, and the caption view is left to subclasses to fill and show.
 */
package com.briderel.component;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.inject.Inject;
import com.information.football.R;
import com.squareup.picasso.Picasso;

/**
 * A popup that shows a picture from the net, with a close button.
 */
public class CommonImgPopWindow extends PopupWindow {

    private final ImageView image;
    protected final TextView text;

    @Inject
    public CommonImgPopWindow(Context context) {
        // MATCH_PARENT both ways with focusable true, so the popup covers the window and takes key
        // events such as back.
        super(LayoutInflater.from(context).inflate(R.layout.common_img_pop_window, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        image = (ImageView) getContentView().findViewById(R.id.popImage);
        text = (TextView) getContentView().findViewById(R.id.popImageText);
        getContentView().findViewById(R.id.popImageClose).setOnClickListener(v -> dismiss());
    }

    /** Shows the picture at the address over the given view. */
    public void show(View parent, String imageUrl) {
        // Picasso loads asynchronously, so the popup can appear before the picture does.
        Picasso.with(image.getContext()).load(imageUrl).into(image);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
