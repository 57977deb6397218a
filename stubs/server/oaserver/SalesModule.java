// Stand-in for the app's server (not the real server): the sales and stock book: warehouses, customers and suppliers, goods, accounts, purchases, sales, returns, cash flow.
package oaserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of the sales and stock book (api/invoice/*), on the caller's team (the posted team_id or
 * teamId). Tables: invoice_house (house_id), invoice_client (id; type 1 customer, 2 supplier, linking
 * a CRM customer of the table "customer" by customer_id), invoice_good (good_id), invoice_begin (the
 * opening stock of a good in a warehouse: good_id, house_id, good_num, good_price, good_total),
 * invoice_account (account_id), invoice_buy and invoice_sell (orders: goods {good_id: num}, spr and
 * ccp uid lists, acts {uid: {state, createtime}}, read uid list), invoice_return (type 1 purchase
 * return, 2 sales return, contact_id = the buy or sell id).
 *
 * <p>Rules: an order or return is approved by its approvers (spr) one after another in the order
 * posted; state "0" pending, "1" approved (all agreed), "2" rejected (one refused). The stock of a
 * good is its opening stock plus approved purchases, minus approved sales, minus approved purchase
 * returns, plus approved sales returns (in the order's warehouse). The cash flow is the approved
 * purchases (进货支出) and sales (销售收入), dated by their last approval; all_totals is their sum
 * (type 1 purchases, 2 sales), or sales minus purchases (type 0). The amount of an order is its
 * actual_total when posted, else the sum of its lines (purchases at trade_price, sales at
 * retail_price). An empty list answers status 0 暂无数据 (the screens then show their empty
 * placeholder), with res [] present. auth_level is 1 for the team's manager.
 */
public class SalesModule implements Module {

    private static final String[] STATE_INFO = {"待审批", "已通过", "已拒绝"};

    private Store store;

    @Override
    public void register(StandInServer server) {
        store = server.store;
        Records houses = new Records(store, "invoice_house", "house_id");
        Records clients = new Records(store, "invoice_client", "id");
        Records goods = new Records(store, "invoice_good", "good_id");
        Records accounts = new Records(store, "invoice_account", "account_id");

        // the hub: auth_level, and per kind the pending approvals (spr), unread copies (ccp) and both (all)
        server.route("api/invoice/invoice_auth", req -> {
            Map<String, Object> res = new LinkedHashMap<>();
            count(res, "buy", team("invoice_buy", req), req.uid());
            count(res, "sell", team("invoice_sell", req), req.uid());
            List<Map<String, Object>> in = new ArrayList<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : team("invoice_return", req)) {
                ("1".equals(r.get("type")) ? in : out).add(r);
            }
            count(res, "in", in, req.uid());
            count(res, "out", out, req.uid());
            return Answer.ok("获取成功").with("auth_level", store.isManager(req.teamId(), req.uid()) ? 1 : 0)
                    .with("res", res);
        });

        server.route("api/invoice/add_house", req -> req.has("name") ? houses.saved(req) : Answer.refuse("请输入仓库名称"));

        // good_info: the posted good's opening stock in each warehouse (empty texts for none)
        server.route("api/invoice/house_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> house : houses.list(req)) {
                Map<String, Object> row = new LinkedHashMap<>(house);
                row.put("good_info", begin(req.str("good_id"), (String) house.get("house_id")));
                res.add(row);
            }
            return listed(res);
        });

        server.route("api/invoice/add_customer_supplier", req ->
                req.has("customer_id") ? clients.saved(req) : Answer.refuse("请选择客户"));

        // type 1 customers, 2 suppliers; select matches the customer's name
        server.route("api/invoice/customer_supplier_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> client : team("invoice_client", req)) {
                Map<String, Object> row = new LinkedHashMap<>(client);
                row.put("customer_name", customerName(client.get("customer_id")));
                if ((!req.has("id") || req.str("id").equals(client.get("id")))
                        && (!req.has("type") || req.str("type").equals("0") || req.str("type").equals(client.get("type")))
                        && ((String) row.get("customer_name")).contains(req.str("select"))) {
                    res.add(row);
                }
            }
            return listed(res);
        });

        // JSON; img is the uploaded business_img; invoice_begin a JSON array text of
        // {good_num, good_price, good_total, house_id, begin_id}, one per warehouse
        server.route("api/invoice/add_good", req -> {
            if (!req.has("good_name")) {
                return Answer.refuse("请输入商品名称");
            }
            List<Object> begins = req.list("invoice_begin");
            req.params().remove("invoice_begin");
            req.params().put("img", req.has("img") ? req.str("img") : "");
            req.params().put("business_img", req.params().get("img"));
            Map<String, Object> good = goods.save(req);
            if (good == null) {
                return Answer.refuse("商品不存在");
            }
            for (Object item : begins) {
                Map<String, Object> entry = new LinkedHashMap<>();
                for (Map.Entry<?, ?> e : ((Map<?, ?>) item).entrySet()) {
                    entry.put(e.getKey().toString(), e.getValue() == null ? "" : e.getValue().toString());
                }
                String beginId = (String) entry.remove("begin_id");
                if (beginId != null && !beginId.isEmpty()) {
                    store.edit("invoice_begin", beginId, entry);
                } else if (num(entry.get("good_num")).signum() != 0) {
                    entry.put("good_id", good.get("good_id"));
                    store.add("invoice_begin", entry);
                }
            }
            return Answer.ok("保存成功");
        });

        // left_num: the stock, in the posted warehouse or in all
        server.route("api/invoice/good_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> good : goods.list(req)) {
                Map<String, Object> row = new LinkedHashMap<>(good);
                row.put("left_num", fmt(stock((String) good.get("good_id"), req.str("house_id"))));
                res.add(row);
            }
            return listed(res);
        });

        server.route("api/invoice/add_account", req ->
                req.has("user_name") ? accounts.saved(req) : Answer.refuse("请输入账户名称"));

        server.route("api/invoice/account_list", req -> listed(accounts.list(req)));

        server.route("api/invoice/add_buy", req -> addOrder(req, "buy", "supplier_id"));
        server.route("api/invoice/add_sell", req -> addOrder(req, "sell", "customer_id"));
        server.route("api/invoice/buy_list", req -> orders(req, "buy"));
        server.route("api/invoice/sell_list", req -> orders(req, "sell"));
        server.route("api/invoice/action_buy", req -> act(req, "invoice_buy", "buy_id"));
        server.route("api/invoice/action_sell", req -> act(req, "invoice_sell", "sell_id"));
        server.route("api/invoice/action_return", req -> act(req, "invoice_return", "return_id"));

        // JSON: type 1 purchase return, 2 sales return; contact_id the approved buy or sell
        server.route("api/invoice/add_return_good", req -> {
            Map<String, Object> source = store.get("1".equals(req.str("type")) ? "invoice_buy" : "invoice_sell",
                    req.str("contact_id"));
            if (source == null || !req.teamId().equals(source.get("team_id"))) {
                return Answer.refuse("请选择退货的单据");
            }
            if (!"1".equals(source.get("state"))) {
                return Answer.refuse("单据还未审批通过");
            }
            if (req.values("spr").isEmpty()) {
                return Answer.refuse("请选择审批人");
            }
            Map<String, Object> form = form(req);
            form.put("type", req.str("type"));
            form.put("contact_id", req.str("contact_id"));
            form = store.add("invoice_return", form);
            form.put("return_id", form.get("id"));
            form.put("number", "TH" + form.get("createtime").toString().replaceAll("\\D", "").substring(0, 8) + form.get("id"));
            return Answer.ok("提交成功");
        });

        // return_type 1 mine, 2 to approve (return_status 2 my turn, 1 done by me), 3 copied to me
        server.route("api/invoice/return_good_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (Map<String, Object> r : team("invoice_return", req)) {
                if (!req.str("type").equals(r.get("type")) || !mine(r, req.uid(), req.str("return_type"), req.str("return_status"))
                        || !String.valueOf(r.get("title")).contains(req.str("select"))) {
                    continue;
                }
                boolean buy = "1".equals(r.get("type"));
                Map<String, Object> source = store.get(buy ? "invoice_buy" : "invoice_sell", (String) r.get("contact_id"));
                Map<String, Object> row = new LinkedHashMap<>(r);
                List<Map<String, Object>> lines = new ArrayList<>();
                BigDecimal total = amount(source, buy, lines);
                row.put("good_info", lines);
                row.put("total", fmt(total));
                row.put("user_name", store.memberName((String) r.get("team_id"), (String) r.get("uid")));
                row.put("headimg", store.headimg((String) r.get("uid")));
                row.put("state_info", STATE_INFO[Integer.parseInt((String) r.get("state"))]);
                row.put("tip_info", unread(r, req.uid()) ? "未读" : "已读");
                res.add(row);
                sum = sum.add(total);
            }
            return listed(res).with("all_totals", fmt(sum));
        });

        // opening a record from a list: type 1 buy, 2 sell, 3 and 4 return; marks it read for the caller
        server.route("api/invoice/action_apply", req -> {
            String type = req.str("type");
            Map<String, Object> record = store.get("1".equals(type) ? "invoice_buy" : "2".equals(type) ? "invoice_sell"
                    : "invoice_return", req.str("apply_id"));
            if (record == null) {
                return Answer.refuse("单据不存在");
            }
            read(record, req.uid());
            return Answer.ok("获取成功");
        });

        // type 0 all, 1 purchases, 2 sales; res grouped by date, newest first
        server.route("api/invoice/cash_flow_list", req -> {
            List<Map<String, Object>> infos = new ArrayList<>();
            BigDecimal in = BigDecimal.ZERO;
            BigDecimal out = BigDecimal.ZERO;
            for (String kind : new String[]{"buy", "sell"}) {
                boolean buy = kind.equals("buy");
                if (req.str("type").equals(buy ? "2" : "1")) {
                    continue;
                }
                for (Map<String, Object> o : team("invoice_" + kind, req)) {
                    if (!"1".equals(o.get("state"))) {
                        continue;
                    }
                    BigDecimal total = amount(o, buy, new ArrayList<>());
                    Map<String, Object> account = store.get("invoice_account", (String) o.get("account_id"));
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("cash_flow_id", o.get("id"));
                    info.put("title", buy ? "进货支出" : "销售收入");
                    info.put("total", fmt(total));
                    info.put("date", o.get("approvetime").toString().substring(0, 10));
                    info.put("house", name("invoice_house", o.get("house_id"), "name"));
                    info.put("apply_user", store.memberName((String) o.get("team_id"), (String) o.get("uid")));
                    info.put("user_name", clientName(o.get("supplier_id")));
                    info.put("createtime", o.get("approvetime"));
                    info.put("status", "1");
                    info.put("uid", o.get("uid"));
                    info.put("team_id", o.get("team_id"));
                    info.put("type", buy ? "1" : "2");
                    info.put("contact_id", o.get("id"));
                    info.put("account", account == null ? "" : account.get("bank_num"));
                    info.put("number", o.get(kind + "_number"));
                    if (contains(info, req.str("select"))) {
                        infos.add(info);
                        if (buy) {
                            out = out.add(total);
                        } else {
                            in = in.add(total);
                        }
                    }
                }
            }
            infos.sort((a, b) -> b.get("createtime").toString().compareTo(a.get("createtime").toString()));
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> info : infos) {
                if (res.isEmpty() || !res.get(res.size() - 1).get("date").equals(info.get("date"))) {
                    Map<String, Object> day = new LinkedHashMap<>();
                    day.put("date", info.get("date"));
                    day.put("info", new ArrayList<Map<String, Object>>());
                    res.add(day);
                }
                ((List<Map<String, Object>>) res.get(res.size() - 1).get("info")).add(info);
            }
            String type = req.str("type");
            return listed(res).with("all_totals", fmt(type.equals("1") ? out : type.equals("2") ? in : in.subtract(out)));
        });
    }

    /** JSON add_buy / add_sell (sell: customer_id, discount): goods good_info {good_id: num}, spr, ccp. */
    private Answer addOrder(Req req, String kind, String clientKey) {
        if (!req.has("title")) {
            return Answer.refuse("请输入主题");
        }
        if (!req.has("house_id")) {
            return Answer.refuse("请选择仓库");
        }
        if (!req.has(clientKey)) {
            return Answer.refuse(kind.equals("buy") ? "请选择供应商" : "请选择客户");
        }
        Map<String, Object> lines = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : req.map("good_info").entrySet()) {
            if (num(e.getValue()).signum() > 0) {
                lines.put(e.getKey(), e.getValue().toString());
            }
        }
        if (lines.isEmpty()) {
            return Answer.refuse("请填写商品数量");
        }
        if (req.values("spr").isEmpty()) {
            return Answer.refuse("请选择审批人");
        }
        Map<String, Object> order = form(req);
        for (String key : new String[]{"house_id", "account_id", "other_pay", "actual_total", "remark", "discount"}) {
            order.put(key, req.has(key) ? req.str(key) : "");
        }
        order.put("supplier_id", req.str(clientKey));
        order.put("date", req.has("date") ? req.str("date") : Store.now().substring(0, 10));
        order.put("goods", lines);
        order = store.add("invoice_" + kind, order);
        order.put(kind + "_id", order.get("id"));
        order.put(kind + "_number", (kind.equals("buy") ? "JH" : "XS")
                + order.get("createtime").toString().replaceAll("\\D", "").substring(0, 8) + order.get("id"));
        return Answer.ok("提交成功");
    }

    /** What an order and a return share: team, applicant, title, approvers, copies, state. */
    private static Map<String, Object> form(Req req) {
        Map<String, Object> form = new LinkedHashMap<>();
        form.put("team_id", req.teamId());
        form.put("uid", req.uid());
        form.put("title", req.str("title"));
        form.put("spr", new ArrayList<>(req.values("spr")));
        form.put("ccp", new ArrayList<>(req.values("ccp")));
        form.put("acts", new LinkedHashMap<String, Object>());
        form.put("read", new ArrayList<String>());
        form.put("state", "0");
        form.put("status", "1");
        return form;
    }

    /**
     * buy_list / sell_list: buy_id (sell_id) one order; buy_type (sell_type) 1 mine, 2 to approve
     * (type 2 my turn, 1 done by me), 3 copied to me; state 1 approved only; select in the title.
     * With return_id, is_spr and return_user are of that return, else of the one order asked for.
     */
    private Answer orders(Req req, String kind) {
        String me = req.uid();
        Map<String, Object> subject = req.has("return_id") ? store.get("invoice_return", req.str("return_id")) : null;
        List<Map<String, Object>> res = new ArrayList<>();
        for (Map<String, Object> o : team("invoice_" + kind, req)) {
            if ((req.has(kind + "_id") && !req.str(kind + "_id").equals(o.get("id")))
                    || !mine(o, me, req.str(kind + "_type"), req.str("type"))
                    || ("1".equals(req.str("state")) && !"1".equals(o.get("state")))
                    || !String.valueOf(o.get("title")).contains(req.str("select"))) {
                continue;
            }
            boolean buy = kind.equals("buy");
            Map<String, Object> row = new LinkedHashMap<>(o);
            List<Map<String, Object>> lines = new ArrayList<>();
            row.put("total", fmt(amount(o, buy, lines)));
            row.put("good_info", lines);
            row.put("house", name("invoice_house", o.get("house_id"), "name"));
            row.put("account", name("invoice_account", o.get("account_id"), "user_name"));
            row.put("user_name", clientName(o.get("supplier_id")));
            row.put("headimg", store.headimg((String) o.get("uid")));
            row.put("state_info", STATE_INFO[Integer.parseInt((String) o.get("state"))]);
            row.put("tip_info", unread(o, me) ? "未读" : "已读");
            row.put("spr_user", approvers(o));
            res.add(row);
            if (subject == null && req.has(kind + "_id")) {
                subject = o;
            }
        }
        int turn = subject != null && me.equals(turn(subject)) ? 1 : 0;
        return listed(res).with("is_spr", turn).with("is_show", turn)
                .with("return_user", subject != null && req.has("return_id") ? approvers(subject) : new ArrayList<>());
    }

    /** action_buy / action_sell / action_return: state 1 agrees, anything else refuses. */
    @SuppressWarnings("unchecked")
    private Answer act(Req req, String table, String idKey) {
        Map<String, Object> record = store.get(table, req.str(idKey));
        if (record == null || !req.teamId().equals(record.get("team_id"))) {
            return Answer.refuse("单据不存在");
        }
        if (!"0".equals(record.get("state"))) {
            return Answer.refuse("单据已审批");
        }
        if (!req.uid().equals(turn(record))) {
            return Answer.refuse("还没轮到你审批");
        }
        boolean agree = "1".equals(req.str("state"));
        Map<String, Object> act = new LinkedHashMap<>();
        act.put("state", agree ? "1" : "2");
        act.put("createtime", Store.now());
        ((Map<String, Object>) record.get("acts")).put(req.uid(), act);
        read(record, req.uid());
        if (!agree) {
            record.put("state", "2");
        } else if (turn(record).isEmpty()) {
            record.put("state", "1");
            record.put("approvetime", act.get("createtime"));
        }
        return Answer.ok(agree ? "已同意" : "已拒绝");
    }

    /** who: 1 the caller's own, 2 the caller approves (step: 2 the caller's turn, 1 the caller acted), 3 copied to the caller. */
    @SuppressWarnings("unchecked")
    private static boolean mine(Map<String, Object> record, String me, String who, String step) {
        switch (who) {
            case "1":
                return me.equals(record.get("uid"));
            case "2":
                return ((List<String>) record.get("spr")).contains(me)
                        && (!step.equals("2") || me.equals(turn(record)))
                        && (!step.equals("1") || ((Map<String, Object>) record.get("acts")).containsKey(me));
            case "3":
                return ((List<String>) record.get("ccp")).contains(me);
            default:
                return true;
        }
    }

    /** The approver whose turn it is, "" when none (all agreed, or the record is decided). */
    @SuppressWarnings("unchecked")
    private static String turn(Map<String, Object> record) {
        if ("0".equals(record.get("state"))) {
            for (String uid : (List<String>) record.get("spr")) {
                if (!((Map<String, Object>) record.get("acts")).containsKey(uid)) {
                    return uid;
                }
            }
        }
        return "";
    }

    /** spr_user / return_user: each approver with user_info 已同意, 已拒绝, 审批中 (their turn) or 待审批. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> approvers(Map<String, Object> record) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String uid : (List<String>) record.get("spr")) {
            Map<String, Object> act = (Map<String, Object>) ((Map<String, Object>) record.get("acts")).get(uid);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("username", store.memberName((String) record.get("team_id"), uid));
            user.put("headimg", store.headimg(uid));
            user.put("user_info", act != null ? ("1".equals(act.get("state")) ? "已同意" : "已拒绝")
                    : uid.equals(turn(record)) ? "审批中" : "待审批");
            user.put("createtime", act == null ? "" : act.get("createtime"));
            list.add(user);
        }
        return list;
    }

    /** PREFIX_spr_num (the caller's turn), PREFIX_ccp_num (copied and unread), PREFIX_all_num (both). */
    @SuppressWarnings("unchecked")
    private static void count(Map<String, Object> res, String prefix, List<Map<String, Object>> records, String me) {
        int spr = 0;
        int ccp = 0;
        for (Map<String, Object> r : records) {
            if (me.equals(turn(r))) {
                spr++;
            }
            if (((List<String>) r.get("ccp")).contains(me) && !((List<String>) r.get("read")).contains(me)) {
                ccp++;
            }
        }
        res.put(prefix + "_all_num", spr + ccp);
        res.put(prefix + "_spr_num", spr);
        res.put(prefix + "_ccp_num", ccp);
    }

    @SuppressWarnings("unchecked")
    private static boolean unread(Map<String, Object> record, String me) {
        return (((List<String>) record.get("spr")).contains(me) || ((List<String>) record.get("ccp")).contains(me))
                && !((List<String>) record.get("read")).contains(me);
    }

    @SuppressWarnings("unchecked")
    private static void read(Map<String, Object> record, String me) {
        List<String> read = (List<String>) record.get("read");
        if (!read.contains(me)) {
            read.add(me);
        }
    }

    /**
     * The order's amount (actual_total when posted, else the sum of its lines) and its lines
     * {good_id, good_name, unit, good_num, good_price, good_total}, added to lines; 0 for no order.
     */
    @SuppressWarnings("unchecked")
    private BigDecimal amount(Map<String, Object> order, boolean buy, List<Map<String, Object>> lines) {
        BigDecimal sum = BigDecimal.ZERO;
        if (order == null) {
            return sum;
        }
        for (Map.Entry<String, Object> e : ((Map<String, Object>) order.get("goods")).entrySet()) {
            Map<String, Object> good = store.get("invoice_good", e.getKey());
            BigDecimal price = num(good == null ? null : good.get(buy ? "trade_price" : "retail_price"));
            BigDecimal total = price.multiply(num(e.getValue()));
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("good_id", e.getKey());
            line.put("good_name", good == null ? "" : good.get("good_name"));
            line.put("unit", good == null ? "" : good.get("unit"));
            line.put("good_num", e.getValue());
            line.put("good_price", fmt(price));
            line.put("good_total", fmt(total));
            lines.add(line);
            sum = sum.add(total);
        }
        BigDecimal actual = num(order.get("actual_total"));
        return actual.signum() > 0 ? actual : sum;
    }

    /** The good's stock in the warehouse ("" = in all of them), from its opening stock and the approved records. */
    @SuppressWarnings("unchecked")
    private BigDecimal stock(String goodId, String houseId) {
        BigDecimal n = BigDecimal.ZERO;
        for (Map<String, Object> b : store.list("invoice_begin")) {
            if (goodId.equals(b.get("good_id")) && (houseId.isEmpty() || houseId.equals(b.get("house_id")))) {
                n = n.add(num(b.get("good_num")));
            }
        }
        List<Map<String, Object>> moves = new ArrayList<>();
        List<Integer> signs = new ArrayList<>();
        for (Map<String, Object> o : store.list("invoice_buy")) {
            moves.add(o);
            signs.add(1);
        }
        for (Map<String, Object> o : store.list("invoice_sell")) {
            moves.add(o);
            signs.add(-1);
        }
        for (Map<String, Object> r : store.list("invoice_return")) {
            boolean buy = "1".equals(r.get("type"));
            Map<String, Object> source = store.get(buy ? "invoice_buy" : "invoice_sell", (String) r.get("contact_id"));
            if ("1".equals(r.get("state")) && source != null) {
                Map<String, Object> move = new LinkedHashMap<>(source);
                move.put("state", "1");
                moves.add(move);
                signs.add(buy ? -1 : 1);
            }
        }
        for (int i = 0; i < moves.size(); i++) {
            Map<String, Object> o = moves.get(i);
            Object num = ((Map<String, Object>) o.get("goods")).get(goodId);
            if ("1".equals(o.get("state")) && num != null && (houseId.isEmpty() || houseId.equals(o.get("house_id")))) {
                n = n.add(num(num).multiply(BigDecimal.valueOf(signs.get(i))));
            }
        }
        return n;
    }

    /** house_list's good_info: the good's opening stock in the warehouse and its stock (actual_num). */
    private Map<String, Object> begin(String goodId, String houseId) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("good_id", goodId);
        filter.put("house_id", houseId);
        List<Map<String, Object>> found = goodId.isEmpty() ? new ArrayList<>() : store.list("invoice_begin", filter);
        Map<String, Object> b = found.isEmpty() ? new LinkedHashMap<>() : found.get(0);
        info.put("good_id", goodId);
        info.put("house_id", houseId);
        info.put("begin_id", b.getOrDefault("id", ""));
        info.put("good_num", b.getOrDefault("good_num", ""));
        info.put("good_price", b.getOrDefault("good_price", ""));
        info.put("good_total", b.getOrDefault("good_total", ""));
        info.put("actual_num", goodId.isEmpty() ? "" : fmt(stock(goodId, houseId)));
        return info;
    }

    /** The team's records of the table, newest first. */
    private List<Map<String, Object>> team(String table, Req req) {
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("team_id", req.teamId());
        List<Map<String, Object>> list = req.teamId().isEmpty() ? new ArrayList<>() : store.list(table, filter);
        Collections.reverse(list);
        return list;
    }

    /** The name of a CRM customer (table "customer", field "name"), "" for none. */
    private String customerName(Object customerId) {
        return name("customer", customerId, "name");
    }

    /** The CRM name of a customer/supplier record. */
    private String clientName(Object clientId) {
        Map<String, Object> client = store.get("invoice_client", (String) clientId);
        return client == null ? "" : customerName(client.get("customer_id"));
    }

    private String name(String table, Object id, String key) {
        Map<String, Object> record = store.get(table, id == null ? null : id.toString());
        return record == null || record.get(key) == null ? "" : record.get(key).toString();
    }

    private static Answer listed(List<Map<String, Object>> res) {
        return (res.isEmpty() ? Answer.refuse("暂无数据") : Answer.ok("获取成功")).with("res", res);
    }

    private static boolean contains(Map<String, Object> record, String text) {
        for (Object value : record.values()) {
            if (value instanceof String && ((String) value).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static BigDecimal num(Object value) {
        try {
            return new BigDecimal(value.toString().trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String fmt(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }
}
