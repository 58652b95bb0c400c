// Stand-in for the app's biz server (/biz/...): config switches, visitor and SMS login, rights, products, feedback.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Handler;
import standin.server.StandInServer.Req;

/**
 * The biz endpoints, dispatched on cmd. Users, guests, codes, rights, bills and feedback live in
 * memory for the life of the server; switches, rights, products and coupons come from data.json.
 * A user-bound cmd needs base.userid and base.sid of a known user, else "SL-200400"; a missing or
 * wrong param gets "400".
 */
public class BizApi {

    /** One account or guest. */
    static class User {
        String userid, guestid = "", name = "", sid, photo = "", usercode, sex = "0";
        String qq = "", weixin = "", telephone = "", email = "", authKey;
        long vipEnd;
        final List<Map<String, Object>> rights = new ArrayList<>();
        final List<Map<String, Object>> records = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<Map<String, Object>> subscriptions = new ArrayList<>();
    }

    private final StandInServer server;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private long lastId = 1000000;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> guestByDevice = new HashMap<>();
    private final Map<String, String> userByAuth = new HashMap<>();
    private final Map<String, String> authCodes = new HashMap<>();
    private final Map<String, Integer> codesToday = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> coupons = new HashMap<>();
    private final List<Map<String, Object>> advice = new ArrayList<>();

    BizApi(StandInServer server) {
        this.server = server;
        this.data = server.data();
        on("GrayControl", this::grayControl);
        on("VisitorLogin", this::visitorLogin);
        on("SendAuthCode", this::sendAuthCode);
        on("ThirdPartyLogin", r -> login(r, null));
        on("VisitorLoginBind", r -> login(r, r.need("guestid")));
        on("AliGetPhoneNum", this::aliGetPhoneNum);
        on("GetUserRight", r -> pointsInfo(user(r)));
        on("UserRightRecord", this::userRightRecord);
        on("ExpendUserRights", this::expendUserRights);
        on("UserUpdate", this::userUpdate);
        on("UserUnregister", this::userUnregister);
        on("GetBills", r -> one("bill", user(r).bills));
        on("PaymentSubscribeList", this::subscribeList);
        on("GetProductInfo", this::productInfo);
        on("GetCouponInfo", this::couponInfo);
        on("SendAdvice", this::sendAdvice);
        on("CreateQyQrCode", this::createQrCode);
    }

    private void on(String cmd, Handler handler) {
        server.handle(cmd, r -> {
            synchronized (this) {
                return handler.handle(r);
            }
        });
    }

    // ---- calls for tests ----

    /** Makes the user a VIP for a year, the way a paid order would; nothing else grants VIP. */
    public synchronized void grantVip(String userid) {
        User u = users.get(userid);
        if (u == null) {
            throw new IllegalArgumentException("no user " + userid);
        }
        u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + 365L * 24 * 3600 * 1000;
        for (int i = 0; i < u.rights.size(); i++) {
            Map<String, Object> right = u.rights.get(i);
            double vip = data.getAsJsonArray("rights").get(i).getAsJsonObject().get("vip").getAsDouble();
            right.put("remainingquantity", vip);
            u.records.add(record(right.get("name") + "(会员)", vip, "add"));
        }
    }

    /** The code last sent to the phone, or null. */
    public synchronized String authCode(String telephone) {
        return authCodes.get(telephone);
    }

    /** The feedback received so far, oldest first. */
    public synchronized List<Map<String, Object>> advice() {
        return new ArrayList<>(advice);
    }

