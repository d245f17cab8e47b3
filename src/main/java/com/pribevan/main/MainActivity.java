package com.pribevan.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvivan.base.utils.EventBusUtils;

import com.melnefen.jxttn.djh.fragment.ChannelItemFragment;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.xsb.loginregister.utils.SwitchUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.report.ReportUtilsKt;

import kotlin.Unit;

/**
 * The launcher: the recommended channel's feed. It starts the analytics of the app's tenant and
 * the region switch by location.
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
        // The region switch: a location fix in another region's city offers a switch, and a switch
        // shows the screen anew for the new region.
        SwitchUtils.INSTANCE.readNativeTenantConfig(this);
        SwitchUtils.INSTANCE.registerLocationObserver(this, getSupportFragmentManager(), null);
        SwitchUtils.INSTANCE.syncTenantList(tenants -> {
            SwitchUtils.INSTANCE.requestLocation(this, false, "");
            return Unit.INSTANCE;
        }, null);
        EventBusUtils.INSTANCE.get("switch_tag").m(this, switched -> {
            recreate();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
