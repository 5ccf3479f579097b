/*
 * Drives the transactions list and details screens against the backend: each test opens Home for a
 * fresh user, creates transactions through the backend with create, opens the list from the menu
 * and waits until the adapter holds the expected rows. The fields home and token are set by
 * openHomeWithToken and must be set before create, openList or filter are called. Filtering goes
 * through the list's pop-ups or through the filter screen, whose result filter hands back to Home
 * by hand. Details screens are built straight from a row's Res_Transactions so their labels,
 * colours and explorer link can be read.
 */
package com.base.transmute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.base.transmute.activity.HomeActivity;
import com.base.transmute.activity.TransactionDetailsActivity;
import com.base.transmute.activity.TransactionFilterActivity;
import com.base.transmute.apiresponse.Res_Transactions;
import com.base.transmute.apiresponse.Result_Transactions;
import com.base.transmute.fragment.TransactionsFragment;
import com.base.transmute.utils.Vars;
import com.google.gson.JsonParser;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import playground.androidjetpack.utils.AppPreferenceManager;

/** The transactions list (paging, refresh, pop-ups, filter screen) and the details screen. */
public class TransactionsTest extends AppTestBase {
    private HomeActivity home;
    private String token;

    /** Opens Home for a new user; transactions are then created through the backend. */
    private void openHomeWithToken() {
        home = openHome(uniqueEmail("txn"));
        // The token saved for the new user is reused for every backend call made by create.
        token = new AppPreferenceManager(app).getAccessToken();
    }

    /** Creates a transfer (pending) or, with mode Stripe, a paid card transaction; returns its txn_id. */
    private String create(String mode) {
        // Manual transfers get an id made here from the mode and the clock, such as Manual
        // followed by a nanosecond count, so each call gives a distinct row.
        String txn = mode + System.nanoTime();
        if (mode.equals("Stripe")) {
            // The charger is set to approve every charge, so the stripetoken call with amount 50
            // succeeds and the transaction_id in its reply becomes the id instead.
            server.setCharger((amount, source) -> true);
            txn = JsonParser.parseString(post("v1/stripetoken", token, "amount", "50", "source", "tok_test"))
                    .getAsJsonObject().get("transaction_id").getAsString();
        }
        // Both kinds are then recorded under the chosen id, which is what rows are later matched
        // against.
        createTransaction(token, txn, mode);
        return txn;
    }

    private TransactionsFragment openList(int rows) {
        TransactionsFragment list = openMenu(home, R.id.nav_transactions, TransactionsFragment.class);
        // Loading is asynchronous, so this waits until the adapter holds exactly the expected
        // number of rows, not merely some.
        waitUntil(() -> count(list) == rows);
        return list;
    }

    private static int count(TransactionsFragment list) {
        return list.recyclerTransactions.getAdapter().getItemCount();
    }

    /** The txn_id shown in a row. */
    private static String row(TransactionsFragment list, int position) {
        return list.transactionHistory.get(position).getTxn_id();
    }

    private static void check(Object owner, int id) {
        // Activity and Dialog share no type that declares findViewById, hence a cast on each
        // branch; clicking a radio checks it and fires the screen's own listener.
        View radio = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((android.app.Dialog) owner).findViewById(id);
        radio.performClick();
    }

