package popup;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the pop messages, downloaded ahead into files/popimages/ (named by the
 * address's hash) so that a popup shows at once.
 */
public class PopWindowImgManager {

    @Inject
    private Application context;

    /** The file a picture's address is kept in. */
    public File getImageFile(String url) {
        return new File(new File(context.getFilesDir(), "popimages"), Integer.toHexString(url.hashCode()));
    }

    /** Downloads the pictures not kept yet, off the main thread. */
    public void downloadImages(List<String> urls) {
        final List<String> wanted = new ArrayList<String>(urls);
        Thread thread = new Thread(() -> {
            for (String url : wanted) {
                File file = getImageFile(url);
                if (file.exists()) {
                    continue;
                }
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (Exception e) {
                    file.delete();
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
