/*
 * Checks how the bridge's "&"-joined parameter string is split into a map. Empty pieces and a key
 * with no "=" are dropped. A value keeps everything after its first "=" and is not URL-decoded. An
 * empty string gives an empty map.
 */
package com.raltanex.xinxinapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Map;

import org.junit.Test;

public class FunctionUtilTest {

    /** The bridge's parameters as the page writes them: a leading "&", values holding "=" and JSON. */
    @Test
    public void parsesTheBridgeParameters() {
        Map<String, String> msg = FunctionUtil.getMapFromAndString(
                "&projectCode=P1&&url=http://h/a?x=1raety=2&coderAry=[{\"number\":\"7\"}]&name=a%20b&flag");

        assertEquals("P1", msg.get("projectCode"));
        assertEquals("http://h/a?x=1raety=2", msg.get("url"));
        assertEquals("[{\"number\":\"7\"}]", msg.get("coderAry"));
        assertEquals("a%20b", msg.get("name"));
        assertNull(msg.get("flag"));
        assertEquals(4, msg.size());
        assertEquals(0, FunctionUtil.getMapFromAndString("").size());
    }
}
