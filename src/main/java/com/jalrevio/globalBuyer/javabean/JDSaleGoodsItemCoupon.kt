/*
 * Describes one coupon: discount, quota, link and Int type codes, plus two Long start/end windows,
 * one for getting it and one for using it.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemCoupon(
    val bindType: Int,
    val discount: Double,
    val getEndTime: Long,
    val getStartTime: Long,
    val isBest: Int,
    val link: String,
    val platformType: Int,
    val quota: Double,
    val useEndTime: Long,
    val useStartTime: Long
)
