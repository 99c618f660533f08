package com.nordalor.dsedu.pinnedheader;

import android.graphics.Rect;

/**
 * 悬停加载需要理解的部分
 * 1.RecyclerView的布局管理器(LayoutManager)和适配器(Adapter)。
 * 2.RecyclerView.Adapter：RecyclerView的适配器,最核心的部分就是getItemViewType(int),这个方法,判断每个view的类型。
 * 3.RecyclerView中的ItemDecoration:这是一个抽象类，实现的ItemDecoration类需要重写两个方法:getItemOffsets(Rect,View,RecyclerView,RecyclerView.State)和onDraw(Canvas,RecyclerView,RecyclerView.State)
 * 4.RecyclerView.ViewHolder:RecyclerView的所有item都需要继承这个ViewHolder类。
 *
 * 处理流程迭代列表：
 * 转换为画布：
 *    1.按一定逻辑把数据集填到适配器里，并设置适配器给RecyclerView；
 *    2.布局管理器根据可滚动方向和排列方式(水平、垂直或网格)，来摆放对应的视图对象(View)集合；
 *    3.装饰器在布局管理器摆放好视图对象集合后，会将每一个对象进行装饰
 *      3.1 调用getItemOffsets(Rect,View,RecyclerView,RecyclerView.State)给每个对象一个占位区域Rect(left,top,right,bottom);
 *      3.2 然后再调用onDraw(Canvas,RecyclerView,RecyclerView.State)给每个对象装饰绘制，Canvas即画布，可以理解为每个对象都在这里被画上去；
 * 显示到屏幕：屏幕再对画布进行裁剪。
 *
 * 搞清楚：
 * 布局管理器 LayoutManager摆放Item(View)
 * 适配器 Adapter 管理ItemType
 * 装饰器 Decoration 管理Item占位Rect，绘制Item的地方。
 */
public interface IPinnedHeaderDecoration {
    /**
     * Return NO_POSITION when no header is pinned; the RecyclerView then leaves touches to default
     * handling.
     */
    int getPinnedHeaderPosition();
    /**
     * Hit-tested against event getX/getY, so in the RecyclerView's own coordinates; null disables
     * pinned-header clicks.
     */
    Rect getPinnedHeaderRect();
}
