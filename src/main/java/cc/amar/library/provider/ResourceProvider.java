/*
 * Wraps a TypedArray obtained from a view's attribute set and styleable array, answering
 * resource-id lookups until recycle is called. After recycle the array must not be read again.
 */
package cc.amar.library.provider;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StyleableRes;
import android.util.AttributeSet;

import cc.amar.library.provider.interfaces.IResourceProvider;

public class ResourceProvider implements IResourceProvider {
    private final TypedArray mTypeArray;

    public ResourceProvider(Context context, AttributeSet attrs, @StyleableRes int[] styleableAttrs) {
        mTypeArray = context.obtainStyledAttributes(attrs, styleableAttrs);
    }

    @Override
    public int getResourceId(@StyleableRes int stickyHeaderReference) {
        // Returns 0 when the attribute is absent or holds no resource.
        return mTypeArray.getResourceId(stickyHeaderReference, 0);
    }

    @Override
    public void recycle() {
        mTypeArray.recycle();
    }
}
