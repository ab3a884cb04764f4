/*
 * The stand-in server's memory: the tree read from seed.json (teachers, classes, students, layers,
 * books, papers, tasks, notices ...), changed in place by the endpoints, plus the sign-in tokens, SMS
 * codes and uploaded files. Also the two ciphers the app shares with its server: the password
 * digest (CryptUtils.encryptPassword) and the AES wrapping of encrypted bodies (CryptUtils.decrypt).
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class State {
    /** The key and IV the app passes to CryptUtils.decrypt (the code's placeholders). */
    static final String KEY = "YOUR_DECRYPT_KEY", IV = "YOUR_DECRYPT_IV";

    final JsonObject db;
    String baseUrl = "";
    private int nextId = 5000;
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Integer> failures = new HashMap<>();
    final Map<String, StandInServer.Part> files = new HashMap<>();

    private State(JsonObject db) {
        this.db = db;
        for (String coll : new String[]{"teachers", "students"}) {
            for (JsonElement t : arr(coll)) {
                JsonObject o = t.getAsJsonObject();
                o.addProperty("password", encryptPassword(o.remove("plainPassword").getAsString()));
            }
        }
    }

    static State load() {
        try (InputStreamReader in = new InputStreamReader(State.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return new State(JsonParser.parseReader(in).getAsJsonObject());
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    // ---- the tree ----

    JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!db.has(name)) db.add(name, new JsonObject());
        return db.getAsJsonObject(name);
    }

    List<JsonObject> all(String coll, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : arr(coll)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String coll, String key, String value) {
        for (JsonElement e : arr(coll)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    JsonObject need(String coll, String key, String value, String what) {
        JsonObject o = value == null ? null : find(coll, key, value);
        if (o == null) throw new StandInServer.Fail(404, what + "不存在");
        return o;
    }

    void remove(String coll, JsonObject o) {
        arr(coll).remove(o);
    }

    int newId() {
        return ++nextId;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        try {
            return o.get(key).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key) && o.get(key).isJsonArray()) for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    static JsonArray array(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(x instanceof JsonElement ? (JsonElement) x : StandInServer.GSON.toJsonTree(x));
        return a;
    }

    /** A JsonObject from key/value pairs. */
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v instanceof JsonElement ? (JsonElement) v : StandInServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // ---- teachers and tokens ----

    /** The token of a teacher: derived from id and password, so a password change ends old sessions. */
    String tokenOf(JsonObject teacher) {
        return sha("token:" + s(teacher, "id") + ":" + s(teacher, "password")).substring(0, 40);
    }

    JsonObject teacherByToken(String token) {
        for (JsonElement t : arr("teachers")) if (tokenOf(t.getAsJsonObject()).equals(token)) return t.getAsJsonObject();
        return null;
    }

    JsonObject teacherByLogin(String name) {
        JsonObject t = find("teachers", "numberId", name);
        return t != null ? t : name == null || name.isEmpty() ? null : find("teachers", "phone", name);
    }

    // ---- ciphers ----

    /** CryptUtils.encryptPassword: lower-case hex MD5 of the text. */
    static String encryptPassword(String plain) {
        return hex("MD5", plain);
    }

    /** CryptUtils.decrypt's counterpart: AES/CBC/PKCS5Padding, Base64, IV zero-padded to 16 bytes. */
    static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Arrays.copyOf(IV.getBytes(StandardCharsets.UTF_8), 16)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha(String text) {
        return hex("SHA-256", text);
    }

    private static String hex(String algo, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algo).digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
