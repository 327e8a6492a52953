/*
 * Binds HistoryEntity items to history rows and forwards row taps to a listener set by the screen.
 * The screen replaces data wholesale when the list changes, while removeItem deletes a single
 * entry in place and animates its removal.
 */
package com.galbetro.fakegps.presentation.histories

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galbetro.fakegps.R
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity
import com.galbetro.fakegps.databinding.LayoutHistoryItemBinding
import com.galbetro.fakegps.utils.click
import com.galbetro.fakegps.utils.formatDate
import com.galbetro.fakegps.utils.gone
import com.galbetro.fakegps.utils.show

class HistoriesAdapter : RecyclerView.Adapter<HistoriesAdapter.ViewHolder>() {
    var data: MutableList<HistoryEntity> = arrayListOf()
    var listener: AdapterListener? = null

    interface AdapterListener {
        fun setOnItemListener(item: HistoryEntity, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_history_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.view.root.context
        val model = data[position]
        val location = context.getString(
            R.string.format_location,
            model.lat.toString(),
            model.lng.toString()
        )
        // TextUtils.isEmpty treats both null and "" as empty; in that case the coordinates take
        // the address line and the second line is hidden.
        if (TextUtils.isEmpty(model.address)) {
            holder.view.location.gone()
            holder.view.address.text = location
        } else {
            holder.view.location.show()
            holder.view.address.text = model.address
            holder.view.location.text = location
        }
        holder.view.createAt.text = model.createdAt.formatDate()

        // The click passes the model and the position it had when this row was bound.
        holder.view.main.click {
            listener?.setOnItemListener(model, position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Removes the first entry whose id matches and does nothing if none matches. For example, with
     * ids [a, b, c], removing b deletes index 1, calls notifyItemRemoved(1) and leaves [a, c]. The
     * break stops the loop right after the removal, since its bound was taken from the size before
     * the list shrank.
     */
    fun removeItem(id: String) {
        val size = data.size
        for (i in 0 until size) {
            if (data[i].id == id) {
                data.removeAt(i)
                notifyItemRemoved(i)
                break
            }
        }
    }

    inner class ViewHolder(v: LayoutHistoryItemBinding) : RecyclerView.ViewHolder(v.root) {
        val view: LayoutHistoryItemBinding = v
    }
}
