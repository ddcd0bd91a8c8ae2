/*
 * Wraps a response code with its payload of type Data.
 */
package com.jalrevio.globalBuyer.javabean

data class SaleItemEntity(
    val code: String,
    val data: Data
)
