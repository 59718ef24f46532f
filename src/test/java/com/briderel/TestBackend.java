package com.briderel;

import android.net.Uri;
import android.os.Looper;

import com.briderel.backend.Account;
import com.briderel.backend.Backend;
import com.briderel.model.UserAccountBean;
import com.briderel.model.UserBean;
import com.briderel.util.UserUtils;
import com.information.football.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

import java.util.concurrent.Callable;

import roboguice.RoboGuice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' backend: the stand-in started once on the port of the app's server_url setting and
 * emptied for each test, and the waiting for the app's background requests.
 */
public final class TestBackend {

    private static Backend backend;

    private TestBackend() {
    }

    public static Backend start() throws Exception {
        if (backend == null) {
            backend = Backend.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort());
        }
        // replies to an earlier test's screens, still on their way, must not reach this test
        long end = System.currentTimeMillis() + 5000;
        while (!backend.quietFor(300) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        ShadowPausedLooper.resetLoopers();
        backend.reset();
        return backend;
    }

    /** Opens a new account with a session and keeps it in the app as its login does. */
    public static Account login(String userName, String password) {
        Account account = backend.createAccount(userName, password);
        UserBean userBean = new UserBean();
        userBean.setUserno(account.userno);
        userBean.setUserName(account.userName);
        userBean.setUserAccountBean(new UserAccountBean());
        userBean.setAccessToken(backend.openSession(account));
        RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(UserUtils.class).saveUserBean(userBean);
        return account;
    }

    /** Runs the main looper until the condition holds, the app's requests meanwhile going on. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }
}
