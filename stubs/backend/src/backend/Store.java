// Backend replacement for the app's web services: a stand-in server for local runs and tests, not the
// real backend. This file holds the stored state (kept in memory) and the admin-made content read
// from the data file, with the rules on who may see whom.
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    /** A user made at sign-up. Profile and settings are plain fields; the id is the login id ("email"). */
    public static class User {
        public final Map<String, String> f = new LinkedHashMap<>();
        public final List<Map<String, String>> videos = new ArrayList<>();
        public final long created = System.currentTimeMillis();
        public boolean deleted;

        public String id() {
            return get("email");
        }

        public String get(String k) {
            String v = f.get(k);
            return v == null ? "" : v;
        }
    }

    /** A group: admin-made (from the data file) or made by a user through create_group. */
    public static class Group {
        public final Map<String, String> f = new LinkedHashMap<>();
        public final Set<String> members = new LinkedHashSet<>();
    }

    /** Settings a new user starts with (the app reads these back after sign-up). */
    static final String[][] DEFAULTS = {
            {"set_gender", "both"}, {"wis_gender", "both"}, {"wis_audio", "All"},
            {"set_agemin", "18"}, {"set_agemax", "99"}, {"set_distance", "500"}, {"distance", "500"},
            {"who_can_see_me_minage", "18"}, {"who_can_see_me_maxage", "99"},
            {"notification", "1"}, {"isProfileHidden", "0"}, {"is_suspension", "0"}, {"unique_status", "0"},
            {"lattitude", "0"}, {"longitude", "0"}};
    static final String[] WIC = {"religion", "profession", "education", "height", "smoking", "relationship",
            "user_status", "kids", "sex_orientation"};

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Map<String, String>> likes = new LinkedHashMap<>(); // "sender|receiver"
    final Set<String> hides = new HashSet<>();                            // "byuser|foruser"
    final Set<String> blocks = new HashSet<>();                           // "blocker|blocked"
    final Map<String, Long> chatCleared = new HashMap<>();                // "user|other" -> time
    final List<Map<String, String>> events = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Map<String, String>> stories = new ArrayList<>();
    final Set<String> hiddenStories = new HashSet<>();                    // "user|post"
    final Map<String, Set<String>> dailyLikes = new HashMap<>();          // message id -> user ids
    final Map<String, Map<String, String>> invitations = new LinkedHashMap<>();
    final Set<String> facebookIds = new HashSet<>();                      // signed up through signup_fcm
    final Map<String, Object> data;
    private int seq = 1000;

    @SuppressWarnings("unchecked")
    public Store(Path dataFile) throws IOException {
        data = Files.exists(dataFile)
                ? new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Map.class)
                : new LinkedHashMap<>();
        for (Map<String, Object> g : list("groups")) {
            Group group = new Group();
            for (Map.Entry<String, Object> e : g.entrySet()) {
                if (e.getValue() instanceof String) group.f.put(e.getKey(), (String) e.getValue());
            }
            groups.put(group.f.get("id"), group);
            for (Object o : (List<Object>) g.getOrDefault("stories", Collections.emptyList())) {
                Map<String, String> s = new LinkedHashMap<>((Map<String, String>) o);
                s.put("group_id", group.f.get("id"));
                s.putIfAbsent("user_id", "");
                stories.add(s);
            }
        }
    }

    // ---- read access (tests and the handlers) ----

    /** The user with this login id, or null when unknown or deleted. */
    public synchronized User user(String id) {
        User u = users.get(id);
        return u == null || u.deleted ? null : u;
    }

    /** Recorded actions of one type (e.g. "report_user", "report_story", "rate_us"), oldest first. */
    public synchronized List<Map<String, String>> events(String type) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> e : events) if (e.get("type").equals(type)) out.add(e);
        return out;
    }

    public synchronized Group group(String id) {
        return groups.get(id);
    }

    public synchronized Map<String, String> invitation(String code) {
        return invitations.get(code);
    }

    public synchronized boolean liked(String sender, String receiver) {
        return likes.containsKey(sender + "|" + receiver);
    }

    public synchronized boolean hidden(String byUser, String forUser) {
        return hides.contains(byUser + "|" + forUser);
    }

    public synchronized boolean blocked(String a, String b) {
        return blocks.contains(a + "|" + b) || blocks.contains(b + "|" + a);
    }

    // ---- helpers for the handlers ----

    String nextId() {
        return String.valueOf(++seq);
    }

    void event(String type, String... kv) {
        Map<String, String> e = new LinkedHashMap<>();
        e.put("type", type);
        for (int i = 0; i + 1 < kv.length; i += 2) e.put(kv[i], kv[i + 1]);
        e.put("time", String.valueOf(System.currentTimeMillis()));
        events.add(e);
    }

    User newUser(String id) {
        User u = new User();
        u.f.put("email", id);
        for (String[] d : DEFAULTS) u.f.put(d[0], d[1]);
        for (String w : WIC) u.f.put("wic_" + w, "all");
        users.put(id, u);
        return u;
    }

    @SuppressWarnings("unchecked")
    List<Map<String, Object>> list(String key) {
        Object v = data.get(key);
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    String limit(String key) {
        Object limits = data.get("limits");
        Object v = limits instanceof Map ? ((Map<?, ?>) limits).get(key) : null;
        return v == null ? "0" : v.toString();
    }

    boolean match(String a, String b) {
        return likes.containsKey(a + "|" + b) && likes.containsKey(b + "|" + a);
    }

    int likesReceived(String id) {
        int n = 0;
        for (Map<String, String> l : likes.values()) if (l.get("receiver").equals(id)) n++;
        return n;
    }

    /** Super-likes this user sent today (the free quota the app compares with sl_restrict_no). */
    int superLikesToday(String id) {
        long dayStart = System.currentTimeMillis() / 86400000L * 86400000L;
        int n = 0;
        for (Map<String, String> l : likes.values()) {
            if (l.get("sender").equals(id) && "1".equals(l.get("is_superlike"))
                    && Long.parseLong(l.get("time")) >= dayStart) n++;
        }
        return n;
    }

    List<Group> groupsOf(String id) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) if (g.members.contains(id)) out.add(g);
        return out;
    }

    /** True when viewer may be shown cand at all: not self, not deleted, not hidden or blocked. */
    boolean reachable(User viewer, User cand) {
        return cand != viewer && !cand.deleted && !"1".equals(cand.get("isProfileHidden"))
                && !hides.contains(viewer.id() + "|" + cand.id()) && !blocked(viewer.id(), cand.id());
    }

    /**
     * The discovery rule: cand is reachable, has the gender and age the viewer wants, and the
     * viewer has the gender and age cand lets see them (cand's who-can-see-me settings), and cand's
     * own value of each advanced-search field is among the viewer's picks ("all" picks everyone).
     * Distance counts only when both have a location.
     */
    boolean visible(User viewer, User cand, String wantGender, String ageMin, String ageMax, String voice,
                    String distance) {
        if (!reachable(viewer, cand)) return false;
        String want = gender(wantGender);
        if (!want.equals("both") && !want.equals(gender(cand.get("gender")))) return false;
        String theirs = gender(cand.get("set_gender"));
        if (!theirs.equals("both") && !theirs.equals(gender(viewer.get("gender")))) return false;
        if (!inRange(num(cand.get("age")), ageMin, ageMax)) return false;
        if (!inRange(num(viewer.get("age")), cand.get("who_can_see_me_minage"), cand.get("who_can_see_me_maxage")))
            return false;
        if (!voice.isEmpty() && !voice.equalsIgnoreCase("all") && cand.get("audio").isEmpty()) return false;
        for (String w : WIC) {
            String picks = viewer.get("wic_" + w);
            // A user's relationship types are kept in about_me, joined by "_=_".
            String[] own = w.equals("relationship") ? cand.get("about_me").split("_=_") : new String[]{cand.get(w)};
            if (!picks.isEmpty() && !picks.equalsIgnoreCase("all")
                    && Collections.disjoint(Arrays.asList(picks.split(",")), Arrays.asList(own))) return false;
        }
        double km = km(viewer, cand), max = num(distance);
        return km < 0 || max <= 0 || km <= max;
    }

    /** The discovery rule with the viewer's stored I-see settings. */
    boolean matches(User viewer, User cand) {
        return visible(viewer, cand, viewer.get("wis_gender"), viewer.get("set_agemin"), viewer.get("set_agemax"),
                viewer.get("wis_audio"), viewer.get("distance"));
    }

    static boolean inRange(double age, String min, String max) {
        if (age < 0) return true;
        double lo = num(min), hi = num(max);
        return (lo < 0 || age >= lo) && (hi <= 0 || age <= hi);
    }

    static String gender(String g) {
        String s = g == null ? "" : g.trim().toLowerCase();
        if (s.equals("male") || s.equals("m") || s.equals("man") || s.equals("גבר")) return "male";
        if (s.equals("female") || s.equals("f") || s.equals("woman") || s.equals("אישה")) return "female";
        return "both";
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Distance in km between two users, or -1 when one of them has no location. */
    static double km(User a, User b) {
        double la1 = coord(a.get("lattitude")), lo1 = coord(a.get("longitude"));
        double la2 = coord(b.get("lattitude")), lo2 = coord(b.get("longitude"));
        if ((la1 == 0 && lo1 == 0) || (la2 == 0 && lo2 == 0) || Double.isNaN(la1 + lo1 + la2 + lo2)) return -1;
        double p1 = Math.toRadians(la1), p2 = Math.toRadians(la2);
        double dp = p2 - p1, dl = Math.toRadians(lo2 - lo1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static double coord(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
