/*
 * Keeps a process-wide registry from path strings to Activity and Fragment classes.
 * registerActivity and registerFragment fill it, and the navigate methods and createFragment read
 * it. Activities are started through an Intent targeting the registered class, and fragments are
 * built by reflection through their public no-argument constructor. Paths must be registered
 * before use; an unknown path is logged and nothing is started or built.
 */
package app.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import logger.Logger2;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class RouteManager {
    private static RouteManager instance;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test keeps two threads that both saw null from each creating one.
     */
    public static RouteManager getInstance(){
        if (instance==null){
            synchronized (RouteManager.class) {
                if (instance==null){
                    instance=new RouteManager();
                }
            }
        }

        return instance;
    }


    /**
     * Registering a path again replaces the earlier class, since put overwrites the entry;
     * activities and fragments keep separate maps, so one path may name one of each.
     */
    private final Map<String, Class<? extends Activity>> activityMap=new HashMap<>();

    private final Map<String, Class<? extends Fragment>> fragmentMap=new HashMap<>();

    private RouteManager(){

    }

    public void registerActivity(String path,Class<? extends Activity> clazz){
        activityMap.put(path,clazz);
        Logger2.d("RouteManager", "成功注册路由（" + path + "，" + clazz + "）");
    }

    public void registerFragment(String path,Class<? extends Fragment> clazz){
        fragmentMap.put(path,clazz);
        Logger2.d("RouteManager", "成功注册路由（" + path + "，" + clazz + "）");
    }

    public Fragment createFragment(Context context,String path,Bundle extras){
        Fragment fragment=null;
        if (fragmentMap.containsKey(path)) {
            Class<? extends Fragment> fragmentClass=fragmentMap.get(path);
            if (fragmentClass!=null){
                try {
                    // Needs a public no-argument constructor; if it is missing or throws, the
                    // exception is logged and null is returned.
                    Constructor<?> constructor = fragmentClass.getConstructor();
                    fragment=(Fragment) constructor.newInstance();
                    fragment.setArguments(extras);
                } catch (Exception e) {
                    Logger2.e("RouteManager", e.getMessage());
                }
            }

        } else {
            Logger2.e("RouteManager","RouteManager not findFragment " + path);
        }

        return fragment;
    }

    /** The fragment registered for path, as createFragment makes it. */
    public Fragment findFragment(Context context, String path, Bundle extras) {
        // Each call builds a new instance; nothing is cached.
        return createFragment(context, path, extras);
    }

    public Class<? extends Activity> getActivityClass(String path){
        // Null for an unregistered path.
        if (activityMap.containsKey(path)) {
            return activityMap.get(path);
        }
        return null;
    }

    public void navigate(Context context,String path, Bundle extras){
        if (activityMap.containsKey(path)) {
            Class<? extends Activity> activityClass = activityMap.get(path);
            Intent intent = new Intent(context, activityClass);
            // Null extras leave the Intent without extras instead of failing.
            if (extras != null) {
                intent.putExtras(extras);
            }
            context.startActivity(intent);
        } else {
            Logger2.e("RouteManager","RouteManager not findActivity " + path);
        }
    }

    public void navigateWithIntent(Context context,String path,Intent intent){
        if (activityMap.containsKey(path)) {
            Class<? extends Activity> activityClass = activityMap.get(path);
            // A null intent is replaced by an empty one; otherwise the caller's extras and flags
            // are kept and only the target class is overwritten by setClass.
            if (intent==null){
                intent=new Intent();
            }

            intent.setClass(context,activityClass);
            context.startActivity(intent);
        } else {
            Logger2.e("RouteManager","RouteManager not findActivity " + path);
        }
    }

    public void navigateForResult(Context context,String path, Bundle extras,int requestCode){
        if (activityMap.containsKey(path)) {
            Class<? extends Activity> activityClass = activityMap.get(path);
            Intent intent = new Intent(context, activityClass);
            if (extras != null) {
                intent.putExtras(extras);
            }
            // Only an Activity can start for a result; any other Context logs an error and starts
            // nothing, and requestCode comes back to onActivityResult of that Activity.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent,requestCode);
            }
            else {
                Logger2.e("RouteManager","RouteManager navigateForResult,context must be Activity");
            }
        } else {
            Logger2.e("RouteManager","RouteManager not findActivity " + path);
        }
    }


}
