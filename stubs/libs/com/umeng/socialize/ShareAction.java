// Stand-in for ShareAction of the Umeng share SDK (com.umeng.socialize), not served: a plain share. It hands the text and the
// web page to the platform's app as a send Intent and reports to the app's listener: start, then result, or error when the
// platform's app cannot take it.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private String text;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        StringBuilder content = new StringBuilder();
        if (text != null) content.append(text);
        if (web != null) {
            if (web.getTitle() != null) content.append('\n').append(web.getTitle());
            if (web.getDescription() != null) content.append('\n').append(web.getDescription());
            content.append('\n').append(web.getUrl());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(platform.getPackageName());
        intent.putExtra(Intent.EXTRA_TEXT, content.toString().trim());
        if (web != null && web.getTitle() != null) intent.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        try {
            activity.startActivity(intent);
            if (listener != null) listener.onResult(platform);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
        }
    }
}
