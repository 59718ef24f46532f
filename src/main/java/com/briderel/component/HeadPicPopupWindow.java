package com.briderel.component;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.inject.Inject;
import com.information.football.R;

/**
 * The choice of where a new head picture comes from: the camera or the album. A choice dismisses
 * the popup and then tells the listener.
 */
public class HeadPicPopupWindow extends PopupWindow implements View.OnClickListener {

    /** Told of the source the user chose. */
    public interface OnSelectListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

    private OnSelectListener listener;

    @Inject
    public HeadPicPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.head_pic_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.headPicCamera).setOnClickListener(this);
        getContentView().findViewById(R.id.headPicAlbum).setOnClickListener(this);
        getContentView().findViewById(R.id.headPicCancel).setOnClickListener(this);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setOnItemSelectListener(OnSelectListener listener) {
        setOnSelectListener(listener);
    }

    /** Shows the choice at the bottom of the activity's window. */
    public void show(View parent, Activity activity) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.headPicCamera) {
            listener.onCameraSelected();
        } else if (v.getId() == R.id.headPicAlbum) {
            listener.onAlbumSelected();
        }
    }
}
