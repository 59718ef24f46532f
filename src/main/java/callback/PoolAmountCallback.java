package callback;

import com.briderel.model.BaseBean;

/**
 * Told of the jackpot that PoolAmountService fetched: a ReturnBean whose result has "poolAmount".
 */
public interface PoolAmountCallback {

    void errorCode_SUCCESS(BaseBean bean, String tag);
}
