package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.OptionList;
import telralin.com.qboychat.model.PermissionItem;
import telralin.com.qboychat.model.UserProfile;

/** Results of network.ProfileLoadTask: the permissions, the 35 option catalogues in the server's order and the
 *  profile; a list of profiles; a message of the server (onMessage); a failed request (onLoadError,
 *  UiMessages.internetErrorMessage when offline). */
public interface AdapterRefreshListener {
    void onOptionsLoaded(ArrayList<PermissionItem> permissions,
                         OptionList relationship, OptionList nationality, OptionList smoker, OptionList profession,
                         OptionList more, OptionList language, OptionList orientation, OptionList positionRole,
                         OptionList favourite, OptionList onlineStatus, OptionList myInterest, OptionList body,
                         OptionList option13, OptionList option14, OptionList option15, OptionList option16,
                         OptionList option17, OptionList option18, OptionList option19, OptionList option20,
                         OptionList option21, OptionList option22, OptionList option23, OptionList option24,
                         OptionList option25, OptionList option26, OptionList option27, OptionList option28,
                         OptionList option29, OptionList option30, OptionList option31, OptionList option32,
                         OptionList option33, OptionList lookingFor, OptionList option35,
                         UserProfile profile);

    void onProfilesLoaded(ArrayList<UserProfile> profiles);

    void onMessage(String message);

    void onLoadError(String error);
}
