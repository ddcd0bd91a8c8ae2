/*
 * Holds a single image URL, and equality compares that URL alone.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsItemImage(
    val url: String
)
