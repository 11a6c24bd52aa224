package net.ralroren.base.utils.ImageLoad;

import com.bumptech.glide.request.RequestOptions;

/**
 * 应用的 RequestOptions（Glide 注解处理器生成的同名类的手写版），GlideRequests 的默认选项都是它
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
