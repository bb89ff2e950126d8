/*
 * Looks up resource ids by name and type through one shared instance bound to the last context
 * given to getInstance; the typed getters only fix the type string.
 */
package unnamed;

import android.content.Context;

/**
 * 按名称和类型查找本应用资源的 id
 */
public class ResourceHelper {
    private static ResourceHelper instance;
    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context;
    }

    public static synchronized ResourceHelper getInstance(Context context) {
        // A different context replaces the shared instance, so getContext returns the most recent
        // caller's context.
        if (instance == null || instance.context != context) {
            instance = new ResourceHelper(context);
        }
        return instance;
    }

    /**
     * 最近一次交给 getInstance 的应用上下文
     */
    static Context getContext() {
        // Requires an earlier getInstance call, since instance starts out null.
        return instance.context;
    }

    private int getId(String name, String type) {
        // getIdentifier returns 0 when no such resource exists, so an unknown name yields 0 rather
        // than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public int getViewId(String name) {
        return getId(name, "id");
    }

    public int getAnimId(String name) {
        return getId(name, "anim");
    }

    public int getStringId(String name) {
        return getId(name, "string");
    }

    public int getDrawableId(String name) {
        return getId(name, "drawable");
    }

    public int getColorId(String name) {
        return getId(name, "color");
    }
}
