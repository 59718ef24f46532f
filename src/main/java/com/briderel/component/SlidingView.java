package com.briderel.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderel.component.tablayout.Style;
import com.briderel.component.tablayout.TabStyle;
import com.information.football.R;

import java.util.List;

/**
 * Pages that the user swipes or picks by their titles. The shown page's title takes its colour
 * and is marked: by a cursor under the titles (setCursor), or by an underline (initTabs). A tap on
 * a title shows its page; both are told to the listeners, and so is a tap on the title of the
 * page already shown.
 */
public class SlidingView {

    /** Told of the page shown. */
    public interface SlidingPageListener {
        void SlidingViewPageChange(int index);
    }

    /** Told the tab tapped. */
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    /** Told the page shown. */
    public interface OnPageSelectListener {
        void onPageSelected(int position);
    }

    /** Told of a tap on the title of the page already shown. */
    public interface SlidingViewSelectListener {
        void onSlideSelected(int index);
    }

    /** Told the page shown, whether its title was tapped or the pages swiped. */
    public interface TabClickListener {
        void onTabClick(int page);
    }

    /** Told how far the pages are swiped: the page on the left and the part of the next shown. */
    public interface OnScrollListener {
        void onPageScrolled(int position, float offset);
    }

    private final Context context;
    private LinearLayout titleLayout;
    private View titleArea;
    private ImageView cursor;
    private ViewPager viewPager;
    private TextView[] titleViews = new TextView[0];
    private View[] underlines = new View[0];
    private int titleColor;
    private int textColor;
    private int indicatorColor = 0xFFE53935;
    private Style indicatorStyle = Style.UNDERLINE;
    private int[] tabBackgrounds;
    private OnTabSelectListener tabSelectListener;
    private OnPageSelectListener pageListener;
    private SlidingViewSelectListener selectListener;
    private OnScrollListener scrollListener;
    private boolean scrollEnabled = true;

    /** Kept for later: the views are made in setup or initTabs. */
    public SlidingView(Context context) {
        this.context = context;
    }

    /** Puts the titles, the cursor and the pages into host. */
    public void setup(String[] titles, List<View> pages, LinearLayout host, int titleGravity, int color) {
        indicatorColor = 0;
        build(titles, pages, host, new int[] {color, context.getResources().getColor(R.color.text_grey)}, 0, true);
        for (TextView title : titleViews) {
            title.setGravity(titleGravity);
        }
    }

    public void initViews(String[] titles, List<View> pages, LinearLayout host, int titleGravity, int color) {
        setup(titles, pages, host, titleGravity, color);
    }

    public void init(String[] titles, List<View> pages, LinearLayout host, int titleGravity, int color) {
        setup(titles, pages, host, titleGravity, color);
    }

    public void initTabs(String[] titles, List<View> pages, LinearLayout host, int titleGravity, int color) {
        setup(titles, pages, host, titleGravity, color);
    }

    /** Puts the titles (text size in sp, the shown one in textColor), the cursor and the pages into container. */
    public void setTitlesAndViews(String[] titles, List<View> views, LinearLayout container, int textSize, int textColor) {
        setup(titles, views, container, Gravity.CENTER, textColor);
        for (TextView title : titleViews) {
            title.setTextSize(textSize);
        }
    }

    public void a(String[] titles, List<View> views, LinearLayout container, int textSize, int textColor) {
        setTitlesAndViews(titles, views, container, textSize, textColor);
    }

    /**
     * Puts the underlined titles and the pages into host: title text size in sp, colours
     * {selected, other}, the page shown first, whether the titles share the width.
     */
    public void initTabs(String[] titles, List<View> pages, LinearLayout host, int textSize, int[] colors, int start, boolean fill) {
        build(titles, pages, host, colors, start, fill);
        for (TextView title : titleViews) {
            title.setTextSize(textSize);
        }
    }

