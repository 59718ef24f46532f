package com.briderel.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.component.tablayout.Style;

import java.util.List;

/**
 * Tabs over swiping pages: a strip of titles, the selected one coloured and underlined, above a
 * ViewPager of the pages. A tap on a title shows its page; both are told to the listeners.
 */
public class SlidingView extends LinearLayout {

    /** Told the tab tapped. */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    /** Told the page shown. */
    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    private final LinearLayout titleLayout;
    private final View titleArea;
    private final ViewPager pager;
    private TextView[] tabs = new TextView[0];
    private View[] underlines = new View[0];
    private int selectedTextColor;
    private int textColor;
    private int indicatorColor = 0xFFE53935;
    private Style indicatorStyle = Style.UNDERLINE;
    private OnTabSelectListener tabSelectListener;
    private OnPageSelectListener pageSelectListener;

    public SlidingView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleLayout = new LinearLayout(context);
        addView(titleLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleArea = new View(context);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(position);
                }
            }
        });
    }

    /**
     * Builds the tabs and pages into the host: title text size in sp, colours {selected, other}.
     */
    public void initTabs(String[] titles, final List<View> pages, LinearLayout host, int textSize, int[] colors, int start, boolean fill) {
        selectedTextColor = colors[0];
        textColor = colors[1];
        titleLayout.removeAllViews();
        titleLayout.addView(titleArea, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        tabs = new TextView[titles.length];
        underlines = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tabs[i] = new TextView(getContext());
            tabs[i].setText(titles[i]);
            tabs[i].setTextSize(textSize);
            tabs[i].setGravity(android.view.Gravity.CENTER);
            tab.addView(tabs[i], new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            underlines[i] = new View(getContext());
            tab.addView(underlines[i], new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(2 * getResources().getDisplayMetrics().density)));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabSelectListener != null) {
                        tabSelectListener.onTabSelect(position);
                    }
                    setCurrentTab(position);
                }
            });
            titleLayout.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, fill ? 1 : 0));
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
        host.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCurrentTab(start);
    }

    public void setCurrentTab(int position) {
        if (position >= 0 && position < tabs.length) {
            pager.setCurrentItem(position);
            select(position);
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? selectedTextColor : textColor);
            underlines[i].setBackgroundColor(i == position && indicatorStyle == Style.UNDERLINE ? indicatorColor : 0);
        }
    }

    /** The page shown. */
    public int getCurrentTab() {
        return pager.getCurrentItem();
    }

    public void setTitleHeight(float dp) {
        titleLayout.getLayoutParams().height = Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        select(pager.getCurrentItem());
    }

    public void setIndicatorStyle(Style style) {
        indicatorStyle = style;
        select(pager.getCurrentItem());
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        select(pager.getCurrentItem());
    }

    public void setTextColor(int color) {
        textColor = color;
        select(pager.getCurrentItem());
    }

    /** Each tab's width, and the drawable between tabs. */
    public void setTabDivider(int tabWidth, int padding, int dividerDrawable) {
        setTabWidth(tabWidth);
        titleLayout.setDividerDrawable(getResources().getDrawable(dividerDrawable));
        titleLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        titleLayout.setDividerPadding(padding);
    }

    public void setTabWidth(int width) {
        for (TextView tab : tabs) {
            LayoutParams params = (LayoutParams) ((View) tab.getParent()).getLayoutParams();
            params.width = width;
            params.weight = 0;
        }
        titleLayout.requestLayout();
    }

    /** Space before the first tab. */
    public void setTitleOffset(int offset) {
        titleArea.getLayoutParams().width = offset;
        titleArea.requestLayout();
    }

    /** Space after the last tab. */
    public void setScrollOffset(int offset) {
        titleLayout.setPadding(titleLayout.getPaddingLeft(), 0, offset, 0);
    }

    public void setTitleBackground(int resId) {
        titleLayout.setBackgroundResource(resId);
    }

    public void setTabBackground(int resId) {
        for (TextView tab : tabs) {
            tab.setBackgroundResource(resId);
        }
    }

    public void setContentBackground(int resId) {
        pager.setBackgroundResource(resId);
    }

    public void setIndicatorBackground(int resId) {
        for (View underline : underlines) {
            ((View) underline.getParent()).setBackgroundResource(resId);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        pageSelectListener = listener;
    }

    /** The space before the first tab; the tabs share the rest of the width. */
    public View getTitleLayout() {
        return titleArea;
    }
}
