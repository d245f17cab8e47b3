/*
 * Binds one comment list row: it reads a comment bean, two integer ids and a click-handler model,
 * then pushes text, images, visibility and click listeners onto the row's views. Setters and
 * observed property changes set bits in a shared dirty mask under the instance lock and request a
 * rebind. executeBindings later takes and clears that mask, derives each display value whose
 * inputs changed, and writes only the views those values feed. The comment bean and its first
 * quoted comment are observed in registration slots 0 and 1, so their changes flow back through
 * onFieldChange into the same mask. Both click listeners route into one callback method, which
 * reads the current item and model at click time.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnefen.jxttn.djh.BR;
import com.melnefen.jxttn.djh.R;

/**
 * Implements the generated listener interface so both click listeners built in the constructor can
 * call back into _internalCallbackOnClick with their source id.
 */
public class CommentAllItemLayoutBindingImpl extends CommentAllItemLayoutBinding implements com.melnefen.jxttn.djh.generated.callback.OnClickListener.Listener {

    /**
     * Null because mapBindings has no included sub-layouts to resolve for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that have an id but no binding expression, mapped to fixed slots 13 to 16 of the
        // 17-entry bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_root_id, 13);
        sViewsWithIds.put(R.id.comment_user_shared_id, 14);
        sViewsWithIds.put(R.id.content_root_id, 15);
        sViewsWithIds.put(R.id.fg_id, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener userCenterCallback;
    /**
     * Source id 2, the like handler; like userCenterCallback (source id 1), it is built once in
     * the constructor and reused for every rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener likeCallback;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and collects 17 views into an array indexed by binding slot, which
     * the private constructor then hands to the base class.
     */
    public CommentAllItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private CommentAllItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed objects, matching registration slot 0 for the item and
        // slot 1 for the first quote.
        super(bindingComponent, root, 2
                , (com.pribevan.view.RoundTextView) bindings[12]
                , (com.melnefen.jxttn.view.roundimage.RoundedImageView) bindings[1]
                , (com.melnefen.jxttn.attendance.view.CustormListTextTitle) bindings[4]
                , (com.melnefen.jxttn.attendance.view.CustormListTextTitle) bindings[2]
                , (com.melnefen.jxttn.view.htmltextview.HtmlTextView) bindings[10]
                , (android.widget.ImageView) bindings[14]
                , (com.melnefen.jxttn.attendance.view.CustormListTextTitle) bindings[3]
                , (com.melnefen.jxttn.attendance.view.CustormListTextTitle) bindings[5]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[6]
                , (com.melnefen.jxttn.attendance.view.CustormListTextTitle) bindings[7]
                , (android.widget.ImageView) bindings[16]
                , (com.pribevan.view.RoundTextView) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[11]
        );
        // The layout-time tags were only needed by mapBindings to locate these views; once the
        // fields hold the views, the tags are cleared.
        this.appCommentId.setTag(null);
        this.commentUserFaceId.setTag(null);
        this.commentUserLzId.setTag(null);
        this.commentUserNameId.setTag(null);
        this.commentUserOtherCommentId.setTag(null);
        this.commentUserTimeId.setTag(null);
        this.commentUserZzId.setTag(null);
        this.dzClickImgId.setTag(null);
        this.dzClickRootId.setTag(null);
        this.dzClickTxtId.setTag(null);
        this.itmeTxtYyId.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.twoLineView.setTag(null);
        // Stores this binding on the root view so the framework can find it again from that view.
        setRootTag(root);
        // listeners
        userCenterCallback = new com.melnefen.jxttn.djh.generated.callback.OnClickListener(this, 1);
        // The numbers 1 and 2 are the sourceId values that _internalCallbackOnClick switches on.
        likeCallback = new com.melnefen.jxttn.djh.generated.callback.OnClickListener(this, 2);
        // Schedules the first full pass, so views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit. Every mask in executeBindings includes it, so the
                // next pass recomputes every view. This replaces the all-ones start value.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means views are stale, including a bit left by a setter or an observed
        // change that ran after the last pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this layout does not declare, telling the caller the variable was
        // ignored.
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.melnefen.jxttn.djh.bean.video.CommentListBean) variable);
        }
        else if (BR.mAuthorId == variableId) {
            // The Integer is unboxed for the int setter, so a null value here throws
            // NullPointerException.
            setMAuthorId((java.lang.Integer) variable);
        }
        else if (BR.mOwnerId == variableId) {
            setMOwnerId((java.lang.Integer) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.melnefen.jxttn.djh.model.CommentModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.melnefen.jxttn.djh.bean.video.CommentListBean Item) {
        // Moves observation slot 0 onto this bean, so its later property changes reach
        // onFieldChange with local id 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 means the whole item changed. Each item-related mask in executeBindings
            // (0x201, 0x203, 0x205, 0x209, 0x221, 0x241, 0x281, 0x285, 0x301) includes it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is tested only by author-related masks: the author badge (0x205) and the replies
     * view (0x285), which also receives this id.
     */
    public void setMAuthorId(int mAuthorId) {
        this.mMAuthorId = mAuthorId;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.mAuthorId);
        super.requestRebind();
    }
    /**
     * Bit 0x8 feeds only the owner badge, through mask 0x209.
     */
    public void setMOwnerId(int mOwnerId) {
        this.mMOwnerId = mOwnerId;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mOwnerId);
        super.requestRebind();
    }
    /**
     * No mask in executeBindings tests bit 0x10. The model is read from mViewModel when a click
     * happens, so setting it changes no view.
     */
    public void setViewModel(@Nullable com.melnefen.jxttn.djh.model.CommentModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration. Returning true asks for a rebind; an
     * unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.melnefen.jxttn.djh.bean.video.CommentListBean) object, fieldId);
            case 1 :
                return onChangeItemQuotesGetInt0((com.melnefen.jxttn.djh.bean.video.CommentListBean) object, fieldId);
        }
        return false;
    }
    /**
     * Each observed property gets its own bit. For example, a likes change sets 0x20, which only
     * mask 0x221 tests, so only the like count text is recomputed. Unrecognised property ids
     * return false and cause no rebind.
     */
    private boolean onChangeItem(com.melnefen.jxttn.djh.bean.video.CommentListBean Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.likes) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.commentLike) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.replies) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.reply_count) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change on the first quoted comment sets 0x2, which only mask 0x203 tests, so only the
     * quote text and its visibility are redone.
     */
    private boolean onChangeItemQuotesGetInt0(com.melnefen.jxttn.djh.bean.video.CommentListBean ItemQuotesGetInt0, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a local copy of the mask. Bits above 0x200 are added only to that copy, to record
     * which branch each condition took, so later steps perform only the reads those branches need.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock means a setter that runs during this pass sets fresh bits and
        // triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Snapshots the variables, so a setter replacing a field mid-pass does not change the
        // values this pass uses.
        com.melnefen.jxttn.djh.bean.video.CommentListBean item = mItem;
        int mAuthorId = mMAuthorId;
        int mOwnerId = mMOwnerId;
        com.melnefen.jxttn.djh.bean.video.CommentUserInfo itemUser = null;
        boolean itemUserJavaLangObjectNull = false;
        int itemLikes = 0;
        boolean itemLikesInt0 = false;
        java.lang.String itemContent = null;
        int itemId = 0;
        boolean itemIdInt0 = false;
        int itemIdVisibility = 0;
        boolean itemIsCommentLike = false;
        int itemReplyCount = 0;
        java.lang.String replyCountText = null;
        java.util.List<com.melnefen.jxttn.djh.bean.video.CommentListBean> itemReplies = null;
        boolean itemRepliesJavaLangObjectNull = false;
        java.util.List<com.melnefen.jxttn.djh.bean.video.CommentListBean> itemQuotes = null;
        boolean itemQuotesJavaLangObjectNull = false;
        java.lang.String stringValueOfItemLikes = null;
        java.lang.String itemUserNickV3 = null;
        int itemQuotesSize = 0;
        boolean itemQuotesSizeInt0 = false;
        int itemUserId = 0;
        boolean itemUserIdMAuthorId = false;
        java.lang.String itemUserFace = null;
        int itemRepliesSize = 0;
        boolean itemRepliesSizeInt0 = false;
        boolean itemUserIdMOwnerId = false;
        boolean isAuthor = false;
        boolean hasQuotes = false;
        boolean isOwner = false;
        java.lang.String likesText = null;
        java.lang.String userName = null;
        java.lang.String userFace = null;
        boolean hasReplies = false;
        int repliesVisibility = 0;
        boolean mAuthorIdInt0 = false;
        com.melnefen.jxttn.djh.bean.video.CommentListBean quotes0 = null;
        com.melnefen.jxttn.djh.bean.user.UserInfo quotes0User = null;
        boolean quotes0UserJavaLangObjectNull = false;
        boolean mOwnerIdInt0 = false;
        boolean showAuthor = false;
        int authorVisibility = 0;
        boolean showQuote = false;
        int quoteVisibility = 0;
        boolean showOwner = false;
        int ownerVisibility = 0;
        java.lang.String quotes0Content = null;
        java.lang.String quotes0UserNick = null;
        java.lang.String quoteText = null;

        // 0x3ef covers every input bit except 0x10, so a pass started only by setViewModel skips
        // all reads.
        if ((dirtyFlags & 0x3efL) != 0) {

            // item.user feeds the author badge, the owner badge, and the name and face, hence a
            // mask joining 0x1, 0x4 and 0x8.
            if ((dirtyFlags & 0x20dL) != 0) {

                if (item != null) {
                    // read item.user
                    itemUser = item.getUser();
                }
                // read item.user != null
                itemUserJavaLangObjectNull = (itemUser) != (null);

                // 0x8000 later triggers the author id comparison only when a user exists; 0x4000
                // marks the missing-user case.
                if ((dirtyFlags & 0x205L) != 0) {
                    if(itemUserJavaLangObjectNull) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x209L) != 0) {
                    if(itemUserJavaLangObjectNull) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // With a user present, 0x200000000 and 0x20000000000 later trigger reading the
                // nick and the face; without one, the empty-string fallbacks are used.
                if ((dirtyFlags & 0x201L) != 0) {
                    if(itemUserJavaLangObjectNull) {
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x10000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {

                if (item != null) {
                    // read item.likes
                    itemLikes = item.getLikes();
                }
                // read (item.likes) > (0)
                itemLikesInt0 = (itemLikes) > (0);

                // Only a positive count requests the numeric string (0x20000000); zero or a
                // negative count falls back to the fixed label.
                if(itemLikesInt0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if ((dirtyFlags & 0x201L) != 0) {

                if (item != null) {
                    // read item.content
                    itemContent = item.getContent();
                    // read item.id
                    itemId = item.getId();
                }
                // read (item.id) > (0)
                itemIdInt0 = (itemId) > (0);

                // An id of 0 or less hides the like area: id 0 gives GONE, and id 12 gives
                // VISIBLE.
                if(itemIdInt0) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
                // read (item.id) > (0) ? View.VISIBLE : View.GONE
                itemIdVisibility = (itemIdInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
            if ((dirtyFlags & 0x241L) != 0) {

                if (item != null) {
                    // read item.commentLike
                    itemIsCommentLike = item.isCommentLike();
                }
            }
            // For reply_count 3 the label becomes 全部3条回复; a null item leaves the count at 0.
            if ((dirtyFlags & 0x301L) != 0) {

                if (item != null) {
                    // read item.reply_count
                    itemReplyCount = item.getReply_count();
                }
                // read (("全部")+(item.reply_count))+("条回复")
                replyCountText = (("全部") + (itemReplyCount)) + ("条回复");
            }
            // Replies are read under 0x285 because commentReplies also takes mAuthorId. The null
            // and size checks only matter for visibility, so they run under 0x281.
            if ((dirtyFlags & 0x285L) != 0) {

                if (item != null) {
                    // read item.replies
                    itemReplies = item.getReplies();
                }

                if ((dirtyFlags & 0x281L) != 0) {
                    // read item.replies != null
                    itemRepliesJavaLangObjectNull = (itemReplies) != (null);

                    if(itemRepliesJavaLangObjectNull) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
            }
            // Quotes are re-read when the item changes or when the first quote changes.
            if ((dirtyFlags & 0x203L) != 0) {

                if (item != null) {
                    // read item.quotes
                    itemQuotes = item.getQuotes();
                }
                // read item.quotes != null
                itemQuotesJavaLangObjectNull = (itemQuotes) != (null);

                if(itemQuotesJavaLangObjectNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        // Built only for a positive count; for example, likes 5 gives "5".
        if ((dirtyFlags & 0x20000000L) != 0) {
            // read ("")+(item.likes)
            stringValueOfItemLikes = ("") + (itemLikes);
        }
        if ((dirtyFlags & 0x200000000L) != 0) {
            if (itemUser != null) {
                // read item.user.nickV3
                itemUserNickV3 = itemUser.getNickV3();
            }
        }
        // The size is read only for a non-null list; a null list keeps the size at 0.
        if ((dirtyFlags & 0x20000L) != 0) {
            if (itemQuotes != null) {
                // read item.quotes.size()
                itemQuotesSize = itemQuotes.size();
            }
            // read (item.quotes.size()) > (0)
            itemQuotesSizeInt0 = (itemQuotesSize) > (0);
        }
        // 0x88000 joins the author-compare and owner-compare bits, so item.user.id is fetched once
        // for both comparisons.
        if ((dirtyFlags & 0x88000L) != 0) {
            if (itemUser != null) {
                // read item.user.id
                itemUserId = itemUser.getId();
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                // read (item.user.id) == (mAuthorId)
                itemUserIdMAuthorId = (itemUserId) == (mAuthorId);
            }
        }
        if ((dirtyFlags & 0x20000000000L) != 0) {
            if (itemUser != null) {
                // read item.user.face
                itemUserFace = itemUser.getFace();
            }
        }
        if ((dirtyFlags & 0x800000000L) != 0) {
            if (itemReplies != null) {
                // read item.replies.size()
                itemRepliesSize = itemReplies.size();
            }
            // read (item.replies.size()) > (0)
            itemRepliesSizeInt0 = (itemRepliesSize) > (0);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            // read (item.user.id) == (mOwnerId)
            itemUserIdMOwnerId = (itemUserId) == (mOwnerId);
        }

        // A missing user makes isAuthor false and sets 0x100000, so the sign of mAuthorId is never
        // checked.
        if ((dirtyFlags & 0x205L) != 0) {
            isAuthor = (itemUserJavaLangObjectNull) ? (itemUserIdMAuthorId) : (false);

            if(isAuthor) {
                    dirtyFlags |= 0x200000L;
            }
            else {
                    dirtyFlags |= 0x100000L;
            }
        }
        // hasQuotes is true only for a non-null, non-empty list. This guarantees that the get(0)
        // below never runs on an empty list.
        if ((dirtyFlags & 0x203L) != 0) {
            hasQuotes = (itemQuotesJavaLangObjectNull) ? (itemQuotesSizeInt0) : (false);

            if(hasQuotes) {
                    dirtyFlags |= 0x800000L;
            }
            else {
                    dirtyFlags |= 0x400000L;
            }
        }
        if ((dirtyFlags & 0x209L) != 0) {
            isOwner = (itemUserJavaLangObjectNull) ? (itemUserIdMOwnerId) : (false);

            if(isOwner) {
                    dirtyFlags |= 0x8000000000L;
            }
            else {
                    dirtyFlags |= 0x4000000000L;
            }
        }
        // likes 5 shows "5"; likes 0 shows the fixed label.
        if ((dirtyFlags & 0x221L) != 0) {
            // read (item.likes) > (0) ? ("")+(item.likes) : ("点赞")
            likesText = (itemLikesInt0) ? (stringValueOfItemLikes) : ("点赞");
        }
        // A missing user shows an empty name and passes an empty face string to setFaceImage.
        if ((dirtyFlags & 0x201L) != 0) {
            userName = (itemUserJavaLangObjectNull) ? (itemUserNickV3) : ("");
            userFace = (itemUserJavaLangObjectNull) ? (itemUserFace) : ("");
        }
        // Replies show only for a non-null, non-empty list; for example, an empty list gives GONE.
        if ((dirtyFlags & 0x281L) != 0) {
            hasReplies = (itemRepliesJavaLangObjectNull) ? (itemRepliesSizeInt0) : (false);

            if(hasReplies) {
                    dirtyFlags |= 0x8000000L;
            }
            else {
                    dirtyFlags |= 0x4000000L;
            }
            repliesVisibility = (hasReplies) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Reached only when isAuthor holds. A zero or negative mAuthorId hides the badge even when
        // the ids match, for example when both are 0.
        if ((dirtyFlags & 0x200000L) != 0) {
            // read (mAuthorId) > (0)
            mAuthorIdInt0 = (mAuthorId) > (0);
        }
        // Runs only for a non-empty quote list. Registering the first quote in slot 1 makes its
        // changes arrive at onChangeItemQuotesGetInt0; a different first quote replaces the
        // earlier registration.
        if ((dirtyFlags & 0x800000L) != 0) {
            if (itemQuotes != null) {
                // read item.quotes.get(0)
                quotes0 = itemQuotes.get(0);
            }
            updateRegistration(1, quotes0);

            if (quotes0 != null) {
                // read item.quotes.get(0).user
                quotes0User = quotes0.getUser();
            }
            // read item.quotes.get(0).user != null
            quotes0UserJavaLangObjectNull = (quotes0User) != (null);
        }
        // Reached only when isOwner holds. A zero or negative mOwnerId hides the owner badge even
        // when the ids match.
        if ((dirtyFlags & 0x8000000000L) != 0) {
            // read (mOwnerId) > (0)
            mOwnerIdInt0 = (mOwnerId) > (0);
        }

        // Shown only with a user whose id equals mAuthorId and a positive mAuthorId: mAuthorId 7
        // with user id 7 shows the badge, and user id 8 hides it.
        if ((dirtyFlags & 0x205L) != 0) {
            showAuthor = (isAuthor) ? (mAuthorIdInt0) : (false);

            if(showAuthor) {
                    dirtyFlags |= 0x2000000000L;
            }
            else {
                    dirtyFlags |= 0x1000000000L;
            }
            authorVisibility = (showAuthor) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // The quote also needs its first entry to have a user. Only then is 0x2000000 set, so the
        // quote string is built only when it will be shown.
        if ((dirtyFlags & 0x203L) != 0) {
            showQuote = (hasQuotes) ? (quotes0UserJavaLangObjectNull) : (false);

            if(showQuote) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000000L;
            }
            else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000000L;
            }
            quoteVisibility = (showQuote) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            showOwner = (isOwner) ? (mOwnerIdInt0) : (false);

            if(showOwner) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
            ownerVisibility = (showOwner) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // The first quote is fetched again because this bit was set in a separate branch. The text
        // is nick, colon, content: nick A and content B give A:B, and a null part is joined as the
        // text null.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if (itemQuotes != null) {
                // read item.quotes.get(0)
                quotes0 = itemQuotes.get(0);
            }
            updateRegistration(1, quotes0);

            if (quotes0 != null) {
                // read item.quotes.get(0).user
                quotes0User = quotes0.getUser();
                // read item.quotes.get(0).content
                quotes0Content = quotes0.getContent();
            }
            if (quotes0User != null) {
                // read item.quotes.get(0).user.nick
                quotes0UserNick = quotes0User.getNick();
            }
            // read ((item.quotes.get(0).user.nick)+(":"))+(item.quotes.get(0).content)
            quoteText = ((quotes0UserNick) + (":")) + (quotes0Content);
        }
        // A hidden quote gets an empty string. Outside mask 0x203 the value is unused, because the
        // quote view is not written.
        if ((dirtyFlags & 0x203L) != 0) {
            quoteText = (showQuote) ? (quoteText) : ("");
        }
        else {
            quoteText = null;
        }
        // batch finished

        if ((dirtyFlags & 0x301L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appCommentId, replyCountText);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            // api target 1

            this.appCommentId.setVisibility(repliesVisibility);
        }
        // The listeners read the item and model at click time, so they are attached only on a full
        // refresh and need no rebinding when data changes.
        if ((dirtyFlags & 0x200L) != 0) {
            // api target 1

            this.commentUserFaceId.setOnClickListener(userCenterCallback);
            this.dzClickRootId.setOnClickListener(likeCallback);
        }
        // setCommentTime receives the whole item rather than a derived string, so it reruns on
        // every item change.
        if ((dirtyFlags & 0x201L) != 0) {
            // api target 1

            com.melnefen.jxttn.djh.adapter.base.BindingAdapter.setFaceImage(this.commentUserFaceId, userFace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentUserNameId, userName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentUserOtherCommentId, itemContent);
            com.melnefen.jxttn.djh.adapter.base.BindingAdapter.setCommentTime(this.commentUserTimeId, item);
            this.dzClickRootId.setVisibility(itemIdVisibility);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            // api target 1

            this.commentUserLzId.setVisibility(ownerVisibility);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            // api target 1

            this.commentUserZzId.setVisibility(authorVisibility);
        }
        // The like icon follows commentLike and is recomputed on item or commentLike changes
        // (0x241).
        if ((dirtyFlags & 0x241L) != 0) {
            // api target 1

            com.melnefen.jxttn.djh.adapter.base.BindingAdapter.setCommentLikeSource(this.dzClickImgId, itemIsCommentLike);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dzClickTxtId, likesText);
        }
        // Text and visibility are written together, so a hidden quote also has its text cleared.
        if ((dirtyFlags & 0x203L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itmeTxtYyId, quoteText);
            this.itmeTxtYyId.setVisibility(quoteVisibility);
        }
        // The replies view gets the raw list and mAuthorId, so it is refreshed when either
        // changes, even when the list is null.
        if ((dirtyFlags & 0x285L) != 0) {
            // api target 1

            com.melnefen.jxttn.djh.adapter.base.BindingAdapter.commentReplies(this.twoLineView, itemReplies, mAuthorId);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 belongs to the face image and 2 to the like area; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.melnefen.jxttn.djh.bean.video.CommentListBean Item = mItem;
                // viewModel
                com.melnefen.jxttn.djh.model.CommentModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Opening the user center needs only the model; the item is passed as it is, even
                // when null.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clickUserCenter(callbackArg_0, Item);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.melnefen.jxttn.djh.bean.video.CommentListBean Item = mItem;
                // viewModel
                com.melnefen.jxttn.djh.model.CommentModel viewModel = mViewModel;
                // item != null
                boolean ItemJavaLangObjectNull = false;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                ItemJavaLangObjectNull = (Item) != (null);
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Liking needs both the model and the item, because the item's id is sent to
                // addLikeComment.
                if (viewModelJavaLangObjectNull&&ItemJavaLangObjectNull) {



                    viewModel.addLikeComment(Item.getId());
                }
                break;
            }
        }
    }
}
