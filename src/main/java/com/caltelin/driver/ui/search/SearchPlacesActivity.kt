/*
 * Search screen for places. Once typing pauses, the typed text starts a search in
 * SearchPlaceViewModel and the results fill a vertical list. Picking a row hides the keyboard and
 * starts a lookup whose result the activity returns. Collection of the view model's flows starts
 * from onCreate through lifecycleCollect.
 */
package com.caltelin.driver.ui.search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration
import app.activities.BaseActivity
import app.model.UiModel
import kotlinx.coroutines.CoroutineScope
import search.PlaceListAdapter
import search.lifecycleCollect
import search.observeResults
import search.observeState
import app.text.textChanges
import com.caltelin.driver.databinding.ActivitySearchPlacesBinding
import by.kirich1409.viewbindingdelegate.viewBinding as viewBindings
import com.caltelin.driver.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SearchPlacesActivity : BaseActivity(R.layout.activity_search_places, 3), View.OnClickListener {

    val binding by viewBindings(ActivitySearchPlacesBinding::bind)

    /**
     * Choosing a place hides the soft keyboard of the search field and looks up the place's
     * position, which the activity then returns.
     */
    private val adapterListener: (UiModel) -> Unit = {
        (binding.txtSearchPlaces.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            binding.txtSearchPlaces.windowToken,
            0
        )
        viewModel.selectPlace(it)
    }

    val viewModel by viewModels<SearchPlaceViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // drop(1) skips the first emitted value, and debounce(500) waits for a 500 ms pause in
        // typing. distinctUntilChanged skips a search when the text equals the last value sent.
        // The chain runs until the activity's lifecycleScope ends.
        binding.txtSearchPlaces.textChanges()
                .drop(1)
                .debounce(500)
                .distinctUntilChanged()
                .onEach { viewModel.search(it.toString()) }
                .launchIn(lifecycleScope)

        val adapter = PlaceListAdapter(adapterListener)
        with(binding.recyclerView) {
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        binding.backBtn.setOnClickListener(this)

        binding.txtSearchPlaces.requestFocus()
        // Focus returns to the search field each time keyboardListener is invoked.
        binding.viewsRoot.keyboardListener = {
            binding.txtSearchPlaces.requestFocus()
        }

        lifecycleScope.launch {
            lifecycleCollect()
        }
    }

    /** While started: the search states fill the list, and a resolved place is returned. */
    fun CoroutineScope.collectOnStarted() {
        // Two separate coroutines are used so that a suspended collection of one flow does not
        // hold up the other.
        launch { observeState() }
        launch { observeResults() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_btn -> {
                finish()
            }
            else -> { }
        }
    }
}
