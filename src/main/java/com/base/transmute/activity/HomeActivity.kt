/*
 * Runs the signed-in home screen, where a navigation drawer swaps fragments into the content
 * container, opens other screens, or starts logout and rate-us. onCreate inflates the layout and
 * builds HomeViewModel, then injects it through appComponent. It reads the "notification" extra,
 * then lets initViews show the dashboard and fill the drawer header from Vars.staUserInfo. The
 * Firebase instance token arrives asynchronously and is sent with the device id through the view
 * model. Logout also goes through the view model, and on success it clears preferences and
 * restarts at LoginActivity.
 */
package com.base.transmute.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.base.transmute.BaseActivity
import com.base.transmute.R
import com.base.transmute.apiresponse.Result_Common
import com.base.transmute.dagger.AppComponent
import com.base.transmute.extension.getDeviceId
import com.base.transmute.extension.showAlertWithOutTitle
import com.base.transmute.extension.showImage
import com.base.transmute.extension.show
import com.base.transmute.fragment.AccountDetailsFragment
import com.base.transmute.fragment.DashboardFragment
import com.base.transmute.fragment.NotificationFragment
import com.base.transmute.fragment.ProfileFragment
import com.base.transmute.fragment.TransactionsFragment
import com.base.transmute.utils.Vars
import com.base.transmute.viewmodel.HomeViewModel
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId

class HomeActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var homeViewModel: HomeViewModel
    /**
     * Holds the fragment most recently placed into R.id.content; every navigation branch replaces
     * it with a new instance.
     */
    lateinit var fragment: Fragment
    lateinit var appComponent: AppComponent

    /**
     * Starts as "0" and is overwritten in onCreate from the intent extra, then compared against
     * Vars.NOTIFY_NOTIFICATION.
     */
    var notificationType= "0"

    lateinit var imgNavUserImage: ImageView
    lateinit var txtNavUserName: TextView
    lateinit var txtNavEmailAddress: TextView

    /**
     * appComponent is lateinit, so this must have run before onCreate reaches the view model
     * injection, or that access throws.
     */
    override fun injectComponent(appComponent: AppComponent) {
        this.appComponent = appComponent
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseApp.initializeApp(this)
        setContentView(R.layout.activity_home)
        // ViewModelProvider hands back the same HomeViewModel across configuration changes, but
        // the injection below still runs on every onCreate.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        appComponent.inject(homeViewModel)

        // Read before initViews so the check that follows it can see the requested screen.
        notificationType = intent.getSerializableExtra("notification") as String
        // initViews selects the dashboard first; showNotificationsIfRequested then replaces it, so
        // the order decides which fragment ends up visible.
        initViews()
        showNotificationsIfRequested()

        val firebaseInstanceId = FirebaseInstanceId.getInstance()
        // The token is delivered later on success; only then is it logged and sent to the server
        // with the device id.
        firebaseInstanceId.instanceId.addOnSuccessListener(OnSuccessListener { instanceIdResult ->
            val newToken = instanceIdResult.token
            Log.e("newToken", newToken)
            getUpdateFCMToken(getDeviceId(this@HomeActivity),newToken)

        }).addOnCompleteListener {

        }
    }

    /**
     * The transaction is not added to the back stack, so back does not return to the dashboard it
     * replaced.
     */
    private fun showNotificationsIfRequested() {
        if (notificationType == Vars.NOTIFY_NOTIFICATION){
            fragment = NotificationFragment()
            val fragmentManager: FragmentManager = supportFragmentManager
            val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content, fragment)
            fragmentTransaction.commit()
        }

    }

    private fun initViews() {
        // The shared toolbar hides its back arrow and shows the menu icon that opens the drawer.
        findViewById<ImageView>(R.id.imgBack).visibility=View.GONE
        findViewById<ImageView>(R.id.imgMenu).visibility=View.VISIBLE

        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // HeaderView
        val headerView = findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        val imgBack = headerView.findViewById<ImageView>(com.transmute.R.id.imgBack)
        imgNavUserImage = headerView.findViewById<ImageView>(R.id.imgNavUserImage)
        txtNavUserName = headerView.findViewById<TextView>(R.id.txtNavUserName)
        txtNavEmailAddress = headerView.findViewById<TextView>(R.id.txtNavEmailAddress)

        findViewById<ImageView>(R.id.imgMenu).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
        }
        imgBack.setOnClickListener{
            onBackPressed()
        }

        val navigationView = findViewById<NavigationView>(R.id.nav_view)
        val menu = navigationView.menu
        val menuItem = menu.findItem(R.id.nav_dashboard)
        // Calling the selection handler directly shows the dashboard at start, without any user
        // tap.
        onNavigationItemSelected(menuItem)

        updateNavDrawer()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another activity hides the filter icon even
        // while transactions is shown.
        findViewById<ImageView>(R.id.imgFilter).visibility=View.GONE
    }

    /**
     * Gives outside callers the toolbar filter icon, whose visibility this activity otherwise sets
     * per drawer item.
     */
    fun getFilterView(): ImageView {
        return findViewById<ImageView>(R.id.imgFilter)
    }


    /**
     * Public so it can be called again after user info changes. The image URL joins
     * Vars.imageBaseURL with the profile picture path, and ic_dummy_user is the placeholder.
     */
    fun updateNavDrawer(){
        imgNavUserImage.showImage(Vars.imageBaseURL+Vars.staUserInfo.profile_picture, R.drawable.ic_dummy_user)

        txtNavUserName.text = Vars.staUserInfo.name
        txtNavEmailAddress.text = Vars.staUserInfo.email

    }
    /**
     * An open drawer takes the back press first; otherwise default handling pops a back-stacked
     * fragment or leaves the activity.
     */
    override fun onBackPressed() {
        if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            // Account details, notification, profile and transactions are pushed onto the back
            // stack; the dashboard is not, so back from them returns to it.
            R.id.nav_account_details -> {
                findViewById<ImageView>(R.id.imgFilter).visibility=View.GONE
                fragment = AccountDetailsFragment()
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            // The "from"="home" extra tells LanguageActivity where it was opened from; this
            // activity stays underneath.
            R.id.nav_change_language -> {
                findViewById<ImageView>(R.id.imgFilter).visibility=View.GONE
                val intent = Intent(this@HomeActivity, LanguageActivity::class.java)
                intent.putExtra("from","home")
                startActivity(intent)
            }
            R.id.nav_dashboard -> {
                findViewById<ImageView>(R.id.imgFilter).visibility=View.GONE
                fragment = DashboardFragment()
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content, fragment)
                fragmentTransaction.commit()
            }
            // Nothing is sent until the user confirms; only "Yes" calls getUpdateLogout with this
            // device's id.
            R.id.nav_logout -> {
                val builder = AlertDialog.Builder(this)
                builder.setMessage(getString(R.string.are_you_sure_want_to_logout))
                builder.setPositiveButton("Yes") { dialogInterface, which ->
                    dialogInterface.dismiss()
            getUpdateLogout(getDeviceId(this@HomeActivity))
                }
                builder.setNegativeButton("No") { dialogInterface, which ->
                    dialogInterface.dismiss()
                }
                val alertDialog: AlertDialog = builder.create()
                alertDialog.show()

            }
            R.id.nav_notification -> {
                findViewById<ImageView>(R.id.imgFilter).visibility=View.GONE
                fragment = NotificationFragment()
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            R.id.nav_profile_details -> {
                findViewById<ImageView>(R.id.imgFilter).visibility=View.GONE
                fragment = ProfileFragment()
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
            // Tries the store app first, then a web link, then a toast when no app can handle
            // either intent.
            R.id.nav_rate_us -> {
                findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)

                val uri: Uri = Uri.parse("market://details?id=" + applicationContext.packageName)
                val goToMarket: Intent = Intent(Intent.ACTION_VIEW, uri)
                // These flags keep the store page out of this app's task history and let it open
                // as its own document.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                )

                if (goToMarket.resolveActivity(packageManager) != null) {
                    startActivity(goToMarket)
                } else {
                    val uri1: Uri = Uri.parse("http://play.google.com/store/apps/details?id=" + applicationContext.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri1)
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                    } else {
                        Toast.makeText(this, "No play store or browser app", Toast.LENGTH_LONG).show()
                    }
                }
            }
            // Transactions is the only item that shows the filter icon.
            R.id.nav_transactions -> {
                findViewById<ImageView>(R.id.imgFilter).show()
                fragment = TransactionsFragment()
                val fragmentManager: FragmentManager = supportFragmentManager
                val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content, fragment)
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }
        }

        // Runs after every item, including logout and language, so the drawer is always closed
        // when this returns true.
        findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * The LiveData is observed with this activity as lifecycle owner, so results stop arriving
     * once it is destroyed.
     */
    private fun getUpdateLogout(strDeviceID: String) {
        homeViewModel.getUpdateLogout(appPreferenceManager.accessToken,
            strDeviceID)
            .observe(this, Observer<Result_Common> {
                // success is compared as a string: only exactly "false" counts as failure, and any
                // other value takes the logout path.
                if (it.success != "false") {
                    Vars.App_Start = "0"

                    appPreferenceManager.clearAll()

                    val intent = Intent(this, LoginActivity::class.java)
                    // NEW_TASK with CLEAR_TASK removes this activity and its task, so back from
                    // the login screen cannot return here.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {
                    this@HomeActivity.showAlertWithOutTitle(it.message)
                }
            })
    }

    /**
     * Sends the device id and Firebase token with the stored access token. Success is silent, and
     * only a "false" result shows the server's message.
     */
    private fun getUpdateFCMToken(strDeviceID: String,strToken:String) {
        homeViewModel.getUpdateFCMToken(appPreferenceManager.accessToken,
            strDeviceID,strToken)
            .observe(this, Observer<Result_Common> {
                if (it.success == "false") {
                    this@HomeActivity.showAlertWithOutTitle(it.message)
                }
            })
    }
}
