package ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briderel.model.LotteryBetSitesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The lottery stations a bet may be placed at, dropped down under a view: tapping one closes the
 * list and tells the listener the station's id.
 */
public class BackHandler {

    /** Told of the station picked. */
    public interface BackListener {
        void onBetSiteSelected(String sites);
    }

    /** Told of the station picked (the 竞彩篮球 slip's name). */
    public interface Listener {
        void onSiteSelected(String sites);
    }

    /** Told of the station picked, as the single-match slip names it. */
    public interface Callback {
        void onConfirm(String sites);
    }

    private PopupWindow popupWindow;
    private BackListener listener;

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener::onSiteSelected;
    }

    public void setActivity(Callback callback) {
        listener = callback::onConfirm;
    }

    public void show(Activity activity, View anchor, final List<?> sites) {
        List<String> names = new ArrayList<String>();
        for (Object site : sites) {
            names.add(((LotteryBetSitesBean) site).getName() + "\n" + ((LotteryBetSitesBean) site).getAddress());
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            listener.onBetSiteSelected(((LotteryBetSitesBean) sites.get(position)).getId());
        });
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
