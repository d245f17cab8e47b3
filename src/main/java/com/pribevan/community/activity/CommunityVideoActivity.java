package com.pribevan.community.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.community.fragment.CommunityVideoViewPagerFragment_New;

/**
 * The community video pager on a screen of its own, for the forum of the "forum_id" extra (or the
 * app's own forum).
 */
public class CommunityVideoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.list_container);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), new CommunityVideoViewPagerFragment_New().setForum_id(getIntent().getStringExtra("forum_id")))
                    .commit();
        }
    }
}
