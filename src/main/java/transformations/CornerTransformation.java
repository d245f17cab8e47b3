/*
 * The radius and the four corner flags all feed one key string. equals, hashCode and the disk
 * cache key are built from that string, so Glide's memory and disk caches keep results with
 * different radii or corners apart.
 */
package transformations;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the corners chosen with setCorners (all of them at first) by the radius, in pixels.
 */
public class CornerTransformation extends BitmapTransformation {
    private final int radius;
    private boolean topLeft = true;
    private boolean topRight = true;
    private boolean bottomLeft = true;
    private boolean bottomRight = true;

    public CornerTransformation(Context context, int radius) {
        this.radius = radius;
    }

    /**
     * This changes the key, so set the corners before the transformation is used in a request.
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // roundedCorners takes topLeft, topRight, bottomRight and bottomLeft in that order. A
        // corner that is turned off gets radius 0 and stays square.
        return TransformationUtils.roundedCorners(pool, toTransform, topLeft ? radius : 0, topRight ? radius : 0,
                bottomRight ? radius : 0, bottomLeft ? radius : 0);
    }

    private String key() {
        // For example, radius 8 with only the bottom corners off gives
        // "transformations.CornerTransformation:8truetruefalsefalse".
        return "transformations.CornerTransformation:" + radius + topLeft + topRight + bottomLeft + bottomRight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerTransformation && key().equals(((CornerTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(StandardCharsets.UTF_8));
    }
}
