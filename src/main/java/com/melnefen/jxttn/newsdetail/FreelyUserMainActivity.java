/*
 * Shows one user's page, built in code. A 200×200 image sits above a name text in a vertical
 * layout. The page then requests the personal details for the intent's "userId" and fills both
 * views when the reply arrives. If the request fails, the error message is shown where the name
 * would be.
 */
package com.melnefen.jxttn.newsdetail;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.core.network.callback.ApiCallback;
import com.melnefen.jxttn.attendance.utils.KtFlowKt;
import com.melnefen.jxttn.djh.R;
import com.pribevan.mvp.Api;
import com.pribevan.mvp.bean.PersonalDetailResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * A user's page (extra userId; also the personal-detail route): the user's avatar and name.
 */
public class FreelyUserMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView face = new ImageView(this);
        TextView name = new TextView(this);
        name.setId(R.id.freely_user_name_id);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        // These sizes are raw pixels, not dp, so the image's size on screen depends on the
        // device's density.
        page.addView(face, new LinearLayout.LayoutParams(200, 200));
        page.addView(name);
        setContentView(page);
        // A missing "userId" extra reads as 0, and 0 is requested as it is.
        CreateTaskFactory.createService(Api.class).getPersonalDetails(getIntent().getIntExtra("userId", 0))
                .setCallback(new ApiCallback<PersonalDetailResponse>() {
                    @Override
                    public void onSuccess(PersonalDetailResponse user) {
                        name.setText(user.nick_name);
                        // The avatar URL is passed together with the default personal-image
                        // resource.
                        KtFlowKt.display(face, user.face, R.mipmap.personalpage_personalimage_default);
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {
                        // The error text reuses the name view, so a failed load shows the message
                        // in place of a nick name.
                        name.setText(errorMsg);
                    }

                    // A cancelled request leaves the page as it was built, with an empty name and
                    // image.
                    @Override
                    public void onCancel() {
                    }
                }).exe();
    }
}
