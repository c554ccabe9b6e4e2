/*
 * Shares one file through the system chooser. A Builder collects the activity, the MIME type, the
 * file Uri, the chooser title and an optional target component, and its build method is the only
 * way to get a Share2, because the constructor is private. Share2 keeps a reference to the builder
 * and does not copy it, so setter calls made after build still change what shareBySystem sends.
 */
package com.cocos.utils.handle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Shares one file through the system chooser, kept to one app when a component is given.
 */
public class Share2 {
    private final Builder builder;

    private Share2(Builder builder) {
        this.builder = builder;
    }

    public void shareBySystem() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(builder.contentType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, builder.shareFileUri);
        // The read grant lets the receiving app open a content Uri that it has no permission of
        // its own to read.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // An empty class name keeps the share to the package and lets it pick the activity.
        if (!TextUtils.isEmpty(builder.componentClassName)) {
            // A class name takes precedence, and it is combined with the package name into the
            // ComponentName, so both need to be set.
            shareIntent.setComponent(new ComponentName(builder.componentPackageName, builder.componentClassName));
        } else if (!TextUtils.isEmpty(builder.componentPackageName)) {
            shareIntent.setPackage(builder.componentPackageName);
        }
        // createChooser wraps the intent so that the user picks the target app under the given
        // title.
        builder.activity.startActivity(Intent.createChooser(shareIntent, builder.title));
    }

    public static class Builder {
        private final Activity activity;
        private String contentType;
        private Uri shareFileUri;
        private String title;
        private String componentPackageName;
        private String componentClassName;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Either name may be empty; when both are empty, any app that accepts the content type can
         * receive the share.
         */
        public Builder setShareToComponent(String componentPackageName, String componentClassName) {
            this.componentPackageName = componentPackageName;
            this.componentClassName = componentClassName;
            return this;
        }

        public Share2 build() {
            return new Share2(this);
        }
    }
}
