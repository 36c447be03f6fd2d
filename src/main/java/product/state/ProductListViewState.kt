/*
 * Holds the immutable state of a product list screen: loading flag, items, error and selected
 * position.
 */
package product.state

import com.melnolia.mate.auge.bean.ApiErrorInfo
import com.melvilia.ala.billing.api.ProductItem

data class ProductListViewState(
    val isLoading: Boolean = false,
    val productList: List<ProductItem> = listOf(),
    val errorInfo: ApiErrorInfo? = null,
    val selectPosition: Int? = null
)
