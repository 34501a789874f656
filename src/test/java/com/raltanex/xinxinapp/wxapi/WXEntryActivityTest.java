/*
 * Starts the WeChat entry activity with a response built from SDK extras, then checks that it
 * finishes at once and which toast it leaves. Error code -2 gives the cancel text, -4 gives the
 * denied text, and 0 with a share transaction gives none.
 */
package com.raltanex.xinxinapp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** WeChat's answer closes the screen: denied and cancelled with a toast, a done share without one. */
    @Test
    public void responsesCloseTheScreenWithTheirToast() {
        assertEquals("err user cancel", closedBy(-2, null));
        assertEquals("err auth denied", closedBy(-4, null));
        // Clears earlier toasts so that a null below means the finished share showed no toast of
        // its own.
        ShadowToast.reset();
        assertNull(closedBy(0, "share"));
    }

    private String closedBy(int errCode, String transaction) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_TYPE, 2)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode)
                .putExtra(WXAPIFactory.EXTRA_TRANSACTION, transaction);
        // setup drives the activity through create, start and resume, so the response has been
        // handled before isFinishing is read.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(entry.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
