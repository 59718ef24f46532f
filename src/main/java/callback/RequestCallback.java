package callback;

import com.briderel.model.ReturnBean;

/**
 * A screen's callback of its requests' failures, and of the coupons' count (no request asks for it
 * here).
 */
public interface RequestCallback extends AnalysisListCallback {
    void onCouponResult(ReturnBean returnBean, String tag);
}
