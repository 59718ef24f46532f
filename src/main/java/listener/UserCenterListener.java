package listener;

import callback.UserCenterCallback;

/**
 * Takes the replies of UserCenterService (the user's account): the service's callback under the
 * name the profile screen gives it.
 */
public interface UserCenterListener extends UserCenterCallback {
}
