package com.briderel.component;

/**
 * A tap on a row of the date filter shown by showDropDownAdjusted; it acts as on the plain one.
 */
class AdjustedDateFilterItemClickListener extends DateFilterItemClickListener {

    AdjustedDateFilterItemClickListener(DateFilterPopup popup) {
        super(popup);
    }
}
