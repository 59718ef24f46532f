package listener;

import android.widget.LinearLayout;

import com.briderel.model.BaseBean;
import com.briderel.model.JCAnalysisBean;

/**
 * Receives the results of AnalysisDataService2 on the main thread, each under its request's key.
 */
public interface AnalysisDataCallback2 {

    void onIndexedDataLoaded(BaseBean bean, String infoType, int tabIndex);

    default void onDataLoaded(BaseBean bean, String tabType) {
    }

    /** A match's analysis, score board or odds list. */
    void onDataSuccess(BaseBean bean, String key);

    void onAnalysisDataLoaded(BaseBean bean, JCAnalysisBean analysisBean, LinearLayout layout, String key);

    /** Extra data of a match (the profit and loss of its exchange trading). */
    default void onDataUpdated(BaseBean bean, String key) {
    }
}
