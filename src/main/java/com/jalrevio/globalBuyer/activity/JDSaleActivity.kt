/*
 * Lists paged goods from GoodsSearchApi.loadJdSaleGoods in a two-column grid with a first row
 * reserved for the header layout. initData requests page 1. Each response goes to onGoodsLoaded,
 * which clears the busy flag, dismisses the loading dialog and, if the response is not null,
 * appends its items and moves to the next page. Scrolling near the bottom requests further pages
 * while the busy flag is clear. The adapter maps adapter positions to dataList indexes by
 * subtracting one, and tapping an item opens its link in a web page.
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

class JDSaleActivity : BaseActivity() {

    /**
     * Page number sent with the next request; it moves forward only when a response arrives
     * non-null, so after a failure the same page is requested again.
     */
    private var page = 1
    private lateinit var goodsAdapter: BaseRecyclerViewAdapter<GoodInfoEntity.DataBean>
    /**
     * Starts true to cover the request made in initData, which blocks the scroll listener from
     * issuing a second load before the first completes.
     */
    private var loading = true

    private fun loadGoods() {
        loading = true
        GoodsSearchApi.getInstance().loadJdSaleGoods(page.toString()) { this.onGoodsLoaded(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadGoods()
    }

    /**
     * data must be null or a GoodInfoEntity, since it is cast without a check; a null response
     * changes nothing but the busy flag and the dialog.
     */
    private fun onGoodsLoaded(data: Any?) {
        loading = false
        loadingDialog.dismissDialog()
        if (data != null) {
            page++
            goodsAdapter.addItems((data as GoodInfoEntity).data)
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

            // position is the index into dataList, one less than the adapter position.
            fun bindItem(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
                run {
                    val params = holder.itemView.layoutParams as GridLayoutManager.LayoutParams
                    // With the header spanning the first row, even data indexes sit in the left
                    // column and odd ones in the right; adapter position 1 (index 0) gets the
                    // 4.4dp margin on its left and position 2 (index 1) on its right.
                    if (position % 2 == 0) {
                        params.setMargins(CommonUtils.dpToPx(holder.itemView.context, 4.4f), 0, 0, 0)
                    } else {
                        params.setMargins(0, 0, CommonUtils.dpToPx(holder.itemView.context, 4.4f), 0)
                    }
                }
                ImageLoader.showUrl(holder.getImageView(R.id.theGoodsImg), dataList[position].good_pic)
                holder.getTextView(R.id.theGoodsName).setText(dataList[position].good_name)
                // Shows the part of good_site before the first hyphen, e.g. "Shop-US" shows
                // "Shop"; without a hyphen the whole string is used.
                holder.getTextView(R.id.theGoodsWebSite).setText(dataList[position].good_site.split("-".toRegex()).toTypedArray()[0])
                ImageLoader.showResource(holder.getImageView(R.id.theGoodsWebSiteIcon), CurrencyUtils.getSiteIconRes(dataList[position].good_site))
                // Uses the formatted original price unless isCalculate is set, in which case the
                // converted price replaces it; note the reversed argument order between the two
                // helpers.
                var fromcjson: String = CurrencyUtils.formatCurrencyText(dataList[position].good_currency, dataList[position].good_price)
                if(dataList[position].isCalculate)
                    fromcjson = CurrencyUtils.formatConvertedPrice(dataList[position].good_price, dataList[position].good_currency)
                holder.getTextView(R.id.goodsOriginalPrice).visibility = View.VISIBLE
                holder.getTextView(R.id.theGoodsPrice).text = fromcjson
                // The click lambda keeps the data index from this bind.
                holder.itemView.setOnClickListener { openGoodLink(position, it) }
            }

            override fun onBindViewHolder(holder: BaseRecyclerViewAdapter.BaseViewHolder, position: Int) {
                // Only item rows are bound, so the header row keeps whatever its inflated layout
                // shows.
                if (getItemViewType(position) == itemType)
                    bindItem(holder, position - 1)
            }

            override fun getItemCount(): Int {
                // Reserves adapter position 0 for the header, so the count is never below 1.
                return dataList.size + 1
            }

            override fun getItemViewType(position: Int): Int {
                return if (position == 0) headerType else itemType
            }

            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    // The header spans every column of the grid while each item takes a single
                    // column.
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
                    this@JDSaleActivity,
                    dataList[position].good_link,
                    R.string.text_buggy_list,
                    "buy"
                )
            }
        }

        findViewById<OctopusRecyclerView>(R.id.recyclerView).adapter = goodsAdapter
        findViewById<OctopusRecyclerView>(R.id.recyclerView).setOnScrollBottomListener(object : OctopusRecyclerView.OctopusScrollBottomListener {
            // Loads the next page only if no request is pending, so several near-bottom events
            // trigger at most one load.
            override fun onNearBottom() {
                if (!loading) {
                    loadGoods()
                }
            }

            // Reaching the bottom when idle shows a toast saying there are no more results; during
            // a pending load it shows the loading dialog, which onGoodsLoaded later dismisses.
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
        findViewById<TextView>(R.id.include_title).setText(R.string.title_global_4)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_common
    }

    private fun onReturnClick(v: View) {
        finish()
    }
}
