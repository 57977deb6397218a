// Stand-in for the app's server (not the real server): the projects list, targets and the SUP report.
package oaserver;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The paths of the projects list, targets and the SUP report.
 * <ul>
 * <li>Projects (table "project", the one the CRM module's customer/add and getProject use; id key
 * "id"): the fields add_project posts (team_id, project_name, project_sum, customer_id, check_in,
 * progress, close_rate); a project needs a name and a customer of the store's "customer" table.
 * project_list gives the team's projects, newest first, with customer_name; name filters by part
 * of the project's or the customer's name, group_id by the customer's department (and those below
 * it). project_group lists the team's departments {team_id, team_name, member_name (leader)}.</li>
 * <li>Targets (table "target", id key target_id): target_type 1 sales, 2 customers, 3 closed
 * customers; type 1 personal (the caller's own), 2 a department's (group_id), 3 the company's.
 * t_month, t_week1-4 are the goals, month, week1-4 what was reached; time (the month picked) is
 * answered as date, its first 7 characters as date_month; each *_progeress is reached / goal as
 * a percentage ("0%" without a goal). target_list filters by target_type, type and select (part of
 * any value), or gives the one target_id names; an empty list is status 0 with res [].</li>
 * <li>Report/report: target, the six months up to this one (m "5月", date_month yyyy-MM, type 业绩),
 * with the goal t_month and the reached month summed over the company sales targets (type 3,
 * target_type 1) of that month; project_task, the team's tasks (the CRM module's table "task") by
 * task_type 1 日任务, 2 周任务, 3 月任务: num, unfinish_num (state not "1"), finish_num, precent.</li>
 * </ul>
 */
public class ProjectModule implements Module {

    private static final String[] GOALS = {"month", "week1", "week2", "week3", "week4"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store;
        Records projects = new Records(store, "project", "id");
        Records targets = new Records(store, "target", "target_id");
        Records tasks = new Records(store, "task", "task_id");

        server.route("api/Customer/add_project", req -> {
            if (!req.has("project_name")) {
                return Answer.refuse("请输入项目名称");
            }
            if (store.get("customer", req.str("customer_id")) == null) {
                return Answer.refuse("请选择客户");
            }
            return projects.save(req) == null ? Answer.refuse("项目不存在") : Answer.ok("保存成功");
        });

        server.route("api/Customer/project_list", req -> {
            Set<Object> groups = new LinkedHashSet<>();
            Store.Team group = store.team(req.str("group_id"));
            for (Store.Team t : group == null ? List.<Store.Team>of() : store.subtree(group)) {
                groups.add(t.id);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> project : projects.list(req)) {
                Map<String, Object> customer = store.get("customer", String.valueOf(project.get("customer_id")));
                String customerName = customer == null ? "" : String.valueOf(customer.get("name"));
                if ((String.valueOf(project.get("project_name")).contains(req.str("name")) || customerName.contains(req.str("name")))
                        && (!req.has("group_id") || customer != null && groups.contains(customer.get("group_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>(project);
                    row.put("customer_name", customerName);
                    list.add(row);
                }
            }
            return (list.isEmpty() ? Answer.refuse("暂无项目") : Answer.ok("获取成功")).with("project", list);
        });

        server.route("api/Customer/project_group", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            List<Map<String, Object>> res = new ArrayList<>();
            for (Store.Team t : team == null ? List.<Store.Team>of() : store.subtree(team)) {
                if (t != team) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("team_id", t.id);
                    entry.put("team_name", t.name);
                    entry.put("member_name", t.leaderUid.isEmpty() ? "" : store.memberName(team.id, t.leaderUid));
                    res.add(entry);
                }
            }
            return Answer.ok("获取成功").with("res", res);
        });

        server.route("api/Target/add_target", req -> {
            // the app sends "null" for a department never picked
            req.params().replaceAll((key, value) -> "null".equals(value) ? "" : value);
            if (!req.has("title")) {
                return Answer.refuse("请输入目标标题");
            }
            Store.Team group = store.team(req.str("group_id"));
            if (req.str("type").equals("2") && (group == null || group.isTop())) {
                return Answer.refuse("请选择部门");
            }
            return targets.save(req) == null ? Answer.refuse("目标不存在") : Answer.ok("保存成功");
        });

        server.route("api/Target/target_list", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            for (Map<String, Object> target : targets.list(req)) {
                if (req.has("target_id") || req.str("target_type").equals(target.get("target_type"))
                        && req.str("type").equals(target.get("type"))
                        && (!req.str("type").equals("1") || req.uid().equals(target.get("uid")))) {
                    res.add(targetRow(store, target));
                }
            }
            return (res.isEmpty() ? Answer.refuse(req.has("target_id") ? "目标不存在" : "暂无目标") : Answer.ok("获取成功"))
                    .with("res", res);
        });

        server.route("api/Report/report", req -> {
            List<Map<String, Object>> target = new ArrayList<>();
            YearMonth now = YearMonth.now();
            for (int i = 5; i >= 0; i--) {
                YearMonth month = now.minusMonths(i);
                double goal = 0;
                double reached = 0;
                for (Map<String, Object> t : targets.list(req)) {
                    if ("3".equals(t.get("type")) && "1".equals(t.get("target_type"))
                            && String.valueOf(t.get("time")).startsWith(month.toString())) {
                        goal += number(t.get("t_month"));
                        reached += number(t.get("month"));
                    }
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("m", month.getMonthValue() + "月");
                entry.put("type", "业绩");
                entry.put("date_month", month.toString());
                entry.put("t_month", (int) goal);
                entry.put("month", (int) reached);
                entry.put("month_progeress", rate(reached, goal));
                target.add(entry);
            }
            List<Map<String, Object>> projectTask = new ArrayList<>();
            String[] names = {"日任务", "周任务", "月任务"};
            for (int i = 0; i < names.length; i++) {
                int num = 0;
                int done = 0;
                for (Map<String, Object> task : tasks.list(req)) {
                    if (String.valueOf(i + 1).equals(task.get("task_type"))) {
                        num++;
                        done += "1".equals(task.get("state")) ? 1 : 0;
                    }
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type", names[i]);
                entry.put("num", num);
                entry.put("unfinish_num", num - done);
                entry.put("finish_num", String.valueOf(done));
                entry.put("precent", rate(done, num));
                projectTask.add(entry);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("target", target);
            res.put("project_task", projectTask);
            return Answer.ok("获取成功").with("res", res);
        });
    }

    /** The target as target_list answers it. */
    private static Map<String, Object> targetRow(Store store, Map<String, Object> target) {
        Map<String, Object> row = new LinkedHashMap<>(target);
        String time = String.valueOf(target.get("time"));
        row.put("date", time);
        row.put("date_month", time.length() > 7 ? time.substring(0, 7) : time);
        Store.Team group = store.team(String.valueOf(target.get("group_id")));
        row.put("group_name", group == null ? "" : group.name);
        row.put("type", Integer.parseInt(String.valueOf(target.get("type"))));
        for (String key : GOALS) {
            row.put(key + "_progeress", rate(number(target.get(key)), number(target.get("t_" + key))));
        }
        return row;
    }

    private static double number(Object value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String rate(double part, double whole) {
        return (whole <= 0 ? 0 : Math.round(100 * part / whole)) + "%";
    }
}
