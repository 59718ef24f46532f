package listener;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of FormatSettingService: the user's format table (onAccountInfoResult, which
 * screens also take as onUserInfoResult).
 */
public interface FormatSettingListener {

    default void onUserInfoResult(ReturnBean returnBean, String tag) {
    }

    default void onAccountInfoResult(ReturnBean returnBean, String tag) {
        onUserInfoResult(returnBean, tag);
    }
}
