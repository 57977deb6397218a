// Stand-in for the app's server (not the real server): its one in-memory store.
package oaserver;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the stand-in server knows, in memory, shared by all three hosts. Every method is
 * synchronized on the store, and the server runs each route while holding that lock, so a route
 * may read and change the store's objects freely.
 *
 * <p>API for modules (ids are numeric strings from one counter, so no two things share an id):
 * <ul>
 * <li>people: {@link #user}, {@link #userByMobile}, {@link #name}, {@link #headimg},
 * {@link #memberName} (the name a team knows the member by);</li>
 * <li>teams: a team and its departments are {@link Team} nodes of one tree (a department's parentId
 * is the node above it, a team's is "0"); {@link #team}, {@link #top}, {@link #teamsOf},
 * {@link #firstTeamId}, {@link #memberUids}, {@link #isManager}, {@link #join}, {@link #leave};</li>
 * <li>notices (the home messages): {@link #addNotice} with type 1 approval, 4 team, 5 task;</li>
 * <li>generic record tables: {@link #add}, {@link #list}, {@link #get}, {@link #edit},
 * {@link #delete} (see also {@link Records});</li>
 * <li>the data file: {@link #data(String)};</li>
 * <li>tests: {@link #reset}, {@link #smsCode}.</li>
 * </ul>
 */
public class Store {

    /** The time format of every createtime. */
    public static final String DATE = "yyyy-MM-dd HH:mm:ss";

    /** An account, or a member entry without one (password null) made when someone adds a phone number. */
    public static class User {
        public String id;
        public String mobile;
        public String password;
        public String nickname = "";
        public String headimg = "";
        public String sex = "";
        public String birthday = "";
        public String business_img = "";
        public String createtime;

        public boolean registered() {
            return password != null;
        }
    }

    /** A team's member: the name, phone and job the team knows them by. */
    public static class Member {
        public String uid;
        public String name;
        public String mobile;
        public String job = "";
        public String createtime;
    }

    /** A team (parentId "0") or a department (parentId = the node above it). */
    public static class Team {
        public String id;
        public String parentId = "0";
        public String name;
        public String scale = "";
        /** The team's creator and manager (teams only). */
        public String managerUid = "";
        /** The department's leader, "" for none (departments only). */
        public String leaderUid = "";
        public String createtime;
        /** A team: all its members. A department: the members put in it. */
        public final Set<String> uids = new LinkedHashSet<>();
        /** A team: what it knows of each member (empty for a department). */
        public final Map<String, Member> members = new LinkedHashMap<>();

        public boolean isTop() {
            return "0".equals(parentId);
        }
    }

    /** An entry of someone's address book; uid is the user (or member entry) with that phone. */
    public static class Contact {
        public String id;
        public String owner;
        public String uid;
        public String name;
        public String mobile;
        public String createtime;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Team> teams = new LinkedHashMap<>();
    private final List<Contact> contacts = new ArrayList<>();
    private final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, File> uploads = new HashMap<>();
    private final Map<String, Object> data = new LinkedHashMap<>();
    private final File uploadDir;
    private final Random random = new Random();
    private int lastId = 1000;

    /** Reads the data file (if it exists) and makes a temp dir for uploads. */
    @SuppressWarnings("unchecked")
    public Store(File dataFile) {
        if (dataFile != null && dataFile.isFile()) {
            try {
                String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
                data.putAll((Map<String, Object>) Req.plain(JsonParser.parseString(text), false));
                System.out.println("[stand-in] data file: " + dataFile.getAbsolutePath());
            } catch (IOException | RuntimeException e) {
                System.out.println("[stand-in] data file not read: " + dataFile + " " + e);
            }
        } else {
            System.out.println("[stand-in] no data file at " + dataFile + ", built-in defaults used");
        }
        if (!(data.get("version") instanceof Map)) {
            Map<String, Object> version = new LinkedHashMap<>();
            version.put("version", 1);
            version.put("name", "1.0");
            version.put("url", "");
            data.put("version", version);
        }
        try {
            uploadDir = Files.createTempDirectory("oa-stand-in-uploads").toFile();
            uploadDir.deleteOnExit();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets everything but the data file: users, tokens, codes, teams, contacts, records, uploads. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        smsCodes.clear();
        teams.clear();
        contacts.clear();
        tables.clear();
        for (File file : uploads.values()) {
            file.delete();
        }
        uploads.clear();
        lastId = 1000;
    }

    // ---- general ----

    /** A new id, unique across the whole store. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    /** Now, as yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    /**
     * A top-level value of the data file (stubs/server/data.json): maps, lists, strings, numbers.
     * Keys: version {version, name, url}; workplace_img; and, for the areas that read them,
     * papers, questions, areas, compact_txt (see data.json's "_about").
     */
    public synchronized Object data(String key) {
        return data.get(key);
    }

    // ---- users, tokens, SMS codes ----

    public synchronized User user(String uid) {
        return uid == null ? null : users.get(uid);
    }

    public synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile != null && user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    /** The user with this phone, or a new member entry without an account (nickname = name). */
    public synchronized User memberEntry(String name, String mobile) {
        User user = userByMobile(mobile);
        if (user == null) {
            user = new User();
            user.id = newId();
            user.mobile = mobile;
            user.nickname = name == null ? "" : name;
            user.createtime = now();
            users.put(user.id, user);
        }
        return user;
    }

    /** Makes the phone's entry an account (a member entry keeps its teams and contacts). */
    public synchronized User register(String nickname, String mobile, String password) {
        User user = memberEntry(nickname, mobile);
        user.nickname = nickname;
        user.password = password;
        return user;
    }

    /** A new token for the user. */
    public synchronized String login(User user) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, user.id);
        return token;
    }

    public synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Issues a 6-digit SMS code for the phone and prints it (there is no SMS gateway). */
    public synchronized String issueSmsCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + code);
        return code;
    }

    /** The SMS code last issued for the phone and not yet used, or null (for tests). */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** True if the code is the phone's code; a matching code is used up. */
    public synchronized boolean useSmsCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /** The user's nickname, "" for an unknown uid. */
    public synchronized String name(String uid) {
        User user = user(uid);
        return user == null ? "" : user.nickname;
    }

    /** The user's avatar URL, "" for none. */
    public synchronized String headimg(String uid) {
        User user = user(uid);
        return user == null ? "" : user.headimg;
    }

    // ---- teams and departments ----

    /** A team or department by id, or null. */
    public synchronized Team team(String id) {
        return id == null ? null : teams.get(id);
    }

    /** The team a node belongs to (the node itself for a team). */
    public synchronized Team top(Team node) {
        Team t = node;
        while (t != null && !t.isTop()) {
            t = teams.get(t.parentId);
        }
        return t;
    }

    /** A new team with its creator as manager and first member. */
    public synchronized Team createTeam(String name, String scale, User manager) {
        Team team = new Team();
        team.id = newId();
        team.name = name;
        team.scale = scale;
        team.managerUid = manager.id;
        team.createtime = now();
        teams.put(team.id, team);
        join(team, manager.id, manager.nickname, manager.id);
        return team;
    }

    /** A new department under the node. */
    public synchronized Team addGroup(Team parent, String name) {
        Team group = new Team();
        group.id = newId();
        group.parentId = parent.id;
        group.name = name;
        group.createtime = now();
        teams.put(group.id, group);
        return group;
    }

    /** The departments right under the node. */
    public synchronized List<Team> children(Team node) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.parentId.equals(node.id)) {
                list.add(t);
            }
        }
        return list;
    }

    /** The node and every department below it. */
    public synchronized List<Team> subtree(Team node) {
        List<Team> list = new ArrayList<>();
        list.add(node);
        for (int i = 0; i < list.size(); i++) {
            list.addAll(children(list.get(i)));
        }
        return list;
    }

    /** The teams (not departments) the user is a member of, oldest first. */
    public synchronized List<Team> teamsOf(String uid) {
        List<Team> list = new ArrayList<>();
        for (Team t : teams.values()) {
            if (t.isTop() && t.uids.contains(uid)) {
                list.add(t);
            }
        }
        return list;
    }

    /** The id of the user's first team, "" for none. */
    public synchronized String firstTeamId(String uid) {
        List<Team> list = teamsOf(uid);
        return list.isEmpty() ? "" : list.get(0).id;
    }

    /** Everyone in the node: all members of a team, or those in a department and the ones below it. */
    public synchronized List<String> memberUids(String nodeId) {
        Team node = team(nodeId);
        Set<String> set = new LinkedHashSet<>();
        if (node != null) {
            for (Team t : subtree(node)) {
                set.addAll(t.uids);
            }
        }
        return new ArrayList<>(set);
    }

    /** Those right in the node: a department's members, or a team's members in no department. */
    public synchronized List<String> directUids(Team node) {
        List<String> list = new ArrayList<>(node.uids);
        if (node.isTop()) {
            for (Team t : subtree(node)) {
                if (t != node) {
                    list.removeAll(t.uids);
                }
            }
        }
        return list;
    }

    /** The departments of the team that the user is in. */
    public synchronized List<Team> groupsOf(Team team, String uid) {
        List<Team> list = new ArrayList<>();
        for (Team t : subtree(team)) {
            if (t != team && t.uids.contains(uid)) {
                list.add(t);
            }
        }
        return list;
    }

    /** True if the user manages the team the node belongs to. */
    public synchronized boolean isManager(String nodeId, String uid) {
        Team team = top(team(nodeId));
        return team != null && team.managerUid.equals(uid);
    }

    /** The team's member entry of the user, or null. */
    public synchronized Member member(String nodeId, String uid) {
        Team team = top(team(nodeId));
        return team == null ? null : team.members.get(uid);
    }

    /** The name the node's team knows the user by, else the nickname. */
    public synchronized String memberName(String nodeId, String uid) {
        Member member = member(nodeId, uid);
        return member != null && member.name != null && !member.name.isEmpty() ? member.name : name(uid);
    }

    /**
     * Puts the user in the node: in its team (as name; "" takes the nickname) and, for a department,
     * in the department. Each step that is new leaves the user a type 4 notice from sender (none
     * when the user is the sender). True if anything was new.
     */
    public synchronized boolean join(Team node, String uid, String name, String senderUid) {
        Team team = top(node);
        User user = user(uid);
        boolean added = false;
        if (team.uids.add(uid)) {
            Member member = new Member();
            member.uid = uid;
            member.name = name == null || name.isEmpty() ? user.nickname : name;
            member.mobile = user.mobile;
            member.createtime = now();
            team.members.put(uid, member);
            added = true;
            if (!uid.equals(senderUid)) {
                addNotice(uid, 4, team.id, name(senderUid) + "邀请你加入了团队「" + team.name + "」", senderUid, null);
            }
        }
        if (!node.isTop() && node.uids.add(uid)) {
            added = true;
            if (!uid.equals(senderUid)) {
                addNotice(uid, 4, team.id, "你已被加入部门「" + node.name + "」", senderUid, null);
            }
        }
        return added;
    }

    /** Takes the user out of a department, or out of a team and all its departments. */
    public synchronized void leave(Team node, String uid) {
        for (Team t : node.isTop() ? subtree(node) : List.of(node)) {
            t.uids.remove(uid);
            if (t.leaderUid.equals(uid)) {
                t.leaderUid = "";
            }
        }
        node.members.remove(uid);
    }

    /** Deletes a department and every department below it. */
    public synchronized void removeGroup(Team group) {
        for (Team t : subtree(group)) {
            teams.remove(t.id);
        }
    }

    // ---- contacts ----

    public synchronized List<Contact> contactsOf(String owner) {
        List<Contact> list = new ArrayList<>();
        for (Contact c : contacts) {
            if (c.owner.equals(owner)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Adds the phone to the owner's address book (once per phone); null if it is there already. */
    public synchronized Contact addContact(String owner, String name, String mobile) {
        for (Contact c : contactsOf(owner)) {
            if (c.mobile.equals(mobile)) {
                return null;
            }
        }
        Contact contact = new Contact();
        contact.id = newId();
        contact.owner = owner;
        contact.uid = memberEntry(name, mobile).id;
        contact.name = name;
        contact.mobile = mobile;
        contact.createtime = now();
        contacts.add(contact);
        return contact;
    }

    /** Removes the user from the owner's address book; true if they were in it. */
    public synchronized boolean removeContact(String owner, String uid) {
        return contacts.removeIf(c -> c.owner.equals(owner) && c.uid.equals(uid));
    }

    // ---- notices (home messages) ----

    /**
     * A notice for the user: type 1 approval, 4 team, 5 task. The record has every key that
     * msgTypeList answers (id, type, content, team_id, sender_id, sender_name, img, state "0" unread,
     * state_info, createtime, apply_id, applyType, apply_spr_ccp, task_id); extra (may be null)
     * sets more, e.g. apply_id, applyType, apply_spr_ccp (1 approver, 2 cc) or task_id.
     */
    public synchronized Map<String, Object> addNotice(String uid, int type, String teamId, String content,
                                                      String senderUid, Map<String, Object> extra) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("uid", uid);
        notice.put("type", type);
        notice.put("team_id", teamId == null ? "" : teamId);
        notice.put("content", content);
        notice.put("sender_id", senderUid == null ? "" : senderUid);
        notice.put("sender_name", name(senderUid));
        notice.put("img", headimg(senderUid));
        notice.put("state", "0");
        notice.put("state_info", "未读");
        notice.put("apply_id", "");
        notice.put("applyType", "");
        notice.put("apply_spr_ccp", 0);
        notice.put("task_id", "");
        if (extra != null) {
            notice.putAll(extra);
        }
        return add("notice", notice);
    }

    // ---- generic record tables ----

    /** Adds a record (a copy of fields) with a new "id" and "createtime"; returns the stored record. */
    public synchronized Map<String, Object> add(String table, Map<String, Object> fields) {
        Map<String, Object> record = new LinkedHashMap<>(fields);
        String id = newId();
        record.put("id", id);
        record.put("createtime", now());
        tables.computeIfAbsent(table, k -> new LinkedHashMap<>()).put(id, record);
        return record;
    }

    /** The record, or null. */
    public synchronized Map<String, Object> get(String table, String id) {
        Map<String, Map<String, Object>> t = tables.get(table);
        return t == null || id == null ? null : t.get(id);
    }

    /** The table's records, oldest first. */
    public synchronized List<Map<String, Object>> list(String table) {
        Map<String, Map<String, Object>> t = tables.get(table);
        return t == null ? new ArrayList<>() : new ArrayList<>(t.values());
    }

    /** The records whose values equal every non-empty value of filter (compared as text). */
    public synchronized List<Map<String, Object>> list(String table, Map<String, ?> filter) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : list(table)) {
            boolean match = true;
            for (Map.Entry<String, ?> f : filter.entrySet()) {
                String want = f.getValue() == null ? "" : f.getValue().toString();
                if (!want.isEmpty() && !want.equals(String.valueOf(record.get(f.getKey())))) {
                    match = false;
                }
            }
            if (match) {
                list.add(record);
            }
        }
        return list;
    }

    /** Merges fields into the record; returns it, or null if there is no such record. */
    public synchronized Map<String, Object> edit(String table, String id, Map<String, Object> fields) {
        Map<String, Object> record = get(table, id);
        if (record != null) {
            record.putAll(fields);
            record.put("id", id);
        }
        return record;
    }

    /** Deletes the record; true if it existed. */
    public synchronized boolean delete(String table, String id) {
        Map<String, Map<String, Object>> t = tables.get(table);
        return t != null && t.remove(id) != null;
    }

    // ---- uploads ----

    /** Stores an uploaded file; returns its name, served at OAboli/uploads/NAME. */
    public synchronized String saveUpload(Req.Part part) throws IOException {
        String ext = "";
        if (part.filename != null && part.filename.matches(".*\\.[A-Za-z0-9]{1,5}")) {
            ext = part.filename.substring(part.filename.lastIndexOf('.'));
        }
        String name = newId() + ext;
        File file = new File(uploadDir, name);
        Files.write(file.toPath(), part.bytes);
        file.deleteOnExit();
        uploads.put(name, file);
        return name;
    }

    /** An uploaded file by name, or null. */
    public synchronized File upload(String name) {
        return uploads.get(name);
    }
}
