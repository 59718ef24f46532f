/*
 * Each method takes a reply's ReturnBean together with the tag its request was sent under. Every
 * method is a default with an empty body, so a screen overrides only the replies it asks for, and
 * any reply it does not override is dropped without error. None of the methods forwards to
 * another, unlike the delegating defaults in FormatSettingListener.
 */
package listener;

import com.briderel.model.ReturnBean;

/**
 * Receives the score lists' and the match details' replies, each with its request's tag. A screen overrides the ones
 * it asks for.
 */
public interface ListResultListener {

    /**
     * The tag is what lets a screen with several requests of the same kind outstanding tell which
     * one this reply answers, so compare it before using the result.
     */
    default void onScoreResult(ReturnBean result, String tag) {
    }

    default void onCareResult(ReturnBean result, String tag) {
    }

    default void onOddsResult(ReturnBean result, String tag) {
    }

    default void onLeagueResult(ReturnBean result, String tag) {
    }

    default void onDetailResult(ReturnBean result, String tag) {
    }

    default void onSettingResult(ReturnBean result, String tag) {
    }

    default void onStatResult(ReturnBean result, String tag) {
    }

    /**
     * onRankResult and onRankingResult are separate callbacks. Overriding one never receives
     * replies sent to the other, so override the exact method the request calls back.
     */
    default void onRankResult(ReturnBean result, String tag) {
    }

    default void onStatusResult(ReturnBean result, String tag) {
    }

    default void onDataResult(ReturnBean result, String tag) {
    }

    default void onReserveResult(ReturnBean result, String tag) {
    }

    default void onZcListResult(ReturnBean result, String tag) {
    }

    default void onCountResult(ReturnBean result, String tag) {
    }

    default void onZcBatchResult(ReturnBean result, String tag) {
    }

    default void onGuanZhuResult(ReturnBean result, String tag) {
    }

    default void onEmptyResult(ReturnBean result, String tag) {
    }

    default void onGuanZhuListResult(ReturnBean result, String tag) {
    }

    default void onBdListResult(ReturnBean result, String tag) {
    }

    default void onReturnBeanResult(ReturnBean result, String tag) {
    }

    /**
     * onMatchResult and onMatchEventResult are likewise independent. A screen that needs both must
     * override both.
     */
    default void onMatchResult(ReturnBean result, String tag) {
    }

    /**
     * The lettered callbacks that follow have the same shape as the rest and are also no-ops
     * unless overridden.
     */
    default void onBeanCallbackB(ReturnBean result, String tag) {
    }

    default void onBeanCallbackC(ReturnBean result, String tag) {
    }

    default void onBeanCallbackD(ReturnBean result, String tag) {
    }

    default void onBeanCallbackE(ReturnBean result, String tag) {
    }

    default void onBeanCallbackF(ReturnBean result, String tag) {
    }

    default void onBeanCallbackH(ReturnBean result, String tag) {
    }

    default void onBeanCallbackI(ReturnBean result, String tag) {
    }

    /**
     * The score callbacks are four distinct methods with no fallback between them: onScoreResult,
     * onScoreListResult, onCurrentScoreResult and onScoreDetailResult.
     */
    default void onScoreListResult(ReturnBean result, String tag) {
    }

    default void onCurrentScoreResult(ReturnBean result, String tag) {
    }

    /**
     * onTechnicResult and onTechnicCountResult are separate, as are onRankResult and
     * onRankingResult.
     */
    default void onTechnicCountResult(ReturnBean result, String tag) {
    }

    default void onLineupResult(ReturnBean result, String tag) {
    }

    default void onMatchEventResult(ReturnBean result, String tag) {
    }

    default void onHistoryResult(ReturnBean result, String tag) {
    }

    default void onRankingResult(ReturnBean result, String tag) {
    }

    default void onPlayerResult(ReturnBean result, String tag) {
    }

    default void onTextLiveResult(ReturnBean result, String tag) {
    }

    default void onBasketBallResult(ReturnBean result, String tag) {
    }

    default void onTechnicResult(ReturnBean result, String tag) {
    }

    /**
     * The three live callbacks do not chain, so a screen overriding only onLiveResult misses
     * replies routed to onLiveUpdateResult or onLiveEventResult.
     */
    default void onLiveResult(ReturnBean result, String tag) {
    }

    default void onLiveUpdateResult(ReturnBean result, String tag) {
    }

    default void onLiveEventResult(ReturnBean result, String tag) {
    }

    default void onSkipResult(ReturnBean result, String tag) {
    }

    default void onCancelResult(ReturnBean result, String tag) {
    }

    default void onScoreDetailResult(ReturnBean result, String tag) {
    }

    default void onEventListResult(ReturnBean result, String tag) {
    }

    default void onAnalysisResult(ReturnBean result, String tag) {
    }

    default void onIntelligenceResult(ReturnBean result, String tag) {
    }

    /**
     * Adding a callback here as another empty default leaves every existing implementer compiling
     * unchanged.
     */
    default void onRecommendResult(ReturnBean result, String tag) {
    }
}
