/*
 * Empties the website tags that the AppDataCache singleton shares between screens, so every screen
 * sees the cleared value afterwards.
 */
package com.jalrevio.globalBuyer.fragment;

import com.jalrevio.globalBuyer.cache.AppDataCache;

/**
 * Cache helpers for the website pages.
 */
public class DataCache {

    /**
     * Drops the cached classification tags, so the next HomeApi.getClassifyTags answers from the
     * server only.
     */
    public static void clear() {
        AppDataCache.getInstance().setWebsiteTag("");
    }
}
