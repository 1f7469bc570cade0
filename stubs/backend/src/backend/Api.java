// Backend replacement for the app's web services: a stand-in server for local runs and tests, not the
// real backend. This file answers each /web-services/<name>.php call with the keys the app reads.
package backend;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;

final class Api {

    /** One request: form, query and multipart fields, uploaded files, and this server's base address. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String base = "";

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** The file sent under this field, else the first file of the request. */
        String file(String field) {
            if (files.containsKey(field)) return field;
            return files.isEmpty() ? null : files.keySet().iterator().next();
        }
    }

    /** Builds an ordered object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Profile keys every user card carries, "" when never set. */
    static final String[] PROFILE = {"fname", "lname", "username", "gender", "dob", "age", "city", "state", "country",
            "image", "image2", "image3", "image4", "image5", "image6", "audio", "about_me", "user_life_about",
            "interest", "first_question", "second_question", "third_question", "fourth_question", "kids",
            "user_status", "sex_orientation", "religion", "education", "height", "profession", "smoking",
            "academic", "management", "high_income", "performer", "academic_description",
            "management_description", "high_income_description", "performer_description", "emailid",
            "mobile_no", "violation_message"};
    static final Set<String> PRIVATE = new LinkedHashSet<>(Arrays.asList("device_token", "device_info",
            "deviceid", "platform", "version"));
    static final String[] SETTINGS = {"set_gender", "set_agemin", "set_agemax", "set_distance",
            "who_can_see_me_minage", "who_can_see_me_maxage", "wis_gender", "wis_audio", "distance"};
    static final String[] LISTS = {"religious", "profession", "education", "height", "smoking", "user_status",
            "kids", "sex_orientation"};
    static final String[] DAILY = {"id", "daily_message_english_title", "daily_message_hebrew_male",
            "daily_message_hebrew_female", "daily_message_image_male", "daily_message_image_female",
            "daily_message_video_male", "daily_message_video_female", "daily_message_url",
            "daily_message_hide_unhide", "daily_message_country", "daily_message_created",
            "daily_message_english_title_android", "daily_message_hebrew_male_android",
            "daily_message_hebrew_female_android"};
    static final long INVITATION_LIFE = 7L * 86400000L;

    private final Store s;
    private final Path uploads;
    private final Path media;
    private final List<String> accounts = new ArrayList<>();
    private final Random random = new Random();

    Api(Store s, Path uploads, Path media) {
        this.s = s;
        this.uploads = uploads;
        this.media = media;
    }

    /** Users made since the last call, whose chat accounts are still to be made. */
    List<String> takeAccounts() {
        List<String> out = new ArrayList<>(accounts);
        accounts.clear();
        return out;
    }

    Object handle(String name, Req r) throws IOException {
        switch (name) {
            case "signup_android": return login(r);
            case "signup_fcm":
            case "signup_from_phone": return signup(r, name.equals("signup_fcm"));
            case "signup_image_edit":
            case "signup_image": return signupImage(r);
            case "get_user_details": return details(r, r.p("user_id"));
            case "updatecity": return updateCity(r);
            case "updateregid": return set(r.p("userid"), "device_token", r.p("device_token"), "platform",
                    r.p("platform"), "deviceid", r.p("deviceid"));
            case "logout": return set(r.p("userid"), "device_token", "");
            case "delete_user": return deleteUser(r);
            case "hide_user_profile":
                // The app sends the state it had before the tap, so the new state is the other one.
                return set(r.p("userid"), "isProfileHidden", "1".equals(r.p("isProfileHidden")) ? "0" : "1");
            case "check_user_notification": return set(r.p("userid"), "notification", r.p("notification"));
            case "hide_dates_counter": return hideDatesCounter(r);
            case "update_wic_education_height_profession_religion_smoking": return updateWic(r);
            case "education_height_profession_religion_smoking_different_gender": return lists(r);
            case "relationship_type": return relationTypes(r);
            case "update_relationship_type":
                return with(set(r.p("email"), "about_me", r.p("about_me")), "User Detail updated");
            case "profile_update": return profileUpdate(r);
            case "update_about_me":
                return with(set(r.p("email"), "user_life_about", r.p("user_life_about"), "user_status",
                        r.p("user_status"), "sex_orientation", r.p("sex_orientation"), "kids", r.p("kids")), "User Detail updated");
            case "date_feed_for_android_with_rand": return feed(r);
            case "date_likes_without_xmpp_new":
                return like(r.p("sender_id"), r.p("receiver_id"), r.p("is_superlike"), "");
            case "likes": return like(r.p("frnd_id"), r.p("user_id"), "0", r.p("message"));
            case "getuserinfo": return userInfo(r);
            case "hide_for_me": return hide(r.p("byuser"), r.p("foruser").split(","));
            case "date_feed_daily_activity": return hide(r.p("user_id"), r.p("not_included_date").split(","));
            case "is_user_suspended": return suspended(r);
            case "video_view_counter":
                return pairEvent(name, r, "user_id", "sender_id");
            case "send_user_authorization_code":
            case "send_request_to_access_video":
            case "new_video_push":
            case "hear_voice_without_xmpp":
            case "share_fb_link_without_xmpp":
                return pairEvent(name, r, "sender_id", "receiver_id");
            case "rate_us": return rate(r);
            case "report_user": return reportUser(r);
            case "questions_video_listing_android": return questions(r);
            case "party_music": return obj("error_code", "0", "result", s.list("party_music"));
            case "delete_chat_between_users": return deleteChat(r);
            case "blocked": return block(r);
            case "user_latest_activity_in_listing": return inbox(r);
            case "invitaion_add": return invitation(r);
            case "invitation_add_push": return invitationPush(r);
            case "date_count": return dateCount(r);
            case "daily_message_likes": return dailyLike(r);
            case "daily_message_user_liked": return dailyLikers(r);
            case "unique_feed_android": return club(r, true);
            case "featured_date_clubing_android": return club(r, false);
            case "group_lists": return groupLists(r);
            case "join_group": return joinGroup(r);
            case "leave_group": return leaveGroup(r);
            case "group_member_listing_with_matching": return members(r, true);
            case "group_member_listing_without_matching": return members(r, false);
            case "group_post_story_listing": return stories(r);
            case "group_post_story": return postStory(r);
            case "hide_group_story": return hideStory(r);
            case "report_story": return reportStory(r);
            case "create_group": return createGroup(r);
            case "upload_video": return uploadVideo(r);
            case "chat_media_upload": return chatMedia(r);
            case "try_membership":
                // Nothing makes a user a paying member here: the free trial is always refused.
                return fail("The free trial is not available");
            default: return fail("Unknown service " + name);
        }
    }

    // ---- shared answers ----

    static Map<String, Object> ok() {
        return obj("error_code", "0", "response_string", "Success", "result", "1");
    }

    static Map<String, Object> fail(String message) {
        return obj("error_code", "1", "response_string", message, "result", "0");
    }

    static Map<String, Object> with(Map<String, Object> answer, String message) {
        if ("0".equals(answer.get("error_code"))) answer.put("response_string", message);
        return answer;
    }

    private Map<String, Object> set(String id, String... kv) {
        Store.User u = s.user(id);
        if (u == null) return fail("User not found");
        for (int i = 0; i + 1 < kv.length; i += 2) u.f.put(kv[i], kv[i + 1]);
        return ok();
    }

    /** A stored file name, which the server serves under any media path. */
    String url(Req r, String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return r.base + "/web-services/user_images/personal_image/" + name;
    }

    static boolean hebrew(String language) {
        String l = language.toLowerCase();
        return l.startsWith("he") || l.equals("iw");
    }

    static String utc(long time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(time));
    }

    static String decode(String v) {
        try {
            return v.contains("%") ? URLDecoder.decode(v, "UTF-8") : v;
        } catch (IllegalArgumentException | IOException e) {
            return v;
        }
    }

    static int page(String index) {
        return (int) Math.max(0, Store.num(index));
    }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private String save(Req r, String field, String stem, String defaultExt) throws IOException {
        String key = r.file(field);
        if (key == null) return null;
        String original = r.fileNames.getOrDefault(key, "");
        String ext = original.matches(".*\\.[A-Za-z0-9]{1,5}") ? original.substring(original.lastIndexOf('.'))
                : defaultExt;
        String name = stem.replaceAll("[^A-Za-z0-9]", "_") + "_" + s.nextId() + ext.toLowerCase();
        Files.createDirectories(uploads);
        Files.write(uploads.resolve(name), r.files.get(key));
        return name;
    }

    /** The stored file for a media name; "x_thumnil.jpg" and "x_party.jpg" fall back to "x.jpg". */
    Path find(String name) {
        if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\")) return null;
        for (Path dir : new Path[]{uploads, media}) {
            Path p = dir.resolve(name);
            if (Files.isRegularFile(p)) return p;
        }
        String plain = name.replaceFirst("_(thumnil|party)(\\.[^.]*)$", "$2");
        return plain.equals(name) ? null : find(plain);
    }

    // ---- user cards ----

    /** The fields of one user as the feed, the profile screen and the lists read them. */
    Map<String, Object> card(Store.User u, Store.User viewer, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : PROFILE) m.put(k, "");
        for (Map.Entry<String, String> e : u.f.entrySet()) {
            if (!PRIVATE.contains(e.getKey())) m.put(e.getKey(), e.getValue());
        }
        String id = u.id();
        for (String k : new String[]{"facebook_id", "user_id", "userid", "id"}) m.put(k, id);
        for (String k : new String[]{"location", "ulocation", "full_location"}) m.put(k, u.get("city"));
        m.put("image1", u.get("image"));
        m.put("created", utc(u.created));
        m.put("countlikes", s.likesReceived(id));
        int images = 0;
        for (String k : new String[]{"image", "image2", "image3", "image4", "image5", "image6"}) {
            if (!u.get(k).isEmpty()) images++;
        }
        m.put("total_image_count", images);
        boolean other = viewer != null && viewer != u;
        boolean iLike = other && s.liked(viewer.id(), id), both = other && s.match(viewer.id(), id);
        m.put("is_like", iLike ? 1 : 0);
        m.put("matching", both ? 1 : 0);
        m.put("interest_type", both ? "double_likes" : iLike ? "likes" : "");
        m.put("is_favorite", 0);
        m.put("is_custom_activity", 0);
        m.put("days_remain", 0);
        m.put("overlay_image", "");
        m.put("overlay_image_id", 0);
        m.put("user_profile_link", r.base + "/profile.php?id=" + id);
        if (other) {
            double km = Store.km(viewer, u);
            m.put("distance", km < 0 ? "" : String.valueOf(Math.round(km)));
        }
        videoFields(m, u, viewer, r);
        List<Store.Group> common = new ArrayList<>();
        List<String> commonIds = new ArrayList<>();
        for (Store.Group g : s.groupsOf(id)) {
            if (other && g.members.contains(viewer.id())) {
                common.add(g);
                commonIds.add(g.f.get("id"));
            }
        }
        m.put("common_circle", common.isEmpty() ? "" : common.get(0).f.get("group_name"));
        m.put("common_circle_count", common.size() > 1 ? String.valueOf(common.size() - 1) : "");
        m.put("common_circle_id", String.join(",", commonIds));
        m.put("circle_count", String.valueOf(s.groupsOf(id).size()));
        m.put("about_me_value", relations(u.get("about_me")));
        return m;
    }

    /** The signed-in user's own record: the card plus membership state and free quotas. */
    Map<String, Object> self(Store.User u, Req r) {
        Map<String, Object> m = card(u, null, r);
        m.putAll(membership(u));
        m.put("Buzz_Counter_Without_Settings", s.likesReceived(u.id()));
        m.put("User_Dates_total_count", feedFor(u, u.get("wis_gender"), u.get("set_agemin"), u.get("set_agemax"),
                u.get("wis_audio"), u.get("distance")).size());
        return m;
    }

    /** Nobody is a paying member here: every user is answered as not a member. */
    Map<String, Object> membership(Store.User u) {
        return obj("member_status", "0", "membership_started", "", "membership_fees", "", "membership_expiry", "",
                "membernotify", "0", "membership_month", "", "tried_vip", "0", "days", "0",
                "group_restrict_no", s.limit("group_restrict_no"), "sl_restrict_no", s.limit("sl_restrict_no"),
                "activity_restrict_no", s.limit("activity_restrict_no"), "buzz_open", s.limit("buzz_open"),
                "sl_count", String.valueOf(s.superLikesToday(u.id())));
    }

    private List<Object> relations(String aboutMe) {
        List<Object> out = new ArrayList<>();
        for (String rid : aboutMe.split("_=_")) {
            for (Map<String, Object> t : s.list("relationship_types")) {
                if (rid.equals(t.get("id"))) out.add(obj("rt_id", rid, "rt_english", t.get("en"), "rt_hebrew", t.get("he")));
            }
        }
        return out;
    }

    private Map<String, Object> question(String id) {
        for (Map<String, Object> q : s.list("questions")) if (str(q, "id").equals(id)) return q;
        return null;
    }

    private static String str(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : v.toString();
    }

    /** True when the owner let this viewer see private videos (send_user_authorization_code). */
    private boolean allowed(Store.User owner, Store.User viewer) {
        if (viewer == null || viewer == owner) return true;
        for (Map<String, String> e : s.events) {
            if (e.get("type").equals("send_user_authorization_code") && owner.id().equals(e.get("sender_id"))
                    && viewer.id().equals(e.get("receiver_id"))) return true;
        }
        return false;
    }

    Map<String, Object> video(Store.User u, Map<String, String> v, Store.User viewer, Req r) {
        Map<String, Object> q = question(v.get("question_id"));
        String privacy = "0".equals(v.get("questions_video_public_private")) && !allowed(u, viewer) ? "0" : "1";
        return obj("id", v.get("id"), "questions_video_id", v.get("question_id"), "created", v.get("created"),
                "question_display_image", q == null ? u.get("image") : str(q, "question_display_image"),
                "user_question_video_link", url(r, v.get("file")), "user_question_video_link_thumb", u.get("image"),
                "question_title", str(q, "question_title"),
                "question_title_hebrew_male", str(q, "question_title_hebrew_male"),
                "question_title_hebrew_female", str(q, "question_title_hebrew_female"),
                "profile_video", q == null ? "yes" : "no", "questions_video_public_private", privacy);
    }

    private void videoFields(Map<String, Object> m, Store.User u, Store.User viewer, Req r) {
        List<Object> all = new ArrayList<>();
        Map<String, Object> main = null;
        for (int i = u.videos.size() - 1; i >= 0; i--) {
            Map<String, Object> v = video(u, u.videos.get(i), viewer, r);
            all.add(v);
            if (main == null || ("no".equals(main.get("profile_video")) && "yes".equals(v.get("profile_video")))) main = v;
        }
        m.put("rand_video", all);
        m.put("video", main == null ? "" : main.get("user_question_video_link"));
        m.put("video_thumnil", main == null ? "" : u.get("image"));
        for (String k : new String[]{"profile_video", "questions_video_public_private", "question_title",
                "question_title_hebrew_male", "question_title_hebrew_female", "question_display_image"}) {
            m.put(k, main == null ? "" : main.get(k));
        }
        Set<String> viewers = new LinkedHashSet<>();
        for (Map<String, String> e : s.events) {
            if (e.get("type").equals("video_view_counter") && u.id().equals(e.get("user_id"))) viewers.add(e.get("sender_id"));
        }
        m.put("count_video_views", String.valueOf(viewers.size()));
    }

    // ---- sign-up and profile ----

    private Object login(Req r) {
        Store.User u = s.user(r.p("email"));
        if (u == null) return fail("User not registered");
        device(u, r);
        return obj("error_code", "0", "response_string", "1", "result", self(u, r));
    }

    private void device(Store.User u, Req r) {
        for (String k : PRIVATE) if (!r.p(k).isEmpty()) u.f.put(k, r.p(k));
    }

    private Object signup(Req r, boolean facebook) {
        String id = r.p("email");
        if (id.isEmpty()) id = r.p("facebook_id");
        if (id.isEmpty()) id = r.p("mobile_no");
        if (id.isEmpty()) return obj("error_code", "1", "response_string", "0", "result", obj());
        Store.User u = s.user(id);
        boolean existed = u != null;
        if (!existed) {
            u = s.newUser(id);
            accounts.add(id);
        }
        if (facebook) s.facebookIds.add(id);
        for (String k : new String[]{"fname", "lname", "username", "gender", "dob", "age", "city", "state",
                "country", "emailid", "mobile_no", "relationship", "interest", "user_life_about"}) {
            if (!existed || !r.p(k).isEmpty()) u.f.put(k, r.p(k));
        }
        device(u, r);
        Map<String, Object> result = self(u, r);
        result.put("register", existed ? "yes" : "no");
        return obj("error_code", "0", "response_string", "1", "result", result);
    }

    private Object signupImage(Req r) throws IOException {
        Store.User u = s.user(r.p("id"));
        String name = u == null ? null : save(r, "file", u.id(), ".jpg");
        if (name == null) return obj("status", 0, "error_code", "1", "response_string", "No user or no file");
        // The main photo, or with image_no=2..6 one of the extra photos image2..image6.
        u.f.put(r.p("image_no").matches("[2-6]") ? "image" + r.p("image_no") : "image", name);
        return obj("status", 1, "error_code", "0", "image", name, "path", url(r, name), "result", self(u, r));
    }

    private Object details(Req r, String id) {
        Store.User u = s.user(id);
        return u == null ? fail("User not found") : obj("error_code", "0", "response_string", "1", "result", self(u, r));
    }

    private Object updateCity(Req r) {
        Store.User u = s.user(r.p("userid"));
        if (u == null) return fail("User not found");
        u.f.put("city", r.p("city"));
        if (!Double.isNaN(Store.coord(r.p("lat")) + Store.coord(r.p("lon")))) {
            u.f.put("lattitude", r.p("lat"));
            u.f.put("longitude", r.p("lon"));
        }
        return details(r, u.id());
    }

    private Object deleteUser(Req r) {
        Store.User u = s.user(r.p("userid"));
        if (u == null) return fail("User not found");
        u.deleted = true;
        s.likes.values().removeIf(l -> l.get("sender").equals(u.id()) || l.get("receiver").equals(u.id()));
        for (Store.Group g : s.groups.values()) g.members.remove(u.id());
        // The app URL-encodes the reason (a space as "+") before the form encodes it again.
        s.event("delete_user", "userid", u.id(), "reason", decode(r.p("reason").replace("+", "%20")));
        return with(ok(), "User deleted");
    }

    private Object profileUpdate(Req r) {
        Store.User u = s.user(r.p("email"));
        if (u == null) return fail("User not found");
        for (String k : SETTINGS) if (r.p.containsKey(k)) u.f.put(k, r.p(k));
        return with(ok(), "Profile updated");
    }

    private Object updateWic(Req r) {
        Store.User u = s.user(r.p("email"));
        if (u == null) return fail("User not found");
        for (String w : Store.WIC) if (r.p.containsKey("wic_" + w)) u.f.put("wic_" + w, r.p("wic_" + w));
        return with(ok(), "Advance search updated");
    }

    /** The advanced-search choices: ids as stored and their names in the asked language. */
    private Object hideDatesCounter(Req r) {
        Store.User u = s.user(r.p("user_id"));
        if (u == null) return fail("User not found");
        boolean he = hebrew(r.p("language"));
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String w : Store.WIC) {
            String ids = u.get("wic_" + w).isEmpty() ? "all" : u.get("wic_" + w);
            List<String> names = new ArrayList<>();
            if (ids.equalsIgnoreCase("all")) {
                names.add(he ? "הכל" : "All");
            } else {
                String list = w.equals("religion") ? "religious" : w;
                for (String id : ids.split(",")) {
                    for (Map<String, Object> item : items(list)) if (id.equals(item.get("id"))) names.add(str(item, he ? "he" : "en"));
                }
            }
            detail.put("wic_" + w + "_id", ids);
            detail.put("wic_" + w, String.join(",", names));
        }
        int hidden = 0;
        for (String h : s.hides) if (h.startsWith(u.id() + "|")) hidden++;
        return obj("error_code", "0", "hide_dates_counter", hidden, "user_detail", detail);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> items(String list) {
        if (list.equals("relationship")) return s.list("relationship_types");
        Object lists = s.data.get("lists");
        Object v = lists instanceof Map ? ((Map<String, Object>) lists).get(list) : null;
        return v instanceof List ? (List<Map<String, Object>>) v : new ArrayList<>();
    }

    private Object lists(Req r) {
        boolean he = hebrew(r.p("language"));
        Map<String, Object> m = obj("error_code", "0");
        for (String list : LISTS) {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> item : items(list)) out.add(obj("id", item.get("id"), "rel", str(item, he ? "he" : "en")));
            m.put(list, out);
        }
        return m;
    }

    private Object relationTypes(Req r) {
        boolean he = hebrew(r.p("language"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : s.list("relationship_types")) out.add(obj("rel_id", t.get("id"), "rel_name", str(t, he ? "he" : "en")));
        return obj("error_code", "0", "result", out);
    }

    private Object suspended(Req r) {
        Store.User u = s.user(r.p("user_id"));
        if (u == null) return fail("User not found");
        return obj("error_code", "0", "result", obj("is_suspension", (int) Math.max(0, Store.num(u.get("is_suspension"))),
                "violation_message", u.get("violation_message")));
    }

    // ---- feed, likes, hides, blocks, reports ----

    /** Everyone viewer may see with these filters, newest first. */
    List<Store.User> feedFor(Store.User viewer, String gender, String ageMin, String ageMax, String voice, String distance) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User c : s.users.values()) {
            if (s.visible(viewer, c, gender, ageMin, ageMax, voice, distance)) out.add(0, c);
        }
        return out;
    }

    private static String or(String v, String fallback) {
        return v.isEmpty() ? fallback : v;
    }

    private Object feed(Req r) {
        Store.User v = s.user(r.p("user_id"));
        if (v == null) return obj("error_code", "1", "response_string", "User not found", "User_Dates", new ArrayList<>(),
                "User_Dates_total_count", 0);
        List<Store.User> all = feedFor(v, or(r.p("gender"), v.get("wis_gender")), or(r.p("agemin"), v.get("set_agemin")),
                or(r.p("agemax"), v.get("set_agemax")), or(r.p("withvoice"), v.get("wis_audio")),
                or(r.p("distance"), v.get("distance")));
        List<Object> cards = new ArrayList<>();
        // The first page starts with the viewer's own card, as the real server's does.
        if (page(r.p("page_index")) == 0) cards.add(card(v, v, r));
        for (Store.User c : slice(all, page(r.p("page_index")), 10)) cards.add(card(c, v, r));
        Map<String, Object> m = obj("error_code", "0", "android_version", s.limit("android_version"), "User_Dates", cards,
                "User_Dates_total_count", all.size());
        m.putAll(membership(v));
        return m;
    }

    private Object like(String sender, String receiver, String superlike, String message) {
        Store.User a = s.user(sender), b = s.user(receiver);
        if (a == null || b == null || a == b || s.blocked(sender, receiver)) {
            Map<String, Object> f = fail("User not available");
            f.put("send_xmpp_to_receiver", "0");
            return f;
        }
        String key = sender + "|" + receiver;
        Map<String, String> old = s.likes.remove(key);
        Map<String, String> l = new LinkedHashMap<>();
        l.put("sender", sender);
        l.put("receiver", receiver);
        l.put("is_superlike", "1".equals(superlike) || (old != null && "1".equals(old.get("is_superlike"))) ? "1" : "0");
        l.put("message", !message.isEmpty() || old == null ? message : old.get("message"));
        l.put("time", String.valueOf(System.currentTimeMillis()));
        s.likes.put(key, l);
        String newMatch = old == null && s.match(sender, receiver) ? "1" : "0";
        return obj("error_code", "0", "response_string", "Success", "send_xmpp_to_receiver", newMatch,
                "is_match", s.match(sender, receiver) ? "1" : "0");
    }

    private Object userInfo(Req r) {
        Store.User v = s.user(r.p("user1_id")), u = s.user(r.p("user_id"));
        if (u == null || (v != null && s.blocked(v.id(), u.id()))) {
            return obj("error_code", "1", "response_string", "Profile not available", "users", new ArrayList<>());
        }
        return obj("error_code", "0", "response_string", "Success", "is_like", v != null && s.liked(v.id(), u.id()) ? 1 : 0,
                "users", Collections.singletonList(card(u, v, r)));
    }

    private Object hide(String by, String[] others) {
        if (s.user(by) == null) return fail("User not found");
        for (String o : others) if (!o.trim().isEmpty()) s.hides.add(by + "|" + o.trim());
        return ok();
    }

    private Object pairEvent(String name, Req r, String ownKey, String otherKey) {
        if (s.user(r.p(ownKey)) == null || s.user(r.p(otherKey)) == null) return fail("User not found");
        s.event(name, ownKey, r.p(ownKey), otherKey, r.p(otherKey));
        return ok();
    }

    private Object rate(Req r) {
        if (s.user(r.p("user_id")) == null) return fail("User not found");
        s.event("rate_us", "user_id", r.p("user_id"), "rate", r.p("rate"));
        return ok();
    }

    private Object reportUser(Req r) {
        if (s.user(r.p("useraid")) == null) return fail("User not found");
        s.event("report_user", "useraid", r.p("useraid"), "userbid", r.p("userbid"), "reason", decode(r.p("reason")));
        return with(ok(), "Report stored");
    }

    private Object deleteChat(Req r) {
        if (s.user(r.p("sender_id")) == null) return obj("error_code", "1", "response", "Failure");
        s.chatCleared.put(r.p("sender_id") + "|" + r.p("receiver_id"), System.currentTimeMillis());
        return obj("error_code", "0", "response", "Success");
    }

    private Object block(Req r) {
        if (s.user(r.p("user_a")) == null || r.p("user_b").isEmpty()) return fail("User not found");
        String key = r.p("user_a") + "|" + r.p("user_b");
        if (r.p("status").equalsIgnoreCase("blocked")) s.blocks.add(key);
        else s.blocks.remove(key);
        return ok();
    }

    /** The conversations: matches and likes that carry a message, newest last, minus cleared ones. */
    private Object inbox(Req r) {
        List<Object> out = new ArrayList<>();
        Store.User me = s.user(r.p("userid"));
        if (me == null) return out;
        List<Map<String, String>> latest = new ArrayList<>();
        for (Store.User o : s.users.values()) {
            if (o == me || o.deleted || s.blocked(me.id(), o.id())) continue;
            Map<String, String> mine = s.likes.get(me.id() + "|" + o.id()), theirs = s.likes.get(o.id() + "|" + me.id());
            Map<String, String> last = null;
            for (Map<String, String> l : Arrays.asList(mine, theirs)) {
                boolean counts = l != null && (!l.get("message").isEmpty() || (mine != null && theirs != null));
                if (counts && (last == null || Long.parseLong(l.get("time")) > Long.parseLong(last.get("time")))) last = l;
            }
            Long cleared = s.chatCleared.get(me.id() + "|" + o.id());
            if (last != null && (cleared == null || Long.parseLong(last.get("time")) > cleared)) latest.add(last);
        }
        latest.sort((a, b) -> Long.compare(Long.parseLong(a.get("time")), Long.parseLong(b.get("time"))));
        for (Map<String, String> l : latest) {
            Store.User o = s.user(l.get("sender").equals(me.id()) ? l.get("receiver") : l.get("sender"));
            long time = Long.parseLong(l.get("time"));
            out.add(obj("email", o.id(), "fname", o.get("fname"), "message", l.get("message"), "image", o.get("image"),
                    "gender", o.get("gender"), "created", utc(time), "unix_time", time, "message_status", "0",
                    "fromusr", l.get("sender"), "tousr", l.get("receiver"), "read", "0",
                    "age", String.valueOf((int) Math.max(0, Store.num(o.get("age")))), "city", o.get("city")));
        }
        return out;
    }

    // ---- second opinion ----

    private Object invitation(Req r) {
        if (r.p("fetch_deatils").equals("1")) {
            Map<String, String> inv = s.invitations.get(r.p("code"));
            if (inv == null) return new ArrayList<>();
            Map<String, Object> m = new LinkedHashMap<>(inv);
            Store.User opp = s.user(inv.get("opp_mem_userid")), me = s.user(inv.get("userid"));
            m.put("opp_mem_userid_profile", opp == null ? "" : opp.get("image"));
            m.put("userid_profile", me == null ? "" : me.get("image"));
            return Collections.singletonList(m);
        }
        if (s.user(r.p("userid")) == null || r.p("opp_mem_userid").isEmpty()) return fail("User not found");
        String code;
        do {
            code = Long.toString(100000000L + random.nextInt(900000000), 36).toUpperCase();
        } while (s.invitations.containsKey(code));
        Map<String, String> inv = new LinkedHashMap<>();
        inv.put("code", code);
        for (String k : new String[]{"userid", "opp_mem_userid", "user_fname", "opp_mem_fname"}) inv.put(k, r.p(k));
        inv.put("yes", "0");
        inv.put("no", "0");
        inv.put("pushed", "0");
        inv.put("created", String.valueOf(System.currentTimeMillis()));
        s.invitations.put(code, inv);
        return obj("error_code", "0", "response_string", "Success", "unique_code", code);
    }

    private Object invitationPush(Req r) {
        Map<String, String> inv = s.invitations.get(r.p("code"));
        if (inv == null) return fail("Unknown code");
        inv.put("pushed", "1");
        s.event("invitation_add_push", "code", r.p("code"));
        return ok();
    }

    private Object dateCount(Req r) {
        int live = 0, expired = 0;
        for (Map<String, String> inv : s.invitations.values()) {
            if (!inv.get("userid").equals(r.p("user_id"))) continue;
            if (System.currentTimeMillis() - Long.parseLong(inv.get("created")) < INVITATION_LIFE) live++;
            else expired++;
        }
        return obj("error_code", "0", "live", String.valueOf(live), "expired", String.valueOf(expired));
    }

    /** The page a friend opens from the shared link; a posted vote ("yes" or "no") is counted. */
    String opinionPage(String code, String vote) {
        Map<String, String> inv = s.invitations.get(code);
        if (inv == null) return page("Second opinion", "<p>This invitation does not exist.</p>");
        String body;
        if (vote.equals("yes") || vote.equals("no")) {
            inv.put(vote, String.valueOf(Integer.parseInt(inv.get(vote)) + 1));
            s.event("second_opinion_vote", "code", code, "vote", vote);
            body = "<p>Thank you, your vote was counted.</p>";
        } else {
            body = "<form method=\"post\"><button name=\"vote\" value=\"yes\">Yes, a match</button> "
                    + "<button name=\"vote\" value=\"no\">No</button></form>";
        }
        return page("Second opinion", "<p>" + esc(inv.get("user_fname")) + " asks: is " + esc(inv.get("opp_mem_fname"))
                + " a match?</p>" + body + "<p>Yes: " + inv.get("yes") + " &middot; No: " + inv.get("no") + "</p>");
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- daily messages, club feed, question videos ----

    private Map<String, Object> daily(Map<String, Object> d, Store.User v, Req r) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : DAILY) m.put(k, str(d, k));
        m.putAll(d);
        for (String k : new String[]{"daily_message_video_male", "daily_message_video_female"}) m.put(k, url(r, str(d, k)));
        m.putIfAbsent("daily_message_category", new ArrayList<>());
        Set<String> likers = s.dailyLikes.getOrDefault(str(d, "id"), Collections.emptySet());
        m.put("is_daily_message_like", likers.contains(v.id()) ? 1 : 0);
        m.put("daily_message_likes", likers(likers));
        return m;
    }

    private List<Object> likers(Set<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Store.User u = s.user(id);
            if (u != null) out.add(obj("fname", u.get("fname"), "age", u.get("age"), "image", u.get("image"), "email", id));
        }
        return out;
    }

    /** Daily messages, each followed by a card of someone the user may see; five items a page. */
    private Object club(Req r, boolean uniqueOnly) {
        Store.User v = s.user(r.p("user_id"));
        if (v == null) return obj("error_code", "1", "response_string", "User not found", "result", new ArrayList<>());
        List<Store.User> cands = new ArrayList<>();
        for (Store.User c : feedFor(v, v.get("wis_gender"), v.get("set_agemin"), v.get("set_agemax"), "all", v.get("distance"))) {
            if (!uniqueOnly || c.get("unique_status").equals("2")) cands.add(c);
        }
        List<Map<String, Object>> messages = s.list("daily_messages");
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < Math.max(messages.size(), cands.size()); i++) {
            if (i < messages.size()) items.add(daily(messages.get(i), v, r));
            if (i < cands.size()) {
                Map<String, Object> card = card(cands.get(i), v, r);
                card.put("featured_type", "date");
                items.add(card);
            }
        }
        return obj("error_code", "0", "result", slice(items, page(r.p("index")), 5),
                "sl_count", String.valueOf(s.superLikesToday(v.id())), "sl_restrict_no", s.limit("sl_restrict_no"));
    }

    private Object dailyLike(Req r) {
        String id = r.p("message_id");
        boolean known = false;
        for (Map<String, Object> d : s.list("daily_messages")) known |= id.equals(str(d, "id"));
        if (!known || s.user(r.p("user_id")) == null) return fail("Unknown message or user");
        Set<String> likers = s.dailyLikes.computeIfAbsent(id, k -> new LinkedHashSet<>());
        likers.add(r.p("user_id"));
        Map<String, Object> m = ok();
        m.put("likes", likers.size());
        return m;
    }

    private Object dailyLikers(Req r) {
        Set<String> ids = s.dailyLikes.getOrDefault(r.p("passed_message_id"), Collections.emptySet());
        return obj("error_code", "0", "Daily_Message", likers(ids));
    }

    private Object questions(Req r) {
        boolean he = hebrew(r.p("language")), male = Store.gender(r.p("gender")).equals("male");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> q : s.list("questions")) {
            String title = str(q, he ? (male ? "question_title_hebrew_male" : "question_title_hebrew_female") : "question_title");
            out.add(obj("id", q.get("id"), "question_title", title, "question_video", url(r, str(q, "question_video")),
                    "question_display_image", str(q, "question_display_image"),
                    "question_overlay_image", str(q, "question_overlay_image"),
                    "question_overlay_image_id", str(q, "question_overlay_image_id"),
                    "is_question_video_active", or(str(q, "is_question_video_active"), "1")));
        }
        return obj("error", 0, "error_code", "0", "questions_video_listing", out);
    }

    /** A photo or voice message sent in chat: kept under its own extension, its address answered as "path". */
    private Object chatMedia(Req r) throws IOException {
        Store.User u = s.user(r.p("id"));
        String name = u == null ? null : save(r, "file", u.id() + "_chat", ".jpg");
        if (name == null) return fail("No user or no file");
        return obj("error_code", "0", "path", url(r, name));
    }

    private Object uploadVideo(Req r) throws IOException {
        Store.User u = s.user(or(r.p("user_id"), r.p("id")));
        String name = u == null ? null : save(r, "video", u.id() + "_video", ".mp4");
        if (name == null) return fail("No user or no video");
        Map<String, String> v = new LinkedHashMap<>();
        v.put("id", s.nextId());
        v.put("file", name);
        v.put("question_id", r.p("question_id"));
        v.put("questions_video_public_private", or(r.p("questions_video_public_private"), "1"));
        v.put("created", utc(System.currentTimeMillis()));
        u.videos.add(v);
        return obj("error_code", "0", "response_string", "Video uploaded", "result", video(u, v, u, r));
    }

    // ---- groups ----

    private List<Map<String, String>> storiesFor(Store.Group g, Store.User v) {
        List<Map<String, String>> out = new ArrayList<>();
        for (int i = s.stories.size() - 1; i >= 0; i--) {
            Map<String, String> st = s.stories.get(i);
            String author = st.get("user_id");
            if (!st.get("group_id").equals(g.f.get("id")) || s.hiddenStories.contains(v.id() + "|" + st.get("id"))) continue;
            if (!author.isEmpty() && (s.user(author) == null || s.blocked(v.id(), author))) continue;
            out.add(st);
        }
        return out;
    }

    Map<String, Object> groupJson(Store.Group g, Store.User v, Req r) {
        List<Map<String, String>> stories = storiesFor(g, v);
        List<Object> latest = new ArrayList<>();
        for (Map<String, String> st : slice(stories, 0, 3)) latest.add(obj("message", url(r, st.get("image"))));
        Map<String, String> f = g.f;
        return obj("id", f.get("id"), "group_name", f.get("group_name"), "group_image", url(r, f.get("group_image")),
                "group_description", f.getOrDefault("group_description", ""),
                "group_gender", or(f.getOrDefault("group_gender", ""), "both"), "age", f.getOrDefault("age", ""),
                "distance", f.getOrDefault("distance", ""), "city", f.getOrDefault("city", ""),
                "is_member", g.members.contains(v.id()) ? "1" : "0", "group_total_members", String.valueOf(g.members.size()),
                "Latest_Stories_Total_Count", String.valueOf(stories.size()), "Latest_Stories", latest);
    }

    private Object groupLists(Req r) {
        Store.User v = s.user(r.p("user_id"));
        if (v == null) return obj("error_code", "1", "response_string", "User not found", "result", new ArrayList<>());
        List<Object> out = new ArrayList<>();
        for (Store.Group g : s.groups.values()) out.add(groupJson(g, v, r));
        return obj("error_code", "0", "result", out);
    }

    private Object joinGroup(Req r) {
        Store.User u = s.user(r.p("user_id"));
        Store.Group g = s.groups.get(r.p("group_id"));
        if (u == null || g == null) return fail("Unknown user or group");
        if (!g.members.contains(u.id())) {
            // Free users may be in group_restrict_no groups at most; nobody is a paying member here.
            if (s.groupsOf(u.id()).size() >= Store.num(s.limit("group_restrict_no"))) {
                return obj("error_code", "2", "response_string", "Group limit for free members reached", "result", "0");
            }
            g.members.add(u.id());
        }
        return with(ok(), "Joined");
    }

    private Object leaveGroup(Req r) {
        Store.Group g = s.groups.get(r.p("group_id"));
        if (s.user(r.p("user_id")) == null || g == null) return fail("Unknown user or group");
        g.members.remove(r.p("user_id"));
        return with(ok(), "Left");
    }

    /** Members the user may see, split into those matching the user's settings and the rest; ten a page. */
    private Object members(Req r, boolean matching) {
        Store.User v = s.user(r.p("user_id"));
        Store.Group g = s.groups.get(r.p("group_id"));
        if (v == null || g == null) return obj("error_code", "1", "response_string", "Unknown user or group", "result", new ArrayList<>());
        List<Object> out = new ArrayList<>();
        for (String id : g.members) {
            Store.User m = s.user(id);
            if (m == null || !s.reachable(v, m) || s.matches(v, m) != matching) continue;
            out.add(obj("userid", id, "fname", m.get("fname"), "image", m.get("image"), "gender", m.get("gender"),
                    "age", m.get("age"), "can_open_profile", matching ? "1" : "0", "set_gender", m.get("set_gender"),
                    "who_can_see_me_minage", m.get("who_can_see_me_minage"), "who_can_see_me_maxage", m.get("who_can_see_me_maxage"),
                    "ulocation", m.get("city"), "lattitude", m.get("lattitude"), "longitude", m.get("longitude"),
                    "about_me_value", relations(m.get("about_me"))));
        }
        return obj("error_code", "0", "result", slice(out, page(r.p("page_index")), 10));
    }

    private Object stories(Req r) {
        Store.User v = s.user(r.p("user_id"));
        Store.Group g = s.groups.get(r.p("group_id"));
        if (v == null || g == null) return obj("error_code", "1", "response_string", "Unknown user or group", "results", new ArrayList<>());
        int size = Store.num(r.p("page_offset")) > 0 ? (int) Store.num(r.p("page_offset")) : 25;
        List<Object> out = new ArrayList<>();
        for (Map<String, String> st : slice(storiesFor(g, v), page(r.p("page_index")), size)) {
            Store.User a = s.user(st.get("user_id"));
            boolean open = a != null && (a == v || s.matches(v, a));
            out.add(obj("id", st.get("id"), "message", url(r, st.get("image")), "user_image", a == null ? "" : a.get("image"),
                    "user_id", st.get("user_id"), "can_open_profile", open ? "1" : "0",
                    "fname", a == null ? st.getOrDefault("fname", "") : a.get("fname"),
                    "age", a == null ? st.getOrDefault("age", "") : a.get("age"),
                    "ulocation", a == null ? st.getOrDefault("ulocation", "") : a.get("city")));
        }
        return obj("error_code", "0", "results", out);
    }

    /** Adds the uploaded picture as the user's story in the group, newest first in the listing. */
    private Object postStory(Req r) throws IOException {
        Store.User u = s.user(r.p("user_id"));
        Store.Group g = s.groups.get(r.p("group_id"));
        String image = u == null || g == null ? null : save(r, "file", "story_" + g.f.get("id"), ".jpg");
        if (image == null) return fail("Unknown user or group, or no picture");
        Map<String, String> st = new LinkedHashMap<>();
        st.put("id", s.nextId());
        st.put("group_id", g.f.get("id"));
        st.put("user_id", u.id());
        st.put("image", image);
        s.stories.add(st);
        return with(ok(), "Story posted");
    }

    private boolean storyExists(String id) {
        for (Map<String, String> st : s.stories) if (st.get("id").equals(id)) return true;
        return false;
    }

    private Object hideStory(Req r) {
        if (s.user(r.p("user_id")) == null || !storyExists(r.p("post_id"))) return fail("Unknown user or story");
        s.hiddenStories.add(r.p("user_id") + "|" + r.p("post_id"));
        return ok();
    }

    private Object reportStory(Req r) {
        if (s.user(r.p("user_id")) == null || !storyExists(r.p("post_id"))) return fail("Unknown user or story");
        s.event("report_story", "user_id", r.p("user_id"), "post_id", r.p("post_id"), "reason", decode(r.p("reason")));
        return with(ok(), "Report stored");
    }

    /** Makes a group from the create-group form, with its maker as the first member. */
    private Object createGroup(Req r) throws IOException {
        Store.User u = s.user(r.p("user_id"));
        if (u == null || r.p("group_name").isEmpty()) return fail("User and group name needed");
        Store.Group g = new Store.Group();
        String id = s.nextId();
        String image = save(r, "image", "group_" + id, ".jpg");
        g.f.put("id", id);
        g.f.put("group_name", r.p("group_name"));
        g.f.put("group_description", r.p("group_description"));
        g.f.put("group_image", image == null ? "group.png" : image);
        g.f.put("group_gender", or(r.p("group_gender"), "both"));
        g.f.put("age", r.p("age"));
        g.f.put("distance", r.p("distance"));
        g.f.put("city", or(r.p("city"), u.get("city")));
        g.f.put("created_by", u.id());
        g.members.add(u.id());
        s.groups.put(id, g);
        return obj("error_code", "0", "response_string", "Group created", "result", groupJson(g, u, r));
    }
}
