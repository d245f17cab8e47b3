/*
 * Keeps one file-based sink protocol per level, NORMAL and PRIORITIZED, in a process-wide map
 * sorted by priority number, so PRIORITIZED (0) comes before NORMAL (10). Each protocol owns a
 * directory named after that number, where events go into tmp files that are later renamed to
 * timestamped bullet files, and listBulletFiles returns the bullets newest first. create must run
 * before getProtocol, which reads the map directly; getProtocols without a context returns an
 * empty map until then, while getProtocols with a context creates the map using a fresh default
 * config.
 */
package news.shuwen.analytics;

import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Supplier;

import org.apache.commons.io.FileUtils;

public class SinkProtocols {
    private static final String logTag = "SinkProtocols";
    /**
     * Volatile, so a map built under the class lock in create is visible to the unsynchronized
     * getters.
     */
    private static volatile TreeMap<Level, ISinkProtocol> protocols;

    public enum Level{
        /**
         * The lower number sorts first, and the number also names each level's directory.
         */
        NORMAL(10), PRIORITIZED(0);
        private int priority;
        Level(int p){
            this.priority = p;
        }
        public int getPriority() {
            return priority;
        }
    }

    /**
     * Synchronized with a null check, so only the first call builds the map and its context and
     * config supplier are kept for the process.
     */
    public static synchronized void create(@NonNull Context context, @NonNull Supplier<SHWAnalyticsConfig> configSupplier) {
        Logs.error(logTag, "SinkProtocols.create() on pid " + Process.myPid());
        if(protocols != null){
            Logs.info(logTag, "SinkProtocols have already been created");
            return;
        }
        SinkProtocols.protocols = new TreeMap<>(SinkProtocols::compareLevels);

        protocols.put(Level.NORMAL, new ProcAwareSinkProtocol(context, configSupplier, Level.NORMAL));
        protocols.put(Level.PRIORITIZED, new ProcAwareSinkProtocol(context, configSupplier, Level.PRIORITIZED));
    }

    public static Map<Level, ISinkProtocol> getProtocols(){
        Logs.debug(logTag, "SinkProtocols.get() on pid " + Process.myPid());

        if(protocols == null){
            // Before create, callers get an empty map with the same ordering instead of null.
            return Collections.unmodifiableMap(new TreeMap<>(SinkProtocols::compareLevels));
        }
        return Collections.unmodifiableMap(protocols);
    }

    public static Map<Level, ISinkProtocol> getProtocols(Context context) {
        Logs.debug(logTag, "SinkProtocols.get() on pid " + Process.myPid());

        try {
            if (protocols == null) {
                // Lazy creation with a default config; if SHWAnalytics.init calls create
                // afterwards, that call is skipped and its config supplier is not used.
                SinkProtocols.create(context, SinkProtocols::createDefaultConfig);
            }
            return Collections.unmodifiableMap(protocols);
        } catch (Exception e) {
            Logs.errorWithThrowable(logTag, "SinkProtocols.get(context) on pid " + Process.myPid() + " Error.", e);
        }
        // null is returned only when creation throws.
        return null;
    }

    @Nullable
    public static ISinkProtocol getProtocol(@NonNull Level level){
        Logs.debug(logTag, "SinkProtocols.get() on pid " + Process.myPid());
        return protocols.get(level);
    }


    public static boolean isPrioritized(Level level) {
        // Compares priority numbers, so with the two levels it is true only for PRIORITIZED.
        return level.priority == Level.PRIORITIZED.priority;
    }

    private static int compareLevels(Level l1, Level l2) {
        // A negative result means l1 sorts first; PRIORITIZED against NORMAL gives 0 - 10 = -10.
        return l1.priority - l2.priority;
    }

    private static SHWAnalyticsConfig createDefaultConfig() {
        return new SHWAnalyticsConfig.Builder().build();
    }

    private static class ProcAwareSinkProtocol implements ISinkProtocol {
        private final File directory;
        private final Level level;
        private Supplier<SHWAnalyticsConfig> configSupplier;
        private String bulletPrefix;
        private String tmpPrefix;

        private final static String TMP_PREFIX = "_tmp_";
        private final static String BULLET_PREFIX = "bullet_";
        ProcAwareSinkProtocol(Context context, Supplier<SHWAnalyticsConfig> configSupplier, Level level) {
            this.level = level;
            this.configSupplier = configSupplier;
            // The directory is FILES_DIR_NAME inside the app files dir, then the priority number,
            // so PRIORITIZED writes under 0 and NORMAL under 10.
            this.directory = new File(new File(context.getFilesDir(), Constants.Files.FILES_DIR_NAME),
                    String.valueOf(level.priority));
            if(!directory.exists()){
                if(!directory.mkdirs()){
                    directory.mkdirs();
                }
            }
        }

