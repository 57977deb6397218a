// Stand-in for the app's server (not the real server): attendance: check-ins, the rules, and the statistics worked out from them.
package oaserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The paths of attendance: check-ins, the rules, and the statistics worked out from them.
 *
 * <p>Rules (table "checkset", one record per team, set by the team's manager only): day_start and
 * day_end ("HH:mm"), start_time (the day counting starts, "yyyy-MM-dd HH:mm"; today when not
 * given), rest_time (the rest days as {Monday: Monday}), address ("lng,lat" of the place),
 * address_info (its text) and distance (metres). Without rules nobody is late or early, no day is a
 * rest day, and counting starts on the day the team was made.
 *
 * <p>Check-ins (table "checkin": team_id, uid, date, time "HH:mm" of the server's clock (the posted
 * time, the one the screen last showed, is not used), type,
 * type_info, tips, minutes, address, content, location "lng,lat"): type 1 in the office, the first
 * of a day 上班签到 (迟到 after day_start), later ones 下班签到 (早退 before day_end), "正常" otherwise,
 * judged on work days only; it is refused when the rules have a place and a distance and the
 * location is farther away (or unknown). Type 2 field work (外勤签到) is never judged nor refused.
 *
 * <p>Who is seen: the team's manager (level 1) everyone, a department's leader (level 2) the members
 * of the departments they lead and themselves, anyone else (level 0) only themselves. Statistics of
 * a day count those seen, by kind: 1 in the office, 2 field work, 3 late (the day's first office
 * check-in), 4 early (the day's last office check-in, when there are two or more), 5 on leave (an
 * approved 请假 application of ApprovalModule covers the work day), 6 not signed (no check-in on a work
 * day up to today, and not on leave), 7 signed.
 */
public class AttendanceModule implements Module {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store;

