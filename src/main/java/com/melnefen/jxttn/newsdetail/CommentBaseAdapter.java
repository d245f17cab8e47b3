/*
 * Base adapter for comment lists that adds a like button to each comment row. setDzListener stores
 * the row position as the tag of the like area and registers the adapter as its click listener.
 * onClick checks login and passes that position to addCommentLike. addCommentLike asks the hooks
 * whether the row is already liked and for its comment id, then POSTs to that comment's like
 * endpoint and calls addCommentLikeSuccess on a successful response. Unless a subclass overrides
 * them, isaddLike returns false, getCommentId returns 0, and addCommentLikeSuccess and updataDz do
 * nothing.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * app评论适配器
 */

public abstract class CommentBaseAdapter<T> extends BaseAdapter<T> implements View.OnClickListener {

    @Override
    public void onClick(View view) {

        // Clicks are ignored unless the user is logged in.
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return;
        }
        if (view.getId() == R.id.dz_click_root_id) {
            // The tag must be the Integer position stored by setDzListener, or this cast fails.
            addCommentLike((Integer) view.getTag());
        }
    }


    /**
     * 是否已经点赞
     */
    protected boolean isaddLike(int pos) {
        // The default reports not liked, so every click sends a request unless a subclass
        // overrides this.
        return false;
    }

    public CommentBaseAdapter(Context context) {
        super(context);
    }

    protected int getCommentId(int pos) {
        // The default id is 0; overrides return the id of the comment at pos, which becomes part
        // of the like URL.
        return 0;
    }


    private void addCommentLike(int pos) {

        if (isaddLike(pos)) {
            return;
        }
        // The cast requires the adapter's context to be a BaseActivity.
        if (mContext != null) {
            ((BaseActivity) mContext).shouCustomProgressDialog();
        }
        // For comment id 42 the URL is the base URL, then the comment path, then 42/like.
        String addUrl = RxBaseUrl.BASE_URL + RxBaseUrl.COMMENT + getCommentId(pos) + "/like";
        // A new client is built for every like request.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder()
                .url(addUrl)
                .post(RequestBody.create(new byte[]{}))
                .build();

        Call call = client.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, so
        // addCommentLikeSuccess is reached off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {

                // On failure only the dialog is dismissed; the comment stays unliked.
                if (mContext != null) {
                    ((BaseActivity) mContext).dissmisCustomProgressDialog();
                }

            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                if (mContext != null) {
                    ((BaseActivity) mContext).dissmisCustomProgressDialog();
                }
                // Closing the body first still leaves the status code readable, and isSuccessful
                // only checks whether it is 200 to 299.
                response.close();

                if (response.isSuccessful()) {
                    addCommentLikeSuccess(pos);
                }
            }
        });

    }

    /**
     * 点赞成功
     */
    protected void addCommentLikeSuccess(int pos) {

    }


    /**
     * Call this on every bind, so the tag holds the row's current position.
     */
    protected void setDzListener(BaseViewHolder holder, T item, int pos) {

        if (holder.getView(R.id.dz_click_root_id) != null) {
            holder.getView(R.id.dz_click_root_id).setTag(pos);
            holder.setOnClickListener(R.id.dz_click_root_id, this);
        }
    }

    @Override
    protected void upDateView(BaseViewHolder holder, T item, int position, @NonNull List<Object> payloads) {
        // The base method is called without payloads, and then only the like widgets are redrawn.
        super.upDateView(holder, item, position);
        updataDz(holder, item, position);
    }

    protected void updataDz(BaseViewHolder holder, T item, int position) {

    }

    /**
     * Shows the liked or unliked icon; a count of 3 shows 3, while a count of 0 or less shows the
     * 点赞 label instead.
     */
    protected void updadaDzData(BaseViewHolder holder, boolean isCommentLike, int likeCount) {

        if (holder.getView(R.id.dz_click_root_id) != null) {

            if (isCommentLike) {
                holder.setImageResource(R.id.dz_click_img_id, R.mipmap.comment_zan_yes);
            } else {
                holder.setImageResource(R.id.dz_click_img_id, R.mipmap.comment_zan_not);
            }
            if (likeCount > 0) {
                holder.setText(R.id.dz_click_txt_id, likeCount + "");
            } else {
                holder.setText(R.id.dz_click_txt_id, "点赞");
            }
        }

    }
}
