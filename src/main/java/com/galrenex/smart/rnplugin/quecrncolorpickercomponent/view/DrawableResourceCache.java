/*
 * Maps drawable names to resource ids in the app's own package and loads the matching drawable,
 * keeping each lookup in one shared map so a repeated name skips getIdentifier.
 */
package com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class DrawableResourceCache {

    public static final DrawableResourceCache INSTANCE = new DrawableResourceCache();

    private Map<String, Integer> resourceIds = new HashMap<>();

    public Drawable getDrawable2(Context context, String name) {
        int id = getResourceId(context, name);
        // An id of 0 means no drawable has that name, so null is returned instead.
        if (id > 0) {
            return context.getResources().getDrawable(id);
        }
        return null;
    }

    public int getResourceId(Context context, String name) {
        if (name == null || name.isEmpty()) return 0;

        // The name is normalised before the cache check, so "Ring-Bg" and "ring_bg" share one
        // entry; a miss (id 0) is stored as well.
        name = name.toLowerCase().replace("-", "_");

        if (resourceIds.containsKey(name)) {
            return resourceIds.get(name);
        }

        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        resourceIds.put(name, id);
        return id;
    }
}
