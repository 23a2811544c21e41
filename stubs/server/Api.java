// Stand-in for the app's web service: one handler per endpoint key, answering from seed.json and
// from the state that requests build up (accounts, sessions, list status, reviews, tips, photos,
// trips, treasure finds, friends). See StandInServer for how it is started.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import server.StandInServer.Req;

class Api {

    interface H {
        Object run(Req r) throws Exception;
    }

    static class Forbidden extends RuntimeException {
    }

    static class NotFound extends RuntimeException {
        NotFound(String what) {
            super(what);
        }
    }

    private final JSONObject seed;
    private final Map<String, H> table = new HashMap<>();
    /** Midnight (UTC) of the day the server started, in seconds: seed days count from here. */
    private final long day0 = System.currentTimeMillis() / 86400000L * 86400L;
    private final Map<Integer, JSONObject> dreams = new LinkedHashMap<>(), cats = new LinkedHashMap<>(),
            users = new LinkedHashMap<>(), trips = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    /** endpoint -> the LANGUAGE header of its last request (read by the tests through standin_log). */
    private final Map<String, String> languages = new HashMap<>();
    /** user -> dream -> {status, checked off at (s)}. */
    private final Map<Integer, Map<Integer, long[]>> status = new HashMap<>();
    private final Map<Integer, Set<Integer>> found = new HashMap<>(), friends = new HashMap<>();
    private final List<JSONObject> reviews = new ArrayList<>(), tips = new ArrayList<>(),
            photos = new ArrayList<>(), comments = new ArrayList<>(), log = new ArrayList<>();
    private final Map<Integer, byte[]> photoBytes = new HashMap<>();
    private int nextId = 5000;
    /** Set by the tests (standin_calendar?on) so companion_details says show_calendar_event; standin_calendar clears it. */
    private boolean calendarEvents;
    /** Set by the tests (standin_worldmap?on) so companion_details says display_world_map_on_main_map; standin_worldmap clears it. */
    private boolean worldMap;
    private static final ThreadLocal<Req> R = new ThreadLocal<>();

    Api(JSONObject seed) throws Exception {
        this.seed = seed;
        for (JSONObject d : objs("dreams")) dreams.put(d.optInt("id"), d);
        for (JSONObject c : objs("categories")) cats.put(c.optInt("id"), c);
        for (JSONObject u : objs("users")) users.put(u.optInt("id"), u);
        for (JSONObject o : objs("reviews")) reviews.add(o);
        for (JSONObject o : objs("tips")) tips.add(o);
        for (JSONObject o : objs("comments")) comments.add(o);
        routes();
    }

    // ---------------------------------------------------------------- dispatch

    synchronized Object handle(Req r) throws Exception {
        R.set(r);
        r.user = r.session == null ? null : sessions.get(r.session);
        String key = r.seg.isEmpty() ? "" : r.seg.get(0);
        // Every request to the maps.googleapis.com host gets a directions answer, whatever Maps
        // web service path it names. Translate requests get only the text of q prefixed with
        // "[target]", while the Google Translate API answers with an actual translation.
        if (r.host.startsWith("www.googleapis.com") || key.equals("language")) key = "translate";
        else if (r.host.startsWith("maps.googleapis.com") || (key.equals("maps") && r.seg.size() > 1)) key = "directions";
        else if (key.equals("offline") || key.equals("places")) key += "/" + r.arg(1);
        if (r.language != null) languages.put(key, r.language);
        H h = table.get(key);
        Object res;
        try {
            if (h == null) throw new NotFound("no endpoint " + key);
            res = h.run(r);
        } catch (Forbidden f) {
            r.status = 403;
            res = key.matches("my_list|trips|friends|search_friends|activities|find_trips")
                    ? new JSONArray() : ok(0, "Not logged in");
        } catch (NotFound n) {
            // Not JSON, so every parser of the app fails into its error path.
            r.status = 404;
            r.contentType = "text/plain; charset=utf-8";
            res = "Not found: " + n.getMessage();
        }
        if (r.user != null && users.containsKey(r.user)) {
            r.out.put("On-List-Count", "" + count(r.user, 5));
            r.out.put("Check-Off-Count", "" + count(r.user, 1));
            r.out.put("Trips-Count", "" + myTrips(r.user).size());
        }
        return res instanceof JSON ? ((JSON) res).v : res;
    }

    /** Marks a JSON value to be sent with every "@image" / "img:image" seed string made absolute. */
    static class JSON {
        final Object v;

        JSON(Object v) {
            this.v = v;
        }
    }

    private void on(String keys, H h) {
        for (String k : keys.split(" ")) table.put(k, h);
    }

    private void routes() {
        // ---- bootstrap
        on("companion_details", r -> x(companion(r)));
        on("home", r -> {
            JSONObject h = copy(seed.optJSONObject("home"));
            // Another listed app's or a sub-area's home carries its own code and highlighted place.
            List<JSONObject> areas = objs("apps");
            areas.addAll(list(seed.optJSONObject("companion").optJSONArray("subcompanions")));
            for (JSONObject a : areas) {
                if (a.has("highlight_dream_id") && a.optString("code").equals(r.p("companion"))) h.put("code", a.optString("code")).put("highlight_dream_id", a.optInt("highlight_dream_id"));
            }
            List<JSONObject> ev = upcoming(null);
            if (!ev.isEmpty()) {
                h.put("next_event", event(ev.get(0)));
                h.put("countdown_to_event", event(ev.get(0)));
                h.put("countdown_datetime", ev.get(0).optLong("start") );
            }
            h.put("highlight_dream", dream(dreams.get(h.optInt("highlight_dream_id")), false));
            h.put("home_bottom_items", menu(seed.optJSONArray("home_bottom_items")));
            return x(h);
        });
        on("whats_new_popup", r -> x(seed.optJSONObject("whats_new")));
        // For the tests: what the app sent to the logged endpoints, and the last LANGUAGE header per endpoint.
        on("standin_log", r -> x(new JSONObject().put("log", new JSONArray(log)).put("languages", new JSONObject(languages))));
        on("standin_calendar", r -> ok(1, "" + (calendarEvents = r.has("on"))));
        on("standin_worldmap", r -> ok(1, "" + (worldMap = r.has("on"))));
        on("log_opening_app register_device add_feedback service_response forgot_password", r -> {
            JSONObject entry = new JSONObject(r.q).put("endpoint", r.seg.get(0)).put("user", r.user);
            if (!r.files.isEmpty()) entry.put("files", r.files.keySet());
            log.add(entry);
            if (entry.getString("endpoint").equals("forgot_password")) {
                boolean known = users.values().stream().anyMatch(u -> u.optString("email").equalsIgnoreCase(r.p("email", "")));
                return known ? ok(1, "We have sent you an email to reset your password.") : ok(0, "No account uses this email address.");
            }
            return ok(1, "Thank you");
        });
        on("companions", r -> {
            List<JSONObject> apps = objs("apps");
            if (r.has("code")) {
                for (JSONObject a : apps) {
                    if (r.p("code").equals(a.optString("app_bundle_android")) || r.p("code").equals(a.optString("code"))) return x(a);
                }
                throw new NotFound("app " + r.p("code"));
            }
            double[] pt = point(r.arg(1), true);
            if (pt != null) apps = byDistance(apps, pt, a -> new double[]{a.optDouble("lat"), a.optDouble("lon")});
            return x(new JSONArray(apps));
        });
        on("ads", r -> x(new JSONArray(objs("ads"))));
        on("fonts", r -> {
            File dir = new File(StandInServer.dir(), "../../src/main/assets/fonts");
            String[] names = dir.list();
            if (names == null || names.length == 0) throw new NotFound("font");
            java.util.Arrays.sort(names);
            r.contentType = "font/ttf";
            return StandInServer.read(new File(dir, names[Math.abs(num(r.arg(1))) % names.length]));
        });
        on("speed_test", r -> {
            r.contentType = "application/octet-stream";
            return new byte[256 * 1024];
        });
        on("images", r -> {
            String n = r.arg(1) == null ? "x" : r.arg(1).replaceAll("\\..*", "");
            r.contentType = "image/png";
            return StandInServer.png(n, n.startsWith("icon") || n.startsWith("pin") ? 48 : 320, n.startsWith("icon") || n.startsWith("pin") ? 48 : 200);
        });
        on("photos", r -> {
            byte[] b = photoBytes.get(num(r.arg(1).replaceAll("\\..*", "")));
            if (b == null) throw new NotFound("photo");
            r.contentType = "image/jpeg";
            return b;
        });

        // ---- outside services
        on("translate", r -> new JSONObject().put("data", new JSONObject().put("translations",
                StandInServer.arr(new JSONObject().put("translatedText", "[" + r.p("target", "en") + "] " + r.p("q", ""))))));
        on("directions", r -> {
            double[] a = latLon(r.p("origin")), b = latLon(r.p("destination"));
            // Only "lat,lng" origins and destinations are understood here, and anything else gets
            // INVALID_REQUEST. The Google Directions API also geocodes addresses and place names.
            if (a == null || b == null) return new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray());
            // The distance is the straight great-circle distance between the two points, and the
            // duration is derived from it at 0.75 s per metre. For example, 1000 m gives 750 s,
            // shown as "12 mins". The Google Directions API measures both along an actual route.
            long m = Math.round(miles(a[0], a[1], b[0], b[1]) * 1609.344);
            JSONObject leg = new JSONObject().put("distance", new JSONObject().put("value", m).put("text", m + " m"))
                    .put("duration", new JSONObject().put("value", m * 3 / 4).put("text", (m * 3 / 4 / 60) + " mins"))
                    .put("start_location", new JSONObject().put("lat", a[0]).put("lng", a[1]))
                    .put("end_location", new JSONObject().put("lat", b[0]).put("lng", b[1]));
            JSONObject route = new JSONObject().put("summary", "walking").put("legs", StandInServer.arr(leg))
                    .put("overview_polyline", new JSONObject().put("points", StandInServer.polyline(a[0], a[1], b[0], b[1])));
            return new JSONObject().put("status", "OK").put("routes", StandInServer.arr(route));
        });

