/*
 * Robolectric tests of the app's data binding. The first test checks that each listed layout id
 * inflates to its expected Impl class, including layouts whose binding classes sit in other
 * packages, and that binding the root again returns that same object. The second test binds a
 * circle parsed with Gson and checks that flipping its join flag redraws the follow button's text
 * and colour.
 */
package com.melnefen.jxttn.djh;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.melnefen.jxttn.djh.bean.CircleDetailBean;
import com.melnefen.jxttn.djh.databinding.CircleDetailMainLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * The app theme is wrapped around the application so that theme attributes used by the layouts
     * resolve during inflation.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.pribevan.main.R.style.AppTheme));

    @Test
    public void eachMappedLayoutInflatesToItsBindingThroughTheMapperChain() {
        // LinkedHashMap keeps the listed order, so the layouts are checked, and fail, in that
        // order.
        Map<Integer, Class<?>> mapped = new LinkedHashMap<>();
        mapped.put(R.layout.circle_detail_main_layout, com.melnefen.jxttn.djh.databinding.CircleDetailMainLayoutBindingImpl.class);
        mapped.put(R.layout.comment_all_item_layout, com.melnefen.jxttn.djh.databinding.CommentAllItemLayoutBindingImpl.class);
        mapped.put(R.layout.freely_topic_list_item_header_layout, com.melnefen.jxttn.djh.databinding.FreelyTopicListItemHeaderLayoutBindingImpl.class);
        mapped.put(R.layout.dajianghao_item_layout, com.melnefen.jxttn.djh.databinding.DajianghaoItemLayoutBindingImpl.class);
        mapped.put(R.layout.layout_item_wenji_danmaku, com.pribevan.mvp.databinding.LayoutItemWenjiDanmakuBindingImpl.class);
        mapped.put(R.layout.loginregister_frag_switch_check, com.pribevan.xsb.loginregister.databinding.LoginregisterFragSwitchCheckBindingImpl.class);
        mapped.put(R.layout.activity_live_task_item, com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBindingImpl.class);
        mapped.put(R.layout.listen_news_speed_dialog, com.lorvivan.listen_news.databinding.ListenNewsSpeedDialogBindingImpl.class);
        for (Map.Entry<Integer, Class<?>> layout : mapped.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout.getKey(), null, false);
            assertEquals(layout.getValue(), binding.getClass());
            // DataBindingUtil.bind returns the binding already stored on a bound root, so getting
            // a second object here would mean the root tag was not set.
            assertSame("bound once", binding, DataBindingUtil.bind(binding.getRoot()));
        }
    }

    @Test
    public void changingTheJoinPropertyOfTheBoundCircleUpdatesItsButton() {
        CircleDetailMainLayoutBinding binding = CircleDetailMainLayoutBinding.inflate(inflater);
        CircleDetailBean circle = new Gson().fromJson("{\"title\":\"骑行圈\",\"members\":12,\"join\":false}", CircleDetailBean.class);
        binding.setDetail(circle);
        // Applies the bound values now instead of on the next frame, so the texts below are
        // already set.
        binding.executePendingBindings();
        TextView join = binding.addBtId;
        assertEquals("+关注", join.getText().toString());
        // The members count 12 is shown followed by the text "关注".
        assertEquals("12关注", binding.remarkId.getText().toString());

        circle.setJoin(true);
        // The rebinding after setJoin is posted to the main looper, and idling the looper runs it
        // before the checks.
        shadowOf(getMainLooper()).idle();
        assertEquals("已关注", join.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.skin_day_column_list_txt_color),
                join.getCurrentTextColor());
    }
}
