package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * The pictures read from files, kept in memory by path.
 */
public class ImageCache {

    private static final ImageCache INSTANCE = new ImageCache();

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(16);

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** The picture in the file, or null when it can't be read. */
    public Bitmap getBitmap(String path) {
        Bitmap bitmap = bitmaps.get(path);
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmaps.put(path, bitmap);
            }
        }
        return bitmap;
    }
}
