/*
 * Builds a text grid once in initNoticeBall and then only measures and draws it. The grid holds
 * one row per PrizeInfoBean, then one row per statistics array. A parallel hits grid marks the
 * cells whose ball was drawn. onDraw colours each row's band and draws hit cells as filled balls
 * (or coloured numbers) and other cells as grey text. Set the gold flag and current batch code
 * before the grid is drawn, because onDraw reads them directly.
 */
package com.briderel.component.notice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.briderel.model.PrizeInfoBean;
import com.briderel.util.PublicMethod;

import java.util.List;

/**
 * One pane of a number lottery's trend chart, drawn as a grid: a row per draw, then the four
 * statistics rows. Each column is a ball: drawn balls show their number (on a ball when the main
 * numbers are shown), the others their miss value when misses are shown. With no balls it is the
 * batch column, with the statistics' names.
 */
public class NoticeBallView extends View {

    /**
     * The four statistics row titles, shown only by the batch column; initNoticeBall indexes this
     * by statistics row, so it allows at most four such rows.
     */
    static final String[] STAT_NAMES = {"出现次数", "出现频率", "平均遗漏", "最大连出"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cell;
    private String[][] cells = new String[0][0];
    private boolean[][] hits = new boolean[0][0];
    private int draws;
    private boolean batchColumn;
    private boolean red;
    private boolean showMain;
    private boolean goldLottery;
    private String currentBatchCode;
    private List<PrizeInfoBean> prizes;

    public NoticeBallView(Context context) {
        super(context);
        cell = cellSize(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(cell * 0.45f);
    }

    /**
     * Every pane and header shares this 26dp square cell, so their rows and columns line up.
     */
    static float cellSize(Context context) {
        return 26 * context.getResources().getDisplayMetrics().density;
    }

    public void setGoldLottery(boolean goldLottery) {
        this.goldLottery = goldLottery;
    }

    public void setCurrentBatchCode(String currentBatchCode) {
        this.currentBatchCode = currentBatchCode;
    }

    public void initNoticeBall(int ballCount, int type, List<PrizeInfoBean> prizes, List<int[]> stats, List<String[]> missStrings,
                               boolean red, String lotType, boolean showMain, boolean showMiss, boolean qianYi) {
        this.prizes = prizes;
        this.red = red;
        this.showMain = showMain;
        draws = prizes.size();
        // A pane with no balls becomes the batch column: one text column holding each draw's batch
        // code.
        batchColumn = ballCount == 0;
        int statRows = stats == null ? 0 : stats.size();
        // Math.max gives the batch column its single column; rows are the draws followed by the
        // statistics rows.
        cells = new String[draws + statRows][Math.max(ballCount, 1)];
        hits = new boolean[cells.length][Math.max(ballCount, 1)];
        for (int i = 0; i < draws; i++) {
            String winCode = prizes.get(i).getWinCode();
            if (ballCount == 0) {
                cells[i][0] = prizes.get(i).getBatchCode();
                continue;
            }
            // An empty win code gives no hits, so that row shows only miss values or blanks.
            int[] drawn = TextUtils.isEmpty(winCode) ? new int[0] : PublicMethod.parseNumbers(area(winCode, red, lotType));
            // A draw with no miss array of its own gets an empty one, so its unhit cells stay
            // blank.
            String[] miss = i < missStrings.size() ? missStrings.get(i) : new String[0];
            for (int n = 0; n < ballCount; n++) {
                for (int number : drawn) {
                    // Ball n is number n + 1, so if 3 is among the drawn numbers, column 2 is
                    // marked hit.
                    hits[i][n] |= number == n + 1;
                }
                // A hit cell shows its two-digit number, for example "03". An unhit cell shows its
                // trimmed miss value only when misses are on and one exists for that column;
                // otherwise it is blank.
                cells[i][n] = hits[i][n] ? String.format("%02d", n + 1) : showMiss && n < miss.length ? miss[n].trim() : "";
            }
        }
        for (int k = 0; k < statRows; k++) {
            for (int n = 0; n < cells[0].length; n++) {
                // The batch column shows the statistic's name; a ball column shows that ball's
                // value, or a blank where the array is shorter than the ball count.
                cells[draws + k][n] = ballCount == 0 ? STAT_NAMES[k] : n < stats.get(k).length ? String.valueOf(stats.get(k)[n]) : "";
            }
        }
        requestLayout();
    }

    /** The part of a win code that the pane's balls come from. */
    private static String area(String winCode, boolean red, String lotType) {
        // Only these lottery types have a back area after "|". For a win code "01,02|07", the red
        // pane reads "01,02" and the blue pane "07". With no "|", the blue pane reads "", and
        // other types read the whole code.
        if ("ssq".equals(lotType) || "dlt".equals(lotType) || "1003".equals(lotType)) {
            String[] parts = winCode.split("\\|");
            return red ? parts[0] : parts.length > 1 ? parts[1] : "";
        }
        return winCode;
    }

    /** The text drawn in a cell. */
    public String getText(int row, int column) {
        return cells[row][column];
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int columns = cells.length == 0 ? 0 : cells[0].length;
        // The batch column is always 3.5 cells wide; a ball pane is one cell per ball, so 33 balls
        // measure 33 cells wide.
        setMeasuredDimension((int) (batchColumn ? cell * 3.5f : cell * columns), (int) (cell * cells.length));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Column width comes from the measured width, so the batch column's single column spans
        // all 3.5 cells.
        float width = cells.length == 0 ? 0 : getMeasuredWidth() / (float) cells[0].length;
        for (int row = 0; row < cells.length; row++) {
            boolean current = row < draws && prizes.get(row).getBatchCode().equals(currentBatchCode);
            // Statistics rows are grey, the current batch's row is highlighted, and draw rows
            // alternate white and light grey.
            paint.setColor(row >= draws ? 0xFFEEEEEE : current ? 0xFFFFF3C4 : row % 2 == 0 ? Color.WHITE : 0xFFF7F7F7);
            canvas.drawRect(0, row * cell, getMeasuredWidth(), (row + 1) * cell, paint);
            for (int column = 0; column < cells[row].length; column++) {
                float x = (column + 0.5f) * width;
                float y = (row + 0.5f) * cell;
                int ball = goldLottery ? 0xFFFF9800 : red ? 0xFFE53935 : 0xFF1E88E5;
                // A hit only becomes a filled ball with white text while the main numbers are
                // shown; otherwise the number is drawn in the ball colour.
                if (hits[row][column] && showMain) {
                    paint.setColor(ball);
                    canvas.drawCircle(x, y, cell * 0.42f, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(hits[row][column] ? ball : 0xFF757575);
                }
                canvas.drawText(cells[row][column], x, y - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }
    }
}
