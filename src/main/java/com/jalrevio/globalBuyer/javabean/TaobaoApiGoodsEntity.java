/*
 * Holds the goods search response as nested objects: tbk_dg_material_optional_response, then
 * result_list, then a map_data list of items with final price, title, item link and picture link.
 * Reaching an item takes three getters, and each level is null if the response lacks it. The final
 * price is text, so "19.90" must be parsed to 19.9 before any arithmetic.
 */
package com.jalrevio.globalBuyer.javabean;

import java.util.List;

public class TaobaoApiGoodsEntity {

    private TbkDgMaterialOptionalResponseBean tbk_dg_material_optional_response;

    public TbkDgMaterialOptionalResponseBean getTbk_dg_material_optional_response() {
        return tbk_dg_material_optional_response;
    }

    public static class TbkDgMaterialOptionalResponseBean {

        private ResultListBean result_list;

        public ResultListBean getResult_list() {
            return result_list;
        }

        public static class ResultListBean {

            private List<MapDataBean> map_data;

            public List<MapDataBean> getMap_data() {
                return map_data;
            }

            public static class MapDataBean {

                private String zk_final_price;
                private String title;
                private String item_url;
                private String pict_url;

                public String getZk_final_price() {
                    return zk_final_price;
                }

                public String getTitle() {
                    return title;
                }

                public String getItem_url() {
                    return item_url;
                }

                public String getPict_url() {
                    return pict_url;
                }
            }
        }
    }
}