    /** Opens the filter screen from Home's filter icon, picks the radios and hands its result back. */
    private void filter(int... radios) {
        Intent request = openFilter();
        // Built from Home's own request so the screen starts with the extras Home put in it.
        TransactionFilterActivity screen = Robolectric.buildActivity(TransactionFilterActivity.class, request).setup().get();
        for (int id : radios) check(screen, id);
        screen.findViewById(R.id.btnApplyFilter).performClick();
        // The apply button is expected to close the screen after setting its result.
        assertTrue(screen.isFinishing());
        // The screen's result code and intent are delivered to Home by hand, as its
        // onActivityResult would receive them.
        shadowOf(home).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Taps Home's filter icon and returns the request it made for the filter screen. */
    private Intent openFilter() {
        home.findViewById(R.id.imgFilter).performClick();
        Intent request;
        // Other starts queued before the tap are skipped until the one naming the filter screen
        // turns up.
        do request = nextStarted(); while (!request.getComponent().getClassName().equals(TransactionFilterActivity.class.getName()));
        return request;
    }

    private TransactionDetailsActivity details(Intent intent) {
        return Robolectric.buildActivity(TransactionDetailsActivity.class, intent).setup().get();
    }

    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void menuOpensTheListAndARowOpensItsDetails() {
        openHomeWithToken();
        String txn = create("Manual");
        TransactionsFragment list = openList(1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgFilter).getVisibility());
        // A freshly opened list sorts newest first and shows every payment mode.
        assertEquals("Date : DESC", list.txtDateSort.getText().toString());
        assertEquals("Payment : ALL", list.txtPaymentFilter.getText().toString());
        list.recyclerTransactions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.linearTransaction).performClick();
        TransactionDetailsActivity d = follow(TransactionDetailsActivity.class);
        assertEquals(txn, ((TextView) d.findViewById(R.id.txtTransactionId)).getText().toString());
        // A manual transfer stays pending: red status, orange pay status and no success section.
        assertEquals("PENDING", ((TextView) d.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(ContextCompat.getColor(d, R.color.red), color(d, R.id.txtStatus));
        assertEquals(ContextCompat.getColor(d, R.color.orange), color(d, R.id.txtPayStatus));
        assertEquals(View.GONE, d.findViewById(R.id.linearSuccessTransaction).getVisibility());
    }

    @Test
    public void pagingLoadsMoreAtTheEndAndRefreshStartsOver() {
        openHomeWithToken();
        // Twelve rows against pages of ten: the first load shows 10 and scrolling to the end
        // fetches the remaining 2.
        for (int i = 0; i < 12; i++) create("Manual");
        TransactionsFragment list = openList(10);
        RecyclerView recycler = list.recyclerTransactions;
        waitUntil(() -> recycler.getChildCount() > 0);
        recycler.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 12);
        // Once the second page arrives the load-more spinner is hidden again.
        assertEquals(View.GONE, list.progressLoadMore.getVisibility());
        // The short second page ends paging: a further scroll asks for nothing.
        recycler.scrollBy(0, 100000);
        assertEquals(View.GONE, list.progressLoadMore.getVisibility());
        // A thirteenth transaction is added behind the list's back; refresh must drop back to the
        // first page of 10 with it on top, and one more scroll brings the other 3.
        String newest = create("Manual");
        recycler.scrollToPosition(0);
        NotificationTest.pullToRefresh(list.swipeRefreshLayout);
        waitUntil(() -> count(list) == 10 && row(list, 0).equals(newest));
        assertTrue(!list.swipeRefreshLayout.isRefreshing());
        recycler.scrollBy(0, 100000);
        waitUntil(() -> count(list) == 13);

        // With no network a refresh stops its spinner and keeps the rows.
        list.transactionsViewModel.setWebApiService(unreachableApi());
        NotificationTest.pullToRefresh(list.swipeRefreshLayout);
        waitUntil(() -> !list.swipeRefreshLayout.isRefreshing());
        // The failed refresh leaves all 13 loaded rows in place.
        assertEquals(13, count(list));
    }

