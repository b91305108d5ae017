package com.callenia.sdk360.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.server.StandInServer;

/** The game's own server clients against the stand-in server (hosts mapped by -Djdk.net.hosts.file). */
public class GameServerTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    static String register(String name, String phone, String imei) throws Exception {
        String sign = new MD5(name + "android" + "cn" + imei + 4 + phone).asHex();
        return new JSONObject(FishMMClientUtil.activityRegister(name, "android", "cn", imei, phone, "4", "", sign))
                .getString("rtnCode");
    }

    @Test
    public void registeredPlayersPostedScoreShowsInTheRankData() throws Exception {
        String imei = "MzU2+/Q=02:00:00:00:00:01";
        assertEquals("0000", register("大鲨鱼", "13900000001", imei));
        String data = "{\"rankingCoin\":1200}", appsign = "cafe";
        String sign = new MD5("4" + "mm" + imei + "cn" + "android" + "1234" + "2.90" + data + appsign + "abcde").asHex();
        FishMMClientUtil.postFishMMRank("4", "cn", "android", "1", "1-1200", "1", "大鲨鱼", imei, "1234", "mm", "2.90",
                sign, appsign, data);

        JSONObject rank = new JSONObject(FishMMClientUtil.getFishMMRank("1", "1", "android", "cn", imei, "4", "mm"));
        assertEquals("大鲨鱼", rank.getJSONArray("value").getJSONObject(0).getString("username"));
        assertEquals("1200", rank.getJSONArray("value").getJSONObject(0).getString("value"));
        assertEquals("1", rank.getJSONArray("myrank").getJSONObject(0).getString("bestRank"));
        assertEquals(data, new JSONObject(FishMMClientUtil.getGameData("4", imei, "android")).getString("gamedata"));
    }
}
