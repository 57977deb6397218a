// Stand-in for the app's server (not the real server): the approvals (leave, field work, reimbursement, payment, purchase) and whose turn it is.
package oaserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of the approvals (leave, field work, reimbursement, payment, purchase) and whose turn it is.
 *
 * <p>An application (table "apply") keeps the posted fields, its kind as applyType 外勤/请假/报销/付款/采购
 * (posted codes 1/2/3/4/15), its approvers in the posted order ("spr": rows {uid, state, comment,
 * createtime}) and its cc ("ccp": uids). The turn is the first approver row still 待审批 while the
 * application is 审批中; agreeing passes the turn on (the last agreement makes it 已通过), refusing
 * ends it (已拒绝), the applicant may withdraw it (已撤回), and the approver whose turn it is may pass
 * it to someone else (their row 已转交, the new approver's row right after it). A comment is a
 * row of its own (state 评论). Each approver gets a type 1 notice (apply_spr_ccp 1) when their turn
 * comes, each cc one when the application is made (apply_spr_ccp 2), the applicant one (0) when it ends.
 *
 * <p>user/applyList: id given, that application (if the caller applied, approves or is cc);
 * else those of the posted team, newest first: type 1 mine, 2 where I approve (state 1: still to
 * act, my turn or a later one, while it runs; 2: I have acted), 3 copied to me. Each is answered
 * for the caller: action 1 when it is the caller's turn (else actionName names whose turn it is),
 * apply_spr_ccp 1 approver / 2 cc / 0.
 */
public class ApprovalModule implements Module {

    private static final String WAITING = "待审批";
    private static final String RUNNING = "审批中";

    @Override
    public void register(StandInServer server) {
        Store store = server.store;

        server.route("api/ApplyLeave/apply", req -> apply(store, req, req.str("applyType").equals("1") ? "外勤" : "请假"));
        server.route("api/apply_reimburse/apply", req -> apply(store, req, "报销"));
        server.route("api/ApplyPay/apply", req -> apply(store, req, "付款"));
        server.route("api/ApplyBuy/apply", req -> apply(store, req, "采购"));

        server.route("api/user/applyList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            if (req.has("id")) {
                Map<String, Object> apply = store.get("apply", req.str("id"));
                if (apply == null || !(req.uid().equals(apply.get("uid")) || row(apply, req.uid()) != null
                        || ccp(apply).contains(req.uid()))) {
                    return Answer.refuse("申请不存在");
                }
                list.add(view(store, apply, req.uid()));
            } else {
                int type = req.integer("type", 0);
                String state = req.str("state");
                for (Map<String, Object> apply : store.list("apply")) {
                    if (!req.teamId().equals(apply.get("team_id"))) {
                        continue;
                    }
                    Map<String, Object> mine = row(apply, req.uid());
                    boolean shown = type == 1 ? req.uid().equals(apply.get("uid"))
                            : type == 3 ? ccp(apply).contains(req.uid())
                            : type == 2 && mine != null && (state.equals("1") ? turn(apply) != null && WAITING.equals(mine.get("state"))
                            : !state.equals("2") || !WAITING.equals(mine.get("state")));
                    if (shown) {
                        list.add(view(store, apply, req.uid()));
                    }
                }
                Collections.reverse(list);
            }
            return Answer.ok("获取成功").with("uid", req.uid()).with("applyList", list);
        });

        // actionType 0 refuse, 1 agree, 2 withdraw (form); 4 pass on to approverUid {uid: phone} (JSON)
        server.route("api/user/applyAction", req -> {
            Map<String, Object> apply = store.get("apply", req.str("applyId"));
            if (apply == null) {
                return Answer.refuse("申请不存在");
            }
            String action = req.str("actionType");
            String name = (String) apply.get("applyType");
            if (!RUNNING.equals(apply.get("state"))) {
                return Answer.refuse("该申请" + apply.get("state"));
            }
            if (action.equals("2")) {
                if (!req.uid().equals(apply.get("uid"))) {
                    return Answer.refuse("只有申请人可以撤回");
                }
                apply.put("state", "已撤回");
                return Answer.ok("已撤回");
            }
            Map<String, Object> turn = turn(apply);
            if (turn == null || !req.uid().equals(turn.get("uid"))) {
                return Answer.refuse("还没有轮到你审批");
            }
            turn.put("createtime", Store.now());
            String teamId = (String) apply.get("team_id");
            if (action.equals("4")) {
                List<String> uids = new ArrayList<>(req.map("approverUid").keySet());
                if (uids.isEmpty() || store.user(uids.get(0)) == null) {
                    return Answer.refuse("请选择转交人");
                }
                turn.put("state", "已转交");
                List<Map<String, Object>> spr = spr(apply);
                spr.add(spr.indexOf(turn) + 1, sprRow(uids.get(0), WAITING, ""));
                notice(store, apply, req.uid(), uids.get(0), 1, store.memberName(teamId, req.uid()) + "把" + name + "申请「"
                        + apply.get("title") + "」转交给你审批");
                return Answer.ok("已转交");
            }
            if (!action.equals("0") && !action.equals("1")) {
                return Answer.refuse("未知的操作");
            }
            turn.put("state", action.equals("1") ? "已同意" : "已拒绝");
            Map<String, Object> next = turn(apply);
            if (action.equals("1") && next != null) {
                notice(store, apply, req.uid(), (String) next.get("uid"), 1, store.memberName(teamId, (String) apply.get("uid"))
                        + "的" + name + "申请「" + apply.get("title") + "」等待你审批");
            } else {
                apply.put("state", action.equals("1") ? "已通过" : "已拒绝");
                notice(store, apply, req.uid(), (String) apply.get("uid"), 0, "你的" + name + "申请「" + apply.get("title") + "」"
                        + apply.get("state"));
            }
            return Answer.ok(action.equals("1") ? "已同意" : "已拒绝");
        });

        server.route("api/user/addApplyComment", req -> {
            Map<String, Object> apply = store.get("apply", req.str("applyId"));
            if (apply == null) {
                return Answer.refuse("申请不存在");
            }
            if (!req.has("content")) {
                return Answer.refuse("请输入评论内容");
            }
            spr(apply).add(sprRow(req.uid(), "评论", req.str("content")));
            return Answer.ok("评论成功");
        });
    }

    /** An application of the kind from the posted fields; answered as ModelData. */
    private static Answer apply(Store store, Req req, String name) {
        List<String> approvers = new ArrayList<>();
        for (String uid : req.values("approver")) {
            if (store.user(uid) != null && !approvers.contains(uid)) {
                approvers.add(uid);
            }
        }
        if (approvers.isEmpty()) {
            return Answer.refuse("请选择审批人");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String key : new String[]{"title", "content", "startdate", "enddate", "date", "total", "user_name", "bank_num", "bank"}) {
            fields.put(key, req.str(key));
        }
        String type = req.str("type");
        String payType = req.str("pay_type");
        // the forms post codes for these: payment kinds 1-7, purchase kinds 1-3 and ways to pay 1-4
        if (name.equals("付款")) {
            type = label(type, "支票", "贷记", "电汇", "汇票", "现金", "银行卡", "其他");
        } else if (name.equals("采购")) {
            type = label(type, "办公用品", "生产原料", "其他");
            payType = label(payType, "现金", "汇款", "支付宝", "微信");
        }
        fields.put("type", type);
        fields.put("pay_type", payType);
        fields.put("applyType", name);
        fields.put("uid", req.uid());
        fields.put("team_id", req.teamId());
        Store.Team group = req.has("groupId") ? store.team(req.str("groupId")) : null;
        fields.put("teamName", group != null ? group.name : store.team(req.teamId()) != null ? store.team(req.teamId()).name : "");
        fields.put("state", RUNNING);
        List<Map<String, Object>> img = new ArrayList<>();
        for (String url : req.values("img")) {
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("url", url);
            img.add(one);
        }
        fields.put("img", img);
        // detail rows: reimbursement {name: fee, mobile: type, job: detail};
        // purchase {name: shop_name, mobile: spec, job: num, danwei: unit, price}
        String[] keys = name.equals("报销") ? new String[]{"fee", "type", "detail"}
                : new String[]{"shop_name", "spec", "num", "unit", "price"};
        String[] posted = {"name", "mobile", "job", "danwei", "price"};
        List<Map<String, Object>> project = new ArrayList<>();
        for (Object row : req.list("project")) {
            Map<String, Object> one = new LinkedHashMap<>();
            for (int i = 0; i < keys.length && row instanceof Map; i++) {
                Object value = ((Map<?, ?>) row).get(posted[i]);
                one.put(keys[i], value == null ? "" : value.toString());
            }
            project.add(one);
        }
        fields.put("project", project);
        List<Map<String, Object>> spr = new ArrayList<>();
        for (String uid : approvers) {
            spr.add(sprRow(uid, WAITING, ""));
        }
        fields.put("spr", spr);
        List<String> ccp = new ArrayList<>(req.values("ccp"));
        ccp.removeIf(uid -> store.user(uid) == null);
        fields.put("ccp", ccp);
        Map<String, Object> apply = store.add("apply", fields);
        apply.put("applyNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + apply.get("id"));
        String who = store.memberName(req.teamId(), req.uid());
        notice(store, apply, req.uid(), approvers.get(0), 1, who + "的" + name + "申请「" + apply.get("title") + "」等待你审批");
        for (String uid : ccp) {
            notice(store, apply, req.uid(), uid, 2, who + "的" + name + "申请「" + apply.get("title") + "」抄送给你");
        }
        return Answer.ok("申请已提交");
    }

    /** The application as the caller sees it (SpFaQiData.ApplyList). */
    private static Map<String, Object> view(Store store, Map<String, Object> apply, String caller) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String key : new String[]{"applyType", "title", "content", "startdate", "enddate", "date", "total", "type",
                "pay_type", "user_name", "bank_num", "bank", "teamName", "state", "applyNo", "img", "project"}) {
            out.put(key, apply.get(key));
        }
        String teamId = (String) apply.get("team_id");
        String applicant = (String) apply.get("uid");
        out.put("applyId", apply.get("id"));
        out.put("applyDate", apply.get("createtime"));
        out.put("applyerName", store.memberName(teamId, applicant));
        out.put("applyerHeadimg", store.headimg(applicant));
        out.put("applyImg", store.headimg(applicant));
        out.put("show_status", apply.get("state"));
        List<Map<String, Object>> sprUser = new ArrayList<>();
        for (Map<String, Object> row : spr(apply)) {
            Map<String, Object> user = person(store, teamId, (String) row.get("uid"), (String) row.get("state"));
            user.put("createtime", row.get("createtime"));
            user.put("comment", row.get("comment"));
            sprUser.add(user);
        }
        out.put("sprUser", sprUser);
        List<Map<String, Object>> ccpUser = new ArrayList<>();
        for (String uid : ccp(apply)) {
            Map<String, Object> user = person(store, teamId, uid, "抄送");
            user.put("createtime", apply.get("createtime"));
            ccpUser.add(user);
        }
        out.put("ccpUser", ccpUser);
        Map<String, Object> turn = turn(apply);
        out.put("action", turn != null && caller.equals(turn.get("uid")) ? 1 : 0);
        out.put("actionName", turn == null ? "" : store.memberName(teamId, (String) turn.get("uid")));
        out.put("apply_spr_ccp", row(apply, caller) != null ? 1 : ccp(apply).contains(caller) ? 2 : 0);
        return out;
    }

    private static Map<String, Object> person(Store store, String teamId, String uid, String state) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("username", store.memberName(teamId, uid));
        user.put("headimg", store.headimg(uid));
        user.put("state", state);
        return user;
    }

    private static Map<String, Object> sprRow(String uid, String state, String comment) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("state", state);
        row.put("comment", comment);
        row.put("createtime", Store.now());
        return row;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> spr(Map<String, Object> apply) {
        return (List<Map<String, Object>>) apply.get("spr");
    }

    @SuppressWarnings("unchecked")
    private static List<String> ccp(Map<String, Object> apply) {
        return (List<String>) apply.get("ccp");
    }

    /** The approver row whose turn it is, or null when the application has ended. */
    private static Map<String, Object> turn(Map<String, Object> apply) {
        if (!RUNNING.equals(apply.get("state"))) {
            return null;
        }
        for (Map<String, Object> row : spr(apply)) {
            if (WAITING.equals(row.get("state"))) {
                return row;
            }
        }
        return null;
    }

    /** The caller's latest approver row (comments left out), or null. */
    private static Map<String, Object> row(Map<String, Object> apply, String uid) {
        Map<String, Object> found = null;
        for (Map<String, Object> row : spr(apply)) {
            if (uid.equals(row.get("uid")) && !"评论".equals(row.get("state"))) {
                found = row;
            }
        }
        return found;
    }

    private static String label(String code, String... labels) {
        try {
            return labels[Integer.parseInt(code.trim()) - 1];
        } catch (RuntimeException e) {
            return code;
        }
    }

    /** A type 1 notice of the application for uid, from sender. */
    private static void notice(Store store, Map<String, Object> apply, String sender, String uid, int sprCcp, String content) {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("apply_id", apply.get("id"));
        extra.put("applyType", apply.get("applyType"));
        extra.put("apply_spr_ccp", sprCcp);
        store.addNotice(uid, 1, (String) apply.get("team_id"), content, sender, extra);
    }
}
