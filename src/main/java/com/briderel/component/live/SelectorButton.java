package com.briderel.component.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * A button that turns its selected state on and off at each tap; its background shows the state.
 */
public class SelectorButton extends Button implements View.OnClickListener {

    public SelectorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setSelected(!isSelected());
    }
}
