/*
 * Reads a string value from the app's manifest meta-data entries, returning null rather than
 * throwing when it cannot be read.
 */
package news.shuwen.analytics.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ManifestMetaData {
    private static final String TAG = "ManifestMetaData";

    @Nullable
    public static String getMetaDataString(@NonNull Context context, @NonNull String name) {
        try {
            // Without GET_META_DATA the returned ApplicationInfo has no metaData bundle.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            if (metaData != null) {
                // Yields null when the key is absent or its value is not a string.
                return metaData.getString(name);
            }
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            Logs.errorWithThrowable(TAG, "Failed to load meta-data, NameNotFound", e);
        } catch (NullPointerException e) {
            Logs.errorWithThrowable(TAG, "Failed to load meta-data, NullPointer", e);
        }

        return null;
    }
}
