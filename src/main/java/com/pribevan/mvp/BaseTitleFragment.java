/*
 * Builds every subclass's view in onCreateView. It creates the presenter by reflection from the
 * subclass's type argument and attaches the fragment to it. It then stacks a TitleView above the
 * content layout, found by resource name, and binds the fields with ButterKnife. onViewCreated
 * hands the view and presenter to initView. onDestroyView undoes both steps, unbinding the fields
 * and detaching the fragment, after which the presenter drops any answer that arrives.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.ParameterizedType;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment under a title bar: its content is the layout named after the class in snake case
 * (CommunityVideoViewPagerFragment_New: community_video_view_pager_fragment_new), its fields are
 * bound by ButterKnife, and its presenter is of the class's type argument. The bar's left and
 * right buttons call onLeftOneClick and onRightOneClick.
 */
public abstract class BaseTitleFragment<P extends BasePresenter> extends Fragment {
    /**
     * Created anew in each onCreateView, so it is null before the first one and is replaced
     * whenever the view is rebuilt.
     */
    protected P presenter;
    protected TitleView titleView;
    private Unbinder unbinder;

    /**
     * Called from onViewCreated, after binding, so the bound fields are already set.
     */
    public abstract void initView(View view, P presenter);

    /** A tap on the screen's tab while it is shown. */
    public void notifyFragmentFlash() {
    }

    protected void onLeftOneClick(View view) {
    }

    protected void onRightOneClick(View view) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Reads the first type argument of the direct superclass, so a subclass must extend
            // BaseTitleFragment with a concrete presenter class, and that class needs a
            // no-argument constructor; otherwise the cast or the lookup fails.
            Class<P> type = (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            presenter = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A presenter that cannot be built stops view creation with an unchecked exception.
            throw new IllegalStateException(e);
        }
        presenter.attachView(this);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(requireContext());
        titleView.getLl_left().setOnClickListener(this::onLeftOneClick);
        titleView.getImb_right_one().setOnClickListener(this::onRightOneClick);
        root.addView(titleView);
        // Puts an underscore before each capital that follows a lower-case letter or digit, then
        // lowercases everything: LoginPageFragment becomes login_page_fragment. A capital after an
        // existing underscore gets no second one.
        String layout = getClass().getSimpleName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
        // getIdentifier returns 0 when no layout has that name, and inflating 0 throws.
        int layoutId = getResources().getIdentifier(layout, "layout", requireContext().getPackageName());
        // Height 0 with weight 1 makes the content fill all the space below the title bar.
        root.addView(inflater.inflate(layoutId, root, false), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, presenter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this relies on exactly one bind per view from onCreateView.
        unbinder.unbind();
        // Once the view is detached, the presenter drops any answer that arrives after the view is
        // gone.
        presenter.attachView(null);
    }

    /** The title bar: a left button, a right part with its button, and a line below. */
    public static class TitleView extends LinearLayout {
        private final LinearLayout llLeft;
        private final LinearLayout llRight;
        private final TextView imbRightOne;
        private final View viewLine;

        public TitleView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            // A 48dp bar in pixels: 144px at density 3.
            int height = (int) (48 * getResources().getDisplayMetrics().density);
            llLeft = new LinearLayout(context);
            llLeft.addView(button(context, "拍摄"));
            bar.addView(llLeft);
            // A zero-width spacer with weight 1 pushes the right part to the far end of the bar.
            bar.addView(new View(context), new LayoutParams(0, 1, 1));
            llRight = new LinearLayout(context);
            imbRightOne = button(context, "关闭");
            llRight.addView(imbRightOne);
            bar.addView(llRight);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
            viewLine = new View(context);
            viewLine.setBackgroundColor(Color.LTGRAY);
            // The line is one pixel high whatever the screen density.
            addView(viewLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }

        private static TextView button(Context context, String word) {
            TextView button = new TextView(context);
            button.setText(word);
            button.setTextColor(Color.WHITE);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            button.setPadding(padding, 0, padding, 0);
            return button;
        }

        public LinearLayout getLl_left() {
            return llLeft;
        }

        public LinearLayout getLl_right() {
            return llRight;
        }

        public TextView getImb_right_one() {
            return imbRightOne;
        }

        public View getView_line() {
            return viewLine;
        }
    }
}
