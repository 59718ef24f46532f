package em;

import android.widget.LinearLayout;

import com.briderel.model.BaseBean;
import com.briderel.model.ReturnBean;

/**
 * Receives the results of ZqAnalysisDataService on the main thread.
 */
public interface ZqAnalysisListener {

    void onUpdateZqAnalysisData(ReturnBean returnBean, String jsonKey);

    /** One company's odds detail, under the request's key and the company's position. */
    void onUpdateOddsDetail(ReturnBean returnBean, String jsonKey, int position);

    void onUpdateZqLiveData(ReturnBean returnBean, String jsonKey);

    void onUpdateZqBaseAnalysisData(BaseBean baseBean, ReturnBean returnBean, LinearLayout layout, String key);

    void onUpdateBiFaRanking(ReturnBean returnBean, String jsonKey);
}
