package callback;

import com.briderel.model.MarketBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * Takes the replies of MarketingService: the notices of a page, as the reply or as a list.
 */
public interface MarketMessageCallback {

    void onMarketList(List<MarketBean> marketBeans, String tag);

    void onPersonCenterResult(ReturnBean returnBean, String tag);
}
