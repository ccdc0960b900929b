package com.tellevan.mytourtalk;

/**
 * Both arrays hold the single attribute galleryItemBackground, read at index 0.
 */
public final class R$styleable {
    public static final int[] galleryItemBackgroundStyle = {android.R.attr.galleryItemBackground};
    public static final int[] galleryItemBackgroundValues = {android.R.attr.galleryItemBackground};
}
