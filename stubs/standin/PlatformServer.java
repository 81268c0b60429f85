// Stand-in for the tenant's platform server (the backend behind com.ssmctech.peppersdk): a JDK
// HttpServer keeping its state in memory, seeded from a JSON file (stubs/seed.json). Credentials are
// checked, locations sorted by distance, check-ins, rewards, donations, vouchers, orders, top-ups,
// cards, push tokens and photos are handled and recorded as history actions. Location banners and
// message images are the placeholder PNGs beside the seed file. Card charges are
// declined unless setChargingEnabled(true) was called.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ssmctech.peppersdk.PepperSdk;
import com.ssmctech.peppersdk.model.events.Action;
import com.ssmctech.peppersdk.model.events.ActionsResponse;
import com.ssmctech.peppersdk.model.locations.Location;
import com.ssmctech.peppersdk.model.locations.LocationsResponse;
import com.ssmctech.peppersdk.model.menu.Menu;
import com.ssmctech.peppersdk.model.menu.MenuCategory;
import com.ssmctech.peppersdk.model.menu.MenuProduct;
import com.ssmctech.peppersdk.model.menu.MenuTaxScheme;
import com.ssmctech.peppersdk.model.order.BasketItem;
import com.ssmctech.peppersdk.model.order.Order;
import com.ssmctech.peppersdk.model.order.Redemption;
import com.ssmctech.peppersdk.model.payment.CardDetails;
import com.ssmctech.peppersdk.model.users.Credential;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PlatformServer {
    private static final String[] PRIVATE = {"credentials", "card", "pushToken", "awards", "favourites"};
    private final Gson gson = PepperSdk.gson();
    private final HttpServer http;
    private final JsonObject seed;
    private final File images;
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Action>> actions = new HashMap<>();
    private final Map<String, JsonObject> checkins = new HashMap<>(), orders = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Set<String> usedVouchers = new HashSet<>();
    private boolean chargingEnabled;

    private static class Fail extends RuntimeException {
        final int status;
        Fail(int status, String message) { super(message); this.status = status; }
    }

    private PlatformServer(int port, File seedFile) throws IOException {
        seed = gson.fromJson(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement u : seed.getAsJsonArray("users")) users.add(u.getAsJsonObject());
        images = seedFile.getParentFile();
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static PlatformServer start(int port, File seed) {
        try {
            return new PlatformServer(port, seed);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089, new File(args.length > 1 ? args[1] : "stubs/seed.json"));
        System.out.println("Platform stand-in at " + s.url());
    }

    public String url() { return "http://localhost:" + http.getAddress().getPort() + "/"; }
    public synchronized void setChargingEnabled(boolean enabled) { chargingEnabled = enabled; }
    public void stop() { http.stop(0); }

    /** The push token the user's device last sent (what the platform would push to). */
    public synchronized String pushToken(String userId) {
        JsonObject u = user(userId);
        return u.has("pushToken") ? u.get("pushToken").getAsString() : null;
    }

    /** The location's POS accepts the order. */
    public synchronized void confirmOrder(String orderId) {
        JsonObject o = orders.get(orderId);
        o.addProperty("status", "CONFIRMED");
        o.add("updated", gson.toJsonTree(new Date()));
        record(o.get("userId").getAsString(), "ORDER_CONFIRMED", "Order confirmed", null);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            String method = ex.getRequestMethod(), query = ex.getRequestURI().getRawQuery();
            String[] p = ex.getRequestURI().getPath().substring(1).split("/");
            Map<String, String> q = new HashMap<>();
            if (query != null) for (String kv : query.split("&")) q.put(kv.split("=")[0], URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
            byte[] raw = read(ex.getRequestBody());
            JsonObject body = method.equals("PUT") && p.length == 3 && p[2].equals("photo") || raw.length == 0 ? new JsonObject()
                    : gson.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
            String route = method + " " + String.join("/", p);
            if (route.equals("POST users/auth")) answer = login(body);
            else if (route.equals("POST users")) answer = register(body);
            else if (route.matches("GET (locations/[^/]+/banner|tenants/[^/]+/messages/[^/]+/image)")) {
                answer = Files.readAllBytes(new File(images, p[0].equals("locations") ? "location-banner.png" : "message-image.png").toPath());
            } else if (method.equals("GET") && p[0].matches("locations|messages|causes")) answer = catalogue(p, q);
            else answer = userCall(method, p, body, raw, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (RuntimeException e) {
            status = e instanceof Fail ? ((Fail) e).status : 400;
            answer = wrap("message", gson.toJsonTree(e instanceof Fail ? e.getMessage() : "Bad request: " + e));
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer : answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : "application/json");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private JsonObject login(JsonObject body) {
        Credential c = gson.fromJson(body, Credential.class);
        JsonObject u = owner(c, true);
        if (u == null) throw new Fail(401, c.getProvider().equals("FACEBOOK") ? "No account is linked to this Facebook login" : "Incorrect email or password");
        String token = UUID.randomUUID().toString();
        tokens.put(token, id(u));
        JsonObject r = new JsonObject();
        r.addProperty("id", token);
        r.addProperty("userId", id(u));
        r.addProperty("tenantId", id(seed.getAsJsonObject("tenant")));
        r.add("user", view(u));
        return r;
    }

    /** The user holding c's provider and id (and token, when withToken). */
    private JsonObject owner(Credential c, boolean withToken) {
        for (JsonObject u : users) {
            for (JsonElement e : u.getAsJsonArray("credentials")) {
                Credential o = gson.fromJson(e, Credential.class);
                if (o.getProvider().equals(c.getProvider()) && o.getId().equalsIgnoreCase(c.getId()) && (!withToken || o.getToken().equals(c.getToken()))) return u;
            }
        }
        return null;
    }

    private JsonObject register(JsonObject body) {
        List<Credential> credentials = gson.fromJson(body.get("credentials"), new TypeToken<List<Credential>>() {}.getType());
        JsonObject u = new JsonObject();
        for (Credential c : credentials) {
            if (c.getId() == null || c.getId().isEmpty() || c.getToken() == null || c.getToken().length() < (c.getProvider().equals("EMAIL") ? 6 : 1)) {
                throw new Fail(400, c.getProvider().equals("EMAIL") ? "Enter an email and a password of at least 6 characters" : "Invalid credentials");
            }
            if (owner(c, false) != null) throw new Fail(409, "An account with these details already exists");
        }
        u.addProperty("_id", "user-" + UUID.randomUUID());
        for (String k : new String[]{"firstName", "lastName", "hasAgreedToShareData", "hasAgreedToReceiveMarketing"}) u.add(k, body.get(k));
        u.addProperty("balance", 0);
        u.addProperty("points", 0);
        u.add("credentials", body.get("credentials"));
        users.add(u);
        record(id(u), "USER_CREATED", "Welcome!", null);
        JsonObject r = new JsonObject();
        r.addProperty("userId", id(u));
        return r;
    }

    private Object catalogue(String[] p, Map<String, String> q) {
        if (p[0].equals("messages")) return wrap("messages", seed.get("messages"));
        if (p[0].equals("causes")) return wrap("causes", seed.get("causes"));
        List<Location> all = locations();
        if (p.length == 1) {
            if (q.containsKey("lat")) {
                double lat = Double.parseDouble(q.get("lat")), lng = Double.parseDouble(q.get("lng"));
                for (Location l : all) l.setDistance(distance(lat, lng, l.getGeo().get(1), l.getGeo().get(0)));
                all.sort(Comparator.comparingDouble(Location::getDistance));
            }
            int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : all.size();
            return new LocationsResponse(new ArrayList<>(all.subList(0, Math.min(limit, all.size()))));
        }
        Location l = location(p[1]);
        if (p.length == 2) return l;
        if (!l.isPreOrderEnabled()) throw new Fail(404, "No menu at " + l.getTitle());
        return seed.get("menu");
    }

    private static JsonObject wrap(String key, JsonElement e) {
        JsonObject o = new JsonObject();
        o.add(key, e);
        return o;
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private List<Location> locations() {
        return gson.fromJson(seed.get("locations"), new TypeToken<List<Location>>() {}.getType());
    }

    private Location location(String id) {
        return gson.fromJson(find(seed.getAsJsonArray("locations"), id, "Location not found"), Location.class);
    }

    /** The entry of list whose _id is id. */
    private static JsonObject find(JsonArray list, String id, String notFound) {
        for (JsonElement e : list) if (id(e.getAsJsonObject()).equals(id)) return e.getAsJsonObject();
        throw new Fail(404, notFound);
    }

    private Object userCall(String method, String[] p, JsonObject body, byte[] raw, String auth) {
        String userId = auth == null ? null : tokens.get(auth.replace("Token ", ""));
        if (userId == null) throw new Fail(401, "Please log in");
        JsonObject u = user(userId);
        String route = method + " " + String.join("/", p);
        String tail = p.length > 2 ? p[2] : "";
        if (route.matches("POST locations/[^/]+/checkins")) return checkIn(userId, location(p[1]));
        if (route.equals("GET users/me")) return view(u);
        if (route.equals("PATCH users/me")) {
            for (String k : new String[]{"firstName", "lastName", "birthdate", "hasAgreedToReceiveMarketing"}) if (body.has(k)) u.add(k, body.get(k));
            return view(u);
        }
        if (route.equals("PUT users/me/tip")) {
            u.add("defaultTip", body);
            return view(u);
        }
        if (route.equals("GET users/me/actions")) return new ActionsResponse(actions.getOrDefault(userId, new ArrayList<>()));
        if (route.equals("DELETE users/me/checkin")) {
            JsonObject c = checkins.remove(userId);
            if (c == null) throw new Fail(400, "You are not checked in");
            record(userId, "CHECKOUT", "Checked out", null).at(c.get("locationTitle").getAsString());
            return null;
        }
        if (route.equals("GET users/me/awards")) return wrap("awards", awards(u));
        if (method.equals("POST") && tail.equals("awards")) return redeemAward(u, p[3], body.get("points").getAsInt());
        if (method.equals("POST") && p[0].equals("causes")) return donate(u, p[1], body.get("points").getAsInt());
        if (route.equals("POST vouchers/redemptions")) return redeemVoucher(u, body.get("code").getAsString().trim());
        if (route.equals("POST users/me/topups")) return topUp(u, body.get("amount").getAsInt());
        if (route.equals("POST users/me/card")) return registerCard(u, gson.fromJson(body, CardDetails.class));
        if (route.equals("GET users/me/card")) return u.get("card");
        if (route.equals("POST orders")) return placeOrder(u, gson.fromJson(body, Order.class));
        if (route.startsWith("GET orders/")) {
            JsonObject o = orders.get(p[1]);
            if (o == null || !o.get("userId").getAsString().equals(userId)) throw new Fail(404, "Order not found");
            return o;
        }
        if (tail.equals("favourites")) {
            if (!u.has("favourites")) u.add("favourites", new JsonArray());
            JsonArray f = u.getAsJsonArray("favourites");
            if (p.length > 3) {
                f.remove(gson.toJsonTree(p[3]));
                if (method.equals("PUT")) f.add(p[3]);
            }
            return wrap("products", f);
        }
        if (route.equals("PUT users/me/pushtoken")) {
            u.add("pushToken", body.get("token"));
            return null;
        }
        if (route.equals("PUT users/me/photo")) {
            if (raw.length == 0) throw new Fail(400, "The photo is empty");
            photos.put(userId, raw);
            u.addProperty("hasProfilePhoto", true);
            return view(u);
        }
        throw new Fail(404, "No such call: " + route);
    }

    private JsonObject checkIn(String userId, Location l) {
        if (!l.isCheckInEnabled()) throw new Fail(400, "Check-in is not available at " + l.getTitle());
        JsonObject old = checkins.get(userId);
        if (old != null) record(userId, "CHECKOUT", "Checked out", null).at(old.get("locationTitle").getAsString());
        JsonObject c = new JsonObject();
        c.addProperty("_id", UUID.randomUUID().toString());
        c.addProperty("locationId", l.get_id());
        c.addProperty("locationTitle", l.getTitle());
        checkins.put(userId, c);
        record(userId, "CHECKIN", "Checked in", null).at(l.getTitle());
        return c;
    }

    private JsonObject user(String id) {
        for (JsonObject u : users) if (id(u).equals(id)) return u;
        throw new Fail(401, "Please log in");
    }

    private static String id(JsonObject o) { return o.get("_id").getAsString(); }

    /** The user as the app sees it: no credentials, card details or other private data. */
    private JsonObject view(JsonObject u) {
        JsonObject v = u.deepCopy();
        for (String k : PRIVATE) v.remove(k);
        v.addProperty("hasPaymentCard", u.has("card"));
        return v;
    }

    private Action record(String userId, String type, String title, Integer points) {
        Action a = new Action(UUID.randomUUID().toString(), type, title, new Date()).points(points);
        actions.computeIfAbsent(userId, k -> new ArrayList<>()).add(a);
        return a;
    }

    private void addPoints(JsonObject u, int points) {
        u.addProperty("points", u.get("points").getAsInt() + points);
    }

    private JsonObject userAwards(JsonObject u) {
        if (!u.has("awards")) u.add("awards", new JsonObject());
        return u.getAsJsonObject("awards");
    }

    private JsonArray awards(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("awards")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            JsonObject points = new JsonObject();
            points.add("available", u.get("points"));
            points.add("redemption", a.remove("cost"));
            a.add("points", points);
            JsonElement held = userAwards(u).get(id(a));
            a.addProperty("available", held == null ? 0 : held.getAsInt());
            list.add(a);
        }
        return list;
    }

    private Object redeemAward(JsonObject u, String awardId, int points) {
        JsonObject a = find(awards(u), awardId, "Reward not found");
        int cost = a.getAsJsonObject("points").get("redemption").getAsInt();
        if (points != cost) throw new Fail(400, "This reward costs " + cost + " points");
        if (u.get("points").getAsInt() < cost) throw new Fail(400, "You do not have enough points for this reward");
        addPoints(u, -cost);
        userAwards(u).addProperty(awardId, a.get("available").getAsInt() + 1);
        record(id(u), "REWARD_REDEEMED", a.get("title").getAsString(), -cost);
        return null;
    }

    private Object donate(JsonObject u, String causeId, int points) {
        JsonObject c = find(seed.getAsJsonArray("causes"), causeId, "Cause not found");
        if (points <= 0 || points > u.get("points").getAsInt()) throw new Fail(400, "You do not have enough points to donate");
        addPoints(u, -points);
        record(id(u), "POINTS_DONATED", "Donation to " + c.get("title").getAsString(), -points);
        return null;
    }

    private Object redeemVoucher(JsonObject u, String code) {
        for (JsonElement e : seed.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            String c = v.get("code").getAsString();
            if (!c.equalsIgnoreCase(code)) continue;
            if (!usedVouchers.add(c)) throw new Fail(409, "This voucher code has already been used");
            addPoints(u, v.get("points").getAsInt());
            record(id(u), "VOUCHER_REDEEMED", v.get("title").getAsString(), v.get("points").getAsInt());
            return v;
        }
        throw new Fail(404, "This voucher code is not valid");
    }

    /** A card payment: declined unless a test switched charging on. */
    private void charge(JsonObject u, double amount) {
        if (!u.has("card")) throw new Fail(402, "No payment card is registered");
        if (!chargingEnabled) throw new Fail(402, "The card payment of " + String.format("%.2f", amount) + " was declined");
    }

    private Object topUp(JsonObject u, int amount) {
        if (amount <= 0) throw new Fail(400, "Invalid top-up amount");
        charge(u, amount);
        u.addProperty("balance", u.get("balance").getAsDouble() + amount);
        record(id(u), "TOPUP", "Top-up", null).amount((double) amount);
        return view(u);
    }

    private Object registerCard(JsonObject u, CardDetails card) {
        String n = card.getNumber() == null ? "" : card.getNumber().replaceAll("[ -]", "");
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        boolean valid = n.matches("\\d{12,19}") && sum % 10 == 0 && card.getCvc() != null && card.getCvc().matches("\\d{3,4}");
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/yy");
            f.setLenient(false);
            Calendar end = Calendar.getInstance();
            end.setTime(f.parse(card.getExpiry()));
            end.add(Calendar.MONTH, 1);
            valid &= end.after(Calendar.getInstance());
        } catch (Exception e) {
            valid = false;
        }
        if (!valid) throw new Fail(400, "The card details are not valid");
        JsonObject m = new JsonObject();
        m.addProperty("methodType", "CARD");
        m.addProperty("last4", n.substring(n.length() - 4));
        m.addProperty("expiry", card.getExpiry());
        u.add("card", m);
        record(id(u), "CARD_REGISTERED", "Card ending " + n.substring(n.length() - 4), null);
        return m;
    }

    /** Prices come from the location's menu (exclusive tax added); rewards make one product free each. */
    private Object placeOrder(JsonObject u, Order order) {
        Location l = location(order.getLocationId());
        if (!l.isPreOrderEnabled()) throw new Fail(400, "Pre-ordering is not available at " + l.getTitle());
        if (!l.getOpeningHours().isOpenNow()) throw new Fail(400, l.getTitle() + " is closed now");
        if (order.getProducts() == null || order.getProducts().isEmpty()) throw new Fail(400, "The basket is empty");
        Menu menu = gson.fromJson(seed.get("menu"), Menu.class);
        List<Redemption> redemptions = order.getRedemptions() == null ? new ArrayList<>() : order.getRedemptions();
        JsonObject held = userAwards(u).deepCopy();
        List<String> free = new ArrayList<>();
        for (Redemption r : redemptions) {
            int n = held.has(r.getAwardId()) ? held.get(r.getAwardId()).getAsInt() : 0;
            if (n <= 0) throw new Fail(400, "This reward is not available");
            held.addProperty(r.getAwardId(), n - 1);
            free.add(r.getProductId());
        }
        double total = order.getTip();
        for (BasketItem item : order.getProducts()) {
            double price = price(menu, item.getId());
            if (!free.remove(item.getId())) total += price;
        }
        total = Math.round(total * 100) / 100.0;
        double balance = u.get("balance").getAsDouble();
        if (balance >= total) u.addProperty("balance", balance - total);
        else charge(u, total);
        u.add("awards", held);
        JsonObject o = gson.toJsonTree(order).getAsJsonObject();
        String orderId = "order-" + UUID.randomUUID();
        o.addProperty("_id", orderId);
        o.addProperty("userId", id(u));
        o.addProperty("status", "PENDING");
        o.addProperty("total", total);
        o.add("created", gson.toJsonTree(new Date()));
        o.add("updated", o.get("created"));
        orders.put(orderId, o);
        record(id(u), "ORDER_CREATED", "Order at " + l.getTitle(), null).at(l.getTitle()).amount(total);
        return o;
    }

    private static double price(Menu menu, String productId) {
        for (MenuCategory c : menu.getCategories()) {
            for (MenuProduct p : c.getProducts()) {
                if (!p.getId().equals(productId)) continue;
                if (!p.isAvailable()) throw new Fail(400, p.getTitle() + " is not available");
                String scheme = p.getTaxScheme() != null ? p.getTaxScheme() : c.getTaxScheme();
                for (MenuTaxScheme t : menu.getTaxSchemes()) {
                    if (t.getId().equals(scheme) && t.isExclusive()) return p.getPrice() * (1 + t.getRate() / 100);
                }
                return p.getPrice();
            }
        }
        throw new Fail(400, "Unknown product " + productId);
    }
}
