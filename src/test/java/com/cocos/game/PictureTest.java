/*
 * Checks the two picture events. SavePic inserts an image file into the shared images store.
 * saveKBPPic is expected to insert the image as well and then open a share chooser aimed at the
 * com.facebook.katana package, using a content URI from the media store. A missing file is
 * expected to be answered with a toast. Native graphics mode lets Bitmap encode a real PNG.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    @Test
    public void savePicAddsTheImageToThePictures() throws Exception {
        AppCcActivity activity = Script.launch(null).get();
        Script.raise("SavePic", png(activity).getPath());
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // The first insert recorded by the shadow resolver is the image row, aimed at external
        // images.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // Success and failure are reported only by toast text, so the expectations compare the
        // exact strings.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // A path in the cache directory that was never written, which is expected to give the
        // file-not-found toast.
        Script.raise("SavePic", new File(activity.getCacheDir(), "missing.png").getPath());
        assertEquals("保存失败：文件未找到", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKbpPicSharesTheSavedImageWithFacebook() throws Exception {
        AppCcActivity activity = Script.launch(null).get();
        Script.raise("saveKBPPic", png(activity).getPath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The share intent is wrapped inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals("com.facebook.katana", share.getPackage());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", stream.getScheme());
        // The stream is a content URI with the media store's authority, not a file URI to the
        // cache file.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.getAuthority(), stream.getAuthority());

        Script.raise("saveKBPPic", new File(activity.getCacheDir(), "missing.png").getPath());
        assertEquals("分享失败：文件未找到", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a blank 8x8 ARGB PNG into the cache directory and returns it. Each call overwrites
     * shot.png.
     */
    private static File png(AppCcActivity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
