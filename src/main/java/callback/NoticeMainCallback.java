package callback;

import com.briderel.model.NoticeDetailBean;
import com.briderel.model.NoticeLotteryBean;
import com.briderel.model.NoticeMainBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * NoticeMainService's answers: a draw's detail in onDetailResult and a draw history in
 * onLotteryListResult (each passes on to its other name unless overridden); failures reach
 * errorCallBack.
 */
public interface NoticeMainCallback extends AnalysisListCallback {

    default void onNoticeMainResult(NoticeMainBean mainBean, ReturnBean returnBean) {
    }

    default void onLotteryListResult(List<NoticeLotteryBean> lotteryBeans, ReturnBean returnBean) {
        onNoticeLotteryListResult(lotteryBeans, returnBean);
    }

    default void onNoticeLotteryListResult(List<NoticeLotteryBean> lotteryBeans, ReturnBean returnBean) {
    }

    default void onDetailResult(NoticeDetailBean detailBean, ReturnBean returnBean) {
        onNoticeDetailResult(detailBean, returnBean);
    }

    default void onNoticeDetailResult(NoticeDetailBean detailBean, ReturnBean returnBean) {
    }
}
