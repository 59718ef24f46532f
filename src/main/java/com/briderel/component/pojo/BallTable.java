/*
 * Stores each ball's state in an array, sized from the row counts, that exists before any view
 * does. The state methods work on that array, and set repaints a ball only once createView has
 * built its TextView. createView builds the views from the current states. It reports clicks
 * through Callback as offset plus index, and the page then calls onBallClick with its limit to
 * toggle. setMiss fills the small text under each ball, and setMissVisible hides the empty ones.
 */
package com.briderel.component.pojo;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;

/**
 * One table of balls (numbers or cards) that a bet is picked from: which balls are picked, the
 * views that show them and the miss values under them.
 */
public class BallTable {

    /** What a click returns when it picked the ball. */
    public static final int PICKED = 1432778633;

    /** Told of a click on a ball, by its index over all the tables of a page. */
    public interface Callback {
        /**
         * The index is flat across the page: the offset given to createView plus the ball's index
         * in this table.
         */
        void onBallClicked(int flatIndex);
    }

    private final int[] rows;
    private final int[] bgColors;
    private final int[] textColors;
    private final int labelColor;
    private final String label;
    private final String caption;
    private final int spacing;
    private final int normalState;
    private final int selectedState;
    /**
     * One state per ball, each either normalState or selectedState; this array, not the views, is
     * what counts as picked.
     */
    private final int[] states;
    /**
     * Filled by createView and indexed like states; empty until createView runs, so state changes
     * before then are only stored.
     */
    private final List<TextView> balls = new ArrayList<TextView>();
    private final List<TextView> misses = new ArrayList<TextView>();
    /**
     * Remembered so that setMiss can re-apply the last visibility after it changes the texts.
     */
    private boolean missVisible = true;

    BallTable(int[] rows, int normalState, int selectedState, int[] bgColors, int[] textColors, int labelColor,
              String label, String caption, int spacing) {
        this.rows = rows;
        this.normalState = normalState;
        this.selectedState = selectedState;
        this.bgColors = bgColors;
        this.textColors = textColors;
        this.labelColor = labelColor;
        this.label = label;
        this.caption = caption;
        this.spacing = spacing;
        int count = 0;
        for (int row : rows) {
            count += row;
        }
        states = new int[count];
        // Every ball starts unpicked.
        java.util.Arrays.fill(states, normalState);
    }

