/*
 * Groups four Double commission values; no units or ranges are checked here.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemCommissionInfo(
    val commission: Double,
    val commissionShare: Double,
    val couponCommission: Double,
    val plusCommissionShare: Double
)
