/*
 * Launches one activity under Robolectric against the test backend and saves a PNG of its drawn
 * window. The activity class and its intent extras come from system properties. The main looper is
 * then run for a fixed two seconds so that background replies can reach the screen. After that,
 * the decor view is drawn into a bitmap and written to disk.
 */
package com.briderel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcelable;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.briderel.activity.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): the backend stand-in is started, an activity (MainActivity unless
 * -Dactivity names another, with -Dextras=name=value,... where a quoted value 'x' stays text and
 * a value Class{json} is that Parcelable bean) is launched in Robolectric, and a picture of its screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        // asSubclass throws if the named class is not an Activity, so a wrong -Dactivity fails
        // before anything is launched.
        Class<? extends Activity> screen = Class.forName(System.getProperty("activity", MainActivity.class.getName())).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The split happens only at a comma followed by a word and '=', so a comma inside JSON or
        // quoted text stays in its value; for example a=1,b='x,y' gives the two entries a=1 and
        // b='x,y'.
        for (String extra : System.getProperty("extras", "").split(",(?=\\w+=)")) {
            String[] pair = extra.split("=", 2);
            // The default empty property yields one empty entry, and an entry without '=' also has
            // one part; both are skipped here.
            if (pair.length < 2) {
                continue;
            }
            // The checks run in a fixed order: bean, quoted text, integer, boolean, then plain
            // String. So n=5 becomes an int extra while n='5' becomes the String 5.
            if (pair[1].matches("[\\w.]+\\{.*}")) {
                // The first brace splits the value: the text before it is the bean's class name
                // and the rest is its JSON.
                int json = pair[1].indexOf('{');
                intent.putExtra(pair[0], (Parcelable) JSON.parseObject(pair[1].substring(json), Class.forName(pair[1].substring(0, json))));
            } else if (pair[1].startsWith("'") && pair[1].endsWith("'")) {
                intent.putExtra(pair[0], pair[1].substring(1, pair[1].length() - 1));
            } else if (pair[1].matches("-?\\d+")) {
                intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            } else if (pair[1].equals("true") || pair[1].equals("false")) {
                intent.putExtra(pair[0], Boolean.parseBoolean(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        long end = System.currentTimeMillis() + 2000;
        // This condition only turns true after the fixed two seconds, so the looper keeps running
        // until then and waitFor's own ten-second limit is not reached.
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the class's NATIVE graphics mode
        // lets draw() put real pixels into it.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative, so it resolves against the working directory, and the target
        // directory has to exist for FileOutputStream to open it.
        File file = new File("target/start.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Start: " + screen.getName() + " drawn to " + file.getAbsolutePath());
    }
}
