/*
 * Loads a pet's stories page by page through FriendsApi and keeps the accumulated list and the
 * paging cursor between calls. The pet number comes from saved state, and each finished request
 * posts a StoriesUiState to state.
 */
package com.melvilia.ala.ui.main.friends.stories

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.friends.FriendsApi
import app.network.RetrofitHolder
import app.network.toApiErrorInfo
import com.melvilia.ala.ui.pet.model.Story
import kotlinx.coroutines.launch

class StoriesViewModel(val savedStateHandle: SavedStateHandle): ViewModel() {

    private val apiService: FriendsApi by lazy {
        RetrofitHolder.instance.createService(FriendsApi::class.java)
    }

    val state = MutableLiveData<StoriesUiState>()

    /**
     * Holds the next-page token from the last successful response; it is null before the first
     * load.
     */
    private var cursor: String? = null
    val stories = mutableListOf<Story>()

    fun getPetNumber(): String? {
        return savedStateHandle.get<String>("petNumber")
    }

    fun loadStories(isRefreshing: Boolean = false) {
        // Without a saved petNumber, nothing is requested and state stays unchanged.
        val petNumber = getPetNumber() ?: return
        viewModelScope.launch {
                val args = mutableMapOf<String, Any>(
                    "limit" to 50,
                    "petNumber" to petNumber
                )
                // A refresh sends no cursor to restart from the first page. Otherwise it
                // continues from the last nextCursor; the very first call sends none.
                if (!isRefreshing) {
                    cursor?.let {  args["cursor"] = it }
                }
                val resp = apiService.getStories(args)
                val result = resp.getValueOrNull()
                if (resp.isSuccess()) {
                    if (isRefreshing) {
                        // The old list is cleared only after a successful refresh, so a failed
                        // refresh keeps the stories already shown.
                        stories.clear()
                    }
                    cursor = result?.nextCursor
                    result?.stories?.let { stories.addAll(it) }
                    // A copy is posted so later appends cannot change a list the observer already
                    // holds; hasMore is true only when the cursor is non-blank.
                    state.postValue(StoriesUiState.StoriesLoadedState(stories.toList(), !cursor.isNullOrBlank()))
                } else {
                    // On failure, the cursor and list stay as they were, so the next call asks for
                    // the same page again.
                    state.postValue(StoriesUiState.StoriesErrorState(resp.toApiErrorInfo()))
                }
        }
    }

}
