package com.melnefen.jxttn.newsdetail;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Watches a content URI (the activities register it on the system's screen_brightness setting)
 * and tells its callback on every change, on the handler's thread.
 */
public class AppContentObserver extends ContentObserver {

    /**
     * What runs on each change.
     */
    public interface ObsServerImp {
        void onObsServerChange();
    }

    private ObsServerImp mObsServerImp;

    public AppContentObserver(Handler handler) {
        super(handler);
    }

    /**
     * Sets the callback; null stops the calls.
     */
    public void setmObsServerImp(ObsServerImp obsServerImp) {
        this.mObsServerImp = obsServerImp;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (mObsServerImp != null) {
            mObsServerImp.onObsServerChange();
        }
    }

}