        // ---- accounts
        on("login", r -> {
            JSONObject u = byEmail(r.p("username"));
            if (u == null || !u.optString("password").equals(r.p("password"))) {
                return ok(0, "Wrong email or password");
            }
            return session(r, u);
        });
        on("facebook_login", r -> {
            String fb = r.p("user_id", "");
            JSONObject u = null;
            for (JSONObject x : users.values()) if (fb.equals(x.optString("facebook_id"))) u = x;
            if (u == null) {
                if (fb.isEmpty() || r.p("access_token", "").isEmpty()) return ok(0, "Facebook login failed");
                u = newUser("Facebook", "User", "fb" + fb + "@facebook.example", UUID.randomUUID().toString()).put("facebook_id", fb);
            }
            return session(r, u);
        });
        on("signup", r -> {
            String email = r.p("email", "");
            if (!email.contains("@") || r.p("password", "").length() < 4) return ok(0, "Enter an email address and a password of 4 or more characters");
            if (byEmail(email) != null) return ok(0, "This email is already registered");
            newUser(r.p("first_name", ""), r.p("last_name", ""), email, r.p("password"));
            return ok(1, "Account created");
        });
        on("logout", r -> {
            sessions.remove(r.session);
            r.user = null;
            return ok(1, "Logged out");
        });
        on("delete_profile", r -> {
            int u = uid(r);
            users.remove(u);
            sessions.values().removeIf(v -> v == u);
            status.remove(u);
            trips.values().removeIf(t -> t.optInt("owner") == u);
            reviews.removeIf(v -> v.optInt("user") == u);
            tips.removeIf(v -> v.optInt("user") == u);
            r.user = null;
            return ok(1, "Profile deleted");
        });
        on("user_profile", r -> {
            JSONObject u = users.get(uid(r));
            if (r.method.equals("POST")) {
                for (String k : new String[]{"first_name", "last_name", "email", "about_me"}) {
                    if (r.has(k)) u.put(k, r.p(k));
                }
                for (String k : new String[]{"auto_add_dream_to_list", "auto_check_off_dream"}) {
                    if (r.has(k)) u.put(k, r.i(k, 0) == 1);
                }
                if ("null".equals(r.p("avatar"))) u.remove("avatar_photo");
                if (r.files.containsKey("avatar")) u.put("avatar_photo", storePhoto(r.files.get("avatar"), u.optInt("id"), 0, "avatar", 1));
                return ok(1, "Profile updated");
            }
            return x(user(u));
        });
        on("friends", r -> x(new JSONArray(map(friendsOf(uid(r)), this::user))));
        on("search_friends", r -> {
            int me = uid(r);
            String q = r.p("q", "").toLowerCase();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject u : users.values()) {
                if (u.optInt("id") != me && (u.optString("email") + " " + u.optString("first_name") + " " + u.optString("last_name")).toLowerCase().contains(q)) out.add(user(u));
            }
            return x(new JSONArray(out));
        });
        on("add_friend", r -> {
            int me = uid(r);
            JSONObject f = r.has("user_id") ? users.get(r.i("user_id", 0)) : byEmail(r.p("email"));
            if (f == null || f.optInt("id") == me) return ok(0, "No such user");
            friends.computeIfAbsent(me, k -> new HashSet<>()).add(f.optInt("id"));
            friends.computeIfAbsent(f.optInt("id"), k -> new HashSet<>()).add(me);
            return ok(1, f.optString("first_name") + " is now your friend");
        });
        on("remove_friend", r -> {
            int me = uid(r), f = r.i("user_id", 0);
            friends.getOrDefault(me, new HashSet<>()).remove(f);
            friends.getOrDefault(f, new HashSet<>()).remove(me);
            return ok(1, "Removed");
        });
        on("activities", r -> {
            int me = uid(r);
            Set<Integer> who = new HashSet<>();
            if (r.has("user")) who.add(r.i("user", me));
            if (r.has("friends") || who.isEmpty()) who.addAll(friends.getOrDefault(me, new HashSet<>()));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject v : reviews) {
                if (who.contains(v.optInt("user")) && users.containsKey(v.optInt("user"))) {
                    out.add(new JSONObject().put("id", v.optInt("id")).put("type", 1).put("date", v.optLong("date"))
                            .put("user", user(users.get(v.optInt("user")))).put("dream", dream(dreams.get(v.optInt("dream")), false))
                            .put("rating", v.optInt("rating")).put("text", v.optString("comment")));
                }
            }
            out.sort(Comparator.comparingLong(o -> -o.optLong("date")));
            return x(new JSONArray(out));
        });

        // ---- dreams and lists
        on("dream_details", r -> x(dream(dreamOr404(r.arg(1)), true)));
        on("t2d_details", r -> {
            JSONObject d = dreamOr404(r.arg(1));
            return x(new JSONObject().put("name", d.optString("name")).put("description", d.optString("desc"))
                    .put("image", "@dream" + d.optInt("id")).put("external_url", d.optString("url", "")));
        });
        on("category_dreams", r -> {
            Set<Integer> ids = new HashSet<>();
            for (String s : r.arg(1).split(",")) ids.addAll(catTree(num(s)));
            int region = r.i("app_region", 0);
            return page(r, filter(r, d -> {
                for (Object c : d.optJSONArray("cat").toString().replaceAll("[\\[\\]]", "").split(",")) {
                    if (ids.contains(num(c.toString())) && (region == 0 || region == d.optInt("region"))) return true;
                }
                return false;
            }), 2, false);
        });
        on("most_popular", r -> {
            List<JSONObject> l = filter(r, d -> true);
            String sort = r.p("sort", "order");
            if (sort.equals("short_name")) {
                l.sort(Comparator.comparing(d -> d.optString("short", d.optString("name"))));
                if (r.has("desc")) java.util.Collections.reverse(l);
            } else {
                l.sort(Comparator.comparingInt(d -> -popularity(d.optInt("id"))));
            }
            return page(r, l, 1, false);
        });
        on("newest_dreams", r -> {
            List<JSONObject> l = filter(r, d -> true);
            l.sort(Comparator.comparingInt(d -> d.optInt("approved", 0)));
            return page(r, l, 1, false);
        });
        on("t2ds", r -> {
            int parent = dreamOr404(r.arg(1)).optInt("id");
            return page(r, filter(r, d -> d.optInt("parent") == parent), 2, true);
        });
        on("tag_dreams", r -> {
            String tag = r.arg(1);
            return page(r, filter(r, d -> {
                for (JSONObject t : tags(d)) if (tag.equals("" + t.optInt("id")) || tag.equalsIgnoreCase(t.optString("name"))) return true;
                return false;
            }), 2, true);
        });
        on("dreams_map", r -> page(r, filter(r, d -> !d.optBoolean("hidden")), 9, false));
        on("ars", r -> page(r, filter(r, d -> d.optBoolean("ar")), 9, true));
        on("ar_experiences", r -> x(new JSONObject().put("experiences", new JSONArray(objs("ar_experiences")))
                .put("dreams", new JSONArray(map(filter(r, d -> d.optBoolean("ar")), d -> dream(d, true))))));
        on("ar_files", r -> x(new JSONArray(objs("ar_files"))));
        on("nearby_entities", r -> {
            List<Integer> catIds = new ArrayList<>();
            for (String s : r.p("category_ids", "").split(",")) if (!s.isEmpty()) catIds.add(num(s));
            Integer me = r.user;
            List<JSONObject> l = filter(r, d -> (catIds.isEmpty() || inAny(d, catIds))
                    && (!r.has("where_go_next") || me == null || st(me, d.optInt("id"))[0] != 1));
            JSONArray entities = dreamPage(r, l, 3, false);
            Set<Integer> used = new HashSet<>();
            for (JSONObject d : l) for (int i = 0; i < d.optJSONArray("cat").length(); i++) used.add(d.optJSONArray("cat").optInt(i));
            List<JSONObject> cs = new ArrayList<>();
            for (int id : used) if (cats.containsKey(id)) cs.add(category(cats.get(id)));
            return x(new JSONObject().put("entities", entities).put("categories", new JSONArray(cs)));
        });
        on("find_dreams", r -> {
            boolean food = r.i("food", 0) == 1, hotel = r.i("hotel", 0) == 1;
            Set<Integer> ids = r.has("category_id") && r.i("category_id", 0) > 0 ? catTree(r.i("category_id", 0)) : null;
            int region = r.i("app_region", 0);
            return page(r, filter(r, d -> (!food || d.optBoolean("food")) && (!hotel || d.optBoolean("hotel"))
                    && (ids == null || inAny(d, ids)) && (region == 0 || region == d.optInt("region"))), 9, food || hotel);
        });
        on("places/food places/hotels", r -> {
            boolean food = r.arg(1).equals("food");
            return page(r, filter(r, d -> d.optBoolean(food ? "food" : "hotel")), 2, false);
        });
        on("hotels", r -> page(r, filter(r, d -> d.optBoolean("hotel")), 1, false));
        on("happy_hours", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject d : filter(r, d -> d.has("happy_hours"))) {
                JSONObject h = dream(d, false);
                out.add(new JSONObject().put("id", h.get("id")).put("name", h.get("name")).put("image", h.get("image"))
                        .put("partial_name", h.get("partial_name")).put("short_name", d.optString("short"))
                        .put("action_verb", d.optString("verb")).put("distance", h.optDouble("distance", 0))
                        .put("sponsored", false).put("limited_features", false)
                        .put("happy_hours", new JSONObject().put("days_of_week", days(d.optJSONArray("happy_hours"), "happy_hour_text"))));
            }
            return x(new JSONArray(out));
        });
        on("my_list", r -> {
            int me = uid(r);
            int want = r.i("status", -1) == 3 ? 5 : r.i("status", -1);
            Predicate<JSONObject> rev = d -> !r.has("reviewed") || (review(me, d.optInt("id")) != null) == (r.i("reviewed", 0) == 1);
            return page(r, filter(r, d -> (want < 0 ? st(me, d.optInt("id"))[0] != 0 : st(me, d.optInt("id"))[0] == want) && rev.test(d)), 1, false);
        });
        on("auto_add_to_list", r -> setStatus(r, 5));
        on("auto_check_off", r -> setStatus(r, 1));
        on("remove_from_list", r -> setStatus(r, 0));
        on("add_dream", r -> {
            int me = uid(r);
            int id = ++nextId;
            JSONObject d = new JSONObject().put("id", id).put("name", r.p("name", "My place")).put("desc", r.p("description", ""))
                    .put("cat", new JSONArray()).put("parent", r.i("parent_dream_id", 0)).put("owner", me)
                    .put("privacy", r.i("privacy_settings", 0)).put("approved", 0);
            JSONObject parent = dreams.get(r.i("parent_dream_id", 0));
            if (parent != null) d.put("lat", parent.optDouble("lat")).put("lon", parent.optDouble("lon")).put("cat", parent.optJSONArray("cat"));
            dreams.put(id, d);
            if (r.i("status", 0) > 0) status.computeIfAbsent(me, k -> new HashMap<>()).put(id, new long[]{r.i("status", 0) == 3 ? 5 : r.i("status", 0), now()});
            return ok(1, "Added").put("extra_data", new JSONObject().put("dream_id", id));
        });
        on("add_review", r -> {
            int me = uid(r);
            JSONObject d = dreamOr404(r.p("dream_id"));
            JSONObject old = review(me, d.optInt("id"));
            if (old != null) reviews.remove(old);
            if (r.i("rating", 0) > 0) {
                reviews.add(new JSONObject().put("id", ++nextId).put("user", me).put("dream", d.optInt("id"))
                        .put("rating", Math.min(5, r.i("rating", 0))).put("comment", r.p("comment", "")).put("date", now()));
            }
            return ok(1, r.i("rating", 0) > 0 ? "Review saved" : "Review deleted");
        });
        on("add_tip", r -> {
            int me = uid(r);
            JSONObject d = dreamOr404(r.p("dream_id"));
            if (r.p("tip_text", "").trim().isEmpty()) return ok(0, "Empty tip");
            tips.add(new JSONObject().put("id", ++nextId).put("user", me).put("dream", d.optInt("id")).put("note", r.p("tip_text")).put("date", now()));
            return ok(1, "Tip saved");
        });
        on("add_photo", r -> {
            int me = uid(r);
            JSONObject d = dreamOr404(r.p("dream_id"));
            byte[] f = r.files.get("file");
            if (f == null || f.length == 0) return ok(0, "No photo");
            int id = storePhoto(f, me, d.optInt("id"), r.p("caption", ""), r.i("privacy_settings", 0));
            return ok(1, "Photo uploaded").put("photo_id", id);
        });
        on("delete_photo", r -> {
            int me = uid(r), id = r.i("photo_id", 0);
            photos.removeIf(p -> p.optInt("id") == id && p.optInt("user") == me);
            return ok(1, "Deleted");
        });
        on("weather", r -> {
            List<JSONObject> l = objs("weather");
            if (r.has("dream_id")) {
                JSONObject d = dreamOr404(r.p("dream_id"));
                l = byDistance(l, new double[]{d.optDouble("lat"), d.optDouble("lon")}, w -> new double[]{w.optDouble("lat"), w.optDouble("lon")}).subList(0, 1);
            }
            JSONArray out = new JSONArray();
            for (JSONObject w : l) {
                JSONArray forecast = new JSONArray();
                for (int i = 0; i < w.optJSONArray("tmax").length(); i++) {
                    forecast.put(new JSONObject().put("date", java.time.LocalDate.ofEpochDay(day0 / 86400 + i).toString())
                            .put("tmax", w.optJSONArray("tmax").optDouble(i)).put("tmin", w.optJSONArray("tmin").optDouble(i)).put("code", w.optJSONArray("code").optInt(i)));
                }
                out.put(new JSONObject().put("id", w.optInt("id")).put("name", w.optString("name")).put("photo", w.optString("photo")).put("forecast", forecast));
            }
            return x(new JSONObject().put("locations", out));
        });
        on("beacons", r -> {
            List<JSONObject> b = objs("beacons");
            if (r.has("major") || r.has("minor") || r.has("uuid")) {
                for (JSONObject x : b) if (x.optInt("major") == r.i("major", -1) && x.optInt("minor") == r.i("minor", -1)) return x(x);
                throw new NotFound("beacon");
            }
            JSONArray a = new JSONArray();
            for (JSONObject x : b) a.put(new JSONObject().put("id", x.optInt("id")).put("major", x.optInt("major")).put("minor", x.optInt("minor")));
            return a;
        });
        on("beacon_dreams", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : objs("beacons")) if (dreams.containsKey(b.optInt("dream_id"))) l.add(dream(dreams.get(b.optInt("dream_id")), false));
            return x(new JSONObject().put("beacons", new JSONArray(objs("beacons"))).put("dreams", new JSONArray(l)));
        });

        // ---- categories and geography
        on("categories_list categories_list_full", r -> {
            int parent = r.arg(1) == null ? 0 : num(r.arg(1));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : cats.values()) {
                if (c.optInt("parent") == parent && (!r.has("home_parent_category") || c.optBoolean("home"))) out.add(category(c));
            }
            return x(new JSONArray(out));
        });
        on("categories_by_continent categories_by_country categories_by_state", r -> {
            String field = r.seg.get(0).substring(14);
            Set<String> keys = new HashSet<>(java.util.Arrays.asList(r.p("x", r.arg(1) == null ? "" : r.arg(1)).toLowerCase().split(",")));
            Set<Integer> used = new HashSet<>();
            for (JSONObject d : dreams.values()) {
                if (keys.contains(d.optString(field, field.equals("continent") ? "1" : "US").toLowerCase())) {
                    for (int i = 0; i < d.optJSONArray("cat").length(); i++) used.add(d.optJSONArray("cat").optInt(i));
                }
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : cats.values()) if (used.contains(c.optInt("id"))) out.add(category(c));
            return x(new JSONArray(out));
        });
        on("category_details", r -> {
            JSONObject c = cats.get(num(r.arg(1)));
            if (c == null) throw new NotFound("category " + r.arg(1));
            return x(category(c).put("app_regions", new JSONArray(objs("regions"))));
        });
        on("continents", r -> x(new JSONArray(map(objs("continents"), c -> geo(c, "continent")))));
        on("countries count_dreams_by_country", r -> x(new JSONArray(map(objs("countries"), c -> geo(c, "country")))));
        on("states_by_country", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject s : objs("states")) if (s.optString("country").equalsIgnoreCase(r.arg(1))) out.add(geo(s, "state"));
            return x(new JSONArray(out));
        });
        on("dreams_by_country dreams_by_state", r -> {
            String field = r.seg.get(0).substring(10);
            // The app asks for a country by its id.
            String key = !field.equals("country") ? r.arg(1) : objs("countries").stream().filter(c -> r.arg(1).equals("" + c.optInt("id"))).map(c -> c.optString("code")).findFirst().orElse("");
            return page(r, filter(r, d -> d.optString(field, "US").equalsIgnoreCase(key)), 2, false);
        });

        // ---- events, news, content
        on("upcoming_events", r -> {
            double[] pt = point(r.arg(1), true);
            List<JSONObject> l = upcoming(r.p("q"));
            if (r.has("calendar") && r.has("y") && r.has("m")) {
                java.time.LocalDate first = java.time.LocalDate.of(r.i("y", 2000), r.i("m", 1), 1);
                long a = first.toEpochDay() * 86400L, b = first.plusMonths(1).toEpochDay() * 86400L;
                l.removeIf(e -> e.optLong("end") < a || e.optLong("start") >= b);
            }
            if (pt != null) l = byDistance(l, pt, e -> { JSONObject d = dreams.get(e.optInt("dream")); return new double[]{d.optDouble("lat"), d.optDouble("lon")}; });
            return page(r, map(l, this::event), 9);
        });
        on("event_details", r -> {
            for (JSONObject e : events()) if (e.optInt("id") == num(r.arg(1))) return x(event(e));
            throw new NotFound("event " + r.arg(1));
        });
        on("news", r -> {
            String q = r.p("q");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject n : objs("news")) if (q == null || matches(n.optString("name") + " " + n.optString("desc"), q)) l.add(news(n, false));
            return x(new JSONObject().put("news", page(r, l, 1)));
        });
        on("news_details", r -> {
            for (JSONObject n : objs("news")) if (n.optInt("id") == num(r.arg(1))) return x(news(n, true));
            throw new NotFound("news " + r.arg(1));
        });
        on("news_comments", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : comments) if (c.optInt("news") == num(r.arg(1))) out.add(c);
            return x(new JSONArray(out));
        });
        on("add_comment", r -> {
            JSONObject u = users.get(uid(r));
            if (r.p("comment", "").trim().isEmpty()) return ok(0, "Empty comment");
            comments.add(new JSONObject().put("id", ++nextId).put("news", r.i("news_id", 0)).put("comment", r.p("comment"))
                    .put("author", u.optString("first_name") + " " + u.optString("last_name")).put("submit_date", now()));
            return ok(1, "Comment saved");
        });
        on("blog", r -> {
            for (JSONObject b : objs("blog_posts")) {
                if (b.optInt("id") == num(r.arg(1))) {
                    return x(copy(b).put("dreams", new JSONArray(map(ids(b.optJSONArray("dreams")), d -> dream(d, false)))));
                }
            }
            throw new NotFound("blog post " + r.arg(1));
        });
        on("latest_articles", r -> x(page(r, objs("articles"), 9)));
        on("videos", r -> x(new JSONArray(objs("videos"))));
        on("packages", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : objs("packages")) {
                if (r.has("package_id") && p.optInt("id") == r.i("package_id", 0)) return x(pkg(p));
                if (r.p("q") == null || matches(p.optString("name") + " " + p.optString("description"), r.p("q"))) l.add(p);
            }
            if (r.has("package_id")) throw new NotFound("package " + r.p("package_id"));
            double[] pt = r.arg(1) != null && r.arg(1).contains(",") ? point(r.arg(1), false) : null;
            if (pt != null) l = byDistance(l, pt, p -> new double[]{p.optDouble("lat"), p.optDouble("lon")});
            return x(new JSONObject().put("dream_packages", page(r, map(l, this::pkg), pt != null ? 2 : 1)));
        });
        on("services", r -> x(new JSONArray(objs("services"))));
        on("tickets", r -> x(new JSONArray(objs("tickets"))));
        on("helpful_info_categories", r -> x(new JSONArray(objs("helpful_info_categories"))));
        on("helpful_info_list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : objs("helpful_info")) if (!r.has("category") || h.optInt("category") == r.i("category", 0)) out.add(h);
            return x(new JSONArray(out));
        });
        on("faq_categories", r -> x(new JSONArray(objs("faq_categories"))));
        on("faq_list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject f : objs("faq")) if (f.optInt("category") == num(r.arg(1))) out.add(f);
            return x(new JSONArray(out));
        });
        on("companion_facility_locations", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject f : objs("facilities")) {
                boolean attr = !r.has("attributes") || f.optJSONArray("attributes").toString().matches(".*\\b" + r.i("attributes", -1) + "\\b.*");
                if (attr && (!r.has("displayable_on_main_map") || f.optBoolean("on_main_map"))) l.add(f);
            }
            double[] pt = point(r.p("point"), false);
            if (pt != null) l = byDistance(l, pt, f -> new double[]{f.optDouble("lat"), f.optDouble("lon")});
            return x(new JSONArray(map(l, this::facility)));
        });
        on("facility_attributes", r -> x(new JSONArray(objs("facility_attributes"))));
        on("maps", r -> x(new JSONArray(objs("maps"))));
        on("map_drawings", r -> {
            JSONObject md = copy(seed.optJSONObject("map_drawings"));
            if (r.has("group")) {
                for (JSONObject g : list(md.optJSONArray("groups"))) {
                    if (g.optInt("id") == r.i("group", 0)) md.put("groups", StandInServer.arr(g));
                }
            }
            return x(md);
        });

        // ---- trails and treasure hunts
        on("trails", r -> {
            if (r.arg(1) != null) {
                for (JSONObject t : objs("trails")) if (t.optInt("id") == num(r.arg(1))) return x(trail(t, true));
                throw new NotFound("trail " + r.arg(1));
            }
            boolean hunt = r.has("treasure_hunt_flag") || r.has("scavenger_hunt_flag");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject t : objs("trails")) if (!hunt || t.optInt("trail_type") == 3) out.add(trail(t, false));
            return x(new JSONArray(out));
        });
        on("trail_hunt_stop", r -> {
            int me = uid(r);
            dreamOr404(r.p("dream"));
            found.computeIfAbsent(me, k -> new HashSet<>()).add(r.i("dream", 0));
            return ok(1, "Found");
        });

        // ---- trips
        on("trips find_trips", r -> {
            int me = uid(r);
            List<JSONObject> l = r.seg.get(0).equals("trips") ? myTrips(me) : new ArrayList<>();
            if (r.seg.get(0).equals("find_trips")) {
                for (JSONObject t : trips.values()) if ((t.optInt("owner") == me || t.optInt("privacy") == 0) && matches(t.optString("name"), r.p("q", ""))) l.add(t);
            }
            return x(new JSONArray(map(l, this::trip)));
        });
        on("trip_details", r -> {
            int me = uid(r);
            JSONObject t = tripOr404(r.arg(1), me, false);
            JSONObject details = trip(t).put("privacy_settings", t.optInt("privacy")).put("user_is_trip_owner", t.optInt("owner") == me)
                    .put("user_is_trip_traveler", t.optInt("owner") == me).put("destination", dest(t.optInt("destination")));
            JSONArray days = new JSONArray();
            for (int day = 1; day <= Math.max(1, t.optInt("duration", 1)); day++) {
                JSONArray acts = new JSONArray();
                for (JSONObject a : list(t.optJSONArray("activities"))) {
                    if (!(("," + a.optString("days") + ",").contains("," + day + ","))) continue;
                    JSONObject d = dreams.get(a.optInt("dream_id"));
                    JSONObject act = new JSONObject().put("id", a.optInt("id")).put("dream_id", a.optInt("dream_id"))
                            .put("name", d == null ? "" : d.optString("name")).put("start_date", t.optLong("start") + (day - 1) * 86400L)
                            .put("image", "@dream" + a.optInt("dream_id"));
                    Long time = startTime(a, day);
                    act.put("start_time", time == null ? JSONObject.NULL : time);
                    acts.put(act);
                }
                days.put(new JSONObject().put("day", day).put("date", t.optLong("start") + (day - 1) * 86400L).put("image", "@trip_day" + day).put("activities", acts));
            }
            return x(new JSONObject().put("trip_details", details).put("trip_itinerary", days));
        });
        on("add_trip", r -> {
            if (r.method.equals("GET")) {
                String q = r.p("q", "");
                if (r.has("search_destination")) {
                    List<JSONObject> out = new ArrayList<>();
                    for (JSONObject d : objs("destinations")) if (matches(d.optString("name"), q)) out.add(d);
                    return x(new JSONArray(out));
                }
                double[] pt = point(r.p("point"), false);
                List<JSONObject> l = filter(r, d -> r.has("nearby_dreams") || matches(d.optString("name") + " " + d.optString("short"), q));
                if (pt != null) l = byDistance(l, pt, d -> new double[]{d.optDouble("lat"), d.optDouble("lon")});
                JSONArray out = new JSONArray();
                for (JSONObject d : l) {
                    JSONObject full = dream(d, false);
                    JSONArray locs = new JSONArray();
                    for (JSONObject loc : list(full.optJSONArray("locations"))) locs.put(new JSONObject().put("id", loc.optInt("id")).put("name", loc.optString("name")));
                    out.put(new JSONObject().put("id", d.optInt("id")).put("name", d.optString("name")).put("partial_name", full.get("partial_name")).put("dream_locations", locs));
                }
                return x(out);
            }
            int me = uid(r);
            if (r.p("name", "").trim().isEmpty()) return ok(0, "Enter a name");
            JSONObject t = new JSONObject().put("id", ++nextId).put("owner", me).put("activities", new JSONArray());
            editTrip(t, r);
            trips.put(t.optInt("id"), t);
            addActivities(t, r.p("dreams"));
            return ok(1, "Trip created").put("extra_data", new JSONObject().put("trip_id", t.optInt("id")));
        });
        on("edit_trip", r -> {
            int me = uid(r);
            JSONObject t = tripOr404(r.arg(1) != null ? r.arg(1) : r.p("trip_id"), me, r.method.equals("POST"));
            if (r.method.equals("POST")) {
                editTrip(t, r);
                return ok(1, "Trip saved");
            }
            JSONObject d = dest(t.optInt("destination"));
            JSONArray ph = new JSONArray();
            for (JSONObject a : list(t.optJSONArray("activities"))) {
                ph.put(new JSONObject().put("id", a.optInt("dream_id")).put("name", dreams.containsKey(a.optInt("dream_id")) ? dreams.get(a.optInt("dream_id")).optString("name") : "")
                        .put("url", new JSONObject().put("image", url("dream" + a.optInt("dream_id")))));
            }
            return x(new JSONObject().put("id", t.optInt("id")).put("name", t.optString("name")).put("default_photo", t.optInt("default_photo"))
                    .put("privacy_settings", t.optInt("privacy")).put("duration", t.optInt("duration")).put("confirm_start_date", t.optBoolean("confirm_start"))
                    .put("confirm_end_date", t.optBoolean("confirm_end")).put("start_date", t.optLong("start")).put("end_date", t.optLong("end"))
                    .put("overview", t.optString("overview")).put("location", new JSONObject().put("id", d.optInt("id")).put("name", d.optString("name"))).put("photos", ph));
        });
        on("delete_trip", r -> {
            tripOr404(r.p("trip_id"), uid(r), true);
            trips.remove(r.i("trip_id", 0));
            return ok(1, "Trip deleted");
        });
        on("add_dreams_to_trip", r -> {
            JSONObject t = tripOr404(r.arg(1) != null ? r.arg(1) : r.p("trip_id"), uid(r), true);
            addActivities(t, r.p("dreams"));
            return ok(1, "Added to trip");
        });
        on("edit_trip_activity", r -> {
            int me = uid(r);
            int id = r.arg(1) != null ? num(r.arg(1)) : r.i("activity_id", 0);
            JSONObject[] ta = activity(id, me);
            JSONObject a = ta[1];
            if (r.method.equals("POST")) {
                if (r.has("trip_days")) a.put("days", days(r.p("trip_days")));
                if (r.has("start_time")) a.put("start_time", r.p("start_time"));
                return ok(1, "Saved");
            }
            JSONObject d = dreams.get(a.optInt("dream_id"));
            JSONArray locs = new JSONArray();
            if (d != null) locs.put(new JSONObject().put("id", d.optInt("id") * 10 + 1).put("name", d.optString("name")));
            return x(new JSONObject().put("id", id).put("dream_id", a.optInt("dream_id")).put("name", d == null ? "" : d.optString("name"))
                    .put("days", a.optString("days")).put("locations", locs));
        });
        on("delete_trip_activity", r -> {
            JSONObject[] ta = activity(r.i("activity_id", 0), uid(r));
            JSONArray keep = new JSONArray();
            for (JSONObject a : list(ta[0].optJSONArray("activities"))) if (a != ta[1]) keep.put(a);
            ta[0].put("activities", keep);
            return ok(1, "Removed");
        });

        // ---- offline bundle: arrays of {properties, objects}
        on("offline/dreams", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : dreams.values()) {
                if (d.has("owner")) continue;
                JSONObject p = dream(d, false), full = dream(d, true);
                p.put("description", new JSONObject().put("text", d.optString("desc")).put("source", "Stand-in seed"))
                        .put("image_url", url("dream" + d.optInt("id"))).put("order", d.optInt("order")).put("level", 0)
                        .put("food_flag", d.optBoolean("food")).put("hotel_flag", d.optBoolean("hotel")).put("lodging_flag", d.optBoolean("hotel"))
                        .put("cost", d.optString("cost", "Free")).put("hours", full.get("hours")).put("by_appointment_only", false);
                JSONObject o = new JSONObject().put("activities", new JSONObject().put("reviews", idsOf(full.optJSONArray("activities")))
                                .put("tips", idsOf(full.optJSONArray("tips"))).put("comments", new JSONArray()))
                        .put("pin_icon", d.optInt("pin", 1)).put("dreams_to_do", new JSONArray())
                        .put("locations", idsOf(full.optJSONArray("locations"))).put("coordinates", new JSONArray())
                        .put("app_regions", d.has("region") ? StandInServer.arr(d.optInt("region")) : new JSONArray())
                        .put("news", idsOf(full.optJSONArray("news"))).put("things_to_do", idsOf(full.optJSONArray("things_to_do")))
                        .put("events", idsOf(full.optJSONArray("upcoming_events"))).put("categories", d.optJSONArray("cat"));
                out.put(new JSONObject().put("properties", p).put("objects", o));
            }
            return x(out);
        });
        on("offline/news", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject n : objs("news")) {
                out.put(new JSONObject().put("properties", news(n, false)).put("objects", new JSONObject()
                        .put("dreams", n.optJSONArray("dreams") == null ? new JSONArray() : n.optJSONArray("dreams")).put("category", n.optInt("cat"))));
            }
            return x(out);
        });
        on("offline/events", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject e : upcoming(null)) out.put(new JSONObject().put("properties", event(e)).put("objects", new JSONObject().put("dream", e.optInt("dream"))));
            return x(out);
        });
        on("offline/locations", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject d : dreams.values()) {
                if (!d.has("lat")) continue;
                out.put(new JSONObject().put("properties", location(d)).put("objects", new JSONObject().put("pin_icon", d.optInt("pin", 1))));
            }
            return x(out);
        });
        on("offline/categories", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : cats.values()) {
                JSONArray subs = new JSONArray();
                for (JSONObject s : cats.values()) if (s.optInt("parent") == c.optInt("id")) subs.put(s.optInt("id"));
                out.put(new JSONObject().put("properties", category(c)).put("objects", new JSONObject()
                        .put("app_regions", idsOf(seed.optJSONArray("regions"))).put("categories", subs)
                        .put("countries", StandInServer.arr(1)).put("parent", c.optInt("parent"))));
            }
            return x(out);
        });
        on("offline/pin_icons", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : objs("pins")) out.put(new JSONObject().put("properties", pin(p.optInt("id"))).put("objects", new JSONObject()));
            return x(out);
        });
        on("offline/advantages", r -> x(wrap(objs("advantages"))));
        on("offline/continents", r -> x(wrap(map(objs("continents"), c -> geo(c, "continent")))));
        on("offline/countries", r -> x(wrap(map(objs("countries"), c -> geo(c, "country")))));
        on("offline/states", r -> x(wrap(map(objs("states"), c -> geo(c, "state")))));
        on("offline/trails", r -> x(wrap(map(objs("trails"), t -> trail(t, false)))));
        on("offline/trail_paths", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : objs("trails")) for (JSONObject p : list(trail(t, true).optJSONArray("paths"))) l.add(p.put("trail", t.optInt("id")));
            return x(wrap(l));
        });
        on("offline/images", r -> {
            // Every image URL the other offline answers carry.
            Set<String> urls = new java.util.TreeSet<>();
            for (String k : new String[]{"offline/dreams", "offline/news", "offline/events", "offline/categories", "offline/pin_icons"}) {
                String text = String.valueOf(((JSON) table.get(k).run(r)).v).replace("\\/", "/");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("https?://[^\"]+?\\.png").matcher(text);
                while (m.find()) urls.add(m.group());
            }
            JSONArray a = new JSONArray();
            for (String u : urls) a.put(u);
            return x(StandInServer.arr(new JSONObject().put("properties", new JSONObject().put("urls", a)).put("objects", new JSONObject())));
        });
    }

    // ---------------------------------------------------------------- state helpers

    private int uid(Req r) {
        if (r.user == null || !users.containsKey(r.user)) throw new Forbidden();
        return r.user;
    }

    private JSONObject session(Req r, JSONObject u) throws Exception {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u.optInt("id"));
        r.user = u.optInt("id");
        r.out.put("Set-Cookie", "sessionid=" + sid + "; Path=/; HttpOnly");
        r.out.put("Set-Cookie ", "tbauth=1; Path=/");
        return ok(1, "Welcome " + u.optString("first_name")).put("extra_data", new JSONObject().put("user_id", u.optInt("id")));
    }

    private JSONObject newUser(String first, String last, String email, String password) throws Exception {
        int id = ++nextId;
        JSONObject u = new JSONObject().put("id", id).put("first_name", first).put("last_name", last).put("email", email)
                .put("password", password).put("about_me", "").put("gender", "").put("birthdate", 0)
                .put("auto_add_dream_to_list", false).put("auto_check_off_dream", false);
        users.put(id, u);
        return u;
    }

    private JSONObject byEmail(String email) {
        for (JSONObject u : users.values()) if (u.optString("email").equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        return null;
    }

    private long[] st(int user, int dream) {
        return status.getOrDefault(user, new HashMap<>()).getOrDefault(dream, new long[]{0, 0});
    }

    private int count(int user, int s) {
        int n = 0;
        for (Map.Entry<Integer, long[]> e : status.getOrDefault(user, new HashMap<>()).entrySet()) {
            if (e.getValue()[0] == s && dreams.containsKey(e.getKey())) n++;
        }
        return n;
    }

    private JSONObject setStatus(Req r, int s) throws Exception {
        int me = uid(r);
        List<Integer> ids = new ArrayList<>();
        String raw = r.p("dream_id", "");
        for (String p : raw.replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!p.isEmpty()) ids.add(num(p));
        if (s == 1) for (String p : r.p("parents", "").replaceAll("[\\[\\]\"\\s]", "").split(",")) if (!p.isEmpty()) ids.add(num(p));
        Map<Integer, long[]> mine = status.computeIfAbsent(me, k -> new HashMap<>());
        int done = 0;
        for (int id : ids) {
            if (!dreams.containsKey(id)) continue;
            if (s == 0) mine.remove(id);
            else mine.put(id, new long[]{s, s == 1 ? now() : 0});
            done++;
        }
        if (done == 0) return ok(0, "Unknown dream");
        return ok(1, s == 5 ? "Added to your list" : s == 1 ? "Checked off" : "Removed from your list");
    }

    private JSONObject review(int user, int dream) {
        for (JSONObject v : reviews) if (v.optInt("user") == user && v.optInt("dream") == dream) return v;
        return null;
    }

    private int storePhoto(byte[] bytes, int user, int dream, String caption, int privacy) throws Exception {
        int id = ++nextId;
        photoBytes.put(id, bytes);
        photos.add(new JSONObject().put("id", id).put("user", user).put("dream", dream).put("caption", caption).put("privacy", privacy).put("date", now()));
        return id;
    }

    private List<JSONObject> myTrips(int user) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject t : trips.values()) if (t.optInt("owner") == user) l.add(t);
        return l;
    }

    private JSONObject tripOr404(String id, int me, boolean own) {
        JSONObject t = trips.get(num(id));
        if (t == null || (t.optInt("owner") != me && (own || t.optInt("privacy") != 0))) throw new NotFound("trip " + id);
        return t;
    }

    private JSONObject[] activity(int id, int me) {
        for (JSONObject t : myTrips(me)) {
            for (JSONObject a : list(t.optJSONArray("activities"))) if (a.optInt("id") == id) return new JSONObject[]{t, a};
        }
        throw new NotFound("trip activity " + id);
    }

    private void editTrip(JSONObject t, Req r) throws Exception {
        if (r.has("name")) t.put("name", r.p("name"));
        t.put("destination", r.i(r.has("destination") ? "destination" : "location", t.optInt("destination")));
        t.put("privacy", r.i("privacy_settings", t.optInt("privacy")));
        t.put("start", (long) r.i("start_date", (int) t.optLong("start", day0)));
        t.put("end", (long) r.i("end_date", (int) t.optLong("end", day0)));
        t.put("duration", Math.max(1, r.i("duration", t.optInt("duration", 1))));
        if (r.has("overview")) t.put("overview", r.p("overview"));
        if (r.has("default_photo")) t.put("default_photo", r.i("default_photo", 0));
        if (r.has("confirm_start_date")) t.put("confirm_start", r.i("confirm_start_date", 0) == 1);
        if (r.has("confirm_end_date")) t.put("confirm_end", r.i("confirm_end_date", 0) == 1);
    }

    private void addActivities(JSONObject t, String json) throws Exception {
        if (json == null || json.isEmpty()) return;
        JSONArray a = new JSONArray(json);
        for (int i = 0; i < a.length(); i++) {
            JSONObject in = a.optJSONObject(i);
            if (!dreams.containsKey(in.optInt("dream_id"))) continue;
            t.optJSONArray("activities").put(new JSONObject().put("id", ++nextId).put("dream_id", in.optInt("dream_id"))
                    .put("days", days(in.optString("days", "1"))).put("start_time", in.optString("start_time", "[]")));
        }
    }

    /** Day list "1,3" from "1,3", "[1,3]" or "" (day 1). */
    private static String days(String raw) {
        String s = raw == null ? "" : raw.replaceAll("[^0-9,]", "").replaceAll(",+", ",").replaceAll("^,|,$", "");
        return s.isEmpty() ? "1" : s;
    }

    private Long startTime(JSONObject a, int day) {
        try {
            JSONArray times = new JSONArray(a.optString("start_time", "[]"));
            for (int i = 0; i < times.length(); i++) {
                JSONObject t = times.optJSONObject(i);
                if (t.optInt("day") == day && !t.isNull("time")) return t.optLong("time");
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    private List<JSONObject> friendsOf(int user) {
        List<JSONObject> l = new ArrayList<>();
        for (int f : friends.getOrDefault(user, new HashSet<>())) if (users.containsKey(f)) l.add(users.get(f));
        return l;
    }

    // ---------------------------------------------------------------- JSON builders

    private JSONObject companion(Req r) throws Exception {
        JSONObject c = copy(seed.optJSONObject("companion"));
        // Another listed app's details carry its own code, name and place.
        for (JSONObject a : objs("apps")) {
            if (a.optString("code").equals(r.p("companion")) && !a.optString("code").equals(c.optString("code"))) {
                c.put("code", a.optString("code")).put("name", a.optString("name")).put("lat", a.optDouble("lat")).put("lon", a.optDouble("lon"))
                        .put("subcompanions", a.optJSONArray("subcompanions"));
            }
        }
        c.put("navigation_items", new JSONObject().put("menu_items", menu(seed.optJSONArray("menu_items")))
                .put("more_items", menu(seed.optJSONArray("more_items"))));
        JSONObject first = cats.values().iterator().next();
        c.put("primary_category", category(first)).put("home_parent_category", category(first));
        JSONObject main = dreams.get(c.optInt("main_dream_id"));
        c.put("main_dream", dream(main, false)).put("locations", StandInServer.arr(location(main)));
        JSONArray items = new JSONArray();
        int order = 0;
        for (JSONObject d : dreams.values()) {
            if (d.optBoolean("featured")) {
                items.put(new JSONObject().put("id", 100 + d.optInt("id")).put("type", 17).put("order", ++order).put("title", d.optString("name"))
                        .put("image", "@dream" + d.optInt("id")).put("dream", dream(d, false)));
            }
        }
        for (JSONObject k : cats.values()) {
            if (k.optInt("parent") == 0) {
                items.put(new JSONObject().put("id", 200 + k.optInt("id")).put("type", 12).put("order", ++order).put("title", k.optString("name"))
                        .put("image", "@category" + k.optInt("id")).put("category", new JSONObject().put("id", k.optInt("id")).put("name", k.optString("name"))));
            }
        }
        // Tiles for "where to go next" and a category's map.
        items.put(new JSONObject().put("id", 301).put("type", 20).put("order", ++order).put("title", "Where to go next").put("image", "@tile_next"));
        items.put(new JSONObject().put("id", 302).put("type", 21).put("order", ++order).put("title", first.optString("name") + " map")
                .put("image", "@tile_category_map").put("category", new JSONObject().put("id", first.optInt("id")).put("name", first.optString("name"))));
        c.put("companion_items", items);
        // Each sub-area is a companion of its own: these details with its own code, name and place.
        JSONArray subs = new JSONArray();
        for (JSONObject s : list(c.optJSONArray("subcompanions"))) {
            JSONObject sub = copy(c).put("subcompanions", new JSONArray());
            for (Iterator<String> k = s.keys(); k.hasNext(); ) {
                String n = k.next();
                sub.put(n, s.get(n));
            }
            subs.put(sub);
        }
        c.put("subcompanions", subs);
        if (calendarEvents) c.put("show_calendar_event", true);
        if (worldMap) c.put("display_world_map_on_main_map", true);
        if (r.has("no_subapps")) c.remove("subcompanions");
        return c;
    }

    /** Menu entries from seed pairs [link, name] (link "alias[/path][?query]"). */
    private JSONArray menu(JSONArray pairs) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < pairs.length(); i++) {
            JSONArray p = pairs.optJSONArray(i);
            String alias = p.optString(0).replaceAll("[/?].*", "");
            boolean needsUser = alias.matches("account|mylist|trips|activities");
            out.put(new JSONObject().put("deep_link", "melrorel://" + p.optString(0)).put("name", p.optString(1)).put("order", i + 1)
                    .put("disabled_while_logged_off", needsUser).put("disabled_offline", false).put("disabled_on_tb_features_hidden", false)
                    .put("icon", "@icon_" + alias));
        }
        return out;
    }

    private JSONObject category(JSONObject c) throws Exception {
        Set<Integer> tree = catTree(c.optInt("id"));
        int n = 0, onList = 0, off = 0;
        JSONArray subs = new JSONArray();
        for (JSONObject d : dreams.values()) {
            if (d.has("owner") || !inAny(d, tree)) continue;
            n++;
            if (R.get().user != null) {
                long s = st(R.get().user, d.optInt("id"))[0];
                if (s == 5) onList++;
                if (s == 1) off++;
            }
        }
        for (JSONObject s : cats.values()) if (s.optInt("parent") == c.optInt("id")) subs.put(category(s));
        return new JSONObject().put("id", c.optInt("id")).put("name", c.optString("name")).put("order", c.optInt("order"))
                .put("dreams_count", n).put("main_parks_count", 0).put("is_checked", false).put("dreams_on_list_count", onList)
                .put("dreams_checkoff_count", off).put("image_url", url("category" + c.optInt("id"))).put("image", "@category" + c.optInt("id"))
                .put("is_home_parent", c.optBoolean("home")).put("subcategories", subs);
    }

    private Set<Integer> catTree(int id) {
        Set<Integer> s = new HashSet<>();
        s.add(id);
        for (JSONObject c : cats.values()) if (c.optInt("parent") == id) s.addAll(catTree(c.optInt("id")));
        return s;
    }

    private boolean inAny(JSONObject d, java.util.Collection<Integer> ids) {
        JSONArray a = d.optJSONArray("cat");
        for (int i = 0; i < a.length(); i++) if (ids.contains(a.optInt(i))) return true;
        return false;
    }

    private JSONObject location(JSONObject d) throws Exception {
        return new JSONObject().put("id", d.optInt("id") * 10 + 1).put("lat", d.optDouble("lat")).put("lon", d.optDouble("lon"))
                .put("name", d.optString("name")).put("short_name", d.optString("short", d.optString("name")))
                .put("address", d.optString("addr")).put("city", d.optString("city", "Washington")).put("state", d.optString("state", "DC"))
                .put("country", d.optString("country", "US")).put("zip_code", d.optString("zip", "20001")).put("phone", d.optString("phone", ""))
                .put("web url", d.optString("url", "")).put("show_location", true).put("starting_point_flag", false).put("not_on_main_dream_map", false)
                .put("description", "").put("image_url", url("dream" + d.optInt("id")));
    }

    private JSONObject pin(int id) throws Exception {
        JSONObject p = new JSONObject().put("id", id).put("icon", new JSONObject().put("url", url("pin" + id)).put("retinaUrl", url("pin" + id)));
        for (String k : new String[]{"completed", "default", "todo"}) {
            p.put(k + "_image_url", new JSONObject().put("url", url("pin" + id + "_" + k)).put("retinaUrl", url("pin" + id + "_" + k)));
        }
        return p;
    }

    private double rating(int dream, JSONObject d) {
        double sum = d.optDouble("rating", 0) * d.optInt("ratings", 0);
        int n = d.optInt("ratings", 0);
        for (JSONObject v : reviews) {
            if (v.optInt("dream") == dream) {
                sum += v.optInt("rating");
                n++;
            }
        }
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    private int popularity(int dream) {
        int n = dreams.get(dream).optInt("wants", 0);
        for (Map<Integer, long[]> m : status.values()) if (m.containsKey(dream)) n++;
        return n;
    }

    private List<JSONObject> tags(JSONObject d) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray ids = d.optJSONArray("tags");
        for (JSONObject t : objs("tags")) if (ids != null && ids.toString().matches(".*\\b" + t.optInt("id") + "\\b.*")) l.add(t);
        return l;
    }

    /** A dream as the app reads it: list fields always, every dream-page block when full. */
    private JSONObject dream(JSONObject d, boolean full) throws Exception {
        int id = d.optInt("id");
        Integer me = R.get().user;
        long[] s = me == null ? new long[]{0, 0} : st(me, id);
        JSONObject mine = me == null ? null : review(me, id);
        JSONArray catNames = new JSONArray(), parents = new JSONArray();
        for (int i = 0; i < d.optJSONArray("cat").length(); i++) {
            JSONObject c = cats.get(d.optJSONArray("cat").optInt(i));
            if (c != null) catNames.put(c.optString("name"));
        }
        if (d.optInt("parent") > 0) parents.put(new JSONObject().put("id", d.optInt("parent")));
        int t2ds = 0;
        for (JSONObject x : dreams.values()) if (x.optInt("parent") == id) t2ds++;
        JSONObject o = new JSONObject().put("id", id).put("name", d.optString("name")).put("is_dream", true)
                .put("dream_type", d.optInt("type", 1)).put("description", d.optString("desc")).put("image", "@dream" + id)
                .put("status", s[0]).put("on_short_list", s[0] == 5).put("checked_off_at", s[1]).put("reviewed", mine != null)
                .put("user_rating", mine == null ? 0 : mine.optInt("rating")).put("rating", rating(id, d))
                .put("partial_name", new JSONObject().put("short_name", d.optString("short", d.optString("name")))
                        .put("main_loc_name", d.optString("loc", "Washington DC")).put("action_verb", d.optString("verb", "Visit")))
                .put("icon", pin(d.optInt("pin", 1))).put("dream_categories", catNames).put("parents", parents)
                .put("detailed_fields", new JSONObject().put("permanently_closed", false).put("temporarily_closed", false)
                        .put("cost", d.optString("cost", "Free")).put("parking", d.optString("parking", "")))
                .put("open_status", true).put("things_to_do_count", t2ds).put("hide_on_main_maps", d.optBoolean("hidden"))
                .put("is_main_dream_for_map", d.optBoolean("main")).put("free_app_purchase", false).put("limited_features", false)
                .put("enable_uber", false).put("only_t2d_parent_flag", false).put("trail_dream_page_flag", false)
                .put("treasure_found", me != null && found.getOrDefault(me, new HashSet<>()).contains(id))
                .put("approved_date", day0 - d.optInt("approved", 0) * 86400L).put("wants_count", popularity(id))
                .put("stamps_count", stamps(id)).put("state_name", d.optString("state", "DC"))
                .put("tags", new JSONArray(tags(d))).put("locations", d.has("lat") ? StandInServer.arr(location(d)) : new JSONArray())
                .put("food_flag", d.optBoolean("food")).put("hotel_flag", d.optBoolean("hotel")).put("ar_flag", d.optBoolean("ar"))
                .put("short_link", R.get().base + "/d/" + id);
        double[] pt = R.get().seg.isEmpty() ? null : here(R.get());
        if (pt != null && d.has("lat")) o.put("distance", Math.round(miles(pt[0], pt[1], d.optDouble("lat"), d.optDouble("lon")) * 100) / 100.0);
        if (!full) return o;
        JSONArray acts = new JSONArray(), tipArr = new JSONArray(), media = new JSONArray(), evs = new JSONArray(),
                newsArr = new JSONArray(), kids = new JSONArray(), facs = new JSONArray(), trailArr = new JSONArray();
        for (JSONObject v : reviews) {
            if (v.optInt("dream") != id) continue;
            JSONObject u = users.get(v.optInt("user"));
            acts.put(new JSONObject().put("id", v.optInt("id")).put("comment", v.optString("comment")).put("rating", v.optInt("rating"))
                    .put("type", "review").put("author", u == null ? "Visitor" : u.optString("first_name") + " " + u.optString("last_name"))
                    .put("submit_date", v.optLong("date")).put("user_id", v.optInt("user")));
        }
        for (JSONObject v : tips) {
            if (v.optInt("dream") == id) tipArr.put(new JSONObject().put("id", v.optInt("id")).put("note", v.optString("note")).put("date", v.optLong("date")).put("rating", 0));
        }
        for (JSONObject p : photos) {
            if (p.optInt("dream") != id || (p.optInt("privacy") != 0 && !Integer.valueOf(p.optInt("user")).equals(me))) continue;
            String u = R.get().base + "/photos/" + p.optInt("id") + ".jpg";
            JSONObject author = users.get(p.optInt("user"));
            media.put(new JSONObject().put("id", p.optInt("id")).put("type", "photo").put("is360", false).put("caption", p.optString("caption"))
                    .put("author_name", author == null ? "" : author.optString("first_name")).put("url", u)
                    .put("image", new JSONObject().put("url", u).put("thumbUrl", u).put("medium", u).put("large", u)));
        }
        media.put(new JSONObject().put("id", 900000 + id).put("type", "photo").put("is360", false).put("caption", d.optString("name"))
                .put("author_name", "Stand-in").put("url", url("dream" + id)).put("image", "@dream" + id));
        for (JSONObject e : upcoming(null)) if (e.optInt("dream") == id) evs.put(event(e));
        for (JSONObject n : objs("news")) if (n.optJSONArray("dreams") != null && n.optJSONArray("dreams").toString().matches(".*\\b" + id + "\\b.*")) newsArr.put(news(n, false));
        for (JSONObject x : dreams.values()) if (x.optInt("parent") == id) kids.put(dream(x, false));
        for (JSONObject f : objs("facilities")) if (f.optInt("dream") == id) facs.put(facility(f));
        for (JSONObject t : objs("trails")) if (t.optJSONArray("stops").toString().matches(".*\\b" + id + "\\b.*")) trailArr.put(trail(t, false));
        JSONArray amen = new JSONArray();
        for (String a : new String[]{"restrooms", "wheelchair", "parking", "wifi"}) amen.put(new JSONObject().put("code", a).put("active", (id + a.length()) % 2 == 0));
        JSONObject hours = new JSONObject().put("days_of_week", days(d.optJSONArray("hours"), null)).put("special_days", new JSONArray()).put("seasonal_hours", new JSONArray());
        o.put("activities", acts).put("tips", tipArr).put("photos_and_videos", media).put("photos", new JSONArray()).put("videos", new JSONArray())
                .put("photos_and_videos_360", new JSONArray()).put("upcoming_events", evs).put("weekly_events", new JSONArray())
                .put("news", newsArr).put("things_to_do", kids).put("facilities", facs).put("trails", trailArr).put("amenities", amen)
                .put("hours", hours).put("seasonal_hours", new JSONArray()).put("transit_info", d.optString("transit", ""))
                .put("description_source", new JSONObject().put("name", "Stand-in seed").put("url", R.get().base + "/about"))
                .put("dream_sections", new JSONArray(objs("dream_sections"))).put("expected_length_stay", d.optString("stay", "1-2 hours"))
                .put("articles_sites", new JSONArray()).put("dream_packages", new JSONArray()).put("tickets", new JSONArray())
                .put("dream_details", new JSONObject().put("permanently_closed", false).put("temporarily_closed", false).put("privacy_settings", 0)
                        .put("treasure_found", o.optBoolean("treasure_found")));
        if (d.has("happy_hours")) o.put("happy_hours", new JSONObject().put("days_of_week", days(d.optJSONArray("happy_hours"), "happy_hour_text")));
        return o;
    }

    private int stamps(int dream) {
        int n = 0;
        for (Map<Integer, long[]> m : status.values()) if (m.containsKey(dream) && m.get(dream)[0] == 1) n++;
        return n;
    }

    /** Opening hours from seed [[day, "09:00", "17:00"(, text)]...] with times as seconds of the day. */
    private JSONArray days(JSONArray seedDays, String textKey) throws Exception {
        JSONArray out = new JSONArray();
        if (seedDays == null) return out;
        for (int i = 0; i < seedDays.length(); i++) {
            JSONArray h = seedDays.optJSONArray(i);
            JSONObject o = new JSONObject().put("day", h.optString(0)).put("start_time", secs(h.optString(1))).put("end_time", secs(h.optString(2)));
            if (textKey != null) o.put(textKey, h.optString(3, ""));
            out.put(o);
        }
        return out;
    }

    private static long secs(String hhmm) {
        String[] p = hhmm.split(":");
        return Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60;
    }

    private List<JSONObject> events() throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : objs("events")) {
            long start = day0 + e.optInt("day") * 86400L + e.optInt("hour", 10) * 3600L;
            l.add(copy(e).put("start", start).put("end", start + e.optInt("days", 1) * 86400L - 3600L * 2));
        }
        l.sort(Comparator.comparingLong(e -> e.optLong("start")));
        return l;
    }

    private List<JSONObject> upcoming(String q) throws Exception {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject e : events()) if (e.optLong("end") >= now() && (q == null || matches(e.optString("name") + " " + e.optString("desc"), q))) l.add(e);
        return l;
    }

    private JSONObject event(JSONObject e) throws Exception {
        JSONObject d = dreams.get(e.optInt("dream"));
        Integer me = R.get().user;
        long s = me == null ? 0 : st(me, d.optInt("id"))[0];
        return new JSONObject().put("id", e.optInt("id")).put("name", e.optString("name")).put("description", e.optString("desc"))
                .put("short_description", e.optString("desc").replaceAll("\\. .*", ".")).put("dream_id", d.optInt("id"))
                .put("dream_name", d.optString("name")).put("dream_description", d.optString("desc"))
                .put("start_date", e.optLong("start")).put("end_date", e.optLong("end")).put("start_time", e.optLong("start"))
                .put("end_time", e.optLong("end")).put("date_confirmed", true).put("photo", "@event" + e.optInt("id"))
                .put("image_url", url("event" + e.optInt("id"))).put("url", R.get().base + "/e/" + e.optInt("id"))
                .put("short_link", R.get().base + "/e/" + e.optInt("id")).put("status", s).put("dream_on_list", s == 5)
                .put("dream_checked_off", s == 1).put("main_event", e.optBoolean("main")).put("weekly_event", false)
                .put("days_of_week", new JSONArray()).put("destination_id", 1).put("destination_name", "Washington DC")
                .put("destination_names", StandInServer.arr(new JSONObject().put("obStr", "Washington DC"))).put("dream_limited_features", false).put("only_show_on_dream_page", false);
    }

    private JSONObject news(JSONObject n, boolean full) throws Exception {
        JSONObject c = cats.get(n.optInt("cat"));
        JSONObject o = new JSONObject().put("id", n.optInt("id")).put("name", n.optString("name")).put("description", n.optString("desc"))
                .put("date", day0 - n.optInt("day") * 86400L).put("external_url", n.optString("url", "")).put("photo", "@news" + n.optInt("id"))
                .put("image_url", url("news" + n.optInt("id"))).put("category_id", n.optInt("cat")).put("category_name", c == null ? "" : c.optString("name"))
                .put("short_link", R.get().base + "/n/" + n.optInt("id")).put("show_dream_t2ds", false);
        if (full) {
            List<JSONObject> ds = map(ids(n.optJSONArray("dreams")), d -> dream(d, false));
            o.put("dreams", new JSONArray(ds));
            if (!ds.isEmpty()) o.put("dream", ds.get(0));
            JSONArray posts = new JSONArray();
            for (JSONObject b : objs("blog_posts")) if (b.optInt("news") == n.optInt("id")) posts.put(new JSONObject().put("id", b.optInt("id")).put("name", b.optString("name")).put("has_dreams", b.has("dreams")));
            o.put("blog_posts", posts);
        }
        return o;
    }

    private JSONObject trail(JSONObject t, boolean full) throws Exception {
        List<JSONObject> stops = ids(t.optJSONArray("stops"));
        JSONObject first = stops.get(0);
        double len = 0;
        JSONArray pts = new JSONArray(), paths = new JSONArray();
        for (int i = 0; i < stops.size(); i++) {
            JSONObject a = stops.get(i);
            pts.put(new JSONObject().put("lat", a.optDouble("lat")).put("lon", a.optDouble("lon")));
            if (i > 0) {
                JSONObject b = stops.get(i - 1);
                len += miles(b.optDouble("lat"), b.optDouble("lon"), a.optDouble("lat"), a.optDouble("lon"));
            }
        }
        // One path through all the stops: the app lists the stops of the first path.
        paths.put(new JSONObject().put("id", t.optInt("id") * 100).put("dreams", t.optJSONArray("stops")).put("points", pts));
        JSONObject o = new JSONObject().put("id", t.optInt("id")).put("trail_type", t.optInt("trail_type", 1)).put("name", t.optString("name"))
                .put("active", true).put("distance", String.format(java.util.Locale.US, "%.1f mi", len)).put("description", t.optString("desc"))
                .put("lat", first.optDouble("lat")).put("lon", first.optDouble("lon")).put("map_zoom", 14).put("photo", "@trail" + t.optInt("id"))
                .put("starting_point_type", 0).put("starting_point_lat", first.optDouble("lat")).put("starting_point_lon", first.optDouble("lon"))
                .put("no_step_by_step_flag", false);
        JSONArray ds = new JSONArray();
        for (JSONObject s : stops) {
            JSONObject d = dream(s, full);
            if (t.optInt("trail_type") != 1) {
                d.put("dream_type", 6).put("trail_dream_data", new JSONObject().put("hint_name", "Hint").put("hint_text", s.optString("hint", "Look around " + s.optString("name")))
                        .put("description", s.optString("desc")).put("found_if_within", 50).put("stop_displaying_compass", false).put("beacons", new JSONArray()));
            }
            // A trail's stops are points ([lat, lon, name]), not places with locations: the app places
            // every stop from coordinates_extra, which it reads only when there are no locations.
            d.put("locations", new JSONArray()).put("coordinates_extra", StandInServer.arr(StandInServer.arr(s.optDouble("lat"), s.optDouble("lon"), s.optString("name"))));
            ds.put(d);
        }
        o.put("dreams", ds);
        if (full) o.put("points", pts).put("paths", paths).put("map_drawings", new JSONObject().put("maps", new JSONArray()).put("pins", new JSONArray()).put("groups", new JSONArray()));
        return o;
    }

    private JSONObject pkg(JSONObject p) throws Exception {
        return copy(p).put("image", "@package" + p.optInt("id")).put("photo", "@package" + p.optInt("id"))
                .put("dreams", new JSONArray(map(ids(p.optJSONArray("dream_ids")), d -> dream(d, false))));
    }

    private JSONObject facility(JSONObject f) throws Exception {
        double[] pt = here(R.get());
        JSONArray attrs = new JSONArray();
        for (JSONObject a : objs("facility_attributes")) {
            if (f.optJSONArray("attributes").toString().matches(".*\\b" + a.optInt("id") + "\\b.*")) {
                attrs.put(new JSONObject().put("id", a.optInt("id")).put("flag_name", a.optString("name"))
                        .put("list_icon", new JSONObject().put("large", url("icon_facility" + a.optInt("id")))));
            }
        }
        JSONObject o = new JSONObject().put("id", f.optInt("id")).put("name", f.optString("name")).put("description", f.optString("desc"))
                .put("facility_zoom_distance", 16).put("facility_show_icon_on_main_map", f.optBoolean("on_main_map"))
                .put("point", new JSONObject().put("lat", "" + f.optDouble("lat")).put("lon", "" + f.optDouble("lon")))
                .put("photo", "@facility" + f.optInt("id")).put("list_icon", "@icon_facility" + f.optInt("id"))
                .put("map_icon", new JSONObject().put("icon", "@pin_facility").put("digital_map_icon", "@pin_facility"))
                .put("facility_attributes", attrs).put("facility_show_overlay_on_main_map", false);
        if (pt != null) o.put("distance", Math.round(miles(pt[0], pt[1], f.optDouble("lat"), f.optDouble("lon")) * 100) / 100.0);
        return o;
    }

    private JSONObject user(JSONObject u) throws Exception {
        int id = u.optInt("id");
        Integer me = R.get().user;
        String avatar = u.has("avatar_photo") ? R.get().base + "/photos/" + u.optInt("avatar_photo") + ".jpg" : url("avatar" + id);
        return new JSONObject().put("id", id).put("first_name", u.optString("first_name")).put("last_name", u.optString("last_name"))
                .put("full_name", (u.optString("first_name") + " " + u.optString("last_name")).trim()).put("email", u.optString("email"))
                .put("gender", u.optString("gender")).put("birthdate", u.optLong("birthdate")).put("about_me", u.optString("about_me"))
                .put("avatar", avatar).put("photo", avatar).put("auto_add_dream_to_list", u.optBoolean("auto_add_dream_to_list"))
                .put("auto_check_off_dream", u.optBoolean("auto_check_off_dream")).put("dreams_checked_off_count", count(id, 1))
                .put("dreams_on_list_count", count(id, 5)).put("location", location(dreams.get(seed.optJSONObject("companion").optInt("main_dream_id"))))
                .put("is_friend", me != null && friends.getOrDefault(me, new HashSet<>()).contains(id)).put("invitation_sent", false);
    }

    private JSONObject trip(JSONObject t) throws Exception {
        JSONObject owner = users.get(t.optInt("owner"));
        JSONObject d = dest(t.optInt("destination"));
        int photoDream = t.optJSONArray("activities").length() > 0 ? t.optJSONArray("activities").optJSONObject(0).optInt("dream_id") : 0;
        return new JSONObject().put("id", t.optInt("id")).put("name", t.optString("name")).put("duration", t.optInt("duration", 1))
                .put("start_date", t.optLong("start")).put("end_date", t.optLong("end")).put("overview", t.optString("overview"))
                .put("default_photo", photoDream > 0 ? "@dream" + photoDream : "@trip" + t.optInt("id"))
                .put("confirmed_start_date", t.optBoolean("confirm_start")).put("confirmed_end_date", t.optBoolean("confirm_end"))
                .put("created_by", new JSONObject().put("id", t.optInt("owner")).put("full_name", owner == null ? "" : owner.optString("first_name") + " " + owner.optString("last_name")))
                .put("destination", new JSONObject().put("id", d.optInt("id")).put("name", d.optString("name")));
    }

    private JSONObject dest(int id) {
        for (JSONObject d : objs("destinations")) if (d.optInt("id") == id) return d;
        return objs("destinations").get(0);
    }

    private JSONObject geo(JSONObject g, String field) throws Exception {
        int n = 0;
        for (JSONObject d : dreams.values()) if (d.optString(field, field.equals("continent") ? "1" : "US").equalsIgnoreCase(g.optString("code"))) n++;
        return copy(g).put("dreams_count", n).put("center", new JSONObject().put("lat", g.optDouble("lat")).put("lon", g.optDouble("lon")));
    }

    // ---------------------------------------------------------------- generic list helpers

    /** Seed dreams (not user-made) that match the request's q, in seed order. */
    private List<JSONObject> filter(Req r, Predicate<JSONObject> p) {
        String q = r.p("q");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : dreams.values()) {
            if (d.has("owner") && !Integer.valueOf(d.optInt("owner")).equals(r.user)) continue;
            if (!d.has("lat") && !d.has("owner")) continue;
            if (d.optInt("parent") > 0 && !r.seg.get(0).matches("t2ds|tag_dreams|add_trip|my_list")) continue;
            String text = d.optString("name") + " " + d.optString("short") + " " + d.optString("desc");
            for (JSONObject t : tags(d)) text += " " + t.optString("name");
            if ((q == null || matches(text, q)) && p.test(d)) l.add(d);
        }
        double[] pt = here(r);
        if (pt != null && (r.p("sort") == null || r.p("sort").equals("distance")) && !r.seg.get(0).matches("most_popular|newest_dreams|my_list")) {
            l = byDistance(l, pt, d -> new double[]{d.optDouble("lat", 0), d.optDouble("lon", 0)});
        }
        return l;
    }

    private static boolean matches(String text, String q) {
        for (String w : q.toLowerCase().trim().split("\\s+")) if (!text.toLowerCase().contains(w)) return false;
        return true;
    }

    /** Dreams as JSON, one page: offset/count from path args at idx, idx+1 (else from offset/count params). */
    private Object page(Req r, List<JSONObject> dreamList, int idx, boolean full) throws Exception {
        return x(dreamPage(r, dreamList, idx, full));
    }

    private JSONArray dreamPage(Req r, List<JSONObject> dreamList, int idx, boolean full) throws Exception {
        JSONArray a = page(r, dreamList, idx), res = new JSONArray();
        for (int i = 0; i < a.length(); i++) res.put(dream(a.optJSONObject(i), full));
        return res;
    }

    private JSONArray page(Req r, List<JSONObject> items, int idx) {
        int off = r.arg(idx + 1) != null && r.arg(idx).matches("\\d+") ? num(r.arg(idx)) : r.i("offset", 0);
        int cnt = r.arg(idx + 1) != null && r.arg(idx + 1).matches("\\d+") ? num(r.arg(idx + 1)) : r.i("count", r.i("limit", Integer.MAX_VALUE));
        r.out.put("Total-Count", "" + items.size());
        JSONArray a = new JSONArray();
        for (int i = Math.max(0, off); i < items.size() && i - off < cnt; i++) a.put(items.get(i));
        return a;
    }

    private <T> List<T> byDistance(List<T> l, double[] pt, java.util.function.Function<T, double[]> where) {
        List<T> out = new ArrayList<>(l);
        out.sort(Comparator.comparingDouble(o -> { double[] w = where.apply(o); return miles(pt[0], pt[1], w[0], w[1]); }));
        return out;
    }

    /** The point a request is about (lat, lon): path "lon,lat" or find_dreams lat/lon, point=, or the device headers. */
    private double[] here(Req r) {
        String k = r.seg.isEmpty() ? "" : r.seg.get(0);
        if (k.equals("find_dreams") && r.seg.size() >= 4) return new double[]{dbl(r.arg(2)), dbl(r.arg(3))};
        double[] p = null;
        if (k.matches("nearby_entities")) p = point(r.arg(2), true);
        else if (k.matches("dreams_map|upcoming_events|companions")) p = point(r.arg(1), true);
        else if (k.matches("happy_hours|packages")) p = point(r.arg(1), false);
        if (p == null) p = point(r.p("point"), false);
        if (p == null && r.lat != null && r.lon != null) p = new double[]{dbl(r.lat), dbl(r.lon)};
        return p == null || Double.isNaN(p[0]) || Double.isNaN(p[1]) || (p[0] == 0 && p[1] == 0) ? null : p;
    }

    private static double[] point(String s, boolean lonFirst) {
        if (s == null || !s.contains(",")) return null;
        String[] p = s.split(",");
        double a = dbl(p[0]), b = dbl(p[1]);
        if (Double.isNaN(a) || Double.isNaN(b)) return null;
        return lonFirst ? new double[]{b, a} : new double[]{a, b};
    }

    private static double[] latLon(String s) {
        return point(s, false);
    }

    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 3958.8 * 2 * Math.asin(Math.sqrt(h));
    }

    // ---------------------------------------------------------------- small utilities

    private List<JSONObject> objs(String key) {
        return seed.has(key) ? list(seed.optJSONArray(key)) : new ArrayList<>();
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i) != null) l.add(a.optJSONObject(i));
        return l;
    }

    private List<JSONObject> ids(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (dreams.containsKey(a.optInt(i))) l.add(dreams.get(a.optInt(i)));
        return l;
    }

    private static JSONArray idsOf(JSONArray objects) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i < objects.length(); i++) a.put(objects.optJSONObject(i).optInt("id"));
        return a;
    }

    private static JSONArray wrap(List<JSONObject> props) throws Exception {
        JSONArray a = new JSONArray();
        for (JSONObject p : props) a.put(new JSONObject().put("properties", p).put("objects", new JSONObject()));
        return a;
    }

    interface F<A, B> {
        B apply(A a) throws Exception;
    }

    private static <A, B> List<B> map(List<A> l, F<A, B> f) throws Exception {
        List<B> out = new ArrayList<>();
        for (A a : l) out.add(f.apply(a));
        return out;
    }

    private JSONObject dreamOr404(String id) {
        JSONObject d = dreams.get(num(id));
        if (d == null || (d.has("owner") && !Integer.valueOf(d.optInt("owner")).equals(R.get().user))) throw new NotFound("dream " + id);
        return d;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    private long now() {
        return System.currentTimeMillis() / 1000L;
    }

    private static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }

    private static JSONObject ok(int success, String message) throws Exception {
        return new JSONObject().put("success", success).put("message", message);
    }

    private String url(String image) {
        return R.get().base + "/images/" + image + ".png";
    }

    /** Wraps a value for sending after expanding seed image references in it. */
    private JSON x(Object v) throws Exception {
        return new JSON(expand(v));
    }

    /** "@name" becomes an image object, "img:name" an image URL. */
    private Object expand(Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, expand(o.get(k)));
            }
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            for (int i = 0; i < a.length(); i++) a.put(i, expand(a.get(i)));
        } else if (v instanceof String && ((String) v).startsWith("@")) {
            String u = url(((String) v).substring(1));
            return new JSONObject().put("url", u).put("retinaUrl", u).put("thumbUrl", u).put("retinaThumbUrl", u)
                    .put("medium", u).put("image", u);
        } else if (v instanceof String && ((String) v).startsWith("img:")) {
            return url(((String) v).substring(4));
        }
        return v;
    }
}
