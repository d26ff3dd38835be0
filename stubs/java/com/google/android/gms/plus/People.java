/*
 * Stand-in for Google+'s People API: the current person is the signed-in device account.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.DeviceAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class People {

    People() {
    }

    /** The signed-in person of a connected client, or null. */
    public Person getCurrentPerson(GoogleApiClient client) {
        final DeviceAccount account = client.account();
        if (account == null) {
            return null;
        }
        return new Person() {
            @Override
            public String getId() {
                return account.id;
            }

            @Override
            public String getDisplayName() {
                return account.name;
            }

            @Override
            public Image getImage() {
                return new Image() {
                    @Override
                    public String getUrl() {
                        return account.image;
                    }
                };
            }
        };
    }
}
