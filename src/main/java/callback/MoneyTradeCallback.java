package callback;

import com.briderel.model.AccountDetailQureyBean;
import com.briderel.model.BetQueryBean;
import com.briderel.model.ReturnBean;
import com.briderel.model.TrackListDetailBean;
import com.briderel.model.TrackQueryBean;

import java.util.List;

/**
 * Takes the replies of MoneyTradeService with the request's tag: the user's orders (a page, the
 * reply giving totalPage), the orders changed (deleted), the lotteries the user has bought. The
 * other records (chases, the account statement, trades) have no request yet.
 */
public interface MoneyTradeCallback {

    default void onBetQuerySuccess(List<BetQueryBean> orders, ReturnBean returnBean, String tag) {
    }

    default void onTrackQuerySuccess(List<TrackQueryBean> tracks, ReturnBean returnBean, String tag) {
    }

    default void onAccountDetailSuccess(List<AccountDetailQureyBean> details, ReturnBean returnBean, String tag) {
    }

    default void onTradeResult(ReturnBean returnBean, String tag) {
    }

    default void onOrderUpdated(ReturnBean returnBean, String tag) {
    }

    default void onTrackDetailSuccess(List<TrackListDetailBean> details, ReturnBean returnBean, String tag) {
    }

    default void onLotteryListSuccess(ReturnBean returnBean, String tag) {
    }

    default void onSameTradeSuccess(List<BetQueryBean> orders, ReturnBean returnBean, String tag) {
    }
}
