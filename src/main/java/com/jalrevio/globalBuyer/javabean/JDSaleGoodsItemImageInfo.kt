package com.jalrevio.globalBuyer.javabean

/**
 * Describe : 商品的图片信息
 */
data class JDSaleGoodsItemImageInfo(
    // 图片信息
    val imageList: List<JDSaleGoodsItemImage>,
    // 图片的地址
    val whiteImage: String
)
