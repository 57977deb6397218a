// Stand-in for the app's server (not the real server): staff records and recruitment (job ads, interviewees, statistics).
package oaserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The paths of staff records and recruitment (job ads, interviewees, statistics). The team's manager
 * has auth_level 1: only the manager adds, edits and deletes; other members see their own staff
 * record only. An empty list (or an unknown id) is answered with status 0 and res [] (the screens
 * then show their "no data" text or toast the msg).
 * <ul>
 * <li>Staff records (table user_file, id file_id): the three photo groups img, graduate_img and
 * other_img come as {url: url} and are kept as lists of URLs; the list gives each as [{url}] and
 * again as upload_img, upload_graduate_img, upload_other_img (the values the app posts back on
 * edit). headimg is the picked person's (user_id). job_num lists every record of the team.</li>
 * <li>Job ads (table adver, id adver_id): spr and ccp come as {name: uid}; a new ad is state "2"
 * (pending) until every approver agrees (state "1") or one rejects (state "0"). adverList state "2"
 * gives the pending ads, "1" those whose approval has ended; with adver_id it gives that ad and
 * is_spr 1 when the caller is an approver who has not acted yet. spr[].state is the approver's
 * label (待审批, 已同意, 已拒绝).</li>
 * <li>Interviewees (table interview, id interview_id): interview, reexamine, pass are 1 passed, 0
 * failed, 2 pending; mate is 低/中/高. interview_list state "0" gives those whose interview time
 * has not come yet (or is unset), "1" the others; type 1-4 filters by mate, interview, reexamine or
 * adver_id = condition. Each row's state is its label 未面试/已面试, adver_job the ad's job.</li>
 * <li>Statistics for the month (date_type 1, first 7 characters of date) or year (2, first 4):
 * applicants are the interviewees whose time (else createtime) falls in it, positions the approved
 * ads created in it. count_interview_type 1-5 lists the ads behind each count: 1 applicants per ad,
 * 2 positions (count = num), 3 first passed / applicants, 4 second passed / first passed,
 * 5 hired / applicants.</li>
 * </ul>
 */
public class HrModule implements Module {

    private static final String[] PHOTOS = {"img", "graduate_img", "other_img"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store;
        Records files = new Records(store, "user_file", "file_id");
        Records advers = new Records(store, "adver", "adver_id");
        Records interviews = new Records(store, "interview", "interview_id");

        server.route("api/Hr/add_user_file", req -> {
            if (!manager(store, req.teamId(), req)) {
                return Answer.refuse("权限不足");
            }
            if (!req.has("user_id")) {
                return Answer.refuse("请选择员工");
            }
            // the app sends "null" for a date never picked
            req.params().replaceAll((key, value) -> "null".equals(value) ? "" : value);
            for (String key : PHOTOS) {
                req.params().put(key, req.values(key));
            }
            Map<String, Object> record = files.save(req);
            if (record == null) {
                return Answer.refuse("档案不存在");
            }
            record.put("headimg", store.headimg(req.str("user_id")));
            return Answer.ok("保存成功");
        });

        server.route("api/Hr/user_file_list", req -> {
            int level = manager(store, req.teamId(), req) ? 1 : 0;
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> record : files.list(req)) {
                if (level == 1 || req.uid().equals(record.get("user_id"))) {
                    Map<String, Object> row = new LinkedHashMap<>(record);
                    for (String key : PHOTOS) {
                        row.put(key, urls(record.get(key)));
                        row.put("upload_" + key, urls(record.get(key)));
                    }
                    res.add(row);
                }
            }
            return list(res, req.has("file_id") ? "档案不存在" : "暂无数据").with("auth_level", level);
        });

        server.route("api/Hr/delete_file", req -> {
            Map<String, Object> record = files.get(req.str("file_id"));
            if (record != null && !manager(store, (String) record.get("team_id"), req)) {
                return Answer.refuse("权限不足");
            }
            return files.deleted(req);
        });

