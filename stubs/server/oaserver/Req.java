// Stand-in for the app's server (not the real server): one parsed request.
package oaserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A request to the stand-in server, parsed by its Content-Type: urlencoded form fields, a JSON body
 * (top-level keys; nested objects such as approver {name: uid} stay maps, arrays stay lists, every
 * scalar becomes its text), or multipart (text fields, and every file part, a name may repeat).
 * The query string counts as form fields. The calling user comes from the "token" param.
 */
public class Req {

    /** The route key as requested, the part after "index.php/" (e.g. "api/user/login"). */
    public final String path;
    /** The server's own base URL as the client reached it, e.g. "http://127.0.0.1:8080/". */
    public final String base;

    private final Map<String, Object> params = new LinkedHashMap<>();
    private final List<Part> files = new ArrayList<>();
    Store.User user;
    Store store;

    /** One uploaded file part. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    Req(String path, String base, String query, String contentType, byte[] body) {
        this.path = path;
        this.base = base;
        if (query != null) {
            parseForm(query);
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.contains("json")) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.put(e.getKey(), plain(e.getValue(), true));
                    }
                }
            }
        } else if (type.contains("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
            if (m.find()) {
                parseMultipart(body, m.group(1));
            }
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The calling user (from the token), or null. */
    public Store.User user() {
        return user;
    }

    /** The calling user's id, or "" without one. */
    public String uid() {
        return user == null ? "" : user.id;
    }

    /** All params: String, Map (JSON object) or List (JSON array) values. */
    public Map<String, Object> params() {
        return params;
    }

    /** The param as text, "" when missing or null (a map or list gives its JSON). */
    public String str(String key) {
        Object value = params.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        return StandInServer.GSON.toJson(value);
    }

    /** The param as text, or def when missing or empty. */
    public String str(String key, String def) {
        String s = str(key);
        return s.isEmpty() ? def : s;
    }

    /** True when the param is present and not "" (nor the text "null" that the app sends for null). */
    public boolean has(String key) {
        String s = str(key);
        return !s.isEmpty() && !s.equals("null");
    }

    /** The param as an int, def when missing or not a number. */
    public int integer(String key, int def) {
        try {
            return (int) Double.parseDouble(str(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The param as a map: a JSON object, or a form field holding one; empty otherwise. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String key) {
        Object value = parsed(key);
        return value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>();
    }

    /** The param as a list: a JSON array, or a form field holding one; empty otherwise. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object value = parsed(key);
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    /**
     * The ids a param names: a map's values ({name: uid} gives the uids), a list's elements, or
     * the single text value; "" and "null" left out.
     */
    public List<String> values(String key) {
        Object value = parsed(key);
        List<String> out = new ArrayList<>();
        Iterable<?> items = value instanceof Map ? ((Map<?, ?>) value).values()
                : value instanceof List ? (List<?>) value : Collections.singletonList(value);
        for (Object item : items) {
            if (item != null && !item.toString().isEmpty() && !item.toString().equals("null")) {
                out.add(item.toString());
            }
        }
        return out;
    }

    /** Every uploaded file part, in order. */
    public List<Part> files() {
        return files;
    }

    /** The calling user's team: the posted team_id or teamId, else the user's first team, else "". */
    public String teamId() {
        if (has("team_id")) {
            return str("team_id");
        }
        if (has("teamId")) {
            return str("teamId");
        }
        return user == null ? "" : store.firstTeamId(user.id);
    }

    private Object parsed(String key) {
        Object value = params.get(key);
        if (value instanceof String) {
            String s = ((String) value).trim();
            if (s.startsWith("{") || s.startsWith("[")) {
                try {
                    return plain(JsonParser.parseString(s), true);
                } catch (RuntimeException e) {
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * A JSON value as plain Java: objects as LinkedHashMap, arrays as ArrayList, null as null,
     * scalars as their text (asText) or as String/Number/Boolean.
     */
    public static Object plain(JsonElement json, boolean asText) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), plain(e.getValue(), asText));
            }
            return map;
        }
        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                list.add(plain(e, asText));
            }
            return list;
        }
        if (asText || json.getAsJsonPrimitive().isString()) {
            return json.getAsString();
        }
        return json.getAsJsonPrimitive().isNumber() ? json.getAsNumber() : (Object) json.getAsBoolean();
    }

    private void parseForm(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2;
            int split = indexOf(body, headerEnd, start);
            if (split >= 0 && split + 4 <= end) {
                String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, split + 4, end);
                String name = header(headers, "[;\\s]name=\"([^\"]*)\"");
                String filename = header(headers, "filename=\"([^\"]*)\"");
                if (filename == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    files.add(new Part(name, filename, header(headers, "(?im)^content-type:\\s*(\\S+)"), content));
                }
            }
            pos = next;
        }
    }

    private static String header(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