    @Test
    public void filterScreenAndPopUpsFilterTheList() {
        openHomeWithToken();
        // Created in this order, so the default descending date sort shows m2 first and ascending
        // shows m1 first.
        String m1 = create("Manual"), paid = create("Stripe"), m2 = create("Manual");
        TransactionsFragment list = openList(3);
        assertEquals(m2, row(list, 0));

        list.lrPayment.performClick();
        // The payment pop-up applies its choice as soon as a radio is clicked; Stripe leaves only
        // the paid transaction.
        check(ShadowDialog.getLatestDialog(), R.id.radioPaymentStripe);
        waitUntil(() -> count(list) == 1 && row(list, 0).equals(paid));
        assertEquals("Payment : Stripe", list.txtPaymentFilter.getText().toString());
        list.lrPayment.performClick();
        // Reopening the pop-up shows the choice already in force.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioPaymentStripe)).isChecked());
        check(ShadowDialog.getLatestDialog(), R.id.radioPaymentAll);
        waitUntil(() -> count(list) == 3 && row(list, 0).equals(m2));
        list.lrDate.performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioSortDesc)).isChecked());
        check(ShadowDialog.getLatestDialog(), R.id.radioSortAsc);
        waitUntil(() -> count(list) == 3 && row(list, 0).equals(m1));
        assertEquals("Date : ASC", list.txtDateSort.getText().toString());

        // The filter screen opens with the list's current choices and its result reloads the list.
        Intent request = openFilter();
        // All payments travel as an empty pay_filter, and the transaction filter value 2 opens the
        // screen with its All radio checked.
        assertEquals("", request.getStringExtra("pay_filter"));
        assertEquals("asc", request.getStringExtra("date_sort"));
        assertEquals("2", request.getStringExtra("transaction_filter"));
        TransactionFilterActivity screen = Robolectric.buildActivity(TransactionFilterActivity.class, request).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.radioPaymentAll)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.radioSortAsc)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.radioTransactionAll)).isChecked());
        // Closed without applying, so the list keeps its current choices.
        screen.finish();

        filter(R.id.radioPaymentManual, R.id.radioSortDesc, R.id.radioTransactionPending);
        // Manual and pending drop the paid row; switching back to descending puts m2 before m1.
        waitUntil(() -> count(list) == 2 && row(list, 0).equals(m2) && row(list, 1).equals(m1));
        assertEquals("Payment : Manual", list.txtPaymentFilter.getText().toString());
        assertEquals("Date : DESC", list.txtDateSort.getText().toString());

        // The filter screen opens with the last choices, so only the radios named here change:
        // every payment mode, completed only, still descending.
        filter(R.id.radioPaymentAll, R.id.radioTransactionCompleted);
        waitUntil(() -> count(list) == 1 && row(list, 0).equals(paid));
        // With a row present the no-list view stays hidden.
        assertEquals(View.GONE, list.relative_No_List.getVisibility());

        // PayPal on top of completed matches none of the three transactions, so the empty view
        // appears.
        filter(R.id.radioPaymentPaypal);
        waitUntil(() -> count(list) == 0);
        assertEquals(View.VISIBLE, list.relative_No_List.getVisibility());
    }

    @Test
    public void overlappingRequestsEachGetTheirOwnReply() {
        openHomeWithToken();
        String paid = create("Stripe"), manual = create("Manual");
        TransactionsFragment list = openList(2);
        // Two requests for page 1 of 10 rows, differing only in payment mode, are issued before
        // either answer arrives; each LiveData must end up with the reply to its own request.
        LiveData<Result_Transactions> first = list.transactionsViewModel.getTransactionList(token, "1", "10", "Stripe", "desc", "2");
        LiveData<Result_Transactions> second = list.transactionsViewModel.getTransactionList(token, "1", "10", "Manual", "desc", "2");
        waitUntil(() -> first.getValue() != null && second.getValue() != null);
        assertEquals(paid, first.getValue().getTransactions().get(0).getTxn_id());
        assertEquals(manual, second.getValue().getTransactions().get(0).getTxn_id());
    }

    @Test
    public void detailsShowStatusColoursAndTheExplorerLink() {
        openHomeWithToken();
        create("Stripe");
        TransactionsFragment list = openList(1);
        Intent open = new Intent(home, TransactionDetailsActivity.class).putExtra("transaction", list.transactionHistory.get(0));
        TransactionDetailsActivity d = details(open);
        // A paid card transaction whose tokens are not sent yet waits in orange with a green pay
        // status and no sent marker.
        assertEquals("WAITING FOR TOKEN RELEASE", ((TextView) d.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(ContextCompat.getColor(d, R.color.orange), color(d, R.id.txtStatus));
        assertEquals(ContextCompat.getColor(d, R.color.green), color(d, R.id.txtPayStatus));
        assertEquals(View.GONE, d.findViewById(R.id.txtTokenSent).getVisibility());

        // Once the tokens are sent the transaction carries their hash, shown with a link to the explorer.
        Res_Transactions sent = list.transactionHistory.get(0);
        // The same row is changed in place to look sent, and network 3 makes the link point at the
        // Ropsten explorer, as asserted below.
        sent.setToken_sent_status("1");
        sent.setTxhash("0xabc123");
        Vars.INSTANCE.getStaSettingInfo().setContract_network("3");
        // A new details screen is built so it shows the changed row.
        d = details(new Intent(home, TransactionDetailsActivity.class).putExtra("transaction", sent));
        assertEquals("TOKEN SENT", ((TextView) d.findViewById(R.id.txtStatus)).getText().toString());
        assertEquals(ContextCompat.getColor(d, R.color.green), color(d, R.id.txtStatus));
        assertEquals(View.VISIBLE, d.findViewById(R.id.txtTokenSent).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.linearSuccessTransaction).getVisibility());
        d.findViewById(R.id.txtTransactionStatus).performClick();
        Intent link = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://ropsten.etherscan.io/tx/0xabc123", link.getDataString());
        Vars.INSTANCE.getStaSettingInfo().setContract_network("1"); // mainnet: the transaction page
        // The link is built at click time, so switching the network on the same open screen
        // changes the URL to mainnet's.
        d.findViewById(R.id.txtTransactionStatus).performClick();
        assertEquals("https://etherscan.io/tx/0xabc123", shadowOf(d).getNextStartedActivity().getDataString());
    }
}
