package com.briderel.activity.usercenter.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.briderel.activity.qmyqpass.activity.QmyqPassPersonalCenterActivity;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import roboguice.RoboGuice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A head picture that can't be read is refused. MediaStore's pictures run their own code here
 * (Robolectric's fake answers any address with a picture), in a sandbox of its own, so these tests
 * use no backend: the user is kept as a login keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = UnreadablePictureTest.RealMediaStore.class)
public class UnreadablePictureTest {

    @Implements(MediaStore.Images.Media.class)
    public static class RealMediaStore {
    }

    private Uri textFile;

    @Before
    public void setUp() throws Exception {
        UserBean user = new UserBean();
        user.setUserno("10000001");
        user.setUserAccountBean(new UserAccountBean());
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class).saveUserBean(user);
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(text);
        out.write("not a picture".getBytes());
        out.close();
        textFile = Uri.fromFile(text);
    }

    /** Picks the text file in the album: the screen says so and starts no crop. */
    private void pickTheTextFile(Activity activity) {
        activity.findViewById(R.id.relateive_user_headimg).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.headPicAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(textFile));
        assertEquals("该图片无效！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void theProfileRefusesIt() {
        pickTheTextFile(Robolectric.buildActivity(PersonalCenterActivity.class).setup().get());
    }

    @Test
    public void thePersonalCentreRefusesIt() {
        pickTheTextFile(Robolectric.buildActivity(QmyqPassPersonalCenterActivity.class).setup().get());
    }
}
