package callback;

import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.PrizeInfoBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * LotteryService's answers. The batch on sale arrives with its countdown state (the seconds left;
 * 0 when sales have closed, -1 when none is on sale) in onBatchCodeResult, which passes it on to
 * onCurrentBatchCodeResult unless overridden; draw lists arrive in onPrizeListResult with the
 * lottery and the request's tag. A batch asked for once arrives in a with its state (1 on sale,
 * 0 closed for its draw, -1 none to be had); single replies (market texts, a placed bet) in
 * onPrizeResult and miss values in onMissDataReceived. A screen overrides what it takes.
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

    /** A placed bet, unless overridden handed on as a bet at a station is. */
    default void onRequestResult(String gId, ReturnBean result, String key) {
        onBetSiteResult(gId, result, key);
    }

    default void onBetSiteResult(String lotNo, ReturnBean result, String tag) {
    }

    default void onRequestResult(ReturnBean result, String tag) {
    }

    default void updateBatchCode(CurrentBatchCodeBean bean, int state, String tag) {
    }

    default void onLotteryResult(String lotNo, ReturnBean result) {
    }

    default void onResultReceived(String gId, ReturnBean result) {
    }

    default void onStringResult(String str, ReturnBean result) {
    }

    /** The batch asked for once, with its state (1 on sale, 0 closed, -1 none). */
    default void a(CurrentBatchCodeBean bean, int state, String tag) {
        onBatchCodeResult(bean, state, tag);
    }

    /** A single reply (market texts, a placed bet ...). */
    default void onPrizeResult(ReturnBean result, String tag) {
        onReturnResult(result, tag);
    }

    /** The miss values asked for under the tag. */
    default void onMissDataReceived(ReturnBean result, String tag) {
    }

    /** A placed bet (submitBet): the reply's message and the reply. */
    default void onBetResult(String message, ReturnBean result, String tag) {
    }

    default void onBatchCodeLoaded(CurrentBatchCodeBean bean, int state, String tag) {
    }

    default void onCurrentBatchCode(CurrentBatchCodeBean bean, int requestId, String tag) {
    }

    default void onCurrentBatchCodeLoaded(CurrentBatchCodeBean bean, String tag) {
    }

    default void onPrizeInfoLoaded(List<PrizeInfoBean> prizes, String statisticsAmt, String lotNo) {
    }

    default void onCurrentBatchCode(CurrentBatchCodeBean bean, String tag) {
    }

    default void onResultReturned(ReturnBean result, String code) {
    }

    default void onTicketInfo(String betMethod, ReturnBean result) {
    }

    default void a(CurrentBatchCodeBean bean, String key) {
        onBatchCodeResult(bean, key);
    }

    default void a(List<PrizeInfoBean> result, String lotNo, String key) {
        onPrizeListResult(result, lotNo, key);
    }

    default void a(ReturnBean result, String key) {
        onReturnResult(result, key);
    }

    default void a(String str, ReturnBean result) {
        onStringResult(str, result);
    }

    default void onPrizeInfoResult(List<PrizeInfoBean> prizes, String startDay, String endDay) {
    }

    default void onResponse(String responseCode, ReturnBean result) {
    }
}
