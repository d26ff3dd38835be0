/*
 * Exercises AppDatabaseHelper's saved-login table on Robolectric's application context. Saving the
 * same user id twice leaves one row with the later password, and a null picture reads back as
 * "No_Image". Deleting by id removes only that row. An onUpgrade from 4 to 5 leaves a table that
 * takes new rows, with only the row saved after the upgrade listed.
 */
package telralin.com.qboychat.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import telralin.com.qboychat.model.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {

    @Test
    public void savedAccountsAreStoredListedAndDeleted() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        db.saveLogin("7", "anna", "secret1", "");
        db.saveLogin("8", "ben", "secret2", "http://pics/ben.png");
        // This is the same id "7" again, with a null picture. The count of 2 below shows it
        // replaces anna's row instead of adding one, and the picture check shows null became
        // "No_Image".
        db.saveLogin("7", "anna", "secret3", null);

        ArrayList<UserInfo> logins = db.getAllLogins();
        assertEquals(2, logins.size());
        // The order of getAllLogins is not asserted, so anna is picked out by id.
        UserInfo anna = logins.get(0).getUserId().equals("7") ? logins.get(0) : logins.get(1);
        assertEquals("secret3", anna.getPassword());
        assertEquals("No_Image", anna.getProfilePicture());

        db.deleteLogin("7");
        logins = db.getAllLogins();
        assertEquals(1, logins.size());
        assertEquals("ben", logins.get(0).getUsername());
    }

    @Test
    public void upgradeKeepsTheTablesUsable() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        db.saveLogin("1", "carl", "pw", "");
        db.onUpgrade(db.getWritableDatabase(), 4, 5);
        db.saveLogin("2", "dora", "pw", "");
        // Only dora is counted, because the row saved before the upgrade is gone.
        assertEquals(1, db.getAllLogins().size());
    }
}
