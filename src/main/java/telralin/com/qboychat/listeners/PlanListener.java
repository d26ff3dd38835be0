package telralin.com.qboychat.listeners;

import java.util.ArrayList;

import telralin.com.qboychat.model.NotificationItem;
import telralin.com.qboychat.model.PlanGroup;

/** Results of network.ApiRequestTask: plans, notifications, nothing found, a status message. */
public interface PlanListener {
    void onPlansLoaded(ArrayList<PlanGroup> plans);

    void onNotificationsLoaded(ArrayList<NotificationItem> notifications);

    void onEmpty();

    void onStatus(String status);
}
