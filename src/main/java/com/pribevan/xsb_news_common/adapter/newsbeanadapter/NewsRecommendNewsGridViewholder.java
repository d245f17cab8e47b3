/*
 * Shows a recommendation card whose child news items sit in a fixed two-column grid below a title
 * or a header image. bindData lets the parent bind the title row, points the card url at the
 * channel when one is given, rewrites each child as a grid item and hands the children to the
 * nested NewsBeanListAdapter. A first list picture replaces the title and the more button with an
 * image. The like row stays hidden through the overridden hooks.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class NewsRecommendNewsGridViewholder extends NewsNoPicViewHolder {

    NewsBeanListAdapter adapter;
    RecyclerView recyclerView;
    View.OnClickListener clickListener;
    public TextView moreView;

    NewsRecommendNewsGridViewholder(View itemView, int viewType) {
        super(itemView, viewType);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        // Scrolling is off in both directions, so gestures are left to the enclosing list.
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        recyclerView.setLayoutManager(manager);
        // Every grid item gets a white background, and each bound child bean is flagged to use its
        // own channel id.
        adapter = new NewsBeanListAdapter(itemView.getContext()) {
            @Override
            public int getItemBackgroundRes(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
                return R.color.white;
            }



            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                // The bean is read back from the item view's tag after super has bound it; a view
                // without a NewsBean under that tag is left alone.
                super.onBindViewHolder(holder, position);
                final Object item = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (item instanceof NewsBean) {
                    ((NewsBean) item).isUseSelfChannelId = true;

                }
            }
        };
        adapter.setDisplayFlags(false, false);
        recyclerView.setAdapter(adapter);
        // The title view may be missing from the layout; when present it is drawn bold at 18 sp.
        if (tv_title != null) {
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        moreView = itemView.findViewById(R.id.rtv_more);
    }

    public NewsVideoSinglePicViewHolder findSinglePicViewHolder() {
        // GridLayoutManager extends LinearLayoutManager, so with the manager set in the
        // constructor this check passes and the lookup goes to the adapter.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return adapter.findVideoSinglePicViewHolder((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView);
        }
        return null;
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        super.bindData(position, bean);
        itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        // The more button shows only when a channel url exists, and then that url replaces the
        // card url; an empty channel_url leaves bean.url as it was.
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(bean.channel_url) ? View.GONE : View.VISIBLE);
        bean.url = TextUtils.isEmpty(bean.channel_url) ? bean.url : bean.channel_url;
        // Every child's doc_type and list_type are rewritten in place on the shared beans before
        // they reach the adapter; a card without children shows none.
        for (int i = 0; bean.column_news_list != null && i < bean.column_news_list.size(); i++) {
            bean.column_news_list.get(i).doc_type = -1;
            bean.column_news_list.get(i).list_type = NewsBeanListAdapter.TYPE_GRID_ITEM;
        }
        adapter.setData(bean.column_news_list);
        // A non-empty first picture switches to the image header: the image loads and the more
        // button and title are hidden, overriding the visibility set above.
        if (bean.list_pics != null && !bean.list_pics.isEmpty() && !TextUtils.isEmpty(bean.list_pics.get(0))) {
            Glide.with(itemView.getContext())
                    .load(bean.list_pics.get(0))
                    .into((ImageView) itemView.findViewById(R.id.nlnlht_title_iv));
            itemView.findViewById(R.id.rtv_more).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
        } else {
            // Without a picture the header image request is cleared, so a reused card does not
            // keep the image of the card bound before, and the title shows again.
            Glide.with(itemView).clear((ImageView) itemView.findViewById(R.id.nlnlht_title_iv));
            itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps on child views inside grid items go to this listener; returns this for chaining.
     */
    public NewsRecommendNewsGridViewholder setClickListener(OnItemClickListener clickListener) {
        adapter.setOnChildClickListener(clickListener);
        return this;
    }

    /**
     * Taps on whole grid items go to this listener; returns this for chaining.
     */
    public NewsRecommendNewsGridViewholder setItemClickListener(OnItemClickListener clickListener) {
        adapter.setOnItemClickListener(clickListener);
        return this;
    }

    @Override
    public int getItemBackground(@Nullable NewsBean bean, int position) {
        // The same shadow background for every bean and position.
        return R.drawable.news_item_news_localnumber_recommend_shadow_bg;
    }

    /**
     * With the three hooks below the like row never shows: this reports false, setRtv_zanNum
     * leaves the count untouched and shuffle hides ll_zan.
     */
    @Override
    public boolean isShowLl_zanGone(NewsBean bean) {
        return false;
    }

    @Override
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {
        return this;
    }

    @Override
    protected void shuffle(NewsBean bean) {
        NewsCommonUtils.setVisibility(ll_zan, View.GONE);
    }
}
