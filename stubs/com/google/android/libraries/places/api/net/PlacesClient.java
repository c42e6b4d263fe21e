// Stand-in for the old Google Places SDK (the served 6.x has another API): called members only; it asks the place server at the system property "cloud.baseUrl" (the local cloud stand-in).
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Finds places by text and fetches one place by id from the place server; a failed call fails the
 * task with an ApiException.
 */
public class PlacesClient {

    /**
     * Unlike the Places SDK, which calls Google's Places service with the key given to
     * Places.initialize, this stub asks the place server and sends no key.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                JSONArray data = get("/place/v2/suggestion?query=" + URLEncoder.encode(request.query, "UTF-8"));
                List<AutocompletePrediction> predictions = new ArrayList<>();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject p = data.getJSONObject(i);
                    predictions.add(new AutocompletePrediction(p.optString("uid"), p.optString("name"), p.optString("address")));
                }
                source.setResult(new FindAutocompletePredictionsResponse(predictions));
            } catch (Exception e) {
                source.setException(new ApiException(new Status(7, String.valueOf(e.getMessage()))));
            }
        });
        return source.getTask();
    }

    /**
     * Every field of the place is filled in, whatever fields were asked for, whereas the Places
     * SDK returns only the requested fields.
     */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        TaskCompletionSource<FetchPlaceResponse> source = new TaskCompletionSource<>();
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                JSONArray data = get("/place/v2/detail?uid=" + URLEncoder.encode(request.placeId, "UTF-8"));
                if (data.length() == 0) {
                    source.setException(new ApiException(new Status(9011, "NOT_FOUND")));
                    return;
                }
                JSONObject p = data.getJSONObject(0);
                source.setResult(new FetchPlaceResponse(new Place(p.optString("uid"), p.optString("name"),
                        p.optString("address"), new LatLng(p.optDouble("lat"), p.optDouble("lng")))));
            } catch (Exception e) {
                source.setException(new ApiException(new Status(7, String.valueOf(e.getMessage()))));
            }
        });
        return source.getTask();
    }

    private static JSONArray get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("cloud.baseUrl", "http://127.0.0.1") + pathAndQuery).openConnection();
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONObject body = new JSONObject(out.toString("UTF-8"));
            if (body.optInt("code") != 200) {
                throw new IllegalStateException(body.optString("msg"));
            }
            return body.optJSONArray("data") == null ? new JSONArray() : body.optJSONArray("data");
        }
    }
}
