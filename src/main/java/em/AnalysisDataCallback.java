package em;

import android.widget.LinearLayout;

import com.briderel.model.BaseBean;
import com.briderel.model.LqJCAnalysisBean;

/**
 * Receives the results of AnalysisDataService (basketball) on the main thread, each under its
 * request's key.
 */
public interface AnalysisDataCallback {

    void onDataSuccess(BaseBean bean, String key);

    void onAnalysisDataLoaded(BaseBean bean, LqJCAnalysisBean analysisBean, LinearLayout layout, String key);
}
