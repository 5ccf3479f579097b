/*
 * Exercises the notifications list opened from Home's menu, fed by a backend where each
 * transaction created for the user adds a notification. openHomeWithToken sets the shared home and
 * token fields that notify and openList rely on, so it runs first. The tests read the fragment's
 * recycler, swipe layout, empty view and load-more spinner directly. Together they cover a first
 * page of ten, a second page fetched by scrolling to the end, refresh, failed requests after
 * logout, and the colour change of a tapped row.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.fragment.NotificationFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The notifications list (paging, refresh, empty view) and marking one read by a tap. */
public class NotificationTest extends AppTestBase {
    /**
     * Set by openHomeWithToken, or directly by a test; the helpers below read them.
     */
    private HomeActivity home;
    private String token;

    private void openHomeWithToken() {
        home = openHome(uniqueEmail("note"));
        token = new AppPreferenceManager(app).getAccessToken();
    }

    /** Each transaction created on the backend sends the user a notification. */
    private void notify(int times) {
        // The id includes System.nanoTime, so every call creates a distinct transaction.
        for (int i = 0; i < times; i++)
            createTransaction(token, "n" + System.nanoTime(), "Manual");
    }

    private NotificationFragment openList() {
        return openMenu(home, R.id.nav_notification, NotificationFragment.class);
    }

    private static int count(NotificationFragment list) {
        // Counts adapter items, which can be more than the rows laid out.
        return list.recyclerNotifications.getAdapter().getItemCount();
    }

    private static TextView title(NotificationFragment list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, which would throw
        // here, so callers first wait for children.
        return list.recyclerNotifications.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txtTitle);
    }

    /** Pull to refresh: Robolectric does not draw, so the spinner's animation that ends a real pull
     *  never completes; the layout's listener (the app's) is called as that animation end would. */
    static void pullToRefresh(SwipeRefreshLayout swipe) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // The spinner is turned on first so the listener runs with the state a real pull
            // leaves.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test outright.
            throw new AssertionError(e);
        }
    }

    @Test
    public void menuOpensTheListAndATapMarksTheNotificationRead() {
        openHomeWithToken();
        notify(1);
        NotificationFragment list = openList();
        // Waiting for the child too makes sure the row is laid out before title reads it.
        waitUntil(() -> count(list) == 1 && list.recyclerNotifications.getChildCount() == 1);
        assertEquals(View.GONE, home.findViewById(R.id.imgFilter).getVisibility());
        TextView title = title(list, 0);
        assertTrue(title.getText().toString().startsWith("Transaction "));
        // An unread row is drawn in the message colour; the tap below turns it to the light hint
        // colour.
        assertEquals(ContextCompat.getColor(app, R.color.textMessage), title.getCurrentTextColor());

        list.recyclerNotifications.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.linearNotification).performClick();
        waitUntil(() -> title(list, 0).getCurrentTextColor() == ContextCompat.getColor(app, R.color.textHintLight));
        JsonObject stored = JsonParser.parseString(post("v1/notifications", token, "currentpage", "1", "pagesize", "10"))
                .getAsJsonObject().getAsJsonArray("notifications").get(0).getAsJsonObject();
        assertEquals("0", stored.get("is_read").getAsString());
    }

    @Test
    public void emptyViewThenRefreshAndPaging() {
        openHomeWithToken();
        NotificationFragment list = openList();
        // A new user has no notifications, so the empty view shows.
        waitUntil(() -> list.relative_No_List.getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));

        notify(12);
        pullToRefresh(list.swipeRefreshLayout);
        // Twelve exist but a page holds ten, so the refresh brings ten.
        waitUntil(() -> count(list) == 10);
        assertEquals(View.GONE, list.relative_No_List.getVisibility());

        RecyclerView recycler = list.recyclerNotifications;
        waitUntil(() -> recycler.getChildCount() > 0);
        // A large scroll reaches the end and loads page 2, which holds the other two: 10 + 2 = 12.
        recycler.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 12);
        assertEquals(View.GONE, list.progressLoadMore.getVisibility());
        // The short second page ends paging: a further scroll asks for nothing.
        recycler.scrollBy(0, 100000);
        assertEquals(View.GONE, list.progressLoadMore.getVisibility());
    }

    @Test
    public void aFailedPageStopsTheSpinnersAndPagingGoesOn() {
        String email = uniqueEmail("note");
        home = openHome(email);
        token = new AppPreferenceManager(app).getAccessToken();
        notify(12);
        NotificationFragment list = openList();
        RecyclerView recycler = list.recyclerNotifications;
        waitUntil(() -> count(list) == 10 && recycler.getChildCount() > 0);
        // The session ends on the backend, so the next page answers success "false".
        post("v1/logout", token, "device_id", "test-device");
        recycler.scrollBy(0, 100000);
        // The spinner shows as soon as the end is reached and hides once the failed reply is
        // handled.
        assertEquals(View.VISIBLE, list.progressLoadMore.getVisibility());
        waitUntil(() -> list.progressLoadMore.getVisibility() == View.GONE);
        // Logged in again, scrolling to the end asks for the page once more.
        token = "Bearer " + JsonParser.parseString(post("v1/login", null, "email", email, "password", "secret1",
                "device_id", "test-device", "device_type", "android")).getAsJsonObject().get("token").getAsString();
        // The login answer holds the bare token, so the prefix is added before storing it,
        // matching what the app stores after its own login.
        new AppPreferenceManager(app).setAccessToken(token);
        // Scrolling up and back down reaches the end anew, so the failed page is asked for again.
        recycler.scrollBy(0, -100000);
        recycler.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 12);

        post("v1/logout", token, "device_id", "test-device");
        // With the session ended again the refresh fails; its spinner stops and the twelve rows
        // already shown stay.
        pullToRefresh(list.swipeRefreshLayout);
        waitUntil(() -> !list.swipeRefreshLayout.isRefreshing());
        assertEquals(12, count(list));
    }

    @Test
    public void aTapWhileTheListLoadsLeavesTheListItsReply() {
        openHomeWithToken();
        notify(1);
        NotificationFragment list = openList();
        waitUntil(() -> count(list) == 1 && list.recyclerNotifications.getChildCount() == 1);
        notify(1);
        pullToRefresh(list.swipeRefreshLayout);
        // Tapped while the refresh is in flight; the refresh reply must still reach the list.
        list.recyclerNotifications.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.linearNotification).performClick();
        waitUntil(() -> count(list) == 2 && !list.swipeRefreshLayout.isRefreshing());
    }
}
