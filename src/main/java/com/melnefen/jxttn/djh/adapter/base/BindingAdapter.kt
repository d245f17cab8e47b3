/*
 * Holds data-binding adapters that layouts reach through custom attributes: image loading with
 * default placeholders, a blurred image, a formatted participant count, a colored text tag,
 * comment time with location, like icons, and comment replies built as styled text rows. Each is a
 * JvmStatic companion function so generated binding code can call it statically.
 */
package com.melnefen.jxttn.djh.adapter.base

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.app.utils.kt.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.melnefen.jxttn.DjhApplication
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.video.CommentListBean
import com.melnefen.jxttn.djh.databinding.CommentListItemTwoLayoutBinding
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.melnefen.jxttn.view.htmltextview.RoundBackgroundColorSpan
import com.melnefen.jxttn.view.text.addTag
import com.melnefen.jxttn.view.text.config.TagConfig
import com.melnefen.jxttn.view.text.config.Type

import jp.wasabeef.glide.transformations.BlurTransformation

class BindingAdapter {
    companion object {
        @JvmStatic
        @androidx.databinding.BindingAdapter("image")
        fun setImage(imageView: ImageView, url: String?) {
            imageView.display(url, R.drawable.default_loading)
        }

        @JvmStatic
        @androidx.databinding.BindingAdapter("circleimage")
        fun setCircleImage(imageView: ImageView, url: String?) {
            // The URL goes through AppUtils.getImageUrl, and the only transformation requested is
            // BlurTransformation; no circle crop is applied here.
            Glide.with(imageView.context).load(AppUtils.getImageUrl(url))
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(60, 4)))
                    .into(imageView)
        }

        @JvmStatic
        @androidx.databinding.BindingAdapter("imgface")
        fun setFaceImage(imageView: ImageView, url: String?) {
            imageView.display(url, R.mipmap.personalpage_personalimage_default)
        }

        @JvmStatic
        @androidx.databinding.BindingAdapter("engage")
        fun setEngage(view: TextView, hot: Int) {
            //参与人数格式化
            view.setText(AppUtils.formatCount(hot.toString(), false) + "参与")
        }

        @JvmStatic
        @androidx.databinding.BindingAdapter("wzoriginal")
        fun wzoriginal(view: TextView, s: String) {
            // Draws s as a text tag with 8dp padding on each side, a #73B6E3 background and white
            // text, added to the view through addTag.
            val config = TagConfig(Type.TEXT)
            config.setText(s)
            config.rightPadding = 8.getDp()
            config.leftPadding = 8.getDp()
            config.backgroundColor = Color.parseColor("#73B6E3")
            config.textColor = Color.parseColor("#ffffff")
            view.addTag(config)
        }


        @JvmStatic
        @androidx.databinding.BindingAdapter("timeText")
        fun setCommentTime(view: TextView, item: CommentListBean?) {
            if (item != null) {
                // longTime is treated as seconds and multiplied by 1000 for toDate. The location
                // text from VideoUtils follows the yyyy-MM-dd HH:mm time directly. A null item
                // leaves the previous text in place.
                view.text = AppUtils.formatDate(AppUtils.toDate(item.longTime * 1000), "yyyy-MM-dd HH:mm", true) + VideoUtils.formatLocation(null,item.location)
            }
        }



        @JvmStatic
        @androidx.databinding.BindingAdapter("likeResource")
        fun setDjhListLikeSource(imageView: ImageView, islike: Boolean?) {
            if (islike != null) {
                // A null flag leaves the current background untouched; the icon is set as the view
                // background, not the image source.
                imageView.background = if (islike) ContextCompat.getDrawable(imageView.context, R.mipmap.freely_zan_yes) else ContextCompat.getDrawable(imageView.context, R.mipmap.freely_zan_not)
            }
        }

        @JvmStatic
        @androidx.databinding.BindingAdapter("commentLikeResource")
        fun setCommentLikeSource(imageView: ImageView, islike: Boolean?) {
            if (islike != null) {
                imageView.background = if (islike) ContextCompat.getDrawable(imageView.context, R.mipmap.comment_zan_yes) else ContextCompat.getDrawable(imageView.context, R.mipmap.comment_zan_not)
            }
        }

        @JvmStatic
        @androidx.databinding.BindingAdapter(value = ["commentReplies", "authorId"])
        fun commentReplies(root: LinearLayout, replies: List<CommentListBean>?, authorId: Int?) {
            // Old rows are cleared first so rebinding a recycled view does not stack replies. A
            // null list leaves the container empty with its visibility unchanged, and an empty
            // list hides it.
            root.removeAllViews();
            if (replies != null) {
                if (replies.isNotEmpty()) {
                    root.visibility = View.VISIBLE
                    val size = replies.size
                    for (i in 0 until size) {
                        val replyUserId = replies[i].user.id
                        val isAurhorReply = authorId != null && replyUserId == authorId
                        val replyView = CommentListItemTwoLayoutBinding.inflate(LayoutInflater.from(root.context)).root
                        // Replies with an empty nickname are skipped, so fewer rows than
                        // replies.size can appear.
                        if (!TextUtils.isEmpty(replies[i].user.nickV3)) {
                            // Author replies (authorId non-null and equal to the reply's user id)
                            // use 作者： as separator, others a colon; for example, nick Amy gives
                            // Amy作者：hi or Amy:hi.
                            val base =  "${replies[i].user.nickV3}${if (isAurhorReply) "作者：" else ":"}${replies[i].content}"
                            val spannable = SpannableStringBuilder()
                            spannable.append(base)
                            val nickColor = Color.parseColor("#000000")
                            // Black bold styling covers only the nickname, from index 0 to its
                            // length.
                            spannable?.setSpan(ForegroundColorSpan(nickColor), 0, replies[i].user.nickV3!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannable?.setSpan(StyleSpan(Typeface.BOLD), 0, replies[i].user.nickV3!!.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if(isAurhorReply){
                                // 作者回复时在昵称后追加"作者"标签
                                val span = RoundBackgroundColorSpan(DjhApplication.getApplication(),"作者")
                                span.setBackgroundColorRes(R.color.comment_zz_bg_color)
                                span.textColorRes = R.color.comment_zz_txt_color
                                span.radius = 9
                                // The rounded tag covers the two characters 作者 right after the
                                // nickname, for example indices 3 to 5 for Amy, which leaves the
                                // full-width colon plain.
                                spannable?.setSpan(span, replies[i].user.nickV3!!.length, replies[i].user.nickV3!!.length + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            }
                            // The inflated row's root is a text view that takes the spannable
                            // directly.
                            replyView.setText(spannable)
                            root.addView(replyView)
                        }
                    }
                } else {
                    root.visibility = View.GONE
                }
            }
        }
    }
}
