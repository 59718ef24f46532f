/*
 * Computes the slip's figures from the picked beans and the multiple field, which are read again
 * on every call, so nothing is cached. init stores the list, the lot number and the views, then
 * writes the first summary. Each picked choice is one bet.
 */
package com.briderel.activity.lottery.eurocup;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.briderel.util.PublicMethod;

import java.util.List;

/**
 * The 2016欧洲杯 slip's sums, single only: a bet a picked choice, 2元 a bet times the multiple,
 * the prize range from the picked odds, and the bet code "lotNo|1*1|id,id,...".
 */
class BetCalculator {

    private List<EuroCupInfoBean> matches;
    private String lotNo;
    private boolean html;
    private TextView infoText;
    private TextView multipleEdit;

    void init(Context context, List<EuroCupInfoBean> matches, String lotNo, boolean html, BetAmountWatcher adapter,
              TextView infoText, TextView multipleEdit) {
        this.matches = matches;
        this.lotNo = lotNo;
        this.html = html;
        this.infoText = infoText;
        this.multipleEdit = multipleEdit;
        refresh();
    }

    long getBetCount() {
        long count = 0;
        for (EuroCupInfoBean match : matches) {
            count += match.isSelected() ? 1 : 0;
        }
        return count;
    }

    /**
     * The field's text is filtered by PublicMethod.filterNumber and parsed; if parsing throws, the
     * multiple is 1. A field holding "0" gives 0 and a total of 0.
     */
    private int getMultiple() {
        try {
            return Integer.parseInt(PublicMethod.filterNumber(multipleEdit.getText().toString().trim()));
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * For example 3 picks at multiple 5 give 3 × 5 × 2 = 30元; the product is taken in long.
     */
    long getTotalAmount() {
        return getBetCount() * getMultiple() * 2;
    }

    String getBetCode() {
        StringBuilder ids = new StringBuilder();
        for (EuroCupInfoBean match : matches) {
            if (match.isSelected()) {
                // The comma goes before every id except the first, so picks with ids 7 and 9 give
                // "7,9" and a code of lotNo + "|1*1|7,9".
                ids.append(ids.length() == 0 ? "" : ",").append(match.getId());
            }
        }
        return ids.length() == 0 ? "" : lotNo + "|1*1|" + ids;
    }

    /** The prize if one picked choice wins: "lowest~highest". */
    String getPredictMoney() {
        double low = 0;
        double high = 0;
        for (EuroCupInfoBean match : matches) {
            if (match.isSelected()) {
                // A non-numeric odds value throws NumberFormatException out of this method.
                double prize = Double.parseDouble(match.getOdds()) * getMultiple() * 2;
                // Zero marks "no prize yet", so the first pick sets low. With odds 2.5 and 4.0 at
                // multiple 2, the prizes are 10 and 16, giving low 10 and high 16. With no picks,
                // both ends stay 0.
                low = low == 0 ? prize : Math.min(low, prize);
                high = Math.max(high, prize);
            }
        }
        return PublicMethod.formatAmount(low) + "~" + PublicMethod.formatAmount(high);
    }

    /** Writes the sums: "N注M倍 共X元". */
    void refresh() {
        String text = getBetCount() + "注" + getMultiple() + "倍  共" + getTotalAmount() + "元";
        // In html mode the text is coloured through PublicMethod.formatColorText and rendered with
        // Html.fromHtml; otherwise it is set as plain text, such as "2注3倍  共12元".
        infoText.setText(html ? Html.fromHtml(PublicMethod.formatColorText(text, "#f0af15")) : text);
    }

    void clear() {
        refresh();
    }
}
