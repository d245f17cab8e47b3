/*
 * Turns a manifest component of this app on or off at runtime through PackageManager, passing
 * DONT_KILL_APP so the running process is not killed by the change.
 */
package news.shuwen.analytics.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public class AndroidComponent {
    /**
     * The disabled state persists until enableComponent is called for the same component.
     */
    public static void disableComponent(Context context, ComponentName componentName){
        // 获取应用程序中包名的管理器
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void enableComponent(Context context, ComponentName componentName){
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
