// Stand-in for the app's server (not the real server): salary records and contracts.
package oaserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The paths of salary records and contracts. The team's manager has auth_level 1: only the manager
 * adds, edits and deletes; other members see their own records only (user_id = the caller). An
 * empty list (or an unknown id) is answered with status 0 and res [] (the screens then show their
 * "no data" text or toast the msg).
 * <ul>
 * <li>Salary records (table payment, id payment_id): the posted fields; date is the month picked
 * (the app sends a full "yyyy-MM-dd HH:mm"). paymentList filters by select (part of any value),
 * uid (user_id) and the period of date_type/date.</li>
 * <li>A period: date_type 1 the month (first 7 characters of date), 2 the year (first 4); a record
 * is in it when its date starts with it. count_payment sums the records of the period, all of the
 * team's (type 1) or one person's (type 2, uid): total the gross pay (gross_pay), num the people,
 * avg total/num, other_pay, other_fine, return_pay, date_total the pay paid out (actual_pay),
 * date_avg date_total/num.</li>
 * <li>Contracts (table compact, id compact_id): a JSON body; img {url: url} is kept as a list of
 * URLs and answered as [{url}] under img and upload_img (the values posted back on edit);
 * user_name and headimg are the signer's (user_id), adver_title the job of the job ad (adver_id,
 * recruitment's table adver), type an int. compactList type 1 labour, 2 confidentiality, 3 other.
 * count_compact for a period: entry_num the signers of labour contracts whose entry_time is in
 * it, in_rate entry_num / the team's members, out_rate those whose out_time is in it / members.</li>
 * <li>compact_txt: res the address of the contract template, the data file's "compact_txt"; without
 * one, status 0 合同范本不存在.</li>
 * </ul>
 */
public class PayModule implements Module {

    private static final String[] SUMS = {"other_pay", "other_fine", "return_pay"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store;
        Records payments = new Records(store, "payment", "payment_id");
        Records compacts = new Records(store, "compact", "compact_id");

        server.route("api/Hr/add_payment", req -> {
            if (!manager(store, req.teamId(), req)) {
                return Answer.refuse("权限不足");
            }
            if (!req.has("user_id")) {
                return Answer.refuse("请选择员工");
            }
            if (!req.has("date")) {
                return Answer.refuse("请选择薪酬月份");
            }
            Map<String, Object> record = payments.save(req);
            if (record == null) {
                return Answer.refuse("薪酬记录不存在");
            }
            record.put("headimg", store.headimg(req.str("user_id")));
            return Answer.ok("保存成功");
        });

        server.route("api/Hr/paymentList", req -> {
            int level = manager(store, req.teamId(), req) ? 1 : 0;
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> record : payments.list(req)) {
                if ((level == 1 || req.uid().equals(record.get("user_id")))
                        && (!req.has("uid") || req.str("uid").equals(record.get("user_id")))
                        && inPeriod(record.get("date"), req)) {
                    res.add(record);
                }
            }
            return list(res, req.has("payment_id") ? "薪酬记录不存在" : "暂无数据").with("auth_level", level);
        });

        server.route("api/Hr/count_payment", req -> {
            boolean person = req.str("type").equals("2");
            boolean level = manager(store, req.teamId(), req);
            double total = 0;
            double paid = 0;
            double[] sums = new double[SUMS.length];
            Set<Object> people = new LinkedHashSet<>();
            for (Map<String, Object> record : payments.list(req)) {
                Object who = record.get("user_id");
                if (inPeriod(record.get("date"), req) && (person ? req.str("uid").equals(who) : level || req.uid().equals(who))) {
                    people.add(who);
                    total += number(record.get("gross_pay"));
                    paid += number(record.get("actual_pay"));
                    for (int i = 0; i < SUMS.length; i++) {
                        sums[i] += number(record.get(SUMS[i]));
                    }
                }
            }
            int num = people.size();
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("num", String.valueOf(num));
            res.put("total", text(total));
            res.put("avg", text(num == 0 ? 0 : total / num));
            for (int i = 0; i < SUMS.length; i++) {
                res.put(SUMS[i], text(sums[i]));
            }
            res.put("date_total", text(paid));
            res.put("date_avg", text(num == 0 ? 0 : paid / num));
            return Answer.ok("获取成功").with("res", res);
        });

