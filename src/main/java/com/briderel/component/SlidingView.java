package com.briderel.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.information.football.R;

import java.util.List;

/**
 * Pages that the user swipes or picks by their titles; a cursor under the titles marks the shown
 * page.
 */
public class SlidingView {

    /** Told of the page shown. */
    public interface SlidingPageListener {
        void SlidingViewPageChange(int index);
    }

    /** Told of a tap on the title of the page already shown. */
    public interface SlidingViewSelectListener {
        void onSlideSelected(int index);
    }

    private final Context context;
    private LinearLayout titleLayout;
    private TextView[] titleViews;
    private ImageView cursor;
    private ViewPager viewPager;
    private int titleColor;
    private SlidingPageListener pageListener;
    private SlidingViewSelectListener selectListener;

    /** Kept for later: the views are made in setup. */
    public SlidingView(Context context) {
        this.context = context;
    }

    /** Puts the titles, the cursor and the pages into host. */
    public void setup(String[] titles, final List<View> pages, LinearLayout host, int titleGravity, int color) {
        titleColor = color;
        titleLayout = new LinearLayout(context);
        titleViews = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            titleViews[i] = new TextView(context);
            titleViews[i].setText(titles[i]);
            titleViews[i].setGravity(titleGravity);
            titleViews[i].setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == index && selectListener != null) {
                    selectListener.onSlideSelected(index);
                }
                viewPager.setCurrentItem(index);
            });
            titleLayout.addView(titleViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        cursor = new ImageView(context);
        cursor.setScaleType(ImageView.ScaleType.FIT_XY);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagerAdapter() {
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
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
                if (pageListener != null) {
                    pageListener.SlidingViewPageChange(position);
                }
            }
        });
        host.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.addView(cursor, new LinearLayout.LayoutParams(0, 4));
        host.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        selectTitle(0);
    }

    public void setOnPageChangeListener(SlidingPageListener listener) {
        pageListener = listener;
    }

    public void setListener(SlidingPageListener listener) {
        setOnPageChangeListener(listener);
    }

    public void setOnSlideListener(SlidingViewSelectListener listener) {
        selectListener = listener;
    }

    public void setListener(SlidingViewSelectListener listener) {
        setOnSlideListener(listener);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    public void setCurrentIndex(int index) {
        setCurrentItem(index);
    }

    public void setTitleHeight(float dp) {
        titleLayout.getLayoutParams().height = (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /** The cursor: its width in pixels, its offset from the shown title's left, its picture. */
    public void setCursor(int width, int offset, int drawable) {
        cursor.setImageResource(drawable);
        cursor.getLayoutParams().width = width;
        cursor.setPadding(offset, 0, 0, 0);
    }

    public void setTitleBackground(int drawable) {
        titleLayout.setBackgroundResource(drawable);
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index);
        selectTitle(index);
    }

    private void selectTitle(int index) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == index ? titleColor : context.getResources().getColor(R.color.text_grey));
        }
        cursor.setTranslationX(cursor.getLayoutParams().width * index);
    }
}
