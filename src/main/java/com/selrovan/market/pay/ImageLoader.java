package com.selrovan.market.pay;

/**
 * Anchor for the channel icons, read as class-path resources beside this class
 * (PayUtils.loadDrawable).
 */
public final class ImageLoader {
    private ImageLoader() {
    }
}
