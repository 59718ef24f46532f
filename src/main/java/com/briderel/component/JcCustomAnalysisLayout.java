package com.briderel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The vertical container of a match analysis's pages, hidden when there is no analysis.
 */
public class JcCustomAnalysisLayout extends LinearLayout {

    public JcCustomAnalysisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