    /**
     * Starts an Alipay auto-renewal of the product for the user, the way a paid subscription order
     * would; nothing else makes one. The first deduction is one product duration from now.
     */
    public synchronized void subscribe(String userid, String productid) {
        for (JsonElement p : data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (productid.equals(product.get("productid").getAsString())) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("platformcode", "ALI");
                s.put("title", product.get("title").getAsString());
                s.put("fee", product.get("realprice").getAsString());
                s.put("deducttime", format(System.currentTimeMillis() + product.get("duration").getAsLong() * 24 * 3600 * 1000));
                s.put("status", "1");
                users.get(userid).subscriptions.add(s);
            }
        }
    }

    /** Whether the user (account or guest) exists. */
    public synchronized boolean hasUser(String userid) {
        return users.containsKey(userid);
    }

    // ---- endpoints ----

    private Object grayControl(Req r) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("gray").entrySet()) {
            map.put(e.getKey(), e.getValue().getAsString());
        }
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /** One guest per device: the same device gets the same guest until it is bound or removed. */
    private Object visitorLogin(Req r) {
        String device = r.base("deviceid");
        if (device.isEmpty()) {
            throw new Fail("400", "缺少deviceid");
        }
        User guest = users.get(guestByDevice.get(device));
        boolean first = guest == null || guest.guestid.isEmpty();
        if (first) {
            guest = newUser();
            guest.guestid = guest.userid;
            guest.name = "游客";
            guestByDevice.put(device, guest.userid);
        }
        return userData(guest, first);
    }

    private Object sendAuthCode(Req r) {
        String phone = r.need("telephone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("400", "手机号码格式不正确");
        }
        JsonObject sms = data.getAsJsonObject("sms");
        String day = phone + "@" + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int sent = codesToday.getOrDefault(day, 0);
        if (sent >= sms.get("dailyLimit").getAsInt()) {
            throw new Fail("400", "短信条数超出每日最大值");
        }
        codesToday.put(day, sent + 1);
        StringBuilder code = new StringBuilder();
        for (int i = sms.get("codeLength").getAsInt(); i > 0; i--) {
            code.append(random.nextInt(10));
        }
        authCodes.put(phone, code.toString());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("telephone", phone);
        out.put("authcode", code.toString());
        return out;
    }

    /**
     * ThirdPartyLogin and VisitorLoginBind: the account of authtype + unionid, made on first use.
     * Binding makes the guest that account when it has none yet. The SMS code was checked by the app.
     */
    private Object login(Req r, String guestid) {
        String type = r.need("authtype");
        String unionid = r.need("unionid");
        if (!type.equals("SMS") && !type.equals("WX")) {
            throw new Fail("400", "不支持的登录方式" + type);
        }
        User guest = null;
        if (guestid != null) {
            guest = users.get(guestid);
            if (guest == null || guest.guestid.isEmpty()) {
                throw new Fail("400", "游客不存在");
            }
        }
        String key = type + ":" + unionid;
        User u = users.get(userByAuth.get(key));
        boolean first = u == null;
        if (first) {
            u = guest != null ? guest : newUser();
            u.guestid = "";
            u.authKey = key;
            u.name = r.param("name").isEmpty() ? unionid : r.param("name");
            u.photo = r.param("photo");
            if (type.equals("SMS")) {
                u.telephone = unionid;
            }
            userByAuth.put(key, u.userid);
        }
        return userData(u, first);
    }

    /** Only the phone-auth SDK issues tokens, and its stand-in never does. */
    private Object aliGetPhoneNum(Req r) {
        r.need("accesstoken");
        throw new Fail("400", "accesstoken无效");
    }

    private Object userRightRecord(Req r) {
        User u = user(r);
        String flag = r.param("flag");
        int page = Math.max(1, number(r.param("pageNum"), 1));
        int size = Math.max(1, number(r.param("pageSize"), 20));
        List<Map<String, Object>> match = new ArrayList<>();
        for (int i = u.records.size() - 1; i >= 0; i--) {
            if (flag.isEmpty() || flag.equals(u.records.get(i).get("flag"))) {
                match.add(u.records.get(i));
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("records", match.subList(Math.min(match.size(), (page - 1) * size), Math.min(match.size(), page * size)));
        out.put("total", match.size());
        return out;
    }

    /** Takes the quantity from the free part, then the monthly part, then fuel. */
    private Object expendUserRights(Req r) {
        User u = user(r);
        String functionid = r.need("functionid");
        double quantity;
        try {
            quantity = Double.parseDouble(r.need("quantity"));
        } catch (NumberFormatException e) {
            throw new Fail("400", "quantity不是数字");
        }
        return spend(u, functionid, quantity);
    }

    /** Takes quantity of the function's rights ("200302" when short) and records it; the right left. */
    synchronized Map<String, Object> spend(User u, String functionid, double quantity) {
        Map<String, Object> right = null;
        for (Map<String, Object> each : u.rights) {
            if (functionid.equals(each.get("functionid"))) {
                right = each;
            }
        }
        if (right == null || quantity <= 0) {
            throw new Fail("400", "参数错误");
        }
        String[] parts = {"remainingfree", "remainingquantity", "oil"};
        double left = 0;
        for (String part : parts) {
            left += (Double) right.get(part);
        }
        if (left < quantity) {
            throw new Fail("200302", "积分不足");
        }
        double rest = quantity;
        for (String part : parts) {
            double have = (Double) right.get(part);
            double take = Math.min(have, rest);
            right.put(part, have - take);
            rest -= take;
        }
        u.records.add(record(String.valueOf(right.get("name")), quantity, "expend"));
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("tradeno", "T" + System.currentTimeMillis() + u.bills.size());
        bill.put("userid", u.userid);
        bill.put("desc", right.get("name"));
        bill.put("time", now());
        bill.put("ordertime", String.valueOf(System.currentTimeMillis()));
        bill.put("fee", String.valueOf(quantity));
        bill.put("type", "0");
        bill.put("billtype", "0");
        u.bills.add(0, bill);
        return right;
    }

    private Object userUpdate(Req r) {
        User u = user(r);
        for (String key : new String[]{"name", "sex", "qq", "telephone", "weixin", "email", "photo"}) {
            if (!r.param.has(key) || r.param.get(key).isJsonNull()) {
                continue;
            }
            String value = r.param(key);
            switch (key) {
                case "name": u.name = value; break;
                case "sex": u.sex = value; break;
                case "qq": u.qq = value; break;
                case "telephone": u.telephone = value; break;
                case "weixin": u.weixin = value; break;
                case "email": u.email = value; break;
                default: u.photo = value;
            }
        }
        return userData(u, false);
    }

    private Object userUnregister(Req r) {
        User u = user(r);
        users.remove(u.userid);
        userByAuth.values().remove(u.userid);
        guestByDevice.values().remove(u.userid);
        return one("userid", u.userid);
    }

    private Object subscribeList(Req r) {
        User u = user(r);
        String platform = r.need("platformcode");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : u.subscriptions) {
            if (platform.equals(s.get("platformcode"))) {
                out.add(s);
            }
        }
        return out;
    }

    private Object productInfo(Req r) {
        String type = r.need("producttype");
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement p : data.getAsJsonArray("products")) {
            if (type.equals(p.getAsJsonObject().get("producttype").getAsString())) {
                out.add(p);
            }
        }
        if (out.isEmpty()) {
            throw new Fail("400", "没有该类型的商品" + type);
        }
        return out;
    }

    /**
     * The scene's coupons, issued once per user (or device) and valid for the getCoupouTime
     * switch's seconds from then; a VIP gets none.
     */
    private Object couponInfo(Req r) {
        String scene = r.need("scene");
        User u = users.get(r.base("userid"));
        List<Map<String, Object>> out = new ArrayList<>();
        if (u == null || u.vipEnd <= System.currentTimeMillis()) {
            String holder = (u != null ? u.userid : r.base("deviceid")) + "@" + scene;
            if (!coupons.containsKey(holder)) {
                long start = System.currentTimeMillis();
                long end = start + data.getAsJsonObject("gray").get("getCoupouTime").getAsLong() * 1000;
                List<Map<String, Object>> issued = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("coupons")) {
                    JsonObject c = e.getAsJsonObject();
                    if (scene.equals(c.get("scene").getAsString())) {
                        Map<String, Object> coupon = new LinkedHashMap<>();
                        coupon.put("coupoid", c.get("coupoid").getAsString() + "-" + (coupons.size() + 1));
                        coupon.put("productid", c.get("productid").getAsString());
                        coupon.put("price", c.get("price").getAsString());
                        coupon.put("desc", c.get("desc").getAsString());
                        coupon.put("appid", r.base("appid"));
                        coupon.put("start_time", String.valueOf(start));
                        coupon.put("end_time", String.valueOf(end));
                        coupon.put("endtime", String.valueOf(end));
                        issued.add(coupon);
                    }
                }
                coupons.put(holder, issued);
            }
            for (Map<String, Object> c : coupons.get(holder)) {
                if (Long.parseLong((String) c.get("end_time")) > System.currentTimeMillis()) {
                    out.add(c);
                }
            }
        }
        return one("coupo", out);
    }

    private Object sendAdvice(Req r) {
        r.need("advice");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", String.valueOf(advice.size() + 1));
        entry.put("userid", r.base("userid"));
        entry.put("deviceid", r.base("deviceid"));
        for (String key : new String[]{"title", "type", "advice", "contact", "url"}) {
            entry.put(key, r.param(key));
        }
        entry.put("time", now());
        advice.add(entry);
        return one("id", entry.get("id"));
    }

    /** A QR image of the remark and a fresh ticket, served by this server for expirein seconds. */
    private Object createQrCode(Req r) throws IOException {
        User u = user(r);
        String remark = r.need("remark");
        String ticket = UUID.randomUUID().toString().replace("-", "");
        BufferedImage image;
        try {
            BitMatrix m = new QRCodeWriter().encode(remark + "#" + ticket, BarcodeFormat.QR_CODE, 240, 240,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
        } catch (WriterException e) {
            throw new Fail("400", "remark无法生成二维码");
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("qrcode", server.putFile("qr_" + u.userid + "_" + ticket + ".png", png.toByteArray()));
        out.put("expirein", data.getAsJsonObject("qrcode").get("expirein").getAsString());
        return out;
    }

    // ---- helpers ----

    /** The user (account or guest) with this id, or null. */
    synchronized User find(String userid) {
        return users.get(userid);
    }

    synchronized boolean isVip(User u) {
        return u.vipEnd > System.currentTimeMillis();
    }

    /** The user the request's base names, if its session matches. */
    synchronized User user(Req r) {
        User u = users.get(r.base("userid"));
        if (u == null || !u.sid.equals(r.base("sid"))) {
            throw new Fail("SL-200400", "登录已失效，请重新登录");
        }
        return u;
    }

    private User newUser() {
        User u = new User();
        u.userid = String.valueOf(++lastId);
        u.usercode = Long.toString(lastId, 36).toUpperCase();
        u.sid = UUID.randomUUID().toString().replace("-", "");
        for (JsonElement e : data.getAsJsonArray("rights")) {
            JsonObject def = e.getAsJsonObject();
            Map<String, Object> right = new LinkedHashMap<>();
            right.put("functionid", def.get("functionid").getAsString());
            right.put("sellgroup", def.get("sellgroup").getAsInt());
            right.put("name", def.get("name").getAsString());
            right.put("remainingfree", def.get("free").getAsDouble());
            right.put("remainingquantity", 0d);
            right.put("oil", 0d);
            u.rights.add(right);
        }
        users.put(u.userid, u);
        return u;
    }

    private static Map<String, Object> userData(User u, boolean first) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userid", u.userid);
        out.put("guestid", u.guestid);
        out.put("name", u.name);
        out.put("sid", u.sid);
        out.put("photo", u.photo);
        out.put("usercode", u.usercode);
        out.put("sex", u.sex);
        out.put("qq", u.qq);
        out.put("weixin", u.weixin);
        out.put("telephone", u.telephone);
        out.put("email", u.email);
        out.put("isfirstlogin", first);
        return out;
    }

    private static Map<String, Object> pointsInfo(User u) {
        boolean vip = u.vipEnd > System.currentTimeMillis();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("vipstatus", vip ? "1" : "0");
        out.put("vipendtime", u.vipEnd == 0 ? "" : format(u.vipEnd));
        out.put("numberdetail", u.rights);
        return out;
    }

    private static Map<String, Object> record(String desc, double quantity, String flag) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("desc", desc);
        r.put("quantity", quantity);
        r.put("flag", flag);
        r.put("timeStr", now());
        return r;
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put(key, value);
        return out;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