    /**
     * Splits count balls into rows of perRow, with a shorter last row: 33 balls at 7 per row give
     * (33 + 6) / 7 = 5 rows of 7, 7, 7, 7 and 5.
     */
    static int[] rowsOf(int count, int perRow) {
        int[] rows = new int[(count + perRow - 1) / perRow];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = Math.min(perRow, count - i * perRow);
        }
        return rows;
    }

    /** Picks the ball, or drops it when it is picked; a pick past the limit is refused. */
    public int onBallClick(int limit, int index) {
        // Clicking a picked ball always drops it, even when the table is at its limit.
        if (states[index] == selectedState) {
            set(index, normalState);
            return normalState;
        }
        // With limit 6 and six balls picked, a seventh click leaves the ball unpicked, shows a
        // toast and returns normalState.
        if (getSelectedCount() >= limit) {
            if (!balls.isEmpty()) {
                // The toast needs a Context, which only the ball views carry, so it is skipped
                // before createView runs.
                ToastUtils.show(balls.get(0).getContext(), "最多选择" + limit + "个");
            }
            return normalState;
        }
        set(index, selectedState);
        // PICKED is kept apart from the state values, so callers can tell a new pick from a drop
        // or a refusal.
        return PICKED;
    }

    /**
     * Same as onBallClick.
     */
    public int changeBallState(int limit, int index) {
        return onBallClick(limit, index);
    }

    /**
     * Same as onBallClick.
     */
    public int toggleBall(int limit, int index) {
        return onBallClick(limit, index);
    }

    /**
     * Returns 0 rather than normalState for an unpicked ball.
     */
    public int getBallState(int index) {
        return states[index] == selectedState ? selectedState : 0;
    }

    public void clearBall(int index) {
        set(index, normalState);
    }

    public void clearAll() {
        for (int i = 0; i < states.length; i++) {
            set(i, normalState);
        }
    }

    public int getSelectedCount() {
        return getSelected().size();
    }

    public int getChosenCount() {
        return getSelectedCount();
    }

    /** The indexes of the picked balls, in order. */
    public List<Integer> getSelected() {
        // Rebuilt from states on each call, so the count and code always match the stored states.
        List<Integer> picked = new ArrayList<Integer>();
        for (int i = 0; i < states.length; i++) {
            if (states[i] == selectedState) {
                picked.add(i);
            }
        }
        return picked;
    }

    /** The picked balls' numbers from 01, comma-separated. */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (int index : getSelected()) {
            // Picked indexes 0 and 4 give "01,05".
            code.append(code.length() > 0 ? "," : "").append(String.format("%02d", index + 1));
        }
        return code.toString();
    }

    public int size() {
        return states.length;
    }

    private void set(int index, int state) {
        states[index] = state;
        // Before createView there is no view to repaint, so only the state is kept; createView
        // repaints from it later.
        if (index < balls.size()) {
            boolean on = state == selectedState;
            TextView ball = balls.get(index);
            ((GradientDrawable) ball.getBackground()).setColor(bgColors[on ? 1 : 0]);
            ball.setTextColor(textColors[on ? 1 : 0]);
        }
    }

    /** Shows each ball's miss value; the largest in maxColor. */
    public void setMiss(List<?> values, int color, int maxColor) {
        // Non-numeric values count as 0. With an empty list, max stays Integer.MIN_VALUE and no
        // miss text is shown.
        int max = Integer.MIN_VALUE;
        for (Object value : values) {
            max = Math.max(max, toInt(value));
        }
        for (int i = 0; i < misses.size(); i++) {
            TextView miss = misses.get(i);
            // Miss cells beyond the list get empty text, so setMissVisible hides them.
            miss.setText(i < values.size() ? String.valueOf(values.get(i)).trim() : "");
            miss.setTextColor(i < values.size() && toInt(values.get(i)) == max ? maxColor : color);
        }
        // The texts just changed, so visibility is worked out again for the new empty or filled
        // cells.
        setMissVisible(missVisible);
    }

    private static int toInt(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setMissVisible(boolean visible) {
        missVisible = visible;
        for (TextView miss : misses) {
            // A miss cell is shown only when misses are on and it has text.
            miss.setVisibility(visible && miss.getText().length() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public String getLabel(int index) {
        // Before createView, falls back to the two-digit number, e.g. index 0 gives "01".
        return index < balls.size() ? balls.get(index).getText().toString() : String.format("%02d", index + 1);
    }

    /**
     * Builds the table's views: its title, then its balls in rows, each with its miss value under
     * it. A click on ball i tells the callback offset + i.
     */
    public View createView(Context context, int ballSize, String[] labels, final Callback callback, final int offset) {
        // Clearing the lists makes a rebuild replace the old views instead of appending to them.
        balls.clear();
        misses.clear();
        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);
        table.setPadding(spacing, spacing, spacing, spacing);
        // Label and caption are joined with a space; when both are empty, no header is added.
        String title = ((label == null ? "" : label.trim()) + " " + (caption == null ? "" : caption)).trim();
        if (title.length() > 0) {
            TextView header = new TextView(context);
            header.setText(title);
            header.setTextColor(labelColor);
            table.addView(header);
        }
        int index = 0;
        for (int row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (int i = 0; i < row; i++, index++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                TextView ball = new TextView(context);
                ball.setGravity(Gravity.CENTER);
                // Custom labels (such as card names) are used where given; other balls get their
                // two-digit number.
                ball.setText(labels != null && index < labels.length ? labels[index] : String.format("%02d", index + 1));
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                // Set before set() colours the fill, because set() casts the background to
                // GradientDrawable.
                shape.setStroke(1, bgColors[1]);
                ball.setBackground(shape);
                // A final copy so each listener reports its own ball.
                final int flat = offset + index;
                ball.setOnClickListener(v -> callback.onBallClicked(flat));
                cell.addView(ball, new LinearLayout.LayoutParams(ballSize, ballSize));
                TextView miss = new TextView(context);
                miss.setTextSize(10);
                miss.setVisibility(View.GONE);
                cell.addView(miss);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                line.addView(cell, params);
                balls.add(ball);
                misses.add(miss);
                set(index, states[index]);
            }
            // Pads a short row with blank weighted spacers up to the first row's count. Five balls
            // in a row of seven get two spacers, so cells keep the same width as in full rows.
            for (int i = row; i < rows[0]; i++) {
                line.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
            }
            table.addView(line);
        }
        return table;
    }
}
