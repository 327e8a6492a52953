/*
 * Shows the saved favourite locations in a searchable list where the user can sort, edit, share,
 * open in a map, delete one or clear them all, and picking one returns its coordinates to the
 * calling screen. The view model's favourites LiveData feeds the adapter and toggles between the
 * list and the empty box. Search text, sort choice and clear-all go to the view model, which
 * publishes a new list. Single edits and deletions patch the adapter in place and then tell the
 * view model, so the row changes at once.
 */
package com.galbetro.fakegps.presentation.favourite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.galbetro.fakegps.R
import com.galbetro.fakegps.data.local.room.entity.FavouriteEntity
import com.galbetro.fakegps.databinding.ActivityFavouritesBinding
import com.galbetro.fakegps.isConfig.rest.AdsPref
import com.galbetro.fakegps.presentation.base.BaseActivity
import com.galbetro.fakegps.utils.AppUtils
import com.galbetro.fakegps.utils.BottomSheetLocationMenuFragment
import com.galbetro.fakegps.utils.ConfirmFragment
import com.galbetro.fakegps.utils.PreferencesManager
import com.galbetro.fakegps.utils.gone
import com.galbetro.fakegps.utils.openGoogleMap
import com.galbetro.fakegps.utils.shareLink
import com.galbetro.fakegps.utils.show
import org.koin.androidx.viewmodel.ext.android.getViewModel

class FavouritesActivity : BaseActivity() {

    /**
     * Set in onCreate before initViews and initObservers run, because the text watcher and the
     * observer both use it.
     */
    internal lateinit var viewModel: FavouritesViewModel
    private lateinit var binding: ActivityFavouritesBinding
    internal lateinit var adapter: FavouritesAdapter
    /**
     * Created in onCreate and exposed to the base class through this override.
     */
    override var adsPref: AdsPref? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_favourites)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Both assignments must come before initViews and initObservers, which read the view model
        // and the base class ad setup.
        adsPref = AdsPref(this)
        viewModel = getViewModel()

        initViews()
        initObservers()
    }

    private fun initViews() {
        // The banner appears only when remote config enables it and the account is not premium; in
        // every other case the ad container is hidden.
        if (PreferencesManager.remoteConfig.showAdmob && !PreferencesManager.isPremiumAccount) {
            adsConfig!!.showBanner(this, binding.adslay)
        } else {
            binding.adslay.gone()
        }

        adapter = FavouritesAdapter().apply {
            listener = object : FavouritesAdapter.AdapterListener {
                override fun setOnItemListener(item: FavouriteEntity, position: Int) {
                    showLocationMenu(item, position)

                }
            }
        }

        binding.list.apply {
            setHasFixedSize(true)
            adapter = this@FavouritesActivity.adapter
        }

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit triggers a search with surrounding spaces removed, so "  park "
                // searches for "park".
                viewModel.search(s.toString().trim())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

    }

    /**
     * The item and its position are captured here, so every menu action works on the row that was
     * tapped.
     */
    private fun showLocationMenu(item: FavouriteEntity, position: Int) {
        val fragment = BottomSheetLocationMenuFragment.newInstance(
            item.name,
            item.address,
            "(${item.lat}, ${item.lng})",
            true
        )
        fragment.listener = object : BottomSheetLocationMenuFragment.DialogListener {
            override fun onStart() {
                // Hand the chosen coordinates back to the caller
                val intent = Intent()
                intent.putExtra("lat", item.lat)
                intent.putExtra("lng", item.lng)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onEdit() {
                showEditItem(item, position)
            }

            override fun onShare() {
                this@FavouritesActivity.shareLink("${item.lat}, ${item.lng}")

            }

            override fun onOpenMap() {
                this@FavouritesActivity.openGoogleMap(item.lat, item.lng)
            }

            override fun onDelete() {
                // The row is removed from the adapter before the view model is called, so the list
                // updates at once.
                adapter.removeItem(item.id)

                viewModel.removeFavourite(item.id)

                // The adapter's own removal does not update the empty box, so an empty list is
                // pushed through the LiveData to let the observer show it.
                if (adapter.data.isEmpty()) {
                    viewModel.favourites.value = emptyList()
                }
            }

        }
        fragment.show(supportFragmentManager, "ConfirmFragment")
    }

    internal fun showEditItem(item: FavouriteEntity, position: Int) {
        AppUtils.showUpdateLatlngDialog(this, item,
            object : AppUtils.UpdateDialogListener {
                override fun onConfirmClick(entity: FavouriteEntity) {
                    // Position is the row index taken when the row was bound.
                    adapter.updateItem(entity, position)

                    viewModel.updateFavourite(entity)
                }
            }, false)
    }

    private fun initObservers() {
        viewModel.favourites.observe(this, Observer {
            // A fresh mutable copy is handed over, so the adapter's removeItem and updateItem
            // change this copy and not the list held by the LiveData.
            adapter.data = it.toMutableList()
            adapter.notifyDataSetChanged()
            binding.list.show(it.isNotEmpty())
            binding.emptyBox.show(it.isEmpty())
        })

        // The first load uses the sort order stored in preferences.
        viewModel.getFavourites(PreferencesManager.favSortBy)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_favorites, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.clear -> {
                val fragment = ConfirmFragment.newInstance(getString(R.string.are_you_sure_delete_all_photos),
                    getString(R.string.yes), getString(R.string.no))
                fragment.setDialogListener(object : ConfirmFragment.DialogListener {
                    override fun onPositive() {
                        viewModel.deleteAll()
                    }
                })
                fragment.show(supportFragmentManager, "ConfirmFragment")
            }
            R.id.sort_by -> {
                AppUtils.showSortByDialog(this, PreferencesManager.favSortBy,
                    object : AppUtils.SelectTypeListener {
                        override fun onConfirmClick(type: Int) {
                            // The choice is saved before reloading, so the next visit opens with
                            // the same order.
                            PreferencesManager.favSortBy = type
                            viewModel.getFavourites(type)
                        }
                    })
            }
        }
        // Home and the handled items also fall through to the base implementation, which decides
        // the returned value.
        return super.onOptionsItemSelected(item)
    }
}
