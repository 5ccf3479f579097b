/*
 * Assigns each bindable property name a fixed int id, so that data binding code can refer to a
 * property by number instead of by string. The ids run from 0 to 102 and none is repeated.
 * DataBinderMapperImpl's InnerBrLookup maps each number back to the same name. The constants are
 * listed alphabetically, so their numbers do not follow their order in the file.
 */
package com.base.transmute;

/**
 * Holds only compile-time constants. A value changed here must also change in InnerBrLookup, or
 * convertBrIdToString would return the wrong name for that id.
 */
public class BR {
  /**
   * Id 0 is taken by "_all", and convertBrIdToString(0) turns it back into "_all"; no other
   * property uses 0.
   */
  public static final int _all = 0;

  public static final int above = 10;

  public static final int account_ifsc = 95;

  public static final int account_name = 31;

  public static final int account_number = 74;

  public static final int activityAction = 45;

  public static final int address_proof = 13;

  public static final int amount = 89;

  public static final int balance = 8;

  public static final int bank_code = 35;

  public static final int bankcodevalue = 56;

  public static final int bankname = 99;

  public static final int below = 62;

  /**
   * At 102 this is the largest id, so the lookup SparseArray in DataBinderMapperImpl, sized 104,
   * holds every id from 0 to 102 without growing.
   */
  public static final int bitcoin = 102;

  public static final int bonus_coin = 85;

  public static final int btcRate = 47;

  public static final int buynow = 43;

  public static final int c_password = 61;

  public static final int cash_type = 83;

  public static final int coin_price = 78;

  public static final int coin_value = 38;

  public static final int coins = 63;

  public static final int contract_network = 82;

  public static final int country = 50;

  public static final int created_at = 26;

  public static final int currency = 33;

  public static final int currentpage = 39;

  public static final int date = 49;

  public static final int date_to_be_launched = 96;

  public static final int decimals = 97;

  public static final int degree = 64;

  public static final int description = 76;

  public static final int email = 34;

  public static final int ethRate = 73;

  public static final int ether = 75;

  public static final int google2fa_on = 60;

  public static final int google2fa_secret = 48;

  public static final int hint = 69;

  public static final int id = 11;

  public static final int id_proof = 91;

  public static final int is_accept_cookie = 22;

  public static final int is_completed = 28;

  public static final int is_deleted = 81;

  public static final int is_read = 54;

  public static final int is_token = 86;

  public static final int item = 15;

  public static final int kyc_verified = 30;

  public static final int message = 93;

  public static final int name = 70;

  public static final int new_transaction_id = 66;

  public static final int notify_before = 4;

  public static final int offline_payment = 5;

  public static final int online_payment = 40;

  public static final int others = 59;

  public static final int pagesize = 32;

  public static final int password = 7;

  public static final int pay_mode = 42;

  public static final int pay_status = 80;

  public static final int pay_type = 84;

  public static final int payer_id = 72;

  public static final int percentage = 57;

  public static final int phone = 19;

  public static final int photo_proof = 14;

  public static final int profile_picture = 17;

  public static final int progress_bar_date = 71;

  public static final int progress_bar_end_date = 21;

  public static final int progress_bar_id = 88;

  public static final int progress_id = 12;

  public static final int reference_id = 52;

  public static final int referral_code = 44;

  public static final int referred_by = 100;

  public static final int screenshot = 27;

  public static final int seconds = 6;

  public static final int selling_coin_name = 67;

  public static final int site_logo = 55;

  public static final int site_title = 101;

  public static final int status = 24;

  public static final int stripe_key = 90;

  public static final int stripe_pk_key = 94;

  public static final int success = 68;

  public static final int symbol = 51;

  public static final int title = 77;

  public static final int token = 41;

  public static final int tokenName = 25;

  public static final int tokenOwner = 9;

  public static final int token_sent_status = 23;

  /**
   * A separate property from total_supply: the names differ in spelling, so they get two distinct
   * ids, 37 here and 36 there.
   */
  public static final int totalSupply = 37;

  public static final int total_supply = 36;

  public static final int trans_token = 53;

  public static final int txhash = 18;

  public static final int txn_id = 79;

  public static final int updated_at = 29;

  public static final int user_id = 20;

  public static final int user_read = 65;

  public static final int validator = 2;

  public static final int verification_token = 58;

  public static final int verified = 92;

  /**
   * Names are case sensitive, so viewModel is 3 while viewmodel below is 1, and InnerBrLookup
   * keeps an entry for each.
   */
  public static final int viewModel = 3;

  public static final int viewmodel = 1;

  public static final int wallet_address = 87;

  public static final int wallet_name = 16;

  public static final int wallet_type = 98;

  public static final int white_paper = 46;
}
