/*
 * Feeds a RecyclerView with one row per Res_Notifications entry, showing its date, title and
 * description. onCreateViewHolder inflates list_notifications, and MyViewHolder caches the three
 * text views and the clickable container. onBindViewHolder styles each row by its is_read flag and
 * then fills the text. A tap on the row passes the notification id and the row position to the
 * owning NotificationFragment.
 */
package com.base.transmute.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.base.transmute.R
import com.base.transmute.apiresponse.Res_Notifications
import com.base.transmute.extension.formatUTCDateTimeToLocal
import com.base.transmute.fragment.NotificationFragment

class NotificationListAdapter(
    private val context: Context,
    private var listNotifications: ArrayList<Res_Notifications>,
    private var notificationFragment: NotificationFragment
) :
    RecyclerView.Adapter<NotificationListAdapter.MyViewHolder>() {
    /**
     * Caches the views once per inflated row, so rebinding only sets text and style.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txtDate: TextView
        var txtTitle: TextView
        var txtDescription: TextView
        var linearNotification: LinearLayout

        init {
            txtDate = view.findViewById(R.id.txtDate)
            txtTitle = view.findViewById(R.id.txtTitle)
            txtDescription = view.findViewById(R.id.txtDescription)
            linearNotification = view.findViewById(R.id.linearNotification)

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.list_notifications, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return listNotifications.size
    }

    /**
     * is_read, created_at and id are read with !!, so a null in any of them throws a
     * NullPointerException, during binding for the first two and on click for id.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        // Rows whose is_read is "0" get textHintLight on all three texts; any other value uses
        // textValue and textMessage. Both branches set colour and typeface, so a recycled row
        // loses the other branch's style.
        if(listNotifications.get(position).is_read!!.equals("0")) {
            holder.txtDate.setTextColor(ContextCompat.getColor(context, R.color.textHintLight));
            holder.txtDescription.setTextColor(ContextCompat.getColor(context, R.color.textHintLight));
            holder.txtTitle.setTextColor(ContextCompat.getColor(context, R.color.textHintLight));
            holder.txtTitle.setTypeface(holder.txtTitle.typeface, Typeface.BOLD);
            // The description takes the title's typeface, just made bold above, with its style
            // reset to NORMAL.
            holder.txtDescription.setTypeface(Typeface.create(holder.txtTitle.typeface, Typeface.NORMAL));

        }else{
            holder.txtDate.setTextColor(ContextCompat.getColor(context, R.color.textValue));
            holder.txtDescription.setTextColor(ContextCompat.getColor(context, R.color.textValue));
            holder.txtTitle.setTextColor(ContextCompat.getColor(context, R.color.textMessage));
            holder.txtTitle.setTypeface(holder.txtTitle.typeface, Typeface.BOLD);
            // Here the description reuses the title's typeface and is drawn bold as well.
            holder.txtDescription.setTypeface(holder.txtTitle.typeface, Typeface.BOLD);
        }

        // Uses the same "dd-MM-yyyy hh:mm a" pattern as the transaction list, so both screens show
        // dates alike.
        holder.txtDate.setText(formatUTCDateTimeToLocal(listNotifications.get(position).created_at!!, "dd-MM-yyyy hh:mm a",""));
        holder.txtTitle.setText(listNotifications.get(position).title);
        holder.txtDescription.setText(listNotifications.get(position).description);

        // position is captured at bind time, but the id is read from the list when the tap
        // happens, from whatever entry then sits at that index.
        holder.linearNotification.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
            notificationFragment.onClickNotification(listNotifications.get(position).id!!,position)
            }

        })


    }
}
