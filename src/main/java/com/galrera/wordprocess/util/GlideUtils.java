/*
 * Wraps Glide so a caller can load an image URL into an ImageView, or onto the background of a
 * RelativeLayout, LinearLayout or FrameLayout, with one static call. The ImageView methods hand
 * the view straight to into(), so Glide sizes the request to the view and applies crossfade or
 * shape transforms. The layout methods decode a Bitmap and pass it to an anonymous target whose
 * callbacks set the background themselves. Every request uses DiskCacheStrategy.RESOURCE, so the
 * disk cache holds the decoded, transformed result rather than the original download. Glide.with
 * ties each request to the given Context, and no method returns a handle the caller could use to
 * cancel a load.
 */
package com.galrera.wordprocess.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.gpu.VignetteFilterTransformation;

/**
 * @Describe: 图片加载类
 * @Description: 图片加载类，对Glide进行二次封装
 */
public class GlideUtils {


    /**
     * 使用glide实现网络图片加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        // No placeholder or error resource is given here, so the crossfade is the only option
        // applied on a successful load.
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * errResId serves as both placeholder and error image, so the same picture shows while the URL
     * loads and stays if the load fails; only a successful load crossfades to the real image.
     */
    public static void displayImage(Context context, int errResId, String url, ImageView imageView) {
        Glide.with(context)
                .load(url)
                .error(errResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(errResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * Shows the view only when the URL yields a bitmap, and sets it to GONE on failure so the
     * layout closes the gap instead of showing an empty frame. CustomTarget's no-argument
     * constructor requests the original size, so the full-resolution bitmap is decoded rather than
     * one sized to the view.
     */
    public static void displayImageGone(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // Visibility is set on every success, so a view hidden by an earlier
                        // failed load appears again when it is reused for a new URL.
                        imageView.setVisibility(View.VISIBLE);
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        imageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // GONE rather than INVISIBLE also removes the view from layout
                        // measurement.
                        imageView.setVisibility(View.GONE);
                    }

                    // Left empty, so when Glide clears this target nothing is removed from the
                    // view and the last bitmap stays set.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }

    /**
     * 使用glide实现网络图片加载到bg背景
     *
     * @param context
     * @param url
     */
    public static void displayImage(Context context, int errResId, String url, RelativeLayout bgLayout) {
        // A layout has no image slot, so the request decodes as a Bitmap and the target wraps it
        // in a BitmapDrawable for the background; this CustomTarget also decodes at original size.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errResId)
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(bitmap);
                        bgLayout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // errorDrawable is the drawable Glide built from errResId, so a failed
                        // load leaves that image as the background.
                        bgLayout.setBackgroundDrawable(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    /**
     * 使用glide实现网络图片加载到bg背景
     *
     * @param context
     * @param url
     */
    public static void displayImage(Context context, int errResId, String url, LinearLayout bgLayout) {
        // Same flow as the RelativeLayout variant, but with SimpleTarget, which also defaults to
        // the original image size and needs no onLoadCleared override.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errResId)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        bgLayout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bgLayout.setBackgroundDrawable(errorDrawable);
                    }

                });
    }

    /**
     * FrameLayout counterpart of the background loaders; the three overloads differ only in the
     * container parameter type, which is how Java picks the right one for a given container.
     */
    public static void displayImage(Context context, int errResId, String url, FrameLayout frameBg) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errResId)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        frameBg.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        frameBg.setBackgroundDrawable(errorDrawable);
                    }

                });
    }

    /**
     * 使用glide实现网络图片加载到bg背景
     *
     * @param context
     * @param url
     */
    public static void displayImageBlur(Context context, int errResId, String url, RelativeLayout bgLayout) {
        // The blur is part of the request, so it runs before the target receives the bitmap.
        // Because of the RESOURCE strategy, the blurred bitmap is what gets cached, and a plain
        // load of the same URL is a separate cache entry.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errResId)
                .transform(new BlurTransformation())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        bgLayout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bgLayout.setBackgroundDrawable(errorDrawable);
                    }

                });
    }

    /**
     * 使用glide实现网络图片加载到bg背景
     *
     * @param context
     * @param url
     */
    public static void displayImageBlur(Context context, int errResId, String url, LinearLayout bgLayout) {
        // LinearLayout variant of the blurred background; BlurTransformation's no-argument
        // constructor uses the library's own default radius.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .error(errResId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(errResId)
                .transform(new BlurTransformation())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        BitmapDrawable drawable = new BitmapDrawable(resource);
                        bgLayout.setBackground(drawable);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        bgLayout.setBackgroundDrawable(errorDrawable);
                    }

                });
    }


    /**
     * 使用glide加载网络图片到圆形ImageView。
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImageToCircle(Context context, int errResId, String url, ImageView imageView) {
        // CircleCrop cuts the loaded image to a circle inscribed in the target size. Glide applies
        // transforms only to the loaded resource, so the errResId placeholder and error image
        // appear unclipped.
        Glide.with(context)
                .load(url)
                .error(errResId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(errResId)
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 使用glide加载网络图片到圆形,实现毛玻璃效果ImageView。
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImageToCircleAndBlur(Context context, int errResId, String url, ImageView imageView) {
        // Transformations run in the order given: blur with radius 15 first, then the circle crop,
        // so the circle's edge stays sharp instead of being smeared by the blur. Unlike
        // displayImageToCircle, there is no placeholder and no crossfade.
        Glide.with(context)
                .load(url)
                .error(errResId)
                .transform(new BlurTransformation(15), new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);

    }

    /**
     * 使用glide实现加载圆角图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImageToRoundedCorners(Context context, int errResId, String url, ImageView imageView) {
        // Both passes use radius 10 and margin 0. The LEFT pass rounds the two left corners and
        // the RIGHT pass rounds the two right ones, so together all four corners are rounded.
        RoundedCornersTransformation leftCorners = new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.LEFT);//左侧圆角
        RoundedCornersTransformation rightCorners = new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.RIGHT);//右侧圆角
        // CenterCrop runs first, so the image is cropped to the target's aspect ratio before the
        // corners are cut; rounding first would let the crop trim the rounded edges away.
        MultiTransformation multiTransformation = new MultiTransformation(new CenterCrop(), leftCorners, rightCorners);
        Glide.with(context)
                .load(url)
                .error(errResId)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    /**
     * 使用glide实现加载带黑色渐变蒙版效果的图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImageToMask(Context context, int errResId, String url, ImageView imageView) {
        // The vignette is centred at (0.5, 0.5), the image middle as fractions of width and
        // height, and the zero RGB values make it black. The start value 0 and end value 0.75 set
        // where the darkening begins and where it is complete.
        Glide.with(context)
                .load(url)
                .error(errResId)
                .transform(new VignetteFilterTransformation(new PointF(0.5f, 0.5f),
                        new float[]{0.0f, 0.0f, 0.0f},
                        0f, 0.75f))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

}
