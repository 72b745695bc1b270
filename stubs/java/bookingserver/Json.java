// Stands in for the booking server, which can't be had here: the JSON helpers of the stand-in,
// reading and writing the shapes the app's Gson pojos have (dates in the web service format).
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Json {
    static final String DATE_FORMAT = "dd/MM/yyyy HH:mm";

    private Json() {
    }

    /**
     * An object of key/value pairs; null values are left out.
     */
    static JsonObject o(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            JsonElement value = v(keyValues[i + 1]);
            if (!value.isJsonNull()) {
                object.add((String) keyValues[i], value);
            }
        }
        return object;
    }

    static JsonElement v(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Date) {
            return new JsonPrimitive(format((Date) value));
        } else if (value instanceof Enum) {
            return new JsonPrimitive(((Enum<?>) value).name());
        } else if (value instanceof Iterable) {
            return a((Iterable<?>) value);
        } else if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), v(entry.getValue()));
            }
            return object;
        }
        return new JsonPrimitive(value.toString());
    }

    static JsonArray a(Iterable<?> values) {
        JsonArray array = new JsonArray();
        for (Object value : values) {
            array.add(v(value));
        }
        return array;
    }

    static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    private static JsonElement get(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) {
            return null;
        }
        return object.get(key);
    }

    static String s(JsonObject object, String key) {
        JsonElement value = get(object, key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    static String text(JsonObject object, String key) {
        String value = s(object, key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    static Double d(JsonObject object, String key) {
        JsonElement value = get(object, key);
        try {
            return value != null && value.isJsonPrimitive() ? value.getAsDouble() : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Integer i(JsonObject object, String key) {
        Double value = d(object, key);
        return value != null ? value.intValue() : null;
    }

    static boolean b(JsonObject object, String key) {
        JsonElement value = get(object, key);
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    static JsonObject obj(JsonObject object, String key) {
        JsonElement value = get(object, key);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    static List<JsonObject> list(JsonObject object, String key) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement value = get(object, key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    items.add(item.getAsJsonObject());
                }
            }
        }
        return items;
    }

    static List<String> strings(JsonObject object, String key) {
        List<String> items = new ArrayList<>();
        JsonElement value = get(object, key);
        if (value != null && value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                if (item.isJsonPrimitive()) {
                    items.add(item.getAsString());
                }
            }
        }
        return items;
    }

    static Date date(JsonObject object, String key) {
        String value = s(object, key);
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMAT).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    static UUID uuid(JsonObject object, String key) {
        String value = s(object, key);
        try {
            return value != null ? UUID.fromString(value) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A stable id for something the stand-in ships, made from its name.
     */
    static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /**
     * A price field: the amount, shown in pounds.
     */
    static JsonObject money(double amount) {
        BigDecimal value = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        String formatted = (value.signum() < 0 ? "-£" : "£") + value.abs().toPlainString();
        return o("value", value, "formattedValue", formatted, "currency", "GBP", "currencyFormat", "£%s");
    }
}
