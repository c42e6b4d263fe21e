/*
 * Runs Google Places lookups for JS calls through one PlacesClient made in the constructor.
 * suggest returns autocomplete predictions without coordinates. getPoiDetail fetches one place by
 * its id to get a WGS84 position, which SearchReplies converts to the JS system. Both settle their
 * promise from the task's success or failure listener, and a failure rejects with code "-1" and
 * the exception message.
 */
package mapsearch;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Arrays;

/**
 * Place search for JS through Google Places (WGS84 positions). Suggestions carry no position;
 * getPoiDetail resolves one.
 */
public class GoogleSearch {
    private final PlacesClient client;

    public GoogleSearch(Context context) {
        // Places must already be initialized with an API key before createClient is called.
        client = Places.createClient(context);
    }

    public void suggest(String keyword, String city, ReadableMap origin, Promise promise) {
        // A new session token is made for each call, so each suggestion request is its own
        // autocomplete session.
        FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(AutocompleteSessionToken.newInstance()).setQuery(keyword).build();
        client.findAutocompletePredictions(request).addOnSuccessListener(response -> {
            WritableArray places = SearchReplies.list();
            for (AutocompletePrediction p : response.getAutocompletePredictions()) {
                // A null style gives the plain text of the primary and secondary parts. The null
                // coordinate type keeps the zeros out of the map, and city is sent as null.
                places.pushMap(SearchReplies.place(p.getPlaceId(), p.getPrimaryText(null).toString(),
                        p.getSecondaryText(null).toString(), null, 0, 0, null));
            }
            promise.resolve(places);
        }).addOnFailureListener(e -> promise.reject("-1", e.getMessage()));
    }

    public void getPoiDetail(String placeId, Promise promise) {
        // Only the id, name, address and position are requested, which are the fields the place
        // map needs. The map's uid is the placeId passed in, not one read back from the response.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(placeId,
                Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG));
        client.fetchPlace(request).addOnSuccessListener(response -> {
            Place place = response.getPlace();
            promise.resolve(SearchReplies.place(placeId, place.getName(), place.getAddress(), null,
                    place.getLatLng().latitude, place.getLatLng().longitude, "WGS84"));
        }).addOnFailureListener(e -> promise.reject("-1", e.getMessage()));
    }
}
