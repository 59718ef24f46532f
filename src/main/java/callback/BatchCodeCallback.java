package callback;

import com.briderel.model.CurrentBatchCodeBean;
import com.briderel.model.ReturnBean;

/**
 * Told of LotteryService's replies: the current batch, single replies and miss values.
 */
public interface BatchCodeCallback {

    /** The batch on sale; state 1 on sale, 0 closed for its draw, -1 none to be had. */
    void a(CurrentBatchCodeBean batch, int state, String tag);

    /** A single reply (market texts ...). */
    default void onPrizeResult(ReturnBean reply, String tag) {
    }

    /** The miss values asked for under the tag. */
    default void onMissDataReceived(ReturnBean reply, String tag) {
    }
}
