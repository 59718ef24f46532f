package com.briderel.activity.lottery.jc.replay;

import android.view.View;

import com.briderel.component.MyButton;

/**
 * A tap on a pass button of JcReplayGuoguanPanel. Free passes (N串1) are toggled, several at a
 * time; a mixed pass (M串N) is chosen alone, clears the free ones and sets the totals to its own,
 * so that the next free pass starts them afresh. A greyed-out button does nothing.
 */
class BetAmountWatcher implements View.OnClickListener {

    private final JcReplayGuoguanPanel panel;
    private final boolean freeButton;
    private final MyButton button;

    BetAmountWatcher(JcReplayGuoguanPanel panel, boolean freeButton, MyButton button) {
        this.panel = panel;
        this.freeButton = freeButton;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (!button.isEnabled()) {
            return;
        }
        if (freeButton) {
            panel.onButtonClick(button);
            return;
        }
        for (MyButton free : panel.freeButtons) {
            panel.deselectButton(free);
        }
        for (MyButton mix : panel.mixButtons) {
            if (mix != button) {
                panel.deselectButton(mix);
            }
        }
        button.setOnClick(true);
        button.switchBg();
        panel.useFreeButtons = false;
        panel.pendingReset = true;
        panel.lastSelectedId = button.getId();
        panel.calcCostFromButton(button);
        panel.messageView.setText(panel.mixMessages[button.getId()]);
    }
}
