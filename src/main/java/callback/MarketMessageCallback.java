package callback;

import com.briderel.model.MarketBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * Takes the replies of MarketingService: the notices of a page, as the reply or as a list (the
 * other flavours' personal pages take them as onMarketMessageResult and onMarketListResult, the
 * account-setting screen as onReturnBeanLoaded and onMarketListLoaded, the bet records as
 * onMarketResult and onMarketListSuccess).
 */
public interface MarketMessageCallback {

    default void onMarketList(List<MarketBean> marketBeans, String tag) {
        onMarketListResult(marketBeans, tag);
    }

    default void onPersonCenterResult(ReturnBean returnBean, String tag) {
        onMarketMessageResult(returnBean, tag);
    }

    default void onMarketListResult(List<MarketBean> marketBeans, String tag) {
        onMarketListLoaded(marketBeans, tag);
    }

    default void onMarketMessageResult(ReturnBean returnBean, String tag) {
        onReturnBeanLoaded(returnBean, tag);
    }

    default void onMarketListLoaded(List<MarketBean> marketBeans, String tag) {
        onMarketListSuccess(marketBeans, tag);
    }

    default void onReturnBeanLoaded(ReturnBean returnBean, String tag) {
        onMarketResult(returnBean, tag);
    }

    default void onMarketListSuccess(List<MarketBean> marketBeans, String tag) {
    }

    default void onMarketResult(ReturnBean returnBean, String tag) {
    }
}
