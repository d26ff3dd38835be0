/*
 * Stand-in for the QuickBlox SDK's dialog subscription change: PUT /chat/Dialog/{id} adding the
 * signed-in user to the occupants, or removing them when delete is true.
 */
package com.quickblox.chat.query;

import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.Query;
import com.quickblox.core.rest.RestRequest;

public class UpdateSubscriptionPerformer extends Query<Void> {

    private final boolean delete;

    public UpdateSubscriptionPerformer(String dialogId, boolean delete) {
        this.delete = delete;
        setMethod("PUT");
        setPath("chat/Dialog/" + dialogId);
    }

    @Override
    protected void setParams(RestRequest restRequest) {
        Integer me = QBAuth.getSession() == null ? null : QBAuth.getSession().getUserId();
        putValue(restRequest.getParameters(), (delete ? "pull_all" : "push_all") + "[occupants_ids][]", me);
    }
}
