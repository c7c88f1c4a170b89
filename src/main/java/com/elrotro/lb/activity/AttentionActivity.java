/*
 * Shows a paged list of users fetched through FollowManager in a pull-to-refresh list. The first
 * load and each pull-down call loadPage(1), which restarts at page 1, while each pull-up calls
 * loadPage(2) for the next page. The handler takes each response, merges its users into the
 * uid-keyed map, hands that map to the adapter, then either advances the page or turns off
 * pull-up. Tapping a row opens a web page for that user.
 */
package com.elrotro.lb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.core.CommonResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elrotro.lb.AbsActivity;
import com.elrotro.lb.R;
import com.elrotro.lb.adapter.AttentionAdapter;
import com.elrotro.lb.bean.follow.FollowListResult;
import com.elrotro.lb.bean.follow.FollowUser;
import com.elrotro.lb.manager.FollowManager;

import java.util.ArrayList;

public class AttentionActivity
        extends AbsActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @Bind(R.id.toolbarLeftBtn)
    TextView toolbarLeftBtn;
    @Bind(R.id.addButton)
    View addButton;
    @Bind(R.id.listview)
    PullToRefreshListView listview;
    @Bind(R.id.llListEmpty)
    LinearLayout llListEmpty;

    private ListView refreshableListView;
    /**
     * Keyed by uid, so a user returned twice is kept once. It is null until the first response.
     */
    ArrayMap<String,FollowUser> followUsers;

    AttentionAdapter adapter;
    /**
     * Next page to request. A type 1 load resets it to 1, and it is advanced only after a full
     * page arrives.
     */
    int pageIndex;
    private FollowManager followManager = new FollowManager();

    /**
     * Created while the activity is being constructed, so it handles messages on the main thread,
     * where the views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 1:
            case 2:
                // Both load types share this path. A type 1 success rebuilds the map, while type 2
                // adds to it.
                CommonResponse result = (CommonResponse) msg.obj;
                // Closes the dialog and stops the refresh spinner whether or not the request
                // succeeded.
                dialogDismiss();
                listview.onRefreshComplete();
                if (result.isSuccess()) {
                    FollowListResult response = (FollowListResult) result.getData();
                    ArrayList<FollowUser> items=response.getList();
                    int size = items == null ? 0 : items.size();
                    // A first response or a type 1 reload starts a fresh map, so pulling down
                    // drops users from earlier pages. A type 2 load keeps the map and merges into
                    // it.
                    if(followUsers ==null || msg.what == 1){
                        followUsers =new ArrayMap<>();
                    }
                    if (size > 0) {
                        for(FollowUser user :items){
                           // Users without a uid cannot be keyed and are dropped. A uid seen again
                           // replaces its earlier entry.
                           if(user.getUid()!=null){
                               followUsers.put(user.getUid(),user);
                           }
                        }
                    }
                    // After a merge the same map object may be passed again, so refresh must still
                    // notify the list.
                    adapter.refresh(followUsers);
                    // A page shorter than 12 entries is the last one
                    if (size >= 12) {
                        // Example: page 1 returns 12 users, so pageIndex becomes 2 and the next
                        // pull-up asks for page 2. If that page returns 5, pull-up is switched off
                        // until a pull-down restores BOTH.
                        pageIndex++;
                    } else {
                        listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // This also runs on failure. A failed first load leaves the map null and shows the
                // empty view, while a failed later load keeps the current rows.
                if( followUsers ==null || followUsers.size()<=0){
                    llListEmpty.setVisibility(View.VISIBLE);
                }else{
                    llListEmpty.setVisibility(View.GONE);
                }
                break;
            }
        }
    };

    /**
     * Type 1 restarts from page 1 and turns pull-up back on, since an earlier short page may have
     * disabled it. The type is passed to followList along with the handler.
     */
    private void loadPage(int type) {
        if (type == 1) {
            pageIndex = 1;
            listview.setMode(PullToRefreshBase.Mode.BOTH);
        }
        followManager.followList(getApplicationContext(), pageIndex + "", "1", handler,type);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_attention;
    }

    @Override
    public void EInit() {
        super.EInit();
        listview.setOnRefreshListener(this);
        refreshableListView = listview.getRefreshableView();
        registerForContextMenu(refreshableListView);
        // The map is still null here, so the adapter starts with zero rows until the first
        // response calls refresh.
        adapter = new AttentionAdapter(followUsers, this);
        refreshableListView.setAdapter(adapter);
        listview.setEmptyView(llListEmpty);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FollowUser item = (FollowUser) parent.getAdapter().getItem(position);
                Intent intent = new Intent(AttentionActivity.this,WebViewActivity.class);
                // Alias and head image are URL-encoded because they go into the query string,
                // while uid is appended as is.
                intent.putExtra("URL", "http://203.0.113.26/myhtml/learnLog/#/"
                        + "learnLog?uid=" + item.getUid() + "&alias=" + Uri.encode(item.getAlias())
                        + "&headImg=" + Uri.encode(item.getHead_thumb()));
                intent.putExtra("TITLE",item.getAlias() + "的学习报表");
                startActivity(intent);
            }
        });
        // The loading dialog is shown before the first request, and the handler dismisses it when
        // the response arrives.
        dialogShow();
        loadPage(1);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        toolbarLeftBtn.setText(R.string.attention_title);
        addButton.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPage(2);
    }


}
