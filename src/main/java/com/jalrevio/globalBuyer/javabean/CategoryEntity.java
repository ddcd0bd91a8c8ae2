package com.jalrevio.globalBuyer.javabean;

/**
 * Goods categories (legacy CATEGORY_LIST). The only caller, TaobaoController.categoryList, hands
 * the parsed object to its callback and reads no field of it.
 */
public class CategoryEntity {
}
