package com.jalrevio.globalBuyer.tools;

/**
 * 简单回调
 */
public interface SimpleCallback extends Callback<Object> {
}
