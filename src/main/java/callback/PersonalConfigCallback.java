package callback;

import com.briderel.model.ReturnBean;

/**
 * Takes the replies of PersonalCenterConfigService: the personal centre's configured rows.
 */
public interface PersonalConfigCallback {
    void onPersonalConfigResult(ReturnBean returnBean, String tag);
}
