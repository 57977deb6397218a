// Stand-in for the app's server (not the real server): customers (CRM), their contacts, follow-ups and projects, and the day/week/month tasks.
package oaserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The paths of customers (CRM), their contacts, follow-ups and projects, and the day/week/month tasks.
 *
 * <p>Tables: "customer" (customer/add's fields; contacts kept as a list of {name, mobile, job};
 * the caller is its owner, the 客户经理 "counterman"), "customer_log" (follow-ups: customer_id,
 * content), "project" (a customer's projects, fields as Customer/add_project posts them: team_id,
 * project_name, project_sum, customer_id, check_in, progress, close_rate; customer/add with a
 * project_name adds one) and "task" (Crm/add_task; "getters" their uids, "ccp" the remark entries
 * {getter_id, task_comment, comment_time}: each getter's, and the sender's once they remark). A customer's contacts are the CRM contacts; a follow-up is
 * answered with "id" = its customer's id (the list screens open the customer from it).
 *
 * <p>Scopes: a customer list "mylist" or type 1 is the caller's own customers, type 2 the others',
 * "allList", type 0 or "" the whole team's. Periods (Crm/index, Crm/newList): time_type 1 a day,
 * 2 a week from Monday, 3 a month; newList steps from its date (the date_stat it answered) by
 * click prev/next. Tasks: type 1 those I sent, 2 those I must do, 3 those sent by others in the
 * team (for its manager) or in a department I lead; state 2 pending, 1 done. Only the sender marks
 * a task done (action_level 1; a getter sees 2, a done task 0); sender and getters add remarks.
 * Each getter gets a type 5 notice. The zone picker's regions come from the data file's "areas":
 * a tree of {area_id, area_name, children}.
 */
public class CrmModule implements Module {

