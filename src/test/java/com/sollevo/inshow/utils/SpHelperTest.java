/*
 * Robolectric tests of how SpHelper keeps the login token and the user in shared preferences. Each
 * test starts with no token and no user saved. One checks that a token comes back but never shows
 * as plain text in the default preferences. The others check when a saved user is reloaded from
 * the preferences file after the in-memory copy is dropped: only when it has an invite code.
 */
package com.sollevo.inshow.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sollevo.inshow.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpHelperTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both stores are emptied first so every test starts with no token and no user, whatever
        // an earlier test left behind.
        SpHelper.removeToken(context);
        SpHelper.clearUserInfo(context);
    }

    @Test
    public void tokenIsStoredEncryptedAndRemoved() {
        assertNull(SpHelper.getToken(context));
        SpHelper.putToken(context, "abc123token");
        assertEquals("abc123token", SpHelper.getToken(context));
        // nothing in the prefs file holds the token as plain text
        for (Object value : SpHelper.getDefaultPreferences(context).getAll().values()) {
            assertFalse(String.valueOf(value).contains("abc123token"));
        }
        SpHelper.removeToken(context);
        assertNull(SpHelper.getToken(context));
    }

    @Test
    public void userIsReloadedFromPrefsAndCleared() {
        UserModel user = new UserModel();
        user.setInvite_code("INV42");
        user.setNickname("小明");
        user.setAvatar("http://127.0.0.1/a.png");
        user.setBio("bio");
        user.setVip_status(true);
        user.setVip_type("year");
        user.setExpired_at("2027-01-01");
        SpHelper.saveUserInfo(context, user);

        // drop the cached copy so the user comes back from the prefs file
        SpHelper.clearUserInfo();
        // Only the file can supply this user now, so every field checked below must have been
        // written to it by saveUserInfo.
        UserModel back = SpHelper.getUserInfo(context);
        assertEquals("INV42", back.getInvite_code());
        assertEquals("小明", back.getNickname());
        assertEquals("http://127.0.0.1/a.png", back.getAvatar());
        assertTrue(back.getVip_status());
        assertEquals("2027-01-01", back.getExpired_at());

        // The context form also empties the file, unlike the no-argument form above, so nothing is
        // reloaded afterwards.
        SpHelper.clearUserInfo(context);
        assertNull(SpHelper.getUserInfo(context));
    }

    @Test
    public void aUserWithoutInviteCodeIsNotReloaded() {
        UserModel user = new UserModel();
        user.setNickname("no code");
        SpHelper.saveUserInfo(context, user);
        // While the cached copy exists the user is returned without an invite code; only the
        // reload from the file needs one.
        assertEquals("no code", SpHelper.getUserInfo(context).getNickname());
        SpHelper.clearUserInfo();
        assertNull(SpHelper.getUserInfo(context));
    }
}
