/*
 * Binds a news card that pairs a row of label icons with a swipeable pager of content pages, one
 * page per label, and keeps the two in step. The pager's adapter reports a thousand copies of the
 * label list and the card starts in a middle copy, so paging wraps in both directions, and each
 * page position maps back to a label by taking it modulo the label count. Page changes move the
 * selected label, label taps move the pager, and an optional RxJava timer advances the pager while
 * the card is attached to a window. The holder and its label adapter share the timer Disposable
 * and the autoSwitch flag.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsBeanLabelBean;
import com.pribevan.xsb_news_common.databinding.NewsItemNewsListNewsLabelImgLayoutBinding;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsHeadView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsLabelViewHolder extends NewsBeanViewHolder {


    private RecyclerView labelRecycler;
    private ViewPager2 contentPager;
    /**
     * Subscription of the auto-switch interval, null when no timer runs; startAutoSwitch and
     * cancelTimer are its only writers, and start cancels first, so at most one timer is live.
     */
    private Disposable switchTimer;
    /**
     * Whether the bean of the last bind asked for auto-switching (autoSwitch == 1); read on attach
     * to decide whether the timer comes back.
     */
    private boolean autoSwitch;
    private LabelItemAdapter labelAdapter;
    private TextView titleView;
    private NewsHeadView headView;
    private VpContentAdapter contentAdapter;
    /**
     * Callback registered by the last bind, kept so the next bind can unregister it.
     */
    private ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * Receives taps on content titles; while it is null those taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public NewsLabelViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        headView = itemView.findViewById(R.id.top_title_layout);
        labelRecycler = itemView.findViewById(R.id.recyclerView);
        labelAdapter = new LabelItemAdapter();
        labelRecycler.setAdapter(labelAdapter);
        contentPager = itemView.findViewById(R.id.vp_content);
        contentAdapter = new VpContentAdapter();
        contentPager.setAdapter(contentAdapter);
        // The auto-switch timer runs only while the card is on screen.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoSwitch) labelAdapter.startAutoSwitch();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelTimer();
            }
        });
    }

    /**
     * Disposes the subscription and clears the field, so a later start or cancel sees no timer;
     * with no timer running it does nothing.
     */
    private void cancelTimer() {
        if (switchTimer != null) {
            switchTimer.dispose();
            switchTimer = null;
        }
    }


    @Override
    public void bindData(int position, NewsBean bean) {
        headView.setData(bean, false);
        // A null label list counts as zero labels.
        int count = bean.label_list == null ? 0 : bean.label_list.size();
        if (count > 0) {
            // One grid column per label puts every label in a single row, e.g. 4 labels give a
            // 4-column grid.
            labelRecycler.setLayoutManager(new GridLayoutManager(itemView.getContext(), count));
            // Starts or stops the timer before the icons are replaced.
            labelAdapter.setLabelData(bean.label_list, bean.autoSwitch == 1);
            // One page callback at a time: a reused card drops the one of its last bind.
            if (pageCallback != null) contentPager.unregisterOnPageChangeCallback(pageCallback);
            contentPager.registerOnPageChangeCallback(pageCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // Maps a wrapped page back to its label, e.g. with 3 labels page 301 selects
                    // label 1.
                    labelAdapter.setSelectedIndex(position >= count ? position % count : position);
                }
            });
            contentAdapter.setLabelList(bean.label_list);
            // Keeps count + 1 pages on each side of the current one alive, so every label's page
            // stays built while paging.
            contentPager.setOffscreenPageLimit(count + 1);
            // Starts at a page in a middle copy whose remainder is 0, so label 0 shows first with
            // 100 copies behind it to swipe back into; e.g. 3 labels start at page 300 of 3000. No
            // smooth scroll, so there is no run of page animations.
            contentPager.setCurrentItem(100 * count, false);
        } else {
            // A card without labels shows none, not those of the card bound before.
            labelAdapter.setLabelData(null, false);
            contentAdapter.setLabelList(null);
        }
    }

    /**
     * Returns this so calls can be chained; the listener is read on each tap, so it may be set
     * after binding.
     */
    public NewsBeanViewHolder setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /**
     * Draws the label icons, tracks the selected label and runs the auto-switch timer; the
     * selection follows the pager through setSelectedIndex.
     */
    private class LabelItemAdapter extends BaseRecyclerAdapter<NewsBeanLabelBean, BaseRecycleViewHolder> {

        private int selectedIndex = 0;
        /**
         * Time of the last automatic page change, in milliseconds since the epoch; label taps do
         * not update it.
         */
        private long lastSwitchTime = 0;


        /**
         * Stores the flag on the holder so attach can restart the timer, then replaces the icons;
         * null labels clear them.
         */
        public void setLabelData(List<NewsBeanLabelBean> labels, boolean isAutoSwitch) {
            autoSwitch = isAutoSwitch;
            if (isAutoSwitch) {
                startAutoSwitch();
            } else {
                cancelTimer();
            }
            super.setData(labels);

        }

        public LabelItemAdapter() {
            super(R.layout.news_item_news_list_news_label_img_layout);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder viewHolder, NewsBeanLabelBean label, int position) {
            NewsItemNewsListNewsLabelImgLayoutBinding binding = DataBindingUtil.bind(viewHolder.itemView);
            if (label == null || binding == null) {
                return;
            }
            // The selected label shows its selected picture and the others their unselected one,
            // so a change of selection needs every icon redrawn.
            GlideAppUtils.disPlay(viewHolder.itemView.getContext(), position == selectedIndex ? label.pic_selected : label.pic_unselected, binding.icon, 0);
            // The listener captures the position of this bind; notifyDataSetChanged rebinds, so it
            // stays current.
            viewHolder.itemView.setOnClickListener(view -> {
                onLabelClick(position, label, view);
            });
        }

        /**
         * Tapping the label already selected opens its link; tapping another jumps the pager
         * without animation to that label in the middle copy, e.g. label 2 of 3 goes to page 302,
         * and onPageSelected then selects it.
         */
        private void onLabelClick(int position, NewsBeanLabelBean label, View view) {
            if (selectedIndex == position) {
                JumpUtils.activityJump(view.getContext(), label.link);
            } else {

                contentPager.setCurrentItem(position + getItemCount() * 100, false);
            }
        }

        /**
         * A repeat of the current index returns early, so icons are redrawn only when the
         * selection really changes.
         */
        public void setSelectedIndex(int selectedIndex) {
            if (this.selectedIndex==selectedIndex) {
                return ;

            }
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        private void startAutoSwitch() {
            cancelTimer();
            // First tick after 6 s, then one every 5 s, observed on the main thread because each
            // tick moves the pager.
            switchTimer = Observable.interval(6, 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> onAutoSwitchTick(tick));
        }

        private void onAutoSwitchTick(Long tick) throws Exception {
            // Skips a tick that comes less than 4 s after the last automatic switch, such as ticks
            // queued on the main thread and delivered back to back.
            if ((System.currentTimeMillis() - lastSwitchTime) >= 4000) {

                lastSwitchTime = System.currentTimeMillis();
                // Moves to the next label in the middle copy and wraps after the last one, e.g.
                // with 3 labels and label 2 selected the target is 2 + 1 + 300 = 303, and 303 % 3
                // selects label 0.
                contentPager.setCurrentItem(selectedIndex + 1 + getItemCount() * 100, false);
            }

        }
    }

    /**
     * Pages of the content pager; each page shows up to three titles from the content list of one
     * label.
     */
    public class VpContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<NewsBeanLabelBean> labelList;

        @Override
        public int getItemCount() {
            // A thousand copies of the label list give the wrap-around paging; no labels means no
            // pages.
            return labelList == null ? 0 : labelList.size() * 1000;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_news_list_news_label_vp_item, parent, false);
            return new VpContentAdapter.ViewHolder(view);
        }

        public void setLabelList(List<NewsBeanLabelBean> labelList) {
            this.labelList = labelList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The page position wraps to its label, e.g. page 304 with 3 labels shows label 1.
            NewsBeanLabelBean bean = labelList.get(position % labelList.size());
            int count = bean.content_list == null ? 0 : bean.content_list.size();
            bindContentTitle(holder.itemView.findViewById(R.id.rtv_one), count > 0 ? bean.content_list.get(0) : null);
            bindContentTitle(holder.itemView.findViewById(R.id.rtv_two), count > 1 ? bean.content_list.get(1) : null);
            bindContentTitle(holder.itemView.findViewById(R.id.rtv_three), count > 2 ? bean.content_list.get(2) : null);
        }

        /**
         * Hides the slot when it has no bean, e.g. a label with two content items hides the third
         * title; otherwise sets text, tag and a tap handler that replaces the one set in the
         * ViewHolder constructor.
         */
        private void bindContentTitle(TextView textView, NewsBean newsBean) {
            if (newsBean != null) {
                textView.setTag(newsBean);
                textView.setText(newsBean.list_title);
                textView.setOnClickListener(v -> {
                    onContentClick(newsBean, v);
                });
            }
            NewsCommonUtils.setVisibility(textView, newsBean == null ? View.GONE : View.VISIBLE);
        }

        /**
         * The bean is flagged to use its own channel id before it is passed on; with no listener
         * nothing is changed.
         */
        private void onContentClick(NewsBean newsBean, View v) {
            if (onItemClickListener != null) {
                newsBean.isUseSelfChannelId = true;
                onItemClickListener.onItemClick(v, newsBean, getAdapterPosition());
            }
        }

        /**
         * Finds the three title views once and gives them one listener that reads the tapped bean
         * from the view tag, ignoring views whose tag is not a NewsBean.
         */
        private class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleOne;
            TextView titleTwo;
            TextView titleThree;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleOne = itemView.findViewById(R.id.rtv_one);
                titleTwo = itemView.findViewById(R.id.rtv_two);
                titleThree = itemView.findViewById(R.id.rtv_three);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!(v.getTag() instanceof NewsBean) || onItemClickListener == null) {
                            return;
                        }
                        NewsBean bean = (NewsBean) v.getTag();
                        bean.isUseSelfChannelId = true;
                        onItemClickListener.onItemClick(v, bean, getAdapterPosition());
                    }
                };
                titleOne.setOnClickListener(listener);
                titleTwo.setOnClickListener(listener);
                titleThree.setOnClickListener(listener);

            }
        }
    }

}
