/*
 * toShowPicture packs the list and title into the intent, and onCreate reads them back. It stacks
 * one ImageView per entry in a vertical layout and leaves each load to Glide, which accepts both
 * URL strings and resource ids.
 */
package com.elrotro.lb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows each picture it is given, an image URL or a drawable id, under the given title.
 */
public class ShowPictureActivity extends Activity {

    public static void toShowPicture(Activity activity, ArrayList<Object> urls, String title) {
        // The ArrayList travels as a Serializable extra, so its elements must be serializable too,
        // as String URLs and Integer ids are.
        activity.startActivity(new Intent(activity, ShowPictureActivity.class)
                .putExtra("urls", urls).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        LinearLayout pictures = new LinearLayout(this);
        pictures.setOrientation(LinearLayout.VERTICAL);
        for (Object url : (ArrayList<?>) getIntent().getSerializableExtra("urls")) {
            ImageView picture = new ImageView(this);
            pictures.addView(picture);
            Glide.with(this).load(url).into(picture);
        }
        setContentView(pictures);
    }
}
