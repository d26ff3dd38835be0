package com.google.android.gms.common.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** The sign-in stand-in hands the settings file's identity to the callbacks, as LandingFragment uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SignInStandInTest {

    public static class SignInActivity extends Activity
            implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
        GoogleApiClient client;
        Person person;
        String email;
        ConnectionResult failure;
        int resultCode = -2;

        @Override
        public void onConnected(Bundle hint) {
            person = Plus.PeopleApi.getCurrentPerson(client);
            email = Plus.AccountApi.getAccountName(client);
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            failure = result;
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.resultCode = resultCode;
        }
    }

    private File settings;

    @Before
    public void writeSettings() throws IOException {
        settings = File.createTempFile("signin", ".properties");
        try (FileWriter w = new FileWriter(settings)) {
            w.write("id=1077\nname=Ann Lee\nemail=ann@example.test\nimage=http://127.0.0.1:8090/ann.png\n");
        }
        System.setProperty(DeviceAccount.SETTINGS_PROPERTY, settings.getPath());
    }

    @After
    public void clear() {
        System.clearProperty(DeviceAccount.SETTINGS_PROPERTY);
        settings.delete();
    }

    private static GoogleApiClient build(SignInActivity a) {
        return new GoogleApiClient.Builder(a)
                .addConnectionCallbacks(a)
                .addOnConnectionFailedListener(a)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN)
                .build();
    }

    @Test
    public void deliversIdentityThenSignsOutUntilTheAccountIsPickedAgain() {
        DeviceAccount.choose();
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        a.client = build(a);
        a.client.connect();
        assertTrue(a.client.isConnecting());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.client.isConnected());
        assertEquals("1077", a.person.getId());
        assertEquals("Ann Lee", a.person.getDisplayName());
        assertEquals("http://127.0.0.1:8090/ann.png", a.person.getImage().getUrl());
        assertEquals("ann@example.test", a.email);

        // signOutGoogle(): clear the default account, disconnect, connect again
        Plus.AccountApi.clearDefaultAccount(a.client);
        a.client.disconnect();
        a.person = null;
        a.client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.client.isConnected());
        assertNull(a.person);
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, a.failure.getErrorCode());
        assertTrue(a.failure.hasResolution());

        // the resolution picks the account and answers the activity
        try {
            a.failure.startResolutionForResult(a, 0xFAD0);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, a.resultCode);
        a.client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann Lee", a.person.getDisplayName());
    }

    @Test
    public void withoutSettingsTheResolutionIsCanceled() throws Exception {
        System.setProperty(DeviceAccount.SETTINGS_PROPERTY, new File(settings.getPath() + ".none").getPath());
        SignInActivity a = Robolectric.buildActivity(SignInActivity.class).setup().get();
        a.client = build(a);
        a.client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.client.isConnected());
        a.failure.startResolutionForResult(a, 0xFAD0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_CANCELED, a.resultCode);
    }
}
