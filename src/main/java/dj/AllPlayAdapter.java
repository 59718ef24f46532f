package dj;

import android.content.Context;

/**
 * The odds of every play the match takes (the page 全部), each under its name.
 */
public class AllPlayAdapter extends PlayAdapter {

    /** tabIndex: the page, 0. */
    public AllPlayAdapter(Context context, int tabIndex) {
        super(context, true);
    }
}
