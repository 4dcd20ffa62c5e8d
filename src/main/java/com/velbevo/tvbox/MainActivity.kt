/*
 * On creation, passes the activity to AppContextHolder and ImageCacheFactory before setting the
 * Compose content, so both calls run before ScreenHost.content first composes.
 */
package com.velbevo.tvbox

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.host.ScreenHost
import app.imagecache.ImageCacheFactory
import app.network.AppContextHolder

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppContextHolder.init(this)
        ImageCacheFactory.install(this)
        setContent { ScreenHost.content() }
    }
}