    /** The tabs' backgrounds, one a tab, for the titles put in next. */
    public void a(int[] tabBackgrounds) {
        this.tabBackgrounds = tabBackgrounds;
    }

    /**
     * Puts the titles (text size in sp, colours {other, selected}) on their backgrounds and the
     * pages into container; the first page shows. The int before fill has no use here.
     */
    public void a(String[] titles, List<View> pages, LinearLayout container, int textSize, int[] colors, int unused, boolean fill) {
        initTabs(titles, pages, container, textSize, new int[] {colors[1], colors[0]}, 0, fill);
        for (int i = 0; tabBackgrounds != null && i < titleViews.length; i++) {
            ((View) titleViews[i].getParent()).setBackgroundResource(tabBackgrounds[i]);
        }
    }

    private void build(String[] titles, final List<View> pages, LinearLayout host, int[] colors, int start, boolean fill) {
        titleColor = colors[0];
        textColor = colors[1];
        titleLayout = new LinearLayout(context);
        titleArea = new View(context);
        titleLayout.addView(titleArea, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        titleViews = new TextView[titles.length];
        underlines = new View[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(LinearLayout.VERTICAL);
            titleViews[i] = new TextView(context);
            titleViews[i].setText(titles[i]);
            titleViews[i].setGravity(Gravity.CENTER);
            tab.addView(titleViews[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            underlines[i] = new View(context);
            tab.addView(underlines[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(2 * context.getResources().getDisplayMetrics().density)));
            tab.setOnClickListener(v -> {
                if (viewPager.getCurrentItem() == index && selectListener != null) {
                    selectListener.onSlideSelected(index);
                }
                if (tabSelectListener != null) {
                    tabSelectListener.onTabSelect(index);
                }
                setCurrentItem(index);
            });
            titleLayout.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, fill ? 1 : 0));
        }
        cursor = new ImageView(context);
        cursor.setScaleType(ImageView.ScaleType.FIT_XY);
        viewPager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return scrollEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return scrollEnabled && super.onTouchEvent(ev);
            }
        };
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
        viewPager.setOffscreenPageLimit(Math.max(1, pages.size() - 1));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (scrollListener != null) {
                    scrollListener.onPageScrolled(position, offset);
                }
            }
        });
        host.addView(titleLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        host.addView(cursor, new LinearLayout.LayoutParams(0, 4));
        host.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setCurrentItem(start);
    }

    /**
     * Puts the titles (text size in sp, colours {other, selected}) and the pages into container;
     * the first page shows.
     */
    public void setTabs(String[] titles, List<View> pages, LinearLayout container, int textSize, int[] colors) {
        initTabs(titles, pages, container, textSize, new int[] {colors[1], colors[0]}, 0, true);
    }

    /** The line (a colour resource) between the titles. */
    public void setDividerColor(int colorRes) {
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(context.getResources().getColor(colorRes));
        divider.setSize(1, 1);
        titleLayout.setDividerDrawable(divider);
        titleLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Whether the user may change the page by swiping (the titles always change it). */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /** The colour of the titles not shown. */
    public void setTitleTextColor(int color) {
        setTextColor(color);
    }

    public void setOnPageChangeListener(SlidingPageListener listener) {
        setOnPageSelectListener(listener::SlidingViewPageChange);
    }

    public void setPageChangeListener(SlidingPageListener listener) {
        setOnPageChangeListener(listener);
    }

    public void setSlidingPageListener(SlidingPageListener listener) {
        setOnPageChangeListener(listener);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        pageListener = listener;
    }

    public void setTabClickListener(TabClickListener listener) {
        setOnPageSelectListener(listener::onTabClick);
    }

    public void a(TabClickListener listener) {
        setTabClickListener(listener);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabSelectListener = listener;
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

    public void setTitleHeight(float dp) {
        titleLayout.getLayoutParams().height = (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public void a(float dp) {
        setTitleHeight(dp);
    }

    /** The cursor: its width in pixels, its offset from the shown title's left, its picture. */
    public void setCursor(int width, int offset, int drawable) {
        cursor.setImageResource(drawable);
        cursor.getLayoutParams().width = width;
        cursor.setPadding(offset, 0, 0, 0);
    }

    public void initCursor(int width, int offset, int drawable) {
        setCursor(width, offset, drawable);
    }

    public void a(int width, int offset, int drawable) {
        setCursor(width, offset, drawable);
    }

    public void setTitleBackground(int drawable) {
        titleLayout.setBackgroundResource(drawable);
    }

    public void i(int drawable) {
        setTitleBackground(drawable);
    }

    public void setCurrentItem(int index) {
        if (index >= 0 && index < titleViews.length) {
            viewPager.setCurrentItem(index);
            selectTitle(index);
        }
    }

    public void setCurrentPage(int position) {
        setCurrentItem(position);
    }

    public void setCurrentTab(int position) {
        setCurrentItem(position);
    }

    public void q(int index) {
        setCurrentItem(index);
    }

    /** Moves the cursor under the title (the page shown follows). */
    public void m(int index) {
        setCurrentItem(index);
    }

    public void setCurrentIndex(int index) {
        setCurrentItem(index);
    }

    public void selectTab(int page) {
        setCurrentItem(page);
    }

    /** The page shown. */
    public int getCurrentTab() {
        return viewPager.getCurrentItem();
    }

    public int getCurrentItem() {
        return getCurrentTab();
    }

    public int getCurrentIndex() {
        return getCurrentTab();
    }

    public void selectTitle(int index) {
        for (int i = 0; i < titleViews.length; i++) {
            titleViews[i].setTextColor(i == index ? titleColor : textColor);
            underlines[i].setBackgroundColor(i == index && indicatorStyle == Style.UNDERLINE ? indicatorColor : 0);
        }
        cursor.setTranslationX(cursor.getLayoutParams().width * index);
    }

    /** Marks the shown title again after a colour or style changed; nothing before the views are made. */
    private void reselect() {
        if (viewPager != null) {
            selectTitle(viewPager.getCurrentItem());
        }
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        reselect();
    }

    public void setIndicatorStyle(Style style) {
        indicatorStyle = style;
        reselect();
    }

    public void a(TabStyle style) {
        setIndicatorStyle(Style.valueOf(style.name()));
    }

    /** The colour (a resource) of the line under the selected title. */
    public void h(int colorRes) {
        setIndicatorColor(context.getResources().getColor(colorRes));
    }

    /** The space before the first tab and after the last. */
    public void a(int left, int right) {
        setTitleOffset(left);
        setScrollOffset(right);
    }

    public void setSelectedTextColor(int color) {
        titleColor = color;
        reselect();
    }

    public void setTextColor(int color) {
        textColor = color;
        reselect();
    }

    /** Each tab's width, and the drawable between tabs. */
    public void setTabDivider(int tabWidth, int padding, int dividerDrawable) {
        setTabWidth(tabWidth);
        titleLayout.setDividerDrawable(context.getResources().getDrawable(dividerDrawable));
        titleLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleLayout.setDividerPadding(padding);
    }

    public void setTabWidth(int width) {
        for (TextView title : titleViews) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ((View) title.getParent()).getLayoutParams();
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

    public void setTabBackground(int resId) {
        for (TextView title : titleViews) {
            title.setBackgroundResource(resId);
        }
    }

    public void setContentBackground(int resId) {
        viewPager.setBackgroundResource(resId);
    }

    public void g(int resId) {
        setContentBackground(resId);
    }

    public void setIndicatorBackground(int resId) {
        for (View underline : underlines) {
            ((View) underline.getParent()).setBackgroundResource(resId);
        }
    }

    /** The space before the first tab; the tabs share the rest of the width. */
    public View getTitleLayout() {
        return titleArea;
    }
}
