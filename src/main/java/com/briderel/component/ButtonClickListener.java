package com.briderel.component;

import android.view.View;

/**
 * A tap on a pass button of JcAgainstBetPanel. A free pass (N串1) is toggled by the panel, which
 * adds or takes away its bets and prizes; switching to it from a mixed pass forgets that one. A
 * mixed pass (M串N) stands alone: the other buttons are cleared, its bets and prizes replace the
 * totals, and the next free pass starts the totals afresh.
 */
class ButtonClickListener implements View.OnClickListener {

    private final JcAgainstBetPanel panel;
    private final boolean isFree;
    private final MyButton button;

    ButtonClickListener(JcAgainstBetPanel panel, boolean isFree, MyButton button) {
        this.panel = panel;
        this.isFree = isFree;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (!button.isEnabled()) {
            return;
        }
        if (isFree) {
            if (!panel.useFreeButtons) {
                panel.resetGroup();
            }
            JcAgainstBetPanel.performFreeClick(panel, button);
            return;
        }
        for (MyButton free : panel.freeButtons) {
            JcAgainstBetPanel.performDeselect(panel, free);
        }
        for (MyButton mix : panel.mixButtons) {
            if (mix != button) {
                JcAgainstBetPanel.performDeselect(panel, mix);
            }
        }
        button.setOnClick(true);
        button.switchBg();
        panel.selectedMixId = button.getId();
        panel.useFreeButtons = false;
        panel.messageView.setText(panel.mixedMessages[button.getId()]);
        JcAgainstBetPanel.performMixSelect(panel, button);
        panel.isEvents = true;
    }
}
