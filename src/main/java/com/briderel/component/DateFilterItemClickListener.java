package com.briderel.component;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the date filter: the popup closes and its listener is told the row's
 * position.
 */
class DateFilterItemClickListener implements AdapterView.OnItemClickListener {

    final DateFilterPopup popup;

    DateFilterItemClickListener(DateFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();
        if (popup.itemListener != null) {
            popup.itemListener.onItemSelected(position);
        }
    }
}
