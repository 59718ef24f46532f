package com.briderel.controller.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.briderel.util.CutCircleImgUtils;
import com.briderel.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The app's own files from the net: the user's head picture.
 */
public class QmcSystemService {

    /**
     * Downloads the head picture at the address on a background thread, keeps it in the user's
     * head picture folder (when one is given) under the name the screens save it as, userHeadPic.png,
     * so that the folder keeps one picture, and shows it in the view.
     */
    public void loadHeadImage(final CutCircleImgUtils view, final String headPicFolder, final String headpicUrl, final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(headpicUrl).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    return;
                }
                if (headPicFolder != null) {
                    try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getPath(context, headPicFolder), "userHeadPic.png"))) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                main.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
