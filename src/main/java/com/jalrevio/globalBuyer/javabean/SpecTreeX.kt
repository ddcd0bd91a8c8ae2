package com.jalrevio.globalBuyer.javabean

/**
 * Wraps a list of ProductSpec in a Kotlin data class, compared and copied by value.
 */
data class SpecTreeX(
    val productSpecList: List<ProductSpec>
)
