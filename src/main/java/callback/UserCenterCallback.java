package callback;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of UserCenterService: the user's account.
 */
public interface UserCenterCallback {
    void updatePersonalInfo(ReturnBean returnBean, String tag);
}
