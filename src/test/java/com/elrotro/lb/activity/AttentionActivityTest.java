/*
 * Each test starts a fresh local server on port 8089 and builds AttentionActivity under
 * Robolectric. Requests run on real threads while the main looper is paused, so waitFor alternates
 * real sleeps with advancing that looper. pull drives the pull-to-refresh list with synthetic
 * touches, and assertShows draws an image's picture to compare its red part.
 */
package com.elrotro.lb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrotro.lb.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.FollowServer;

/** Runs the follow list from its launcher activity against the follow server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttentionActivityTest {
    private static final String SAMPLE = "stubs/server/follow-users.jsonl";
    // Red parts of avatars/1001.png, huaji02 and huaji00.
    private static final int URL_RED = 121, HUAJI02_RED = 76, HUAJI00_RED = 255;
    private HttpServer server;
    private AttentionActivity activity;

    @Before
    public void open() throws Exception {
        server = FollowServer.start(8089, SAMPLE);
    }

    // Glide outlives a test, and a load left running would hold up the next test's.
    @After
    public void close() throws Exception {
        server.stop(0);
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives at most 250 rounds of 20 ms, about five seconds. Each round also moves the main
        // looper 20 ms so that queued handler messages and Glide callbacks run.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private void start(int rows) throws InterruptedException {
        activity = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // Waiting on both the hidden dialog and the row count means the response has been handled,
        // not just received.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && activity.adapter.getCount() == rows);
    }

    private View row(String uid) {
        // indexOfKey turns a uid into the adapter position, and getView builds that row directly
        // rather than finding it on screen.
        return activity.adapter.getView(activity.followUsers.indexOfKey(uid), null, activity.listview);
    }

    /** Scrolls to the last row for a drag up (dy < 0), to the first for a drag down, then drags in steps. */
    private void pull(int dy) {
        ListView list = activity.listview.getRefreshableView();
        // A drag up first scrolls the list near its end (count minus two) and a drag down scrolls
        // it to the top, so each drag starts where the list can scroll no further that way.
        list.setSelection(dy < 0 ? list.getCount() - 2 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Sends twelve events: a down at y 200, ten moves each a tenth of dy further, and an up.
        // With dy -300 the moves run from y 170 to -100, and the up stays at -100.
        for (int step = 0; step <= 11; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.listview.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 99, 200 + dy * Math.min(step, 10) / 10, 0));
        }
    }

    /** Waits for a picture of this red part, give or take what image encoding shifts. */
    private static void assertShows(int red, View view) throws InterruptedException {
        // An 8 by 8 bitmap is enough, since only the centre pixel (4,4) is read. Each round
        // redraws the current drawable into it, so a late Glide load is still picked up.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        waitFor(() -> {
            Drawable picture = ((ImageView) view).getDrawable();
            if (picture != null) {
                picture.setBounds(0, 0, 8, 8);
                picture.draw(new Canvas(bitmap));
            }
            // Until a drawable arrives the bitmap stays transparent with red 0, so the check keeps
            // failing. The 7 either side absorbs shifts from encoding.
            return Math.abs(Color.red(bitmap.getPixel(4, 4)) - red) < 8;
        });
    }

    @Test
    public void opensFirstPageUnderItsTitle() throws Exception {
        // Page 1 holds 12 users, one of them without a uid.
        start(11);
        assertEquals("我的关注", activity.toolbarLeftBtn.getText());
        assertEquals(View.GONE, activity.addButton.getVisibility());
        assertEquals("小林", ((TextView) row("1001").findViewById(R.id.name)).getText());
        assertEquals(View.GONE, activity.llListEmpty.getVisibility());
    }

    @Test
    public void showsTheAvatarThatTheThumbTypePicks() throws Exception {
        start(11);
        assertShows(URL_RED, row("1001").findViewById(R.id.head));
        assertShows(HUAJI02_RED, row("1003").findViewById(R.id.head));
        // 1008's sys_thumb_id names no bundled avatar.
        assertShows(HUAJI00_RED, row("1008").findViewById(R.id.head));
    }

    @Test
    public void pullUpAddsTheNextPageUntilAShortOne() throws Exception {
        start(11);
        pull(-300);
        // Page 2 holds 1003 again and three new users.
        waitFor(() -> activity.adapter.getCount() == 14);

        // Serves a copy of the data with eight more users appended, so the server has rows past
        // the short page. The count staying at 14 is what shows that loading stopped there.
        List<String> more = Files.readAllLines(Paths.get(SAMPLE));
        more.addAll(Collections.nCopies(8, "{\"uid\":\"2001\",\"thumb_type\":\"0\"}"));
        // The old server has to release port 8089 before the new one can bind it.
        server.stop(0);
        server = FollowServer.start(8089, Files.write(Files.createTempFile("more", ""), more).toString());
        pull(-300);
        // Uses a fixed wait rather than waitFor, since the expected outcome is that nothing
        // changes.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, activity.adapter.getCount());
    }

    @Test
    public void pullDownReloadsTheFirstPage() throws Exception {
        start(11);
        pull(-300);
        waitFor(() -> activity.adapter.getCount() == 14);
        pull(300);
        waitFor(() -> activity.adapter.getCount() == 11);
        pull(-300);
        waitFor(() -> activity.adapter.getCount() == 14);
        // A failed reload keeps the rows and hides the empty view.
        server.stop(0);
        pull(300);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.llListEmpty.getVisibility());
    }

    @Test
    public void tapOnRowOpensTheLearningReport() throws Exception {
        start(11);
        ListView list = activity.listview.getRefreshableView();
        // performItemClick counts header views as positions, so the header count is added to the
        // adapter index.
        list.performItemClick(null, list.getHeaderViewsCount() + activity.followUsers.indexOfKey("1001"), 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The alias is percent-encoded as UTF-8, and the avatar URL is fully encoded, its colons
        // and slashes included.
        String url = "http://203.0.113.26/myhtml/learnLog/#/learnLog?uid=1001&alias=%E5%B0%8F%E6%9E%97"
                + "&headImg=http%3A%2F%2F127.0.0.1%3A8089%2Favatars%2F1001.png";
        assertEquals(url, intent.getStringExtra("URL"));
        Activity report = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("小林的学习报表", report.getTitle());
        assertEquals(url, shadowOf((WebView) shadowOf(report).getContentView()).getLastLoadedUrl());
    }

    @Test
    public void tapOnAvatarShowsThePicture() throws Exception {
        start(11);
        for (String uid : new String[] {"1001", "1003"}) {
            row(uid).findViewById(R.id.head).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Robolectric only records started activities, so each one is built by hand from its
            // intent.
            Activity picture = Robolectric.buildActivity(ShowPictureActivity.class, intent).setup().get();
            assertEquals(activity.followUsers.get(uid).getAlias(), picture.getTitle());
            // The picture screen's content view is the vertical layout, so child 0 is the first
            // picture.
            View shown = ((ViewGroup) shadowOf(picture).getContentView()).getChildAt(0);
            assertShows(uid.equals("1001") ? URL_RED : HUAJI02_RED, shown);
        }
    }

    @Test
    public void failedRequestShowsTheEmptyViewAndKeepsThePage() throws Exception {
        server.stop(0);
        // With the server down the first request fails, so no rows load and the empty view shows.
        start(0);
        assertEquals(View.VISIBLE, activity.llListEmpty.getVisibility());

        server = FollowServer.start(8089, SAMPLE);
        pull(-300);
        // Page 1 again, since the failure left the page index as it was.
        waitFor(() -> activity.adapter.getCount() == 11);
    }
}
