package com.jalrevio.globalBuyer.javabean

/**
 * Describe : 商品的促销信息
 */
data class JDSaleGoodsItemPromotionInfo(
    val clickURL: String
)
