/*
 * Fills a RecyclerView with payment options, each row showing the option's image and value text.
 * Rows of type "stripe" or "netBanking" also show a minimum-amount message when the amount is at
 * or below that type's limit. A tap on a row hands its adapter position to the OnclickPayment
 * callback, and the caller looks up the option in its own list.
 */
package com.base.transmute.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.base.transmute.R
import com.base.transmute.model.Model_Payment

class ChoosePaymentAdapter (
    private var context : Context,
    private var payType:ArrayList<Model_Payment>,
    private var onclickPayment :OnclickPayment

):RecyclerView.Adapter<ChoosePaymentAdapter.MyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view:View = LayoutInflater.from(context).inflate(R.layout.list_choose_payment,parent,false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return payType.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // The amount must exceed 0.5; an amount of exactly 0.5 still shows the message, with " 0.5
        // USD" added to the stripe_min_transaction text.
        if(payType.get(position).type.equals("stripe")){
           if(payType.get(position).amount.toDouble()>0.5){
                holder.txtErrorMessage.visibility = View.GONE
            }else{
                holder.txtErrorMessage.visibility = View.VISIBLE
                holder.txtErrorMessage.setText(context.getString(R.string.stripe_min_transaction) + " 0.5 USD")
            }
        }else if(payType.get(position).type.equals("netBanking")){
            if(payType.get(position).amount.toDouble()>0.01){
                holder.txtErrorMessage.visibility = View.GONE
            }else{
                holder.txtErrorMessage.visibility = View.VISIBLE
                holder.txtErrorMessage.setText(context.getString(R.string.stripe_min_transaction) + " 0.01 USD")
            }
        }
        else{
           // Hiding the message for other types matters because a recycled holder may still show
           // it from an earlier stripe row.
           holder.txtErrorMessage.visibility = View.GONE
        }

        holder.imgPayment.setImageResource(payType.get(position).image)
        holder.txtAmount.setText(payType.get(position).value)
        // The position is captured when the row is bound.
        holder.lrContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onclickPayment.onClick(position)
            }
        })
    }

    /**
     * Views are looked up once per holder, not on each bind.
     */
    class MyViewHolder(view:View) : RecyclerView.ViewHolder(view){
        lateinit var imgPayment:ImageView
        lateinit var lrContainer:LinearLayout
        lateinit var txtAmount:TextView
        lateinit var txtErrorMessage:TextView

        init {
            imgPayment = view.findViewById(R.id.imgPayment)
            lrContainer = view.findViewById(R.id.lrContainer)
            txtAmount = view.findViewById(R.id.txtAmount)
            txtErrorMessage = view.findViewById(R.id.txtErrorMessage)

        }
    }

    interface OnclickPayment{
        fun onClick(position : Int)
    }

}
