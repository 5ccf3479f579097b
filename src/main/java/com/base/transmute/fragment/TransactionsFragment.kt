/*
 * Shows the user's transactions as a paged list with pull-to-refresh, filtered by payment mode and
 * transaction status and sorted by date. Every reload goes through loadPage, which refreshes the
 * header labels and asks TransactionsViewModel for the page held in pageCurrent. The observer then
 * merges the reply into transactionHistory through updateList. Scrolling to the end, pulling down,
 * the two in-screen dialogs and the filter activity each set the shared filter fields and
 * pageCurrent first and only then call loadPage. listLoading gates the scroll listener: replies
 * set it, a scroll-triggered request clears it, and a short last page leaves it false.
 */
package com.base.transmute.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.base.transmute.BaseFragment
import com.base.transmute.R
import com.base.transmute.activity.HomeActivity
import com.base.transmute.activity.TransactionDetailsActivity
import com.base.transmute.activity.TransactionFilterActivity
import com.base.transmute.adapter.DashboardTransactionAdapter
import com.base.transmute.apiresponse.Res_Pagination_Data
import com.base.transmute.apiresponse.Res_Transactions
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.convertToInteger
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.viewmodel.TransactionsViewModel

import java.util.Locale
import java.util.Objects

class TransactionsFragment : BaseFragment() {

