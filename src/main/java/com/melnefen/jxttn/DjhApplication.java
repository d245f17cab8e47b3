package com.melnefen.jxttn;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The djh module's access to the running application.
 */
public class DjhApplication {
    private static final String DB_NAME = "djh.db";
    private static LiteOrm liteOrm;
    /** The application liteOrm was opened for; a new application gets its own. */
    private static Context liteOrmOwner;

    public static Context getApplication() {
        return XSBCoreApplication.getInstance();
    }

    /**
     * The module's object store, the database "djh.db" of the running application, opened on
     * first use.
     */
    public static synchronized LiteOrm openLiteOrm() {
        Context application = getApplication();
        if (liteOrm == null || liteOrmOwner != application) {
            liteOrm = LiteOrm.newSingleInstance(application, DB_NAME);
            liteOrmOwner = application;
        }
        return liteOrm;
    }
}
