/*
 * Holds one goods item as an immutable record, with scalar fields alongside nested objects for
 * category, commission, coupon, image, price, promotion, shop and video details;
 * JDSaleGoodsItemEntity carries a list of these records in its data field.
 */
package com.jalrevio.globalBuyer.javabean

/**
 * Every property is non-nullable, so each of the twenty-six values must be supplied; equals,
 * hashCode and copy cover all of them.
 */
data class JDSaleGoodsItemData(
    val brandCode: String,
    val brandName: String,
    val categoryInfo: JDSaleGoodsItemCategoryInfo,
    val comments: Int,
    val commissionInfo: JDSaleGoodsItemCommissionInfo,
    val couponInfo: JDSaleGoodsItemCouponInfo,
    val deliveryType: Int,
    val forbidTypes: List<Int>,
    val goodCommentsShare: Double,
    val imageInfo: JDSaleGoodsItemImageInfo,
    val inOrderCount30Days: Int,
    val inOrderCount30DaysSku: Int,
    val isHot: Int,
    val jxFlags: List<Int>,
    val materialUrl: String,
    val owner: String,
    val pinGouInfo: JDSaleGoodsItemPinGouInfo,
    val preSaleInfo: JDSaleGoodsItemPreSaleInfo,
    val priceInfo: JDSaleGoodsItemPriceInfo,
    val promotionInfo: JDSaleGoodsItemPromotionInfo,
    val resourceInfo: JDSaleGoodsItemResourceInfo,
    val shopInfo: JDSaleGoodsItemShopInfo,
    val skuId: String,
    val skuName: String,
    val spuid: String,
    val videoInfo: JDSaleGoodsItemVideoInfo
)
