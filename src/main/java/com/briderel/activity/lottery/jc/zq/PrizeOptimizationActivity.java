/*
 * Splits a 竞彩足球 bet into its single bets and spreads a fixed amount over them so that each bet
 * would pay about the same prize. onCreate turns the pass choices into group sizes and expands
 * every group of matches into bets through addBets. addBets fills three parallel lists (codes,
 * names, odds) that spread and pay then read by index. spread turns the amount into whole
 * multiples, one per bet. pay writes the bets with their multiples into the basket's
 * BetAndGiftPojo before opening the order confirmation.
 */
package com.briderel.activity.lottery.jc.zq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briderel.activity.QmcBaseActivity;
import com.briderel.activity.buy.OrderConfirmActivity;
import com.briderel.application.NumberBasket;
import com.briderel.data.net.newtransaction.BetAndGiftPojo;
import com.briderel.model.JCAddViewMiss;
import com.briderel.model.JCAgainstDataBean;
import com.briderel.util.PublicMethod;
import com.google.inject.Inject;
import com.information.football.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 奖金优化 of a 竞彩足球 bet slip (平均优化): each bet of its passes (extra selects: the free
 * passes' ids, 0 = 2串1; single bets with isDanGuan) over the picks handed on (JCAddViewMiss),
 * with the multiple that brings its prize nearest the others', the amount (extra amount, 元)
 * kept. 付款 places them through the order confirmation, whose success is this screen's RESULT_OK.
 */
public class PrizeOptimizationActivity extends QmcBaseActivity {

    @Inject
    private NumberBasket numberBasket;
    @Inject
    private JCAddViewMiss jcAddViewMiss;
    @InjectView(R.id.topTitleText)
    private TextView titleText;
    @InjectView(R.id.optimizeList)
    private ListView betList;
    @InjectView(R.id.optimizeAmount)
    private TextView amountText;
    /**
     * codes, names and odds stay the same length, with entry i of each describing the same bet,
     * and multiples is sized from odds.
     */
    private final List<String> codes = new ArrayList<String>();
    private final List<String> names = new ArrayList<String>();
    private final List<Double> odds = new ArrayList<Double>();
    private int[] multiples;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize_optimization);
        titleText.setText("奖金优化");
        List<Integer> sizes = new ArrayList<Integer>();
        // Single bets make groups of one match; otherwise each free-pass id becomes a group size
        // of id + 2, so selects [0, 1] give 2串1 and 3串1.
        if (getIntent().getBooleanExtra("isDanGuan", false)) {
            sizes.add(1);
        } else {
            for (int id : getIntent().getIntegerArrayListExtra("selects")) {
                sizes.add(id + 2);
            }
        }
        List<JCAgainstDataBean> matches = jcAddViewMiss.getBetList();
        String lotNo = getIntent().getStringExtra("lotno");
        for (int size : sizes) {
            // Every combination of the given size over the picked matches becomes a pass, and the
            // pass prefix carries its size, for example "lotNo|3*1|".
            for (int[] combination : PublicMethod.getCombinations(matches.size(), size)) {
                addBets(lotNo + "|" + size + "*1|", matches, combination, 0, "", "", 1);
            }
        }
        // The amount extra is in 元 and each bet unit costs 2, so 20 元 gives 10 units to share.
        multiples = spread((int) (getIntent().getLongExtra("amount", 0) / 2));
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < codes.size(); i++) {
            // The prize shown is the bet's combined odds × 2 × its multiple; for odds 2.0 at
            // multiple 7 that gives 28.
            rows.add(names.get(i) + "  " + multiples[i] + "倍  奖金" + PublicMethod.formatDouble(odds.get(i) * 2 * multiples[i]) + "元");
        }
        betList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        amountText.setText(codes.size() + "注 共" + getIntent().getLongExtra("amount", 0) + "元");
        findViewById(R.id.backFinishBtn).setOnClickListener(view -> finish());
        findViewById(R.id.optimizePayBtn).setOnClickListener(view -> pay(lotNo));
    }

    /** Every bet of the matches chosen: one pick of each, from the one at index on. */
    private void addBets(String pass, List<JCAgainstDataBean> matches, int[] chosen, int index, String code, String name, double product) {
        // The recursion ends once a pick has been taken from every chosen match, recording code,
        // name and combined odds together so the lists stay aligned.
        if (index == chosen.length) {
            codes.add(pass + code);
            names.add(name);
            odds.add(product);
            return;
        }
        JCAgainstDataBean match = matches.get(chosen[index]);
        String[] options = getResources().getStringArray(R.array.jc_option_names);
        // Each pick branches the recursion, so the bet count is the product of the pick counts; 2
        // picks on one match and 1 on another give 2 bets. The map key indexes jc_option_names,
        // and its value is parsed as the odds.
        for (Map.Entry<Integer, String> pick : match.selectedStateMap.entrySet()) {
            addBets(pass, matches, chosen, index + 1, code + (index > 0 ? ";" : "") + match.getTeamId() + ":" + pick.getKey(),
                    name + (index > 0 ? " × " : "") + match.getHomeTeam() + options[pick.getKey()],
                    product * Double.parseDouble(pick.getValue()));
        }
    }

    /** The multiples, each at least 1, as near as whole ones go to the same prize for every bet. */
    private int[] spread(int units) {
        int[] spread = new int[odds.size()];
        // The sum of 1/odds; dividing the units by odds_i × this sum gives each bet the share that
        // equalises prizes.
        double inverse = 0;
        for (double value : odds) {
            inverse += 1 / value;
        }
        int left = units;
        for (int i = 0; i < spread.length; i++) {
            // With odds 2 and 4 and 10 units, the sum is 0.75, so the shares are 6.67 and 3.33,
            // floored to 6 and 3. The minimum of 1 can make the total exceed the units, in which
            // case left goes negative and no units are added.
            spread[i] = Math.max(1, (int) (units / odds.get(i) / inverse));
            left -= spread[i];
        }
        // Each unit still left goes to the bet with the lowest prize; in the example both prizes
        // are 12, the strict < keeps the first, and the result is [7, 3].
        for (; left > 0; left--) {
            int lowest = 0;
            for (int i = 1; i < spread.length; i++) {
                lowest = spread[i] * odds.get(i) < spread[lowest] * odds.get(lowest) ? i : lowest;
            }
            spread[lowest]++;
        }
        return spread;
    }

    /** Each bet with its multiple ("lotNo|N*1|picks|multiple"), at multiple 1 in all. */
    private void pay(String lotNo) {
        List<String> bets = new ArrayList<String>();
        int units = 0;
        for (int i = 0; i < codes.size(); i++) {
            // Bets are joined with "!", each ending in its own multiple, so the order's overall
            // multiple stays 1.
            bets.add(codes.get(i) + "|" + multiples[i]);
            units += multiples[i];
        }
        BetAndGiftPojo bet = numberBasket.getBetAndGift();
        bet.setLotno(lotNo);
        bet.setBet_code(TextUtils.join("!", bets));
        bet.setLotmulti("1");
        // Charged at 200 per unit of multiple summed over all bets; [7, 3] gives 2000.
        bet.setAmount(String.valueOf(units * 200));
        // The cost of one of each bet at multiple 1, for example 2 bets give 400.
        bet.setOneBeiMoney(String.valueOf(codes.size() * 200));
        bet.setPrizeOptimizeType("1");
        startActivityForResult(new Intent(this, OrderConfirmActivity.class), 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful order closes this screen and reports RESULT_OK to the screen that opened
        // it.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
