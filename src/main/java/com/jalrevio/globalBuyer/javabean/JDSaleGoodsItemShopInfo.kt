/*
 * Holds a shop's rating data as read-only fields: the scores and grades are strings, while the
 * shop id and level are numeric.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemShopInfo(
    val afsFactorScoreRankGrade: String,
    val afterServiceScore: String,
    val commentFactorScoreRankGrade: String,
    val logisticsFactorScoreRankGrade: String,
    val logisticsLvyueScore: String,
    val scoreRankRate: String,
    val shopId: Int,
    val shopLabel: String,
    val shopLevel: Double,
    val shopName: String,
    val userEvaluateScore: String
)
