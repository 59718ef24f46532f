package com.briderel.activity.usercenter.account;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.briderel.component.HeadPicPopupWindow;

import java.io.File;

/**
 * The head picture's source chosen on the profile: the camera shoots into userHeadPic.jpg in the
 * screen's temp folder (result 111), the album hands a picture (result 110).
 */
class HeadPicSelectListener implements HeadPicPopupWindow.OnSelectListener {

    final PersonalCenterActivity activity;

    HeadPicSelectListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraSelected() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.tempImageDir + "/userHeadPic.jpg")));
        activity.startActivityForResult(intent, 111);
    }

    @Override
    public void onAlbumSelected() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 110);
    }
}
