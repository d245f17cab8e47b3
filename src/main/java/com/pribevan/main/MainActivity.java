/*
 * Builds the launcher screen by hand: a ViewPager of ChannelItemFragment pages, a row of text tabs
 * kept in step with it, and a search button. Tabs and pages come from CHANNELS and TITLES by
 * index, so the two arrays must keep the same length and order. The region switch reads the stored
 * tenant config, registers the location observer and syncs the tenant list, and only then requests
 * a location. A "switch_tag" event recreates the activity.
 */
package com.pribevan.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorvivan.base.utils.EventBusUtils;

import com.melnefen.jxttn.djh.databinding.FragmentDjhchannelBinding;
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.xsb.loginregister.utils.SwitchUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_statistics.report.ReportUtilsKt;

import kotlin.Unit;

/**
 * The launcher: the channels, the recommended feed and the followed users' ("dynamic") feed, a tab
 * each, and the search. It starts the analytics of the app's tenant and the region switch by
 * location.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The key handed to the page fragment at index 0.
     */
    public static final String CHANNEL = "recommend";
    private static final String[] CHANNELS = {CHANNEL, "dynamic"};
    /**
     * Matched to CHANNELS by index: tab i shows TITLES[i] and opens page i.
     */
    private static final int[] TITLES = {R.string.channel_recommend, R.string.channel_dynamic};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The analytics start before super.onCreate announces this screen, so that they count it.
        ReportUtilsKt.getReportKey(this, XSBCoreApplication.getInstance().getTENANT_ID());
        super.onCreate(savedInstanceState);
        FragmentDjhchannelBinding binding = FragmentDjhchannelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen is resumed; the
        // neighbouring pages the pager keeps are started but not resumed.
        binding.tabviewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ChannelItemFragment.Companion.newInstance(CHANNELS[position]);
            }

            @Override
            public int getCount() {
                return CHANNELS.length;
            }
        });
        for (int i = 0; i < CHANNELS.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setTextColor(getColorStateList(R.color.channel_tab_text));
            tab.setGravity(Gravity.CENTER);
            // Raw pixels, 40px on each side, not scaled by screen density.
            tab.setPadding(40, 0, 40, 0);
            // Only the first tab starts selected, matching the pager's first page, 0; the selected
            // state picks the colour from the state list.
            tab.setSelected(i == 0);
            // A final copy of i, because the lambda cannot capture the changing loop variable.
            int page = i;
            tab.setOnClickListener(v -> binding.tabviewpager.setCurrentItem(page));
            binding.tablayout.addView(tab, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        binding.tabviewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Relies on child i of tablayout being tab i, in the order the loop above adds
                // them.
                for (int i = 0; i < CHANNELS.length; i++) {
                    binding.tablayout.getChildAt(i).setSelected(i == position);
                }
            }
        });
        binding.djhsearch.setOnClickListener(v -> JumpUtils.activityJump(this, getString(R.string.djh_search)));
        // The region switch: a location fix in another region's city offers a switch, and a switch
        // shows the screen anew for the new region.
        SwitchUtils.INSTANCE.readNativeTenantConfig(this);
        SwitchUtils.INSTANCE.registerLocationObserver(this, getSupportFragmentManager(), null);
        // The location request waits inside this callback, so it runs only after the tenant list
        // sync answers.
        SwitchUtils.INSTANCE.syncTenantList(tenants -> {
            SwitchUtils.INSTANCE.requestLocation(this, false, "");
            return Unit.INSTANCE;
        }, null);
        EventBusUtils.get("switch_tag").observe(this, switched -> {
            recreate();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to LocationUtils, so a location permission asked for
        // through this activity gets its answer.
        LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
