package callback;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of UserConfigInfoService, one method a request.
 */
public interface UserConfigCallback {

    void onHotLineResult(ReturnBean returnBean, String tag);

    void onPhoneTimeSetResult(ReturnBean returnBean, String tag);

    void onNickNameResult(ReturnBean returnBean, String tag);

    void onUserLevelResult(ReturnBean returnBean, String tag);
}
