/*
 * Wraps a Google Places client for two steps: autocomplete predictions for a query, then details
 * for one chosen place id. searchAutocomplete maps each prediction to a LocationItem holding the
 * name, the secondary text as address and the place id, with no coordinates. fetchPlace asks for
 * the id, name, address and coordinates of one place and returns a single LocationItem. Both run
 * asynchronously and report through callbacks fired from task listeners.
 */
package app.search;

import app.listener.PlaceCallback;
import app.listener.SearchCallback;

import mapsearch.LocationItem;
import mapsearch.SearchResult;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能：谷歌搜索
 */
public class GooglePlacesSearcher {
    private Context context;
    private PlacesClient placesClient;

    public GooglePlacesSearcher(Context context) {
        this.context = context;
        // The client is created once per searcher from the context and reused for both request
        // types.
        this.placesClient = Places.createClient(context);
    }

    public void searchAutocomplete(String cityName, String query, SearchCallback searchCallback) {
        // A new session token is made on every autocomplete call and is not kept, so fetchPlace
        // builds its request without one.
        AutocompleteSessionToken token = AutocompleteSessionToken.newInstance();
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setSessionToken(token).setQuery(query).build();
        placesClient.findAutocompletePredictions(request).addOnSuccessListener((response) -> {
            onAutocompleteResult(searchCallback, response);
        }).addOnFailureListener((exception) -> {
            // Only an ApiException failure reaches the callback; a failure of any other exception
            // type produces no callback.
            if (exception instanceof ApiException) {
                searchCallback.onError("-1", "Place not found: " + ((ApiException) exception).getStatusCode());
            }
        });

    }

    private static void onAutocompleteResult(SearchCallback searchCallback, FindAutocompletePredictionsResponse response) {
        // An empty prediction list is reported as error "-1", not as a success with no items.
        if (response != null && response.getAutocompletePredictions().size() != 0) {
            List<LocationItem> suggestions = new ArrayList<>();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                LocationItem item = new LocationItem();
                // Passing null as the character style returns the plain text, with no styling on
                // the matched parts.
                item.setAddress(prediction.getSecondaryText(null).toString());
                item.setName(prediction.getPrimaryText(null).toString());
                item.setUid(prediction.getPlaceId());
                suggestions.add(item);
            }
            SearchResult result = new SearchResult();
            result.setCode(1000);
            result.setPoiList(suggestions);
            searchCallback.onSuccess(result);
        } else {
            searchCallback.onError("-1", "搜索失败");
        }
    }

    public void fetchPlace(String placeId, PlaceCallback placeCallback) {
        // The response carries only these four fields, so other Place getters have no data to
        // return here.
        List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId, fieldList);
        placesClient.fetchPlace(request)
            .addOnSuccessListener((response) -> {
                onPlaceFetched(placeCallback, placeId, response);
            }).addOnFailureListener((exception) -> {
                if (exception instanceof ApiException) {
                    // Unlike the autocomplete path, this error text uses the exception's message
                    // instead of its status code.
                    placeCallback.onError("-1", "Place not found: " + exception.getMessage());
                }
            });
    }

    private static void onPlaceFetched(PlaceCallback placeCallback, String placeId, FetchPlaceResponse response) {
        if (response == null) {
            placeCallback.onError("-1", "搜索失败");
        } else {
            Place place = response.getPlace();
            LocationItem item = new LocationItem();
            item.setAddress(place.getAddress());
            item.setName(place.getName());
            item.setUid(placeId);
            // A place without coordinates is still reported as success, with latitude and
            // longitude left at whatever a new LocationItem holds.
            if (place.getLatLng() != null) {
                item.setLatitude(place.getLatLng().latitude);
                item.setLongitude(place.getLatLng().longitude);
            }
            placeCallback.onSuccess(item);
        }
    }
}
