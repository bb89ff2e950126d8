/*
 * Reads the calling app's installed version code from the package manager.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 读取已安装应用的版本号
 */
public class VersionHelper {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0 if the package lookup fails.
            return 0;
        }
    }
}
