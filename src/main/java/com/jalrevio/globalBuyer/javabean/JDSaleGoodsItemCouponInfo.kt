/*
 * Wraps a list of JDSaleGoodsItemCoupon entries; nothing here stops it being empty.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemCouponInfo(
    val couponList: List<JDSaleGoodsItemCoupon>
)
