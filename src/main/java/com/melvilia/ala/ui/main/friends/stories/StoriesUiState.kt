/*
 * Models what a stories load reports to observers: the accumulated items with a more-pages flag,
 * or an API error.
 */
package com.melvilia.ala.ui.main.friends.stories

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.ui.pet.model.Story

sealed class StoriesUiState {

    class StoriesLoadedState(val items: List<Story>?, val hasMore: Boolean): StoriesUiState()

    class StoriesErrorState(val err: ApiErrorInfo): StoriesUiState()
}
