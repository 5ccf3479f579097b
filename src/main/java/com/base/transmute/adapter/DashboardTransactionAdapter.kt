/*
 * Feeds a RecyclerView with one card per Res_Transactions entry from the list the fragment passes
 * in, showing its reference, local date, amounts, token status and payment status.
 * onCreateViewHolder inflates list_dash_transaction_history and MyViewHolder caches its views.
 * onBindViewHolder then fills those views for each position, turning the numeric token_sent_status
 * into a label through tokenStatus and colouring both status texts. getItemCount reads the size of
 * that same list. A tap on a row calls back into the owning TransactionsFragment with the row's
 * position.
 */
package com.base.transmute.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.base.transmute.R
import com.base.transmute.apiresponse.Res_Transactions
import com.base.transmute.extension.formatUTCDateTimeToLocal
import com.base.transmute.fragment.TransactionsFragment

class DashboardTransactionAdapter(
    private val context: Context,
    private val transactionHistoryModels: ArrayList<Res_Transactions>,
    private var transactionsFragment: TransactionsFragment
) :
    RecyclerView.Adapter<DashboardTransactionAdapter.MyViewHolder>() {
    /**
     * Holds the row's views so onBindViewHolder can reach them without searching the layout again
     * on each rebind.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtRefNumber: TextView
        var txtDate: TextView
        var txtAmountSent: TextView
        var txtPaymentType: TextView
        var txtPaymentMode: TextView
        var txtTransactionId: TextView
        var txtEquivalentToken: TextView
        var txtBonus: TextView
        var txtStatus: TextView
        var txtPayStatus: TextView
        var imgTokenReceived: ImageView
        var imgCancelled: ImageView
        var linearTransaction: LinearLayout


        /**
         * Each lookup runs once per inflated row, not on every bind.
         */
        init {
            txtRefNumber = view.findViewById(R.id.txtRefNumber);
            txtDate = view.findViewById(R.id.txtDate);
            txtAmountSent = view.findViewById(R.id.txtAmountSent);
            txtPaymentType = view.findViewById(R.id.txtPaymentType);
            txtPaymentMode = view.findViewById(R.id.txtPaymentMode);
            txtTransactionId = view.findViewById(R.id.txtTransactionId);
            txtEquivalentToken = view.findViewById(R.id.txtEquivalentToken);
            txtBonus = view.findViewById(R.id.txtBonus);
            txtStatus = view.findViewById(R.id.txtStatus);
            txtPayStatus = view.findViewById(R.id.txtPayStatus);
            imgTokenReceived = view.findViewById(R.id.imgTokenReceived)
            imgCancelled = view.findViewById(R.id.imgCancelled)
            linearTransaction = view.findViewById(R.id.linearTransaction);


        }

    }

    /**
     * Maps the numeric code to a label: "0" gives PENDING, "1" gives TOKEN SENT and "2" gives
     * WAITING FOR TOKEN RELEASE. Any other value, such as "3", returns "", so the status text
     * shows blank.
     */
    fun tokenStatus(status: String): String {

        if (status.equals("0")) {
            return "PENDING"
        } else if (status.equals("1")) {
            return "TOKEN SENT"
        } else if (status.equals("2")) {
            return "WAITING FOR TOKEN RELEASE"
        }
        return ""
    }

    /**
     * attachToRoot is false because RecyclerView adds the row itself; parent is still passed so
     * the layout's root params are applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(context)
                .inflate(R.layout.list_dash_transaction_history, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return transactionHistoryModels.size
    }

    /**
     * Text and icon visibility are set on each bind, since a recycled holder still carries the
     * previous row's values.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // For example, a reference_id of "ab12" shows as "Ref: AB12"; the no-argument toUpperCase
        // follows the device's default locale.
        holder.txtRefNumber.setText("Ref: " + transactionHistoryModels.get(position).reference_id.toUpperCase());
        // created_at is formatted with the pattern "dd-MM-yyyy hh:mm a", which gives
        // day-month-year and a 12-hour time with an AM/PM marker.
        holder.txtDate.setText(
            formatUTCDateTimeToLocal(
                transactionHistoryModels.get(position).created_at, "dd-MM-yyyy hh:mm a", ""
            )
        );
        holder.txtTransactionId.setText(transactionHistoryModels.get(position).txn_id);
        holder.txtEquivalentToken.setText(transactionHistoryModels.get(position).coins);
        holder.txtBonus.setText(transactionHistoryModels.get(position).bonus_coin);

        // The token status is shown through its tokenStatus label, while pay_status on the next
        // line is shown exactly as received.
        holder.txtStatus.setText(tokenStatus(transactionHistoryModels.get(position).token_sent_status));
        holder.txtPayStatus.setText(transactionHistoryModels.get(position).pay_status);
        holder.txtAmountSent.setText(transactionHistoryModels.get(position).amount);
        holder.txtPaymentType.setText(transactionHistoryModels.get(position).pay_mode);
        holder.txtPaymentMode.setText(transactionHistoryModels.get(position).currency);

        // Both branches set visibility, so a recycled row does not keep the icon from another
        // transaction; only status "1" shows it.
        if (transactionHistoryModels.get(position).token_sent_status.equals("1")) {
            holder.imgTokenReceived.visibility = View.VISIBLE
        } else {
            holder.imgTokenReceived.visibility = View.GONE
        }

        // The comparison is case-sensitive, so only the exact string "CANCELLED" shows the
        // cancelled icon.
        if (transactionHistoryModels.get(position).pay_status.equals("CANCELLED")) {
            holder.imgCancelled.visibility = View.VISIBLE
        } else {
            holder.imgCancelled.visibility = View.GONE
        }

        // The listener is replaced on each bind, so it reports the position this holder was last
        // bound to.
        holder.linearTransaction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                transactionsFragment.onClickTransaction(position)
            }
        })

        // Uses the same three codes as tokenStatus: "0" is red, "1" is green and "2" is orange.
        // Other codes set no colour here.
        if (transactionHistoryModels.get(position).token_sent_status.equals("0")) {
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (transactionHistoryModels.get(position).token_sent_status.equals("1")) {
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (transactionHistoryModels.get(position).token_sent_status.equals("2")) {
            holder.txtStatus.setTextColor(ContextCompat.getColor(context, R.color.orange));
        }
        // PENDING and CANCELLED are both red, COMPLETED is green and WAITING_FOR_APPROVAL is
        // orange; any other status takes the layout's text colour.
        if (transactionHistoryModels.get(position).pay_status.equals("PENDING")) {
            holder.txtPayStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else if (transactionHistoryModels.get(position).pay_status.equals("COMPLETED")) {
            holder.txtPayStatus.setTextColor(ContextCompat.getColor(context, R.color.green));
        } else if (transactionHistoryModels.get(position).pay_status.equals("WAITING_FOR_APPROVAL")) {
            holder.txtPayStatus.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else if (transactionHistoryModels.get(position).pay_status.equals("CANCELLED")) {
            holder.txtPayStatus.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.txtPayStatus.setTextColor(ContextCompat.getColor(context, R.color.textValue));
        }

    }
}
