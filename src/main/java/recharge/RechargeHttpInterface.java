package recharge;

import com.google.inject.Inject;

import http.HttpCommonInterface;

/**
 * The recharge requests: the ways of paying the app offers.
 */
public class RechargeHttpInterface {

    @Inject
    private HttpCommonInterface httpCommonInterface;

    /** The recharge types (blocking): the reply's result is their list. */
    public String getRechargeTypes() {
        return httpCommonInterface.post("getRechargeTypes");
    }
}
