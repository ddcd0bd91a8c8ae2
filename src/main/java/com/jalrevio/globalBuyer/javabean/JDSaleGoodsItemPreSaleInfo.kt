package com.jalrevio.globalBuyer.javabean

/**
 * Describe : 商品的预售信息
 */
data class JDSaleGoodsItemPreSaleInfo(
    val balanceEndTime: Long,
    val balanceStartTime: Long,
    val currentPrice: Double,
    val discountType: Int,
    val preSaleEndTime: Long,
    val preSalePayType: Int,
    val preSaleStartTime: Long,
    val preSaleStatus: Int,
    val shipTime: Long
)
