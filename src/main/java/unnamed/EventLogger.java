/*
 * Writes analytics events to the Android log at info level under one fixed tag, one line per
 * event, and sends them nowhere else.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

/**
 * 统计事件记录：把每个事件及其参数写到 Android 日志，不连接统计服务器
 */
public class EventLogger {
    private static final String TAG = "EventLogger";
    private final String name;

    private EventLogger(String name) {
        this.name = name;
    }

    public static EventLogger getInstance(String name) {
        return new EventLogger(name);
    }

    public void logEvent(int eventId, Bundle params) {
        StringBuilder message = new StringBuilder(name).append(" event ").append(eventId);
        // params must be non-null; each key is appended as key=value, so an empty Bundle gives
        // only "<name> event <id>".
        for (String key : params.keySet()) {
            message.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, message.toString());
    }
}
