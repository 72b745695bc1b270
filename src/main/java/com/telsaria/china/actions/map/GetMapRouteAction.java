/*
 * Builds a directions request URL from the two points and fetches it with a blocking OkHttp call
 * on the calling thread. It then reads the JSON status and decodes the first route's overview
 * polyline into a list of points. The execute method wraps requestRoute: transport failures land
 * in networkError, and HTTP, status or parse failures land in serverError, so nothing is thrown to
 * the caller.
 */
package com.telsaria.china.actions.map;

import android.content.res.Resources;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.maps.android.PolyUtil;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.telsaria.china.R;
import com.telsaria.china.actions.Action;
import com.telsaria.china.actions.rest.RestActionResult;
import com.telsaria.china.meta.MetaHelper;
import com.telsaria.china.rest.RestNetworkError;
import com.telsaria.china.rest.RestServerError;
import com.telsaria.china.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Asks the directions service (map_route_url) for the driving route between two points and gives
 * its path. No route between the points gives an empty path.
 */
public class GetMapRouteAction extends Action<RestActionResult<List<LatLng>>> {

    private final LatLng from;
    private final LatLng to;

    public GetMapRouteAction(LatLng from, LatLng to) {
        this.from = from;
        this.to = to;
    }

    @Override
    protected RestActionResult<List<LatLng>> execute() {
        // On success only value is set; on failure only the matching error field is set, and value
        // stays null.
        RestActionResult<List<LatLng>> result = new RestActionResult<>();
        try {
            result.value = requestRoute();
        } catch (RestNetworkError e) {
            result.networkError = e;
        } catch (RestServerError e) {
            result.serverError = e;
        }
        return result;
    }

    protected List<LatLng> requestRoute() throws RestNetworkError, RestServerError {
        Resources resources = MetaHelper.app().getResources();
        // For from (39.9042, 116.4074) the query reads
        // "?mode=driving&origin=39.904200,116.407400&destination=..." with the same format for the
        // destination.
        StringBuilder url = new StringBuilder(resources.getString(R.string.map_route_url))
                .append("?mode=driving")
                .append("&origin=").append(format(from))
                .append("&destination=").append(format(to));
        String key = resources.getString(R.string.map_route_key);
        // The key parameter is added only when the resource is not blank, so a build without a key
        // sends the request without one.
        if (StringUtils.isNotBlank(key)) {
            url.append("&key=").append(key);
        }

        Response response;
        String body;
        try {
            response = new OkHttpClient().newCall(new Request.Builder().url(url.toString()).build()).execute();
            // The body is read inside this try so that an IOException while reading it is also
            // reported as a network error.
            body = response.body().string();
        } catch (IOException e) {
            throw new RestNetworkError(e);
        }
        // A code outside 2xx becomes a server error carrying that code, for example 403 gives the
        // message "403 Forbidden".
        if (!response.isSuccessful()) {
            throw new RestServerError(new IOException(response.code() + " " + response.message()), response.code());
        }

        try {
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            String status = json.get("status").getAsString();
            // ZERO_RESULTS is a valid answer meaning there is no route, so it gives an empty list
            // rather than an error.
            if ("ZERO_RESULTS".equals(status)) {
                return new ArrayList<>();
            }
            if (!"OK".equals(status)) {
                throw new RestServerError(new IOException("directions status " + status), response.code());
            }
            JsonArray routes = json.getAsJsonArray("routes");
            // Only the first route is used; an empty routes array also gives an empty path.
            if (routes.size() == 0) {
                return new ArrayList<>();
            }
            String points = routes.get(0).getAsJsonObject()
                    .getAsJsonObject("overview_polyline")
                    .get("points").getAsString();
            return PolyUtil.decode(points);
        } catch (JsonParseException | IllegalStateException | NullPointerException | ClassCastException e) {
            // A body that is not JSON, or that lacks status, routes or overview_polyline, or has
            // them with the wrong type, raises one of these runtime exceptions and is reported as
            // a server error with the 2xx code.
            throw new RestServerError(e, response.code());
        }
    }

    private static String format(LatLng point) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale, so 39.9042
        // becomes "39.904200" and never "39,904200".
        return String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
    }
}
