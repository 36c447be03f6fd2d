/*
 * Fetches offers through a PaymentApi service created on each call. It stores the result's
 * valueOrNull in offers, which anyone may read but only fetchOffers writes.
 */
package r5

import app.network.ApiResult
import app.network.RetrofitHolder
import app.payment.api.PaymentApi
import com.melvilia.ala.billing.api.OfferDatas

/**
 * The signed-in user's flash-sale offers from the server. The last answer is kept, so the offer
 * dialog sells the offer that the offer window counts down.
 */
object OfferViewModel {
    var offers: OfferDatas? = null
        private set

    suspend fun fetchOffers(): ApiResult<OfferDatas> =
        RetrofitHolder.createService(PaymentApi::class.java).fetchOffers().also { offers = it.valueOrNull }
}
