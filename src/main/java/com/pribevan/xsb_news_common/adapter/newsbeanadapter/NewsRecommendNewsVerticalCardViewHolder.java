/*
 * Shows a recommendation card led by one large top story with a rounded image, title, time and
 * like data, followed by a non-scrolling list of the remaining stories. bindData picks the top
 * story from the bean's column list, or the bean itself when the list is empty, sizes the image
 * from that story's aspect ratio and passes any further stories to the nested NewsBeanListAdapter.
 * One item click listener serves both the top image and the list items.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

import transformations.CornerTransformation;

public class NewsRecommendNewsVerticalCardViewHolder extends NewsNoPicViewHolder {

    NewsBeanListAdapter cardAdapter;
    RecyclerView cardRecycler;
    ImageView topImage;
    RoundTextView tagView;
    CornerTransformation cornerTransform;
    View topView;
    int cornerRadius;
    View lineView;
    OnItemClickListener itemClickListener;
    int imageSpace;

    public TextView moreView;

    NewsRecommendNewsVerticalCardViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Twice the item spacing, passed to each list item as the left and right space to
        // subtract.
        imageSpace = itemView.getResources().getDimensionPixelOffset(R.dimen.new_news_img_item_space) * 2;
        cornerRadius = itemView.getResources().getDimensionPixelOffset(R.dimen.news_label_img_radius);
        // Rounds the top image with the label image radius; only two of the four corner flags are
        // enabled.
        cornerTransform = new CornerTransformation(itemView.getContext(), cornerRadius);
        cornerTransform.setCorners(true, true, false, false);
        topImage = itemView.findViewById(R.id.imgTop);
        tagView = itemView.findViewById(R.id.compose_tag_tv);
        // The tag's rounded background takes the app theme colour.
        tagView.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor());
        lineView = itemView.findViewById(R.id.viewLineTop);
        cardRecycler = itemView.findViewById(R.id.rcv_recommendCard);
        // Vertical scrolling is off, so the list does not scroll inside the card.
        LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        cardRecycler.setLayoutManager(manager);
        // List items get a transparent border background, each holder receives imageSpace before
        // the base bind, and each bound bean is flagged to use its own channel id.
        cardAdapter = new NewsBeanListAdapter(itemView.getContext()) {
            @Override
            public int getItemBackgroundRes(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
                return R.drawable.bg_list_item_transparent_border;
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                // Set before super so the base bind already sees the space to subtract.
                holder.needSubtractionLeftAnRightSpace = imageSpace;
                super.onBindViewHolder(holder, position);
                final Object item = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (item instanceof NewsBean) {
                    ((NewsBean) item).isUseSelfChannelId = true;

                }
            }



        };
        cardRecycler.setAdapter(cardAdapter);
        moreView = itemView.findViewById(R.id.rtv_more);
    }

    private static void jumpToUrl(NewsBean newsBean, View view) {
        JumpUtils.activityJump(view.getContext(), newsBean.url);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        shuffle(bean);
        itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(bean.channel_url) ? View.GONE : View.VISIBLE);
        // From here bean.url is the channel url when one is given, so the more button opens the
        // channel; otherwise it opens the card's own url.
        bean.url = TextUtils.isEmpty(bean.channel_url) ? bean.url : bean.channel_url;
        moreView.setOnClickListener(view -> jumpToUrl(bean, view));
        int count = bean.column_news_list == null ? 0 : bean.column_news_list.size();
        NewsBean topNews = null;
        // Zero or one child leaves nothing for the list: with zero the card bean itself is the top
        // story, with one that child is. With more, e.g. 4 children, child 0 is the top story and
        // children 1 to 3 fill the list.
        if (count <= 1) {
            NewsCommonUtils.setVisibility(lineView, View.GONE);
            NewsCommonUtils.setVisibility(cardRecycler, View.GONE);
            cardAdapter.setData(null);
            topNews=count==0?bean:bean.column_news_list.get(0);
        } else {
            topNews = bean.column_news_list.get(0);
            NewsCommonUtils.setVisibility(lineView, View.VISIBLE);
            NewsCommonUtils.setVisibility(cardRecycler, View.VISIBLE);
            // subList is a view backed by the bean's list, not a copy.
            cardAdapter.setData(bean.column_news_list.subList(1,count));
        }
        //绑定点击
        topImage.setTag(topNews);
        topImage.setOnClickListener(view -> onTitleClick(view));
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        // The width comes from the base getWidth for the widest item size; the height is derived
        // from it below.
        params.width = getWidth(NewsBeanListAdapter.MAX_WIDTH);
        float aspect = topNews == null ? -1 : getAspect(topNews);
        if (aspect == -1 || aspect == 1) {
            //无图或者图片为正方形时，使用默认
            aspect = AppBaseConfigUtils.getInstance().getNewsListOneBigVideoPicRatio();
        }
        // The aspect is height over width: e.g. width 1000 px and aspect 0.75 give height 750, and
        // the int cast drops any fraction.
        params.height = (int) (aspect * params.width);

        topImage.setLayoutParams(params);
        //绑定数据
        String text = bean.list_tag;
        if (TextUtils.isEmpty(text)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(text);
        }
        // A null or failing load shows the default top image; the corner transform rounds the
        // loaded bitmap.
        GlideApp.with(topImage)
                .load(topNews == null ? null : topNews.getImagePic())
                .error(R.mipmap.news_recommend_news_card_top_img_default)
                .apply(RequestOptions.bitmapTransform(cornerTransform))
                .into(topImage);
        // Title, like count, time and like row come from the top story, which is the card bean
        // only when it has no children.
        tv_title.setText(topNews == null ? "" : topNews.list_title);
        setRtv_zanNum(topNews == null ? new NewsBean() : topNews);
        setTimeText(topNews == null ? new NewsBean() : topNews);
        set_ll_zanShow(topNews == null ? new NewsBean() : topNews);
        // rtv_channel may be missing from the layout; the channel text is set only when it exists.
        if (rtv_channel != null) {
            setChannelText(topNews == null ? new NewsBean() : topNews);
        }
    }

    /**
     * Reads the top story from the image tag set in bindData, so a reused card reports the story
     * of its latest bind.
     */
    private void onTitleClick(View view) {
        NewsBean newsBean = (NewsBean) view.getTag();
        if (itemClickListener != null) {
            //点击大图，默认是第一个item
            itemClickListener.onItemClick(tv_title, newsBean, 0);
        }
    }

    /**
     * Routes taps on child views inside list items; the top image is not affected.
     */
    public NewsRecommendNewsVerticalCardViewHolder setAdapterClickListener(OnItemClickListener clickListener) {
        cardAdapter.setOnChildClickListener(clickListener);
        return this;
    }

    /**
     * Stores the listener for the top image and hands it to the list adapter for item taps, so
     * both paths report to the same listener.
     */
    public NewsRecommendNewsVerticalCardViewHolder setItemClickListener(OnItemClickListener clickListener) {
        this.itemClickListener = clickListener;
        cardAdapter.setOnItemClickListener(clickListener);
        return this;
    }
}
