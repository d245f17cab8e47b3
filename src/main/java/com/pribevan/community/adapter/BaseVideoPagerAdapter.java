package com.pribevan.community.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.jxttn.newsdetail.OrageListIjkVideoView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a video pager, a {@link CommunityVideoBean} each in the page layout given. One player
 * plays the video of the page the pager rests on; pull-to-refresh works on the first page only.
 */
public class BaseVideoPagerAdapter extends PagerAdapter {
    private final MultipleViewPager pager;
    private final int layoutId;
    private List data;
    private final List<View> pages = new ArrayList<>();
    private IjkVideoView player;
    private SwipeRefreshLayout refreshLayout;
    private boolean singleActivity;

    /** Plays the page the pager has come to rest on (state 0, idle). */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) play(pager.getCurrentItem());
        }

        @Override
        public void onPageSelected(int position) {
            if (refreshLayout != null) refreshLayout.setEnabled(position == 0);
        }
    };

    public BaseVideoPagerAdapter(MultipleViewPager pager, List data, int layoutId, MultipleViewPager.OnViewPagerFlashListener listener) {
        this.pager = pager;
        this.data = data != null ? data : new ArrayList<>();
        this.layoutId = layoutId;
        pager.addOnPageChangeListener(pageChangeListener);
        pager.setOnViewPagerFlashListener(listener);
    }

    public void setRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /** Whether the pager fills an activity of its own. */
    public void setSingleActivity(boolean singleActivity) {
        this.singleActivity = singleActivity;
    }

    public List getData() {
        return data;
    }

    public void setData(List data) {
        this.data = data != null ? data : new ArrayList<>();
    }

    /** The page built for the position, or null. */
    public View getItemView(int position) {
        for (View page : pages) {
            if ((int) page.getTag() == position) return page;
        }
        return null;
    }

    private void play(int position) {
        View page = getItemView(position);
        if (page == null) return;
        ViewGroup holder = page.findViewById(R.id.fl_video);
        if (player == null) player = new OrageListIjkVideoView(pager.getContext());
        if (player.getParent() == holder) return;
        if (player.getParent() != null) ((ViewGroup) player.getParent()).removeView(player);
        player.release();
        holder.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUrl(((CommunityVideoBean) data.get(position)).video_url);
        player.start();
    }

    public void pauseVideo(Activity activity) {
        if (player != null) player.pause();
    }

    /** Plays on, unless the page comes back from a result that leads elsewhere (the upload). */
    public void resumeVideo(Activity activity, boolean fromResult) {
        if (player != null && !fromResult) player.resume();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        CommunityVideoBean video = (CommunityVideoBean) data.get(position);
        ((TextView) page.findViewById(R.id.tv_title)).setText(video.title);
        ((TextView) page.findViewById(R.id.tv_nick)).setText(video.nick_name);
        page.setTag(position);
        container.addView(page);
        pages.add(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        if (player != null && player.getParent() != null && player.getParent().getParent() == page) {
            player.release();
            ((ViewGroup) player.getParent()).removeView(player);
        }
        container.removeView(page);
        pages.remove(page);
    }

    /** Once the pager has built its pages, the one it rests on plays. */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        play(pager.getCurrentItem());
    }

    /** Every page is built anew after notifyDataSetChanged. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
