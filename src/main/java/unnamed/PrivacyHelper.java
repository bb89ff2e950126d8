/*
 * Stores the privacy consent flag in the shared "default" preferences file, written asynchronously
 * through apply().
 */
package unnamed;

import android.content.Context;

/**
 * 保存用户是否同意隐私政策
 */
public class PrivacyHelper {

    public static void setAgreed(Context context, boolean agreed) {
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_agreed", agreed).apply();
    }
}
