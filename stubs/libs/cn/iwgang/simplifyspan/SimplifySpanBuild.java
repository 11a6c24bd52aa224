// Stand-in for SimplifySpanBuild of simplifyspan (cn.iwgang.simplifyspan), not served: builds a text with image units put in front.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import cn.iwgang.simplifyspan.unit.SpecialImageUnit;

public class SimplifySpanBuild {

    private final SpannableStringBuilder builder;

    public SimplifySpanBuild(String text) {
        builder = new SpannableStringBuilder(text);
    }

    public SimplifySpanBuild appendToFirst(SpecialImageUnit unit) {
        builder.insert(0, "\uFFFC");
        builder.setSpan(unit.createSpan(), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
