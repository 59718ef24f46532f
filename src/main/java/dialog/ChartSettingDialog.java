/*
 * Builds and shows the trend-chart settings dialog, with three check boxes, each time show() is
 * called. setContext, setLotNo and setListener must be called before show(), because show() builds
 * the Dialog from the context, reads the saved sort flag by lotNo and hands the choices to the
 * listener on 确定. ShellRW comes from injection.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.briderel.util.PublicMethod;
import com.google.inject.Inject;
import com.information.football.R;

import storage.ShellRW;

/**
 * The trend chart's settings: order the draws oldest first, show the drawn numbers, show the miss
 * values. The order starts as saved for the lottery, the two others as last chosen; 确定 tells the
 * listener.
 */
public class ChartSettingDialog {

    /** Told the choices on 确定: the lottery, oldest first, show numbers, show misses. */
    public interface ChartSettingListener {

        /**
         * Forwards to onChartSettingChanged, so a listener may override either method; the default
         * onChartSettingChanged does nothing.
         */
        default void onSettingConfirm(String lotNo, boolean sort, boolean showMain, boolean showMiss) {
            onChartSettingChanged(lotNo, sort, showMain, showMiss);
        }

        default void onChartSettingChanged(String lotNo, boolean sort, boolean showMain, boolean showMiss) {
        }
    }

    @Inject
    private ShellRW shellRW;
    private Context context;
    private String lotNo;
    private ChartSettingListener listener;
    /**
     * These stay on the instance across show() calls, so the next dialog starts from the last
     * confirmed choices; both start as true.
     */
    private boolean showMain = true;
    private boolean showMiss = true;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setLotNo(String lotNo) {
        this.lotNo = lotNo;
    }

    public void setListener(ChartSettingListener listener) {
        this.listener = listener;
    }

    public void setSettingListener(ChartSettingListener listener) {
        setListener(listener);
    }

    public void show() {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("走势图设置");
        dialog.setContentView(R.layout.chart_setting_dialog);
        final CheckBox sort = (CheckBox) dialog.findViewById(R.id.chartSortCheck);
        final CheckBox main = (CheckBox) dialog.findViewById(R.id.chartMainCheck);
        final CheckBox miss = (CheckBox) dialog.findViewById(R.id.chartMissCheck);
        // Read from the CHART_SETTING entry for lotNo, false when none is stored; this dialog only
        // passes the sort choice on to the listener.
        sort.setChecked(shellRW.getBoolean(PublicMethod.CHART_SETTING, lotNo, false));
        main.setChecked(showMain);
        miss.setChecked(showMiss);
        dialog.findViewById(R.id.chartSettingCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without changing showMain or showMiss, so the next
                // show() still starts from the earlier values.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.chartSettingOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showMain = main.isChecked();
                showMiss = miss.isChecked();
                listener.onSettingConfirm(lotNo, sort.isChecked(), showMain, showMiss);
            }
        });
        dialog.show();
    }
}
