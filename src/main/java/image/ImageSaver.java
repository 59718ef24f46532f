package image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes pictures to files.
 */
public class ImageSaver {

    /** Saves the picture as PNG in the folder under the name. */
    public static void saveBitmap(Bitmap bitmap, int quality, String dir, String fileName) {
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
