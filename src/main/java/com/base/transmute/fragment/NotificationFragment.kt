/*
 * Shows the user's notifications as a paged, swipe-to-refresh list and marks single notifications
 * as read. onCreateView wires the views and calls loadPage, which asks NotificationViewModel for
 * page pageCurrent using the access token from appPreferenceManager. A successful reply goes to
 * updateList, which appends to or replaces listNotifications, and then refreshList redraws the
 * rows and toggles the empty view. The scroll listener and the refresh listener both go back
 * through loadPage. pageCurrent and listLoading are the shared state that decides which page is
 * requested and whether another may be requested.
 */
package com.base.transmute.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.base.transmute.BaseFragment
import com.base.transmute.R
import com.base.transmute.adapter.NotificationListAdapter
import com.base.transmute.apiresponse.Res_Notifications
import com.base.transmute.apiresponse.Res_Pagination_Data
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.convertToInteger
import com.base.transmute.extension.hide
import com.base.transmute.extension.show
import com.base.transmute.viewmodel.NotificationViewModel

class NotificationFragment : BaseFragment(), View.OnClickListener {

    lateinit var appComponent: AppComponent
    lateinit var recyclerNotifications: RecyclerView
    lateinit var listNotifications: ArrayList<Res_Notifications>
    lateinit var notificationListAdapter: NotificationListAdapter
    /**
     * Page numbers are kept as strings and turned into numbers with convertToInteger only when the
     * next page is worked out.
     */
    var pageCurrent: String = "1"
    private var pageTotal: String = ""
    private var pageSize: String = "10"

    /**
     * True means a scroll to the end may fetch another page. It starts false, so scrolling before
     * the first page arrives loads nothing, and a short page sets it false for good until a
     * refresh.
     */
    private var listLoading: Boolean = false
    internal var visibleItemCount: Int = 0
    internal var totalItemCount: Int = 0
    internal var pastVisibleItems: Int = 0

    lateinit var notificationViewModel: NotificationViewModel
    lateinit var progressLoadMore: RelativeLayout
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var relative_No_List:RelativeLayout

    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_notification, container, false)
        // The view model is scoped to this fragment and is injected here, before the first
        // loadPage call below uses it.
        notificationViewModel = ViewModelProvider(this).get(NotificationViewModel::class.java)
        appComponent?.inject(notificationViewModel)

        initView(view)

        val layoutManager = LinearLayoutManager(activity)
        recyclerNotifications.layoutManager = layoutManager

        recyclerNotifications.adapter = NotificationListAdapter(context!!, listNotifications, this@NotificationFragment)

        swipeRefreshLayout.setOnRefreshListener {
            // Restarting at page 1 makes updateList replace the list instead of appending to
            // it.
            pageCurrent = "1"
            loadPage()
        }

        swipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )


        recyclerNotifications.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Only downward scrolls can reach the end of the list, so upward and still
                // movements are ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                    // Load the next page once the end of the list is reached
                    if (listLoading) {
                        // Example: 6 rows on screen, with the first at position 4 of 10 items,
                        // gives 6 + 4 >= 10, so the last row is showing and the next page is
                        // fetched.
                        if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                            // Cleared before the request so that further scroll events cannot
                            // start a second load; updateList sets it again when the page
                            // arrives, and a failed page sets it again too.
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

    /**
     * Requests whatever page pageCurrent holds, so callers set it first: page 1 for a refresh, or
     * the value updateList advanced for scrolling.
     */
    fun loadPage() {
        callAccessNotificationList(appPreferenceManager.accessToken,pageCurrent,pageSize)
    }

    /**
     * The position is passed along, but the reply handler looks the item up by id instead.
     */
    fun onClickNotification(id: String,position: Int) {
        callUpdateNotificationRead(appPreferenceManager.accessToken,position,id)
    }
    private fun initView(view: View){

        // The title TextView belongs to the host activity, so it is searched from the activity.
        // Nothing happens if the fragment is detached or the view is absent.
        this@NotificationFragment.activity?.let { activity ->
            activity.findViewById<TextView>(R.id.toolbarText)?.let {
                it.text = this@NotificationFragment.activity?.getString(R.string.notification)
            }
        }

        recyclerNotifications = view.findViewById(R.id.recyclerNotifications)
        listNotifications = arrayListOf()
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        progressLoadMore = view.findViewById(R.id.progressLoadMore)
        relative_No_List = view.findViewById(R.id.relative_No_List)
    }


    override fun onClick(v: View?) {
        v?.let {
            when(it.id){

            }
        }
    }


    /**
     * Each call observes the LiveData returned for this request, with the fragment as lifecycle
     * owner. On success the pagination data and the items go to updateList; on failure the loading
     * state is reset.
     */
    private fun callAccessNotificationList(strToken:String,strCurrentPage:String,strPageSize:String){
        notificationViewModel.getNotificationList(strToken,strCurrentPage,strPageSize).observe(this, Observer { responseService ->
            if (responseService.success == "true") {
                updateList(responseService.data, responseService.notifications)
            } else {
                // A failed page stops both spinners and lets a later scroll ask again.
                listLoading = true
                progressLoadMore.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
            }
        })
    }


    private fun callUpdateNotificationRead(strToken:String,position:Int,strNotificationID:String){
        notificationViewModel.getUpdateNotification(strToken,strNotificationID).observe(this, Observer { responseService ->
            if (responseService.success == "true") {
                // Found by id: a refresh may have moved or removed the clicked item since the tap.
                listNotifications.find { it.id == strNotificationID }?.is_read = "0"
                refreshList()
            }
        })
    }


    /**
     * pageCurrent is taken from the server's currentpage, so appending versus replacing follows
     * the page the server says it returned, not the page that was asked for.
     */
    private fun updateList(data: Res_Pagination_Data, response: ArrayList<Res_Notifications>) {
        listLoading = true
        pageTotal = data.pagesize
        pageCurrent = data.currentpage


        progressLoadMore.visibility = View.GONE

        // Items are gathered into a new list before listNotifications is cleared, so the same
        // ArrayList object passed to NotificationListAdapter in onCreateView is refilled in place
        // rather than swapped for another.
        var mList = arrayListOf<Res_Notifications>()
        if (pageCurrent != "1") {
            mList.addAll(listNotifications)
        }
        listNotifications.clear()
        for (i in 0 until response.size) {
            mList.add(response[i])
        }
        listNotifications.addAll(mList)

        // A full page hints that more may follow. With pageSize 10, getting 10 items on page 2
        // moves pageCurrent to 3 and keeps scroll loading on; getting 7 items leaves pageCurrent
        // at 2 and stops further scroll loads.
        if (response.size >= pageSize.convertToInteger()) {
            pageCurrent = (pageCurrent.convertToInteger() + 1).toString()
            listLoading = true
        } else
            listLoading = false

        refreshList()
    }

    /**
     * Shared by updateList and the mark-read handler. It stops the refresh spinner, redraws every
     * row, and then shows or hides the empty-list view.
     */
    private fun refreshList() {
        swipeRefreshLayout.isRefreshing = false
        if (recyclerNotifications.adapter == null) {
            recyclerNotifications.adapter = NotificationListAdapter(context!!, listNotifications, this@NotificationFragment)
        } else {
            recyclerNotifications.adapter!!.notifyDataSetChanged()
        }

        validateList()
    }

    /**
     * relative_No_List is shown only when no notifications are held, for example after page 1
     * comes back empty.
     */
    private fun validateList() {
        if (listNotifications.size > 0)
            relative_No_List.hide()
        else
            relative_No_List.show()
    }


}
