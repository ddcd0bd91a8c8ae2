/*
 * Lets the user paste text containing a product link, then asks WebsiteService to look up the site
 * of the link found in it, opening the product page on success and showing a failure toast
 * otherwise. One click handler serves the lookup, website and close buttons. The website button
 * opens the page given by the url, title and guide intent extras and then closes this screen.
 */
package com.jalrevio.globalBuyer.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalrevio.globalBuyer.R
import com.jalrevio.globalBuyer.api.WebsiteService
import com.jalrevio.globalBuyer.base.BaseActivity
import com.jalrevio.globalBuyer.tools.ActivityRouter
import com.jalrevio.globalBuyer.tools.CommonUtils
import com.jalrevio.globalBuyer.tools.ToastUtils

class TaoBaoHintActivity : BaseActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        val clickListener = View.OnClickListener { this.onButtonClick(it) }
        findViewById<View>(R.id.lookupBtn).setOnClickListener(clickListener)
        findViewById<View>(R.id.websiteBtn).setOnClickListener(clickListener)
        findViewById<View>(R.id.webview_close).setOnClickListener(clickListener)
        findViewById<TextView>(R.id.webview_title).setText(R.string.text_hint)
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun getLayoutId(): Int {
        return R.layout.activity_taobao_hint
    }

    /**
     * All three buttons share this handler, which tells them apart by comparing the clicked view
     * with each button looked up again by id.
     */
    private fun onButtonClick(view: View) {
        if (view == findViewById<View>(R.id.lookupBtn)) {
            // Empty input is ignored; otherwise the URL is pulled out of the text and checked with
            // WebsiteService, whose callback receives that URL.
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.product_et).text.toString())) {
                val goodsUrl = CommonUtils.extractUrl(findViewById<EditText>(R.id.product_et).text.toString())
                WebsiteService.getInstance().getWebsiteCategoryName(goodsUrl) { this.onLookupResult(goodsUrl, it) }
            }
        } else if (view == findViewById<View>(R.id.websiteBtn)) {
            // Passes the intent extras through unchanged, so a missing extra arrives as null.
            ActivityRouter.startWebPageWithType(
                this,
                intent.getStringExtra("url"),
                intent.getStringExtra("title"),
                intent.getStringExtra("guide"),
                "buy"
            )

            // finish current activity
            finish()
        } else if (view == findViewById<View>(R.id.webview_close)) {
            finish()
        }
    }

    /**
     * Any String result counts as a recognized site and opens the extracted URL; any other result,
     * including null, shows the failure toast.
     */
    private fun onLookupResult(productURL: String, result: Any?) {
        if (result is String) {
            ActivityRouter.startWebPageByResId(
                this,
                productURL,
                R.string.text_hint,
                "buy"
            )
        } else {
            ToastUtils.showToastResource(R.string.text_found_website_failure)
        }
    }
}
