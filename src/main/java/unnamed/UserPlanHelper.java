/*
 * Keeps the user experience plan flag in the same "default" preferences file that PrivacyHelper
 * writes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户体验计划开关，保存在应用的 SharedPreferences 中，默认关闭
 */
public class UserPlanHelper {

    private static SharedPreferences preferences() {
        // Uses the context held by ResourceHelper, so getInstance must have run before either
        // method is called.
        return ResourceHelper.getContext().getSharedPreferences("default", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return preferences().getBoolean("user_plan", false);
    }

    public static void setEnabled(boolean enabled) {
        preferences().edit().putBoolean("user_plan", enabled).apply();
    }
}
