/*
 * Keeps a device identifier across launches: it is read from a file in internal storage, then from
 * the same file name in external app storage, and only when neither holds a non-empty value is a
 * new one taken from UTDevice.getUtdid and saved. A new id is written to one place: internal
 * storage first, external storage only if that write fails.
 */
package news.shuwen.analytics.util;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ut.device.UTDevice;

import java.io.File;
import java.io.IOException;

import news.shuwen.analytics.Constants;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;

public class UniqueId {
    private static final String TAG = "UniqueId";

    static File getInternalUniqueIdFile(Context context) {
        return new File(context.getFilesDir(), Constants.Files.UNIQUE_ID_FILE);
    }

    static File getExternalUniqueIdFile(Context context) {
        return new File(context.getExternalFilesDir(null), Constants.Files.UNIQUE_ID_FILE);
    }

    @Nullable
    public static String getUniqueId(Context context) {
        // First found in internal cache.
        File uniqueFile = getInternalUniqueIdFile(context);
        if (uniqueFile.exists() && uniqueFile.isFile() ) {
            try {
                String uniqueId = FileUtils.readFileToString(uniqueFile, Charsets.UTF_8);
                // An empty file counts as missing and the lookup moves on, as does a read error,
                // which is only logged.
                if (uniqueId != null && uniqueId.length() > 0) {
                    return uniqueId;
                }
            } catch (IOException e) {
                Logs.warnWithThrowable(TAG, "reading uniqueId from internal cache failed, " + uniqueFile.getPath(), e);
            }
        }

        // Second to found in external cache
        uniqueFile = getExternalUniqueIdFile(context);
        if (uniqueFile.exists() && uniqueFile.isFile() ) {
            try {
                String uniqueId = FileUtils.readFileToString(uniqueFile, Charsets.UTF_8);
                if (uniqueId != null && uniqueId.length() > 0) {
                    return uniqueId;
                }
            } catch (IOException e) {
                Logs.warnWithThrowable(TAG, "reading uniqueId from external cache failed, " + uniqueFile.getPath(), e);
            }
        }

        // Finally, create a new unique id
        return createUniqueId(context);
    }

    public static String createUniqueId(Context context) {
        String uniqueId = UTDevice.getUtdid(context);
        // With no id from UTDevice nothing is written and null is returned.
        if (uniqueId == null || uniqueId.length() <= 0) {
            return null;
        }

        File uniqueFile = getInternalUniqueIdFile(context);

        try {
            FileUtils.write(uniqueFile, uniqueId, Charsets.UTF_8);
        } catch (IOException e) {
            // write internal cache failed, try to write to external cache
            Logs.errorWithThrowable(TAG, "writing uniqueId to internal cache failed, " + uniqueFile.getPath(), e);

            // Reached only when the internal write throws; the external copy is then what the next
            // getUniqueId finds.
            uniqueFile = getExternalUniqueIdFile(context);
            if (uniqueFile != null) {
                try {
                    FileUtils.write(uniqueFile, uniqueId, Charsets.UTF_8);
                } catch (IOException e1) {
                    // write external cache failed too
                    Logs.errorWithThrowable(TAG, "writing uniqueId to external cache failed, " + uniqueFile.getPath(), e1);
                }
            }
        }

        // The id is returned even if both writes failed, in which case the next call asks UTDevice
        // again.
        return uniqueId;
    }

}
