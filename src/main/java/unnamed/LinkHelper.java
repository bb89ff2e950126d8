/*
 * Builds policy page addresses from a string resource template and reads bundled asset files as
 * UTF-8 text.
 */
package unnamed;

import android.content.Context;

import com.lanvavik.theme.i_tiger_b5dc53cf44.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 政策页面地址和 assets 文本
 */
public class LinkHelper {

    /**
     * @param type 页面类型：1 条款概览，7 隐私政策，9 用户协议
     */
    public static String getUrl(Context context, int type) {
        // The type is substituted into the policy_url resource as its format argument, so the
        // template decides where it appears.
        return context.getString(R.string.policy_url, type);
    }

    public static String readAsset(String name, Context context) throws IOException {
        // try-with-resources closes the asset stream even when reading fails; the IOException, for
        // example from a missing asset name, reaches the caller.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        }
    }
}
