package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnefen.jxttn.attendance.utils.KtFlowKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;

/**
 * The rows of recommended articles under a detail page: title, picture and time; the one being
 * read aloud and the ones already read are marked.
 */
public class MelneFenColumnAdapter extends CommentBaseAdapter<ColunmNewsListBean> {
    private static final String READ_PREFS = "news_read";

    public MelneFenColumnAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemViewLayoutId(int position, ColunmNewsListBean item) {
        return R.layout.melnefen_column_item_layout;
    }

    @Override
    protected void convert(BaseViewHolder holder, ColunmNewsListBean item, int position) {
        TextView title = holder.getView(R.id.column_item_title_id);
        title.setText(item.getTitle());
        boolean read = mContext.getSharedPreferences(READ_PREFS, Context.MODE_PRIVATE).getBoolean(String.valueOf(item.getId()), false);
        title.setTextColor(item.isPlayRear() ? mContext.getColor(R.color.comment_zz_txt_color) : read ? Color.GRAY : Color.BLACK);
        holder.setText(R.id.column_item_meta_id, AppConfig.getLongTime(item.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm"));
        ImageView picture = holder.getView(R.id.column_item_img_id);
        holder.setVisible(R.id.column_item_img_id, !TextUtils.isEmpty(item.getFace_1()));
        if (!TextUtils.isEmpty(item.getFace_1())) KtFlowKt.display(picture, item.getFace_1());
    }

    /** Redraws the rows at the two data positions, the one read aloud before and the one now. */
    public void setPlayRear(int lastIndex, int newIndex) {
        if (lastIndex >= 0) notifyItemChanged(lastIndex + 1 + getHeaderViewCount());
        if (newIndex >= 0) notifyItemChanged(newIndex + 1 + getHeaderViewCount());
    }

    /** Marks the row's item as read (kept under its id) and redraws the row. */
    public void writeItemRead(String kind, int id, int position) {
        mContext.getSharedPreferences(READ_PREFS, Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(id), true).apply();
        notifyItemChanged(position + 1 + getHeaderViewCount());
    }
}
