/*
 * Keeps video playback positions per URL in one shared instance, with an in-memory map read first
 * and the SharedPreferences file as backing whenever XSBCoreApplication has an instance.
 * saveProgress writes both stores, getSavedProgress reads memory then the file, and all public
 * methods synchronize on the singleton.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dueeeke.videoplayer.player.ProgressManager;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Video positions kept per URL, so a video opened again continues where it was left. Stored in
 * the SharedPreferences file "video_progress" (in memory only while there is no Application).
 */
public final class ProgressManagerImpl extends ProgressManager {
    private static final String PREFS = "video_progress";
    private static final ProgressManagerImpl INSTANCE = new ProgressManagerImpl();

    private final Map<String, Long> memory = new HashMap<>();

    private ProgressManagerImpl() {
    }

    public static ProgressManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void saveProgress(String url, long progress) {
        if (TextUtils.isEmpty(url)) return;
        // A non-positive position clears the URL instead, so saveProgress(url, 0) makes the next
        // getSavedProgress(url) return 0.
        if (progress <= 0) {
            clearSavedProgressByUrl(url);
            return;
        }
        memory.put(url, progress);
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().putLong(url, progress).apply();
    }

    /** The saved position in ms, or 0 when none. */
    @Override
    public synchronized long getSavedProgress(String url) {
        if (TextUtils.isEmpty(url)) return 0;
        Long kept = memory.get(url);
        // A value saved in this process wins over the file, which still answers for positions
        // saved before.
        if (kept != null) return kept;
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getLong(url, 0) : 0;
    }

    public synchronized void clearSavedProgressByUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        memory.remove(url);
        SharedPreferences prefs = prefs();
        if (prefs != null) prefs.edit().remove(url).apply();
    }

    /**
     * Null when XSBCoreApplication has no instance; callers then skip the file and use memory
     * alone.
     */
    private static SharedPreferences prefs() {
        Context app = XSBCoreApplication.getInstance();
        return app != null ? app.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }
}
