package com.melnefen.jxttn.view.gridimageview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Grid pictures that open their big image on a tap, in whatever app views that URL.
 */
public class NineGridViewClickAdapter extends NineGridViewAdapter {

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        super(context, imageInfo);
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        if (index < 0 || index >= imageInfo.size()) {
            return;
        }
        String bigImageUrl = imageInfo.get(index).getBigImageUrl();
        if (TextUtils.isEmpty(bigImageUrl)) {
            return;
        }
        Context from = this.context != null ? this.context : context;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bigImageUrl));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            from.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // Nothing on the device views it: the tap does nothing.
        }
    }
}
