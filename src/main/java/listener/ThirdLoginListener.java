package listener;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of UserThirdLoginService: a QQ or WeChat account bound to the user
 * (onBindInfoResult, which screens also take as onBindResult).
 */
public interface ThirdLoginListener {

    default void onLoginResult(ReturnBean returnBean, String tag) {
    }

    default void onRegisterResult(ReturnBean returnBean, String tag) {
    }

    default void onBindPhoneResult(ReturnBean returnBean, String tag) {
    }

    default void onUnbindResult(ReturnBean returnBean, String tag) {
    }

    default void onBindResult(ReturnBean returnBean, String tag) {
    }

    default void onBindInfoResult(ReturnBean returnBean, String tag) {
        onBindResult(returnBean, tag);
    }
}
