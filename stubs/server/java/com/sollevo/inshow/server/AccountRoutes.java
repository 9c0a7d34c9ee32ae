// Stands in for the app's real server: sign-in, phone binding and payment endpoints (ApiLoginV3, ApiLogin, ApiVip).
package com.sollevo.inshow.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.sollevo.inshow.server.InshowServer.err;
import static com.sollevo.inshow.server.InshowServer.m;

/**
 * Sign-in: SMS codes are random, printed to stdout and kept in the store; third-party logins are refused.
 * Payment: products are static, orders stay unpaid and every check answers unpaid, so no payment grants VIP.
 */
final class AccountRoutes {

    private static final String NO_THIRD_PARTY = "暂不支持第三方登录，请使用手机号验证码登录";

    private AccountRoutes() {
    }

    static void register(InshowServer s, Store st) {
        // ApiLoginV3: send a code, then log in with phone + code
        s.getOpen("/api/auth/login/sms", r -> {
            st.sendCode(r.s("phone"));
            return m();
        });
        s.postOpen("/api/auth/login/sms", r -> st.login(r.need("phone"), r.s("code"), null));
        for (String p : new String[]{"/api/auth/login/wechat", "/api/auth/login/qq", "/api/auth/login/weibo",
                "/api/v2/auth/login/wechatapp", "/api/v2/auth/login/weibo",
                "/api/v2/auth/login/wechatapp/phone", "/api/v2/auth/login/weibo/phone"}) {
            s.postOpen(p, r -> {
                // Unlike the real server, this stub turns down every WeChat, QQ and Weibo login
                // route with a 400 error, whatever is posted. Only phone and code sign-in works
                // here.
                throw err(400, NO_THIRD_PARTY);
            });
        }

        // ApiLogin (legacy): plain phone login, and the "digits" requests whose encrypted s is accepted unread
        s.getOpen("/api/v2/auth/login/sms", r -> {
            st.sendCode(r.s("phone"));
            return m("reg_status", st.users.containsKey(r.s("phone")));
        });
        s.postOpen("/api/v2/auth/login/phone", r -> st.login(r.need("phone"), r.s("code"), r.s("uid")));
        for (String p : new String[]{"/api/v2/auth/sign_in/digits", "/api/v2/auth/sign_in/wechatapp/digits", "/api/v2/auth/sign_in/weibo/digits"}) {
            s.postOpen(p, r -> {
                System.out.println("[server] " + p + ": encrypted request accepted unread, no code sent");
                return m("reg_status", false);
            });
        }
        // change phone, step 1 (the new phone is inside the encrypted s): one code per user, checked by users/identifier/phone
        s.post("/api/v2/user/identifier/digits", r -> {
            r.user.pendingCode = String.format("%06d", st.random.nextInt(1_000_000));
            System.out.println("[server] code for phone change of " + r.user.phone + ": " + r.user.pendingCode);
            return m("reg_status", true);
        });
        s.post("/api/users/identifier/phone", r -> {
            String phone = r.need("phone");
            if (r.user.pendingCode != null && r.user.pendingCode.equals(r.s("code"))) r.user.pendingCode = null;
            else st.checkCode(phone, r.s("code"));
            setPhone(st, r.user, phone);
            return m();
        });
        // change or bind phone: validate the old phone (if any), then the new one
        s.get("/api/user/bindings/phone_validate", r -> {
            if (r.user.phone == null || !r.user.phone.equals(r.s("phone"))) throw err(400, "请输入当前绑定的手机号");
            st.sendCode(r.user.phone);
            return m("reg_status", true);
        });
        s.post("/api/user/bindings/phone_validate", r -> {
            st.checkCode(r.user.phone, r.s("code"));
            r.user.oldPhoneOk = true;
            return m("reg_status", true);
        });
        s.get("/api/user/bindings/phone_change", r -> {
            taken(st, r.user, r.s("phone"));
            st.sendCode(r.s("phone"));
            return m("reg_status", false);
        });
        s.post("/api/user/bindings/phone_change", r -> {
            String phone = r.need("phone");
            if (r.user.phone != null && !r.user.phone.isEmpty() && !r.user.oldPhoneOk) throw err(400, "请先验证原手机号");
            st.checkCode(phone, r.s("code"));
            setPhone(st, r.user, phone);
            r.user.oldPhoneOk = false;
            return m("reg_status", true);
        });

        // ApiVip (pay host P and H): static products, unpaid orders
        s.get("/api/v2/pay/vip/price", r -> prices(st, "gold"));
        s.get("/api/v2/pay/vip/plus/price", r -> prices(st, "diamond"));
        s.get("/api/products", r -> products(st, r.s("product_type")).stream()
                .map(p -> m("id", p.get("id"), "duration", p.get("duration"), "price", p.get("price"), "list_price", p.get("list_price"))).toList());
        s.get("/api/orders/valid_vips", r -> st.vip(r.user)
                ? List.of(m("vip_type", r.user.vipType, "expired_at", r.user.vipExpires)) : List.of());
        s.get("/api/orders", r -> {
            List<Map<String, Object>> rows = r.user.orders.stream().filter(o -> "paid".equals(o.get("order_state"))).toList();
            return InshowServer.paged(r, rows, o -> o);
        });
        s.post("/api/orders/wechatpay/order", r -> {
            String id = r.need("product_id");
            Map<String, Object> product = st.seed.products.stream().filter(p -> id.equals(p.get("id"))).findFirst()
                    .orElseThrow(() -> err(22004, "订单处理失败"));
            String no = st.nextId("NO" + System.currentTimeMillis());
            r.user.orders.add(m("id", (long) r.user.orders.size() + 1, "order_no", no, "vip_type", product.get("product_type"),
                    "duration", ((Number) product.get("duration")).longValue(), "duration_type", "months", "pay_type", "wechat",
                    "pay_channel", "wechat", "order_state", "unpaid", "created_at", Store.now()));
            // The WeChat Pay fields are fixed placeholders: the app id, partner id, prepay id and
            // sign hold no real values, and the nonce and timestamp are only random or current
            // values. The WeChat app cannot complete a payment with them. The real server gets
            // signed parameters from WeChat Pay.
            return m("order_no", no, "api_params", m("appid", "wx-stand-in", "partnerid", "0", "prepayid", "stand-in-" + no,
                    "noncestr", Long.toHexString(st.random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", "stand-in"));
        });
        s.get("/api/orders/wechatpay/order", r -> {
            String no = r.s("order_no");
            if (r.user.orders.stream().noneMatch(o -> o.get("order_no").equals(no))) throw err(22001, "未找到该订单");
            // Unlike the real server, any order that exists is always reported unpaid, because
            // nothing here ever marks an order paid.
            return m("status", "unpaid");
        });
    }

    private static void taken(Store st, Store.User u, String phone) {
        Store.User other = phone == null ? null : st.users.get(phone);
        if (other != null && other != u) throw err(20103, "该手机号已被其他用户绑定");
    }

    private static void setPhone(Store st, Store.User u, String phone) {
        taken(st, u, phone);
        if (u.phone != null) st.users.remove(u.phone);
        u.phone = phone;
        st.users.put(phone, u);
    }

    private static List<Map<String, Object>> products(Store st, String type) {
        return st.seed.products.stream().filter(p -> type == null || type.equals(p.get("product_type"))).toList();
    }

    /** VipPriceResult from the products of one type (prices in yuan). */
    private static Object prices(Store st, String type) {
        List<Object> plans = new ArrayList<>();
        String[] names = {"月卡", "季卡", "年卡"};
        List<Map<String, Object>> list = products(st, type);
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> p = list.get(i);
            plans.add(m("title", names[Math.min(i, 2)], "price", ((Number) p.get("price")).doubleValue() / 100,
                    "full_price", ((Number) p.get("list_price")).doubleValue() / 100, "slogan", "", "plan", p.get("id"), "badge", ""));
        }
        return m("first_purchase_activity_status", false, "renewal_activity_status", false,
                "month", plans.get(0), "quarter", plans.get(1), "year", plans.get(2));
    }
}
