/*
 * Pairs a response code with a query result held as a single string.
 */
package com.jalrevio.globalBuyer.javabean

data class JdUnionOpenGoodsMaterialQueryResponce(
    val code: String,
    val queryResult: String
)
