// Stand-in for the GDT ad-report manager: logs each report.
package com.lanrato.h5gamessdk.manager;

import android.util.Log;

public class GDTReportManager {
    private static final GDTReportManager INSTANCE = new GDTReportManager();

    public static GDTReportManager getInstance() {
        return INSTANCE;
    }

    public void reportGDTPayNumData() {
        Log.i("GDTReportManager", "reportGDTPayNumData");
    }

    public void reportGDTPayData() {
        Log.i("GDTReportManager", "reportGDTPayData");
    }
}
