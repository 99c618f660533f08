/*
 * Stand-in for the app's backend server: the in-memory record store of the local stub server
 * (StubServer). Records are Gson JsonObjects whose field names are the app's model field names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Named collections of records, loaded from a JSON file of the form {"users": [{...}], ...}.
 * Every record has a numeric "id"; new records get the next free id and a createTime.
 */
final class Store {

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();

    static Store load(Path file) throws IOException {
        Store store = new Store();
        if (file == null) return store;
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> list = store.coll(e.getKey());
                for (JsonElement r : e.getValue().getAsJsonArray()) list.add(r.getAsJsonObject());
            }
        }
        return store;
    }

    List<JsonObject> coll(String name) {
        return collections.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Every field name that some record of the collection has. */
    Set<String> schema(String name) {
        Set<String> fields = new HashSet<>();
        for (JsonObject r : coll(name)) fields.addAll(r.keySet());
        return fields;
    }

    /** Whether the records of the collection hold the field as text. */
    boolean isText(String name, String field) {
        for (JsonObject r : coll(name)) {
            JsonElement v = r.get(field);
            if (v != null && v.isJsonPrimitive()) return v.getAsJsonPrimitive().isString();
        }
        return false;
    }

    /** Whether the records of the collection hold the field as a list. */
    boolean isList(String name, String field) {
        for (JsonObject r : coll(name)) {
            JsonElement v = r.get(field);
            if (v != null && !v.isJsonNull()) return v.isJsonArray();
        }
        return false;
    }

    JsonObject insert(String name, Map<String, JsonElement> values) {
        List<JsonObject> list = coll(name);
        long id = 0;
        for (JsonObject r : list) {
            if (r.has("id") && r.get("id").isJsonPrimitive()) id = Math.max(id, r.get("id").getAsLong());
        }
        JsonObject rec = new JsonObject();
        rec.addProperty("id", id + 1);
        rec.addProperty("createTime", System.currentTimeMillis());
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            if (!e.getKey().equals("id")) rec.add(e.getKey(), e.getValue());
        }
        list.add(rec);
        return rec;
    }

    JsonObject byId(String name, Object id) {
        for (JsonObject r : coll(name)) {
            if (r.has("id") && text(r.get("id")).equals(text(new JsonPrimitive(id.toString())))) return r;
        }
        return null;
    }

    /**
     * The records matching every filter (field -> wanted text; a wanted text with commas is a set
     * of values), in listing order: by orderNum when records have one, else newest createTime
     * first, else as stored. A filter on "*" searches every text field for the wanted text, one on
     * "*f" field f only; a filter on "a.b" looks at field b of the object in field a; one on "!f"
     * keeps the records whose field f is not the wanted text.
     */
    List<JsonObject> find(String name, Map<String, String> filters) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : coll(name)) {
            if (matches(r, filters)) out.add(r);
        }
        if (schema(name).contains("orderNum")) {
            out.sort(Comparator.comparingDouble(r -> number(r.get("orderNum"))));
        } else if (schema(name).contains("createTime")) {
            out.sort(Comparator.comparingDouble((JsonObject r) -> number(r.get("createTime"))).reversed());
        }
        return out;
    }

    static boolean matches(JsonObject r, Map<String, String> filters) {
        for (Map.Entry<String, String> f : filters.entrySet()) {
            if (f.getKey().startsWith("*")) {
                boolean hit = false;
                for (Map.Entry<String, JsonElement> e : r.entrySet()) {
                    JsonElement v = e.getValue();
                    boolean searched = f.getKey().length() == 1 || f.getKey().substring(1).equals(e.getKey());
                    if (searched && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains(f.getValue())) hit = true;
                }
                if (!hit) return false;
                continue;
            }
            if (f.getKey().startsWith("!")) {
                if (text(r.get(f.getKey().substring(1))).equals(text(value(f.getValue())))) return false;
                continue;
            }
            JsonElement v = r;
            for (String k : f.getKey().split("\\.")) {
                v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(k) : null;
            }
            if (v == null || v.isJsonNull()) return false;
            // "f:*": any value that is set (not empty, 0 or false), as a confusion's text
            if (f.getValue().equals("*")) {
                if (text(v).matches("|0|false")) return false;
                continue;
            }
            Set<String> wanted = new HashSet<>();
            for (String w : f.getValue().split(",")) wanted.add(text(value(w.trim())));
            boolean hit = false;
            if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) hit |= wanted.contains(text(item));
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().contains(",")) {
                for (String item : v.getAsString().split(",")) hit |= wanted.contains(text(value(item.trim())));
            } else {
                hit = wanted.contains(text(v));
            }
            if (!hit) return false;
        }
        return true;
    }

    /** A request value as JSON: plain numbers become numbers, everything else stays text. */
    static JsonElement value(String s) {
        if (s.matches("-?(0|[1-9]\\d{0,17})(\\.\\d+)?")) return new JsonPrimitive(new BigDecimal(s));
        if (s.equals("true") || s.equals("false")) return new JsonPrimitive(Boolean.valueOf(s));
        return new JsonPrimitive(s);
    }

    /** The comparable text of a value: numbers without trailing zeros. */
    static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) return "";
        if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
            return new BigDecimal(v.getAsString()).stripTrailingZeros().toPlainString();
        }
        if (v.isJsonPrimitive()) return v.getAsString();
        return v.toString();
    }

    static double number(JsonElement v) {
        try {
            return v == null || v.isJsonNull() ? 0 : Double.parseDouble(text(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray array(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) a.add(r);
        return a;
    }
}
