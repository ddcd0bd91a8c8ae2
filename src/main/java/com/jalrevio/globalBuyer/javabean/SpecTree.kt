/*
 * Groups a booking flag, mapping strings and a list of SpecTreeX nodes.
 */
package com.jalrevio.globalBuyer.javabean

data class SpecTree(
    val hasBooking: Boolean,
    val i18nMapping: List<String>,
    val specTree: List<SpecTreeX>
)
