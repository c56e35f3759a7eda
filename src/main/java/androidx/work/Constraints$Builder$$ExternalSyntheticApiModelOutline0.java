/*
 * Static helpers, each wrapping one platform constructor or call in its own method: a content-URI
 * job trigger, a delegate-last class loader and a foreground-service start with a service type.
 */
package androidx.work;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.Uri;

import androidx.work.impl.foreground.SystemForegroundService;

import dalvik.system.DelegateLastClassLoader;

public final /* synthetic */ class Constraints$Builder$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ JobInfo.TriggerContentUri m(Uri uri, int i) {
        return new JobInfo.TriggerContentUri(uri, i);
    }

    public static /* synthetic */ DelegateLastClassLoader m(String s, ClassLoader loader) {
        return new DelegateLastClassLoader(s, loader);
    }

    /**
     * Has no body, so calling it, m$1 or m$2 has no effect.
     */
    public static /* synthetic */ void m() {
    }

    /**
     * The last argument is passed on as the foreground service type.
     */
    public static /* synthetic */ void m(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }
}
