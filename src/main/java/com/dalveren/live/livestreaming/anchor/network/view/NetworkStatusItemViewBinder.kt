package com.dalveren.live.livestreaming.anchor.network.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dalveren.tw.dfpluginshopee7.R

/** Shows a [NetworkStatusItem] of the legend as its icon and its text. */
class NetworkStatusItemViewBinder : ItemViewBinder<NetworkStatusItem, NetworkStatusItemViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.iv_network_status)!!
        val text: TextView = itemView.findViewById<TextView>(R.id.tv_network_status)!!
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.network_status_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: NetworkStatusItem) {
        holder.icon.setImageResource(item.iconRes)
        holder.text.text = item.text
    }
}
