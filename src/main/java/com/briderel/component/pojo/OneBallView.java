package com.briderel.component.pojo;

import android.content.Context;
import android.view.View;

/**
 * One drawn number shown by its picture (a die's face, set as the background).
 */
public class OneBallView extends View {

    public OneBallView(Context context) {
        super(context);
    }
}
