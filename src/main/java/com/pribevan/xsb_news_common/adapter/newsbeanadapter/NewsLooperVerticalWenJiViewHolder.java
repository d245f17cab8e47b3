/*
 * Fills a vertical flipper with pages of two news titles each, built from the bean's banner list,
 * and lets the card's icon open the banner link. Each title opens its own news url when tapped.
 * setHeaderBannerMode recolors the card background and the titles of the pages already in the
 * flipper, and stores the mode on the looper adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.view.LooperVerticalView.LooperVerticalViewAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsLooperVerticalWenJiViewHolder extends NewsBeanViewHolder {

    private CircleImageView icon;
    private ViewFlipper viewFlipper;
    MyLooperVerticalViewAdapter looperAdapter;
    View headerView;
    private LooperVerticalView looperView;



    public class MyLooperVerticalViewAdapter extends LooperVerticalViewAdapter<NewsBean> {
        /**
         * Last mode passed to setHeaderBannerMode.
         */
        public int mode = 1;

        public MyLooperVerticalViewAdapter(int layoutId) {
            super(layoutId);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setViewData(final NewsBean item, View view, int position) {

        }
    }

    NewsLooperVerticalWenJiViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        viewFlipper = itemView.findViewById(R.id.viewFlipper);
        icon = itemView.findViewById(R.id.civ_icon_wj);
        // The flipper is the looper of the titles, and the card its header.
        headerView = itemView;
        looperView = itemView.findViewById(R.id.viewFlipper);
        looperAdapter = new MyLooperVerticalViewAdapter(R.layout.news_item_viewfipper);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // Pages of the previous bind are removed first, so a reused card keeps no old titles.
        viewFlipper.removeAllViews();
        // Steps two items at a time: 5 banner items give 3 pages, the last with only its first
        // title filled.
        for (int i = 0; i < bean.banner_list.size(); i += 2) {
            // Inflated with the card as parent for its layout params but not attached; addView
            // below attaches it to the flipper.
            View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_viewfipper, (ViewGroup) itemView, false);
            TextView titleOne = view.findViewById(R.id.title_one);
            TextView titleTwo = view.findViewById(R.id.title_two);
            NewsBean newsBean = bean.banner_list.get(i);
            titleOne.setText(newsBean.title.trim());
            titleOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JumpUtils.activityJump(v.getContext(), newsBean.url, 10101);
                }
            });
            // The second slot is filled only when a next item exists; otherwise it keeps what the
            // newly inflated layout shows.
            if (i + 1 < bean.banner_list.size()) {
                NewsBean newsBean2 = bean.banner_list.get(i + 1);
                titleTwo.setText(newsBean2.title.trim());
                titleTwo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        JumpUtils.activityJump(v.getContext(), newsBean2.url, 10101);
                    }
                });

            }
            viewFlipper.addView(view);
        }
        // The icon opens the card's banner_url, not the url of any one title.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JumpUtils.activityJump(viewFlipper.getContext(), bean.banner_url);
            }
        });
    }

    @Override
    public void setHeaderBannerMode(int mode) {
        if (headerView != null) {
            // Mode 1 gives the vertical colour background, any other mode white.
            headerView.setBackgroundResource(mode == 1 ? R.color.news_viewVertical : R.color.white);
        }
        if (looperAdapter != null) {
            // Walks the pages present at this call; both title ids exist on each page because
            // bindData inflates every page from the same layout.
            int count = looperView.getChildCount();
            for (int i = 0; i < count; i++) {
                // A page holds two titles.
                for (int title : new int[]{R.id.title_one, R.id.title_two}) {
                    TextView view = looperView.getChildAt(i).findViewById(title);
                    // The title colour follows the same mode test as the background.
                    view.setTextColor(view.getResources().getColor(mode == 1 ? R.color.news_listTitleTextColor : R.color.white));
                }
            }
            looperAdapter.setMode(mode);

        }
    }
}