    private static final String[] LEVELS = {"重要客户", "次要客户", "潜在客户"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store;
        Records customers = new Records(store, "customer", "customer_id");
        Records tasks = new Records(store, "task", "task_id");

        server.route("api/customer/add", req -> {
            if (!req.has("name")) {
                return Answer.refuse("请输入客户名称");
            }
            boolean edit = req.has("customer_id");
            Map<String, Object> customer = customers.save(req);
            if (customer == null) {
                return Answer.refuse("客户不存在");
            }
            List<Map<String, Object>> contacts = new ArrayList<>();
            for (Object item : req.list("contacts")) {
                Map<?, ?> c = item instanceof Map ? (Map<?, ?>) item : Map.of();
                Map<String, Object> contact = new LinkedHashMap<>();
                for (String key : new String[]{"name", "mobile", "job"}) {
                    contact.put(key, c.get(key) == null ? "" : c.get(key).toString().trim());
                }
                if (!contact.get("name").equals("") || !contact.get("mobile").equals("")) {
                    contacts.add(contact);
                }
            }
            customer.put("contacts", contacts);
            if (!edit && req.has("log")) {
                addLog(store, req, customer, req.str("log"));
            }
            if (req.has("project_name")) {
                Map<String, Object> project = new LinkedHashMap<>();
                project.put("team_id", customer.get("team_id"));
                project.put("uid", req.uid());
                for (String key : new String[]{"project_name", "project_sum", "check_in", "progress", "close_rate"}) {
                    project.put(key, req.str(key));
                }
                project.put("customer_id", customer.get("id"));
                store.add("project", project);
            }
            return Answer.ok(edit ? "修改成功" : "添加成功");
        });

        // type mylist/allList with filters name (part of it), zone, profession, group_id (and the
        // departments below), member_name (the counterman); or id: that one customer
        server.route("api/customer/customerList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : teamCustomers(store, req, req.has("id") ? "" : req.str("type"))) {
                if (req.has("id") ? c.get("id").equals(req.str("id"))
                        : c.get("name").toString().contains(req.str("name"))
                        && (!req.has("zone") || req.str("zone").equals(c.get("zone")))
                        && (!req.has("profession") || req.str("profession").equals(c.get("profession")))
                        && (!req.has("group_id") || groupIds(store, req.str("group_id")).contains(c.get("group_id")))
                        && (!req.has("member_name") || req.str("member_name").equals(counterman(store, c)))) {
                    list.add(customerView(store, c));
                }
            }
            if (req.has("id") && list.isEmpty()) {
                return Answer.refuse("客户不存在");
            }
            return Answer.ok("获取成功").with("customerList", list);
        });

        // customerId "" gives the team's follow-ups, else that customer's; newest first
        server.route("api/customer/getCustomerLog", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> log : store.list("customer_log")) {
                Map<String, Object> customer = customers.get((String) log.get("customer_id"));
                if (customer != null && (req.has("customerId") ? customer.get("id").equals(req.str("customerId"))
                        : customer.get("team_id").equals(req.teamId()))) {
                    list.add(logView(store, log, customer));
                }
            }
            Collections.reverse(list);
            return Answer.ok("获取成功").with("customerLogList", list);
        });

        server.route("api/customer/addCustomerLog", req -> {
            Map<String, Object> customer = customers.get(req.str("customerId"));
            if (customer == null) {
                return Answer.refuse("客户不存在");
            }
            if (req.str("log").trim().isEmpty()) {
                return Answer.refuse("请输入跟进内容");
            }
            addLog(store, req, customer, req.str("log").trim());
            return Answer.ok("添加成功");
        });

        server.route("api/Customer/getProject", req -> {
            Map<String, Object> customer = customers.get(req.str("customerId"));
            if (customer == null) {
                return Answer.refuse("客户不存在");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> project : store.list("project", Map.of("customer_id", customer.get("id")))) {
                Map<String, Object> view = new LinkedHashMap<>(project);
                view.put("name", customer.get("name"));
                list.add(view);
            }
            return Answer.ok("获取成功").with("project", list);
        });

        // the caller's own customers, to pick one for a project
        server.route("api/Customer/myCustomer", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : teamCustomers(store, req, "mylist")) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("customer_id", c.get("id"));
                entry.put("name", c.get("name"));
                entry.put("team_id", c.get("team_id"));
                list.add(entry);
            }
            return Answer.ok("获取成功").with("customerList", list);
        });

        // the regions under area_id ("" = the top level); select 1 = has regions below it
        server.route("api/Customer/select_area", req -> {
            List<?> level = areas(store);
            String parentName = "";
            String path = "";
            int depth = 1;
            if (req.has("area_id")) {
                List<Map<?, ?>> trail = new ArrayList<>();
                if (!findArea(level, req.str("area_id"), trail)) {
                    return Answer.refuse("区域不存在");
                }
                for (Map<?, ?> a : trail) {
                    path += a.get("area_name");
                }
                Map<?, ?> parent = trail.get(trail.size() - 1);
                parentName = String.valueOf(parent.get("area_name"));
                level = parent.get("children") instanceof List ? (List<?>) parent.get("children") : List.of();
                depth = trail.size() + 1;
            }
            List<Map<String, Object>> res = new ArrayList<>();
            for (Object item : level) {
                Map<?, ?> area = (Map<?, ?>) item;
                boolean more = area.get("children") instanceof List && !((List<?>) area.get("children")).isEmpty();
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("area_id", String.valueOf(area.get("area_id")));
                entry.put("area_name", area.get("area_name"));
                entry.put("level", String.valueOf(depth));
                entry.put("allName", path + area.get("area_name"));
                entry.put("select", more ? 1 : 0);
                res.add(entry);
            }
            return Answer.ok("获取成功").with("area_id", req.str("area_id")).with("area_name", parentName).with("res", res);
        });

        server.route("api/Customer/customer_area", req -> Answer.ok("获取成功")
                .with("res", distinct(teamCustomers(store, req, req.str("type")), "zone")));

        server.route("api/Customer/select_profession", req -> Answer.ok("获取成功")
                .with("res", distinct(teamCustomers(store, req, req.str("type")), "profession")));

        // the team's departments
        server.route("api/Customer/customer_group", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            List<Map<String, Object>> res = new ArrayList<>();
            for (Store.Team group : team == null ? List.<Store.Team>of() : store.subtree(team)) {
                if (group != team) {
                    res.add(nodeEntry(group.id, group.name,
                            group.leaderUid.isEmpty() ? "" : store.memberName(team.id, group.leaderUid)));
                }
            }
            return Answer.ok("获取成功").with("res", res);
        });

        // the team's members, the customer managers to filter by
        server.route("api/Customer/counterman", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            List<Map<String, Object>> res = new ArrayList<>();
            for (String uid : team == null ? List.<String>of() : team.uids) {
                res.add(nodeEntry(team.id, team.name, store.memberName(team.id, uid)));
            }
            return Answer.ok("获取成功").with("res", res);
        });

        // the team's new customers, contacts and follow-ups in this day, week or month
        server.route("api/Crm/index", req -> {
            LocalDate[] period = period("", "", req.integer("time_type", 1));
            int newCustomers = 0;
            int newContacts = 0;
            for (Map<String, Object> c : teamCustomers(store, req, "")) {
                if (in(c, period)) {
                    newCustomers++;
                    newContacts += contacts(c).size();
                }
            }
            int newLogs = 0;
            for (Map<String, Object> log : store.list("customer_log", Map.of("team_id", req.teamId()))) {
                newLogs += in(log, period) ? 1 : 0;
            }
            return Answer.ok("获取成功").with("time_type", req.str("time_type"))
                    .with("new_customer", String.valueOf(newCustomers))
                    .with("new_userContact", String.valueOf(newContacts))
                    .with("new_customerLog", String.valueOf(newLogs));
        });

        // type 1 customers, 2 contacts (letter groups), 3 follow-ups of the period
        server.route("api/Crm/newList", req -> {
            LocalDate[] period = period(req.str("date"), req.str("click"), req.integer("time_type", 1));
            List<Map<String, Object>> result = new ArrayList<>();
            if (req.str("type").equals("3")) {
                for (Map<String, Object> log : store.list("customer_log", Map.of("team_id", req.teamId()))) {
                    Map<String, Object> customer = customers.get((String) log.get("customer_id"));
                    if (customer != null && in(log, period)) {
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("counterman", store.memberName(req.teamId(), (String) log.get("uid")));
                        entry.put("customer_id", customer.get("id"));
                        entry.put("name", customer.get("name"));
                        entry.put("contacts", firstContact(customer));
                        entry.put("content", log.get("content"));
                        result.add(entry);
                    }
                }
            } else {
                List<Map<String, Object>> contactItems = new ArrayList<>();
                for (Map<String, Object> c : teamCustomers(store, req, "")) {
                    if (!in(c, period)) {
                        continue;
                    }
                    contactItems.addAll(contactItems(store, c));
                    Map<String, Object> entry = new LinkedHashMap<>();
                    for (String key : new String[]{"name", "adddress", "fax", "email", "level_ch", "level_en", "status", "createtime"}) {
                        entry.put(key, c.get(key));
                    }
                    entry.put("customer_id", c.get("id"));
                    entry.put("counterman", counterman(store, c));
                    List<String> names = new ArrayList<>();
                    for (Map<String, Object> contact : contacts(c)) {
                        names.add(String.valueOf(contact.get("name")));
                    }
                    entry.put("contacts", String.join("、", names));
                    entry.put("date", String.valueOf(c.get("createtime")).substring(0, 10));
                    result.add(entry);
                }
                if (req.str("type").equals("2")) {
                    result = Answer.letterGroups(contactItems, "username");
                }
            }
            int timeType = req.integer("time_type", 1);
            String stat = timeType == 3 ? period[0].toString().substring(0, 7)
                    : timeType == 2 ? period[0] + "~" + period[1] : period[0].toString();
            return Answer.ok("获取成功").with("date", period[0].toString()).with("date_end", period[1].toString())
                    .with("date_stat", stat).with("result", result);
        });

        // type 0 all, 1 mine, 2 others'; keyword: part of the name
        server.route("api/Crm/customer_user", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> c : teamCustomers(store, req, req.str("type"))) {
                if (c.get("name").toString().contains(req.has("keyword") ? req.str("keyword") : "")) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("customer_id", c.get("id"));
                    entry.put("name", c.get("name"));
                    entry.put("username", counterman(store, c));
                    entry.put("level_ch", c.get("level_ch"));
                    entry.put("level_en", c.get("level_en"));
                    list.add(entry);
                }
            }
            return Answer.ok("获取成功").with("customer_user", list);
        });

        // the contacts of the customers of type 0 all, 1 mine, 2 others'; keyword: part of name or phone
        server.route("api/Crm/contact_user", req -> {
            List<Map<String, Object>> items = new ArrayList<>();
            String keyword = req.has("keyword") ? req.str("keyword") : "";
            for (Map<String, Object> c : teamCustomers(store, req, req.str("type"))) {
                for (Map<String, Object> item : contactItems(store, c)) {
                    if (item.get("username").toString().contains(keyword) || item.get("mobile").toString().contains(keyword)) {
                        items.add(item);
                    }
                }
            }
            return Answer.ok("获取成功").with("contact_user", Answer.letterGroups(items, "username"));
        });

        // the customers by level (重要/次要/潜在 客户) and each member's customers and contacts;
        // type "" all, 1 mine, 2 others'
        server.route("api/Crm/data", req -> {
            List<Map<String, Object>> list = teamCustomers(store, req, req.str("type"));
            int[] counts = new int[LEVELS.length];
            for (Map<String, Object> c : list) {
                for (int i = 0; i < LEVELS.length; i++) {
                    counts[i] += LEVELS[i].equals(c.get("level_ch")) ? 1 : 0;
                }
            }
            Map<String, Object> totals = new LinkedHashMap<>();
            totals.put("customer_total", list.size());
            String[] names = {"first", "second", "last"};
            for (int i = 0; i < LEVELS.length; i++) {
                totals.put(names[i] + "_customer", counts[i]);
                totals.put(names[i] + "_per", list.isEmpty() ? 0f : counts[i] * 100f / list.size());
            }
            List<Map<String, Object>> workers = new ArrayList<>();
            Store.Team team = store.top(store.team(req.teamId()));
            for (String uid : team == null ? List.<String>of() : team.uids) {
                if (req.str("type").equals("1") ? !uid.equals(req.uid()) : req.str("type").equals("2") && uid.equals(req.uid())) {
                    continue;
                }
                int customerNum = 0;
                int contactNum = 0;
                for (Map<String, Object> c : list) {
                    if (uid.equals(c.get("uid"))) {
                        customerNum++;
                        contactNum += contacts(c).size();
                    }
                }
                Map<String, Object> worker = new LinkedHashMap<>();
                worker.put("username", store.memberName(team.id, uid));
                worker.put("customer_num", customerNum);
                worker.put("contact_num", contactNum);
                workers.add(worker);
            }
            return Answer.ok("获取成功").with("customerList", totals).with("workerData", workers);
        });

        // JSON body: title, content, end_time, task_time, type 1 getter {name: uid} / 2 group_id
        // {name: department id}, task_type 1 day / 2 week / 3 month
        server.route("api/Crm/add_task", req -> {
            if (!req.has("title")) {
                return Answer.refuse("请输入任务名称");
            }
            if (!req.has("end_time")) {
                return Answer.refuse("请选择截止时间");
            }
            String teamId = req.teamId();
            Set<String> getters = new LinkedHashSet<>();
            if (req.str("type").equals("2")) {
                for (String groupId : req.values("group_id")) {
                    getters.addAll(store.memberUids(groupId));
                }
            } else {
                getters.addAll(req.values("getter"));
            }
            getters.removeIf(uid -> store.member(teamId, uid) == null);
            if (getters.isEmpty()) {
                return Answer.refuse("请选择执行人");
            }
            Map<String, Object> task = tasks.save(req);
            task.put("group_id", req.str("type").equals("2") ? String.join(",", req.values("group_id")) : "");
            task.put("sender_id", req.uid());
            List<Map<String, Object>> ccp = new ArrayList<>();
            for (String uid : getters) {
                ccp.add(ccpEntry(uid));
                if (!uid.equals(req.uid())) {
                    store.addNotice(uid, 5, teamId, store.memberName(teamId, req.uid()) + "给你分配了任务「"
                            + req.str("title") + "」", req.uid(), Map.of("task_id", task.get("id")));
                }
            }
            task.put("ccp", ccp);
            task.put("getters", new ArrayList<>(getters));
            return Answer.ok("发布成功");
        });

        // task_id: that task; else type, state and select (part of title or content) choose
        server.route("api/Crm/taskList", req -> {
            List<Map<String, Object>> res = new ArrayList<>();
            if (req.has("task_id")) {
                Map<String, Object> task = tasks.get(req.str("task_id"));
                if (task == null) {
                    return Answer.refuse("任务不存在");
                }
                res.add(taskView(store, task, req.uid()));
                return Answer.ok("获取成功").with("res", res);
            }
            String type = req.str("type");
            String state = req.str("state").equals("1") ? "1" : req.str("state").equals("2") ? "0" : "";
            for (Map<String, Object> task : tasks.list(req)) {
                String sender = (String) task.get("sender_id");
                boolean mine = sender.equals(req.uid());
                boolean getter = getters(task).contains(req.uid());
                boolean show = type.equals("1") ? mine : type.equals("2") ? getter
                        : type.equals("3") ? !mine && leads(store, req.teamId(), req.uid(), sender) : mine || getter;
                if (show && (state.isEmpty() || state.equals(task.get("state")))) {
                    res.add(taskView(store, task, req.uid()));
                }
            }
            return Answer.ok("获取成功").with("res", res);
        });

        // type 1: the sender marks the task done; type 2: a remark (content) by the sender or a getter
        server.route("api/Crm/task_action", req -> {
            Map<String, Object> task = tasks.get(req.str("task_id"));
            if (task == null) {
                return Answer.refuse("任务不存在");
            }
            boolean sender = req.uid().equals(task.get("sender_id"));
            if (req.str("type").equals("1")) {
                if (!sender) {
                    return Answer.refuse("任务是否完成需要发起人确认");
                }
                if ("1".equals(task.get("state"))) {
                    return Answer.refuse("任务已完成");
                }
                task.put("state", "1");
                return Answer.ok("任务已完成");
            }
            if (req.str("content").trim().isEmpty()) {
                return Answer.refuse("请输入备注内容");
            }
            Map<String, Object> entry = ccpOf(task, req.uid());
            if (entry == null) {
                if (!sender) {
                    return Answer.refuse("你不是这个任务的执行人");
                }
                entry = ccpEntry(req.uid());
                ccp(task).add(entry);
            }
            entry.put("task_comment", req.str("content").trim());
            entry.put("comment_time", Store.now());
            return Answer.ok("备注成功");
        });
    }

    /** The customers of the caller's team, newest first: all, or "mylist"/"1" mine, "2" others'. */
    private static List<Map<String, Object>> teamCustomers(Store store, Req req, String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : store.list("customer", Map.of("team_id", req.teamId()))) {
            boolean mine = req.uid().equals(c.get("uid"));
            if (type.equals("mylist") || type.equals("1") ? mine : !type.equals("2") || !mine) {
                list.add(c);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The customer as customerList answers it. */
    private static Map<String, Object> customerView(Store store, Map<String, Object> c) {
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : new String[]{"id", "name", "status", "profession", "zone", "adddress", "email", "fax", "remark", "uid", "team_id", "createtime"}) {
            view.put(key, c.get(key) == null ? "" : c.get(key));
        }
        view.put("levelCh", c.get("level_ch"));
        view.put("levelEn", c.get("level_en"));
        Store.Team group = store.team((String) c.get("group_id"));
        view.put("groupId", group == null ? "" : group.id);
        view.put("groupName", group == null ? "" : group.name);
        view.put("counterman", counterman(store, c));
        view.put("contacts", contacts(c));
        view.put("project", store.list("project", Map.of("customer_id", c.get("id"))));
        return view;
    }

    private static String counterman(Store store, Map<String, Object> c) {
        return store.memberName((String) c.get("team_id"), (String) c.get("uid"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> contacts(Map<String, Object> c) {
        return c.get("contacts") instanceof List ? (List<Map<String, Object>>) c.get("contacts") : new ArrayList<>();
    }

    private static Map<String, Object> firstContact(Map<String, Object> c) {
        List<Map<String, Object>> contacts = contacts(c);
        return contacts.isEmpty() ? Map.of("name", "", "mobile", "", "job", "") : contacts.get(0);
    }

    /** The customer's contacts as the CRM contact lists show them (company = the customer). */
    private static List<Map<String, Object>> contactItems(Store store, Map<String, Object> c) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> contact : contacts(c)) {
            Store.User user = store.userByMobile((String) contact.get("mobile"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", user == null ? "" : user.id);
            item.put("username", contact.get("name"));
            item.put("nickname", contact.get("name"));
            item.put("company", c.get("name"));
            item.put("headimg", user == null ? "" : user.headimg);
            item.put("mobile", contact.get("mobile"));
            item.put("status", "1");
            items.add(item);
        }
        return items;
    }

    private static void addLog(Store store, Req req, Map<String, Object> customer, String content) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("customer_id", customer.get("id"));
        log.put("team_id", customer.get("team_id"));
        log.put("uid", req.uid());
        log.put("content", content);
        store.add("customer_log", log);
    }

    private static Map<String, Object> logView(Store store, Map<String, Object> log, Map<String, Object> customer) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("id", customer.get("id"));
        view.put("log_id", log.get("id"));
        view.put("username", store.memberName((String) customer.get("team_id"), (String) log.get("uid")));
        view.put("content", log.get("content"));
        view.put("createtime", log.get("createtime"));
        view.put("customerName", customer.get("name"));
        view.put("contacts", firstContact(customer));
        return view;
    }

    /** The department and every department below it, by id ("" for none). */
    private static Set<Object> groupIds(Store store, String groupId) {
        Set<Object> ids = new LinkedHashSet<>();
        Store.Team node = store.team(groupId);
        if (node != null) {
            for (Store.Team t : store.subtree(node)) {
                ids.add(t.id);
            }
        }
        return ids;
    }

    private static List<Map<String, Object>> distinct(List<Map<String, Object>> customers, String key) {
        Set<String> values = new LinkedHashSet<>();
        for (Map<String, Object> c : customers) {
            if (c.get(key) != null && !c.get(key).toString().isEmpty()) {
                values.add(c.get(key).toString());
            }
        }
        List<Map<String, Object>> res = new ArrayList<>();
        for (String value : values) {
            res.add(new LinkedHashMap<>(Map.of(key, value)));
        }
        return res;
    }

    private static Map<String, Object> nodeEntry(String teamId, String teamName, String memberName) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("team_id", teamId);
        entry.put("team_name", teamName);
        entry.put("member_name", memberName);
        return entry;
    }

    private static List<?> areas(Store store) {
        return store.data("areas") instanceof List ? (List<?>) store.data("areas") : List.of();
    }

    /** Fills trail with the areas from the top down to the one with the id; false if none has it. */
    private static boolean findArea(List<?> level, String id, List<Map<?, ?>> trail) {
        for (Object item : level) {
            Map<?, ?> area = (Map<?, ?>) item;
            trail.add(area);
            if (id.equals(String.valueOf(area.get("area_id")))
                    || area.get("children") instanceof List && findArea((List<?>) area.get("children"), id, trail)) {
                return true;
            }
            trail.remove(trail.size() - 1);
        }
        return false;
    }

    /**
     * The first and last day of the day (time_type 1), week from Monday (2) or month (3) holding
     * date (its first yyyy-MM-dd or yyyy-MM; today when neither), moved one back (prev) or on (next).
     */
    private static LocalDate[] period(String date, String click, int timeType) {
        LocalDate day = LocalDate.now();
        if (date.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            day = LocalDate.parse(date.substring(0, 10));
        } else if (date.matches("\\d{4}-\\d{2}.*")) {
            day = LocalDate.parse(date.substring(0, 7) + "-01");
        }
        int step = click.equals("prev") ? -1 : click.equals("next") ? 1 : 0;
        if (timeType == 3) {
            LocalDate start = day.withDayOfMonth(1).plusMonths(step);
            return new LocalDate[]{start, start.plusMonths(1).minusDays(1)};
        }
        if (timeType == 2) {
            LocalDate start = day.minusDays(day.getDayOfWeek().getValue() - 1).plusWeeks(step);
            return new LocalDate[]{start, start.plusDays(6)};
        }
        return new LocalDate[]{day.plusDays(step), day.plusDays(step)};
    }

    /** True when the record's createtime falls in the period. */
    private static boolean in(Map<String, Object> record, LocalDate[] period) {
        LocalDate day = LocalDate.parse(String.valueOf(record.get("createtime")).substring(0, 10));
        return !day.isBefore(period[0]) && !day.isAfter(period[1]);
    }

    /** True when the team's manager is me, or I lead a department the sender is in. */
    private static boolean leads(Store store, String teamId, String me, String sender) {
        Store.Team team = store.top(store.team(teamId));
        if (team == null) {
            return false;
        }
        if (team.managerUid.equals(me)) {
            return true;
        }
        for (Store.Team group : store.subtree(team)) {
            if (group.leaderUid.equals(me) && store.memberUids(group.id).contains(sender)) {
                return true;
            }
        }
        return false;
    }

    private static Map<String, Object> ccpEntry(String uid) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("getter_id", uid);
        entry.put("task_comment", "");
        entry.put("comment_time", "");
        return entry;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ccp(Map<String, Object> task) {
        return (List<Map<String, Object>>) task.get("ccp");
    }

    @SuppressWarnings("unchecked")
    private static List<String> getters(Map<String, Object> task) {
        return (List<String>) task.get("getters");
    }

    private static Map<String, Object> ccpOf(Map<String, Object> task, String uid) {
        for (Map<String, Object> entry : ccp(task)) {
            if (entry.get("getter_id").equals(uid)) {
                return entry;
            }
        }
        return null;
    }

    /** The task as taskList answers it, for the caller me. */
    private static Map<String, Object> taskView(Store store, Map<String, Object> task, String me) {
        String teamId = (String) task.get("team_id");
        String sender = (String) task.get("sender_id");
        boolean done = "1".equals(task.get("state"));
        Map<String, Object> view = new LinkedHashMap<>();
        for (String key : new String[]{"group_id", "title", "content", "sender_id", "createtime", "end_time", "task_time", "team_id", "state"}) {
            view.put(key, task.get(key) == null ? "" : task.get(key));
        }
        view.put("task_id", task.get("id"));
        view.put("task_type", task.get("task_type"));
        view.put("status", done ? "已完成" : "待完成");
        view.put("msg", "");
        view.put("img", store.headimg(sender));
        view.put("sender_name", store.memberName(teamId, sender));
        view.put("action_level", done ? 0 : sender.equals(me) ? 1 : getters(task).contains(me) ? 2 : 0);
        List<String> names = new ArrayList<>();
        List<Map<String, Object>> ccp = new ArrayList<>();
        for (Map<String, Object> entry : ccp(task)) {
            String uid = (String) entry.get("getter_id");
            Map<String, Object> item = new LinkedHashMap<>(entry);
            item.put("id", task.get("id") + "-" + uid);
            item.put("task_id", task.get("id"));
            item.put("getter_name", store.memberName(teamId, uid));
            item.put("headimg", store.headimg(uid));
            item.put("manager", !getters(task).contains(uid) ? "发起人" : done ? "已完成" : "待完成");
            item.put("state", done ? "1" : "0");
            ccp.add(item);
            if (getters(task).contains(uid)) {
                names.add(store.memberName(teamId, uid));
            }
        }
        view.put("getter_name", String.join("、", names));
        view.put("task_ccp", ccp);
        return view;
    }
}
