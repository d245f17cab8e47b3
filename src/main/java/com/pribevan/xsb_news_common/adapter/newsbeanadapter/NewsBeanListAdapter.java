package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of news cards, each made by its bean's list_type: the label, wenji, recommend-grid and
 * recommend-vertical cards, the grid's items, and text news for the rest. Each card's view carries
 * its bean and position as tags. A tap on a card or a title in it goes to the item listener, or
 * else follows the news' link; a grid card's 更多 follows its channel link.
 */
public class NewsBeanListAdapter extends RecyclerView.Adapter<NewsBeanViewHolder> {
    public static final int TYPE_NEWS = 0;
    public static final int TYPE_LABEL = 101;
    public static final int TYPE_WENJI = 102;
    public static final int TYPE_RECOMMEND_GRID = 103;
    public static final int TYPE_RECOMMEND_VERTICAL = 104;
    /** The items of a recommend-grid card. */
    public static final int TYPE_GRID_ITEM = 5688945;
    /** The widest a card's picture grows, in px: the screen's width. */
    public static final int MAX_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;

    protected final Context context;
    private final List<NewsBean> data = new ArrayList<>();
    private boolean showTime = true;
    private boolean showChannel = true;
    private OnItemClickListener childClickListener;
    private OnItemClickListener itemClickListener;
    private final OnItemClickListener open = (view, item, position) -> {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, item, position);
        } else if (item instanceof NewsBean) {
            JumpUtils.activityJump(view.getContext(), ((NewsBean) item).url);
        }
    };

    public NewsBeanListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NewsBean> beans) {
        data.clear();
        if (beans != null) data.addAll(beans);
        notifyDataSetChanged();
    }

    /** Whether text cards show their time and their channel. */
    public void setDisplayFlags(boolean showTime, boolean showChannel) {
        this.showTime = showTime;
        this.showChannel = showChannel;
    }

    /** Taps on a text card's channel. */
    public void setOnChildClickListener(OnItemClickListener listener) {
        childClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type = data.get(position).list_type;
        return type == TYPE_LABEL || type == TYPE_WENJI || type == TYPE_RECOMMEND_GRID || type == TYPE_RECOMMEND_VERTICAL
                || type == TYPE_GRID_ITEM ? type : TYPE_NEWS;
    }

    @NonNull
    @Override
    public NewsBeanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_LABEL: layout = R.layout.news_item_news_list_news_label_layout; break;
            case TYPE_WENJI: layout = R.layout.news_item_news_wenji_layout; break;
            case TYPE_RECOMMEND_GRID: layout = R.layout.news_item_news_recommend_grid_layout; break;
            case TYPE_RECOMMEND_VERTICAL: layout = R.layout.news_item_news_recommend_vertical_card_layout; break;
            case TYPE_GRID_ITEM: layout = R.layout.news_item_news_grid_item_layout; break;
            default: layout = R.layout.news_item_news_no_pic_layout;
        }
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
    }

    /** The card for the layout made for the view type. */
    protected NewsBeanViewHolder getViewHolder(View layout, int viewType) {
        switch (viewType) {
            case TYPE_LABEL: return new NewsLabelViewHolder(layout, viewType).setOnItemClickListener(open);
            case TYPE_WENJI: return new NewsLooperVerticalWenJiViewHolder(layout, viewType);
            case TYPE_RECOMMEND_GRID: return new NewsRecommendNewsGridViewholder(layout, viewType).setItemClickListener(open);
            case TYPE_RECOMMEND_VERTICAL: return new NewsRecommendNewsVerticalCardViewHolder(layout, viewType).setItemClickListener(open);
            default: return new NewsNoPicViewHolder(layout, viewType);
        }
    }

    /** The card's background: a text card's own, else white. */
    public int getItemBackgroundRes(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
        return holder instanceof NewsNoPicViewHolder ? ((NewsNoPicViewHolder) holder).getItemBackground(bean, position) : R.color.white;
    }

    @Override
    public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
        NewsBean bean = data.get(position);
        holder.itemView.setTag(R.id.xsb_view_tag_item, bean);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        holder.itemView.setBackgroundResource(getItemBackgroundRes(bean, holder, position));
        holder.bindData(position, bean);
        if (holder instanceof NewsNoPicViewHolder) {
            NewsNoPicViewHolder text = (NewsNoPicViewHolder) holder;
            if (!showTime && text.tv_time != null) text.tv_time.setVisibility(View.GONE);
            if (!showChannel && text.rtv_channel != null) text.rtv_channel.setVisibility(View.GONE);
            if (text.rtv_channel != null) text.rtv_channel.setOnClickListener(v -> {
                if (childClickListener != null) childClickListener.onItemClick(v, bean, position);
            });
        }
        if (holder.getItemViewType() == TYPE_NEWS || holder.getItemViewType() == TYPE_GRID_ITEM) {
            holder.itemView.setOnClickListener(v -> open.onItemClick(v, bean, position));
        }
        if (holder instanceof NewsRecommendNewsGridViewholder) {
            // the grid card's 更多: its channel link, which bindData put into url
            ((NewsRecommendNewsGridViewholder) holder).moreView.setOnClickListener(v -> JumpUtils.activityJump(v.getContext(), bean.url));
        }
    }

    /** The first video card wholly on screen, or null. */
    public NewsVideoSinglePicViewHolder findVideoSinglePicViewHolder(LinearLayoutManager manager, RecyclerView recyclerView) {
        for (int i = manager.findFirstCompletelyVisibleItemPosition(); i >= 0 && i <= manager.findLastCompletelyVisibleItemPosition(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof NewsVideoSinglePicViewHolder) return (NewsVideoSinglePicViewHolder) holder;
        }
        return null;
    }
}
