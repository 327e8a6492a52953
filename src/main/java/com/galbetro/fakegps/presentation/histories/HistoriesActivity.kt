/*
 * Shows the saved location history as a searchable, sortable list and lets the user pick, share,
 * open, delete or clear entries. Data flows one way: HistoriesViewModel publishes the list through
 * its histories LiveData, the observer hands a copy to HistoriesAdapter, and tapping a row opens a
 * bottom-sheet menu for that entry. Deleting one entry updates the adapter at once and also asks
 * the view model to remove it. Choosing an entry returns its coordinates to the calling screen as
 * a result and closes this screen.
 */
package com.galbetro.fakegps.presentation.histories

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import com.galbetro.fakegps.R
import com.galbetro.fakegps.data.local.room.entity.HistoryEntity
import com.galbetro.fakegps.databinding.ActivityHistoriesBinding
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

class HistoriesActivity : BaseActivity() {

    private lateinit var binding: ActivityHistoriesBinding

    internal lateinit var viewModel: HistoriesViewModel
    internal lateinit var adapter: HistoriesAdapter

    override var adsPref: AdsPref? = null

    /**
     * The view model has to exist before initViews and initObservers run, because the search
     * watcher and the observer both call into it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_histories)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        adsPref = AdsPref(this)

        viewModel = getViewModel<HistoriesViewModel>()

        initViews()
        initObservers()
    }

    private fun initViews() {
        // The banner is loaded only when the remote flag allows it and the account is not premium;
        // otherwise the ad container is hidden so it takes no space.
        if (PreferencesManager.remoteConfig.showAdmob && !PreferencesManager.isPremiumAccount) {
            adsConfig!!.showBanner(this, binding.adslay)
        } else {
            binding.adslay.gone()
        }

        adapter = HistoriesAdapter()
        adapter.listener = object : HistoriesAdapter.AdapterListener {
            override fun setOnItemListener(item: HistoryEntity, position: Int) {
                showLocationMenu(item, position)
            }
        }

        binding.list.setHasFixedSize(true)
        binding.list.adapter = adapter

        binding.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit runs a new search with the trimmed text, so leading or trailing spaces do
            // not change the results.
            override fun afterTextChanged(s: Editable?) {
                viewModel.search(s.toString().trim())
            }
        })
    }

    /**
     * The sheet gets the address, a "(lat, lng)" label, an empty string and false; every action
     * works on the entry that was tapped.
     */
    private fun showLocationMenu(item: HistoryEntity, position: Int) {
        val fragment = BottomSheetLocationMenuFragment.newInstance(
            item.address,
            "(${item.lat}, ${item.lng})",
            "",
            false
        )
        fragment.listener = object : BottomSheetLocationMenuFragment.DialogListener {
            override fun onEdit() {

            }

            // The caller receives the coordinates under the extras "lat" and "lng" with RESULT_OK,
            // and this screen closes.
            override fun onStart() {
                val intent = Intent()
                intent.putExtra("lat", item.lat)
                intent.putExtra("lng", item.lng)
                setResult(RESULT_OK, intent)
                finish()
            }

            override fun onShare() {
                this@HistoriesActivity.shareLink(item.lat.toString() + ", " + item.lng.toString())
            }

            override fun onOpenMap() {
                this@HistoriesActivity.openGoogleMap(item.lat, item.lng)
            }

            // The row is removed from the adapter first so it disappears straight away; the stored
            // entry is removed through the view model. Once the last row is gone, an empty list is
            // pushed into histories so the observer swaps the list for the empty box.
            override fun onDelete() {
                adapter.removeItem(item.id)
                viewModel.removeHistory(item.id)
                if (adapter.data.isEmpty()) {
                    viewModel.histories.value = emptyList()
                }
            }

        }
        fragment.show(supportFragmentManager, "ConfirmFragment")
    }

    private fun initObservers() {
        // Each emission replaces the adapter's data with a mutable copy, because removeItem
        // changes that list in place, then redraws every row and toggles between the list and the
        // empty box.
        viewModel.histories.observe(this) {
            adapter.data = it.toMutableList()
            adapter.notifyDataSetChanged()

            binding.list.show(it.isNotEmpty())
            binding.emptyBox.show(it.isEmpty())
        }
        // The first load uses the saved sort order.
        viewModel.getHistories(PreferencesManager.historiesSortBy)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_histories, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            // All entries are deleted only after the user confirms in the dialog.
            R.id.clear -> {
                val message = getString(R.string.are_you_sure_delete_all_photos)
                val positive = getString(R.string.yes)
                val negative = getString(R.string.no)
                val fragment = ConfirmFragment.newInstance(message, positive, negative)
                fragment.listener = object : ConfirmFragment.DialogListener {
                    override fun onPositive() {
                        viewModel.deleteAll()
                    }
                }
                fragment.show(supportFragmentManager, "ConfirmFragment")
            }
            R.id.sort_by -> {
                // The dialog opens with the current sort order selected; a confirmed choice is
                // saved and the list is reloaded in that order.
                AppUtils.showSortByDialog(
                    this,
                    PreferencesManager.historiesSortBy,
                    object : AppUtils.SelectTypeListener {
                        override fun onConfirmClick(type: Int) {
                            PreferencesManager.historiesSortBy = type
                            viewModel.getHistories(type)
                        }
                    })
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
