// Stand-in for the app's server (not the real server): teams, departments, contacts and the workbench.
package oaserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Teams and departments (one tree per team, see Store.Team), the address book, and Workplace/index.
 * Adding someone by name and phone links the user with that phone, or makes a member entry without
 * an account that a later register of the phone takes over. Joining a team or a department leaves
 * the member a type 4 notice. Flags the screens test: inter_team 1 and manager_level 1 for the
 * team's manager, manager_level 2 for a leader of the department shown or of one above it.
 * A member's "manager" label: 管理员 (the team's manager), 负责人 (the department's leader) or "".
 */
public class TeamModule implements Module {

    @Override
    public void register(StandInServer server) {
        Store store = server.store;

        // a new team (teamName, teamScale), or with team_id more members for that team or department;
        // teamMemberList is {name: phone}; each one also goes into the caller's address book
        server.route("api/team/create", req -> {
            Store.User me = req.user();
            Store.Team node;
            if (req.has("team_id")) {
                node = store.team(req.str("team_id"));
                if (node == null) {
                    return Answer.refuse("团队不存在");
                }
            } else {
                if (!req.has("teamName")) {
                    return Answer.refuse("请输入团队名称");
                }
                node = store.createTeam(req.str("teamName"), req.str("teamScale"), me);
            }
            for (Map.Entry<String, Object> entry : req.map("teamMemberList").entrySet()) {
                String phone = entry.getValue() == null ? "" : entry.getValue().toString().trim();
                if (phone.isEmpty()) {
                    continue;
                }
                Store.User user = store.memberEntry(entry.getKey(), phone);
                store.join(node, user.id, entry.getKey(), me.id);
                if (user != me) {
                    store.addContact(me.id, entry.getKey(), phone);
                }
            }
            Store.Team team = store.top(node);
            Map<String, Object> teamInfo = new LinkedHashMap<>();
            teamInfo.put("teamId", team.id);
            teamInfo.put("teamName", team.name);
            teamInfo.put("isTeamManager", team.managerUid.equals(me.id) ? 1 : 0);
            return Answer.ok(req.has("team_id") ? "添加成功" : "创建成功").with("teamInfo", teamInfo);
        });

        server.route("api/team/teamDetail", req -> teamAnswer(store, req));

        server.route("api/team/groupList", req -> teamAnswer(store, req));

        // the members right in a department (CantactBuMenLisData), and its departments (MaTeamAndRenYuanData)
        server.route("api/team/myMemberList", req -> {
            Store.Team node = store.team(req.str("id"));
            if (node == null) {
                return Answer.refuse("部门不存在");
            }
            Store.Team top = store.top(node);
            List<Map<String, Object>> members = new ArrayList<>();
            for (String uid : store.directUids(node)) {
                members.add(member(store, top, node, uid));
            }
            return Answer.ok("获取成功").with("teamName", node.name).with("memberList", members)
                    .with("groupList", groups(store, node));
        });

        // groups: the team itself first (removing a member from it removes them from the team), then
        // the member's departments
        server.route("api/team/getUserInfo", req -> {
            Store.Team team = store.top(store.team(req.teamId()));
            String uid = req.str("uid");
            if (team == null || !team.uids.contains(uid)) {
                return Answer.refuse("该成员不在团队中");
            }
            List<Store.Team> nodes = new ArrayList<>();
            nodes.add(team);
            nodes.addAll(store.groupsOf(team, uid));
            List<Map<String, Object>> groups = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Store.Team node : nodes) {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("uid", uid);
                group.put("groupId", node.id);
                group.put("groupName", node.name);
                group.put("manager", label(team, node, uid));
                group.put("memberTeamName", node.name);
                groups.add(group);
                if (node != team) {
                    names.add(node.name);
                }
            }
            Map<String, Object> info = new LinkedHashMap<>(member(store, team, team, uid));
            info.put("headimg", store.headimg(uid));
            info.put("teamId", team.id);
            info.put("teamName", team.name);
            info.put("memberTeamName", names.isEmpty() ? team.name : String.join("、", names));
            info.put("groups", groups);
            return Answer.ok("获取成功").with("memberInfo", info);
        });

        server.route("api/team/changeTeamName", req -> {
            Store.Team node = store.team(req.str("teamId"));
            if (node == null) {
                return Answer.refuse("团队不存在");
            }
            if (!req.has("teamName")) {
                return Answer.refuse("请输入团队名称");
            }
            node.name = req.str("teamName");
            return Answer.ok("修改成功");
        });

        // everyone in the team or department, letter-grouped
        server.route("api/team/one_team_members", req -> {
            Store.Team node = store.team(req.teamId());
            if (node == null) {
                return Answer.refuse("团队不存在");
            }
            Store.Team top = store.top(node);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String uid : store.memberUids(node.id)) {
                Map<String, Object> item = member(store, top, node, uid);
                item.put("status", store.user(uid).registered() ? "1" : "0");
                items.add(item);
            }
            return Answer.ok("获取成功").with("result", Answer.letterGroups(items, "memberName"));
        });

        // team_child_id "": a new department groupName under teamId, led by the first of teamUid
        // {phone: uid}, with all of them as members; else those members join department team_child_id
        server.route("api/team/createGroup", req -> {
            Store.Team group;
            List<String> uids = req.values("teamUid");
            if (!req.has("team_child_id")) {
                Store.Team parent = store.team(req.str("teamId"));
                if (parent == null) {
                    return Answer.refuse("团队不存在");
                }
                if (!req.has("groupName")) {
                    return Answer.refuse("请输入部门名称");
                }
                group = store.addGroup(parent, req.str("groupName"));
                if (!uids.isEmpty() && store.user(uids.get(0)) != null) {
                    group.leaderUid = uids.get(0);
                }
            } else {
                group = store.team(req.str("team_child_id"));
                if (group == null) {
                    return Answer.refuse("部门不存在");
                }
            }
            for (String uid : uids) {
                if (store.user(uid) != null) {
                    store.join(group, uid, "", req.uid());
                }
            }
            return Answer.ok(req.has("team_child_id") ? "添加成功" : "创建成功");
        });

        server.route("api/Team/deleteGroup", req -> {
            Store.Team group = store.team(req.str("groupId"));
            if (group == null) {
                return Answer.refuse("部门不存在");
            }
            if (group.isTop()) {
                return Answer.refuse("团队不能删除");
            }
            store.removeGroup(group);
            return Answer.ok("删除成功");
        });

        server.route("api/Team/get_group_info", req -> {
            Store.Team group = store.team(req.str("groupId"));
            if (group == null) {
                return Answer.refuse("部门不存在");
            }
            String head = group.isTop() ? group.managerUid : group.leaderUid;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("team_id", group.id);
            result.put("team_name", group.name);
            result.put("parent_id", group.parentId);
            result.put("team_user_id", head);
            result.put("member_name", head.isEmpty() ? "" : store.memberName(group.id, head));
            result.put("team_scale", group.scale);
            result.put("status", "1");
            result.put("team_line", "");
            result.put("createtime", group.createtime);
            return Answer.ok("获取成功").with("result", result);
        });

        // a new name, and uid (if given) as the department's leader
        server.route("api/Team/editGroup", req -> {
            Store.Team group = store.team(req.str("groupId"));
            if (group == null) {
                return Answer.refuse("部门不存在");
            }
            if (req.has("groupName")) {
                group.name = req.str("groupName");
            }
            String uid = req.str("uid");
            if (req.has("uid") && !group.isTop() && store.user(uid) != null) {
                group.leaderUid = uid;
                store.join(group, uid, "", req.uid());
            }
            return Answer.ok("保存成功");
        });

        // department teamId moves under groupId
        server.route("api/Team/groupMove", req -> {
            Store.Team group = store.team(req.str("teamId"));
            Store.Team to = store.team(req.str("groupId"));
            if (group == null || to == null) {
                return Answer.refuse("部门不存在");
            }
            if (group.isTop() || store.top(to) != store.top(group) || store.subtree(group).contains(to)) {
                return Answer.refuse("不能移到这个部门下");
            }
            group.parentId = to.id;
            return Answer.ok("移动成功");
        });

        // form (edit a member): uid, teamId, groupId, job, mobile, member_name; the member's department
        // becomes groupId. JSON: uid {"uid": uid}, teamId (a department the member leaves, unless it is
        // the team itself), groupId (the department the member joins)
        server.route("api/team/groupAllot", req -> {
            Store.Team to = store.team(req.str("groupId"));
            if (to == null) {
                return Answer.refuse("请选择部门");
            }
            Store.Team team = store.top(to);
            Store.Team from = store.team(req.str("teamId"));
            boolean form = !(req.params().get("uid") instanceof Map);
            for (String uid : req.values("uid")) {
                if (store.user(uid) == null) {
                    continue;
                }
                if (form) {
                    for (Store.Team group : store.groupsOf(team, uid)) {
                        if (group != to) {
                            store.leave(group, uid);
                        }
                    }
                } else if (from != null && from != to && !from.isTop() && store.top(from) == team) {
                    store.leave(from, uid);
                }
                store.join(to, uid, req.str("member_name"), req.uid());
                Store.Member member = team.members.get(uid);
                if (form && req.has("member_name")) {
                    member.name = req.str("member_name");
                }
                if (form && req.has("mobile")) {
                    member.mobile = req.str("mobile");
                }
                if (form && req.has("job")) {
                    member.job = req.str("job");
                }
            }
            return Answer.ok("保存成功");
        });

        // out of department team_id, or out of the whole team when team_id is the team
        server.route("api/Team/delete_member", req -> {
            Store.Team node = store.team(req.str("team_id"));
            String uid = req.str("uid");
            if (node == null) {
                return Answer.refuse("部门不存在");
            }
            if (node.isTop() && node.managerUid.equals(uid)) {
                return Answer.refuse("不能移除团队管理员");
            }
            if (!node.uids.contains(uid)) {
                return Answer.refuse("该成员不在此部门");
            }
            store.leave(node, uid);
            return Answer.ok("移除成功");
        });

        // the posted team_id if the caller is in it, else the caller's first team; img_url from the data file
        server.route("api/Workplace/index", req -> {
            List<Store.Team> mine = store.teamsOf(req.uid());
            Store.Team team = store.top(store.team(req.str("team_id")));
            if (!mine.contains(team)) {
                team = mine.isEmpty() ? null : mine.get(0);
            }
            Map<String, Object> teams = new LinkedHashMap<>();
            teams.put("is_join_team", mine.isEmpty() ? 0 : 1);
            teams.put("team_info", teamInfo(store, req.uid()));
            Object img = store.data("workplace_img");
            return Answer.ok("获取成功").with("team_id", team == null ? "" : team.id)
                    .with("team_name", team == null ? "" : team.name)
                    .with("img_url", img == null ? "" : img.toString()).with("teams", teams);
        });

        server.route("api/userBook/contactAdd", req -> {
            String mobile = req.str("mobile").trim();
            if (mobile.isEmpty()) {
                return Answer.refuse("请输入手机号");
            }
            if (store.addContact(req.uid(), req.str("name", mobile), mobile) == null) {
                return Answer.refuse("该联系人已存在");
            }
            return Answer.ok("添加成功");
        });

        server.route("api/userBook/contactPage", req -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Store.Contact contact : store.contactsOf(req.uid())) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", contact.id);
                item.put("uid", contact.uid);
                item.put("nickname", contact.name);
                item.put("headimg", store.headimg(contact.uid));
                item.put("mobile", contact.mobile);
                item.put("status", store.user(contact.uid).registered() ? "1" : "0");
                items.add(item);
            }
            List<Map<String, Object>> teamInfo = teamInfo(store, req.uid());
            return Answer.ok("获取成功").with("contact_num", String.valueOf(items.size()))
                    .with("isJoinTeam", teamInfo.isEmpty() ? 0 : 1).with("teamInfo", teamInfo)
                    .with("contactList", Answer.letterGroups(items, "nickname"));
        });

        // contactList {"uid": uid}
        server.route("api/UserBook/delete_contact", req -> {
            boolean removed = false;
            for (String uid : req.values("contactList")) {
                removed |= store.removeContact(req.uid(), uid);
            }
            return removed ? Answer.ok("删除成功") : Answer.refuse("联系人不存在");
        });
    }

    /** The user's teams as login, contactPage and Workplace/index list them. */
    public static List<Map<String, Object>> teamInfo(Store store, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Team team : store.teamsOf(uid)) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("teamId", team.id);
            info.put("teamName", team.name);
            info.put("manager", store.memberName(team.id, team.managerUid));
            info.put("isTeamManager", team.managerUid.equals(uid) ? 1 : 0);
            list.add(info);
        }
        return list;
    }

    /** teamDetail and groupList: the team{} of the team or department teamId. */
    private static Answer teamAnswer(Store store, Req req) {
        Store.Team node = store.team(req.str("teamId"));
        if (node == null) {
            return Answer.refuse("团队不存在");
        }
        Store.Team top = store.top(node);
        List<Map<String, Object>> head = new ArrayList<>();
        int level = top.managerUid.equals(req.uid()) ? 1 : 0;
        for (Store.Team t = node; t != null; t = t.isTop() ? null : store.team(t.parentId)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("teamId", t.id);
            entry.put("teamName", t.name);
            head.add(entry);
            if (level == 0 && t.leaderUid.equals(req.uid())) {
                level = 2;
            }
        }
        Collections.reverse(head);
        List<Map<String, Object>> members = new ArrayList<>();
        for (String uid : store.directUids(node)) {
            members.add(member(store, top, node, uid));
        }
        Map<String, Object> team = new LinkedHashMap<>();
        team.put("inter_team", top.managerUid.equals(req.uid()) ? 1 : 0);
        team.put("manager_level", level);
        team.put("member_num", String.valueOf(store.memberUids(node.id).size()));
        team.put("teamHead", head);
        team.put("groupList", groups(store, node));
        team.put("memberList", members);
        return Answer.ok("获取成功").with("team", team);
    }

    /** The departments right under the node, with their member counts and leaders. */
    private static List<Map<String, Object>> groups(Store store, Store.Team node) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Team group : store.children(node)) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("groupId", group.id);
            entry.put("groupName", group.name);
            entry.put("groupMember", String.valueOf(store.memberUids(group.id).size()));
            entry.put("manager", group.leaderUid.isEmpty() ? "" : store.memberName(group.id, group.leaderUid));
            list.add(entry);
        }
        return list;
    }

    /** A member as the member lists show one: uid, memberName, memberMobile, memberHeadimg, manager. */
    private static Map<String, Object> member(Store store, Store.Team team, Store.Team node, String uid) {
        Store.Member member = team.members.get(uid);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("uid", uid);
        map.put("memberName", store.memberName(team.id, uid));
        map.put("memberMobile", member != null ? member.mobile : store.user(uid).mobile);
        map.put("memberHeadimg", store.headimg(uid));
        map.put("manager", label(team, node, uid));
        return map;
    }

    private static String label(Store.Team team, Store.Team node, String uid) {
        if (team.managerUid.equals(uid)) {
            return "管理员";
        }
        return node != null && node.leaderUid.equals(uid) ? "负责人" : "";
    }
}
