// Stands in for the booking server, which can't be had here: a plain JDK HTTP server on
// 127.0.0.1 that answers every POST the app's Retrofit services declare under /sherbook, with the
// JSON of their pojos, computed from the requests and kept in memory, refusing calls that carry
// another API token than its own.
package bookingserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.LockSupport;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Each request is first delayed by the latency set through answerAfter, then matched by its path
 * under /sherbook to a handler in the routes map; an unknown path or a non-POST method gets 404, a
 * foreign bearer token gets 401 and an unparseable body gets 400. Under the server's own lock, a
 * Call is built that finds the session from its cookie (or from a token issued by a retail login),
 * and the handler then runs. customer() maps the request's customerType to the session's account,
 * throwing Refused (sent back as its failure JSON) or Unauthorized (sent as 401). Handlers answer
 * with a JSON object carrying a status, with a Png, or with a bare HTTP code as an Integer. A
 * booking goes through /data/booking/start for a requestId, then price or offer quotes from
 * quote(), then confirm, which stores it in bookings; its state then follows now(), which passTime
 * can move forward.
 */
public class BookingServer {
    static final String CONTEXT = "/sherbook";
    static final int DEFAULT_PORT = 8088;
    private static final String SESSION_COOKIE = "SHERBOOK_SESSION";
    private static final String TOKEN_HEADER = "token";
    private static final String API_TOKEN_PROPERTY = "bookingserver.token";
    private static final String APP_CONFIG = "src/main/res/xml/remote_config_defaults.xml";
    private static final double CRUISER_CELL = 0.01;
    private static final int MAX_CRUISERS = 15;
    private static final long CRUISER_TRACK = 20_000;
    private static final String MIN_APP_VERSION = "1.0";
    private static final int MAX_PREBOOKING_DAYS = 30;
    private static final long MIN_PREBOOK_MILLIS = 15 * 60_000;
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final double[][] DEPOTS = {{51.5074, -0.1278}, {51.4700, -0.4543}, {51.5054, -0.0235}, {51.5390, -0.1426}};
    private static final Map<String, String[]> PROMO_CODES = new HashMap<>();

    static {
        PROMO_CODES.put("WELCOME10", new String[]{"Welcome offer", "10%"});
        PROMO_CODES.put("TAXI5", new String[]{"Five pounds off", "£5.00"});
    }

    private static final class Service {
        final String id;
        final String code;
        final String caption;
        final String description;
        final String vehicle;
        final int passengers;
        final double base;
        final double perKm;
        final double perMinute;
        final double minimum;
        final int extraMinutes;
        final boolean delivery;
        final boolean offer;
        final boolean asapOnly;

        Service(String code, String caption, String description, String vehicle, int passengers, double base, double perKm,
                double perMinute, double minimum, int extraMinutes, boolean delivery, boolean offer, boolean asapOnly) {
            this.id = Json.id("service:" + code);
            this.code = code;
            this.caption = caption;
            this.description = description;
            this.vehicle = vehicle;
            this.passengers = passengers;
            this.base = base;
            this.perKm = perKm;
            this.perMinute = perMinute;
            this.minimum = minimum;
            this.extraMinutes = extraMinutes;
            this.delivery = delivery;
            this.offer = offer;
            this.asapOnly = asapOnly;
        }
    }

    private static final Service[] SERVICES = {
            new Service("STANDARD", "Standard", "Electric saloon for up to 4 passengers", "SALOON", 4, 3.00, 1.80, 0.50, 6.00, 0, false, false, false),
            new Service("EXECUTIVE", "Executive", "Premium electric car for up to 3 passengers", "EXECUTIVE", 3, 5.00, 2.60, 0.80, 12.00, 4, false, false, false),
            new Service("MPV", "People carrier", "Electric MPV for up to 6 passengers", "MPV", 6, 4.00, 2.20, 0.60, 9.00, 6, false, false, false),
            new Service("SAVER", "Saver", "Offer your own price to the drivers nearby", "SALOON", 4, 2.50, 1.50, 0.40, 5.00, 3, false, true, true),
            new Service("COURIER", "Courier", "Parcels across town, signed for on delivery", "VAN", 0, 4.00, 1.20, 0.30, 7.00, 2, true, false, true)};

    private static final class Session {
        final String id = UUID.randomUUID().toString();
        Account retail;
        Account corporate;
        Account anonymous;
        JsonObject caller;
    }

    /**
     * A booking request opened by /data/booking/start.
     */
    private static final class Started {
        final Account account;
        final UUID amendJobId;
        final boolean testMode;

        Started(Account account, UUID amendJobId, boolean testMode) {
            this.account = account;
            this.amendJobId = amendJobId;
            this.testMode = testMode;
        }
    }

    /**
     * A free car of a service circling its own block of town, at town speed.
     */
    private static final class Cruiser {
        final double lat;
        final double lon;
        final double radius;
        final double phase;
        final double direction;

        Cruiser(String id, int cellLat, int cellLon) {
            Random random = new Random(id.hashCode());
            this.lat = (cellLat + random.nextDouble()) * CRUISER_CELL;
            this.lon = (cellLon + random.nextDouble()) * CRUISER_CELL;
            this.radius = 250 + random.nextDouble() * 350;
            this.phase = random.nextDouble() * 2 * Math.PI;
            this.direction = random.nextBoolean() ? 1 : -1;
        }

        double[] position(long time) {
            double angle = phase + direction * (time / 1000.0) * 7 / radius;
            return new double[]{lat + Math.sin(angle) * radius / 111_320,
                    lon + Math.cos(angle) * radius / (111_320 * Math.cos(Math.toRadians(lat)))};
        }
    }

    private static final class Refused extends RuntimeException {
        final JsonObject answer;

        Refused(JsonObject answer) {
            super(Json.s(answer, "status"), null, false, false);
            this.answer = answer;
        }
    }

    private static final class Unauthorized extends RuntimeException {
        Unauthorized() {
            super("no session", null, false, false);
        }
    }

    private static final class Png {
        final byte[] bytes;
        final Map<String, String> headers = new HashMap<>();

        Png(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    private interface Handler {
        Object handle(Call call);
    }

    private final class Call {
        final HttpExchange exchange;
        final JsonObject body;
        Session session;
        String newSession;

        Call(HttpExchange exchange, JsonObject body) {
            this.exchange = exchange;
            this.body = body;
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String part : cookie.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals(SESSION_COOKIE) && sessions.containsKey(pair[1])) {
                        session = sessions.get(pair[1]);
                    }
                }
            }
            String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
            Account tokenAccount = token != null ? tokens.get(token) : null;
            if (tokenAccount != null && session(true).retail == null) {
                session.retail = tokenAccount;
            }
        }

