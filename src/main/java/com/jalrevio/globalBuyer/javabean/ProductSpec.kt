/*
 * Holds one product specification option with read-only fields and a mutable selection count.
 */
package com.jalrevio.globalBuyer.javabean

data class ProductSpec(
    val fullName: String,
    val hasChild: Boolean,
    val isDefault: Boolean,
    val mappingSpecItemId: String,
    val markupPrice: Int,
    val name: String,
    val productSpecId: String,
     var selectNum: Int=0
)
