/*
 * Declares no fields, so every instance carries no data.
 */
package com.jalrevio.globalBuyer.javabean

class JDSaleGoodsItemVideoInfo
