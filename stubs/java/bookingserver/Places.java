// Stands in for the booking server, which can't be had here: the places it ships around London
// (streets, airports with terminals, train stations, ship terminals with berths, special places
// with their meeting points), the airlines it knows, and the geometry it answers with.
package bookingserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Places {
    static final double CENTRE_LAT = 51.5074;
    static final double CENTRE_LON = -0.1278;
    /**
     * Pickups and services are offered within this distance of the centre.
     */
    static final double AREA_METRES = 60_000;
    static final String CITY = "London";

    static final class Place {
        final String id;
        final String source;
        final String caption;
        final double lat;
        final double lon;
        final double radius;
        final String parentId;
        final String customerType;

        Place(String source, String caption, double lat, double lon, double radius, Place parent, String customerType) {
            this.id = Json.id("place:" + caption);
            this.source = source;
            this.caption = caption;
            this.lat = lat;
            this.lon = lon;
            this.radius = radius;
            this.parentId = parent != null ? parent.id : null;
            this.customerType = customerType;
        }

        JsonObject json() {
            return Json.o("addressId", id, "caption", caption, "latitude", lat, "longitude", lon,
                    "source", source, "parentId", parentId, "global", false, "customerType", customerType);
        }
    }

    static final class Street {
        final String name;
        final double lat1;
        final double lon1;
        final double lat2;
        final double lon2;
        final int first;
        final int last;

        Street(String name, double lat1, double lon1, double lat2, double lon2, int first, int last) {
            this.name = name;
            this.lat1 = lat1;
            this.lon1 = lon1;
            this.lat2 = lat2;
            this.lon2 = lon2;
            this.first = first;
            this.last = last;
        }

        JsonObject address(int number) {
            int n = Math.max(first, Math.min(last, number));
            double t = last == first ? 0 : (n - first) / (double) (last - first);
            String caption = n + " " + name + ", " + CITY;
            return Json.o("addressId", Json.id("street:" + caption), "caption", caption,
                    "latitude", lat1 + (lat2 - lat1) * t, "longitude", lon1 + (lon2 - lon1) * t,
                    "source", "GOOGLE_GEO", "global", false);
        }

        /**
         * Where the point falls along the street (0 at its first number, 1 at its last) and how
         * far it is from it in metres.
         */
        double[] project(double lat, double lon) {
            double k = Math.cos(Math.toRadians(lat1)) * 111_320;
            double x = (lon2 - lon1) * k;
            double y = (lat2 - lat1) * 110_540;
            double px = (lon - lon1) * k;
            double py = (lat - lat1) * 110_540;
            double t = Math.max(0, Math.min(1, (px * x + py * y) / (x * x + y * y)));
            return new double[]{t, Math.hypot(px - t * x, py - t * y)};
        }
    }

    /**
     * When the shipped hierarchies last changed: the start of the stand-in, to the minute the web
     * service dates carry.
     */
    static final Date UPDATED = new Date(System.currentTimeMillis() / 60_000 * 60_000);

    static final List<Place> PLACES = new ArrayList<>();
    static final List<Street> STREETS = new ArrayList<>();
    static final Map<String, String> PLACE_TYPES = new LinkedHashMap<>();
    static final Map<String, String> AIRLINES = new LinkedHashMap<>();
    static final String[] ORIGINS = {"Paris Charles de Gaulle", "Amsterdam Schiphol", "Frankfurt", "New York JFK",
            "Dubai", "Madrid Barajas", "Dublin", "Edinburgh", "Berlin Brandenburg", "Rome Fiumicino"};

    static {
        STREETS.add(new Street("Baker Street", 51.5226, -0.1571, 51.5152, -0.1552, 1, 240));
        STREETS.add(new Street("Oxford Street", 51.5136, -0.1586, 51.5163, -0.1310, 1, 550));
        STREETS.add(new Street("Regent Street", 51.5097, -0.1340, 51.5173, -0.1426, 1, 320));
        STREETS.add(new Street("Whitehall", 51.5068, -0.1276, 51.5019, -0.1260, 1, 70));
        STREETS.add(new Street("Strand", 51.5080, -0.1260, 51.5122, -0.1172, 1, 450));
        STREETS.add(new Street("Euston Road", 51.5237, -0.1440, 51.5305, -0.1230, 1, 350));
        STREETS.add(new Street("Kensington High Street", 51.5005, -0.1990, 51.5010, -0.1870, 1, 280));
        STREETS.add(new Street("Bath Road", 51.4810, -0.4860, 51.4810, -0.4200, 1, 700));

        Place heathrow = add("AIRPORT", "Heathrow Airport (LHR)", 51.4700, -0.4543, 2500, null, null);
        Place t2 = add("AIRPORT_TERMINAL", "Terminal 2, Heathrow Airport (LHR)", 51.4694, -0.4513, 300, heathrow, null);
        Place t3 = add("AIRPORT_TERMINAL", "Terminal 3, Heathrow Airport (LHR)", 51.4713, -0.4565, 300, heathrow, null);
        Place t4 = add("AIRPORT_TERMINAL", "Terminal 4, Heathrow Airport (LHR)", 51.4598, -0.4467, 300, heathrow, null);
        Place t5 = add("AIRPORT_TERMINAL", "Terminal 5, Heathrow Airport (LHR)", 51.4723, -0.4887, 400, heathrow, null);
        add("AIRPORT_MEETING_POINT", "Arrivals hall, Terminal 2", 51.4692, -0.4516, 30, t2, null);
        add("AIRPORT_MEETING_POINT", "Arrivals hall, Terminal 3", 51.4710, -0.4562, 30, t3, null);
        add("AIRPORT_MEETING_POINT", "Arrivals hall, Terminal 4", 51.4600, -0.4470, 30, t4, null);
        add("AIRPORT_MEETING_POINT", "Arrivals hall, Terminal 5", 51.4720, -0.4880, 30, t5, null);
        add("AIRPORT_MEETING_POINT", "Account holders' desk, Terminal 5", 51.4725, -0.4890, 30, t5, "CORPORATE");
        Place gatwick = add("AIRPORT", "Gatwick Airport (LGW)", 51.1537, -0.1821, 2000, null, null);
        Place north = add("AIRPORT_TERMINAL", "North Terminal, Gatwick Airport (LGW)", 51.1613, -0.1770, 300, gatwick, null);
        Place south = add("AIRPORT_TERMINAL", "South Terminal, Gatwick Airport (LGW)", 51.1564, -0.1610, 300, gatwick, null);
        add("AIRPORT_MEETING_POINT", "Meeting point, North Terminal arrivals", 51.1611, -0.1772, 30, north, null);
        add("AIRPORT_MEETING_POINT", "Meeting point, South Terminal arrivals", 51.1562, -0.1612, 30, south, null);
        Place city = add("AIRPORT", "London City Airport (LCY)", 51.5048, 0.0495, 800, null, null);
        Place main = add("AIRPORT_TERMINAL", "Main Terminal, London City Airport (LCY)", 51.5033, 0.0530, 200, city, null);
        add("AIRPORT_MEETING_POINT", "Arrivals exit, Main Terminal", 51.5034, 0.0527, 30, main, null);

        Place kingsCross = add("TRAIN", "King's Cross Station", 51.5308, -0.1238, 250, null, null);
        add("TRAIN_MEETING_POINT", "Main concourse, departure board", 51.5316, -0.1240, 30, kingsCross, null);
        Place paddington = add("TRAIN", "Paddington Station", 51.5154, -0.1755, 250, null, null);
        add("TRAIN_MEETING_POINT", "Paddington Bear statue, platform 1", 51.5160, -0.1767, 30, paddington, null);
        Place victoria = add("TRAIN", "Victoria Station", 51.4952, -0.1441, 250, null, null);
        add("TRAIN_MEETING_POINT", "Main entrance, Terminus Place", 51.4960, -0.1432, 30, victoria, null);
        Place waterloo = add("TRAIN", "Waterloo Station", 51.5031, -0.1132, 250, null, null);
        add("TRAIN_MEETING_POINT", "Under the clock, main concourse", 51.5032, -0.1128, 30, waterloo, null);

        Place tilbury = add("SHIP_TERMINAL", "London International Cruise Terminal, Tilbury", 51.4560, 0.3560, 400, null, null);
        add("BERTH", "Berth 1, Tilbury", 51.4555, 0.3545, 100, tilbury, null);
        add("BERTH", "Berth 2, Tilbury", 51.4565, 0.3580, 100, tilbury, null);
        Place greenwich = add("SHIP_TERMINAL", "Greenwich Pier", 51.4843, -0.0093, 150, null, null);
        add("BERTH", "Pier A, Greenwich", 51.4845, -0.0098, 50, greenwich, null);

        Place hotel = type("Hotels");
        Place hospital = type("Hospitals");
        Place stadium = type("Stadiums");
        Place museum = type("Museums");
        Place savoy = add("SPECIAL_PLACE", "The Savoy", 51.5104, -0.1203, 120, hotel, null);
        add("MEETING_POINT", "Savoy Court entrance", 51.5102, -0.1206, 30, savoy, null);
        add("SPECIAL_PLACE", "The Ritz", 51.5070, -0.1416, 120, hotel, null);
        Place thomas = add("SPECIAL_PLACE", "St Thomas' Hospital", 51.4988, -0.1180, 200, hospital, null);
        add("MEETING_POINT", "Main entrance, Westminster Bridge Road", 51.4994, -0.1176, 30, thomas, null);
        add("SPECIAL_PLACE", "Guy's Hospital", 51.5030, -0.0870, 200, hospital, null);
        Place wembley = add("SPECIAL_PLACE", "Wembley Stadium", 51.5560, -0.2796, 400, stadium, null);
        add("MEETING_POINT", "Coach park, Gate C", 51.5547, -0.2810, 30, wembley, null);
        add("MEETING_POINT", "Olympic Way, Gate H", 51.5580, -0.2790, 30, wembley, null);
        add("MEETING_POINT", "Hospitality entrance, Gate G", 51.5565, -0.2775, 30, wembley, "CORPORATE");
        add("SPECIAL_PLACE", "Emirates Stadium", 51.5549, -0.1084, 300, stadium, null);
        add("SPECIAL_PLACE", "British Museum", 51.5194, -0.1270, 150, museum, null);
        add("SPECIAL_PLACE", "Natural History Museum", 51.4967, -0.1764, 150, museum, null);

        AIRLINES.put("BA", "British Airways");
        AIRLINES.put("U2", "easyJet");
        AIRLINES.put("FR", "Ryanair");
        AIRLINES.put("LH", "Lufthansa");
        AIRLINES.put("AF", "Air France");
        AIRLINES.put("KL", "KLM");
        AIRLINES.put("VS", "Virgin Atlantic");
        AIRLINES.put("EK", "Emirates");
        AIRLINES.put("AA", "American Airlines");
        AIRLINES.put("IB", "Iberia");
    }

    private Places() {
    }

    private static Place add(String source, String caption, double lat, double lon, double radius, Place parent,
                             String customerType) {
        Place place = new Place(source, caption, lat, lon, radius, parent, customerType);
        PLACES.add(place);
        return place;
    }

    /**
     * A special place type, standing as the parent of its places.
     */
    private static Place type(String name) {
        Place type = new Place("TYPE", name, 0, 0, 0, null, null);
        PLACE_TYPES.put(type.id, name);
        return type;
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static boolean inArea(double lat, double lon) {
        return metres(lat, lon, CENTRE_LAT, CENTRE_LON) <= AREA_METRES;
    }

    static Place find(String addressId) {
        for (Place place : PLACES) {
            if (place.id.equals(addressId)) {
                return place;
            }
        }
        return null;
    }

    static List<JsonObject> bySources(String... sources) {
        List<JsonObject> addresses = new ArrayList<>();
        for (Place place : PLACES) {
            for (String source : sources) {
                if (place.source.equals(source) && place.customerType == null) {
                    addresses.add(place.json());
                }
            }
        }
        return addresses;
    }

    /**
     * The meeting points of a place, of its terminals too, that are public or of one of the
     * customer types.
     */
    static List<JsonObject> meetingPoints(String parentId, String source, List<String> customerTypes) {
        List<JsonObject> points = new ArrayList<>();
        for (Place place : PLACES) {
            if (!place.source.equals(source) || (place.customerType != null && !customerTypes.contains(place.customerType))) {
                continue;
            }
            Place parent = find(place.parentId);
            if (place.parentId.equals(parentId) || (parent != null && parentId.equals(parent.parentId))) {
                points.add(place.json());
            }
        }
        return points;
    }

    /**
     * The address at a position: the smallest shipped place it lies in, else the nearest house of
     * a street within the given distance, else null.
     */
    static JsonObject atPosition(double lat, double lon, double within) {
        Place best = null;
        for (Place place : PLACES) {
            if (place.customerType == null && metres(lat, lon, place.lat, place.lon) <= place.radius
                    && (best == null || place.radius < best.radius)) {
                best = place;
            }
        }
        if (best != null) {
            return best.json();
        }
        Street nearest = null;
        double[] at = null;
        for (Street street : STREETS) {
            double[] projection = street.project(lat, lon);
            if (projection[1] <= within && (at == null || projection[1] < at[1])) {
                nearest = street;
                at = projection;
            }
        }
        return nearest == null ? null
                : nearest.address((int) Math.round(nearest.first + at[0] * (nearest.last - nearest.first)));
    }

    /**
     * The shipped places and street houses whose names hold every word of the query, nearest to
     * the position first.
     */
    static List<JsonObject> search(String query, final double lat, final double lon, int limit) {
        List<String> words = new ArrayList<>();
        Integer number = null;
        for (String word : query.toLowerCase(Locale.UK).split("[\\s,]+")) {
            if (word.matches("\\d+")) {
                number = Integer.valueOf(word);
            } else if (!word.isEmpty()) {
                words.add(word);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        if (words.isEmpty()) {
            return found;
        }
        for (Place place : PLACES) {
            if (place.customerType == null && matches(place.caption, words)) {
                found.add(place.json());
            }
        }
        for (Street street : STREETS) {
            if (matches(street.name + " " + CITY, words)) {
                found.add(street.address(number != null ? number : (street.first + street.last) / 2));
            }
        }
        if (lat != 0 || lon != 0) {
            Collections.sort(found, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return Double.compare(metres(lat, lon, Json.d(a, "latitude"), Json.d(a, "longitude")),
                            metres(lat, lon, Json.d(b, "latitude"), Json.d(b, "longitude")));
                }
            });
        }
        return limit > 0 && found.size() > limit ? new ArrayList<>(found.subList(0, limit)) : found;
    }

    private static boolean matches(String caption, List<String> words) {
        String text = caption.toLowerCase(Locale.UK);
        for (String word : words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Completes an address known by its id or caption with its position.
     */
    static JsonObject details(JsonObject address) {
        String addressId = Json.s(address, "addressId");
        Place place = addressId != null ? find(addressId) : null;
        if (place != null) {
            return place.json();
        }
        String caption = Json.text(address, "caption");
        if (caption == null) {
            return null;
        }
        for (JsonObject candidate : search(caption, 0, 0, 0)) {
            if (caption.equalsIgnoreCase(Json.s(candidate, "caption"))
                    || (addressId != null && addressId.equals(Json.s(candidate, "addressId")))) {
                return candidate;
            }
        }
        List<JsonObject> found = search(caption, 0, 0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A flight's arrival, worked out from its number: the airline from its code, the origin and
     * the time of day from its digits, on the day asked for.
     */
    static JsonObject arrival(String flightNumber, Date day) {
        String code = flightNumber.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.UK);
        String airline = code.length() > 2 ? code.substring(0, 2) : null;
        String digits = code.length() > 2 ? code.substring(2).replaceAll("\\D", "") : "";
        if (airline == null || !AIRLINES.containsKey(airline) || digits.isEmpty()) {
            return null;
        }
        int n = Integer.parseInt(digits.length() > 6 ? digits.substring(0, 6) : digits);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day != null ? day : new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MINUTE, (n * 37) % (17 * 60) / 5 * 5);
        Date time = calendar.getTime();
        return Json.o("arrived", time.before(new Date()), "arrivalTime", time, "arrivalNumber", code,
                "arrivalFrom", ORIGINS[n % ORIGINS.length], "airline", Json.o("code", airline, "name", AIRLINES.get(airline)));
    }
}
