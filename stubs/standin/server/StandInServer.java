/*
 * Stand-in for the servers the program calls, which cannot be reached here: the game server
 * (gc/www/dc.gamehost.example: user, rank, activity switch, game spread, stage toll, action log),
 * the game's site (www.fishgame.example: bulletin, coinget; dl.fishgame.example downloads;
 * www.game.example news), the order reports (www.coinserver.example and pay.example coinget), the
 * market-pay server (pay.market.example) and the pay plugin's update server (update.example).
 * One JDK HTTP server on 127.0.0.1:80; the JVM option -Djdk.net.hosts.file=hosts maps those host
 * names here. Requests are routed by Host header and path, and every answer is computed from the
 * request and the state earlier requests left. Market pay never reports an order paid.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class StandInServer {

    // ---- settings (tests and the start command may change them) ----
    /** activitySwitch fields answered as set (url and images are computed per request). */
    public static final Map<String, String> SWITCH = new LinkedHashMap<>(Map.of(
            "lottoBtnStatus", "1", "lottoStatus", "1", "status", "1", "codeStatus", "1",
            "adStatus", "0", "awardStatus", "0"));
    /** The app gameSpreadInfo promotes. */
    public static final Map<String, String> SPREAD = new LinkedHashMap<>(Map.of(
            "title", "Deep Sea", "desc", "Another game", "pack", "com.example.deepsea",
            "packsize", "2.1M", "switch", "1", "award", "500"));
    /** The pay plugin version the update server offers, and the oldest it still accepts. */
    /** Exchange codes the site honours, each once, with the coins each gives. */
    public static final Map<String, Integer> CODES = new LinkedHashMap<>();
    public static String pluginVersion = "2";
    public static int pluginMinVersion = 1;
    /** Customer-service texts the market-pay init answers with. */
    public static String serviceTel = "12345678900", serviceEmail = "support@pay.example",
            smsPort = "10658077016622";

    // ---- state ----
    static final class User {
        String name, phone, gamedata;
        int best, current;
        boolean posted, claimed;
    }
    /** Registered users by imei. */
    public static final Map<String, User> USERS = new LinkedHashMap<>();
    /** coinget reports by order id (all three report hosts). */
    public static final Map<String, Map<String, String>> ORDERS = new LinkedHashMap<>();
    /** Notices: title, content, link, type, startime, endtime. */
    public static final List<String[]> NOTICES = new ArrayList<>();
    /** News: newid, title, comment. */
    public static final List<String[]> NEWS = new ArrayList<>();
    /** Stage mode: user id by imei, best score by imei and toll. */
    public static final Map<String, String> TOLL_IDS = new LinkedHashMap<>();
    public static final Map<String, Map<Integer, Integer>> TOLLS = new LinkedHashMap<>();
    /** Action-log rows received, each split into its fields. */
    public static final List<String[]> ACTIONS = new ArrayList<>();
    /** Spreads taken: imei + "|" + spreadid. */
    static final List<String> SPREADS_TAKEN = new ArrayList<>();
    /** Market pay: key by cp id; orders by order id; feedback texts. */
    public static final Map<String, String> MARKET_CP = new LinkedHashMap<>();
    public static final Map<String, Map<String, String>> MARKET_ORDERS = new LinkedHashMap<>();
    public static final List<String> FEEDBACK = new ArrayList<>();
    static int seq;

    static {
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        NOTICES.add(new String[]{"Welcome", "Double coins this week", "http://www.fishgame.example/event",
                "1", f.format(new Date(now - day)), f.format(new Date(now + 30 * day))});
        NEWS.add(new String[]{"1", "New game", "A new game is out"});
    }

    public static void marketCp(String cpid, String key) {
        synchronized (USERS) {
            MARKET_CP.put(cpid, key);
        }
    }


    private static HttpServer server;

    /**
     * Starts the server once. Under Robolectric each sandbox loads its own copy of this class, so
     * a server left by another copy in this JVM is stopped first (and this copy's server is
     * started again if another copy has since replaced it); a port held by another process is
     * waited for (up to two minutes).
     */
    public static synchronized void start() {
        String key = "standin.server";
        synchronized (System.getProperties()) {
            Object old = System.getProperties().get(key);
            if (server != null && old == server) {
                return;
            }
            server = null;
            if (old instanceof HttpServer) {
                ((HttpServer) old).stop(0);
            }
            long end = System.currentTimeMillis() + 120000;
            while (server == null) {
                try {
                    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 50);
                } catch (BindException e) {
                    if (System.currentTimeMillis() > end) {
                        throw new IllegalStateException("127.0.0.1:80 stays in use", e);
                    }
                    try {
                        Thread.sleep(250);
                    } catch (InterruptedException ie) {
                        throw new IllegalStateException(ie);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(key, server);
        }
    }

    public static void main(String[] args) {
        start();
        System.out.println("Stand-in server listening on 127.0.0.1:80");
    }

    // ---- dispatch ----
    static void handle(HttpExchange ex) {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).toLowerCase().replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery(), false);
            if ("POST".equals(ex.getRequestMethod())) {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                p.putAll(params(body.toString(StandardCharsets.UTF_8), true));
            }
            Object reply;
            synchronized (USERS) {
                reply = route(host, path, p);
            }
            byte[] bytes = reply instanceof byte[] ? (byte[]) reply
                    : reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
            int code = reply == null ? 404 : 200;
            ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
                    : String.valueOf(reply).startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8");
            ex.sendResponseHeaders(code, bytes.length);
            ex.getResponseBody().write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    static Object route(String host, String path, Map<String, String> p) {
        switch (host) {
            case "gc.gamehost.example":
            case "www.gamehost.example":
                switch (path) {
                    case "/apiv1/user/register": return register(p, false);
                    case "/apiv2/UserRegister": return register(p, true);
                    case "/apiv1/user/existImei": return existImei(p);
                    case "/apiv1/rank/GetFishGameData": return gameData(p);
                    case "/apiv1/rank/getRankData": return rankData(p);
                    case "/apiv1/rank/postRankData": return postRank(p);
                    case "/apiv1/rank/GetFishMMItemRecord": return itemRecord(p);
                    case "/apiv1/rank/GetFishMMItemCallback": return itemCallback(p);
                    case "/apiv1/rank/GetFishMMWinnerMessage": return winners();
                    case "/apiv1/activitySwitch": return activitySwitch(p);
                    case "/apiv1/gameSpreadInfo": return spread(p);
                    case "/apiv1/userGameSpread": return spreadTaken(p);
                    case "/apiv1/community/tollgate/rank": return toll(p);
                    default: return null;
                }
            case "dc.gamehost.example":
                return "/apiv1/actionLog".equals(path) ? actionLog(p) : null;
            case "www.fishgame.example":
                if ("/bulletin".equals(path)) {
                    return bulletin(p);
                }
                if (path.startsWith("/ad/")) {
                    return image();
                }
                if ("/exchangeCode".equals(path)) {
                    Integer coins = CODES.remove(p.get("code"));
                    return coins == null ? "used or unknown" : String.valueOf(coins);
                }
                return "/coinget".equals(path) ? coinget(host, p) : download(path);
            case "www.coinserver.example":
            case "pay.example":
                return "/coinget".equals(path) ? coinget(host, p) : null;
            case "dl.fishgame.example":
                return download(path);
            case "www.game.example":
                return "/newgame".equals(path) && p.containsKey("eventSubmit_getNews") ? news() : null;
            case "pay.market.example":
                switch (path) {
                    case "/init": return marketInit(p);
                    case "/get_orderid": return marketOrder(p);
                    case "/credit/order": return creditOrder(p);
                    case "/szf/szf_order": return cardOrder(p);
                    case "/query_result": return queryResult(p);
                    case "/feedback": return feedback(p);
                    default: return null;
                }
            case "update.example":
                return "/apkpay/api/version".equals(path) ? version(p) : download(path);
            default:
                return null;
        }
    }

    // ---- game server: users and rank ----
    static String register(Map<String, String> p, boolean signed) {
        String name = p.get("username"), phone = p.get("mobile"), imei = p.get("imei");
        if (blank(name) || blank(phone) || blank(imei)) {
            return json("rtnCode", "0004");
        }
        if (signed && !signOk(p.get("sign"), name + p.get("platform") + p.get("language") + imei + p.get("appid") + phone)) {
            return json("rtnCode", "0001");
        }
        for (Map.Entry<String, User> e : USERS.entrySet()) {
            if (phone.equals(e.getValue().phone)) {
                return json("rtnCode", "0006");
            }
        }
        User u = USERS.computeIfAbsent(imei, k -> new User());
        u.name = name;
        u.phone = phone;
        return json("rtnCode", "0000", "username", name, "phone", phone);
    }

    static String existImei(Map<String, String> p) {
        if (blank(p.get("imei"))) {
            return json("rtnCode", "0004");
        }
        User u = USERS.get(p.get("imei"));
        return u == null ? json("rtnCode", "0000") : json("rtnCode", "0006", "username", u.name, "phone", u.phone);
    }

    static String gameData(Map<String, String> p) {
        User u = USERS.get(p.get("imei"));
        if (u == null) {
            return json("rtnCode", blank(p.get("imei")) ? "0004" : "0002", "gamedata", "");
        }
        String data = u.gamedata != null ? u.gamedata : json("rankingCoin", "0", "prop_yulei_ranking", "0",
                "prop_starfish_ranking", "0", "prop_lightning_ranking", "0", "prop_yuanzipao_ranking", "0");
        return json("rtnCode", "0000", "mobile", u.phone, "gamedata", data);
    }

    static String rankData(Map<String, String> p) {
        if (blank(p.get("imei"))) {
            return json("rtnCode", "0004");
        }
        List<User> ranked = new ArrayList<>();
        for (User u : USERS.values()) {
            if (u.posted) {
                ranked.add(u);
            }
        }
        ranked.sort((a, b) -> b.best != a.best ? Integer.compare(b.best, a.best) : a.name.compareTo(b.name));
        StringBuilder value = new StringBuilder("[");
        for (int i = 0; i < ranked.size() && i < 10; i++) {
            value.append(i > 0 ? "," : "").append(json("username", ranked.get(i).name, "value", "" + ranked.get(i).best));
        }
        User me = USERS.get(p.get("imei"));
        int bestRank = 0, currentRank = 0;
        if (me != null && me.posted) {
            bestRank = currentRank = 1;
            for (User u : ranked) {
                bestRank += u.best > me.best ? 1 : 0;
                currentRank += u.current > me.current ? 1 : 0;
            }
        }
        boolean has = me != null && me.posted;
        String myrank = "[" + json("bestScore", "" + (has ? me.best : 0), "bestRank", "" + bestRank,
                "currentRank", "" + currentRank, "currentValue", "" + (has ? me.current : 0)) + "]";
        return json("rtnCode", "0000", "value", raw(value + "]"), "myrank", raw(myrank));
    }

    static String postRank(Map<String, String> p) {
        User u = USERS.get(p.get("imei"));
        String dv = p.get("datavalue");
        if (u == null || dv == null || dv.indexOf('-') < 0) {
            return json("rtnCode", "0004");
        }
        String gamedata = p.getOrDefault("gamedata", "");
        if (!signOk(p.get("sign"), p.get("appid") + p.get("channel") + p.get("imei") + p.get("language") + p.get("platform")
                + p.get("timestamp") + p.get("version") + gamedata + p.get("appsign") + "abcde")) {
            return json("rtnCode", "0001");
        }
        int score;
        try {
            score = Integer.parseInt(dv.substring(dv.indexOf('-') + 1));
        } catch (NumberFormatException e) {
            return json("rtnCode", "0004");
        }
        u.best = u.posted ? Math.max(u.best, score) : score;
        u.current = score;
        u.posted = true;
        if (!blank(gamedata)) {
            u.gamedata = gamedata;
        }
        return json("rtnCode", "0000");
    }

    /** "false" while a registered user's challenge stock is unclaimed. */
    static String itemRecord(Map<String, String> p) {
        User u = USERS.get(p.get("imei"));
        return String.valueOf(u == null || u.claimed);
    }

    static String itemCallback(Map<String, String> p) {
        User u = USERS.get(p.get("imei"));
        if (u == null) {
            return json("rtnCode", "0004");
        }
        u.claimed = true;
        return json("rtnCode", "0000");
    }

    static String winners() {
        User top = null;
        for (User u : USERS.values()) {
            if (u.posted && (top == null || u.best > top.best)) {
                top = u;
            }
        }
        return top == null ? json("rtnCode", "0000") : json("rtnCode", "0000", "username", top.name, "value", "" + top.best);
    }

    static String activitySwitch(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(SWITCH);
        m.put("url", "http://lotto.example/apiv1/activityLotto?mobile=" + p.getOrDefault("mobile", ""));
        m.put("adImage", "http://www.fishgame.example/ad/" + p.get("appid") + "_" + p.get("channel") + ".png");
        m.put("awardImage", "http://www.fishgame.example/ad/" + p.get("appid") + "_award.png");
        return json(m);
    }

    static String spread(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(SPREAD);
        m.put("download", "http://dl.fishgame.example/spread/" + SPREAD.get("pack") + ".apk");
        if (SPREADS_TAKEN.contains(p.get("imei") + "|" + SPREAD.get("pack"))) {
            m.put("switch", "0");
        }
        return json(m);
    }

    static String spreadTaken(Map<String, String> p) {
        if (blank(p.get("imei")) || blank(p.get("spreadid"))) {
            return json("rtnCode", "0004");
        }
        SPREADS_TAKEN.add(p.get("imei") + "|" + p.get("spreadid"));
        return json("rtnCode", "0000");
    }

    // ---- stage mode ----
    static String toll(Map<String, String> p) {
        String imei = p.get("imei");
        if (blank(imei)) {
            return json("rtnCode", "0004");
        }
        if (p.containsKey("action_getUserId")) {
            return TOLL_IDS.computeIfAbsent(imei, k -> String.valueOf(100001 + TOLL_IDS.size()));
        }
        if (p.containsKey("action_postToll")) {
            Map<String, String> signed = new TreeMap<>(p);
            signed.remove("sign");
            signed.remove("action_postToll");
            StringBuilder plain = new StringBuilder();
            for (String v : signed.values()) {
                if (!blank(v)) {
                    plain.append(v).append('#');
                }
            }
            if (!signOk(p.get("sign"), plain.toString())) {
                return json("rtnCode", "0001");
            }
            try {
                int toll = Integer.parseInt(p.get("toll")), score = Integer.parseInt(p.get("score"));
                TOLLS.computeIfAbsent(imei, k -> new TreeMap<>()).merge(toll, score, Math::max);
            } catch (NumberFormatException e) {
                return json("rtnCode", "0004");
            }
            return json("rtnCode", "0000");
        }
        if (p.containsKey("action_getRankView")) {
            StringBuilder html = new StringBuilder("<html><body><h3>Stage rank</h3><table>");
            Map<Integer, Integer> mine = TOLLS.getOrDefault(imei, Map.of());
            for (Map.Entry<Integer, Integer> e : mine.entrySet()) {
                int rank = 1, players = 0;
                for (Map<Integer, Integer> other : TOLLS.values()) {
                    Integer s = other.get(e.getKey());
                    if (s != null) {
                        players++;
                        rank += s > e.getValue() ? 1 : 0;
                    }
                }
                html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue())
                        .append("</td><td>").append(rank).append('/').append(players).append("</td></tr>");
            }
            return html.append(mine.isEmpty() ? "<tr><td>-</td></tr>" : "").append("</table></body></html>").toString();
        }
        return null;
    }

    static String actionLog(Map<String, String> p) {
        String data = p.get("data");
        if (data == null || blank(p.get("sendtime"))) {
            return "error";
        }
        List<String[]> rows = new ArrayList<>();
        for (String row : data.split("\\|")) {
            if (!row.isEmpty()) {
                String[] f = row.split(",", -1);
                if (f.length < 2 || !f[0].equals("4")) {
                    return "error";
                }
                rows.add(f);
            }
        }
        ACTIONS.addAll(rows);
        return "ok";
    }

    // ---- site, news, reports ----
    static String bulletin(Map<String, String> p) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        List<String[]> current = new ArrayList<>();
        for (String[] n : NOTICES) {
            if (n[4].compareTo(now) <= 0 && now.compareTo(n[5]) <= 0) {
                current.add(n);
            }
        }
        if (!p.containsKey("eventSubmit_list")) {
            return String.valueOf(current.size());
        }
        StringBuilder a = new StringBuilder("[");
        for (String[] n : current) {
            a.append(a.length() > 1 ? "," : "").append(json("title", n[0], "content", n[1], "link", n[2],
                    "type", n[3], "startime", n[4], "endtime", n[5]));
        }
        return a.append(']').toString();
    }

    static String news() {
        String[] n = NEWS.get(NEWS.size() - 1);
        return "[" + json("newid", n[0]) + "," + json("newid", n[0], "title", n[1], "comment", n[2]) + "]";
    }

    static String coinget(String host, Map<String, String> p) {
        String id = p.get("orderid");
        if (blank(id) || !signOk(p.get("sign"), id + p.get("coin") + p.get("money") + p.get("channel") + "SIGN_KEY_PLACEHOLDER")) {
            return "error";
        }
        if (!ORDERS.containsKey(id)) {
            Map<String, String> order = new LinkedHashMap<>(p);
            order.put("host", host);
            ORDERS.put(id, order);
        }
        return "ok";
    }

    static byte[] download(String path) {
        return path.endsWith(".apk") ? ("stand-in package " + path).getBytes(StandardCharsets.UTF_8) : null;
    }

    static byte[] image() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- market pay ----
    static String marketInit(Map<String, String> p) {
        Map<String, String> val = params(p.getOrDefault("val", "").replaceAll("^\\{|\\}$", ""), false);
        String cp = val.get("cp_id");
        if (!MARKET_CP.containsKey(cp)) {
            return json("ser_prompt", "Unknown merchant " + cp, "ser_tel", serviceTel, "ser_email", serviceEmail);
        }
        int cents = parse(val.get("price"));
        return json("ser_prompt", String.format("Pay %d.%02d yuan for app %s", cents / 100, cents % 100, val.get("app_id")),
                "ser_tel", serviceTel, "ser_email", serviceEmail);
    }

    static String marketOrder(Map<String, String> p) {
        String cp = p.get("cpid"), key = MARKET_CP.get(cp);
        String[] fields = {"cpid", "pay_type", "charge_point", "appid", "cp_info", "count", "price", "notify_url"};
        Map<String, String> r = new LinkedHashMap<>();
        r.put("order_id", "");
        r.put("amount", "");
        r.put("goods_inf", p.getOrDefault("cp_info", ""));
        r.put("service_phone", "");
        r.put("long_phone", "");
        r.put("alik", "");
        r.put("alis", "");
        int amount = parse(p.get("price")) * parse(p.get("count"));
        if (key == null) {
            return signed(r, "0002", "unknown merchant", "");
        }
        if (!signOk(p.get("sign"), sortedPlain(p, fields) + "key=" + key)) {
            return signed(r, "0001", "bad signature", key);
        }
        if (amount <= 0) {
            return signed(r, "0004", "bad amount", key);
        }
        String id = "SV" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
        String type = p.getOrDefault("pay_type", "");
        r.put("order_id", id);
        r.put("amount", "" + amount);
        if (type.equals("2")) {
            r.put("service_phone", smsPort);
            r.put("long_phone", smsPort + seq);
        }
        if (type.equals("3") || type.equals("4")) {
            r.put("alik", lowMd5(id + key).substring(0, 8));
        }
        if (type.equals("3")) {
            r.put("alis", "out_trade_no=\"" + id + "\"&subject=\"" + r.get("goods_inf") + "\"&total_fee=\""
                    + String.format("%d.%02d", amount / 100, amount % 100) + "\"");
        }
        Map<String, String> order = new LinkedHashMap<>(p);
        order.put("amount", "" + amount);
        order.put("alik", r.get("alik"));
        MARKET_ORDERS.put(id, order);
        return signed(r, "0000", "ok", key);
    }

    static String creditOrder(Map<String, String> p) {
        String key = MARKET_CP.get(p.get("cpid"));
        Map<String, String> order = MARKET_ORDERS.get(p.get("order_id"));
        Map<String, String> r = new LinkedHashMap<>(Map.of("token", "", "trade_no", ""));
        if (key == null) {
            return signed(r, "0002", "unknown merchant", "");
        }
        String[] fields = {"cpid", "charset", "amount", "amt_type", "goods_inf", "notify_url", "order_id"};
        if (!signOk(p.get("sign"), sortedPlain(p, fields) + "key=" + key)) {
            return signed(r, "0001", "bad signature", key);
        }
        if (order == null || !order.get("cpid").equals(p.get("cpid")) || !order.get("amount").equals(p.get("amount"))) {
            return signed(r, "0003", "no such order", key);
        }
        String trade = "CC" + p.get("order_id");
        order.put("trade_no", trade);
        r.put("trade_no", trade);
        r.put("token", lowMd5(trade + key));
        return signed(r, "0000", "ok", key);
    }

    /** A prepaid card cannot be charged here: the order stays unpaid. */
    static String cardOrder(Map<String, String> p) {
        Map<String, String> order = MARKET_ORDERS.get(p.get("order_id"));
        if (order == null) {
            return json("ret_code", "0003", "ret_msg", "no such order", "order_id", p.getOrDefault("order_id", ""));
        }
        String key = MARKET_CP.get(order.get("cpid"));
        String[] fields = {"order_id", "ci", "pk", "card_type", "deno"};
        if (!signOk(p.get("sign"), sortedPlain(p, fields) + "key=" + key)) {
            return json("ret_code", "0001", "ret_msg", "bad signature", "order_id", p.get("order_id"));
        }
        order.put("card_type", p.get("card_type"));
        boolean denoFits = String.valueOf(parse(p.get("deno")) * 100).equals(order.get("amount"));
        return json("ret_code", denoFits ? "1001" : "1002", "ret_msg", denoFits ? "card rejected" : "denomination differs from the order",
                "order_id", p.get("order_id"));
    }

    static String queryResult(Map<String, String> p) {
        String key = MARKET_CP.get(p.get("cpid"));
        Map<String, String> order = MARKET_ORDERS.get(p.get("order_id"));
        Map<String, String> r = new LinkedHashMap<>(Map.of("order_id", p.getOrDefault("order_id", "")));
        if (key == null || order == null) {
            return signed(r, "0003", "no such order", key == null ? "" : key);
        }
        if (!signOk(p.get("sign"), "cpid=" + p.get("cpid") + "&order_id=" + p.get("order_id") + "&key=" + key)) {
            return signed(r, "0001", "bad signature", key);
        }
        return signed(r, "2001", "not paid", key);
    }

    static String feedback(Map<String, String> p) {
        if (blank(p.get("contents"))) {
            return json("ret_code", "0004", "ret_msg", "empty feedback");
        }
        FEEDBACK.add(p.get("cpid") + "|" + p.get("appid") + "|" + p.get("qq") + "|" + p.get("contents"));
        return json("ret_code", "0000", "ret_msg", "thanks");
    }

    static String version(Map<String, String> p) {
        int have = parse(p.get("plugin_version"));
        return json("releaseDate", "2026-01-01", "releaseDesc", "Pay plugin " + pluginVersion,
                "donwloadUrl", "http://update.example/apkpay/download/plugin_" + pluginVersion + ".apk",
                "version", pluginVersion, "forceToUpdate", raw(String.valueOf(have < pluginMinVersion)));
    }

    /** Adds ret_code, ret_msg and the reply signature (sorted k=v&...&key=KEY, MD5 lowercase). */
    static String signed(Map<String, String> r, String code, String msg, String key) {
        r.put("ret_code", code);
        r.put("ret_msg", msg);
        r.put("sign", lowMd5(sortedPlain(r, r.keySet().toArray(new String[0])) + "key=" + key));
        return json(r);
    }

    static String sortedPlain(Map<String, String> m, String[] fields) {
        List<String> kv = new ArrayList<>();
        for (String f : fields) {
            kv.add(f + "=" + m.getOrDefault(f, ""));
        }
        java.util.Collections.sort(kv);
        StringBuilder sb = new StringBuilder();
        for (String s : kv) {
            sb.append(s).append('&');
        }
        return sb.toString();
    }

    // ---- helpers ----
    /** GET queries: %XX decoded, '+' kept (the clients send raw Base64 values); form bodies: full decoding. */
    static Map<String, String> params(String s, boolean form) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) {
            return m;
        }
        for (String part : s.split("&")) {
            if (!part.isEmpty()) {
                int i = part.indexOf('=');
                m.put(decode(i < 0 ? part : part.substring(0, i), form), i < 0 ? "" : decode(part.substring(i + 1), form));
            }
        }
        return m;
    }

    static String decode(String s, boolean form) {
        try {
            return URLDecoder.decode(form ? s : s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** A signature made as MD5 hex of the UTF-8 bytes or of each char's low byte, any case. */
    static boolean signOk(String sign, String plain) {
        return sign != null && (sign.equalsIgnoreCase(md5(plain.getBytes(StandardCharsets.UTF_8))) || sign.equalsIgnoreCase(lowMd5(plain)));
    }

    static String lowMd5(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) s.charAt(i);
        }
        return md5(b);
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object raw(String s) {
        return new StringBuilder(s);
    }

    static String json(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return json(m);
    }

    static String json(Map<String, ?> m) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> e : m.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(quote(e.getKey())).append(':');
            Object v = e.getValue();
            sb.append(v instanceof StringBuilder ? v.toString() : quote(String.valueOf(v)));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
