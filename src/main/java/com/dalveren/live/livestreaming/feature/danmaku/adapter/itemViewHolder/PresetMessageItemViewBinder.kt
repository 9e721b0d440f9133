package com.dalveren.live.livestreaming.feature.danmaku.adapter.itemViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.live.livestreaming.feature.danmaku.entity.PresetMessageEntity
import com.dalveren.tw.dfpluginshopee7.R
import com.drakeet.multitype.ItemViewBinder

/** Shows a preset message as a tappable chip; a tap goes to the listener. */
class PresetMessageItemViewBinder(private val listener: ItemClickListener) :
    ItemViewBinder<PresetMessageEntity, PresetMessageItemViewBinder.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(R.id.preset_message_text)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): Holder =
        Holder(inflater.inflate(R.layout.live_streaming_item_preset_message, parent, false))

    override fun onBindViewHolder(holder: Holder, item: PresetMessageEntity) {
        holder.text.text = item.text
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }
}
