package com.cocos.utils.handle;

import android.app.Activity;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Adds an image file to the device's pictures and toasts the outcome.
 */
public class SavePic {
    public void handle(Activity activity, String path) {
        // The path is used as given. The file's name becomes the image title, and no description
        // is set.
        File file = new File(path);
        try {
            // insertImage copies the file into the shared image store; null means it was not added.
            String result = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            Toast.makeText(activity, result != null ? "保存成功" : "保存失败", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(activity, "保存失败：文件未找到", Toast.LENGTH_SHORT).show();
        }
    }
}
