package mapconfig;

import android.content.Context;

/**
 * The map provider the app uses: 1 Baidu, 2 Google, 3 AMap. It is set at each start from the app
 * configuration (area and map keys); 0, the value before that or when the app has no map, shows no
 * map.
 */
public class MapConfig2 {
    private static volatile MapConfig2 instance;
    private volatile int mapType;

    private MapConfig2() {
    }

    public static MapConfig2 getInstance(Context context) {
        if (instance == null) {
            synchronized (MapConfig2.class) {
                if (instance == null) {
                    instance = new MapConfig2();
                }
            }
        }
        return instance;
    }

    public static MapConfig2 create(Context context) {
        return getInstance(context);
    }

    public int getMapType() {
        return mapType;
    }

    public void setProvider(int mapType) {
        this.mapType = mapType;
    }
}
