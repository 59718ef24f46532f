package em;

import com.briderel.model.ReturnBean;

/**
 * InstantQuessService's answers, each with its request's tag: the in-play matches, one match's
 * odds of every play, one order; and an order that failed.
 */
public interface OrderCallback {

    void onInstantQuessListResult(ReturnBean returnBean, String tag);

    void onInstantQuessDataResult(ReturnBean returnBean, String tag);

    void onOrderResult(ReturnBean returnBean, String tag);

    void onOrderError(String errorCode, ReturnBean returnBean);
}
