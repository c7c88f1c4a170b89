package com.elrotro.lb.bean.follow;

import java.util.ArrayList;

/**
 * One page of the follow list as the server sends it.
 */
public class FollowListResult {
    private ArrayList<FollowUser> list;

    public ArrayList<FollowUser> getList() {
        return list;
    }
}
