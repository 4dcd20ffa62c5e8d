package com.velbevo.tvbox.testing

import android.app.Activity
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/* What the player on screen is doing, and fake decoders that let ExoPlayer select tracks under Robolectric. */

/** The ExoPlayer of the PlayerView on screen, or null. */
fun Activity.player(): Player? = playerView(window.decorView)?.player

private fun playerView(v: View): PlayerView? =
    v as? PlayerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { playerView(g.getChildAt(it)) } }

/** The stream the player on screen was given (its media item's URI). */
fun Activity.playing(): String = player()?.currentMediaItem?.localConfiguration?.uri.toString()

/** A decoder for each format that swallows each access unit and puts out silent PCM. */
fun addFakeDecoders(vararg formats: MediaFormat) {
    for (format in formats) {
        val mime = format.getString(MediaFormat.KEY_MIME)!!
        val name = "c2.robolectric.${mime.substringAfter('/')}.decoder"
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
        if (mime.startsWith("video/")) caps.setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible))
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(false).setCapabilities(caps.build()).build())
        ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(65536, 65536) { input, output -> input.position(input.limit()); output.put(ByteArray(2048)) })
    }
}
