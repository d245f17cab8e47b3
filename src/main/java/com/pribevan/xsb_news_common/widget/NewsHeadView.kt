/*
 * A list section header that shows either a banner image taken from the news item's first list
 * picture or a tagged title, plus an optional "more" label that makes the whole header clickable.
 * The layout is inflated and bound once at construction, and every method works through that
 * binding and does nothing when it is null. setData(newsBean, viewType) fills the content first
 * and then applies setViewStyle. Because of that order, the style's title colour and size replace
 * the theme colour set while filling; calling them the other way round would leave the theme
 * colour in place.
 */
package com.pribevan.xsb_news_common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.databinding.DataBindingUtil
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.getToColor
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsHeadViewBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils

class NewsHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding: NewsItemNewsRecommendNewsHeadViewBinding?

    init {
        // Inflated without a parent, then added as the only child, so the bound content sits
        // directly inside this FrameLayout.
        val root = View.inflate(context, R.layout.news_item_news_recommend_news_head_view, null)
        binding = DataBindingUtil.bind(root)
        removeAllViews()
        addView(root)
    }

    fun setData(newsBean: NewsBean?, viewType: Int) {
        // The line to the left of the title is shown only for view type 1.
        setData(newsBean, viewType == 1)
        setViewStyle(viewType)
    }

    fun setMoreText(moreText: String) {
        binding?.more?.text = moreText
    }

    fun setTitleTextColor(@ColorRes res: Int) {
        binding?.title?.setTextColor(res.getToColor())
    }

    fun setViewStyle(
        viewType: Int,
        moreText: String? = null
    ) {
        val titleColor: Int
        var moreColorRes = R.color.color_9b9b9b
        val textSizeDim: Int
        // titleColor holds a resolved colour, while moreColorRes stays a resource id until the more
        // label is styled. Type 3 uses a lighter grey and a 15sp title.
        when (viewType) {
            1 -> {
                titleColor = R.color.color_333333.getToColor()
                textSizeDim = R.dimen.news_listTitleTextSize
            }
            3 -> {
                titleColor = R.color.color_333333.getToColor()
                textSizeDim = R.dimen.sp_15
                moreColorRes = R.color.color_aaaaaa
            }
            else -> {
                titleColor = AppBaseConfigUtils.getInstance().appThemeColor
                textSizeDim = R.dimen.news_listTitleTextSize
            }
        }
        binding?.run {
            title.setTextColor(titleColor)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimensionPixelSize(textSizeDim).toFloat())
            more.setTextColor(moreColorRes.getToColor())
            moreText?.let { more.text = it }
        }

    }

    fun setData(newsBean: NewsBean?, showTextLeftLine: Boolean = false) {
        if (binding == null || newsBean == null) {
            return
        }
        // Reset to visible first, because an earlier call with a bean that had neither title nor
        // tag hides the whole header.
        visibility = View.VISIBLE
        val itemBinding = binding
        // A non-empty picture list takes priority: only the first picture is displayed and the
        // title row is hidden.
        if (newsBean.list_pics != null && newsBean.list_pics.isNotEmpty()) {
            itemBinding.titleLayout.visibility = View.GONE
            itemBinding.thumb.visibility = View.VISIBLE
            GlideAppUtils.disPlay(itemBinding.thumb.context,
                newsBean.list_pics[0],
                itemBinding.thumb)
        } else {
            itemBinding.thumb.visibility = View.GONE
            itemBinding.titleLayout.visibility = View.VISIBLE
            itemBinding.title.setTextColor(AppBaseConfigUtils.getInstance().appThemeColor)
            itemBinding.title.setTag_textColor(AppBaseConfigUtils.getInstance().appThemeColor)
            itemBinding.title.setTag_bgColor(AppBaseConfigUtils.getInstance().newsListTabBgColor)
            // A flag of 1 shows list_title with listTag and adds bottom padding. Otherwise an
            // empty title is shown with just list_tag, and with no tag either the whole header
            // hides itself.
            if (newsBean.is_show_list_title == 1) {
                itemBinding.title.setText(newsBean.list_title, newsBean.listTag)
                itemBinding.titleLayout.setPadding(0,
                    0,
                    0,
                    resources.getDimensionPixelOffset(R.dimen.DIMEN_5DP))
                itemBinding.leftImg.visibility = if (showTextLeftLine) View.VISIBLE else View.GONE
            } else {
                if (!TextUtils.isEmpty(newsBean.list_tag)) {
                    itemBinding.title.setText("", newsBean.list_tag)
                } else {
                    itemBinding.titleLayout.visibility = View.GONE
                    visibility = View.GONE
                }
            }
        }
        // The "more" label and the click handling depend only on more_url. The handler reads the
        // bean again when clicked and falls back to channel_url if more_url is empty by then.
        if (!TextUtils.isEmpty(newsBean.more_url)) {
            itemBinding.more.visibility = View.VISIBLE
            itemBinding.root.setOnClickListener {
                if (!TextUtils.isEmpty(newsBean.more_url)) {
                    JumpUtils.activityJump(context, newsBean.more_url)
                } else if (!TextUtils.isEmpty(newsBean.channel_url)){
                    JumpUtils.activityJump(context, newsBean.channel_url)
                }
            }
        } else {
            itemBinding.more.visibility = View.GONE
            // Clearing the listener stops a header without more_url from still jumping to an
            // earlier bean's link.
            itemBinding.root.setOnClickListener(null)
        }
    }
}
