/*
 * Binds favourite locations to list rows, showing the name, formatted address, latitude and
 * longitude, and creation date. Taps on a row are passed to the listener with the entity and the
 * position it had when bound. The activity replaces the whole list from the view model. For single
 * deletions and edits it calls removeItem and updateItem, which notify only the affected row.
 */
package com.galbetro.fakegps.presentation.favourite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.galbetro.fakegps.R
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity
import com.galbetro.fakegps.databinding.LayoutFavouriteItemBinding
import com.galbetro.fakegps.utils.click
import com.galbetro.fakegps.utils.formatDate

class FavouritesAdapter : RecyclerView.Adapter<FavouritesAdapter.ViewHolder>() {

    /**
     * Mutable so that single rows can be removed or replaced without rebuilding the list.
     */
    var data: MutableList<FavouriteEntity> = ArrayList()
    var listener: AdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: LayoutFavouriteItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_favourite_item,
            parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.view.root.context

        val entity = data[position]

        holder.view.name.text = entity.name
        holder.view.address.text = context.getString(R.string.format_address, entity.address)
        holder.view.location.text = context.getString(R.string.format_location, entity.lat.toString(), entity.lng.toString())

        holder.view.createAt.text = entity.createdAt.formatDate()

        holder.view.main.click {
            // The position captured here is the one at bind time and is passed on for later
            // updateItem calls.
            listener?.setOnItemListener(entity, position)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ViewHolder(val view: LayoutFavouriteItemBinding) : RecyclerView.ViewHolder(view.root)

    /**
     * Linear search by id that removes only the first match and then stops; an unknown id leaves
     * the list unchanged.
     */
    fun removeItem(id: String) {
        for (index in data.indices) {
            if (data[index].id == id) {
                data.removeAt(index)
                notifyItemRemoved(index)
                break
            }
        }
    }

    fun updateItem(item: FavouriteEntity, position: Int) {
        // The position must be a valid index, or the list throws IndexOutOfBoundsException.
        data[position] = item
        notifyItemChanged(position)
    }

    interface AdapterListener {
        fun setOnItemListener(item: FavouriteEntity, position: Int)
    }
}
