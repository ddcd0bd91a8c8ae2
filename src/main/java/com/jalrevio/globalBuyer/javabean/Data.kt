/*
 * Holds one sale item's name, price, stock and quantity limits, with its TourProduct list.
 */
package com.jalrevio.globalBuyer.javabean

data class Data(
    val inventory: Int,
    val isMultiSpec: Boolean,
    val limitQuantity: Int,
    val minQuantity: Int,
    val saleItemName: String,
    val salePrice: Int,
    val tourProductList: List<TourProduct>
)
