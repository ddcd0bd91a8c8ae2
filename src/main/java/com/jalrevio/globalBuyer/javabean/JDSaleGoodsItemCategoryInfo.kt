/*
 * Stores three category levels, each as a numeric id paired with its name.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemCategoryInfo(
    val cid1: Int,
    val cid1Name: String,
    val cid2: Int,
    val cid2Name: String,
    val cid3: Int,
    val cid3Name: String
)
