package com.briderel.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages with a row of titles above them and a cursor under the current title. The user swipes
 * between the pages or taps a title; each change of page is told to the listeners. It only keeps
 * its context until setTitlesAndViews builds the views into a container, so it can be created
 * before its activity.
 */
public class SlidingView {

    public interface SlidingPageListener {
        void SlidingViewPageChange(int page);
    }

    public interface TabClickListener {
        void onTabClick(int page);
    }

    private final Context context;
    private final List<TextView> titleViews = new ArrayList<TextView>();
    private LinearLayout titleRow;
    private View cursor;
    private ViewPager pager;
    private SlidingPageListener pageListener;
    private TabClickListener tabClickListener;

    public SlidingView(Context context) {
        this.context = context;
    }

    public void setTitlesAndViews(String[] titles, final List<View> views, LinearLayout container, int textSize, int textColor) {
        titleRow = new LinearLayout(context);
        for (int i = 0; i < titles.length; i++) {
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            title.setTextColor(textColor);
            title.setGravity(Gravity.CENTER);
            final int page = i;
            title.setOnClickListener(v -> pager.setCurrentItem(page));
            titleViews.add(title);
            titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        titleViews.get(0).setSelected(true);
        container.addView(titleRow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cursor = new View(context);
        container.addView(cursor, new LinearLayout.LayoutParams(0, 0));
        pager = new ViewPager(context);
        pager.setOffscreenPageLimit(views.size());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pagerView, int position) {
                pagerView.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup pagerView, int position, Object object) {
                pagerView.removeView((View) object);
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                if (pageListener != null) {
                    pageListener.SlidingViewPageChange(page);
                }
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(page);
                }
            }
        });
        container.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Shows the page and puts the cursor under its title. */
    public void selectTab(int page) {
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setSelected(i == page);
        }
        cursor.setTranslationX(page * cursor.getLayoutParams().width);
        if (pager.getCurrentItem() != page) {
            pager.setCurrentItem(page);
        }
    }

    public void setSlidingPageListener(SlidingPageListener listener) {
        this.pageListener = listener;
    }

    public void setTabClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setTitleHeight(float heightDp) {
        titleRow.getLayoutParams().height = (int) (heightDp * context.getResources().getDisplayMetrics().density);
    }

    public void setContentBackground(int resId) {
        pager.setBackgroundResource(resId);
    }

    /** The cursor is width pixels wide and height pixels high (0: 3dp), drawn with the resource. */
    public void setCursor(int width, int height, int resId) {
        cursor.getLayoutParams().width = width;
        cursor.getLayoutParams().height = height > 0 ? height : (int) (3 * context.getResources().getDisplayMetrics().density);
        cursor.setBackgroundResource(resId);
    }

    public void setTitleBackground(int resId) {
        titleRow.setBackgroundResource(resId);
    }

    public void a(String[] titles, List<View> views, LinearLayout container, int textSize, int textColor) {
        setTitlesAndViews(titles, views, container, textSize, textColor);
    }

    public void a(float heightDp) {
        setTitleHeight(heightDp);
    }

    public void g(int resId) {
        setContentBackground(resId);
    }

    public void a(int width, int height, int resId) {
        setCursor(width, height, resId);
    }

    public void i(int resId) {
        setTitleBackground(resId);
    }
}
