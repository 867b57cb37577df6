/*
 * Plain JUnit checks that the beans map the game's JSON: ExchangeData keeps K and V unchanged in
 * both directions, and ExWxShare reads url and type while a missing strPicByte stays null.
 */
package com.tencent.tmgp.sljm.javabean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ExchangeDataTest {

    @Test
    public void beansReadAndWriteTheGamesJson() {
        ExchangeData data = ExchangeData.FromJson("{\"K\":\"a\",\"V\":\"b\"}");
        assertEquals("a", data.getK());
        assertEquals("b", data.getV());
        assertEquals("{\"K\":\"a\",\"V\":\"b\"}", data.toString());

        ExWxShare share = ExWxShare.FromJson("{\"url\":\"0.3\",\"type\":1}");
        assertEquals("0.3", share.url);
        assertEquals(1, share.type);
        assertNull(share.strPicByte);
    }
}
