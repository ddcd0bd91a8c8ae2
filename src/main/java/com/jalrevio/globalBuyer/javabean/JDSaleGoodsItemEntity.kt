/*
 * Wraps one response: status code, message, request id, item list and total count.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemEntity(
    val code: Int,
    val data: List<JDSaleGoodsItemData>,
    val message: String,
    val requestId: String,
    val totalCount: Int
)
