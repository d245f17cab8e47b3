/*
 * Adapter for a news detail list that mixes a comment header, comment rows, a load-more row, a
 * recommendation header and rows bound by the parent adapter. The gtype of each ColunmNewsListBean
 * picks both the layout and the binding branch. Comment rows use the inherited like flow. The
 * position a click reports counts header views, so the like overrides here subtract the header
 * count before reading the list, unless setIsTopic(true) was called. The id set with setAuthorId
 * marks comments and replies written by that user with an author badge.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.melnefen.jxttn.djh.bean.user.UserInfo;
import com.melnefen.jxttn.djh.bean.video.CommentListBean;
import com.melnefen.jxttn.view.htmltextview.RoundBackgroundColorSpan;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.List;

/**
 * 推荐适配器
 */

public class NewsDetaillRecommentAdapter extends MelneFenColumnAdapter {

    private final LayoutInflater mLayoutInflater;

    private int mAllCommentCount;

    public static final int ALL_COMMETN_TOP_TYPE = 1;

    public static final int ALL_COMMETN_TYPE = 2;

    public static final int ALL_COMMETN_LOADMORE_TYPE = 3;

    public static final int ALL_RECOMMENT_TOP_TYPE = 4;

    public static final int ALL_RECOMMENT_TYPE = 5;

    /**
     * Compared with user ids to show the author badge; at 0 or below, no top-level comment gets
     * the badge.
     */
    private int mAuthorId;

    /**
     * When true, like positions are used as list indexes without subtracting header views.
     */
    private boolean isTopic;
    /**
     * 设置是否为专题
     */
    public void setIsTopic(boolean topic) {
        isTopic = topic;
    }


    public void setAuthorId(int authorId) {
        mAuthorId = authorId;
    }

