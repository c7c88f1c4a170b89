/*
 * Fetches one page of the follow list on a new thread and posts the outcome to the caller's
 * handler as message what. Gson parses the body into FollowListResult. Any exception, from
 * building the URL to reading or parsing, becomes an unsuccessful CommonResponse with null data,
 * so a call ends with one message either way.
 */
package com.elrotro.lb.manager;

import android.content.Context;
import android.os.Handler;

import com.core.CommonResponse;
import com.elrotro.lb.R;
import com.elrotro.lb.bean.follow.FollowListResult;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;

/**
 * Fetches a page from R.string.follow_server off the main thread and sends it to the handler.
 */
public class FollowManager {

    public void followList(final Context context, final String page, final String type,
            final Handler handler, final int what) {
        new Thread() {
            @Override
            public void run() {
                CommonResponse response;
                try {
                    URL url = new URL(context.getString(R.string.follow_server)
                            + "follow/list?page=" + page + "&type=" + type);
                    try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
                        FollowListResult result = new Gson().fromJson(reader, FollowListResult.class);
                        // Gson returns null for an empty body, and that counts as a failure here.
                        response = new CommonResponse(result != null, result);
                    }
                } catch (Exception e) {
                    response = new CommonResponse(false, null);
                }
                handler.obtainMessage(what, response).sendToTarget();
            }
        }.start();
    }
}
