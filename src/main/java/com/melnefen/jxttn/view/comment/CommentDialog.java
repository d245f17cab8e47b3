package com.melnefen.jxttn.view.comment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.melnefen.jxttn.djh.R;

/**
 * The comment box: a dialog at the bottom of the screen with the layout given by
 * {@link #setLayoutRes(int)}, which holds the input {@code comment_dialog_input} and the send button
 * {@code comment_dialog_send}. Send hands the trimmed text to the {@link DialogClickConfirm}; an empty
 * text only shows a toast. The dialog is built once with {@link #create(FragmentManager)} and shown
 * again with {@link #showDialog()}; every show turns send back on, and text left unsent when the
 * dialog closes is there again at the next show.
 */
public class CommentDialog extends DialogFragment {

    /** Gets the text the user sent. */
    public interface DialogClickConfirm {
        void click(String comment);
    }

    private FragmentManager mFragmentManager;
    @LayoutRes
    private int mLayoutRes = R.layout.melnefen_comment_dialog_layout;
    private DialogClickConfirm mDialogClickConfirm;
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private String mFragmentTag = "CommentDialog";
    private String mHintText;
    private boolean mSendEnabled = true;
    /** Text left in the input when the dialog last closed. */
    private String mDraft = "";
    /** The text last sent; it is not kept as a draft. */
    private String mSentText;
    /** Recreated by the system after the activity was: it has no listener and closes at once. */
    private boolean mRestored;
    private EditText mInput;
    private View mSend;

    public static CommentDialog create(FragmentManager manager) {
        CommentDialog dialog = new CommentDialog();
        dialog.mFragmentManager = manager;
        return dialog;
    }

    public CommentDialog setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return this;
    }

    public CommentDialog setDialogClickConfirm(DialogClickConfirm dialogClickConfirm) {
        mDialogClickConfirm = dialogClickConfirm;
        return this;
    }

    /** How dark the screen behind the dialog gets, 0 (not at all) to 1 (black). */
    public CommentDialog setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }

    /** Whether a touch outside the dialog closes it; back always does. */
    public CommentDialog setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
        if (getDialog() != null)
            getDialog().setCanceledOnTouchOutside(cancelOutside);
        return this;
    }

    public CommentDialog setFragmentTag(String fragmentTag) {
        mFragmentTag = fragmentTag;
        return this;
    }

    /** The hint of the empty input, such as the name of the comment being answered. */
    public CommentDialog setHintText(String hintText) {
        mHintText = hintText;
        applyHint();
        return this;
    }

    /** Turns the send button off while a comment is being posted, and on again. */
    public CommentDialog setSendEnabled(boolean enabled) {
        mSendEnabled = enabled;
        applySendEnabled();
        return this;
    }

    /** Shows the dialog (nothing happens when it is already showing, or the screen is going away). */
    public void showDialog() {
        mSendEnabled = true;
        mSentText = null;
        applySendEnabled();
        FragmentManager manager = mFragmentManager;
        if (manager == null || manager.isDestroyed() || manager.isStateSaved())
            return;
        executePending(manager);
        if (isAdded())
            return;
        show(manager, mFragmentTag);
    }

    /** Closes the dialog; does nothing when it is not showing. */
    @Override
    public void dismiss() {
        if (mFragmentManager != null)
            executePending(mFragmentManager);
        if (!isAdded())
            return;
        if (isStateSaved())
            dismissAllowingStateLoss();
        else
            super.dismiss();
    }

    /** Runs a show or close still waiting, so that isAdded tells the truth. */
    private static void executePending(FragmentManager manager) {
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException alreadyExecuting) {
            // Called from inside a fragment transaction: what is pending runs right after.
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRestored = mFragmentManager == null && savedInstanceState != null;
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(mLayoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mInput = view.findViewById(R.id.comment_dialog_input);
        mSend = view.findViewById(R.id.comment_dialog_send);
        if (mInput != null) {
            // The draft is kept here; a saved view state would bring back text already sent.
            mInput.setSaveEnabled(false);
            mInput.setText(mDraft);
            mInput.setSelection(mInput.length());
        }
        if (mSend != null)
            mSend.setOnClickListener(v -> send());
        applyHint();
        applySendEnabled();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRestored) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null)
            return;
        dialog.setCanceledOnTouchOutside(mCancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = mDimAmount;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        if (mInput != null)
            mInput.requestFocus();
    }

    @Override
    public void onDestroyView() {
        if (mInput != null) {
            String text = mInput.getText().toString();
            mDraft = text.trim().equals(mSentText) ? "" : text;
        }
        mInput = null;
        mSend = null;
        super.onDestroyView();
    }

    private void send() {
        if (mInput == null || !mSendEnabled)
            return;
        String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(requireContext(), R.string.comment_dialog_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        mSentText = text;
        if (mDialogClickConfirm != null)
            mDialogClickConfirm.click(text);
    }

    private void applyHint() {
        if (mInput != null)
            mInput.setHint(TextUtils.isEmpty(mHintText) ? getString(R.string.comment_dialog_hint) : mHintText);
    }

    private void applySendEnabled() {
        if (mSend != null) {
            mSend.setEnabled(mSendEnabled);
            mSend.setAlpha(mSendEnabled ? 1f : 0.5f);
        }
    }
}
