/*
 * Builds and launches a system share sheet. The Builder collects type, subject, files, title and
 * an optional target app; build turns them into one send intent wrapped in a chooser, and share
 * starts that chooser from the builder's activity. Each share call starts the same chooser again.
 */
package com.lorsalin.rummy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public class ShareHelper {
    private final Activity activity;
    private final Intent chooser;

    private ShareHelper(Activity activity, Intent chooser) {
        this.activity = activity;
        this.chooser = chooser;
    }

    public void share() {
        activity.startActivity(chooser);
    }

    public static class Builder {
        private final Activity activity;
        private final ArrayList<Uri> fileUris = new ArrayList<>();
        private String contentType;
        private String subject;
        private String title;
        private String targetPackage;
        private String targetClass;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        /**
         * This method and setShareFileUris both replace the list rather than append to it, so the
         * last call wins.
         */
        public Builder setShareFileUri(Uri uri) {
            fileUris.clear();
            fileUris.add(uri);
            return this;
        }

        public Builder setShareFileUris(ArrayList<Uri> uris) {
            fileUris.clear();
            fileUris.addAll(uris);
            return this;
        }

        public Builder setShareTarget(String packageName, String className) {
            targetPackage = packageName;
            targetClass = className;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareHelper build() {
            // The file count picks the action: two or more URIs go as one ArrayList stream under
            // SEND_MULTIPLE, one goes as a single stream, and none leaves only the subject and
            // text.
            boolean multiple = fileUris.size() > 1;
            Intent send = new Intent(multiple ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND);
            send.setType(contentType);
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The subject doubles as the body text, so an app that reads only EXTRA_TEXT still
            // gets the message.
            send.putExtra(Intent.EXTRA_TEXT, subject);
            if (multiple) {
                send.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
            } else if (!fileUris.isEmpty()) {
                send.putExtra(Intent.EXTRA_STREAM, fileUris.get(0));
            }
            // A package alone limits the share to that app, and a package plus a class names one
            // exact activity. A class given without a package is ignored.
            if (!TextUtils.isEmpty(targetPackage)) {
                if (TextUtils.isEmpty(targetClass)) {
                    send.setPackage(targetPackage);
                } else {
                    send.setClassName(targetPackage, targetClass);
                }
            }
            return new ShareHelper(activity, Intent.createChooser(send, title));
        }
    }
}