    public NewsDetaillRecommentAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, ColunmNewsListBean item) {

        int res;
        // gtype values 1 to 4 pick this adapter's layouts; ALL_RECOMMENT_TYPE (5) and any other
        // value use the parent's layout.
        switch (item.getGtype()) {
            case ALL_COMMETN_TOP_TYPE:
                res = R.layout.new_detail_app_new_comment_item_layout;
                break;
            case ALL_COMMETN_TYPE:
                res = R.layout.newsdetail_comment_item_layout;
                break;
            case ALL_COMMETN_LOADMORE_TYPE:
                res = R.layout.new_detail_app_new_loadmore_comment_item_layout;
                break;
            case ALL_RECOMMENT_TOP_TYPE:
                res = R.layout.news_detail_app_new_recomment_item_layout;
                break;
            default:
                res = super.getItemViewLayoutId(position, item);
        }
        return res;
    }


    /**
     * 设置评论数
     */
    public void setCommentCount(int count) {
        mAllCommentCount = count;
    }

    /**
     * 添加评论列表
     */
    public void addCommentData(List<ColunmNewsListBean> list, int pos) {

        if (list != null) {
            // Inserts at pos in the data list; a null list changes nothing.
            mData.addAll(pos, list);
            // Notifies from pos plus one plus the header count, so pos 3, one header and 5 items
            // report rows 5 to 9 as inserted.
            notifyItemRangeInserted(pos + 1 + getHeaderViewCount(), list.size());
        }

    }

    /**
     * 点赞成功
     */
    @Override
    protected void addCommentLikeSuccess(int pos) {

        // Turns the tag position into a data index: with one header and not a topic, position 4
        // becomes index 3.
        int fix = 0;
        if (!isTopic) {
            fix = getHeaderViewCount();
        }
        pos = pos - fix;
        final int index = pos;
        // Runs on the OkHttp callback thread; the change to the list and the refresh are posted to
        // the main thread, where the rows are bound.
        // 回调不在主线程，刷新需切回主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Marks the comment liked and adds one to its count, so 5 becomes 6, then rebinds
                // every row so the icon and number redraw.
                mData.get(index).setCommentLike(true);
                mData.get(index).setLikeCount(mData.get(index).getLikeCount() + 1);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 判断是否已经点赞了
     */
    @Override
    protected boolean isaddLike(int pos) {
        // Uses the same header offset as addCommentLikeSuccess, so the check reads the clicked
        // comment, and an already liked comment stops the request.
        int fix = 0;
        if (!isTopic) {
            fix = getHeaderViewCount();
        }
        pos = pos - fix;
        return mData.get(pos).isCommentLike();
    }

    @Override
    protected int getCommentId(int pos) {
        int fix = 0;
        if (!isTopic) {
            fix = getHeaderViewCount();
        }
        pos = pos - fix;
        // The item at the adjusted index supplies the id that goes into the like URL.
        return getItem(pos).getId();
    }

    @Override
    protected void updataDz(BaseViewHolder holder, ColunmNewsListBean item, int position) {
        // For a payload update, redraws only the like icon and count, reading the list entry at
        // position.
        updadaDzData(holder, mData.get(position).isCommentLike(), mData.get(position).getLikeCount());
    }

    /**
     * 绑定视图
     */
    @Override
    public void convert(BaseViewHolder holder, final ColunmNewsListBean item, int position) {
        switch (item.getGtype()) {

            case ALL_COMMETN_TOP_TYPE:

                // A positive comment count shows the header view; zero or less shows the
                // empty-comment view instead.
                if (item.getCommentCount() > 0) {
                    holder.setVisible(R.id.detail_comment_not_id, true);
                    holder.setVisible(R.id.detail_comment_not_root_id, false);
                } else {
                    holder.setVisible(R.id.detail_comment_not_id, false);
                    holder.setVisible(R.id.detail_comment_not_root_id, true);
                }

                break;
            case ALL_COMMETN_TYPE:

                // A comment with id 0 hides its like area, so it cannot be liked.
                if (item.getId() == 0) {
                    holder.setVisible(R.id.dz_click_root_id, false);
                } else {
                    holder.setVisible(R.id.dz_click_root_id, true);
                }

                holder.addOnItemChildClickListener(R.id.comment_user_face_id, new SuperBaseAdapter.OnItemChildClickListener());
                holder.addOnItemChildClickListener(R.id.comment_user_name_id, new SuperBaseAdapter.OnItemChildClickListener());
                holder.setText(R.id.comment_user_other_comment_id, item.getTitle());
                // releaseTime is in seconds; the long multiplier gives milliseconds without int
                // overflow, so 1,700,000,000 becomes 1,700,000,000,000. The IP location text
                // follows the time.
                holder.setText(R.id.comment_user_time_id, AppConfig.getLongTime(item.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm")
                        + AppconfigBase.getIpLocaton("", item.getLocation()));
                final UserInfo userInfo = item.getUser();


                if (userInfo != null) {

                    ImageView faceView = holder.getView(R.id.comment_user_face_id);
                    KtUtilsKt.display(faceView, userInfo.getFace(),R.drawable.skin_user_center_face);

                    holder.setText(R.id.comment_user_name_id, userInfo.getNick());

                    // The badge needs both a matching id and an author id above 0, so the default
                    // 0 never shows it.
                    if (userInfo.getId() == mAuthorId && mAuthorId > 0) {
                        holder.setVisible(R.id.comment_user_zz_id, true);
                    } else {
                        holder.setVisible(R.id.comment_user_zz_id, false);
                    }

                } else {
                    // Without user info the badge is hidden, while the name and face keep whatever
                    // the recycled row showed before.
                    holder.setVisible(R.id.comment_user_zz_id, false);
                }

                final LinearLayout view = holder.getView(R.id.two_line_view);
                holder.addOnItemChildClickListener(R.id.two_line_view, new SuperBaseAdapter.OnItemChildClickListener());
                holder.addOnItemChildClickListener(R.id.app_comment_id, new SuperBaseAdapter.OnItemChildClickListener());
                // The row may be recycled, so old reply lines are removed before new ones are
                // added.
                view.removeAllViews();

                if ((item.getReplies() != null && item.getReplies().size() > 0)) {

                    view.setVisibility(View.VISIBLE);

                    //最多两行，代码控制
                    List<CommentListBean> replies = item.getReplies();
                    int size = replies.size();

                    // At most two replies are drawn: 5 replies give 2 lines, and 1 reply gives 1.
                    for (int i = 0; i < (size > 2 ? 2 : size); i++) {
                        TextView commentTwo = (TextView) mLayoutInflater.inflate(R.layout.comment_list_item_two_layout, null);
                        // A reply with an empty nick is skipped, so fewer lines than the reply
                        // count may appear.
                        if (!StringUtil.isEmptyString(replies.get(i).getUser().getNick())) {
                            // A reply counts as the author's when its user id equals mAuthorId.
                            boolean isZZ = replies.get(i).getUser().getId() == mAuthorId;
                            String tempStr = isZZ ? replies.get(i).getUser().getNick() + " 作者：" + replies.get(i).getContent() :
                                    replies.get(i).getUser().getNick() + "：" + replies.get(i).getContent();
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            builder.append(tempStr);
                            // Bold covers the nick only.
                            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, replies.get(i).getUser().getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (isZZ) {
                                RoundBackgroundColorSpan span = new RoundBackgroundColorSpan(XSBCoreApplication.getInstance(), "作者");
                                span.setBackgroundColorRes(R.color.comment_zz_bg_color);
                                span.setTextColorRes(R.color.comment_zz_txt_color);
                                span.setRadius(9);
                                // The badge covers the two characters after the nick and its
                                // space. For the nick Li (length 2), the text Li 作者：hi gets bold
                                // on 0 to 2 and the badge on 3 to 5, which is 作者.
                                builder.setSpan(span, replies.get(i).getUser().getNick().length() + 1, replies.get(i).getUser().getNick().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            commentTwo.setText(builder);
                            view.addView(commentTwo);
                        }
                    }

                    // The label shows the bean's total reply count, not the number of lines drawn
                    // above.
                    holder.setText(R.id.app_comment_id, String.format("全部%d条回复", item.getReply_count()));
                    holder.setVisible(R.id.app_comment_id, true);
                } else {
                    view.setVisibility(View.GONE);
                    holder.setVisible(R.id.app_comment_id, false);
                }
                // Tags the like area with this position, then draws its icon and count from the
                // bean.
                setDzListener(holder, item, position);
                updadaDzData(holder, item.isCommentLike(), item.getLikeCount());
                break;

            case ALL_COMMETN_LOADMORE_TYPE:

                // The load-more row shows the bean's title as its label.
                holder.setText(R.id.detail_comment_more_pl_id, item.getTitle());
                break;
            case ALL_RECOMMENT_TOP_TYPE:
                // The recommendation header has nothing bound per item.
                break;
            default:
                // Every other type, including recommended news, is bound by the parent adapter.
                super.convert(holder, item, position);

        }


    }
}
