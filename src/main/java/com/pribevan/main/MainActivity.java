package com.pribevan.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melnefen.jxttn.djh.fragment.ChannelItemFragment;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.report.ReportUtilsKt;

/**
 * The launcher: the recommended channel's feed. It starts the analytics of the app's tenant.
 */
public class MainActivity extends AppCompatActivity {
    public static final String CHANNEL = "recommend";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.main_fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_fragment_container, ChannelItemFragment.Companion.newInstance(CHANNEL))
                    .commit();
        }
        ReportUtilsKt.getReportKey(this, XSBCoreApplication.getInstance().getTENANT_ID());
    }
}
