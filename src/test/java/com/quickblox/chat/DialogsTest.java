package com.quickblox.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.quickblox.auth.b.k;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.quickblox.QbTestServers;

/** Dialogs through the REST stand-in, with the calls the app makes (performAsync, main looper). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {

    private QBUser alice;
    private QBUser bob;

    @Before
    public void setUp() throws Exception {
        QbTestServers.start();
        k.a().a(RuntimeEnvironment.getApplication(), "1", "key", "secret");
        alice = QbTestServers.signUp("alice");
        bob = QbTestServers.signUp("bob");
    }

    private ArrayList<QBChatDialog> dialogsOf(QBUser user, Bundle bundle) throws Exception {
        QBUsers.a(user).perform();
        final List<Object> result = new ArrayList<Object>();
        QBRestChatService.getChatDialogs(QBDialogType.PRIVATE, new QBRequestGetBuilder().a(50))
                .performAsync(new QBEntityCallback<ArrayList<QBChatDialog>>() {
                    @Override
                    public void onSuccess(ArrayList<QBChatDialog> dialogs, Bundle params) {
                        result.add(dialogs);
                        result.add(params);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        result.add(e);
                    }
                });
        QbTestServers.await(() -> !result.isEmpty());
        bundle.putAll((Bundle) result.get(1));
        return (ArrayList<QBChatDialog>) result.get(0);
    }

    @Test
    public void dialogCreatedByOneIsListedForBothAndDeletedForBoth() throws Exception {
        QBUsers.a(alice).perform();
        QBChatDialog dialog = new QBChatDialog();
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(new ArrayList<Integer>(Arrays.asList(bob.getId())));
        QBChatDialog created = r.a(dialog).perform();
        assertTrue(created.getOccupants().containsAll(Arrays.asList(alice.getId(), bob.getId())));
        // a private dialog of the same two users is the same dialog
        assertEquals(created.getDialogId(), QBRestChatService.createChatDialog(dialog).perform().getDialogId());

        Bundle bundle = new Bundle();
        assertEquals(created.getDialogId(), dialogsOf(alice, bundle).get(0).getDialogId());
        ArrayList<QBChatDialog> bobs = dialogsOf(bob, bundle);
        assertEquals(1, bobs.size());
        assertEquals(created.getDialogId(), bobs.get(0).getDialogId());
        assertEquals(1, bundle.getInt("total_entries"));

        QBRestChatService.deleteDialog(created.getDialogId(), true).perform();
        assertEquals(0, dialogsOf(bob, bundle).size());
        assertEquals(0, dialogsOf(alice, bundle).size());
    }

    @Test
    public void takenLoginAndWrongPasswordAreRefused() throws Exception {
        try {
            QBUsers.b(new QBUser(alice.getLogin(), "other-password")).perform();
            fail();
        } catch (com.quickblox.core.a.a_2 e) {
            assertEquals(422, e.getHttpStatusCode());
            assertEquals(Arrays.asList("login has already been taken"), e.a());
        }
        try {
            QBUsers.a(new QBUser(alice.getLogin(), "wrong")).perform();
            fail();
        } catch (com.quickblox.core.a.a_2 e) {
            assertEquals(401, e.getHttpStatusCode());
        }
    }
}
