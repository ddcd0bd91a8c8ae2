package com.jalrevio.globalBuyer.tools;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class FilteringWebViewClient extends WebViewClient {

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        // Matching is by substring on the whole URL, so a query string containing "facebook" is
        // blocked too. && binds tighter than ||, so the cleardot.gif exception applies only to
        // google.com. The " //t.co/" entry starts with a space.
        if(url.contains("facebook")
                || url.contains("google.com") && !url.contains("cleardot.gif")
                || url.contains("twitter.com")
                || url.contains("www.googlecommerce.com")
                || url.contains("d.line-scdn.net")
                || url.contains(" //t.co/")
                )      //check if the url contains an entry of the blacklist
        {
            //return an empty response for blocked urls
            return new WebResourceResponse(null,null,null);

        }else
            return super.shouldInterceptRequest(view, url);
    }
}