        private String getTmpPrefix(){
            if(tmpPrefix == null){
                // Prefixes hold the level name and process id, for example _tmp_NORMAL_ then the
                // pid and an underscore, so each process names its own files in the shared
                // directory; each is built once per instance.
                tmpPrefix = TMP_PREFIX + level + "_" + Process.myPid() + "_";
            }
            return tmpPrefix;
        }

        private String getBulletPrefix(){
            if(bulletPrefix == null){
                bulletPrefix = BULLET_PREFIX + level + "_" + Process.myPid() + "_";
            }
            return bulletPrefix;
        }

        @Override
        public File getDirectory() {
            return directory;
        }

        @Override
        public File getTmpFile() {
            List<File> tmps = new ArrayList<>();
            // Every tmp file at this level is scanned, whatever process wrote it; the first one
            // whose length is below the limit read from the config is reused, and each other one
            // is rotated into a bullet file.
            for(File file: directory.listFiles()){
                String name = file.getName();
                if(!file.isFile() || !name.substring(0,TMP_PREFIX.length()).equals(TMP_PREFIX)) continue;
                tmps.add(file);
            }
            File tmp = null;
            for(File file: tmps){
                if(tmp == null && file.length() < configSupplier.get().getRetryIntervalMs()){
                    //pick the first small file
                    tmp = file;
                }else{
                    try {
                        rotateFile(file);
                    } catch (IOException e) {
                        // A failed rotation is logged and that tmp file is left where it is.
                        Logs.errorWithThrowable(logTag, "rotateTmp() failed, has to give up the tmp file: " + file.getPath(), e);
                    }
                }
            }
            if(tmp != null){
                return tmp;
            }
            // With no reusable file, a fresh name is returned; the file itself is not created
            // here.
            return createTmpFile();
        }

        @Override
        public File rotateFile(File file) throws IOException {
            // A missing file is not moved, but a new tmp name is still returned so the caller can
            // keep writing.
            if(file.exists()){
                // An IOException from the move propagates to the caller.
                FileUtils.moveFile(file, nextBulletFile());
            }
            return createTmpFile();
        }

        private File nextBulletFile() {
            String prefix = getBulletPrefix();
            // Bullet names are the prefix plus current milliseconds; on a clash, _2, _3 and so on
            // are appended to a freshly read time until the name is free.
            File logFile = new File(directory, prefix + System.currentTimeMillis());
            int suffix = 2;
            while (logFile.exists()) {
                logFile = new File(directory, prefix + System.currentTimeMillis() + "_" + suffix++);
            }
            return logFile;
        }

        @Override
        public File createTmpFile(){
            String prefix = getTmpPrefix();
            File tmpFile = new File(directory, prefix + System.currentTimeMillis());
            int suffix = 2;
            while(tmpFile.exists()){
                tmpFile = new File(directory, prefix + System.currentTimeMillis() + "_" + suffix++);
            }
            return tmpFile;
        }

        @Override
        public Collection<File> listBulletFiles() {
            List<File> files = new ArrayList<>();
            for(File file: directory.listFiles()){
                if(!file.isFile()) continue;
                String name = file.getName();
                // A name that is only the prefix is skipped.
                if(BULLET_PREFIX.length() >= name.length()
                        || !name.substring(0,BULLET_PREFIX.length()).equals(BULLET_PREFIX)){
                    continue;
                }
                files.add(file);
            }
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    try {
                        // Splitting a name such as bullet_NORMAL_1234_5000 on underscores gives
                        // bullet, NORMAL, 1234, 5000, so index 3 is the timestamp.
                        long tsLhs = Long.parseLong(lhs.getName().split("_")[3]);
                        long tsRhs = Long.parseLong(rhs.getName().split("_")[3]);
                        // Larger timestamps sort first, giving a newest-first list.
                        return tsLhs < tsRhs ? 1 : (tsLhs == tsRhs ? 0 : -1);
                    } catch (Exception e) {
                        Logs.error(logTag, "file sort fail");
                    }
                    return -1;
                }
            });
            return files;
        }

        @Override
        public Level getLevel() {
            return level;
        }
    }


    public interface ISinkProtocol{
        /**
         * Returns the next tmp file, so a caller can keep writing straight after a rotation.
         */
        File rotateFile(File file) throws IOException;
        File getDirectory();
        File getTmpFile();
        File createTmpFile();
        Collection<File> listBulletFiles();
        SinkProtocols.Level getLevel();
    }
}
