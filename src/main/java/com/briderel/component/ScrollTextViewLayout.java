package com.briderel.component;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briderel.activity.information.ActionDetailActivity;
import com.briderel.util.StatisticsUtils;

/**
 * A notice line that scrolls its text; a tap opens the notice's page and is counted under the
 * statistics id given.
 */
public class ScrollTextViewLayout extends FrameLayout implements View.OnClickListener {

    private final TextView textView;
    private String statId;
    private String linkUrl;

    public ScrollTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSelected(true);
        addView(textView);
        setOnClickListener(this);
    }

    public void setQmcAnalyseString(String statId) {
        this.statId = statId;
    }

    /** The notice's text and the page a tap opens (none when empty). */
    public void setNotice(CharSequence text, String linkUrl) {
        textView.setText(text);
        this.linkUrl = linkUrl;
    }

    @Override
    public void onClick(View v) {
        if (statId != null) {
            StatisticsUtils.onEvent(getContext(), statId);
        }
        if (!TextUtils.isEmpty(linkUrl)) {
            getContext().startActivity(new Intent(getContext(), ActionDetailActivity.class).putExtra("linkUrl", linkUrl));
        }
    }
}
