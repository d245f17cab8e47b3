package com.pribevan.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The app's files.
 */
public class FileUtils {
    /** The text of an asset, or null when it can't be read. */
    public static String readAsset(String assetName, Context context) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