        server.route("api/Hr/delete_payment", req -> {
            Map<String, Object> record = payments.get(req.str("payment_id"));
            if (record != null && !manager(store, (String) record.get("team_id"), req)) {
                return Answer.refuse("权限不足");
            }
            return payments.deleted(req);
        });

        server.route("api/Hr/add_compact", req -> {
            if (!manager(store, req.teamId(), req)) {
                return Answer.refuse("权限不足");
            }
            if (!List.of("1", "2", "3").contains(req.str("type"))) {
                return Answer.refuse("请选择合同类型");
            }
            if (!req.has("user_id")) {
                return Answer.refuse("请选择签约人");
            }
            req.params().put("img", req.values("img"));
            return compacts.saved(req);
        });

        server.route("api/Hr/compactList", req -> {
            int level = manager(store, req.teamId(), req) ? 1 : 0;
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> record : compacts.list(req)) {
                if ((level == 1 || req.uid().equals(record.get("user_id")))
                        && (req.has("compact_id") || req.str("type").equals(record.get("type")))) {
                    res.add(compactRow(store, record));
                }
            }
            return list(res, req.has("compact_id") ? "合同不存在" : "暂无数据");
        });

        server.route("api/Hr/count_compact", req -> {
            Set<Object> in = new LinkedHashSet<>();
            Set<Object> out = new LinkedHashSet<>();
            for (Map<String, Object> record : compacts.list(req)) {
                if ("1".equals(record.get("type"))) {
                    if (inPeriod(record.get("entry_time"), req)) {
                        in.add(record.get("user_id"));
                    }
                    if (inPeriod(record.get("out_time"), req)) {
                        out.add(record.get("user_id"));
                    }
                }
            }
            int members = store.memberUids(req.teamId()).size();
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("entry_num", String.valueOf(in.size()));
            res.put("in_rate", rate(in.size(), members));
            res.put("out_rate", rate(out.size(), members));
            return Answer.ok("获取成功").with("res", res);
        });

        server.route("api/Hr/delete_compact", req -> {
            Map<String, Object> record = compacts.get(req.str("compact_id"));
            if (record != null && !manager(store, (String) record.get("team_id"), req)) {
                return Answer.refuse("权限不足");
            }
            return compacts.deleted(req);
        });

        server.route("api/Hr/compact_txt", req -> {
            Object txt = store.data("compact_txt");
            if (txt == null || txt.toString().isEmpty()) {
                return Answer.refuse("合同范本不存在");
            }
            return Answer.ok("获取成功").with("res", txt.toString());
        });
    }

    private static boolean manager(Store store, String teamId, Req req) {
        return store.isManager(teamId, req.uid());
    }

    /** A list answer: status 1 with res, or status 0 with msg and res [] when res is empty. */
    private static Answer list(List<Map<String, Object>> res, String emptyMsg) {
        return (res.isEmpty() ? Answer.refuse(emptyMsg) : Answer.ok("获取成功")).with("res", res);
    }

    /** True when no period is asked (no date_type or date), or the value starts with it. */
    private static boolean inPeriod(Object value, Req req) {
        String date = req.str("date");
        if (!req.has("date_type") || !req.has("date")) {
            return true;
        }
        int length = req.str("date_type").equals("2") ? 4 : 7;
        String period = date.length() > length ? date.substring(0, length) : date;
        return value != null && value.toString().startsWith(period);
    }

    private static double number(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A sum as the screens show it: no decimals when whole, else two. */
    private static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private static String rate(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(100f * part / whole)) + "%";
    }

    private static Map<String, Object> compactRow(Store store, Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>(record);
        String teamId = (String) record.get("team_id");
        String signer = (String) record.get("user_id");
        row.put("user_name", store.memberName(teamId, signer));
        row.put("headimg", store.headimg(signer));
        Map<String, Object> adver = store.get("adver", String.valueOf(record.get("adver_id")));
        row.put("adver_title", adver == null ? "" : adver.get("job"));
        row.put("type", Integer.parseInt((String) record.get("type")));
        List<Map<String, Object>> urls = new ArrayList<>();
        if (record.get("img") instanceof List) {
            for (Object url : (List<?>) record.get("img")) {
                urls.add(Map.of("url", url));
            }
        }
        row.put("img", urls);
        row.put("upload_img", urls);
        return row;
    }
}
