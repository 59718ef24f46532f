package callback;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of FreeLotteryGiftService: the free-bet gift (the other flavours' pages take
 * them as onFreeLotteryGiftResult and onFreeLotteryResult).
 */
public interface FreeLotteryCallback {

    default void onGiftResult(ReturnBean returnBean, String tag) {
        onFreeLotteryGiftResult(returnBean, tag);
    }

    default void onFreeLotteryGiftResult(ReturnBean returnBean, String tag) {
        onFreeLotteryResult(returnBean, tag);
    }

    default void onFreeLotteryResult(ReturnBean returnBean, String tag) {
    }
}
