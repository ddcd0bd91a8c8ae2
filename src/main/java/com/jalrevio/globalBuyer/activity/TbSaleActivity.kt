/*
 * Shows a paged two-column grid of goods fetched with `searchTaobaoGoods`, with a full-width
 * banner as the first row. `initView` builds the grid, the adapter and a bottom-scroll listener.
 * `loadData` requests page `pageNumber`, and `onGoodsLoaded` appends the results and advances the
 * page. The `loading` flag is shared between them: it is true while a request is in flight and
 * gates both further loads and the end-of-list toast. `onGoodsLoaded` depends on `goodsAdapter`
 * having been assigned in `initView`.
 */
package com.jalrevio.globalBuyer.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.api.GoodsSearchApi
import com.jalrevio.globalBuyer.base.BaseActivity
import com.jalrevio.globalBuyer.base.BaseRecyclerViewAdapter
import com.jalrevio.globalBuyer.currency.CurrencyUtils
import com.jalrevio.globalBuyer.javabean.GoodInfoEntity
import com.jalrevio.globalBuyer.tools.ActivityRouter
import com.jalrevio.globalBuyer.tools.CommonUtils
import com.jalrevio.globalBuyer.tools.ImageLoader
import com.jalrevio.globalBuyer.tools.ToastUtils
import com.jalrevio.globalBuyer.view.OctopusRecyclerView

class TbSaleActivity : BaseActivity() {

    /**
     * Starts true, so scroll callbacks that fire before the first response trigger no second
     * request.
     */
    private var loading = true
    /**
     * Next page to request. It advances only on a non-null response, so a failed page is requested
     * again on the next near-bottom scroll.
     */
    private var pageNumber = 1

    private lateinit var goodsAdapter: BaseRecyclerViewAdapter<GoodInfoEntity.DataBean>

    override fun getLayoutId(): Int = R.layout.activity_acc_tb_sale

    override fun initData(savedInstanceState: Bundle?) {
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Two spans per row. The header is stretched across both by the span lookup installed in
        // `onAttachedToRecyclerView`.
        findViewById<OctopusRecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<OctopusRecyclerView>(R.id.recyclerView).itemAnimator = null

        goodsAdapter = object : BaseRecyclerViewAdapter<GoodInfoEntity.DataBean>() {

            // Position 0 is the only header row. `getItemLayoutId` compares positions against
            // these type values, so position 0 gets the banner layout and every other position
            // gets the small card layout.
            var headerViewType = 0
            private val itemViewType = 1

            override fun getItemLayoutId(position: Int): Int {
                return if (position == headerViewType) {
                    R.layout.template_mine_feed
                } else if (position == itemViewType) {
                    R.layout.template_tb_sale_small
                } else {
                    R.layout.template_tb_sale_small
                }
            }

            // One extra slot for the banner header
            override fun getItemCount(): Int {
                // Ten loaded goods give 11 rows. Rows 1 to 10 map to `dataList[0..9]` in
                // `onBindViewHolder`.
                return dataList.size + 1
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) {
                    headerViewType
                } else {
                    itemViewType
                }
            }

            override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
                if (getItemViewType(position) == itemViewType) {
                    // Shifts past the banner row, so `bindItem` receives an index into `dataList`,
                    // not an adapter position.
                    bindItem(holder, position - 1)
                } else {
                    holder.getImageView(R.id.top_banner).setImageResource(R.drawable.goods_list_banner)
                }
            }

            // Makes the banner span all columns (2) while each good takes 1. This runs when the
            // adapter is set, and the layout manager is set earlier in `initView`; if that order
            // were reversed, the layout manager would not yet be a `GridLayoutManager` and no
            // lookup would be installed.
            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            if (getItemViewType(position) == headerViewType) {
                                return layoutManager.spanCount
                            }
                            return 1
                        }
                    }
                }
            }

            // `position` is a data index. Because the banner fills a whole row, data index 0 sits
            // in the left column, 1 in the right, 2 in the left, and so on. Even indexes therefore
            // get a 4.4dp left margin and odd ones a 4.4dp right margin.
            fun bindItem(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
                val params = holder.itemView.layoutParams as GridLayoutManager.LayoutParams
                if (position % 2 == 0) {
                    params.setMargins(CommonUtils.dpToPx(holder.itemView.context, 4.4f), 0, 0, 0)
                } else {
                    params.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.context, 4.4f), 0)
                }
                ImageLoader.showUrl(holder.getImageView(R.id.image), dataList[position].good_pic)
                holder.getTextView(R.id.title).text = dataList[position].good_name
                // Shows the text before the first hyphen of `good_site`, or the whole string if it
                // has no hyphen.
                holder.getTextView(R.id.tb_sale).text = dataList[position].good_site.split("-".toRegex())
                    .toTypedArray()[0]
                ImageLoader.showResource(holder.getImageView(R.id.sale_img),
                    CurrencyUtils.getSiteIconRes(dataList[position].good_site))
                val priceText = CurrencyUtils.formatCurrencyText(dataList[position].good_currency, dataList[position].good_price)
                // When `isCalculate` is set, the price is converted from `good_currency`.
                // Otherwise the formatted original-currency text is shown.
                val realPrice = if (dataList[position].isCalculate) {
                    CurrencyUtils.formatConvertedPrice(
                        dataList[position].good_price,
                        dataList[position].good_currency
                    )
                } else {
                    priceText
                }

                holder.getTextView(R.id.tb_freight).visibility = View.VISIBLE
                holder.getTextView(R.id.price).text = realPrice
                // The listener captures the data index at bind time and opens `good_link` in a web
                // page titled by `shop_global_buy`.
                holder.itemView.setOnClickListener {
                    ActivityRouter.startWebPageByResId(this@TbSaleActivity,
                        dataList[position].good_link, R.string.shop_global_buy, "buy")
                }
            }
        }

        val recyclerView = findViewById<OctopusRecyclerView>(R.id.recyclerView)
        recyclerView.adapter = goodsAdapter

        // Near the bottom, the next page loads only when no request is pending. At the very
        // bottom, the user gets a "no more" toast when idle, or the loading dialog while a request
        // is still pending.
        findViewById<OctopusRecyclerView>(R.id.recyclerView).setOnScrollBottomListener(object :
            OctopusRecyclerView.OctopusScrollBottomListener {
            override fun onNearBottom() {
                if (!loading) {
                    loadData()
                }
            }

            override fun onBottomReached() {
                if (!loading) {
                    ToastUtils.showToastResource(R.string.tb_sale_no_more)
                }

                if (loading) {
                    loadingDialog.showDialog()
                }
            }
        })

        findViewById<ImageView>(R.id.include_return).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.include_title).setText(R.string.tb_sale)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Marks a request as in flight, then asks for the current page with an empty first argument.
     * The reply arrives in `onGoodsLoaded`.
     */
    private fun loadData() {
        loading = true
        GoodsSearchApi.getInstance().searchTaobaoGoods("",
            pageNumber.toString()) { o: Any? -> this.onGoodsLoaded(o) }
    }

    /**
     * Clears the in-flight flag and dismisses any loading dialog whether or not goods arrived. A
     * null result leaves `pageNumber` and the list unchanged.
     */
    private fun onGoodsLoaded(o: Any?) {
        loading = false

        loadingDialog.dismissDialog()

        if (o != null) {
            pageNumber++
            goodsAdapter.addItems((o as GoodInfoEntity).data)
        }
    }
}
