package com.pribevan.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.report.ReportUtilsKt;

/**
 * The launcher. It starts the analytics of the app's tenant.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReportUtilsKt.getReportKey(this, XSBCoreApplication.getInstance().getTENANT_ID());
    }
}
