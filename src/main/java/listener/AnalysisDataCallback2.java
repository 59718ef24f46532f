package listener;

import android.widget.LinearLayout;

import com.briderel.model.BaseBean;
import com.briderel.model.JCAnalysisBean;

/**
 * Takes AnalysisDataService2's answers: a standings board with its request's flag in
 * onAnalysisDataResult; the other two are for analysis pages.
 */
public interface AnalysisDataCallback2 {

    void onAnalysisDataResult(BaseBean result, String flag);

    void onAnalysisViewResult(BaseBean result, JCAnalysisBean analysis, LinearLayout layout, String path);

    void onAnalysisPositionResult(BaseBean result, String flag, int position);
}
