/*
 * Holds the viewer's tuning settings as public, non-final statics: layout spacing, thumbnail
 * width, zoom defaults and step, cache limit, tile size and an enabled flag.
 */
package app.io;

public class ViewerConfig {
    public static class LayoutConfig {
        // 布局设置
        public static int pageSpacing = 8; // 页面间距
        public static int thumbnailWidth = 120; // 缩略图宽度
    }

    public static class ZoomConfig {
        public static float defaultZoom = 1.0f; // 默认缩放比例
        /**
         * The minimum equals the default, so the default zoom is also the lowest allowed.
         */
        public static float minZoom = 1.0f; // 最小缩放比例
    }

    // 性能优化
    public static float zoomStep = 0.3f; // 缩放步长
    public static int maxCacheSize = 20; // 最大缓存页数

    public static float tileSize = 256f;

    public static boolean enabled = false;
}
