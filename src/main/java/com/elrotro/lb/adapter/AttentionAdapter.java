/*
 * Backs the list with a uid-keyed ArrayMap and turns each position into the map's value at that
 * index. getView inflates or reuses a row, sets the alias and loads an avatar with Glide. When the
 * thumb type is "1" it loads the user's own image, otherwise one of the bundled avatars chosen by
 * id. Tapping the avatar opens ShowPictureActivity with that single image. The activity swaps in
 * the map through refresh after each load.
 */
package com.elrotro.lb.adapter;

import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elrotro.lb.AbsActivity;
import com.elrotro.lb.R;
import com.elrotro.lb.activity.ShowPictureActivity;
import com.elrotro.lb.bean.follow.FollowUser;

import java.util.ArrayList;

public class AttentionAdapter extends BaseAdapter {

    public AttentionAdapter(ArrayMap<String, FollowUser> followUsers, AbsActivity activity) {
        this.followUsers = followUsers;
        this.activity=activity;
    }

    @Override
    public int getCount() {
        // A null map, as before the first load, counts as an empty list.
        return followUsers == null ? 0 : followUsers.size();
    }

    @Override
    public FollowUser getItem(int position) {
        // Positions index the map's internal order, so getCount and getItem must read the same
        // map.
        return followUsers.valueAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // Only a newly inflated row gets a holder, because a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attention_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        final FollowUser item = getItem(position);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        // Rows are reused, so the name, image and click listener are all set again on each call to
        // replace the previous user's values.
        holder.name.setText(item.getAlias());
        if (item.getThumb_type().equals("1")) {
            // The load is tied to the activity and cached at every level, and it shows the default
            // avatar until the image arrives.
            Glide.with(activity).load(item.getHead_thumb()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_avatar)
                    .centerCrop()
                    .into(holder.head);
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Object> urls = new ArrayList<>();
                    urls.add(item.getHead_thumb());
                    ShowPictureActivity.toShowPicture(activity, urls, item.getAlias());
                }
            });
        } else {
            final String sys_thumb_id = item.getSys_thumb_id();
            int thumb;
            // Putting the constant first keeps a null id from throwing, and any id not listed
            // falls back to huaji00.
            if ("100101".equals(sys_thumb_id)) {
                thumb = R.drawable.huaji01;
            } else if ("100102".equals(sys_thumb_id)) {
                thumb = R.drawable.huaji02;
            } else if ("100103".equals(sys_thumb_id)) {
                thumb = R.drawable.huaji03;
            } else if ("100104".equals(sys_thumb_id)) {
                thumb = R.drawable.huaji04;
            } else if ("100105".equals(sys_thumb_id)) {
                thumb = R.drawable.huaji05;
            } else if ("100106".equals(sys_thumb_id)) {
                thumb = R.drawable.huaji06;
            } else {
                thumb = R.drawable.huaji00;
            }
            Glide.with(activity).load(thumb).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_avatar)
                    .centerCrop()
                    .into(holder.head);
            holder.head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<Object> urls = new ArrayList<>();
                    // Here the picture list holds a drawable resource id rather than an image
                    // address, which is why the list is typed as Object.
                    urls.add(thumb);
                    ShowPictureActivity.toShowPicture(activity, urls, item.getAlias());
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the given map itself rather than a copy, then redraws the list.
     */
    public void refresh(ArrayMap<String, FollowUser> followUsers) {
        this.followUsers = followUsers;
        notifyDataSetChanged();
    }

    ArrayMap<String, FollowUser> followUsers;
    AbsActivity activity;

    /**
     * Holds the row's views, bound once by ButterKnife when the row is inflated.
     */
    static class ViewHolder {
        @Bind(R.id.head)
        RoundedImageView head;
        @Bind(R.id.name)
        TextView name;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
