// Stand-in for the app's server (not the real server): generic add/list/detail/delete of one kind of record.
package oaserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One kind of record of an area (payments, goods, trainings, ...), kept in a Store table and named
 * by an id key (e.g. "payment_id"). Example, in a module's register():
 * <pre>
 * Records payments = new Records(server.store, "payment", "payment_id");
 * server.route("api/Hr/add_payment", req -> payments.saved(req));
 * server.route("api/Hr/paymentList", req -> Answer.ok("ok").with("auth_level", 1).with("res", payments.list(req)));
 * server.route("api/Hr/delete_payment", req -> payments.deleted(req));
 * </pre>
 */
public class Records {

    public final Store store;
    public final String table;
    public final String idKey;

    public Records(Store store, String table, String idKey) {
        this.store = store;
        this.table = table;
        this.idKey = idKey;
    }

    /**
     * Adds (idKey not posted) or edits (idKey posted) a record from the posted params, token left out.
     * A new record also gets idKey = id, team_id (req.teamId()), uid, user_name, username,
     * member_name and headimg of the caller, createtime, status "1" and state "0", unless posted.
     * Returns the record, or null when idKey names no record.
     */
    public Map<String, Object> save(Req req) {
        Map<String, Object> fields = new LinkedHashMap<>(req.params());
        fields.remove("token");
        if (req.has(idKey)) {
            return store.edit(table, req.str(idKey), fields);
        }
        fields.remove(idKey);
        Map<String, Object> record = new LinkedHashMap<>();
        String teamId = req.teamId();
        record.put("team_id", teamId);
        record.put("uid", req.uid());
        record.put("user_name", store.memberName(teamId, req.uid()));
        record.put("username", store.memberName(teamId, req.uid()));
        record.put("member_name", store.memberName(teamId, req.uid()));
        record.put("headimg", store.headimg(req.uid()));
        record.put("status", "1");
        record.put("state", "0");
        record.putAll(fields);
        record = store.add(table, record);
        record.put(idKey, record.get("id"));
        return record;
    }

    /**
     * The records of the caller's team (req.teamId()), newest first: only the one named by a posted
     * idKey, and only those with the posted "select" or "keyword" text in some value.
     */
    public List<Map<String, Object>> list(Req req) {
        Map<String, Object> filter = new LinkedHashMap<>();
        if (req.has(idKey)) {
            filter.put("id", req.str(idKey));
        }
        String teamId = req.teamId();
        String text = req.has("select") ? req.str("select") : req.has("keyword") ? req.str("keyword") : "";
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : store.list(table, filter)) {
            if (teamId.equals(record.get("team_id")) && (text.isEmpty() || contains(record, text))) {
                list.add(record);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** The record, or null. */
    public Map<String, Object> get(String id) {
        return store.get(table, id);
    }

    /** Deletes the record; true if it existed. */
    public boolean delete(String id) {
        return store.delete(table, id);
    }

    /** save() answered as ModelData. */
    public Answer saved(Req req) {
        return save(req) == null ? Answer.refuse("记录不存在") : Answer.ok("保存成功");
    }

    /** delete() of the posted idKey answered as ModelData. */
    public Answer deleted(Req req) {
        return delete(req.str(idKey)) ? Answer.ok("删除成功") : Answer.refuse("记录不存在");
    }

    private static boolean contains(Map<String, Object> record, String text) {
        for (Object value : record.values()) {
            if (value instanceof String && ((String) value).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
