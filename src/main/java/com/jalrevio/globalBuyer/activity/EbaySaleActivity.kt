/*
 * Shows paged search results for the fixed keyword "lego" in a two-column grid under a full-width
 * header image. initData starts the first load. loadGoods marks the screen busy and asks
 * GoodsSearchApi for the current page. onGoodsLoaded clears the busy flag, dismisses the loading
 * dialog and, on a non-null result, appends the items and advances the page. The scroll listener
 * set in initView asks for more pages near the bottom, and the adapter shifts every position by
 * one to make room for the header. Tapping an item opens its link in a web page.
 */
package com.jalrevio.globalBuyer.activity

import android.os.Bundle
import android.view.View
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

class EbaySaleActivity : BaseActivity() {

    /**
     * Next page to request, sent as a string; it starts at 1 and advances only after a non-null
     * response, so a failed request leaves it unchanged and the next scroll retries the same page.
     */
    private var page = 1
    private lateinit var goodsAdapter: BaseRecyclerViewAdapter<GoodInfoEntity.DataBean>
    /**
     * True while a request is outstanding; it starts true because initData fires the first load,
     * and this keeps the scroll listener from starting a duplicate request before that answer
     * arrives.
     */
    private var loading = true

    private fun loadGoods() {
        loading = true
        GoodsSearchApi.getInstance().searchEbayGoods("lego", page.toString()) { this.onGoodsLoaded(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadGoods()
    }

    /**
     * info is cast to GoodInfoEntity without a check, so the callback must deliver either null or
     * that type; null only clears the busy state and dismisses the dialog.
     */
    private fun onGoodsLoaded(info: Any?) {
        loading = false
        loadingDialog.dismissDialog()
        if (info != null) {
            page++
            goodsAdapter.addItems((info as GoodInfoEntity).data)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<OctopusRecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 2)
        findViewById<OctopusRecyclerView>(R.id.recyclerView).itemAnimator =null
        goodsAdapter = object : BaseRecyclerViewAdapter<GoodInfoEntity.DataBean>() {
            private var headerType = 0
            private val itemType = 1

            override fun getItemLayoutId(viewType: Int): Int {
                return when (viewType) {
                    headerType -> R.layout.view_header_tmall
                    itemType -> R.layout.view_first_commodity
                    else -> R.layout.view_first_commodity
                }
            }

            // position is already the dataList index, because onBindViewHolder has subtracted the
            // header slot.
            fun bindItem(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
                run {
                    val params = holder.itemView.layoutParams as GridLayoutManager.LayoutParams
                    // The header fills the first row, so even data indexes fall in the left column
                    // and odd ones in the right; adapter position 1 (index 0) gets the 4.4dp
                    // margin on its left, and position 2 (index 1) gets it on its right.
                    if (position % 2 == 0) {
                        params.setMargins(CommonUtils.dpToPx(holder.itemView.context, 4.4f), 0, 0, 0)
                    } else {
                        params.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.context, 4.4f), 0)
                    }
                }
                ImageLoader.showUrl(holder.getImageView(R.id.theGoodsImg), dataList[position].good_pic)
                holder.getTextView(R.id.theGoodsName).setText(dataList[position].good_name)
                // Only the text before the first hyphen of good_site is shown, so "Shop-US"
                // becomes "Shop"; a site with no hyphen is shown whole.
                holder.getTextView(R.id.theGoodsWebSite).setText(dataList[position].good_site.split("-".toRegex()).toTypedArray()[0])
                ImageLoader.showResource(holder.getImageView(R.id.theGoodsWebSiteIcon), CurrencyUtils.getSiteIconRes(dataList[position].good_site))
                // The formatted original price is the default; when isCalculate is set it is
                // replaced by the converted price, and the two helpers take currency and price in
                // opposite argument order.
                var fromcjson: String = CurrencyUtils.formatCurrencyText(dataList[position].good_currency, dataList[position].good_price)
                if(dataList[position].isCalculate)
                    fromcjson = CurrencyUtils.formatConvertedPrice(dataList[position].good_price, dataList[position].good_currency)
                holder.getTextView(R.id.goodsOriginalPrice).visibility = View.VISIBLE
                holder.getTextView(R.id.theGoodsPrice).text = fromcjson
                // The click lambda keeps the data index from this bind.
                holder.itemView.setOnClickListener { openGoodLink(position, it) }
            }

            override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
                // Adapter position 0 is the header, so item rows read dataList at position - 1.
                if (getItemViewType(position) == itemType)
                    bindItem(holder, position - 1)
                else
                    holder.getImageView(R.id.headerImgView).setImageResource(R.drawable.img_heisly_header)
            }

            override fun getItemCount(): Int {
                // One extra slot for the header, so an empty list still shows the header row.
                return dataList.size + 1
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) headerType else itemType
            }

            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    // The header takes spanCount columns (2 here) and each item takes 1, giving a
                    // full-width header over a two-column grid.
                    layoutManager.spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return if (getItemViewType(position) == headerType)
                                    layoutManager.spanCount
                                else
                                    1
                            }
                        }
                }
            }

            private fun openGoodLink(position: Int, v: View) {
                ActivityRouter.startWebPageByResId(
                    this@EbaySaleActivity,
                    dataList[position].good_link,
                    R.string.text_buggy_list,
                    "buy"
                )
            }
        }

        findViewById<OctopusRecyclerView>(R.id.recyclerView).adapter = goodsAdapter
        findViewById<OctopusRecyclerView>(R.id.recyclerView).setOnScrollBottomListener(object : OctopusRecyclerView.OctopusScrollBottomListener {
            // Starts the next page only when no request is outstanding, so repeated scroll events
            // near the end start at most one load.
            override fun onNearBottom() {
                if (!loading) {
                    loadGoods()
                }
            }

            // With no request pending, reaching the bottom is treated as the end of the results
            // and a toast says so; while a load is in flight the loading dialog is shown instead,
            // and onGoodsLoaded dismisses it.
            override fun onBottomReached() {
                if (!loading) {
                    ToastUtils.showToastResource(R.string.net_search_no_more)
                }

                if (loading) {
                    loadingDialog.showDialog()
                }
            }
        })

        findViewById<View>(R.id.include_return).setOnClickListener { this.onReturnClick(it) }
        findViewById<TextView>(R.id.include_title).setText(R.string.title_global_5)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common
    }

    private fun onReturnClick(v: View) {
        finish()
    }
}
