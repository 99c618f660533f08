package com.nordalor.dsedu.extra;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide的生成类(替换原来的单例模式)在你的项目中添加注解@GlideModule后需要在app中build一下,否则不会生成Glide.with的替代方法GlideApp.with
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {}