        Session session(boolean create) {
            if (session == null && create) {
                session = new Session();
                sessions.put(session.id, session);
                newSession = session.id;
            }
            return session;
        }
    }

    private HttpServer http;
    private ExecutorService executor;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Account> retail = new HashMap<>();
    private final Map<String, Account> corporate = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, Account> referralCodes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<UUID, Booking> bookings = new LinkedHashMap<>();
    private final Map<String, Started> started = new HashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final Random random = new Random();
    private volatile long clockOffset;
    private volatile long latency;
    private final String timeZone = TimeZone.getDefault().getID();
    private int bookingCount;
    private final String apiToken;

    /**
     * Takes the API token of the system property bookingserver.token, else the one the app is
     * configured with.
     */
    public BookingServer() {
        this(System.getProperty(API_TOKEN_PROPERTY, appToken()));
    }

    /**
     * Refuses calls whose Authorization header carries another bearer token than apiToken; null
     * takes any.
     */
    public BookingServer(String apiToken) {
        this.apiToken = apiToken;
        seedAccounts();

        routes.put("/login/retail", c -> loginRetail(c, false));
        routes.put("/login/retail/check", c -> loginRetail(c, true));
        routes.put("/login/corporate", c -> loginCorporate(c, false));
        routes.put("/login/corporate/check", c -> loginCorporate(c, true));
        routes.put("/login/anonymous", this::loginAnonymous);
        routes.put("/logout", this::logout);
        routes.put("/login/push-token", this::pushToken);
        routes.put("/application/version", this::applicationVersion);

        routes.put("/registration/check", this::registrationCheck);
        routes.put("/registration", this::register);
        routes.put("/registration/password/recovery", this::recoverPassword);
        routes.put("/registration/password/resend", this::resendPassword);
        routes.put("/registration/password/call", this::callPassword);
        routes.put("/registration/phone/validate", this::validatePhone);

        routes.put("/settings/system", c -> ok("systemSettings", systemSettings()));
        routes.put("/settings/booking", this::bookingSettings);
        routes.put("/settings/initial", this::initialSettings);
        routes.put("/policy/check", c -> policy(c, false));
        routes.put("/policy/accept", c -> policy(c, true));

        routes.put("/profile/details/load", this::profile);
        routes.put("/profile/details/save", this::saveProfile);
        routes.put("/profile/phone", this::changePhone);
        routes.put("/profile/password", this::changePassword);
        routes.put("/profile/referral/code", this::referralCode);
        routes.put("/profile/referral/check", c -> enterReferralCode(c, false));
        routes.put("/profile/referral/apply", c -> enterReferralCode(c, true));

        routes.put("/address/recent/load", this::recentAddresses);
        routes.put("/address/available/load", this::availableAddresses);
        routes.put("/address/favourite/load", this::favourites);
        routes.put("/address/favourite/create", this::createFavourite);
        routes.put("/address/favourite/edit", this::editFavourite);
        routes.put("/address/favourite/replace", this::replaceFavourite);
        routes.put("/address/favourite/delete", this::deleteFavourite);
        routes.put("/address/search/position", this::searchByPosition);
        routes.put("/address/search/query", this::searchByQuery);
        routes.put("/address/details", this::addressDetails);
        routes.put("/address/airport/hierarchy",
                c -> hierarchy(c, Places.bySources("AIRPORT", "AIRPORT_TERMINAL", "AIRPORT_MEETING_POINT")));
        routes.put("/address/train/hierarchy", c -> hierarchy(c, Places.bySources("TRAIN", "TRAIN_MEETING_POINT")));
        routes.put("/address/ship/hierarchy", c -> hierarchy(c, Places.bySources("SHIP_TERMINAL", "BERTH")));
        routes.put("/address/specialPlace/hierarchy", this::specialPlaces);
        routes.put("/address/airport/meetingPoints", c -> meetingPoints(c, "AIRPORT_MEETING_POINT"));
        routes.put("/address/specialPlace/meetingPoints", c -> meetingPoints(c, "MEETING_POINT"));
        routes.put("/address/airport/airlines", this::airlines);
        routes.put("/address/airport/flight", this::flight);

        routes.put("/data/payment-types", this::paymentTypes);
        routes.put("/data/loyalty-cards", c -> accountItems(c, "loyaltyCards"));
        routes.put("/data/vouchers", c -> accountItems(c, "vouchers"));
        routes.put("/data/services", this::services);
        routes.put("/data/services/check", this::checkServices);
        routes.put("/data/booking/start", this::startBooking);

        routes.put("/booking/delay", this::delay);
        routes.put("/booking/delay/arrival", this::delay);
        routes.put("/booking/price", this::price);
        routes.put("/booking/offer", this::offer);
        routes.put("/booking/confirm", this::confirm);
        routes.put("/booking/history/archive", this::archive);
        routes.put("/booking/history/active", this::activeBookings);
        routes.put("/booking/details", c -> ok("booking", booking(c).json(now())));
        routes.put("/booking/version", c -> ok("version", booking(c).version(now())));
        routes.put("/booking/driver", this::driver);
        routes.put("/booking/hide", this::hide);
        routes.put("/booking/favourite/create", c -> favouriteBooking(c, true));
        routes.put("/booking/favourite/remove", c -> favouriteBooking(c, false));
        routes.put("/booking/cancellation/charge", this::cancellationCharge);
        routes.put("/booking/cancel", this::cancel);
        routes.put("/booking/link", this::bookingLink);

        routes.put("/complaint", this::complaint);
        routes.put("/passenger/contacts", this::contacts);
        routes.put("/passenger/location", this::passengerLocation);
        routes.put("/map/route", this::route);
        routes.put("/map/drivers", this::drivers);
        routes.put("/resource", this::resource);
        routes.put("/delivery/signature", this::signature);

        routes.put("/creditCard/save", this::saveCard);
        routes.put("/creditCard/save/complete",
                c -> fail("DATA_NOT_FOUND", "No card is waiting for its saving to be completed"));
        routes.put("/creditCard/delete", this::deleteCard);
        routes.put("/creditCard/load", c -> accountItems(c, "creditCards"));
        routes.put("/creditCard/master-card/session", this::masterCardSession);

        routes.put("/paypal/accounts", c -> accountItems(c, "accounts"));
        routes.put("/paypal/account/save", this::savePayPal);
        routes.put("/paypal/account/complete", this::completePayPal);
        routes.put("/paypal/account/delete", this::deletePayPal);

        routes.put("/lost-property/list", c -> ok("properties", booking(c).lostProperties));
        routes.put("/lost-property/add", this::addLostProperty);
        routes.put("/lost-property/edit", c -> changeLostProperty(c, false));
        routes.put("/lost-property/delete", c -> changeLostProperty(c, true));

        routes.put("/survey/load", this::survey);
        routes.put("/survey/tips/range", this::tipsRange);
        routes.put("/survey/confirm", this::confirmSurvey);
        routes.put("/survey/tips", this::tips);
        routes.put("/survey/unrated", this::unrated);
    }

    /**
     * Starts listening on 127.0.0.1; 0 takes any free port. Returns the port bound.
     */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(CONTEXT + "/", this::serve);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    /**
     * The text messages the stand-in has sent to a phone (passwords on registration and
     * recovery), oldest first.
     */
    public synchronized List<String> messagesTo(String phone) {
        List<String> sent = messages.get(phone(phone));
        return sent != null ? new ArrayList<>(sent) : new ArrayList<String>();
    }

    /** What the customer gave back about a booking: its rate, the survey's answers and the tip. */
    public synchronized JsonObject ratingOf(UUID bookingId) {
        Booking booking = bookings.get(bookingId);
        return Json.o("rate", booking.rate, "answers", booking.answers, "tips", booking.tips);
    }

    /** Moves the server's clock on by millis, so that bookings move on as if that time had passed. */
    public void passTime(long millis) {
        clockOffset += millis;
    }

    /** Makes every answer take millis more, as over a slow network. */
    public void answerAfter(long millis) {
        latency = millis;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /**
     * The Sherbook authentication token of the app's remote config defaults, when the file is at
     * hand.
     */
    static String appToken() {
        try {
            Matcher matcher = Pattern.compile("<key>sherbook_authentication_token</key>\\s*<value>([^<]*)</value>")
                    .matcher(new String(Files.readAllBytes(Paths.get(APP_CONFIG)), StandardCharsets.UTF_8));
            return matcher.find() ? matcher.group(1).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        BookingServer server = new BookingServer();
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("booking server stand-in listening on http://127.0.0.1:" + port + CONTEXT);
        Thread.currentThread().join();
    }

    // ************** HTTP ***************

    private void serve(HttpExchange exchange) throws IOException {
        LockSupport.parkNanos(latency * 1_000_000);
        try {
            String path = exchange.getRequestURI().getPath().substring(CONTEXT.length());
            Handler handler = routes.get(path);
            if (handler == null || !"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization != null && apiToken != null && !authorization.trim().equals("Bearer " + apiToken)) {
                answer(exchange, 401, "text/plain", "unknown API token".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body;
            try {
                JsonElement parsed = JsonParser.parseString(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (JsonParseException e) {
                answer(exchange, 400, "text/plain", "malformed JSON".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            Call call;
            synchronized (this) {
                call = new Call(exchange, body);
                try {
                    result = handler.handle(call);
                } catch (Refused refused) {
                    result = refused.answer;
                } catch (Unauthorized unauthorized) {
                    result = null;
                }
            }
            if (call.newSession != null) {
                exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + call.newSession + "; Path=/; HttpOnly");
            }
            if (result == null) {
                answer(exchange, 401, "text/plain", "log in first".getBytes(StandardCharsets.UTF_8));
            } else if (result instanceof Png) {
                for (Map.Entry<String, String> header : ((Png) result).headers.entrySet()) {
                    exchange.getResponseHeaders().add(header.getKey(), header.getValue());
                }
                answer(exchange, 200, "image/png", ((Png) result).bytes);
            } else if (result instanceof Integer) {
                answer(exchange, (Integer) result, "text/plain", new byte[0]);
            } else {
                answer(exchange, 200, "application/json; charset=UTF-8", result.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void answer(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ************** answers ***************

    private static JsonObject ok(Object... keyValues) {
        JsonObject answer = Json.o(keyValues);
        answer.addProperty("status", "OK");
        return answer;
    }

    private static JsonObject fail(String status, String message) {
        return Json.o("status", status, "errorMessage", message);
    }

    private static Refused refuse(String status, String message) {
        return new Refused(fail(status, message));
    }

    /**
     * The account the session is logged in with for the customer type. A call without a session
     * is unauthorised (so the app logs in again); a session not logged in for the type is refused
     * with that type's invalid request status.
     */
    private Account customer(Call c, String type) {
        if (type == null) {
            throw refuse("INVALID_CUSTOMER_TYPE", "The customer type is missing");
        }
        switch (type) {
            case "ANONYMOUS":
                Session session = c.session(true);
                if (session.anonymous == null) {
                    session.anonymous = new Account("ANONYMOUS", session.id, null, null, null);
                }
                return session.anonymous;
            case "RETAIL":
            case "CORPORATE":
                if (c.session == null) {
                    throw new Unauthorized();
                }
                Account account = type.equals("RETAIL") ? c.session.retail : c.session.corporate;
                if (account == null) {
                    throw refuse("INVALID_" + type + "_REQUEST", type.equals("RETAIL")
                            ? "Log in with your phone first" : "Log in with your account first");
                }
                return account;
            default:
                throw refuse("INVALID_CUSTOMER_TYPE", "Unknown customer type " + type);
        }
    }

    private Account customer(Call c) {
        return customer(c, Json.s(c.body, "customerType"));
    }

    private Account optionalCustomer(Call c, String type) {
        try {
            return type != null ? customer(c, type) : null;
        } catch (Refused | Unauthorized e) {
            return null;
        }
    }

    private static List<String> types(Call c) {
        List<String> types = Json.strings(c.body, "customerTypes");
        if (types.isEmpty() && Json.s(c.body, "customerType") != null) {
            types.add(Json.s(c.body, "customerType"));
        }
        if (types.isEmpty()) {
            throw refuse("INVALID_CUSTOMER_TYPE", "The customer types are missing");
        }
        return types;
    }

    /**
     * A phone number as kept: digits with an optional leading plus, or null when it isn't one.
     */
    private static String phone(String phone) {
        if (phone == null) {
            return null;
        }
        String normalised = phone.replaceAll("[\\s\\-().]", "");
        return normalised.matches("\\+?\\d{7,15}") ? normalised : null;
    }

    private void send(String phone, String text) {
        messages.computeIfAbsent(phone, p -> new ArrayList<>()).add(text);
        System.out.println("[booking server] message to " + phone + ": " + text);
    }

    private String password() {
        return String.format(Locale.US, "%06d", random.nextInt(1_000_000));
    }

    // ************** login ***************

    private void seedAccounts() {
        long now = now();
        Account northwind = new Account("CORPORATE", "1001", null, "travel@northwind.example", "1234");
        northwind.accountName = "Northwind Traders";
        northwind.contacts.add(contact("Alice Smith", "+447700900201", "alice.smith@northwind.example"));
        northwind.contacts.add(contact("Bob Jones", "+447700900202", "bob.jones@northwind.example"));
        northwind.loyaltyCards.add(Json.o("id", Json.id("loyalty:1001"), "customerType", "CORPORATE",
                "name", "Northwind Rewards", "number", "NW-1001-7", "discount", "5%", "defaultCard", true));
        northwind.vouchers.add(Json.o("id", Json.id("voucher:1001"), "customerType", "CORPORATE",
                "number", "NW-SPRING", "discount", "£5.00", "expirationDate", new Date(now + 60L * 86_400_000)));
        JsonObject office = Places.STREETS.get(3).address(10);
        office.addProperty("favouriteName", "Head office");
        office.addProperty("global", true);
        office.addProperty("customerType", "CORPORATE");
        northwind.favourites.put(Json.s(office, "addressId"), office);
        corporate.put(northwind.key, northwind);

        Account acme = new Account("CORPORATE", "2002", null, "cars@acme.example", "2468");
        acme.accountName = "Acme Offices";
        acme.mustBeInList = true;
        acme.contacts.add(contact("Carol White", "+447700900301", "carol.white@acme.example"));
        acme.contacts.add(contact("Dan Brown", "+447700900302", "dan.brown@acme.example"));
        for (JsonObject allowed : Arrays.asList(Places.bySources("TRAIN").get(0), Places.STREETS.get(5).address(200))) {
            allowed.add("restrictions", Json.o("pickupRestricted", false, "dropRestricted", false, "intermediateRestricted", false));
            acme.allowedPickups.add(allowed);
            JsonObject favourite = allowed.deepCopy();
            favourite.addProperty("favouriteName", Json.s(allowed, "caption"));
            favourite.addProperty("global", true);
            favourite.addProperty("customerType", "CORPORATE");
            acme.favourites.put(Json.s(favourite, "addressId"), favourite);
        }
        corporate.put(acme.key, acme);
    }

    private static JsonObject contact(String name, String phone, String email) {
        return Json.o("name", name, "phone", phone, "email", email, "customerType", "CORPORATE");
    }

    private JsonObject loginRetail(Call c, boolean check) {
        String phone = phone(Json.s(c.body, "phone"));
        String password = Json.s(c.body, "password");
        if (phone == null || password == null || password.isEmpty()) {
            return fail("INVALID_REQUEST", "A phone number and a password are needed");
        }
        Account account = retail.get(phone);
        if (account == null) {
            return fail("USER_NOT_FOUND", "No customer is registered with " + phone);
        }
        if (!account.secret.equals(password)) {
            return fail("INVALID_PASSWORD", "The password is wrong");
        }
        if (check) {
            return ok();
        }
        c.session(true).retail = account;
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return ok("token", token);
    }

    /**
     * Corporate accounts log in by number, PIN and caller, asked for one after the other: a
     * missing or wrong one comes back as the field to fill.
     */
    private JsonObject loginCorporate(Call c, boolean check) {
        Map<String, String> values = new HashMap<>();
        for (JsonObject field : Json.list(c.body, "authentication")) {
            String value = Json.text(field, "value");
            if (Json.s(field, "key") != null && value != null) {
                values.put(Json.s(field, "key"), value);
            }
        }
        String number = values.get("ACCOUNT");
        if (number == null) {
            return loginFields(null, "ACCOUNT");
        }
        Account account = corporate.get(number);
        if (account == null) {
            return fail("USER_NOT_FOUND", "Account " + number + " is not known");
        }
        String pin = values.get("PIN");
        if (pin == null || (check && !pin.equals(account.secret))) {
            return loginFields(account, "PIN");
        }
        if (!pin.equals(account.secret)) {
            return fail("INVALID_PASSWORD", "The PIN is wrong");
        }
        String callerName = values.get("CALLER");
        JsonObject caller = callerName != null ? account.contact(callerName) : null;
        if ((callerName == null && (!check || !account.contacts.isEmpty()))
                || (callerName != null && caller == null && account.mustBeInList)) {
            return loginFields(account, "CALLER");
        }
        if (callerName != null && caller == null) {
            caller = contact(callerName, null, null);
            account.contacts.add(caller);
        }
        if (!check) {
            Session session = c.session(true);
            session.corporate = account;
            session.caller = caller;
        }
        JsonObject answer = loginFields(account, null);
        answer.addProperty("status", "OK");
        answer.add("caller", caller);
        return answer;
    }

    private static JsonObject loginFields(Account account, String invalid) {
        List<JsonObject> fields = new ArrayList<>();
        fields.add(Json.o("key", "ACCOUNT", "label", "Account number", "valid", account != null, "mustBeInList", false));
        if (account != null) {
            fields.add(Json.o("key", "PIN", "label", "PIN", "valid", !"PIN".equals(invalid), "mustBeInList", false));
            List<String> names = new ArrayList<>();
            for (JsonObject contact : account.contacts) {
                names.add(Json.s(contact, "name"));
            }
            fields.add(Json.o("key", "CALLER", "label", "Your name", "options", names, "contacts", account.contacts,
                    "mustBeInList", account.mustBeInList, "valid", !"CALLER".equals(invalid) && !"PIN".equals(invalid)));
        }
        return Json.o("status", "FILL_REQUIRED_DETAILS", "mustBeInList", account != null && account.mustBeInList,
                "loginFields", fields);
    }

    private JsonObject loginAnonymous(Call c) {
        customer(c, "ANONYMOUS");
        return ok();
    }

    private JsonObject logout(Call c) {
        Session session = c.session;
        if (session != null) {
            for (String type : Json.strings(c.body, "customerTypes")) {
                if (type.equals("RETAIL")) {
                    tokens.values().removeIf(account -> account == session.retail);
                    session.retail = null;
                } else if (type.equals("CORPORATE")) {
                    session.corporate = null;
                    session.caller = null;
                } else if (type.equals("ANONYMOUS")) {
                    session.anonymous = null;
                }
            }
        }
        return ok();
    }

    private JsonObject pushToken(Call c) {
        customer(c).pushToken = Json.s(c.body, "token");
        return ok();
    }

    private JsonObject applicationVersion(Call c) {
        String version = Json.text(c.body, "appVersion");
        if (version != null && compareVersions(version, MIN_APP_VERSION) < 0) {
            String appId = Json.text(c.body, "appId");
            return Json.o("status", "APPLICATION_OUTDATED", "errorMessage", "Please update the app",
                    "applicationLink", "market://details?id=" + (appId != null ? appId : c.exchange.getRequestHeaders().getFirst("appId")));
        }
        return ok();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ************** registration ***************

    private String validPhone(Call c) {
        String phone = phone(Json.s(c.body, "phone"));
        if (phone == null) {
            throw refuse("FIELDS_VALIDATION_FAILED", "That is not a phone number");
        }
        return phone;
    }

    private Account registered(String phone) {
        Account account = retail.get(phone);
        if (account == null) {
            throw refuse("USER_NOT_FOUND", "No customer is registered with " + phone);
        }
        return account;
    }

    private JsonObject registrationCheck(Call c) {
        registered(validPhone(c));
        return ok();
    }

    private JsonObject register(Call c) {
        String phone = validPhone(c);
        String name = Json.text(c.body, "name");
        String email = Json.text(c.body, "email");
        if (name == null) {
            return fail("FIELDS_VALIDATION_FAILED", "Your name is needed");
        }
        if (email != null && !email.matches(EMAIL)) {
            return fail("FIELDS_VALIDATION_FAILED", email + " is not an email address");
        }
        if (retail.containsKey(phone)) {
            return fail("USER_ALREADY_EXISTS", "A customer is already registered with " + phone);
        }
        Account account = new Account("RETAIL", phone, name, email, password());
        account.vouchers.add(Json.o("id", UUID.randomUUID().toString(), "customerType", "RETAIL",
                "number", "WELCOME-" + phone.substring(phone.length() - 4), "discount", "10%",
                "expirationDate", new Date(now() + 30L * 86_400_000)));
        giveReferralCode(account);
        retail.put(phone, account);
        send(phone, "Your password is " + account.secret);
        return ok("phone", phone);
    }

    private JsonObject recoverPassword(Call c) {
        Account account = registered(validPhone(c));
        account.secret = password();
        send(account.key, "Your new password is " + account.secret);
        return ok("phone", account.key);
    }

    private JsonObject resendPassword(Call c) {
        Account account = registered(validPhone(c));
        send(account.key, "Your password is " + account.secret);
        return ok();
    }

    private JsonObject callPassword(Call c) {
        Account account = registered(validPhone(c));
        send(account.key, "(call) Your password is " + String.join(" ", account.secret.split("")));
        return ok();
    }

    private JsonObject validatePhone(Call c) {
        validPhone(c);
        return ok();
    }

    // ************** settings ***************

    private JsonObject systemSettings() {
        JsonObject show = Json.o("meetingPointShowForASAP", true, "meetingPointRequireForASAP", false,
                "meetingPointShowForPrebook", true, "meetingPointRequireForPrebook", false,
                "arrivalFromShowForPrebook", true, "arrivalFromRequireForPrebook", false);
        JsonObject airports = show.deepCopy();
        airports.addProperty("airportsUsed", true);
        airports.addProperty("pickupTimeDelayShowForPrebook", true);
        airports.addProperty("pickupTimeDelayRequireForPrebook", false);
        airports.addProperty("flightNumberShowForPrebook", true);
        airports.addProperty("flightNumberRequireForPrebook", false);
        airports.addProperty("airlineShowForPrebook", true);
        airports.addProperty("airlineRequireForPrebook", false);
        JsonObject trains = show.deepCopy();
        trains.addProperty("trainStationsUsed", true);
        trains.addProperty("trainNumberShowForPrebook", true);
        trains.addProperty("trainNumberRequireForPrebook", false);
        return Json.o("displayCarsOnMap", true, "carsOnMapRefreshPeriod", 20, "timeZoneID", timeZone,
                "jobDetailsRefreshPeriod", 10, "addressPositionSearchDistance", 100, "driverPositionRefreshPeriod", 5,
                "maxAsDirectedMinutes", 12 * 60, "passengerPositionRefreshIntervalSec", 10,
                "showPassengerLocationToDriver", false, "showDriverDetails", true, "customerServicePhone", "+442079460000",
                "addressLoadingLimit", 20, "website", "https://taxielectric.example", "supportEmail", "support@taxielectric.example",
                "maxPrebookingDays", MAX_PREBOOKING_DAYS, "termsAndConditionUrl", "https://taxielectric.example/terms",
                "privacyPolicyUrl", "https://taxielectric.example/privacy", "pricingPolicyURL", "https://taxielectric.example/prices",
                "referralProgramEnabled", true, "showReferralCodeExpirationDate", true, "showReferralCodeUsageCount", true,
                "airportStopSettings", airports, "shipTerminalStopSettings", Json.o("shipTerminalsUsed", true),
                "trainStopSettings", trains, "inAppRating", false);
    }

    private JsonObject bookingSettings(Call c) {
        List<JsonObject> settings = new ArrayList<>();
        for (String type : types(c)) {
            Account account = optionalCustomer(c, type.equals("ANONYMOUS") ? null : type);
            boolean corporateType = type.equals("CORPORATE");
            boolean restricted = account != null && !account.allowedPickups.isEmpty();
            JsonObject people = Json.o("used", true, "showOptions", corporateType, "mustBeInList",
                    account != null && account.mustBeInList, "populateByDefault", true);
            settings.add(Json.o("customerType", type, "showPassengers", true, "etaDurationMinutes", 30,
                    "canEnterReferralCode", type.equals("RETAIL"), "showPrice", true, "showPriceDestinationUnknown", false,
                    "shipTerminalPrebookAvailable", true, "destinationUnknownUsed", true,
                    "discountSettings", Json.o("promoCodesUsed", !type.equals("ANONYMOUS"), "vouchersUsed", !type.equals("ANONYMOUS"),
                            "loyaltyCardsUsed", corporateType, "autoPopulateVoucher", false),
                    "creditCardSettings", Json.o("creditCardType", "PLAIN", "cvcRequiredForNewProfileCreditCard", true,
                            "internalPaymentPageUsed", false),
                    "jobOfferSettings", new JsonObject(),
                    "arrivalPickupDelaySettings", Json.o("airportPickupDelay", 30, "trainPickupDelay", 10, "shipPickupDelay", 45),
                    "contactSettings", people, "passengerSettings", people,
                    "callerSettings", Json.o("used", corporateType, "showOptions", corporateType,
                            "mustBeInList", account != null && account.mustBeInList, "populateByDefault", true),
                    "addressesRestrictions", Json.o("pickupRestricted", restricted, "dropRestricted", false,
                            "intermediateRestricted", false)));
        }
        return ok("bookingSettings", settings);
    }

    private static JsonObject initialSettings(Account account) {
        return Json.o("termsAndConditionUrl", "https://taxielectric.example/terms",
                "privacyPolicyUrl", "https://taxielectric.example/privacy",
                "requirePolicyAgreement", account == null || !account.policyAccepted, "passwordRecoveryCallbackEnabled", true);
    }

    private JsonObject initialSettings(Call c) {
        String phone = validPhone(c);
        return ok("phone", phone, "initialSettings", initialSettings(retail.get(phone)));
    }

    private JsonObject policy(Call c, boolean accept) {
        Account account = customer(c);
        if (accept) {
            account.policyAccepted = true;
        }
        return ok("accepted", account.policyAccepted, "initialSettings", initialSettings(account));
    }

    // ************** profile ***************

    private JsonObject profile(Call c) {
        Account account = customer(c);
        if (account.type.equals("CORPORATE")) {
            JsonObject caller = c.session.caller;
            return ok("profile", Json.o("name", Json.s(caller, "name"), "email", Json.s(caller, "email"),
                    "accountName", account.accountName));
        }
        return ok("profile", Json.o("name", account.name, "email", account.email));
    }

    private JsonObject saveProfile(Call c) {
        Account account = customer(c, "RETAIL");
        String name = Json.text(c.body, "name");
        String email = Json.text(c.body, "email");
        if (name == null) {
            return fail("FIELDS_VALIDATION_FAILED", "Your name is needed");
        }
        if (email != null && !email.matches(EMAIL)) {
            return fail("FIELDS_VALIDATION_FAILED", email + " is not an email address");
        }
        account.name = name;
        account.email = email;
        return ok();
    }

    private JsonObject changePhone(Call c) {
        Account account = customer(c, "RETAIL");
        String phone = validPhone(c);
        if (retail.containsKey(phone) && retail.get(phone) != account) {
            return fail("USER_ALREADY_EXISTS", "A customer is already registered with " + phone);
        }
        retail.remove(account.key);
        account.key = phone;
        retail.put(phone, account);
        return ok();
    }

    private JsonObject changePassword(Call c) {
        Account account = customer(c, "RETAIL");
        String password = Json.s(c.body, "password");
        if (password == null || password.length() < 4) {
            return fail("FIELDS_VALIDATION_FAILED", "The password needs at least 4 characters");
        }
        account.secret = password;
        return ok();
    }

    /**
     * A new retail customer's own code: three letters of the name and four digits, held by no one
     * else, valid for a year.
     */
    private void giveReferralCode(Account account) {
        String letters = account.name.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "") + "TAXI";
        String code;
        do {
            code = letters.substring(0, 3) + String.format(Locale.US, "%04d", random.nextInt(10_000));
        } while (referralCodes.containsKey(code));
        account.referralCode = code;
        account.referralCodeExpiration = now() + 365L * 86_400_000;
        referralCodes.put(code, account);
    }

    private Account referralCustomer(Call c) {
        Account account = customer(c);
        if (!account.type.equals("RETAIL")) {
            throw refuse("REFERRAL_PROGRAM_UNAVAILABLE", "The referral program is for personal accounts");
        }
        return account;
    }

    private JsonObject referralCode(Call c) {
        Account account = referralCustomer(c);
        return ok("referralCode", account.referralCode, "expirationDate", new Date(account.referralCodeExpiration),
                "invitationsCount", account.referralInvitations.size(), "friendsCount", account.referralFriends,
                "vouchersReceivedCount", account.referralVouchers);
    }

    /**
     * A customer who has entered no code yet enters another customer's unexpired code: checked,
     * or applied, which gives the customer a voucher and the code's owner a friend and a voucher.
     */
    private JsonObject enterReferralCode(Call c, boolean apply) {
        Account account = referralCustomer(c);
        String code = Json.text(c.body, "referralCode");
        Account owner = code != null ? referralCodes.get(code.toUpperCase(Locale.ROOT)) : null;
        if (owner == null) {
            return fail("REFERRAL_CODE_NOT_FOUND", "No customer has the code " + code);
        }
        if (owner == account) {
            return fail("REFERRAL_CODE_OWNER", "This is your own code");
        }
        owner.referralInvitations.add(account);
        if (account.enteredReferralCode != null) {
            return fail("REFERRAL_CODE_ALREADY_USED", "You have already entered the code " + account.enteredReferralCode);
        }
        if (owner.referralCodeExpiration < now()) {
            return fail("REFERRAL_CODE_EXPIRED", "The code " + owner.referralCode + " has expired");
        }
        if (apply) {
            account.enteredReferralCode = owner.referralCode;
            account.vouchers.add(referralVoucher("FRIEND-" + owner.referralCode));
            owner.referralFriends++;
            owner.referralVouchers++;
            owner.vouchers.add(referralVoucher(owner.referralCode + "-" + owner.referralVouchers));
        }
        return ok();
    }

    private JsonObject referralVoucher(String number) {
        return Json.o("id", UUID.randomUUID().toString(), "customerType", "RETAIL", "number", number,
                "discount", "£5.00", "expirationDate", new Date(now() + 90L * 86_400_000));
    }

    // ************** addresses ***************

    private List<Booking> bookingsOf(Account account) {
        List<Booking> owned = new ArrayList<>();
        for (Booking booking : bookings.values()) {
            if (booking.account == account) {
                owned.add(booking);
            }
        }
        return owned;
    }

    /**
     * The account's favourites and the addresses its bookings went from and to, with how often
     * each was used.
     */
    private List<JsonObject> recent(Account account) {
        Map<String, JsonObject> recent = new LinkedHashMap<>();
        for (JsonObject favourite : account.favourites.values()) {
            JsonObject address = favourite.deepCopy();
            address.addProperty("usageCount", 0);
            address.addProperty("pickupUsageCount", 0);
            address.addProperty("dropUsageCount", 0);
            recent.put(Json.s(address, "addressId"), address);
        }
        for (Booking booking : bookingsOf(account)) {
            for (int i = 0; i < booking.stops.size(); i++) {
                JsonObject stopAddress = Json.obj(booking.stops.get(i), "address");
                String addressId = Json.s(stopAddress, "addressId");
                JsonObject address = recent.get(addressId);
                if (address == null) {
                    address = stopAddress.deepCopy();
                    address.remove("id");
                    address.addProperty("global", false);
                    address.addProperty("customerType", account.type);
                    address.addProperty("usageCount", 0);
                    address.addProperty("pickupUsageCount", 0);
                    address.addProperty("dropUsageCount", 0);
                    recent.put(addressId, address);
                }
                String count = i == 0 ? "pickupUsageCount" : "dropUsageCount";
                address.addProperty("usageCount", Json.i(address, "usageCount") + 1);
                address.addProperty(count, Json.i(address, count) + 1);
            }
        }
        return new ArrayList<>(recent.values());
    }

    private JsonObject recentAddresses(Call c) {
        List<JsonObject> addresses = new ArrayList<>();
        for (String type : types(c)) {
            addresses.addAll(recent(customer(c, type)));
        }
        return ok("addresses", addresses);
    }

    private JsonObject availableAddresses(Call c) {
        List<JsonObject> addresses = new ArrayList<>();
        for (String type : types(c)) {
            addresses.addAll(customer(c, type).allowedPickups);
        }
        return ok("addresses", addresses);
    }

    private JsonObject favourites(Call c) {
        Date since = Json.date(c.body, "lastUpdateDate");
        List<JsonObject> addresses = new ArrayList<>();
        boolean changed = since == null;
        for (String type : types(c)) {
            Account account = customer(c, type);
            changed |= since != null && account.favouritesChanged >= since.getTime();
            addresses.addAll(account.favourites.values());
        }
        return ok("addresses", changed ? addresses : null, "lastUpdateDate", new Date(now()));
    }

    private static Double[] position(JsonObject address) {
        Double lat = Json.d(address, "latitude");
        Double lon = Json.d(address, "longitude");
        return lat == null || lon == null ? null : new Double[]{lat, lon};
    }

    private JsonObject favourite(Account account, String addressId) {
        JsonObject favourite = addressId != null ? account.favourites.get(addressId) : null;
        if (favourite == null) {
            throw refuse("DATA_NOT_FOUND", "That favourite address is not known");
        }
        if (Json.b(favourite, "global")) {
            throw refuse("GLOBAL_ADDRESS", "Addresses shared by the account can't be changed");
        }
        return favourite;
    }

    /**
     * Puts the request's address into the favourite: its place, and the name and note.
     */
    private void place(JsonObject favourite, JsonObject address) {
        if (address == null) {
            throw refuse("INVALID_ADDRESS_DATA", "An address is needed");
        }
        Double[] at = position(address);
        if (at == null || Math.abs(at[0]) > 90 || Math.abs(at[1]) > 180) {
            throw refuse("INVALID_COORDINATES", "The address has no position");
        }
        for (String key : new String[]{"caption", "latitude", "longitude", "fromLatitude", "fromLongitude", "source", "parentId"}) {
            favourite.remove(key);
            if (address.has(key) && !address.get(key).isJsonNull()) {
                favourite.add(key, address.get(key));
            }
        }
    }

    private void name(JsonObject favourite, Call c) {
        String name = Json.text(c.body, "name");
        favourite.addProperty("favouriteName", name != null ? name : Json.s(favourite, "caption"));
        favourite.remove("note");
        if (Json.text(c.body, "note") != null) {
            favourite.addProperty("note", Json.text(c.body, "note"));
        }
    }

    private JsonObject createFavourite(Call c) {
        Account account = customer(c);
        JsonObject address = Json.obj(c.body, "address");
        JsonObject favourite = Json.o("global", false, "customerType", account.type);
        place(favourite, address);
        for (JsonObject existing : account.favourites.values()) {
            if (Places.metres(Json.d(existing, "latitude"), Json.d(existing, "longitude"),
                    Json.d(favourite, "latitude"), Json.d(favourite, "longitude")) < 10) {
                return fail("ADDRESS_ALREADY_EXISTS", Json.s(existing, "favouriteName") + " is already there");
            }
        }
        String addressId = Json.s(address, "addressId");
        favourite.addProperty("addressId", addressId != null && !account.favourites.containsKey(addressId)
                ? addressId : UUID.randomUUID().toString());
        name(favourite, c);
        account.favourites.put(Json.s(favourite, "addressId"), favourite);
        account.favouritesChanged = now();
        return ok("address", favourite);
    }

    private JsonObject editFavourite(Call c) {
        Account account = customer(c);
        JsonObject favourite = favourite(account, Json.s(c.body, "addressId"));
        name(favourite, c);
        account.favouritesChanged = now();
        return ok("address", favourite);
    }

    private JsonObject replaceFavourite(Call c) {
        Account account = customer(c);
        JsonObject favourite = favourite(account, Json.s(c.body, "addressId"));
        place(favourite, Json.obj(c.body, "address"));
        name(favourite, c);
        account.favouritesChanged = now();
        return ok("address", favourite);
    }

    private JsonObject deleteFavourite(Call c) {
        Account account = customer(c);
        account.favourites.remove(Json.s(favourite(account, Json.s(c.body, "addressId")), "addressId"));
        account.favouritesChanged = now();
        return ok();
    }

    /**
     * The account whose pickups are restricted to its own addresses, when the search is for one.
     */
    private Account pickupRestricted(Call c) {
        Account account = optionalCustomer(c, Json.s(c.body, "customerType"));
        return account != null && !account.allowedPickups.isEmpty()
                && "PICKUP".equals(Json.s(c.body, "addressSearchType")) ? account : null;
    }

    private JsonObject searchByPosition(Call c) {
        Double[] at = position(c.body);
        if (at == null) {
            return fail("INVALID_COORDINATES", "A position is needed");
        }
        Integer distance = Json.i(c.body, "distance");
        double within = distance != null && distance > 0 ? distance : 100;
        Account restricted = pickupRestricted(c);
        if (restricted != null) {
            for (JsonObject allowed : restricted.allowedPickups) {
                if (Places.metres(at[0], at[1], Json.d(allowed, "latitude"), Json.d(allowed, "longitude")) <= Math.max(within, 250)) {
                    return ok("address", allowed);
                }
            }
            return fail("RESTRICTED_ADDRESS", "The account only picks up from its own addresses");
        }
        JsonObject address = Places.atPosition(at[0], at[1], within);
        return address != null ? ok("address", address) : fail("ADDRESS_SEARCH_FAILED", "No address is known here");
    }

    private JsonObject searchByQuery(Call c) {
        String query = Json.text(c.body, "query");
        if (query == null) {
            return fail("INVALID_REQUEST", "Type part of an address");
        }
        double lat = Json.d(c.body, "latitude") != null ? Json.d(c.body, "latitude") : 0;
        double lon = Json.d(c.body, "longitude") != null ? Json.d(c.body, "longitude") : 0;
        Integer limit = Json.i(c.body, "limit");
        List<JsonObject> found = Places.search(query, lat, lon, limit != null ? limit : 20);
        Account restricted = pickupRestricted(c);
        String customerType = Json.s(c.body, "customerType");
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonObject address : found) {
            if (restricted == null || restricted.pickupAllowed(Json.s(address, "addressId"))) {
                address.addProperty("customerType", customerType);
                address.addProperty("usageCount", 0);
                address.addProperty("pickupUsageCount", 0);
                address.addProperty("dropUsageCount", 0);
                addresses.add(address);
            }
        }
        return ok("searchString", query, "latitude", lat, "longitude", lon, "addresses", addresses);
    }

    private JsonObject addressDetails(Call c) {
        JsonObject address = Json.obj(c.body, "address");
        if (address == null) {
            return fail("INVALID_ADDRESS_DATA", "An address is needed");
        }
        JsonObject found = Places.details(address);
        return found != null ? ok("address", found) : fail("ADDRESS_SEARCH_FAILED", "No address is known by that name");
    }

    private JsonObject hierarchy(Call c, List<JsonObject> addresses) {
        Date since = Json.date(c.body, "lastUpdateDate");
        boolean changed = since == null || Places.UPDATED.after(since);
        return ok("addresses", changed ? addresses : null, "lastUpdateDate", Places.UPDATED);
    }

    private JsonObject specialPlaces(Call c) {
        JsonObject answer = hierarchy(c, Places.bySources("SPECIAL_PLACE", "MEETING_POINT"));
        List<JsonObject> types = new ArrayList<>();
        for (Map.Entry<String, String> type : Places.PLACE_TYPES.entrySet()) {
            types.add(Json.o("id", type.getKey(), "name", type.getValue()));
        }
        answer.add("types", Json.a(types));
        return answer;
    }

    private JsonObject meetingPoints(Call c, String source) {
        String parentId = Json.text(c.body, "parentAddressId");
        if (parentId == null || Places.find(parentId) == null) {
            return fail("INVALID_ADDRESS_DATA", "That place is not known");
        }
        return ok("meetingPoints", Places.meetingPoints(parentId, source, Json.strings(c.body, "customerTypes")));
    }

    private JsonObject airlines(Call c) {
        String query = Json.text(c.body, "query");
        List<JsonObject> airlines = new ArrayList<>();
        for (Map.Entry<String, String> airline : Places.AIRLINES.entrySet()) {
            if (query == null || airline.getKey().equalsIgnoreCase(query)
                    || airline.getValue().toLowerCase(Locale.UK).contains(query.toLowerCase(Locale.UK))) {
                airlines.add(Json.o("code", airline.getKey(), "name", airline.getValue()));
            }
        }
        return ok("airlines", airlines);
    }

    private JsonObject flight(Call c) {
        String flightNumber = Json.text(c.body, "flightNumber");
        if (flightNumber == null) {
            return fail("INVALID_REQUEST", "A flight number is needed");
        }
        String airportId = Json.s(c.body, "airportId");
        if (airportId != null && (Places.find(airportId) == null || !Places.find(airportId).source.equals("AIRPORT"))) {
            return fail("INVALID_ADDRESS_DATA", "That airport is not known");
        }
        JsonObject arrival = Places.arrival(flightNumber, Json.date(c.body, "date"));
        return arrival != null ? ok("arrivalDetails", arrival) : fail("DATA_NOT_FOUND", "Flight " + flightNumber + " is not known");
    }

    // ************** data ***************

    private static String[] paymentCodes(String type) {
        switch (type) {
            case "RETAIL":
                return new String[]{"CASH", "CREDIT_CARD", "PAY_PAL"};
            case "CORPORATE":
                return new String[]{"INVOICE", "CREDIT_CARD"};
            default:
                return new String[]{"CASH"};
        }
    }

    private static JsonObject paymentType(String type, String code) {
        String[] codes = paymentCodes(type);
        String name = code.equals("CASH") ? "Cash" : code.equals("CREDIT_CARD") ? "Card"
                : code.equals("PAY_PAL") ? "PayPal" : "Account";
        return Json.o("id", Json.id("payment:" + type + ":" + code), "customerType", type, "code", code, "name", name,
                "available", true, "defaultType", codes[0].equals(code), "creditCardsAvailable", code.equals("CREDIT_CARD"),
                "cvcRequiredForNewCreditCards", code.equals("CREDIT_CARD"), "payInCar", code.equals("CASH"),
                "askReference", code.equals("INVOICE"));
    }

    private JsonObject paymentTypes(Call c) {
        List<JsonObject> paymentTypes = new ArrayList<>();
        for (String type : types(c)) {
            for (String code : paymentCodes(type)) {
                paymentTypes.add(paymentType(type, code));
            }
        }
        return ok("paymentTypes", paymentTypes);
    }

    /**
     * Lists kept per account: loyalty cards, vouchers, saved cards and PayPal accounts.
     */
    private JsonObject accountItems(Call c, String key) {
        List<JsonObject> items = new ArrayList<>();
        for (String type : types(c)) {
            Account account = customer(c, type);
            switch (key) {
                case "loyaltyCards":
                    items.addAll(account.loyaltyCards);
                    break;
                case "vouchers":
                    items.addAll(account.vouchers);
                    break;
                case "creditCards":
                    items.addAll(account.cards.values());
                    break;
                default:
                    items.addAll(account.payPalAccounts.values());
                    break;
            }
        }
        return ok(key, items);
    }

    private static Service service(String id) {
        for (Service service : SERVICES) {
            if (service.id.equals(id)) {
                return service;
            }
        }
        return null;
    }

    private static JsonObject serviceJson(Service service, String type) {
        return Json.o("id", service.id, "customerType", type, "caption", service.caption,
                "shortTariffDescription", service.description, "passengerCount", service.passengers,
                "defaultSmallBags", service.delivery ? 0 : 1, "defaultBigBags", service.delivery ? 0 : 1,
                "offerService", service.offer, "asapOnly", service.asapOnly, "delivery", service.delivery,
                "vehicleModelType", service.vehicle, "availablePaymentTypes", service.offer ? "CASH,CREDIT_CARD" : null,
                "routeSettings", Json.o("destinationUnknownAvailable", !service.delivery, "waitAndReturnAvailable", !service.delivery,
                        "asDirectedAvailable", !service.delivery && !service.offer, "minAsDirectedMinutes", 30),
                "capacityRequirementsSettings", Json.o("bagsCapacityUnits", service.passengers + 2,
                        "bigBagCapacityUnits", 1.0, "smallBagCapacityUnits", 0.5, "passengerCapacityUnits", 1.0,
                        "requiredForAirports", true, "requiredForShips", true, "requiredForTrains", false,
                        "allowLargeBagsInInterior", service.passengers > 4));
    }

    private JsonObject services(Call c) {
        List<String> types = Json.strings(c.body, "customerTypes");
        if (types.isEmpty()) {
            types.add("RETAIL");
        }
        Double[] pickup = position(Json.obj(c.body, "pickupAddress"));
        if (pickup != null && !Places.inArea(pickup[0], pickup[1])) {
            return fail("INVALID_OPERATIONAL_AREA", "No cars are offered from there");
        }
        boolean prebook = Json.date(c.body, "jobDate") != null;
        List<JsonObject> services = new ArrayList<>();
        for (String type : types) {
            for (Service service : SERVICES) {
                if ((!prebook || !service.asapOnly) && (!service.delivery || !type.equals("ANONYMOUS"))) {
                    services.add(serviceJson(service, type));
                }
            }
        }
        return ok("services", services);
    }

    private JsonObject checkServices(Call c) {
        JsonObject address = Json.obj(c.body, "address");
        Double[] at = position(address);
        if (at == null) {
            return fail("INVALID_COORDINATES", "The address has no position");
        }
        return ok("available", Places.inArea(at[0], at[1]), "address", address);
    }

    /**
     * Opens a booking request, new or amending a booking that can still be changed; its id goes
     * with the calculations and the confirmation.
     */
    private JsonObject startBooking(Call c) {
        Account account = customer(c);
        UUID amendJobId = Json.uuid(c.body, "amendJobId");
        if (amendJobId != null) {
            Booking amended = bookings.get(amendJobId);
            if (amended == null || amended.account != account) {
                return fail("DATA_NOT_FOUND", "The booking to change is not known");
            } else if (!"BOOKED".equals(amended.status(now()))) {
                return fail("BOOKING_NOT_AMENDABLE", "The booking can't be changed any more");
            }
        }
        String requestId = UUID.randomUUID().toString();
        started.put(requestId, new Started(account, amendJobId, Json.b(c.body, "testMode")));
        return ok("requestId", requestId);
    }

    /**
     * The booking request opened here that the request names, refused when it is another
     * account's; null for one the app made up itself.
     */
    private Started started(JsonObject request, Account account) {
        Started start = started.get(Json.s(request, "requestId"));
        if (start != null && account != null && start.account != account) {
            throw refuse("INCORRECT_REQUEST_IDENTIFIER", "The booking request is not yours");
        }
        return start;
    }

    // ************** booking ***************

    /**
     * Minutes until a car of the service reaches the pickup, from the nearest depot at town
     * speed.
     */
    private static int eta(Service service, double lat, double lon) {
        double nearest = Double.MAX_VALUE;
        for (double[] depot : DEPOTS) {
            nearest = Math.min(nearest, Places.metres(lat, lon, depot[0], depot[1]));
        }
        return 3 + service.extraMinutes + (int) Math.ceil(nearest / 1000 * 60 / 25);
    }

    private JsonObject delay(Call c) {
        JsonObject stop = Json.obj(c.body, "pickupStop");
        List<double[]> points = Booking.points(stop != null ? Collections.singletonList(stop) : Collections.<JsonObject>emptyList());
        Service service = service(Json.s(Json.obj(c.body, "service"), "id"));
        if (points.isEmpty() || service == null) {
            return fail("INVALID_REQUEST", "A pickup and a service are needed");
        }
        double[] pickup = points.get(0);
        if (!Places.inArea(pickup[0], pickup[1])) {
            return fail("PICKUP_CIRCUIT_LOCKED", "No cars pick up from there");
        }
        int delay = eta(service, pickup[0], pickup[1]);
        JsonObject arrival = Json.obj(stop, "arrivalDetails");
        if (arrival != null && Json.i(arrival, "pickupTimeDelay") != null) {
            delay = Math.max(delay, Json.i(arrival, "pickupTimeDelay"));
        }
        // An offer service's cars are partners' drivers: the booking is offered to them instead.
        return ok("delay", delay, "offerService",
                service.offer ? serviceJson(service, Json.s(c.body, "customerType")) : null);
    }

    private static final class Quote {
        Service service;
        JsonObject price;
        double gross;
        JsonObject promoCode;
        JsonObject voucher;
        JsonObject loyaltyCard;
    }

    private static String label(JsonObject item) {
        return Json.text(item, "number") != null ? Json.text(item, "number") : "";
    }

    private static double discount(String discount, double fare) {
        String amount = discount.replaceAll("[^0-9.]", "");
        if (amount.isEmpty()) {
            return 0;
        }
        double value = Double.parseDouble(amount);
        return discount.trim().endsWith("%") ? fare * value / 100 : value;
    }

    /**
     * The price of a route: the service's fare for the road distance (twice for wait and return,
     * with the minutes of an as-directed hire), less the discounts of the request, tax included.
     */
    private Quote quote(JsonObject request, Account account) {
        Quote quote = new Quote();
        quote.service = service(Json.s(Json.obj(request, "service"), "id"));
        if (quote.service == null) {
            throw refuse("INVALID_REQUEST", "Choose a service");
        }
        List<double[]> points = Booking.points(Json.list(request, "stops"));
        if (points.isEmpty()) {
            throw refuse("INVALID_ROUTE_INFO", "The route has no pickup");
        }
        if (!Places.inArea(points.get(0)[0], points.get(0)[1])) {
            throw refuse("INVALID_OPERATIONAL_AREA", "No cars pick up from there");
        }
        JsonObject pickup = Json.obj(Json.list(request, "stops").get(0), "address");
        if (account != null && !account.pickupAllowed(Json.s(pickup, "addressId"))) {
            throw refuse("RESTRICTED_ADDRESS", "The account only picks up from its own addresses");
        }
        long now = now();
        if (!Json.b(request, "asap")) {
            Date date = Json.date(request, "date");
            if (quote.service.asapOnly) {
                throw refuse("PREBOOK_NOT_AVAILABLE", quote.service.caption + " can only be booked for now");
            } else if (date == null) {
                throw refuse("INVALID_REQUEST", "A pickup time is needed");
            } else if (date.getTime() < now + MIN_PREBOOK_MILLIS - 60_000) {
                throw refuse("TOO_EARLY_FOR_PREBOOK", "Book at least 15 minutes ahead, or book for now");
            } else if (date.getTime() > now + MAX_PREBOOKING_DAYS * 86_400_000L) {
                throw refuse("TOO_LATE_FOR_PREBOOK", "Book at most " + MAX_PREBOOKING_DAYS + " days ahead");
            }
        }
        JsonObject routeInfo = Json.obj(request, "routeInfo");
        Service service = quote.service;
        double km = Booking.routeMetres(points) / 1000 * (Json.b(routeInfo, "waitAndReturn") ? 2 : 1);
        double fare = service.base + service.perKm * km;
        if (Json.b(routeInfo, "asDirected") && Json.i(routeInfo, "asDirectedMinutes") != null) {
            fare += service.perMinute * Json.i(routeInfo, "asDirectedMinutes");
        }
        boolean open = Json.b(routeInfo, "destinationUnknown") || (points.size() < 2 && !Json.b(routeInfo, "asDirected"));
        fare = Math.max(service.minimum, fare);

        List<JsonObject> details = new ArrayList<>();
        details.add(Json.o("name", service.caption + " fare", "type", "TOTAL", "amount", Json.money(fare)));
        double off = 0;
        JsonObject promo = Json.obj(request, "promoCode");
        if (promo != null && Json.text(promo, "number") != null) {
            String number = Json.text(promo, "number").toUpperCase(Locale.UK);
            String[] code = PROMO_CODES.get(number);
            if (code == null) {
                throw refuse("INVALID_PROMO_CODE", "Promo code " + number + " is not valid");
            }
            quote.promoCode = Json.o("number", number, "description", code[0], "discount", code[1]);
            off += discount(code[1], fare);
            details.add(Json.o("name", "Promo code " + number, "type", "DISCOUNT", "amount", Json.money(-discount(code[1], fare))));
        }
        JsonObject voucher = Json.obj(request, "voucher");
        if (voucher != null) {
            JsonObject held = account != null ? account.find(account.vouchers, Json.s(voucher, "id"), Json.text(voucher, "number")) : null;
            if (held == null) {
                throw refuse("INVALID_VOUCHER", "The voucher " + label(voucher) + " is not valid");
            }
            Date expiry = Json.date(held, "expirationDate");
            if (expiry != null && expiry.getTime() < now) {
                throw refuse("VOUCHER_NOT_ACTIVE", "Voucher " + Json.s(held, "number") + " has expired");
            }
            quote.voucher = held;
            off += discount(Json.s(held, "discount"), fare);
            details.add(Json.o("name", "Voucher " + Json.s(held, "number"), "type", "DISCOUNT",
                    "amount", Json.money(-discount(Json.s(held, "discount"), fare))));
        }
        JsonObject card = Json.obj(request, "loyaltyCard");
        if (card != null) {
            JsonObject held = account != null ? account.find(account.loyaltyCards, Json.s(card, "id"), Json.text(card, "number")) : null;
            if (held == null) {
                throw refuse("INVALID_LOYALTY_CARD", "The loyalty card " + label(card) + " is not valid");
            }
            quote.loyaltyCard = held;
            off += discount(Json.s(held, "discount"), fare);
            details.add(Json.o("name", Json.s(held, "name"), "type", "DISCOUNT",
                    "amount", Json.money(-discount(Json.s(held, "discount"), fare))));
        }
        off = Math.min(off, fare);
        quote.gross = fare - off;
        double net = quote.gross / 1.2;
        quote.price = Json.o("net", Json.money(net), "taxTotal", Json.money(quote.gross - net), "gross", Json.money(quote.gross),
                "discount", Json.money(off), "prefix", open ? "From" : null, "priceDetails", details);
        return quote;
    }

    private JsonObject price(Call c) {
        Account account = optionalCustomer(c, Json.s(c.body, "customerType"));
        started(c.body, account);
        Quote quote = quote(c.body, account);
        return ok("price", quote.price);
    }

    private JsonObject offer(Call c) {
        Quote quote = quote(c.body, optionalCustomer(c, Json.s(c.body, "customerType")));
        if (!quote.service.offer) {
            return fail("OPERATION_UNAVAILABLE", quote.service.caption + " takes no offers");
        }
        Double offered = Json.d(Json.obj(Json.obj(c.body, "price"), "gross"), "value");
        if (offered == null || offered < quote.gross * 0.6) {
            return fail("PRICE_CALCULATION_ERROR", "Drivers accept offers from "
                    + Json.s(Json.money(quote.gross * 0.6), "formattedValue"));
        }
        return ok("offerId", UUID.randomUUID().toString(), "expirationSeconds", 60);
    }

    /**
     * A card of the request: a saved one by its id, or a new one given in full.
     */
    private static JsonObject card(Account account, JsonObject card) {
        if (card == null) {
            throw refuse("CREDIT_CARD_PAYMENT_FAILED", "Choose a card to pay with");
        }
        JsonObject saved = account.cards.get(Json.s(card, "id"));
        if (saved != null) {
            return saved;
        }
        String number = checkedNumber(card);
        return Json.o("id", UUID.randomUUID().toString(), "customerType", account.type,
                "number", mask(number), "type", cardType(number));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    private static String mask(String number) {
        return number.contains("*") ? number : number.substring(0, number.length() - 4).replaceAll("\\d", "*")
                + number.substring(number.length() - 4);
    }

    private static String cardType(String number) {
        String digits = number.replaceAll("\\D", "");
        if (digits.matches("4.*")) {
            return "VISA";
        } else if (digits.matches("(5[1-5]|2[2-7]).*")) {
            return "MASTERCARD";
        } else if (digits.matches("3[47].*")) {
            return "AMEX";
        }
        return "DEFAULT";
    }

    /**
     * The number of a new card, once its number and expiry are found good; a number already
     * masked (an encrypted card) is taken as it is.
     */
    private static String checkedNumber(JsonObject card) {
        String number = Json.text(card, "number");
        if (number == null) {
            throw refuse("FIELDS_VALIDATION_FAILED", "The card number is needed");
        }
        number = number.replaceAll("[\\s-]", "");
        if (number.contains("*")) {
            return number;
        }
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            throw refuse("FIELDS_VALIDATION_FAILED", "The card number is not valid");
        }
        Integer month = Json.i(card, "expiryMonth");
        Integer year = Json.i(card, "expiryYear");
        if (month == null || year == null || month < 1 || month > 12) {
            throw refuse("FIELDS_VALIDATION_FAILED", "The card's expiry date is needed");
        }
        Calendar today = Calendar.getInstance();
        int fullYear = year < 100 ? 2000 + year : year;
        if (fullYear * 12 + month < today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH) + 1) {
            throw refuse("FIELDS_VALIDATION_FAILED", "The card has expired");
        }
        return number;
    }

    private JsonObject confirm(Call c) {
        JsonObject r = c.body;
        String type = Json.s(r, "customerType");
        Account account = customer(c, type);
        Started start = started(r, account);
        long now = now();
        Date until = Json.date(r, "untilDate");
        if (until != null && now > until.getTime() + 60_000) {
            return fail("BOOKING_CONFIRMATION_FAILED", "The booking could not be confirmed in time");
        }
        String requestId = Json.s(r, "requestId");
        boolean amend = "AMEND".equals(Json.s(r, "operationType")) || (start != null && start.amendJobId != null);
        for (Booking booking : bookings.values()) {
            if (!amend && requestId != null && requestId.equals(booking.requestId) && booking.account == account) {
                JsonObject answer = fail("BOOKING_ALREADY_PROCESSED", "This booking has already been made");
                answer.add("booking", booking.json(now));
                return answer;
            }
        }
        Booking amended = null;
        if (amend) {
            UUID usedJobId = Json.uuid(r, "usedJobId");
            amended = bookings.get(usedJobId != null || start == null ? usedJobId : start.amendJobId);
            if (amended == null || amended.account != account) {
                return fail("DATA_NOT_FOUND", "The booking to change is not known");
            } else if (!"BOOKED".equals(amended.status(now))) {
                return fail("BOOKING_NOT_AMENDABLE", "The booking can't be changed any more");
            }
        }
        Quote quote = quote(r, account);
        String code = Json.s(r, "paymentType");
        if (code == null) {
            return fail("INVALID_REQUEST", "Choose how to pay");
        } else if (!Arrays.asList(paymentCodes(type)).contains(code)) {
            return fail("PAYMENT_TYPE_NOT_SUPPORTED", code + " is not taken for this account");
        } else if (quote.service.offer && !Arrays.asList("CASH", "CREDIT_CARD").contains(code)) {
            return fail("PAYMENT_TYPE_NOT_SUPPORTED", quote.service.caption + " is paid by cash or card");
        }
        JsonObject card = code.equals("CREDIT_CARD") ? card(account, Json.obj(r, "creditCard")) : null;
        JsonObject payPal = null;
        if (code.equals("PAY_PAL")) {
            payPal = account.payPalAccounts.get(Json.s(Json.obj(r, "payPalAccount"), "id"));
            if (payPal == null) {
                return fail("INVALID_PAYPAL_ACCOUNT", "Choose a PayPal account to pay with");
            }
        }
        Integer passengers = Json.i(r, "numberOfPassengers");
        if (quote.service.passengers > 0 && passengers != null && passengers > quote.service.passengers) {
            return fail("SERVICE_RESTRICTION_FAILED", quote.service.caption + " takes up to "
                    + quote.service.passengers + " passengers");
        }
        Booking booking = amended != null ? amended : new Booking(UUID.randomUUID(),
                String.format(Locale.US, "TE%06d", bookingCount + 1), account, type, requestId, now);
        booking.asap = Json.b(r, "asap");
        booking.date = booking.asap ? new Date(now) : Json.date(r, "date");
        booking.stops = new ArrayList<>();
        for (JsonObject stop : Json.list(r, "stops")) {
            JsonObject copy = stop.deepCopy();
            JsonObject address = Json.obj(copy, "address");
            if (address == null) {
                address = Json.o("latitude", Json.d(copy, "fromLatitude"), "longitude", Json.d(copy, "fromLongitude"), "source", "MANUAL");
                copy.add("address", address);
            }
            if (Json.s(address, "addressId") == null) {
                address.addProperty("addressId", Json.id("address:" + Json.d(address, "latitude") + ","
                        + Json.d(address, "longitude") + ":" + Json.s(address, "caption")));
            }
            booking.stops.add(copy);
        }
        booking.service = serviceJson(quote.service, type);
        booking.routeInfo = Json.obj(r, "routeInfo") != null ? Json.obj(r, "routeInfo")
                : Json.o("destinationUnknown", booking.stops.size() < 2, "asDirected", false, "waitAndReturn", false);
        booking.paymentType = paymentType(type, code);
        booking.creditCard = card;
        booking.payPalAccount = payPal;
        booking.contact = Json.obj(r, "contact");
        booking.passengers = Json.list(r, "passengers");
        for (JsonObject person : booking.passengers) {
            person.addProperty("customerType", type);
        }
        if (booking.contact != null) {
            booking.contact.addProperty("customerType", type);
        }
        booking.instructions = Json.list(r, "instructions");
        booking.notes = Json.s(r, "notes");
        booking.numberOfPassengers = passengers != null ? passengers : 1;
        booking.price = quote.price;
        booking.promoCode = quote.promoCode;
        booking.voucher = quote.voucher;
        booking.loyaltyCard = quote.loyaltyCard;
        if (Json.b(r, "testMode") || (start != null && start.testMode)) {
            return ok("booking", booking.json(now), "price", quote.price);
        }
        if (amended != null) {
            booking.edited(now);
        } else {
            bookingCount++;
            bookings.put(booking.id, booking);
        }
        return ok("booking", booking.json(now), "price", quote.price);
    }

    /**
     * The booking the request names, of the account logged in for its customer type. A booking of
     * the session's other account is refused for the type asked, so the app asks for the other.
     */
    private Booking booking(Call c) {
        String type = Json.s(c.body, "customerType");
        Account account = customer(c, type);
        UUID id = Json.uuid(c.body, "bookingId");
        Booking booking = id != null ? bookings.get(id) : null;
        if (booking == null) {
            throw refuse("DATA_NOT_FOUND", "The booking is not known");
        }
        if (booking.account != account) {
            Session session = c.session;
            if (session != null && (booking.account == session.retail || booking.account == session.corporate)) {
                JsonObject answer = fail("INVALID_" + type + "_REQUEST", "The booking is of your other account");
                answer.add("booking", Json.o("id", id.toString(), "customerType", type));
                throw new Refused(answer);
            }
            throw refuse("DATA_NOT_FOUND", "The booking is not known");
        }
        return booking;
    }

    private List<Booking> bookingsOf(Call c) {
        List<Booking> owned = new ArrayList<>();
        for (String type : types(c)) {
            owned.addAll(bookingsOf(customer(c, type)));
        }
        Collections.sort(owned, new Comparator<Booking>() {
            @Override
            public int compare(Booking a, Booking b) {
                return Long.compare(b.date != null ? b.date.getTime() : b.created, a.date != null ? a.date.getTime() : a.created);
            }
        });
        return owned;
    }

    private JsonObject archive(Call c) {
        long now = now();
        Date since = Json.date(c.body, "lastUpdateDate");
        Integer offset = Json.i(c.body, "offset");
        Integer limit = Json.i(c.body, "limit");
        List<JsonObject> finished = new ArrayList<>();
        List<String> hidden = new ArrayList<>();
        for (Booking booking : bookingsOf(c)) {
            if (booking.hidden) {
                hidden.add(booking.id.toString());
            } else if (booking.finished(now) && (since == null || booking.changedAt(now) >= since.getTime())) {
                finished.add(booking.json(now));
            }
        }
        int from = Math.min(offset != null ? offset : 0, finished.size());
        int to = limit != null && limit > 0 ? Math.min(finished.size(), from + limit) : finished.size();
        return ok("bookings", finished.subList(from, to), "hiddenBookings", hidden, "lastUpdateDate", new Date(now));
    }

    private JsonObject activeBookings(Call c) {
        long now = now();
        List<JsonObject> active = new ArrayList<>();
        for (Booking booking : bookingsOf(c)) {
            if (!booking.finished(now)) {
                active.add(booking.json(now));
            }
        }
        return ok("bookings", active, "finishPaging", true);
    }

    private JsonObject driver(Call c) {
        Booking booking = booking(c);
        long now = now();
        JsonObject driver = booking.driver(now);
        if (driver == null) {
            return fail("DATA_NOT_FOUND", "No driver is on the way yet");
        }
        int passed = booking.passedStop(now);
        return ok("latitude", Json.d(driver, "latitude"), "longitude", Json.d(driver, "longitude"),
                "passedStop", passed >= 0 ? booking.stopId(passed).toString() : null, "driverRoute", booking.track(now));
    }

    private JsonObject hide(Call c) {
        Booking booking = booking(c);
        long now = now();
        if (!booking.finished(now)) {
            return fail("OPERATION_UNAVAILABLE", "Bookings still under way can't be hidden");
        }
        booking.hidden = true;
        booking.edited(now);
        return ok();
    }

    private JsonObject favouriteBooking(Call c, boolean favourite) {
        Booking booking = booking(c);
        String name = Json.text(c.body, "name");
        if (favourite && name == null) {
            return fail("FIELDS_VALIDATION_FAILED", "Give the favourite a name");
        }
        booking.favourite = favourite;
        booking.favouriteName = favourite ? name : null;
        booking.edited(now());
        return ok();
    }

    /**
     * What cancelling costs now: nothing until the driver waits at the pickup, then the service's
     * minimum fare (a cancellation on arrival).
     */
    private JsonObject cancellation(Booking booking, long now) {
        if (booking.cancelledAt != null) {
            throw refuse("BOOKING_ALREADY_CANCELLED", "The booking is already cancelled");
        } else if (!booking.cancellable(now)) {
            throw refuse("BOOKING_NOT_CANCELLABLE", "The booking can't be cancelled any more");
        }
        JsonObject answer = ok("bookingId", booking.id.toString(), "customerType", booking.customerType);
        if ("DRIVER_AT_PICKUP".equals(booking.status(now))) {
            Service service = service(Json.s(booking.service, "id"));
            answer.addProperty("type", "COA");
            answer.addProperty("errorMessage", "The driver is waiting at the pickup: cancelling now costs "
                    + Json.s(Json.money(service != null ? service.minimum : 0), "formattedValue") + ".");
        }
        return answer;
    }

    private JsonObject cancellationCharge(Call c) {
        Booking booking = booking(c);
        long now = now();
        JsonObject answer = cancellation(booking, now);
        answer.add("bookingDetails", booking.json(now));
        return answer;
    }

    private JsonObject cancel(Call c) {
        Booking booking = booking(c);
        long now = now();
        JsonObject answer = cancellation(booking, now);
        booking.cancelledAt = now;
        answer.add("bookingDetails", booking.json(now));
        return answer;
    }

    private JsonObject bookingLink(Call c) {
        Booking booking = booking(c);
        long now = now();
        StringBuilder text = new StringBuilder("Taxi booking " + booking.number + ": ");
        for (int i = 0; i < booking.stops.size(); i++) {
            text.append(i == 0 ? "" : " to ").append(Json.s(Json.obj(booking.stops.get(i), "address"), "caption"));
        }
        text.append(", ").append(booking.asap ? "now" : "at " + Json.format(booking.date));
        JsonObject driver = booking.driver(now);
        if (driver != null) {
            text.append(". Driver ").append(Json.s(driver, "name")).append(", ").append(Json.s(driver, "vehicleManufacturer"))
                    .append(' ').append(Json.s(driver, "carModel")).append(' ').append(Json.s(driver, "carRegNumber"));
        }
        text.append(" (").append(booking.status(now).toLowerCase(Locale.UK).replace('_', ' ')).append(").");
        return ok("text", text.toString());
    }

    private JsonObject complaint(Call c) {
        Booking booking = booking(c);
        String text = Json.text(c.body, "text");
        if (text == null) {
            return fail("FIELDS_VALIDATION_FAILED", "Tell us what went wrong");
        }
        booking.complaints.add(text);
        return ok();
    }

    private JsonObject addLostProperty(Call c) {
        Booking booking = booking(c);
        String property = Json.text(Json.obj(c.body, "lostProperty"), "property");
        if (property == null) {
            return fail("FIELDS_VALIDATION_FAILED", "Describe what was lost");
        } else if (!"DONE".equals(booking.status(now()))) {
            return fail("OPERATION_UNAVAILABLE", "Lost property is reported after the ride");
        }
        JsonObject item = Json.o("id", UUID.randomUUID().toString(), "property", property, "status", "LOST", "date", new Date(now()));
        booking.lostProperties.add(item);
        return ok("lostProperty", item);
    }

    /**
     * Edits or withdraws a report while the item is still being looked for.
     */
    private JsonObject changeLostProperty(Call c, boolean delete) {
        Booking booking = booking(c);
        JsonObject change = Json.obj(c.body, "lostProperty");
        JsonObject item = booking.find(booking.lostProperties, Json.s(change, "id"));
        if (item == null) {
            return fail("DATA_NOT_FOUND", "That report is not known");
        } else if (!Arrays.asList("LOST", "FOUND").contains(Json.s(item, "status"))) {
            return fail("INACTIVE_LOST_PROPERTY", "The search for it is over");
        }
        if (delete) {
            booking.lostProperties.remove(item);
        } else if (Json.text(change, "property") == null) {
            return fail("FIELDS_VALIDATION_FAILED", "Describe what was lost");
        } else {
            item.addProperty("property", Json.text(change, "property"));
        }
        return ok("lostProperty", item);
    }

    /**
     * Keeps the passenger's position with the active bookings of the session's accounts, for
     * their drivers.
     */
    private JsonObject passengerLocation(Call c) {
        Session session = c.session;
        if (session == null) {
            throw new Unauthorized();
        }
        Double[] at = position(c.body);
        if (at == null || Math.abs(at[0]) > 90 || Math.abs(at[1]) > 180) {
            return fail("INVALID_COORDINATES", "The position is not valid");
        }
        long now = now();
        for (Account account : Arrays.asList(session.retail, session.corporate, session.anonymous)) {
            if (account == null) {
                continue;
            }
            for (Booking booking : bookingsOf(account)) {
                if (!booking.finished(now)) {
                    booking.passengerLocation = Json.o("latitude", at[0], "longitude", at[1], "timestamp", now);
                }
            }
        }
        return ok();
    }

    private JsonObject contacts(Call c) {
        Account account = customer(c);
        List<JsonObject> known = new ArrayList<>(account.contacts);
        if (account.type.equals("RETAIL")) {
            known.add(Json.o("name", account.name, "phone", account.key, "email", account.email, "customerType", "RETAIL"));
            for (Booking booking : bookingsOf(account)) {
                known.addAll(booking.passengers);
            }
        }
        String search = Json.text(c.body, "searchText");
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject contact : known) {
            String text = (Json.s(contact, "name") + " " + Json.s(contact, "phone") + " " + Json.s(contact, "email")).toLowerCase(Locale.UK);
            if (search == null || text.contains(search.toLowerCase(Locale.UK))) {
                found.put(Json.s(contact, "name") + "|" + Json.s(contact, "phone"), Json.o("name", Json.s(contact, "name"),
                        "phone", Json.s(contact, "phone"), "email", Json.s(contact, "email"), "customerType", account.type));
            }
        }
        return ok("contacts", new ArrayList<>(found.values()));
    }

    /**
     * A route through the points: the straight legs in steps of about 200 m, a fifth longer for
     * the roads, at town speed, slower in the rush hours.
     */
    private JsonObject route(Call c) {
        List<JsonObject> coordinates = Json.list(c.body, "coordinates");
        if (coordinates.size() < 2) {
            return fail("INVALID_ROUTE_INFO", "A route needs a start and an end");
        }
        List<JsonObject> route = new ArrayList<>();
        List<double[]> points = new ArrayList<>();
        for (JsonObject coordinate : coordinates) {
            points.add(new double[]{Json.d(coordinate, "latitude"), Json.d(coordinate, "longitude")});
        }
        route.add(Json.o("latitude", points.get(0)[0], "longitude", points.get(0)[1]));
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            int steps = Math.max(1, Math.min(50, (int) (Places.metres(a[0], a[1], b[0], b[1]) / 200)));
            for (int s = 1; s <= steps; s++) {
                route.add(Json.o("latitude", a[0] + (b[0] - a[0]) * s / steps, "longitude", a[1] + (b[1] - a[1]) * s / steps));
            }
        }
        long distance = Math.round(Booking.routeMetres(points));
        long duration = Math.round(distance / 8.3);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean rush = (hour >= 7 && hour < 10) || (hour >= 16 && hour < 19);
        return ok("route", route, "distance", distance, "duration", duration,
                "durationInTraffic", Math.round(duration * (rush ? 1.4 : 1.1)), "recalculatedLocally", false);
    }

    /**
     * The free cars of a service around the visible map area, each with its track over the last
     * refresh period, oldest point first. Cars already shown stay while they are near the area.
     */
    private JsonObject drivers(Call c) {
        Service service = service(Json.s(c.body, "serviceId"));
        JsonObject topLeft = Json.obj(c.body, "topLeft");
        JsonObject bottomRight = Json.obj(c.body, "bottomRight");
        if (service == null) {
            return fail("DATA_NOT_FOUND", "The service is not known");
        } else if (position(topLeft) == null || position(bottomRight) == null) {
            return fail("INVALID_COORDINATES", "The map area is needed");
        }
        double minLat = Math.min(Json.d(topLeft, "latitude"), Json.d(bottomRight, "latitude"));
        double maxLat = Math.max(Json.d(topLeft, "latitude"), Json.d(bottomRight, "latitude"));
        double minLon = Math.min(Json.d(topLeft, "longitude"), Json.d(bottomRight, "longitude"));
        double maxLon = Math.max(Json.d(topLeft, "longitude"), Json.d(bottomRight, "longitude"));
        double latMargin = Math.max((maxLat - minLat) / 2, CRUISER_CELL / 2);
        double lonMargin = Math.max((maxLon - minLon) / 2, CRUISER_CELL / 2);
        List<String> visible = Json.strings(c.body, "visibleDrivers");
        long now = now();
        int centreLat = (int) Math.floor((minLat + maxLat) / 2 / CRUISER_CELL);
        int centreLon = (int) Math.floor((minLon + maxLon) / 2 / CRUISER_CELL);
        int reachLat = Math.min(10, (int) Math.ceil((maxLat - minLat) / 2 / CRUISER_CELL) + 1);
        int reachLon = Math.min(10, (int) Math.ceil((maxLon - minLon) / 2 / CRUISER_CELL) + 1);
        TreeMap<Double, JsonObject> near = new TreeMap<>();
        for (int i = centreLat - reachLat; i <= centreLat + reachLat; i++) {
            for (int j = centreLon - reachLon; j <= centreLon + reachLon; j++) {
                Random cell = new Random(Arrays.hashCode(new Object[]{service.code, i, j}));
                for (int k = cell.nextInt(3); k > 0; k--) {
                    String id = Json.id("cruiser:" + service.code + ":" + i + ":" + j + ":" + k);
                    Cruiser cruiser = new Cruiser(id, i, j);
                    double[] at = cruiser.position(now);
                    double latSlack = visible.contains(id) ? latMargin : 0;
                    double lonSlack = visible.contains(id) ? lonMargin : 0;
                    if (Places.inArea(at[0], at[1]) && at[0] >= minLat - latSlack && at[0] <= maxLat + latSlack
                            && at[1] >= minLon - lonSlack && at[1] <= maxLon + lonSlack) {
                        List<JsonObject> routeData = new ArrayList<>();
                        for (long t = now - CRUISER_TRACK; t <= now; t += 5_000) {
                            double[] point = cruiser.position(t);
                            routeData.add(Json.o("latitude", point[0], "longitude", point[1], "timestamp", t));
                        }
                        near.put(Places.metres(at[0], at[1], (minLat + maxLat) / 2, (minLon + maxLon) / 2),
                                Json.o("driverId", id, "routeData", routeData));
                    }
                }
            }
        }
        List<JsonObject> driverData = new ArrayList<>(near.values());
        return ok("serviceId", service.id, "driverData", driverData.subList(0, Math.min(MAX_CRUISERS, driverData.size())));
    }

    // ************** images ***************

    private Object resource(Call c) {
        String name = Json.text(c.body, "name");
        if (name == null) {
            return 400;
        }
        String prefix = "android-3.0_";
        if (name.startsWith(prefix)) {
            Service service = service(name.substring(prefix.length()));
            if (service != null) {
                Png png = new Png(png(96, 64, 0x2E7D32 + Arrays.asList(SERVICES).indexOf(service) * 0x202020, 0xFFFFFF, false));
                png.headers.put("ShowCustomBackground", "false");
                return png;
            }
        }
        for (Booking booking : bookings.values()) {
            JsonObject driver = booking.driver(now());
            if (driver != null && name.equals(Json.s(driver, "photoId"))) {
                return new Png(png(64, 64, 0x90A4AE, 0x37474F, false));
            }
        }
        return 200;
    }

    private Object signature(Call c) {
        UUID id = Json.uuid(c.body, "signatureId");
        long now = now();
        for (Booking booking : bookings.values()) {
            for (int i = 1; i < booking.stops.size(); i++) {
                if (booking.signatureId(i).equals(id) && booking.stage(now) == Booking.STAGES.length - 1) {
                    return new Png(png(240, 80, 0xFFFFFF, 0x1A237E, true));
                }
            }
        }
        return 404;
    }

    /**
     * A plain image: a disc on a background, or for a signature a handwritten-looking wave.
     */
    private static byte[] png(int width, int height, int background, int ink, boolean signature) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean inked = signature
                        ? Math.abs(y - height / 2.0 - Math.sin(x * 4 * Math.PI / width) * height / 4.0) < 2 && x > 10 && x < width - 10
                        : Math.hypot(x - width / 2.0, y - height / 2.0) < Math.min(width, height) / 3.0;
                int rgb = inked ? ink : background;
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = {(byte) (width >> 24), (byte) (width >> 16), (byte) (width >> 8), (byte) width,
                (byte) (height >> 24), (byte) (height >> 16), (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        int32(out, data.length);
        out.write(name, 0, name.length);
        out.write(data, 0, data.length);
        int32(out, crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, long value) {
        out.write((int) (value >> 24) & 0xFF);
        out.write((int) (value >> 16) & 0xFF);
        out.write((int) (value >> 8) & 0xFF);
        out.write((int) value & 0xFF);
    }

    // ************** cards and PayPal ***************

    private JsonObject saveCard(Call c) {
        Account account = customer(c);
        JsonObject card = Json.obj(c.body, "creditCard");
        if (card == null) {
            return fail("INVALID_REQUEST", "The card is missing");
        }
        // A card the payment provider has taken (its payment method or gateway session id) was checked there.
        String number = Json.text(card, "id") != null && Json.text(card, "number") != null
                ? Json.text(card, "number").replaceAll("[\\s-]", "") : checkedNumber(card);
        JsonObject saved = null;
        for (JsonObject held : account.cards.values()) {
            if (mask(number).equals(Json.s(held, "number"))) {
                saved = held;
            }
        }
        if (saved == null) {
            String type = Json.text(card, "type") != null && number.contains("*") ? Json.text(card, "type") : cardType(number);
            saved = Json.o("id", UUID.randomUUID().toString(), "customerType", account.type, "number", mask(number), "type", type);
            account.cards.put(Json.s(saved, "id"), saved);
        }
        return ok("creditCard", Json.o("id", Json.s(saved, "id"), "type", Json.s(saved, "type"), "number", Json.s(saved, "number"),
                "holderName", Json.s(card, "holderName"), "expiryMonth", Json.s(card, "expiryMonth"),
                "expiryYear", Json.s(card, "expiryYear")));
    }

    private JsonObject deleteCard(Call c) {
        Account account = customer(c);
        JsonObject card = account.cards.remove(Json.s(c.body, "creditCardId"));
        return card != null ? ok("creditCard", card) : fail("DATA_NOT_FOUND", "The card is not known");
    }

    private JsonObject masterCardSession(Call c) {
        customer(c);
        return ok("id", "SESSION" + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.UK),
                "merchantId", "TAXIELECTRIC", "region", "EUROPE", "apiVersion", "61");
    }

    /**
     * A PayPal account is added in two steps: the approval the customer gives on PayPal's page,
     * then its completion with the token of that approval.
     */
    private JsonObject savePayPal(Call c) {
        Session session = c.session;
        if (session == null) {
            throw new Unauthorized();
        }
        Account account = session.retail != null ? session.retail : session.corporate;
        if (account == null) {
            return fail("INVALID_REQUEST", "Log in first");
        }
        String token = "EC-" + UUID.randomUUID().toString().replace("-", "").substring(0, 17).toUpperCase(Locale.UK);
        account.payPalTokens.add(token);
        return Json.o("status", "REDIRECT_REQUIRED", "redirectInfo",
                Json.o("url", "https://www.sandbox.paypal.com/checkoutnow?token=" + token, "method", "GET"));
    }

    private JsonObject completePayPal(Call c) {
        Account account = customer(c);
        JsonObject params = Json.obj(Json.obj(c.body, "feedback"), "params");
        String token = Json.s(params, "token");
        if (token == null || !account.payPalTokens.remove(token)) {
            return fail("PAYPAL_OPERATION_FAILED", "The PayPal approval is not known");
        }
        String email = Json.text(params, "email") != null ? Json.text(params, "email") : account.email;
        JsonObject payPal = Json.o("id", UUID.randomUUID().toString(), "customerType", account.type,
                "name", account.name != null ? account.name : account.accountName, "email", email, "business", false, "available", true);
        account.payPalAccounts.put(Json.s(payPal, "id"), payPal);
        return ok("account", payPal);
    }

    private JsonObject deletePayPal(Call c) {
        Account account = customer(c);
        JsonObject payPal = account.payPalAccounts.remove(Json.s(c.body, "accountId"));
        return payPal != null ? ok("account", payPal) : fail("INVALID_PAYPAL_ACCOUNT", "The PayPal account is not known");
    }

    // ************** surveys ***************

    /**
     * The booking's survey: a yes/no question and a free-text one.
     */
    private JsonObject survey(Call c) {
        Booking booking = booking(c);
        return ok("survey", Json.o("id", booking.surveyId.toString(), "questions", Arrays.asList(
                Json.o("text", "Was the car clean?", "type", "SIMPLE"),
                Json.o("text", "What could the driver do better?", "type", "STRING"))));
    }

    /**
     * Tips of 10, 15 and 20 percent of the fare, for rides not paid in the car.
     */
    private JsonObject tipsRange(Call c) {
        Booking booking = booking(c);
        List<JsonObject> range = new ArrayList<>();
        if (!Json.b(booking.paymentType, "payInCar")) {
            double gross = Json.d(Json.obj(booking.price, "gross"), "value");
            for (int percent : new int[]{10, 15, 20}) {
                range.add(Json.o("tips", Json.money(gross * percent / 100)));
            }
        }
        return ok("tipsRange", range);
    }

    private JsonObject confirmSurvey(Call c) {
        Account account = customer(c);
        UUID surveyId = Json.uuid(c.body, "surveyId");
        Booking rated = null;
        for (Booking booking : bookingsOf(account)) {
            if (booking.surveyId.equals(surveyId)) {
                rated = booking;
            }
        }
        long now = now();
        if (rated == null) {
            return fail("DATA_NOT_FOUND", "The survey is not known");
        } else if (!"DONE".equals(rated.status(now))) {
            return fail("OPERATION_UNAVAILABLE", "Only finished rides can be rated");
        }
        if (Json.b(c.body, "skipped")) {
            rated.rateSkipped = true;
        } else {
            Integer rate = Json.i(c.body, "rate");
            if (rate == null || rate < 1 || rate > 5) {
                return fail("FIELDS_VALIDATION_FAILED", "Rate the ride from 1 to 5");
            }
            rated.rate = rate;
            rated.answers = Json.list(c.body, "answers");
        }
        rated.edited(now);
        return ok();
    }

    private JsonObject tips(Call c) {
        Booking booking = booking(c);
        long now = now();
        Double value = Json.d(Json.obj(c.body, "tips"), "value");
        if (!"DONE".equals(booking.status(now))) {
            return fail("OPERATION_UNAVAILABLE", "Tips are given after the ride");
        } else if (booking.tips != null) {
            return fail("TIPS_ALREADY_SUBMITTED", "A tip has already been given");
        } else if (value == null || value <= 0) {
            return fail("FIELDS_VALIDATION_FAILED", "Choose a tip");
        }
        booking.tips = Json.money(value);
        booking.edited(now);
        return ok();
    }

    private JsonObject unrated(Call c) {
        long now = now();
        List<JsonObject> unrated = new ArrayList<>();
        for (Booking booking : bookingsOf(customer(c))) {
            if ("DONE".equals(booking.status(now)) && booking.rate == null && !booking.rateSkipped && !booking.hidden) {
                unrated.add(Json.o("id", booking.id.toString()));
            }
        }
        return ok("unrated", unrated);
    }
}
