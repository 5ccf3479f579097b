/*
 * Resolves this module's layout resources to their binding classes and translates binding ids to
 * names. A layout id is first turned into a small local number through INTERNAL_LAYOUT_ID_LOOKUP.
 * The switch on that number checks the root view's tag before building the matching BindingImpl.
 * getLayoutId goes the other way, from a tag string to a layout id, through InnerLayoutIdLookup,
 * and convertBrIdToString turns a BR number into its name through InnerBrLookup. Layouts this
 * mapper does not know give null, and collectDependencies lists the base adapters mapper as a
 * dependency.
 */
package com.base.transmute;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.base.transmute.databinding.ActivityForgetPasswordBindingImpl;
import com.base.transmute.databinding.ActivityGenerateWalletBindingImpl;
import com.base.transmute.databinding.ActivityLoginBindingImpl;
import com.base.transmute.databinding.ActivityRegisterBindingImpl;
import com.base.transmute.databinding.ListUserListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYGENERATEWALLET = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYREGISTER = 4;

  private static final int LAYOUT_LISTUSERLIST = 5;

  /**
   * Keys are R.layout ids and values are the LAYOUT_ constants above; the table is filled once, in
   * the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.base.transmute.R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.base.transmute.R.layout.activity_generate_wallet, LAYOUT_ACTIVITYGENERATEWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.base.transmute.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.base.transmute.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.base.transmute.R.layout.list_user_list, LAYOUT_LISTUSERLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_login yields 3 (LAYOUT_ACTIVITYLOGIN). A layout id from
    // elsewhere yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout whose root view has no tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          // Only the exact tag ending in "_0" is accepted. Any other tag on this layout throws
          // IllegalArgumentException naming the tag received, rather than binding the wrong view.
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERATEWALLET: {
          if ("layout/activity_generate_wallet_0".equals(tag)) {
            return new ActivityGenerateWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_generate_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTUSERLIST: {
          if ("layout/list_user_list_0".equals(tag)) {
            return new ListUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_user_list is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so the views[0] read below is never
    // out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Unlike the single-view overload, no case here builds a binding. A known layout only has its
    // first view's tag checked, and null is returned either way.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_login_0" yields R.layout.activity_login. Any string that is
    // not one of the five keys gets null from the map, which becomes 0 below.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry in InnerBrLookup gets null from SparseArray.get, and that null is
    // returned as is.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The single dependency is the base adapters mapper from the data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its table is filled only on first use, when convertBrIdToString first reads
   * sKeys. Each entry must match the BR constant of the same name.
   */
  private static class InnerBrLookup {
    /**
     * An initial capacity of 104 is enough for the 103 ids 0 through 102 listed below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(104);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
      sKeys.put(2, "validator");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "notify_before");
      sKeys.put(5, "offline_payment");
      sKeys.put(6, "seconds");
      sKeys.put(7, "password");
      sKeys.put(8, "balance");
      sKeys.put(9, "tokenOwner");
      sKeys.put(10, "above");
      sKeys.put(11, "id");
      sKeys.put(12, "progress_id");
      sKeys.put(13, "address_proof");
      sKeys.put(14, "photo_proof");
      sKeys.put(15, "item");
      sKeys.put(16, "wallet_name");
      sKeys.put(17, "profile_picture");
      sKeys.put(18, "txhash");
      sKeys.put(19, "phone");
      sKeys.put(20, "user_id");
      sKeys.put(21, "progress_bar_end_date");
      sKeys.put(22, "is_accept_cookie");
      sKeys.put(23, "token_sent_status");
      sKeys.put(24, "status");
      sKeys.put(25, "tokenName");
      sKeys.put(26, "created_at");
      sKeys.put(27, "screenshot");
      sKeys.put(28, "is_completed");
      sKeys.put(29, "updated_at");
      sKeys.put(30, "kyc_verified");
      sKeys.put(31, "account_name");
      sKeys.put(32, "pagesize");
      sKeys.put(33, "currency");
      sKeys.put(34, "email");
      sKeys.put(35, "bank_code");
      sKeys.put(36, "total_supply");
      sKeys.put(37, "totalSupply");
      sKeys.put(38, "coin_value");
      sKeys.put(39, "currentpage");
      sKeys.put(40, "online_payment");
      sKeys.put(41, "token");
      sKeys.put(42, "pay_mode");
      sKeys.put(43, "buynow");
      sKeys.put(44, "referral_code");
      sKeys.put(45, "activityAction");
      sKeys.put(46, "white_paper");
      sKeys.put(47, "btcRate");
      sKeys.put(48, "google2fa_secret");
      sKeys.put(49, "date");
      sKeys.put(50, "country");
      sKeys.put(51, "symbol");
      sKeys.put(52, "reference_id");
      sKeys.put(53, "trans_token");
      sKeys.put(54, "is_read");
      sKeys.put(55, "site_logo");
      sKeys.put(56, "bankcodevalue");
      sKeys.put(57, "percentage");
      sKeys.put(58, "verification_token");
      sKeys.put(59, "others");
      sKeys.put(60, "google2fa_on");
      sKeys.put(61, "c_password");
      sKeys.put(62, "below");
      sKeys.put(63, "coins");
      sKeys.put(64, "degree");
      sKeys.put(65, "user_read");
      sKeys.put(66, "new_transaction_id");
      sKeys.put(67, "selling_coin_name");
      sKeys.put(68, "success");
      sKeys.put(69, "hint");
      sKeys.put(70, "name");
      sKeys.put(71, "progress_bar_date");
      sKeys.put(72, "payer_id");
      sKeys.put(73, "ethRate");
      sKeys.put(74, "account_number");
      sKeys.put(75, "ether");
      sKeys.put(76, "description");
      sKeys.put(77, "title");
      sKeys.put(78, "coin_price");
      sKeys.put(79, "txn_id");
      sKeys.put(80, "pay_status");
      sKeys.put(81, "is_deleted");
      sKeys.put(82, "contract_network");
      sKeys.put(83, "cash_type");
      sKeys.put(84, "pay_type");
      sKeys.put(85, "bonus_coin");
      sKeys.put(86, "is_token");
      sKeys.put(87, "wallet_address");
      sKeys.put(88, "progress_bar_id");
      sKeys.put(89, "amount");
      sKeys.put(90, "stripe_key");
      sKeys.put(91, "id_proof");
      sKeys.put(92, "verified");
      sKeys.put(93, "message");
      sKeys.put(94, "stripe_pk_key");
      sKeys.put(95, "account_ifsc");
      sKeys.put(96, "date_to_be_launched");
      sKeys.put(97, "decimals");
      sKeys.put(98, "wallet_type");
      sKeys.put(99, "bankname");
      sKeys.put(100, "referred_by");
      sKeys.put(101, "site_title");
      sKeys.put(102, "bitcoin");
    }
  }

  /**
   * Maps each accepted tag string to its R.layout id. Its keys are the same strings that
   * getDataBinder compares tags against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_forget_password_0", com.base.transmute.R.layout.activity_forget_password);
      sKeys.put("layout/activity_generate_wallet_0", com.base.transmute.R.layout.activity_generate_wallet);
      sKeys.put("layout/activity_login_0", com.base.transmute.R.layout.activity_login);
      sKeys.put("layout/activity_register_0", com.base.transmute.R.layout.activity_register);
      sKeys.put("layout/list_user_list_0", com.base.transmute.R.layout.list_user_list);
    }
  }
}
