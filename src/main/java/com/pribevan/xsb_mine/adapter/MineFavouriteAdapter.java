/*
 * Extends the shared news list adapter so that each row built by the parent's view holder also
 * reports long presses to a listener given at construction. The listener receives the bound
 * NewsBean and its position, both read from tags on the row view.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class MineFavouriteAdapter extends NewsBeanListAdapter {

    /**
     * Can be null; the long-press handler checks for null before each call, so passing null only
     * switches the callback off.
     */
    private onItemClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public MineFavouriteAdapter(Context context,onItemClickListener itemClickListener) {
        super(context);

        this.itemClickListener = itemClickListener;
    }
    @Override
    protected NewsBeanViewHolder getViewHolder(View layout, int viewType) {
        NewsBeanViewHolder newsBeanViewHolder = super.getViewHolder(layout, viewType);

        // Item and position are read from the view's tags at press time rather than captured here,
        // so a recycled holder always reports the row it currently shows; a null position tag
        // would throw when unboxed to int.
        newsBeanViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(itemClickListener != null)
                    itemClickListener.onItemLongClick((NewsBean) view.getTag(R.id.xsb_view_tag_item), (Integer) view.getTag(R.id.xsb_view_tag_item_position));
                // Returning false leaves the long press unconsumed, so the view's ordinary click
                // handling can still run when the touch ends.
                return false;
            }
        });
        return newsBeanViewHolder;
    }

    public interface onItemClickListener {
        void onItemLongClick(NewsBean info, int position);
        void onItemClick(NewsBean info, int position);
    }

}
