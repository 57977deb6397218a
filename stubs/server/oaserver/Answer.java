// Stand-in for the app's server (not the real server): the JSON object every path answers with.
package oaserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The answer of a path: a JSON object {status, msg, code, ...}, always sent with HTTP 200.
 * status > 0 is a success, status 0 a refusal; the app toasts msg either way.
 * A null value is left out of the JSON (Gson then leaves the model's field null).
 */
public class Answer extends LinkedHashMap<String, Object> {

    public static Answer ok(String msg) {
        Answer answer = new Answer();
        answer.put("status", 1);
        answer.put("msg", msg);
        answer.put("code", "200");
        return answer;
    }

    public static Answer refuse(String msg) {
        Answer answer = new Answer();
        answer.put("status", 0);
        answer.put("msg", msg);
        answer.put("code", "400");
        return answer;
    }

    public Answer with(String key, Object value) {
        put(key, value);
        return this;
    }

    /**
     * Letter groups [{enChar, item: [...]}] of the items, by the first character of item.get(nameKey):
     * a Latin letter gives its capital, a Chinese character the capital of its pinyin (pinyin4j, its
     * first reading), anything else "#". Groups go A to Z, then "#"; items keep their order within a group.
     */
    public static List<Map<String, Object>> letterGroups(List<? extends Map<String, Object>> items, String nameKey) {
        TreeMap<String, List<Map<String, Object>>> groups = new TreeMap<>(
                Comparator.comparing((String s) -> s.equals("#")).thenComparing(Comparator.naturalOrder()));
        for (Map<String, Object> item : items) {
            Object name = item.get(nameKey);
            String s = name == null ? "" : name.toString().trim();
            char c = s.isEmpty() ? '#' : s.charAt(0);
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            if (pinyin != null && pinyin.length > 0) {
                c = pinyin[0].charAt(0);
            }
            c = Character.toUpperCase(c);
            String key = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(item);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> group : groups.entrySet()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("enChar", group.getKey());
            entry.put("item", group.getValue());
            list.add(entry);
        }
        return list;
    }
}
