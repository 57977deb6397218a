// Stand-in for the app's server (not the real server): the home messages and user look-ups.
package oaserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home messages, made of the caller's notices (Store.addNotice): messageList gives exactly three
 * categories in this order, [0] approval (type 1), [1] team (type 4), [2] task (type 5); msgTypeList
 * the notices of one type, newest first; read_message marks one read. Approval and task notices
 * count for the posted team only; team notices count whatever the team.
 * Also message/user_info, the users the chat screen asks about.
 */
public class MessageModule implements Module {

    private static final int[] TYPES = {1, 4, 5};
    private static final String[] TYPE_INFO = {"审批小秘书", "团队小秘书", "任务小秘书"};

    @Override
    public void register(StandInServer server) {
        Store store = server.store;

        // each: type_info, type, num (unread), img (the latest sender's avatar), new_msg (the latest, or left out)
        server.route("api/message/messageList", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                List<Map<String, Object>> notices = notices(store, req, TYPES[i]);
                int unread = 0;
                for (Map<String, Object> notice : notices) {
                    if ("0".equals(notice.get("state"))) {
                        unread++;
                    }
                }
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("type_info", TYPE_INFO[i]);
                entry.put("type", String.valueOf(TYPES[i]));
                entry.put("num", String.valueOf(unread));
                entry.put("img", notices.isEmpty() ? "" : notices.get(0).get("img"));
                if (!notices.isEmpty()) {
                    Map<String, Object> latest = notices.get(0);
                    Map<String, Object> newMsg = new LinkedHashMap<>();
                    for (String key : new String[]{"id", "content", "team_id", "state", "type", "createtime", "sender_id"}) {
                        newMsg.put(key, latest.get(key));
                    }
                    entry.put("new_msg", newMsg);
                }
                list.add(entry);
            }
            return Answer.ok("获取成功").with("messageList", list);
        });

        server.route("api/message/msgTypeList", req -> Answer.ok("获取成功")
                .with("messageList", notices(store, req, req.integer("type", 0))));

        server.route("api/message/read_message", req -> {
            Map<String, Object> notice = store.get("notice", req.str("id"));
            if (notice == null || !req.uid().equals(notice.get("uid"))) {
                return Answer.refuse("消息不存在");
            }
            notice.put("state", "1");
            notice.put("state_info", "已读");
            return Answer.ok("已读");
        });

        // uid {"uid": id}
        server.route("api/message/user_info", req -> {
            List<Map<String, Object>> users = new ArrayList<>();
            for (String uid : req.values("uid")) {
                if (store.user(uid) != null) {
                    Map<String, Object> user = new LinkedHashMap<>();
                    user.put("uid", uid);
                    user.put("username", store.name(uid));
                    user.put("headimg", store.headimg(uid));
                    users.add(user);
                }
            }
            return Answer.ok("获取成功").with("user_info", users);
        });
    }

    /** The caller's notices of the type, newest first (types 1 and 5: of the posted team only). */
    private static List<Map<String, Object>> notices(Store store, Req req, int type) {
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("uid", req.uid());
        filter.put("type", String.valueOf(type));
        if (type != 4) {
            filter.put("team_id", req.str("team_id"));
        }
        List<Map<String, Object>> list = store.list("notice", filter);
        Collections.reverse(list);
        return list;
    }
}
