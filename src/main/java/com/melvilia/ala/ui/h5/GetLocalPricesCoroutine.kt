/*
 * Fills in local prices for an item's SKUs from store product details and reports the item back to
 * the page. SKUs without a type or number are dropped, and the rest are split into one in-app
 * query and one subscription query. Any query failure, or no details at all, ends in onFail
 * instead. Each SKU that matches a product gets a LocalePrice computed from micros. Then
 * item.success becomes true, and the item is serialized and sent through sendToWeb when a callback
 * id exists.
 */
package com.melvilia.ala.ui.h5

import billing.ProductQuery
import com.android.billingclient.api.ProductDetails
import com.melvilia.ala.billing.api.H5ProductItem
import com.melvilia.ala.billing.api.LocalePrice
import com.squareup.moshi.Moshi
import json.JsonUtil
import model.SkuType
import app.logging.Logger
import pricing.PriceFormatter

suspend fun getLocalPricesCoroutine(
    item: H5ProductItem?,
    onFail: () -> Unit,
    callbackId: String?,
    jsWebInterface: JsWebInterface
) {
    val skus = item?.skus
    // A null item and an empty skus list both go to onFail; after this check skus is smart-cast to
    // non-null for the forEach below.
    if (item == null || skus.isNullOrEmpty()) {
        onFail()
        return
    }


    // If every SKU lacks skuType or skuNumber, this list is empty and onFail runs.
    val allKeys: List<ProductQuery.SkuKey>? = item.skus?.mapNotNull { sku ->
        val type = sku.skuType
        val num = sku.skuNumber
        if (type == null || num == null) null else ProductQuery.SkuKey(type, num)
    }

    if (allKeys.isNullOrEmpty()) {
        onFail()
        return
    }

    val keysInApp = allKeys.filter { it.skuType == SkuType.InApp }
    val keysSubs = allKeys.filter { it.skuType == SkuType.Subs }

    // The two queries run one after the other, and a failure of either one fails the whole lookup
    // at the check below.
    val inAppResult = ProductQuery.queryProductDetails(keysInApp)
    val subsResult = ProductQuery.queryProductDetails(keysSubs)


    if (!inAppResult.success || !subsResult.success) {
        Logger.warn("tag_billing", "requestPayment fail: queryProductDetails fail")
        onFail()
        return
    }

    val details = mutableListOf<ProductDetails>()
    inAppResult.details?.let { details.addAll(it) }
    subsResult.details?.let { details.addAll(it) }

    if (details.isEmpty()) {
        onFail()
        return
    }

    //填充featurePrice
    skus.forEach { sku ->
        for (d in details) {
            // Matching is by skuNumber against productId, and the break stops at the first match,
            // so a SKU with no matching product keeps whatever localePrice it had.
            if (sku.skuNumber == d.productId) {
                if (sku.skuType == SkuType.InApp) {
                    val oneTime = d.oneTimePurchaseOfferDetails
                    if (oneTime != null) {
                        val featurePrice =
                            PriceFormatter.format(oneTime.priceAmountMicros.toDouble() / 1_000_000.0)
                        sku.localePrice = LocalePrice(
                            featurePrice,
                            oneTime.priceCurrencyCode,
                            featurePrice
                        )
                    }
                } else {
                    // featurePrice stays null when no other offer exists or that offer has no
                    // pricing phases.
                    var featurePrice: String? = null
                    // first offer whose id differs from the item's own offer
                    val offerTrial: ProductDetails.SubscriptionOfferDetails? =
                        d.subscriptionOfferDetails?.find { t -> t.offerId != sku.offerId }
                    if (offerTrial != null) {
                        val pricing = offerTrial.pricingPhases?.pricingPhaseList
                        pricing?.firstOrNull()?.let { p ->
                            featurePrice =
                                PriceFormatter.format(p.priceAmountMicros.toDouble() / 1_000_000.0)
                        }
                    }
                    // the item's own offer, or the first offer if it is not found
                    var offerBase =
                        d.subscriptionOfferDetails?.find { off -> off.offerId == sku.offerId }

                    if (offerBase == null) {
                        offerBase = d.subscriptionOfferDetails?.firstOrNull()
                    }
                    // Only the first pricing phase of the base offer is used, and localePrice is
                    // left unchanged when there is none.
                    offerBase?.pricingPhases?.pricingPhaseList?.firstOrNull()?.let { p ->
                        val subPrice =
                            PriceFormatter.format(p.priceAmountMicros.toDouble() / 1_000_000.0)
                        sku.localePrice = LocalePrice(
                            featurePrice,
                            p.priceCurrencyCode,
                            subPrice
                        )
                    }
                }
                break
            }
        }
    }

    // Success is set even if some SKUs matched no product, since only an empty details list counts
    // as failure.
    item.success = true


    if (callbackId != null) {
        val webView = jsWebInterface.webView

        // A serialization error leaves jsonParam null, and that null is still sent.
        var jsonParam: String? = null
        try {
            val moshi: Moshi = JsonUtil.moshi()
            val adapter = moshi.adapter(H5ProductItem::class.java)
            jsonParam = adapter.toJson(item)
        } catch (e: Exception) {
            Logger.error("JsonUtil", "toJson parse failed!!!", e)
        }

        jsWebInterface.sendToWeb(callbackId, webView, jsonParam)
    }
}
