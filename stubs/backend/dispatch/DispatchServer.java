// Stand-in for the dispatch server (a server that can't be had here): the REST endpoints the app
// calls, with in-memory state, on a free loopback port. Endpoints come in with the jobs that call them.
package dispatch;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class DispatchServer implements AutoCloseable {

    /** The expense types a driver may add to a booking, by id. */
    public final Map<String, String> expenseTypes = new java.util.LinkedHashMap<>(Map.of("expense-parking", "Parking"));
    /** The reasons a driver may give for rejecting an offer, by id. */
    public final Map<String, String> rejectionReasons = new java.util.LinkedHashMap<>();

    /** The street-hail zone's boundary (latitude, longitude pairs); none means street hails are off. */
    public volatile List<double[]> lanraTroZone;

    /** A place that the place search finds and geocodes. */
    public record Place(String id, String name, String area, double latitude, double longitude) {
    }

    /** The places the place search knows. */
    public final List<Place> places = List.of(
            new Place("place-baker", "Baker Street", "London NW1, UK", 51.5226, -0.1571),
            new Place("place-bank", "Bank Station", "London EC3, UK", 51.5133, -0.0890),
            new Place("place-kings", "King's Cross Station", "London N1, UK", 51.5308, -0.1238),
            new Place("place-victoria", "Victoria Station", "London SW1, UK", 51.4952, -0.1441));

    /** A zone of the zone overview: a circle around its centre. */
    public record Zone(String area, double latitude, double longitude, double radiusKm) {
    }

    /** The zones the zone overview counts bookings and drivers in. */
    public final List<Zone> zones = new CopyOnWriteArrayList<>();

    /** The job pool: bookings open to bids from every driver, as the pool lists send them. */
    public final List<JsonObject> jobPool = new CopyOnWriteArrayList<>();

    /** A driver account. */
    public static final class Account {
        public final String id = UUID.randomUUID().toString();
        public final String username;
        public String password;
        public String firstName;
        public String lastName;
        public String email;
        public String mobile;
        public String address;
        public String city;
        public String postCode;
        public String vehicle;
        public String licence;
        public String bankName;
        public String sortCode;
        public String accountNumber;
        public String installationId;
        public final Map<String, String> devices = new ConcurrentHashMap<>();
        public boolean resetRequested;
        /** The driver's vehicles (id to registration) and the one driven now. */
        public final Map<String, String> vehicles = new java.util.LinkedHashMap<>(Map.of("vehicle-1", "AB12 CDE"));
        public String currentVehicleId = "vehicle-1";
        /** The booking offers sent to the driver, by offer id: Offered, Read, Accepted or Rejected. */
        public final Map<String, String> offers = new ConcurrentHashMap<>();
        /** Each offer's pickup and drop-off, by offer id. */
        public final Map<String, String[]> offerStops = new ConcurrentHashMap<>();
        /** When each offer runs out, by offer id. */
        public final Map<String, Instant> offerExpiries = new ConcurrentHashMap<>();
        /** The reason given with each rejected offer, by offer id. */
        public final Map<String, String> rejectReasons = new ConcurrentHashMap<>();
        /** The offers whose booking is on route to the passenger as soon as it is accepted. */
        public final java.util.Set<String> enRouteAfterAccept = ConcurrentHashMap.newKeySet();
        /** The driver's bookings, as the booking lists send them (Id, BookingStatus, BookedDateTime, BookingStops...). */
        public final List<JsonObject> bookings = new CopyOnWriteArrayList<>();
        /** The driver's weekly statements (id, reference, startDate, endDate, amount, jobCount, invoice, creditNote). */
        public final List<JsonObject> payments = new CopyOnWriteArrayList<>();
        /** The driver's bids on pool jobs (job id to amount) and the pool jobs they archived. */
        public final Map<String, Double> bids = new ConcurrentHashMap<>();
        public final java.util.Set<String> archivedJobs = ConcurrentHashMap.newKeySet();
        /** How many test offers the driver asked for (from the diagnostics page). */
        public int testOffers;
        /** Offline, Available or OnBreak. */
        public String status = "Offline";
        /** The location fixes and shift updates the driver's app sent on the live channel, oldest first. */
        public final List<JsonObject> locations = new CopyOnWriteArrayList<>();
        public final List<JsonObject> shiftUpdates = new CopyOnWriteArrayList<>();
        /** The current shift's start and planned end (ISO), while on shift. */
        public Instant shiftStart;
        public String shiftEnd;
        /** The chat with the dispatcher: its messages, oldest first, and the driver's quick messages. */
        public final List<Map<String, Object>> chat = new CopyOnWriteArrayList<>();
        public final Map<String, String> quickMessages = new ConcurrentHashMap<>();
        /** While set, a sent chat message is refused (the server is failing). */
        public volatile boolean chatFailing;

        Account(String username, String password, String firstName, String lastName) {
            this.username = username;
            this.password = password;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = username;
            this.mobile = "07700900000";
        }
    }

    private record Session(Account account, Instant expires) {
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** Where and when passengers were picked up or set down, for the demand heatmap. */
    private final List<Stop> stops = new CopyOnWriteArrayList<>();

    private static final class Stop {
        final double latitude;
        final double longitude;
        final Instant at;

        Stop(double latitude, double longitude, Instant at) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.at = at;
        }
    }
    private final Map<String, Session> tokens = new ConcurrentHashMap<>();
    /** How long an issued token lasts. */
    public volatile long tokenSeconds = 3600;

    /** The live channel (socket.io), on the port after the HTTP one. */
    private final SocketIOServer socket;

    private DispatchServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port + 1);
        socket = new SocketIOServer(config);
        socket.addConnectListener(client -> {
            if (accountOfToken(client.getHandshakeData().getSingleUrlParam("authorization")) == null) client.disconnect();
        });
        socket.addEventListener("SEND_LOCATION", Object.class, (client, data, ack) -> {
            Session session = session(client);
            if (session != null) session.account().locations.add(gson.toJsonTree(data).getAsJsonObject());
        });
        socket.addEventListener("DRIVER_SHIFT_UPDATE", Object.class, (client, data, ack) -> {
            Session session = session(client);
            if (session != null) session.account().shiftUpdates.add(gson.toJsonTree(data).getAsJsonObject());
        });
        addAccount("driver@example.com", "secret", "Sam", "Driver");
    }

    /** Starts a server on a free loopback port, whose next port is free too for the live channel. */
    public static DispatchServer start() throws IOException {
        while (true) {
            int port;
            try (ServerSocket probe = new ServerSocket(0)) {
                port = probe.getLocalPort();
            }
            try (ServerSocket next = new ServerSocket(port + 1)) {
                next.close();
                DispatchServer server = new DispatchServer(port);
                server.http.start();
                server.socket.start();
                return server;
            } catch (IOException taken) {
                // try another pair
            }
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Account addAccount(String username, String password, String firstName, String lastName) {
        Account account = new Account(username, password, firstName, lastName);
        accounts.put(username.toLowerCase(), account);
        return account;
    }

    public Account account(String username) {
        return accounts.get(username.toLowerCase());
    }

    /** Records a pick-up or drop-off at a place, [minutesAgo] minutes ago. */
    public void addStop(double latitude, double longitude, int minutesAgo) {
        stops.add(new Stop(latitude, longitude, Instant.now().minusSeconds(60L * minutesAgo)));
    }

    /** Ends every issued token now, as if its lifetime had run out. */
    public void expireTokens() {
        tokens.replaceAll((token, session) -> new Session(session.account(), Instant.EPOCH));
    }

    @Override
    public void close() {
        socket.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DispatchServer server = start();
        System.out.println(server.url());
    }

    // ---- routing ---------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            Object answer;
            if (method.equals("POST") && path.equalsIgnoreCase("Token")) {
                answer = token(exchange, params(body));
            } else if (method.equals("GET") && path.equals("app/index.html")) {
                answer = dashboard(exchange, query.get("token"));
            } else if (method.equals("GET") && path.startsWith("route/") && poolJob(path.substring(6).replace(".png", "")) != null) {
                answer = routeImage(exchange);
            } else if (method.equals("GET") && path.equals("gview")) {
                answer = sendHtml(exchange, 200, "<iframe src=\"" + escape(query.get("url")) + "\"></iframe>");
            } else if (method.equals("GET") && path.equals("maps/api/place/autocomplete/json")) {
                // Google's Places and Geocoding endpoints refuse a request without an API key with
                // REQUEST_DENIED. Here no key is read, and these paths come before the
                // bearer-token check.
                answer = predictions(query.get("input"));
            } else if (method.equals("GET") && path.equals("maps/api/geocode/json")) {
                answer = geocode(query.get("place_id"));
            } else if (method.equals("POST") && path.equals("api/CustomerApp/ForgotPassword")) {
                answer = forgotPassword(exchange, query.get("username"));
            } else {
                Account account = signedIn(exchange);
                if (account == null) {
                    answer = error(exchange, 401, "Authorization has been denied for this request.");
                } else {
                    answer = driverApi(exchange, method, path, query, body, account);
                }
            }
            if (answer != null) send(exchange, 200, answer);
        } catch (RuntimeException e) {
            send(exchange, 500, message(e.toString()));
        } finally {
            exchange.close();
        }
    }

    private Object driverApi(HttpExchange exchange, String method, String path, Map<String, String> query,
                             String body, Account account) throws IOException {
        if (path.startsWith(CHAT)) return chat(exchange, method, path.substring(CHAT.length()), query, body, account);
        switch (method + " " + path) {
            case "GET v1.1/driver-api/profile":
                return profile(account);
            case "GET v1.1/driver-api/vehicles": {
                com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                account.vehicles.forEach((id, registration) -> {
                    JsonObject vehicle = new JsonObject();
                    vehicle.addProperty("Id", id);
                    vehicle.addProperty("Registration", registration);
                    list.add(vehicle);
                });
                return list;
            }
            case "PUT v1.1/driver-api/vehicles/set-current":
                if (!account.vehicles.containsKey(query.get("vehicleId"))) return error(exchange, 400, "Unknown vehicle");
                account.currentVehicleId = query.get("vehicleId");
                return ok();
            case "PUT v1.1/driver-api/booking-offer/read":
                return offerAnswer(account, query.get("offerId"), "Read");
            case "PUT v1.1/driver-api/booking-offer/accept":
                return offerAnswer(account, query.get("offerId"), "Accepted");
            case "PUT v1.1/driver-api/booking-offer/reject":
                if (query.get("rejectReasonId") != null) account.rejectReasons.put(query.get("offerId"), query.get("rejectReasonId"));
                return offerAnswer(account, query.get("offerId"), "Rejected");
            case "GET v2.0/driver-api/offer/reject-reasons": {
                JsonArray reasons = new JsonArray();
                rejectionReasons.forEach((id, text) -> {
                    JsonObject reason = new JsonObject();
                    reason.addProperty("Id", id);
                    reason.addProperty("RejectReason", text);
                    reasons.add(reason);
                });
                return reasons;
            }
            case "GET v2.0/driver-api/app-settings":
                // The app's settings: none that the app reads yet.
                return new JsonObject();
            case "GET v2.0/driver-api/lanratro-config": {
                JsonObject config = new JsonObject();
                List<double[]> zone = lanraTroZone;
                config.addProperty("LanraTro", zone != null);
                JsonArray zones = new JsonArray();
                if (zone != null) {
                    JsonObject operational = new JsonObject();
                    operational.addProperty("Id", "zone-1");
                    operational.addProperty("Name", "Centre");
                    operational.addProperty("OverviewPolyline", encodePolyline(zone));
                    zones.add(operational);
                }
                config.add("OperationalZones", zones);
                return config;
            }
            case "POST v1.1/driver-api/lanratro/booking": {
                // A street hail: the passenger is aboard, from the pickup to a drop-off or as directed.
                if (lanraTroZone == null) return error(exchange, 400, "Street hails are off");
                JsonObject request = gson.fromJson(body, JsonObject.class);
                boolean asDirected = request.get("AsDirected").getAsString().equals("true");
                // The older screen names the stops ...StopSummary, the newer ...Address.
                String pickup = (request.has("PickupStopSummary") ? request.get("PickupStopSummary") : request.get("PickupAddress")).getAsString();
                String id = addBooking(account, pickup, asDirected ? "As directed"
                        : (request.has("DropStopSummary") ? request.get("DropStopSummary") : request.get("DropAddress")).getAsString(), Instant.now(), "InProgress");
                JsonObject booking = booking(account, id);
                booking.addProperty("LanraTro", true);
                booking.addProperty("AsDirected", asDirected);
                account.status = "OnJob";
                JsonObject created = new JsonObject();
                created.addProperty("Id", id);
                return created;
            }
            case "POST v2.0/driver-api/offer/notification":
                account.testOffers++;
                return ok();
            case "PUT api/Account/ChangePassword": {
                JsonObject change = gson.fromJson(body, JsonObject.class);
                if (!account.password.equals(change.get("CurrentPassword").getAsString())) {
                    JsonObject refused = new JsonObject();
                    refused.addProperty("ExceptionMessage", "Incorrect password.");
                    send(exchange, 500, refused);
                    return null;
                }
                account.password = change.get("NewPassword").getAsString();
                return profile(account);
            }
            case "PUT v1.1/driver-api/profile":
                return updateProfile(account, gson.fromJson(body, JsonObject.class));
            case "GET v1.1/driver-api/state":
                return state(account);
            case "GET v1.4/driver-api/plot":
                return zoneOverview(Double.parseDouble(query.get("Latitude")), Double.parseDouble(query.get("Longitude")));
            case "GET v1.4/driver-api/heatmap/booking-stop-details": {
                Instant since = Instant.now().minusSeconds(60L * Integer.parseInt(query.get("minsFilter")));
                JsonArray points = new JsonArray();
                for (Stop stop : stops) {
                    if (stop.at.isBefore(since)) continue;
                    JsonObject point = new JsonObject();
                    point.addProperty("Latitude", stop.latitude);
                    point.addProperty("Longitude", stop.longitude);
                    points.add(point);
                }
                return points;
            }
            case "POST v1.1/driver-api/shift/online": {
                if (account.shiftStart == null) account.shiftStart = Instant.now();
                account.status = "Available";
                if (query.get("shiftEndTime") != null) account.shiftEnd = shiftEnd(query.get("shiftEndTime"));
                return shift(account);
            }
            case "POST api/booking/passenger-signature": {
                // The passenger's signature, a PNG in a multipart part named "file", kept on the booking.
                JsonObject booking = booking(account, query.get("bookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                if (!body.contains("name=\"file\"") || !body.contains("PNG")) return error(exchange, 400, "No signature");
                booking.addProperty("PassengerSigned", true);
                return ok();
            }
            case "GET api/bookings/CheckDriverStart": {
                // A ride may start from an hour before its booked time.
                JsonObject booking = booking(account, query.get("BookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                JsonObject answer = new JsonObject();
                answer.addProperty("CanStart", !Instant.parse(booking.get("BookedDateTime").getAsString())
                        .minusSeconds(3600).isAfter(Instant.now()));
                return answer;
            }
            case "GET api/Expense/types": {
                JsonArray types = new JsonArray();
                expenseTypes.forEach((id, name) -> {
                    JsonObject type = new JsonObject();
                    type.addProperty("Id", id);
                    type.addProperty("Name", name);
                    types.add(type);
                });
                return types;
            }
            case "GET v1.1/driver-api/booking/expenses": {
                JsonObject booking = booking(account, query.get("bookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                return booking.has("Expenses") ? booking.get("Expenses") : new JsonArray();
            }
            case "POST v1.1/driver-api/booking/add-expense": {
                // The expense (its type's Id and name, the driver's amount, notes) is kept on the booking.
                JsonObject booking = booking(account, query.get("bookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                JsonObject expense = gson.fromJson(body, JsonObject.class);
                if (!expense.has("Id") || !expenseTypes.containsKey(expense.get("Id").getAsString())) return error(exchange, 400, "No such expense type");
                if (!booking.has("Expenses")) booking.add("Expenses", new JsonArray());
                booking.getAsJsonArray("Expenses").add(expense);
                return ok();
            }
            case "POST v1.1/driver-api/booking/acknowledge": {
                JsonObject booking = booking(account, query.get("bookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                booking.addProperty("DriverAck", true);
                return ok();
            }
            case "PUT v1.1/driver-api/booking/status/onroute": {
                JsonObject booking = booking(account, query.get("bookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                booking.addProperty("BookingStatus", "OnRoute");
                account.status = "OnJob";
                JsonObject done = new JsonObject();
                done.addProperty("success", true);
                return done;
            }
            case "GET v1.1/driver-api/booking/details": {
                JsonObject booking = booking(account, query.get("bookingId"));
                if (booking == null) booking = poolJob(query.get("bookingId"));
                if (booking == null) return error(exchange, 404, "No such booking");
                JsonObject details = booking.deepCopy();
                details.addProperty("Pax", 1);
                details.addProperty("Bax", 0);
                if (!details.has("DriverAck")) details.addProperty("DriverAck", true);
                if (!details.has("SignatureRequired")) details.addProperty("SignatureRequired", false);
                if (!details.has("DoesDriverHardAcknowledge")) details.addProperty("DoesDriverHardAcknowledge", false);
                if (!details.has("LanraTro")) details.addProperty("LanraTro", false);
                return details;
            }
            case "GET v1.1/driver-api/job-pool/all":
                return poolPage(jobs(account, "open", query), query);
            case "GET v1.1/driver-api/job-pool/archived-bookings":
                return poolPage(jobs(account, "archived", query), query);
            case "GET v1.1/driver-api/job-pool/bid-offered":
                return poolPage(jobs(account, "bid", query), query);
            case "GET v1.1/driver-api/job-pool/Recent": {
                // The open jobs, newest in the pool first.
                List<JsonObject> open = jobs(account, "open", Map.of());
                java.util.Collections.reverse(open);
                return gson.toJsonTree(open);
            }
            case "GET v1.1/driver-api/job-pool/nearby": {
                // The open jobs whose pickup is within 10 km.
                double latitude = Double.parseDouble(query.get("latitude")), longitude = Double.parseDouble(query.get("longitude"));
                JsonArray near = new JsonArray();
                for (JsonObject job : jobs(account, "open", Map.of())) {
                    JsonObject pickup = job.getAsJsonArray("BookingStops").get(0).getAsJsonObject();
                    if (kilometres(latitude, longitude, pickup.get("Latitude").getAsDouble(), pickup.get("Longitude").getAsDouble()) <= 10) near.add(job);
                }
                return near;
            }
            case "POST v1.1/driver-api/job-pool/offer": {
                JsonObject job = poolJob(query.get("bookingId"));
                if (job == null || account.archivedJobs.contains(job.get("Id").getAsString())) return error(exchange, 400, "The job is no longer open");
                account.bids.put(job.get("Id").getAsString(), Double.parseDouble(query.get("amount")));
                return ok();
            }
            case "POST v1.1/driver-api/job-pool/archive": {
                JsonObject job = poolJob(query.get("bookingId"));
                if (job == null) return error(exchange, 404, "No such job");
                account.archivedJobs.add(job.get("Id").getAsString());
                return ok();
            }
            case "GET v1.1/driver-api/job-pool/check-booking-available": {
                JsonObject answer = new JsonObject();
                answer.addProperty("OpenToBid", poolJob(query.get("bookingId")) != null);
                return answer;
            }
            case "POST v1.1/driver-api/price-bidding-booking": {
                // The driver's share of a pool job's price: 80 %.
                JsonObject job = poolJob(query.get("bookingId"));
                if (job == null) return error(exchange, 404, "No such job");
                JsonObject answer = new JsonObject();
                answer.addProperty("DriverCommission", Math.round(job.get("Amount").getAsDouble() * 80) / 100.0);
                return answer;
            }
            case "GET v1.1/driver-api/booking/historic-bookings": {
                // The driver's completed bookings booked between startDate and endDate (days or instants).
                JsonArray list = new JsonArray();
                for (JsonObject booking : account.bookings) {
                    if (!"Completed".equals(booking.get("BookingStatus").getAsString())) continue;
                    Instant at = Instant.parse(booking.get("BookedDateTime").getAsString());
                    if (query.get("startDate") != null && at.isBefore(dateBound(query.get("startDate"), false))) continue;
                    if (query.get("endDate") != null && !at.isBefore(dateBound(query.get("endDate"), true))) continue;
                    list.add(booking);
                }
                return list;
            }
            case "GET v1.1/driver-api/payments": {
                // The statements whose week meets the asked period (ISO dates compare as text).
                JsonArray list = new JsonArray();
                for (JsonObject payment : account.payments) {
                    if (payment.get("startDate").getAsString().compareTo(query.get("to")) <= 0
                            && payment.get("endDate").getAsString().compareTo(query.get("from")) >= 0) list.add(payment);
                }
                return list;
            }
            case "GET v1.1/driver-api/booking/upcoming-bookings": {
                JsonArray list = new JsonArray();
                account.bookings.forEach(list::add);
                return list;
            }
            case "PUT v1.1/driver-api/shift/end-time":
                account.shiftEnd = shiftEnd(query.get("shiftEndTime"));
                return shift(account);
            case "POST v1.1/driver-api/shift/offline":
                account.status = "Offline";
                account.shiftStart = null;
                account.shiftEnd = null;
                return ok();
            case "POST v1.1/driver-api/shift/on-break":
                account.status = "OnBreak";
                return ok();
            case "GET v2.0/driver-api/check-install": {
                JsonObject installed = new JsonObject();
                installed.addProperty("FirebaseInstallationId", account.installationId);
                return installed;
            }
            case "POST v2.0/driver-api/register-install":
                account.installationId = query.get("firebaseInstallationId");
                return ok();
            case "POST v1.1/driver-api/add-device": {
                String deviceToken = gson.fromJson(body, JsonObject.class).get("DeviceToken").getAsString();
                String id = account.devices.computeIfAbsent(deviceToken, t -> UUID.randomUUID().toString());
                JsonObject device = new JsonObject();
                device.addProperty("Id", id);
                return device;
            }
            case "DELETE v1.1/driver-api/device":
                if (account.devices.remove(query.get("DeviceToken")) == null) {
                    return error(exchange, 404, "No such device");
                }
                return ok();
            default:
                return error(exchange, 404, "No endpoint " + method + " " + path);
        }
    }

    // ---- chat ------------------------------------------------------------------------------------

    private static final String CHAT = "v2.0/driver-api/chat/";
    /** The dispatcher's side of every driver's chat. */
    public static final String DISPATCHER_ID = "dispatcher-1";
    /** The live channel's event that carries a new chat message. */
    public static final String CHAT_MESSAGE_EVENT = "NEW_CHAT_MESSAGE";

    private Object chat(HttpExchange exchange, String method, String path, Map<String, String> query, String body,
                        Account account) throws IOException {
        switch (method + " " + path) {
            case "GET conversation-details": {
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("_id", "conversation-" + account.id);
                detail.put("TenantId", "tenant-1");
                detail.put("Participants", List.of(
                        Map.of("_id", account.id, "DisplayName", account.firstName + " " + account.lastName),
                        Map.of("_id", DISPATCHER_ID, "DisplayName", "Dispatch Office")));
                return detail;
            }
            case "GET messages": {
                // Newest first, a page of 20 before lastMessageId when it is given.
                List<Map<String, Object>> all = new java.util.ArrayList<>(account.chat);
                java.util.Collections.reverse(all);
                String last = query.get("lastMessageId");
                int from = 0;
                for (int i = 0; last != null && i < all.size(); i++) {
                    if (last.equals(all.get(i).get("_id"))) from = i + 1;
                }
                return Map.of("messages", all.subList(Math.min(from, all.size()), Math.min(from + 20, all.size())));
            }
            case "POST message": {
                if (account.chatFailing) return error(exchange, 503, "The chat is not available");
                JsonObject sent = gson.fromJson(body, JsonObject.class).getAsJsonObject("message");
                Map<String, Object> message = chatMessage(account, account.id, sent.get("Body").getAsString());
                return Map.of("data", Map.of("messages", List.of(message)));
            }
            case "POST upload-files": {
                String id = UUID.randomUUID().toString();
                return List.of(Map.of("_id", id, "Url", url() + "files/" + id));
            }
            case "GET pre-written-message": {
                List<Map<String, Object>> list = new java.util.ArrayList<>();
                account.quickMessages.forEach((id, text) -> list.add(Map.of("_id", id, "DriverId", account.id, "Body", text)));
                return list;
            }
            case "POST pre-written-message":
                account.quickMessages.put(UUID.randomUUID().toString(), gson.fromJson(body, JsonObject.class).get("message").getAsString());
                return ok();
            default:
                if (method.equals("DELETE") && path.startsWith("pre-written-message/")) {
                    return account.quickMessages.remove(path.substring("pre-written-message/".length())) == null
                            ? error(exchange, 404, "No such quick message") : ok();
                }
                return error(exchange, 404, "No endpoint " + method + " " + CHAT + path);
        }
    }

    /** Stores a chat message of [senderId] in [account]'s chat. */
    private Map<String, Object> chatMessage(Account account, String senderId, String text) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("_id", UUID.randomUUID().toString());
        message.put("ConversationId", "conversation-" + account.id);
        message.put("SenderId", senderId);
        message.put("SenderName", senderId.equals(DISPATCHER_ID) ? "Dispatch Office" : account.firstName);
        message.put("MessageType", "Text");
        message.put("Body", text);
        message.put("TenantId", "tenant-1");
        message.put("Attachments", List.of());
        message.put("DateTime", Instant.now().toString());
        message.put("Read", false);
        account.chat.add(message);
        return message;
    }

    /** The dispatcher writes [text] to the driver: it is stored and sent on the live channel. */
    public void dispatcherWrites(Account account, String text) {
        sendToDriver(account, CHAT_MESSAGE_EVENT, chatMessage(account, DISPATCHER_ID, text));
    }

    // ---- sign-in -------------------------------------------------------------------------------

    private Object token(HttpExchange exchange, Map<String, String> form) throws IOException {
        Account account = form.get("username") == null ? null : account(form.get("username"));
        if (!"password".equals(form.get("grant_type")) || account == null
                || !account.password.equals(form.get("password"))) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "invalid_grant");
            error.addProperty("error_description", "The user name or password is incorrect.");
            send(exchange, 400, error);
            return null;
        }
        String token = UUID.randomUUID().toString();
        Instant expires = Instant.now().plusSeconds(tokenSeconds);
        tokens.put(token, new Session(account, expires));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("access_token", token);
        answer.put("token_type", "bearer");
        answer.put("expires_in", tokenSeconds);
        answer.put("userName", account.username);
        answer.put("name", account.firstName + " " + account.lastName);
        answer.put("driverId", account.id);
        answer.put(".expires", DateTimeFormatter.RFC_1123_DATE_TIME.format(expires.atZone(ZoneOffset.UTC)));
        return answer;
    }

    private Object forgotPassword(HttpExchange exchange, String username) throws IOException {
        Account account = username == null ? null : account(username);
        if (account == null) return error(exchange, 400, "No account was found for " + username);
        account.resetRequested = true;
        return ok();
    }

    /** The driver portal's page: the signed-in driver's dashboard, with a file upload. */
    private Object dashboard(HttpExchange exchange, String token) throws IOException {
        Account account = accountOfToken(token);
        if (account == null) {
            return sendHtml(exchange, 401, "<p>Please sign in again.</p>");
        }
        return sendHtml(exchange, 200, "<h1>Dashboard of " + escape(account.firstName) + "</h1>"
                + "<form><input type=\"file\" accept=\"image/*\"></form>");
    }

    /**
     * A pool job's route picture, as a static-map service would draw it: this stand-in draws no map,
     * only a plain square.
     */
    private Object routeImage(HttpExchange exchange) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(0x9CCC65));
        graphics.fillRect(0, 0, 64, 64);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
        return null;
    }

    private Object sendHtml(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return null;
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Account signedIn(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return accountOfToken(header.substring(7));
    }

    /** The account a token was issued to, while the token lasts. */
    private Account accountOfToken(String token) {
        Session session = token == null ? null : tokens.get(token);
        return session == null || session.expires().isBefore(Instant.now()) ? null : session.account();
    }

    /** Sends [event] with [data] on the live channel to each of [account]'s connected clients. */
    public void sendToDriver(Account account, String event, Object data) {
        for (SocketIOClient client : socket.getAllClients()) {
            Session session = session(client);
            if (session != null && session.account() == account) client.sendEvent(event, data);
        }
    }

    /** Drops [account]'s live-channel clients, as a lost connection would. */
    public void disconnectDriver(Account account) {
        for (SocketIOClient client : socket.getAllClients()) {
            Session session = session(client);
            if (session != null && session.account() == account) client.disconnect();
        }
    }

    /** The session of a live-channel client, by the token it connected with. */
    private Session session(SocketIOClient client) {
        return tokens.get(client.getHandshakeData().getSingleUrlParam("authorization"));
    }

    /** Changes the profile fields that the body names. */
    private Object updateProfile(Account account, JsonObject fields) {
        for (String key : fields.keySet()) {
            String value = fields.get(key).isJsonNull() ? null : fields.get(key).getAsString();
            switch (key) {
                case "Firstname" -> account.firstName = value;
                case "Surname" -> account.lastName = value;
                case "Email" -> account.email = value;
                case "Mobile" -> account.mobile = value;
                case "Address" -> account.address = value;
                case "TownCity" -> account.city = value;
                case "Postcode" -> account.postCode = value;
                case "BankName" -> account.bankName = value;
                case "BankSortCode" -> account.sortCode = value;
                case "BankAC" -> account.accountNumber = value;
                default -> { }
            }
        }
        return ok();
    }

    private JsonObject profile(Account account) {
        JsonObject driver = new JsonObject();
        driver.addProperty("Id", account.id);
        driver.addProperty("Firstname", account.firstName);
        driver.addProperty("Surname", account.lastName);
        driver.addProperty("Email", account.email);
        driver.addProperty("Mobile", account.mobile);
        driver.addProperty("Address", account.address);
        driver.addProperty("Address1", account.address);
        driver.addProperty("TownCity", account.city);
        driver.addProperty("Postcode", account.postCode);
        driver.addProperty("Vehicle", account.vehicle);
        driver.addProperty("Licence", account.licence);
        driver.addProperty("BankName", account.bankName);
        driver.addProperty("BankSortCode", account.sortCode);
        driver.addProperty("BankAC", account.accountNumber);
        return driver;
    }

    /** Adds a weekly statement of [amount] for the week from [start] (an ISO date) to [account]'s driver. */
    public JsonObject addPayment(Account account, String reference, String start, double amount, int jobs) {
        JsonObject payment = new JsonObject();
        payment.addProperty("id", UUID.randomUUID().toString());
        payment.addProperty("reference", reference);
        payment.addProperty("startDate", start);
        payment.addProperty("endDate", java.time.LocalDate.parse(start).plusDays(6).toString());
        payment.addProperty("amount", amount);
        payment.addProperty("jobCount", jobs);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", UUID.randomUUID().toString());
        invoice.addProperty("total", amount);
        invoice.addProperty("net", amount);
        payment.add("invoice", invoice);
        account.payments.add(payment);
        return payment;
    }

    /**
     * Offers [account]'s driver a booking from [pickup] to [dropOff], open for [seconds]: the push
     * payload (JSON) that the dispatch server sends with the offer.
     */
    public String addOffer(Account account, String pickup, String dropOff, long seconds) {
        return addOffer(account, pickup, dropOff, seconds, null);
    }

    /** The same, paying the driver [commission] when it is given. */
    public String addOffer(Account account, String pickup, String dropOff, long seconds, Double commission) {
        String offerId = UUID.randomUUID().toString();
        account.offers.put(offerId, "Offered");
        JsonObject offer = new JsonObject();
        offer.addProperty("OfferId", offerId);
        offer.addProperty("BookingId", "booking-" + offerId);
        offer.addProperty("LocalId", account.offers.size());
        offer.addProperty("PickupStopSummary", pickup);
        offer.addProperty("DropoffStopSummary", dropOff);
        offer.addProperty("Stops", 2);
        account.offerExpiries.put(offerId, Instant.now().plusSeconds(seconds));
        offer.addProperty("Expires", account.offerExpiries.get(offerId).toString());
        offer.addProperty("IsBookingEnRouteAfterAccept", false);
        if (commission != null) offer.addProperty("DriverCommission", commission);
        account.offerStops.put(offerId, new String[]{pickup, dropOff});
        // The driver's offers still open (not answered, not expired), this one among them.
        offer.addProperty("OfferCount", account.offers.entrySet().stream().filter(o -> !o.getValue().equals("Accepted")
                && !o.getValue().equals("Rejected") && account.offerExpiries.get(o.getKey()).isAfter(Instant.now())).count());
        return offer.toString();
    }

    /** An offer whose booking goes on route to the passenger as soon as the driver accepts it. */
    public String addEnRouteOffer(Account account, String pickup, String dropOff, long seconds) {
        JsonObject offer = new Gson().fromJson(addOffer(account, pickup, dropOff, seconds), JsonObject.class);
        account.enRouteAfterAccept.add(offer.get("OfferId").getAsString());
        offer.addProperty("IsBookingEnRouteAfterAccept", true);
        return offer.toString();
    }

    /** Puts a booking from [pickup] (at its place) to [dropOff] at [bookedAt] in the job pool, priced [amount]; its id. */
    public String addPoolJob(String pickup, double latitude, double longitude, String dropOff, Instant bookedAt,
                             double amount, boolean auction) {
        JsonObject job = new JsonObject();
        String id = String.valueOf(7000 + jobPool.size());
        job.addProperty("Id", id);
        job.addProperty("LocalId", id);
        job.addProperty("BookingStatus", "Open");
        job.addProperty("BookedDateTime", DateTimeFormatter.ISO_INSTANT.format(bookedAt));
        job.addProperty("AsDirected", false);
        job.addProperty("PaymentMethod", "Cash");
        job.addProperty("EstimatedDistance", 12.0);
        job.addProperty("Amount", amount);
        job.addProperty("IsAuctionBooking", auction);
        job.addProperty("VehicleType", "Saloon");
        JsonArray stops = new JsonArray();
        for (String summary : new String[]{pickup, dropOff}) {
            JsonObject stop = new JsonObject();
            stop.addProperty("StopSummary", summary);
            stop.addProperty("Latitude", latitude);
            stop.addProperty("Longitude", longitude);
            stops.add(stop);
        }
        job.add("BookingStops", stops);
        job.addProperty("ImageUrl", url() + "/route/" + id + ".png");
        jobPool.add(job);
        return id;
    }

    private JsonObject poolJob(String id) {
        return jobPool.stream().filter(job -> job.get("Id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /**
     * The pool jobs of one of [account]'s lists, "open" (neither bid on nor archived), "archived" or
     * "bid" (with the driver's amount), booked between the query's startDate and endDate when it
     * gives them.
     */
    private List<JsonObject> jobs(Account account, String list, Map<String, String> query) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject job : jobPool) {
            String id = job.get("Id").getAsString();
            boolean bid = account.bids.containsKey(id), archived = account.archivedJobs.contains(id);
            if (!(list.equals("bid") ? bid : list.equals("archived") ? archived && !bid : !bid && !archived)) continue;
            Instant at = Instant.parse(job.get("BookedDateTime").getAsString());
            if (query.get("startDate") != null && at.isBefore(dateBound(query.get("startDate"), false))) continue;
            if (query.get("endDate") != null && !at.isBefore(dateBound(query.get("endDate"), true))) continue;
            JsonObject copy = job.deepCopy();
            if (bid) copy.addProperty("Amount", account.bids.get(id));
            found.add(copy);
        }
        return found;
    }

    /** A list's date bound: an instant as sent, or a plain day (UTC) from its start, up to its end when [end]. */
    private static Instant dateBound(String text, boolean end) {
        if (text.contains("T")) return end ? Instant.parse(text).plusMillis(1) : Instant.parse(text);
        return java.time.LocalDate.parse(text).plusDays(end ? 1 : 0).atStartOfDay(java.time.ZoneOffset.UTC).toInstant();
    }

    /** The query's page (pageNumber from 1, records a page) of [jobs]. */
    private JsonArray poolPage(List<JsonObject> jobs, Map<String, String> query) {
        int records = Integer.parseInt(query.getOrDefault("records", "50"));
        int first = (Integer.parseInt(query.getOrDefault("pageNumber", "1")) - 1) * records;
        JsonArray page = new JsonArray();
        jobs.stream().skip(first).limit(records).forEach(page::add);
        return page;
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /**
     * Each zone with the pool's bookings whose pickup lies in it, due now (booked before now) and
     * within 15, 30, 45 and 60 minutes, and the drivers on shift whose last fix lies in it; nearest
     * zone first.
     */
    private JsonArray zoneOverview(double latitude, double longitude) {
        Instant now = Instant.now();
        List<JsonObject> overview = new java.util.ArrayList<>();
        for (Zone zone : zones) {
            int[] due = new int[5];
            for (JsonObject job : jobPool) {
                JsonObject pickup = job.getAsJsonArray("BookingStops").get(0).getAsJsonObject();
                if (kilometres(zone.latitude(), zone.longitude(), pickup.get("Latitude").getAsDouble(), pickup.get("Longitude").getAsDouble()) > zone.radiusKm()) continue;
                long minutes = java.time.Duration.between(now, Instant.parse(job.get("BookedDateTime").getAsString())).toMinutes();
                if (minutes < 0) due[0]++;
                int[] within = {15, 30, 45, 60};
                for (int i = 0; i < within.length; i++) if (minutes <= within[i]) due[i + 1]++;
            }
            int drivers = 0;
            for (Account account : accounts.values()) {
                if ("Offline".equals(account.status) || account.locations.isEmpty()) continue;
                JsonObject fix = account.locations.get(account.locations.size() - 1);
                if (kilometres(zone.latitude(), zone.longitude(), fix.get("Latitude").getAsDouble(), fix.get("Longitude").getAsDouble()) <= zone.radiusKm()) drivers++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Area", zone.area());
            row.addProperty("BookingsNow", due[0]);
            row.addProperty("Bookings15", due[1]);
            row.addProperty("Bookings30", due[2]);
            row.addProperty("Bookings45", due[3]);
            row.addProperty("Bookings60", due[4]);
            row.addProperty("Drivers", drivers);
            row.addProperty("Distance", Math.round(kilometres(latitude, longitude, zone.latitude(), zone.longitude()) * 10) / 10.0);
            row.addProperty("Latitude", zone.latitude());
            row.addProperty("Longitude", zone.longitude());
            overview.add(row);
        }
        overview.sort(java.util.Comparator.comparingDouble(row -> row.get("Distance").getAsDouble()));
        JsonArray answer = new JsonArray();
        overview.forEach(answer::add);
        return answer;
    }

    /** Google's place autocomplete over [places]: those whose name or area holds [input]. */
    private JsonObject predictions(String input) {
        JsonArray found = new JsonArray();
        // A missing input gives ZERO_RESULTS in this stub, where Google answers INVALID_REQUEST;
        // Google's other parameters, such as location or types, are ignored.
        String wanted = input == null ? "" : input.toLowerCase();
        for (Place place : places) {
            if (wanted.isEmpty() || !(place.name() + " " + place.area()).toLowerCase().contains(wanted)) continue;
            JsonObject prediction = new JsonObject();
            prediction.addProperty("description", place.name() + ", " + place.area());
            prediction.addProperty("place_id", place.id());
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", place.name());
            formatting.addProperty("secondary_text", place.area());
            prediction.add("structured_formatting", formatting);
            found.add(prediction);
        }
        JsonObject answer = new JsonObject();
        answer.add("predictions", found);
        answer.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    /** Google's geocoding of a place id: where the place is. */
    private JsonObject geocode(String placeId) {
        // Only place_id is read: a request by address or latlng, which Google geocodes, gets
        // ZERO_RESULTS here.
        JsonArray results = new JsonArray();
        for (Place place : places) {
            if (!place.id().equals(placeId)) continue;
            JsonObject location = new JsonObject();
            location.addProperty("lat", place.latitude());
            location.addProperty("lng", place.longitude());
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            result.addProperty("formatted_address", place.name() + ", " + place.area());
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return answer;
    }

    /** Google's encoded polyline of [points]. */
    private static String encodePolyline(List<double[]> points) {
        StringBuilder encoded = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5), lng = Math.round(point[1] * 1e5);
            for (long delta : new long[]{lat - lastLat, lng - lastLng}) {
                long value = delta < 0 ? ~(delta << 1) : delta << 1;
                while (value >= 0x20) {
                    encoded.append((char) ((0x20 | (value & 0x1f)) + 63));
                    value >>= 5;
                }
                encoded.append((char) (value + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return encoded.toString();
    }

    /** Gives [account]'s driver a booking from [pickup] to [dropOff] at [bookedAt], in [status]; its id. */
    public String addBooking(Account account, String pickup, String dropOff, Instant bookedAt, String status) {
        return addBooking(account, pickup, dropOff, bookedAt, status, null, null);
    }

    /** The same, for the passenger [firstName] [surname] when given. */
    public String addBooking(Account account, String pickup, String dropOff, Instant bookedAt, String status,
                             String firstName, String surname) {
        JsonObject booking = new JsonObject();
        String id = UUID.randomUUID().toString();
        booking.addProperty("Id", id);
        booking.addProperty("LocalId", account.bookings.size() + 1);
        booking.addProperty("BookingStatus", status);
        booking.addProperty("BookedDateTime", bookedAt.toString());
        booking.addProperty("AsDirected", false);
        booking.addProperty("PaymentMethod", "Cash");
        booking.addProperty("EstimatedDistance", 3.2);
        JsonArray stops = new JsonArray();
        for (String summary : new String[]{pickup, dropOff}) {
            JsonObject stop = new JsonObject();
            stop.addProperty("StopSummary", summary);
            stops.add(stop);
        }
        booking.add("BookingStops", stops);
        if (firstName != null) {
            JsonObject passenger = new JsonObject();
            passenger.addProperty("Firstname", firstName);
            passenger.addProperty("Surname", surname);
            booking.add("Passenger", passenger);
        }
        account.bookings.add(booking);
        return id;
    }

    /** A shift end as the server keeps it, an ISO time with its offset; one sent without is UTC. */
    private static String shiftEnd(String sent) {
        try {
            return java.time.OffsetDateTime.parse(sent).toString();
        } catch (java.time.format.DateTimeParseException e) {
            return java.time.LocalDateTime.parse(sent).atOffset(java.time.ZoneOffset.UTC).toString();
        }
    }

    private JsonObject booking(Account account, String id) {
        return account.bookings.stream().filter(b -> b.get("Id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** An answer to an open offer; a closed or unknown one is refused. */
    private Object offerAnswer(Account account, String offerId, String status) {
        String current = offerId == null ? null : account.offers.get(offerId);
        if (current == null || current.equals("Accepted") || current.equals("Rejected")) {
            JsonObject refused = new JsonObject();
            refused.addProperty("Success", false);
            refused.addProperty("Message", "The offer is no longer open");
            return refused;
        }
        account.offers.put(offerId, status);
        if (status.equals("Accepted")) {
            // An accepted offer becomes the driver's booking, in half an hour.
            String[] stops = account.offerStops.get(offerId);
            String id = addBooking(account, stops[0], stops[1], Instant.now().plusSeconds(1800),
                    account.enRouteAfterAccept.contains(offerId) ? "OnRoute" : "Allocated");
            booking(account, id).addProperty("Id", "booking-" + offerId);
        }
        return ok();
    }

    private JsonObject state(Account account) {
        JsonObject state = new JsonObject();
        state.addProperty("DriverStatus", account.status);
        state.addProperty("TenantId", "tenant-1");
        state.addProperty("CurrentVehicleId", account.currentVehicleId);
        if (!"Offline".equals(account.status)) state.add("CurrentShift", shift(account));
        // The booking under way: on the road to the pickup, waiting there, or with the passenger aboard.
        account.bookings.stream().filter(b -> List.of("OnRoute", "Arrived", "InProgress").contains(b.get("BookingStatus").getAsString()))
                .findFirst().ifPresent(b -> state.add("CurrentBooking", b));
        return state;
    }

    private JsonObject shift(Account account) {
        JsonObject shift = new JsonObject();
        shift.addProperty("Id", account.id + "-shift");
        shift.addProperty("EstimatedShiftEnd", account.shiftEnd);
        if (account.shiftStart != null) shift.addProperty("ShiftStart", account.shiftStart.toString());
        return shift;
    }

    // ---- plumbing ------------------------------------------------------------------------------

    private JsonObject ok() {
        JsonObject ok = new JsonObject();
        ok.addProperty("Success", true);
        return ok;
    }

    private JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("Message", text);
        return message;
    }

    private Object error(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, message(text));
        return null;
    }

    private void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

}
