package com.jalrevio.globalBuyer.javabean

/**
 * Describe : 商品的价格信息
 */
data class JDSaleGoodsItemPriceInfo(
    val lowestCouponPrice: Double,
    val lowestPrice: String,
    val lowestPriceType: Int,
    val price: Double
)
