/*
 * Stand-in for Google+'s Account API: the account name is the device account's email; clearing
 * the default account or revoking access signs the device account out.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.DeviceAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Account {

    Account() {
    }

    public String getAccountName(GoogleApiClient client) {
        DeviceAccount account = client.account();
        if (account == null) {
            throw new IllegalStateException("GoogleApiClient is not connected to a signed-in account");
        }
        return account.email;
    }

    public void clearDefaultAccount(GoogleApiClient client) {
        client.clearDefaultAccount();
    }

    public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
        if (!client.isConnected()) {
            return PendingResult.of(new Status(4));
        }
        client.clearDefaultAccount();
        client.disconnect();
        return PendingResult.of(new Status(0));
    }
}