        server.route("api/Hr/job_num", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> record : files.list(req)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"user_id", "user_name", "job_num", "headimg"}) {
                    row.put(key, record.get(key));
                }
                res.add(row);
            }
            return list(res, "暂无员工档案");
        });

        server.route("api/Hr/add_adver", req -> {
            if (!manager(store, req.teamId(), req)) {
                return Answer.refuse("权限不足");
            }
            if (!req.has("job")) {
                return Answer.refuse("请输入招聘职位");
            }
            boolean add = !req.has("adver_id");
            List<String> spr = req.values("spr");
            List<String> ccp = req.values("ccp");
            if (add && spr.isEmpty()) {
                return Answer.refuse("请选择审批人");
            }
            // an edit sends spr and ccp empty: the ad keeps its approvers
            req.params().remove("spr");
            req.params().remove("ccp");
            if (!spr.isEmpty()) {
                Map<String, Object> states = new LinkedHashMap<>();
                for (String uid : spr) {
                    states.put(uid, "0");
                }
                req.params().put("spr", spr);
                req.params().put("spr_state", states);
                req.params().put("ccp", ccp);
            }
            Map<String, Object> record = advers.save(req);
            if (record == null) {
                return Answer.refuse("招聘不存在");
            }
            if (add) {
                record.put("state", "2");
            }
            return Answer.ok("保存成功");
        });

        server.route("api/Hr/adverList", req -> {
            int level = manager(store, req.teamId(), req) ? 1 : 0;
            String state = req.str("state");
            List<Map<String, Object>> res = new ArrayList<>();
            int isSpr = 0;
            for (Map<String, Object> record : advers.list(req)) {
                boolean pending = "2".equals(record.get("state"));
                if (req.has("adver_id") || state.equals("2") && pending || state.equals("1") && !pending) {
                    res.add(adverRow(store, record, req.uid(), level));
                    isSpr = req.has("adver_id") && approverToAct(record, req.uid()) ? 1 : 0;
                }
            }
            return list(res, req.has("adver_id") ? "招聘不存在" : "暂无数据").with("auth_level", level).with("is_spr", isSpr);
        });

        // state 1 agree, 0 reject
        server.route("api/Hr/action_adver", req -> {
            Map<String, Object> record = advers.get(req.str("adver_id"));
            if (record == null) {
                return Answer.refuse("招聘不存在");
            }
            if (!approverToAct(record, req.uid())) {
                return Answer.refuse("2".equals(record.get("state")) ? "您不是该招聘的审批人" : "该招聘已审批");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> states = (Map<String, Object>) record.get("spr_state");
            boolean agree = req.str("state").equals("1");
            states.put(req.uid(), agree ? "1" : "2");
            if (!agree) {
                record.put("state", "0");
            } else if (!states.containsValue("0")) {
                record.put("state", "1");
            }
            return Answer.ok(agree ? "已同意" : "已拒绝");
        });

        server.route("api/Hr/delete_adver", req -> {
            Map<String, Object> record = advers.get(req.str("adver_id"));
            if (record != null && !manager(store, (String) record.get("team_id"), req)) {
                return Answer.refuse("权限不足");
            }
            return advers.deleted(req);
        });

        server.route("api/Hr/add_interview", req -> {
            if (!manager(store, req.teamId(), req)) {
                return Answer.refuse("权限不足");
            }
            // the app sends "null" for what was never picked (time, mate, adver_id)
            req.params().replaceAll((key, value) -> "null".equals(value) ? "" : value);
            if (!req.has("user_name")) {
                return Answer.refuse("请输入姓名");
            }
            return interviews.saved(req);
        });

        server.route("api/Hr/interview_list", req -> {
            String type = req.str("type");
            String condition = req.str("condition");
            String field = type.equals("1") ? "mate" : type.equals("2") ? "interview"
                    : type.equals("3") ? "reexamine" : type.equals("4") ? "adver_id" : null;
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> record : interviews.list(req)) {
                String time = String.valueOf(record.get("time"));
                boolean done = !time.isEmpty() && time.compareTo(now) <= 0;
                if (!req.has("interview_id") && (req.str("state").equals("1") != done
                        || field != null && !condition.equals(String.valueOf(record.get(field))))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(record);
                Map<String, Object> adver = advers.get(String.valueOf(record.get("adver_id")));
                row.put("adver_job", adver == null ? "" : adver.get("job"));
                row.put("state", done ? "已面试" : "未面试");
                row.put("headimg", "");
                res.add(row);
            }
            return list(res, req.has("interview_id") ? "面试人员不存在" : "暂无数据")
                    .with("auth_level", manager(store, req.teamId(), req) ? 1 : 0);
        });

        server.route("api/Hr/count_interview", req -> {
            List<Map<String, Object>> applicants = applicants(interviews, req);
            int first = count(applicants, "interview");
            int second = count(applicants, "reexamine");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("user_num", String.valueOf(applicants.size()));
            res.put("adver_num", String.valueOf(positions(advers, req).size()));
            res.put("interview_rate", rate(first, applicants.size()));
            res.put("reexamine_rate", rate(second, first));
            res.put("pass_rate", rate(count(applicants, "pass"), applicants.size()));
            res.put("mate_high", mates(applicants, "高"));
            res.put("mate_middle", mates(applicants, "中"));
            res.put("mate_low", mates(applicants, "低"));
            return Answer.ok("获取成功").with("res", res);
        });

        server.route("api/Hr/count_interview_type", req -> {
            int level = manager(store, req.teamId(), req) ? 1 : 0;
            String type = req.str("type");
            List<Map<String, Object>> res = new ArrayList<>();
            if (type.equals("2")) {
                for (Map<String, Object> adver : positions(advers, req)) {
                    Map<String, Object> row = adverRow(store, adver, req.uid(), level);
                    row.put("tip", "招聘人数");
                    row.put("count", adver.get("num"));
                    res.add(row);
                }
            } else {
                List<Map<String, Object>> applicants = applicants(interviews, req);
                for (Map<String, Object> adver : advers.list(req)) {
                    List<Map<String, Object>> mine = new ArrayList<>();
                    for (Map<String, Object> applicant : applicants) {
                        if (adver.get("id").equals(applicant.get("adver_id"))) {
                            mine.add(applicant);
                        }
                    }
                    if (mine.isEmpty()) {
                        continue;
                    }
                    int first = count(mine, "interview");
                    Map<String, Object> row = adverRow(store, adver, req.uid(), level);
                    row.put("tip", type.equals("3") ? "初试通过" : type.equals("4") ? "复试通过" : type.equals("5") ? "录取" : "应聘人数");
                    row.put("count", type.equals("3") ? first + "/" + mine.size()
                            : type.equals("4") ? count(mine, "reexamine") + "/" + first
                            : type.equals("5") ? count(mine, "pass") + "/" + mine.size() : String.valueOf(mine.size()));
                    res.add(row);
                }
            }
            return list(res, "暂无数据").with("auth_level", level).with("is_spr", 0);
        });
    }

    private static boolean manager(Store store, String teamId, Req req) {
        return store.isManager(teamId, req.uid());
    }

    /** A list answer: status 1 with res, or status 0 with msg and res [] when res is empty. */
    private static Answer list(List<Map<String, Object>> res, String emptyMsg) {
        return (res.isEmpty() ? Answer.refuse(emptyMsg) : Answer.ok("获取成功")).with("res", res);
    }

    private static List<Map<String, Object>> urls(Object stored) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (stored instanceof List) {
            for (Object url : (List<?>) stored) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("url", url);
                list.add(entry);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static boolean approverToAct(Map<String, Object> adver, String uid) {
        Object states = adver.get("spr_state");
        return "2".equals(adver.get("state")) && states instanceof Map && "0".equals(((Map<String, Object>) states).get(uid));
    }

    /** An ad as the lists show it: spr and ccp as people, count "" (the row then shows num). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> adverRow(Store store, Map<String, Object> adver, String uid, int level) {
        Map<String, Object> row = new LinkedHashMap<>(adver);
        row.remove("spr_state");
        String teamId = (String) adver.get("team_id");
        Map<String, Object> states = adver.get("spr_state") instanceof Map ? (Map<String, Object>) adver.get("spr_state") : new LinkedHashMap<>();
        for (String key : new String[]{"spr", "ccp"}) {
            List<Map<String, Object>> people = new ArrayList<>();
            if (adver.get(key) instanceof List) {
                for (Object getter : (List<?>) adver.get(key)) {
                    Map<String, Object> person = new LinkedHashMap<>();
                    person.put("getter_id", getter);
                    person.put("name", store.memberName(teamId, (String) getter));
                    person.put("user_name", store.memberName(teamId, (String) getter));
                    person.put("headimg", store.headimg((String) getter));
                    if (key.equals("spr")) {
                        Object state = states.get(getter);
                        person.put("state", "1".equals(state) ? "已同意" : "2".equals(state) ? "已拒绝" : "待审批");
                    }
                    people.add(person);
                }
            }
            row.put(key, people);
        }
        row.put("headimg", store.headimg((String) adver.get("uid")));
        row.put("count", "");
        row.put("tip", "");
        row.put("is_show", level == 1 || approverToAct(adver, uid) ? 1 : 0);
        return row;
    }

    /** The period of a statistics request: yyyy-MM (date_type 1) or yyyy (2). */
    private static String period(Req req) {
        String date = req.str("date");
        int length = req.str("date_type").equals("2") ? 4 : 7;
        return date.length() > length ? date.substring(0, length) : date;
    }

    private static List<Map<String, Object>> applicants(Records interviews, Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : interviews.list(req)) {
            Object time = record.get("time");
            String when = time == null || time.toString().isEmpty() ? String.valueOf(record.get("createtime")) : time.toString();
            if (when.startsWith(period(req))) {
                list.add(record);
            }
        }
        return list;
    }

    private static List<Map<String, Object>> positions(Records advers, Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> adver : advers.list(req)) {
            if ("1".equals(adver.get("state")) && String.valueOf(adver.get("createtime")).startsWith(period(req))) {
                list.add(adver);
            }
        }
        return list;
    }

    private static int count(List<Map<String, Object>> applicants, String key) {
        int n = 0;
        for (Map<String, Object> applicant : applicants) {
            if ("1".equals(applicant.get(key))) {
                n++;
            }
        }
        return n;
    }

    private static float mates(List<Map<String, Object>> applicants, String level) {
        int n = 0;
        for (Map<String, Object> applicant : applicants) {
            if (level.equals(applicant.get("mate"))) {
                n++;
            }
        }
        return n;
    }

    private static String rate(int part, int whole) {
        return (whole == 0 ? 0 : Math.round(100f * part / whole)) + "%";
    }
}
