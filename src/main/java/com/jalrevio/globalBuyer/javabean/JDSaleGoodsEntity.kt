/*
 * Top-level wrapper whose only field is a JdUnionOpenGoodsMaterialQueryResponce.
 */
package com.jalrevio.globalBuyer.javabean

data class JDSaleGoodsEntity(
    val jd_union_open_goods_material_query_responce: JdUnionOpenGoodsMaterialQueryResponce
)
