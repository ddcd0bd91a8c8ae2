package com.jalrevio.globalBuyer.javabean

/**
 * Describe : 商品的拼购信息
 */
data class JDSaleGoodsItemPinGouInfo(
    val pingouEndTime: Long,
    val pingouPrice: Double,
    val pingouStartTime: Long,
    val pingouTmCount: Int,
    val pingouUrl: String
)
