package com.jalrevio.globalBuyer.javabean

/**
 * Describe : 商品的渠道信息
 */
data class JDSaleGoodsItemResourceInfo(
    val eliteId: Int,
    val eliteName: String
)