    lateinit var imgFilter: ImageView
    /**
     * Must be set before onCreateView runs, since that method injects the view model through it;
     * being lateinit, reading it earlier throws.
     */
    lateinit var appComponent: AppComponent
    lateinit var transactionsViewModel: TransactionsViewModel
    lateinit var recyclerTransactions: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * updateList clears and refills this same instance, which is the one handed to the adapter,
     * instead of assigning a new list.
     */
    lateinit var transactionHistory: ArrayList<Res_Transactions>
    lateinit var transactionHistoryModels: ArrayList<Res_Transactions>
    lateinit var progressLoadMore: RelativeLayout
    lateinit var lrDate: RelativeLayout
    lateinit var lrPayment: RelativeLayout
    lateinit var txtDateSort: TextView
    lateinit var txtPaymentFilter: TextView
    lateinit var relative_List: RelativeLayout
    lateinit var relative_No_List: RelativeLayout
    internal var visibleItemCount: Int = 0
    internal var pastVisibleItems: Int = 0
    internal var totalItemCount: Int = 0
    /**
     * True means another page may be requested by scrolling; it is not true while a request is
     * running.
     */
    private var listLoading: Boolean = false
    /**
     * After a full page arrives this holds the next page to fetch, not the one on screen.
     */
    var pageCurrent = "1"
    private var pageTotal = ""
    private var pageSize = "10"
    private var pay_mode = ""
    private var date_sort = "desc"
    /**
     * Sent to the server and to the filter screen unchanged; nothing in this class interprets its
     * value.
     */
    private var transaction_status = "2"
    /**
     * Request code that onActivityResult matches to recognise the filter screen's reply.
     */
    var TRANS_FILTER = 500

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_transactions, container, false)
        transactionsViewModel = ViewModelProvider(this).get(TransactionsViewModel::class.java)
        appComponent.inject(transactionsViewModel)
        initView(view)

        transactionHistory = ArrayList()
        val layoutManager = LinearLayoutManager(activity)
        recyclerTransactions.layoutManager = layoutManager
        // The adapter is attached before any data arrives, so the list starts empty; the !! throws
        // if the fragment has no context.
        recyclerTransactions.adapter = context?.let {
            DashboardTransactionAdapter(
                it, transactionHistory,
                this
            )
        }!!

        // Resetting to page 1 makes updateList drop the old items instead of appending to them.
        swipeRefreshLayout.setOnRefreshListener {
            pageCurrent = "1"
            loadPage()
        }

        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light
        )
        // Loads the next page once the list is scrolled to its end
        recyclerTransactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls are checked, so scrolling back up never triggers a load.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                    if (listLoading) {
                        // True when the last item is on screen. For example, 3 visible children
                        // starting at position 7 of 10 gives 3 + 7 >= 10.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // Cleared before the request starts, so further scroll events during
                            // the same fling do not ask for the page again.
                            listLoading = false
                            progressLoadMore.visibility = View.VISIBLE
                            loadPage()
                        }
                    }
                }
            }
        })
        loadPage()

        return view
    }

    override fun onResume() {
        super.onResume()
        // The filter icon belongs to HomeActivity's toolbar, so it is fetched and rewired each
        // time this fragment resumes; this cast fails under any other host activity.
        imgFilter = (activity as HomeActivity).getFilterView()
        imgFilter.show()
        imgFilter.setOnClickListener {

            val intent = Intent(activity, TransactionFilterActivity::class.java)
            // The current choices are passed in so the filter screen opens with them preselected,
            // and it returns them under the same keys.
            intent.putExtra("pay_filter", pay_mode)
            intent.putExtra("transaction_filter", transaction_status)
            intent.putExtra("date_sort", date_sort)
            startActivityForResult(intent, TRANS_FILTER)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TRANS_FILTER && resultCode == Activity.RESULT_OK) {
            try {
                // A missing extra throws through the !! and lands in the catch, which skips the
                // reload.
                pay_mode = data?.getStringExtra("pay_filter")!!
                transaction_status = data.getStringExtra("transaction_filter")!!
                date_sort = data.getStringExtra("date_sort")!!

                pageCurrent = "1"
                loadPage()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    fun loadPage() {
        // Runs before the request so the header shows the new filter while the reply is still
        // pending.
        updateSortHeader()
        callAccessTransactionList(
            appPreferenceManager.accessToken,
            pageCurrent,
            pageSize,
            pay_mode,
            date_sort,
            transaction_status
        )
    }

    private fun initView(view: View?) {

        // Sets the title in the host activity's toolbar, which lies outside this fragment's own
        // view.
        activity?.findViewById<TextView>(R.id.toolbarText)?.apply {
            text = activity?.getString(R.string.transactions)
        }

        recyclerTransactions = view!!.findViewById(R.id.recyclerTransactions)
        transactionHistoryModels = ArrayList()
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        progressLoadMore = view.findViewById(R.id.progressLoadMore)

        lrDate = view.findViewById(R.id.lrDate)
        lrPayment = view.findViewById(R.id.lrPayment)
        txtDateSort = view.findViewById(R.id.txtDateSort)
        txtPaymentFilter = view.findViewById(R.id.txtPaymentFilter)
        relative_List = view.findViewById(R.id.relative_List)
        relative_No_List = view.findViewById(R.id.relative_No_List)

        lrDate.setOnClickListener {
            showDateSort()
        }
        lrPayment.setOnClickListener {
            showPaymentFilter()
        }
        updateSortHeader()
    }

    @SuppressLint("SetTextI18n")
    fun updateSortHeader() {
        val status: String
        // An empty pay_mode means no payment filter and is shown as ALL.
        status = if (pay_mode == "") {
            "ALL"
        } else {
            pay_mode
        }

        // For example, date_sort "desc" is shown as the date label followed by " : DESC".
        txtDateSort.text = activity?.getString(R.string.date) + " : " + date_sort.uppercase(Locale.getDefault())
        txtPaymentFilter.text =
            activity?.getString(R.string.payment) + " : " + status
    }

    private fun callAccessTransactionList(
        strToken: String,
        strCurrentPage: String,
        strPageSize: String,
        strPayMode: String,
        strSort: String,
        strTransactionStatus: String
    ) {
        // Each call observes a new result with this fragment as lifecycle owner, so earlier
        // observers stay registered until the fragment is destroyed.
        transactionsViewModel.getTransactionList(
            strToken,
            strCurrentPage,
            strPageSize,
            strPayMode,
            strSort,
            strTransactionStatus
        )
            .observe(this, Observer { result ->
                // Only the latest request's reply is shown: an older one that comes back after it
                // (a filter changed twice in a row) would show the list of the earlier choice.
                if (result !== transactionsViewModel.transList.value) return@Observer
                if (result!!.success == "true") {
                    updateList(result.data, result.transactions)
                } else {
                    // A failed page leaves the list as it is, stops both spinners and lets a later
                    // scroll ask again.
                    listLoading = true
                    progressLoadMore.visibility = View.GONE
                    swipeRefreshLayout.isRefreshing = false
                }
            })
    }

    private fun updateList(
        data: Res_Pagination_Data,
        response: java.util.ArrayList<Res_Transactions>
    ) {
        listLoading = true
        // Overwrite pageCurrent with the page the server says it returned; the page-1 check below
        // depends on this value.
        pageTotal = data.pagesize
        pageCurrent = data.currentpage
        progressLoadMore.visibility = View.GONE
        // Keep the already loaded items unless the first page was reloaded
        val mList = ArrayList<Res_Transactions>()
        // For example, page 2 keeps the first 10 items and appends the new ones, while page 1
        // replaces everything.
        if (!pageCurrent.equals("1", true))
            mList.addAll(transactionHistory)
        // Cleared only after the old items are copied into mList, so appended pages keep what was
        // already shown.
        transactionHistory.clear()
        for (index: Int in response.indices) {
            mList.add(response[index])
        }
        transactionHistory.addAll(mList)

        // A full page suggests more data. With pageSize 10, a reply of 10 items on page 2 moves
        // pageCurrent to "3" and allows scrolling to load it. A reply of 4 items sets listLoading
        // to false, so scrolling stops asking.
        if (response.size >= pageSize.convertToInteger()) {
            var tempNumber = pageCurrent.convertToInteger()
            tempNumber += 1
            pageCurrent = tempNumber.toString()
            listLoading = true
        } else
            listLoading = false

        refreshList()
    }

    /**
     * position indexes transactionHistory, so it must come from the list currently bound to the
     * adapter.
     */
    fun onClickTransaction(position: Int) {
        val intent = Intent(activity, TransactionDetailsActivity::class.java)
        intent.putExtra("transaction", transactionHistory[position])
        startActivity(intent)
    }

    private fun refreshList() {
        swipeRefreshLayout.isRefreshing = false
        // Normally the adapter set in onCreateView already exists and only needs notifying; this
        // branch builds one if it is missing.
        if (recyclerTransactions.adapter == null) {
            recyclerTransactions.adapter = context?.let {
                DashboardTransactionAdapter(
                    it, transactionHistory,
                    this
                )
            }!!
        } else {
            recyclerTransactions.adapter!!.notifyDataSetChanged()
        }
        validateList()
    }

    private fun validateList() {
        // The empty-state view is toggled after every successful load, including a page-1 reload
        // that returned nothing.
        if (transactionHistory.size > 0) {
            relative_No_List.hide()
        } else {
            relative_No_List.show()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDateSort() {
        val alertDialog = Dialog(activity!!)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.pop_date_sort)
        alertDialog.setCancelable(true)
        Objects.requireNonNull(alertDialog.window)
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val groupDateSort: RadioGroup = alertDialog.findViewById(R.id.groupDateSort)
        val radioSortAsc: RadioButton = alertDialog.findViewById(com.transmute.R.id.radioSortAsc)
        val radioSortDesc: RadioButton = alertDialog.findViewById(com.transmute.R.id.radioSortDesc)

        // Preselection happens before the listener is attached, so checking the current option
        // does not trigger a reload.
        when (date_sort) {
            "asc" -> radioSortAsc.isChecked = true
            "desc" -> radioSortDesc.isChecked = true
        }

        // Choosing an option closes the dialog, restarts from page 1 and reloads. Any button other
        // than ascending is treated as descending.
        groupDateSort.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = alertDialog.findViewById(checkedId)
            if (radioButton == radioSortAsc) {
                alertDialog.dismiss()
                date_sort = "asc"
                pageCurrent = "1"
                loadPage()
            } else {
                alertDialog.dismiss()
                date_sort = "desc"
                pageCurrent = "1"
                loadPage()
            }
        }
        alertDialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showPaymentFilter() {
        val alertDialog = Dialog(activity!!)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.setContentView(R.layout.pop_payment_filter)
        alertDialog.setCancelable(true)
        Objects.requireNonNull(alertDialog.window)
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val groupFilter: RadioGroup = alertDialog.findViewById(R.id.groupPaymentFilter)
        val radioPaymentAll: RadioButton = alertDialog.findViewById(com.transmute.R.id.radioPaymentAll)
        val radioPaymentManual: RadioButton = alertDialog.findViewById(com.transmute.R.id.radioPaymentManual)
        val radioPaymentStripe: RadioButton = alertDialog.findViewById(com.transmute.R.id.radioPaymentStripe)
        val radioPaymentPaypal: RadioButton = alertDialog.findViewById(com.transmute.R.id.radioPaymentPaypal)

        // A pay_mode outside these four values leaves no option checked.
        when (pay_mode) {
            "" -> radioPaymentAll.isChecked = true
            "Manual" -> radioPaymentManual.isChecked = true
            "Stripe" -> radioPaymentStripe.isChecked = true
            "Paypal" -> radioPaymentPaypal.isChecked = true
        }

        // The strings stored here are sent to the server as the payment filter and shown in the
        // header. A checked id matching none of the four buttons changes nothing.
        groupFilter.setOnCheckedChangeListener { group, checkedId ->
            val radioButton: RadioButton = alertDialog.findViewById(checkedId)
            if (radioButton == radioPaymentAll) {
                alertDialog.dismiss()
                pay_mode = ""
                pageCurrent = "1"
                loadPage()
            } else if (radioButton == radioPaymentManual) {
                alertDialog.dismiss()
                pay_mode = "Manual"
                pageCurrent = "1"
                loadPage()
            } else if (radioButton == radioPaymentStripe) {
                alertDialog.dismiss()
                pay_mode = "Stripe"
                pageCurrent = "1"
                loadPage()
            } else if (radioButton == radioPaymentPaypal) {
                alertDialog.dismiss()
                pay_mode = "Paypal"
                pageCurrent = "1"
                loadPage()
            }
        }
        alertDialog.show()
    }
}
