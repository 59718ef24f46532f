package callback;

import com.briderel.model.HeMaiInfoBean;
import com.briderel.model.JoinDetatilBean;
import com.briderel.model.ReturnBean;

import java.util.List;

/**
 * Takes the replies of JoinService: joint purchase plans, a plan's detail and a share bought.
 */
public interface JoinServiceCallback {

    void onJoinListLoaded(List<HeMaiInfoBean> data, ReturnBean result);

    void onJoinDetailLoaded(JoinDetatilBean body, String heMaiId);

    void onJoinBuyResult(ReturnBean result);
}
