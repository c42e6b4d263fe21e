/*
 * Resolves resource ids by name and type, looking them up at runtime in the app's own package.
 */
package app.family.api;

import android.content.Context;
import android.content.res.Resources;

public class ResourceIds {
    public static int getDrawableId(Context context, String drawableName) {
        int resId = getResourceId(context, drawableName, "drawable");
        if (resId == 0) {
            throw new Resources.NotFoundException(drawableName);
        }
        return resId;
    }

    public static int getViewId(Context context, String viewName) {
        int resId = getResourceId(context, viewName, "id");
        if (resId == 0) {
            throw new Resources.NotFoundException(viewName);
        }
        return resId;
    }

    public static int getAnimId(Context context, String animName) {
        int resId = getResourceId(context, animName, "anim");
        if (resId == 0) {
            throw new Resources.NotFoundException(animName);
        }
        return resId;
    }

    /**
     * getIdentifier returns 0 when no resource matches. The typed helpers above turn that 0 into
     * Resources.NotFoundException naming the resource, so callers of this method must check for 0
     * themselves.
     */
    public static int getResourceId(Context context, String resName, String resType) {
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        return resources.getIdentifier(resName, resType, packageName);
    }
}
