package callback;

import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * LotteryService's answers. The batch on sale arrives with its countdown state (the seconds left;
 * 0 when sales have closed, -1 when none is on sale) in onBatchCodeResult, which passes it on to
 * onCurrentBatchCodeResult unless overridden; draw lists arrive in onPrizeListResult with the
 * lottery and the request's tag. A screen overrides what it takes.
 */
public interface BatchCodeCallback {

    default void onBatchCodeResult(CurrentBatchCodeBean bean, int countdownState, String key) {
        onCurrentBatchCodeResult(bean, countdownState, key);
    }

    default void onCurrentBatchCodeResult(CurrentBatchCodeBean bean, int batchState, String tag) {
    }

    default void onPrizeListResult(List<PrizeInfoBean> result, String lotNo, String key) {
    }

    default void onBatchCodeLoaded(CurrentBatchCodeBean bean, String key) {
    }

    default void onBatchCodeResult(CurrentBatchCodeBean bean, String key) {
    }

    default void onBatchInfoResult(String batchInfo, ReturnBean result, String key) {
    }

    default void onReturnResult(ReturnBean result, String key) {
    }

    default void onRequestResult(String gId, ReturnBean result, String key) {
    }

    default void onResultReceived(String gId, ReturnBean result) {
    }

    default void onStringResult(String str, ReturnBean result) {
    }
}