        server.route("api/workdate/checkIn", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            if (team == null || !team.uids.contains(req.uid())) {
                return Answer.refuse("您不在该团队中");
            }
            Map<String, Object> rules = rules(store, team.id);
            boolean office = !"2".equals(req.str("type"));
            if (office && rules != null && num(rules.get("distance")) > 0 && !text(rules.get("address")).isEmpty()) {
                double metres = metres(text(rules.get("address")), req.str("location"));
                if (Double.isNaN(metres)) {
                    return Answer.refuse("未获取到您的位置，请稍后再试");
                }
                if (metres > num(rules.get("distance"))) {
                    return Answer.refuse("不在考勤范围内（距考勤地点" + Math.round(metres) + "米）");
                }
            }
            LocalDate today = LocalDate.now();
            String time = LocalTime.now().toString().substring(0, 5);
            boolean first = logs(store, team.id, req.uid(), today, "1").isEmpty();
            String limit = rules == null || !workDay(team, rules, today) ? "" : text(rules.get(first ? "day_start" : "day_end"));
            int minutes = limit.isEmpty() ? 0 : first ? minutes(time) - minutes(limit) : minutes(limit) - minutes(time);
            Map<String, Object> log = new LinkedHashMap<>();
            log.put("team_id", team.id);
            log.put("uid", req.uid());
            log.put("date", today.toString());
            log.put("time", time);
            log.put("type", office ? 1 : 2);
            log.put("type_info", office ? (first ? "上班签到" : "下班签到") : "外勤签到");
            log.put("tips", !office || limit.isEmpty() ? "" : minutes <= 0 ? "正常" : first ? "迟到" : "早退");
            log.put("minutes", office ? Math.max(minutes, 0) : 0);
            log.put("address", req.str("address"));
            log.put("content", req.str("content"));
            log.put("location", req.str("location"));
            store.add("checkin", log);
            return Answer.ok(office ? "签到成功" : "外勤签到成功");
        });

        server.route("api/Workdate/myCheckIn", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            if (team == null) {
                return Answer.refuse("团队不存在");
            }
            LocalDate today = LocalDate.now();
            return Answer.ok("获取成功").with("level", level(store, team, req.uid()))
                    .with("date", today.toString()).with("week", WEEK[today.getDayOfWeek().getValue() - 1])
                    .with("time", LocalTime.now().toString().substring(0, 5)).with("myteam_name", team.name)
                    .with("log", logs(store, team.id, req.uid(), today, ""));
        });

        // uid "": the people the caller sees; uid set: that person's check-ins by day, newest first
        server.route("api/workdate/checkInLog", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            if (team == null) {
                return Answer.refuse("团队不存在");
            }
            if (!req.has("uid")) {
                List<Map<String, Object>> result = new ArrayList<>();
                for (String uid : seen(store, team, req.uid())) {
                    Map<String, Object> row = person(store, team, uid);
                    row.put("team_id", team.id);
                    row.put("team_name", group(store, team, uid));
                    row.put("member_mobile", team.members.containsKey(uid) ? team.members.get(uid).mobile : "");
                    result.add(row);
                }
                return Answer.ok("获取成功").with("level", level(store, team, req.uid())).with("result", result);
            }
            String uid = req.str("uid");
            TreeMap<String, List<Map<String, Object>>> days = new TreeMap<>(Comparator.reverseOrder());
            for (Map<String, Object> log : store.list("checkin", Map.of("team_id", team.id, "uid", uid))) {
                days.computeIfAbsent(text(log.get("date")), k -> new ArrayList<>()).add(log);
            }
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> day : days.entrySet()) {
                result.add(Map.of("date", day.getKey(), "log", day.getValue()));
            }
            return Answer.ok("获取成功").with("username", store.memberName(team.id, uid))
                    .with("headimg", store.headimg(uid)).with("result", result);
        });

        server.route("api/Workdate/count_day", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            LocalDate day = date(req.str("date"));
            if (team == null || day == null) {
                return Answer.refuse(team == null ? "团队不存在" : "请选择日期");
            }
            String[] keys = {"in_num", "out_num", "late_num", "early_num", "apply_num", "not_sign_num", "atual_num"};
            Map<String, Object> res = new LinkedHashMap<>();
            for (int kind = 1; kind <= 7; kind++) {
                int n = 0;
                for (String uid : seen(store, team, req.uid())) {
                    n += counts(store, team, uid, day, kind) ? 1 : 0;
                }
                res.put(keys[kind - 1], String.valueOf(n));
            }
            return Answer.ok("获取成功").with("res", res);
        });

        server.route("api/Workdate/get_sign_member", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            LocalDate day = date(req.str("date"));
            if (team == null || day == null) {
                return Answer.refuse(team == null ? "团队不存在" : "请选择日期");
            }
            List<Map<String, Object>> res = new ArrayList<>();
            for (String uid : seen(store, team, req.uid())) {
                if (counts(store, team, uid, day, req.integer("type", 0))) {
                    res.add(person(store, team, uid));
                }
            }
            return Answer.ok("获取成功").with("time", day.toString()).with("res", res);
        });

        // date_type 1: the month of date, 2: its year; days after today are not counted
        server.route("api/Workdate/count_month", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            LocalDate day = date(req.str("date"));
            if (team == null || day == null) {
                return Answer.refuse(team == null ? "团队不存在" : "请选择日期");
            }
            boolean year = req.integer("date_type", 1) == 2;
            LocalDate from = year ? day.withDayOfYear(1) : day.withDayOfMonth(1);
            LocalDate to = year ? from.plusYears(1) : from.plusMonths(1);
            Map<String, Object> rules = rules(store, team.id);
            List<Map<String, Object>> res = new ArrayList<>();
            for (String uid : seen(store, team, req.uid())) {
                int[] n = new int[8];
                int lateTime = 0;
                int earlyTime = 0;
                for (LocalDate d = from; d.isBefore(to) && !d.isAfter(LocalDate.now()); d = d.plusDays(1)) {
                    n[0] += workDay(team, rules, d) ? 1 : 0;
                    for (int kind = 1; kind <= 7; kind++) {
                        n[kind] += counts(store, team, uid, d, kind) ? 1 : 0;
                    }
                    List<Map<String, Object>> office = logs(store, team.id, uid, d, "1");
                    lateTime += counts(store, team, uid, d, 3) ? (int) num(office.get(0).get("minutes")) : 0;
                    earlyTime += counts(store, team, uid, d, 4) ? (int) num(office.get(office.size() - 1).get("minutes")) : 0;
                }
                Map<String, Object> row = person(store, team, uid);
                row.put("work_days", String.valueOf(n[0]));
                row.put("in_days", String.valueOf(n[7]));
                row.put("out_days", String.valueOf(n[2]));
                row.put("late_num", String.valueOf(n[3]));
                row.put("early_num", String.valueOf(n[4]));
                row.put("leave_days", String.valueOf(n[5]));
                row.put("not_work_days", String.valueOf(n[6]));
                row.put("late_time", lateTime + "分钟");
                row.put("early_time", earlyTime + "分钟");
                row.put("group", group(store, team, uid));
                res.add(row);
            }
            return Answer.ok("获取成功").with("res", res);
        });

        server.route("api/Workdate/set", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            if (team == null || level(store, team, req.uid()) != 1) {
                return Answer.refuse("只有团队管理员可以设置考勤");
            }
            if (!req.has("day_start") || !req.has("day_end")) {
                return Answer.refuse(req.has("day_start") ? "请选择下班时间" : "请选择上班时间");
            }
            if (minutes(req.str("day_end")) <= minutes(req.str("day_start"))) {
                return Answer.refuse("下班时间应晚于上班时间");
            }
            Map<String, Object> fields = new LinkedHashMap<>();
            for (String key : new String[]{"day_start", "day_end", "address", "address_info", "distance"}) {
                fields.put(key, req.str(key));
            }
            fields.put("team_id", team.id);
            fields.put("admin_id", req.uid());
            fields.put("start_time", req.str("start_time", Store.now().substring(0, 16)));
            fields.put("rest_time", req.map("rest_time"));
            fields.put("status", "1");
            Map<String, Object> old = rules(store, team.id);
            if (old == null) {
                store.add("checkset", fields);
            } else {
                store.edit("checkset", text(old.get("id")), fields);
            }
            return Answer.ok("保存成功");
        });

        server.route("api/Workdate/set_info", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            if (team == null) {
                return Answer.refuse("团队不存在");
            }
            Map<String, Object> rules = rules(store, team.id);
            Map<String, Object> res = new LinkedHashMap<>();
            for (String key : new String[]{"id", "team_id", "admin_id", "day_start", "day_end", "start_time",
                    "address", "address_info", "distance", "status", "createtime"}) {
                res.put(key, rules == null ? "" : text(rules.get(key)));
            }
            List<Map<String, Object>> rest = new ArrayList<>();
            for (DayOfWeek d : DayOfWeek.values()) {
                if (restDay(rules, d)) {
                    rest.add(Map.of("ch_week", WEEK[d.getValue() - 1], "en_week", english(d)));
                }
            }
            res.put("rest_time", rest);
            return Answer.ok("获取成功").with("res", res);
        });
    }

    /** The team's rules, or null. */
    private static Map<String, Object> rules(Store store, String teamId) {
        List<Map<String, Object>> list = store.list("checkset", Map.of("team_id", teamId));
        return list.isEmpty() ? null : list.get(0);
    }

    /** The user's check-ins in the team on the day, oldest first; type "" for all. */
    private static List<Map<String, Object>> logs(Store store, String teamId, String uid, LocalDate day, String type) {
        return store.list("checkin", Map.of("team_id", teamId, "uid", uid, "date", day.toString(), "type", type));
    }

    /** 1 the team's manager, 2 a department's leader, 0 anyone else. */
    private static int level(Store store, Store.Team team, String uid) {
        if (team.managerUid.equals(uid)) {
            return 1;
        }
        for (Store.Team t : store.subtree(team)) {
            if (t.leaderUid.equals(uid)) {
                return 2;
            }
        }
        return 0;
    }

    /** The people the user sees: themselves, and everyone in the team or the departments they lead. */
    private static List<String> seen(Store store, Store.Team team, String uid) {
        Set<String> set = new LinkedHashSet<>(List.of(uid));
        for (Store.Team t : store.subtree(team)) {
            if (t == team ? team.managerUid.equals(uid) : t.leaderUid.equals(uid)) {
                set.addAll(store.memberUids(t.id));
            }
        }
        return new ArrayList<>(set);
    }

    /** Whether the user falls in the kind (see the class comment) on the day. */
    private static boolean counts(Store store, Store.Team team, String uid, LocalDate day, int kind) {
        List<Map<String, Object>> all = logs(store, team.id, uid, day, "");
        List<Map<String, Object>> office = logs(store, team.id, uid, day, "1");
        switch (kind) {
            case 1:
                return !office.isEmpty();
            case 2:
                return office.size() < all.size();
            case 3:
                return !office.isEmpty() && "迟到".equals(office.get(0).get("tips"));
            case 4:
                return office.size() > 1 && "早退".equals(office.get(office.size() - 1).get("tips"));
            case 5:
                return workDay(team, rules(store, team.id), day) && onLeave(store, team, uid, day);
            case 6:
                return all.isEmpty() && !day.isAfter(LocalDate.now()) && workDay(team, rules(store, team.id), day)
                        && !onLeave(store, team, uid, day);
            case 7:
                return !all.isEmpty();
            default:
                return false;
        }
    }

    /** On leave: an approved leave application (ApprovalModule's table "apply") from startdate to enddate. */
    private static boolean onLeave(Store store, Store.Team team, String uid, LocalDate day) {
        for (Map<String, Object> apply : store.list("apply", Map.of("team_id", team.id, "uid", uid, "applyType", "请假", "state", "已通过"))) {
            LocalDate from = date(text(apply.get("startdate")));
            LocalDate to = date(text(apply.get("enddate")));
            if (from != null && to != null && !day.isBefore(from) && !day.isAfter(to)) {
                return true;
            }
        }
        return false;
    }

    /** A day to work: not before counting starts, and not a rest day. */
    private static boolean workDay(Store.Team team, Map<String, Object> rules, LocalDate day) {
        LocalDate from = date(rules == null ? team.createtime : text(rules.get("start_time")));
        return (from == null || !day.isBefore(from)) && !restDay(rules, day.getDayOfWeek());
    }

    private static boolean restDay(Map<String, Object> rules, DayOfWeek day) {
        return rules != null && rules.get("rest_time") instanceof Map && ((Map<?, ?>) rules.get("rest_time")).containsKey(english(day));
    }

    private static String english(DayOfWeek day) {
        return day.getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    }

    private static Map<String, Object> person(Store store, Store.Team team, String uid) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", uid);
        row.put("member_name", store.memberName(team.id, uid));
        row.put("headimg", store.headimg(uid));
        return row;
    }

    /** The user's departments, or the team's name for none. */
    private static String group(Store store, Store.Team team, String uid) {
        List<String> groups = new ArrayList<>();
        for (Store.Team group : store.groupsOf(team, uid)) {
            groups.add(group.name);
        }
        return groups.isEmpty() ? team.name : String.join("、", groups);
    }

    /** The day of a "yyyy-MM-dd..." text, or null. */
    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.substring(0, 10));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Metres between two "lng,lat" places; NaN when either is not one. */
    private static double metres(String a, String b) {
        try {
            String[] p = a.split(",");
            String[] q = b.split(",");
            double lat1 = Math.toRadians(Double.parseDouble(p[1].trim()));
            double lat2 = Math.toRadians(Double.parseDouble(q[1].trim()));
            double dLng = Math.toRadians(Double.parseDouble(q[0].trim()) - Double.parseDouble(p[0].trim()));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double num(Object value) {
        try {
            return Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
