/*
 * Registers an OkHttp-backed loader with Glide so that image loads keyed by GlideUrl are fetched
 * as an InputStream through one OkHttp client with 15-second connect, read and write timeouts.
 */
package com.garnera.base.image

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@GlideModule
class MyAppGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val factory = OkHttpUrlLoader.Factory(
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
        )
        // replace, rather than append, drops Glide's default GlideUrl-to-InputStream loaders, so
        // this factory handles those loads alone.
        registry.replace(GlideUrl::class.java, InputStream::class.java, factory)
    }

}
