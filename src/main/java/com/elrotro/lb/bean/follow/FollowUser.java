package com.elrotro.lb.bean.follow;

/**
 * A followed user. thumb_type "1" means head_thumb is an image URL; otherwise sys_thumb_id picks
 * a bundled avatar.
 */
public class FollowUser {
    private String uid;
    private String alias;
    private String head_thumb;
    private String thumb_type;
    private String sys_thumb_id;

    public String getUid() {
        return uid;
    }

    public String getAlias() {
        return alias;
    }

    public String getHead_thumb() {
        return head_thumb;
    }

    public String getThumb_type() {
        return thumb_type;
    }

    public String getSys_thumb_id() {
        return sys_thumb_id;
    }
}
