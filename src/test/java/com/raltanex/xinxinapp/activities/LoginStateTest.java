/*
 * Calls the page bridge's IMLogin, updateIMImg and IMExit in turn on one launched shell and checks
 * what each leaves in the user and jpush preferences and in SharedPreferencesUtil. All three calls
 * share those stores, so the logout checks depend on the login having written to them first.
 */
package com.raltanex.xinxinapp.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.raltanex.xinxinapp.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.calmeria.tiger.AppHost;
import site.SiteServer;

/** The page's login state: login, a new avatar, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    private SiteServer site;

    @After
    public void stopSite() {
        site.stop();
    }

    @Test
    public void loginStoresTheUserAndTheAliasAndLogoutClearsThem() throws Exception {
        site = AppHost.startSite();
        Activity activity = AppHost.launch();
        SharedPreferences user = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences jpush = activity.getSharedPreferences("jpush", Context.MODE_PRIVATE);

        // The callback name onLogin comes back as javascript:onLogin('1').
        assertEquals("javascript:onLogin('1')", AppHost.callBridge(activity, "IMLogin",
                "&phone=13800000000&password=pw&img=http://img/a.png&nickname=Tom"
                        + "&shortLoginInfo=s1&loginData=138-0000-0000,token&callback=onLogin"));
        assertEquals("138-0000-0000,token", SharedPreferencesUtil.getString(activity, "loginData", null));
        assertEquals("13800000000", SharedPreferencesUtil.getStringValue(activity, "username", null));
        assertEquals("Tom", user.getString("nickname", null));
        // The alias is the part of loginData before the comma with dashes made underscores:
        // "138-0000-0000" gives "138_0000_0000".
        assertEquals("138_0000_0000", jpush.getString("alias", null));

        // The new header image is expected in both the user preferences and the
        // SharedPreferencesUtil store.
        PageBridge.call(activity, "updateIMImg", "&headerimg=http://img/b.png");
        assertEquals("http://img/b.png", user.getString("img", null));
        assertEquals("http://img/b.png", SharedPreferencesUtil.getStringValue(activity, "img", null));

        assertEquals("javascript:onExit('1')", AppHost.callBridge(activity, "IMExit", "&callback=onExit"));
        assertEquals(null, SharedPreferencesUtil.getString(activity, "loginData", null));
        assertEquals(null, SharedPreferencesUtil.getStringValue(activity, "username", null));
        assertEquals(null, user.getString("img", null));
        // Logout leaves the alias as the empty string, while the other keys read back null.
        assertEquals("", jpush.getString("alias", null));
    }
}
