package callback;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of FreeLotteryGiftService: the free-bet gift.
 */
public interface FreeLotteryCallback {
    void onGiftResult(ReturnBean returnBean, String tag);
}
