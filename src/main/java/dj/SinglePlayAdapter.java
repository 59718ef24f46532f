package dj;

import android.content.Context;

/**
 * The odds of one play, on the page that the play's tab names.
 */
public class SinglePlayAdapter extends PlayAdapter {

    /** tabIndex: the page, the play's tab. */
    public SinglePlayAdapter(Context context, int tabIndex) {
        super(context, false);
    }
}
