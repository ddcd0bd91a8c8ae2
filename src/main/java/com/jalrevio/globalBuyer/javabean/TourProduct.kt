/*
 * Wraps one SpecTree in a Kotlin data class, compared and copied by value.
 */
package com.jalrevio.globalBuyer.javabean

data class TourProduct(
    val specTree: SpecTree
)
