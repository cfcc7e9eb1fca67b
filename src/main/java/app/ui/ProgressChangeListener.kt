package app.ui

import android.media.AudioManager
import android.media.RemoteController
import android.os.Build
import android.widget.SeekBar
import com.welrovan.controlcenter.ControlCenterPanel
import com.liveeffectlib.JalraRoSettingActivity
import com.liveeffectlib.rgbLight.BreathLightSettingActivity
import com.model.x.launcher.R
import com.videoclip.VideoClipActivity
import com.jallevia.switchwidget.util.AlarmsSeekBar
import com.jallevia.widget.freestyle.FreeStyleSettingActivity

class ProgressChangeListener(private val target: Any, private val type: Int) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (type) {
            TYPE_FREE_STYLE -> {
                val activity = target as FreeStyleSettingActivity
                when (seekBar.id) {
                    R.id.widget_size -> {
                        // Progress is offset by 30, so progress 0 gives scale 0.30 and progress 70
                        // gives 1.00.
                        activity.layoutScale = (progress + 30) / 100f
                        activity.refreshShapeLayout()
                        activity.mShapeView.invalidate()
                    }

                    R.id.column_size -> {
                        // Progress 0 maps to two columns; the row bar below uses the same offset
                        // of two.
                        activity.setWidthByColumns(progress + 2)
                    }

                    R.id.row_size -> {
                        activity.setHeightByRows(progress + 2)
                    }

                    R.id.application_count -> {
                        val maxCount = activity.mStyle.slotCount
                        val remains = maxCount - activity.mStyle.maxItems
                        // Each step adds an equal share of the slots beyond maxItems. Example:
                        // slotCount 20, maxItems 8, rowType 4 gives step 3, so progress 2 sets
                        // itemCount to 14.
                        val step = remains / activity.mStyle.rowType
                        activity.mStyle.itemCount =
                            activity.mStyle.maxItems + step * progress
                        activity.mShapeView.refresh()
                        activity.mShapeView.invalidate()
                    }
                }
            }

            TYPE_SHAPE, TYPE_MUSIC -> {}

            TYPE_BREATH -> {
                // Progress values of 10 or below are ignored and leave the level unchanged.
                if (progress > 10) {
                    val activity = target as BreathLightSettingActivity
                    activity.lightLevel = progress
                    if (activity.lightController.currentEffect() != null) {
                        activity.lightController.currentEffect().level =
                            activity.lightLevel
                    }
                }
            }

            TYPE_LEDLIGHT -> {
                if (progress > 10) {
                    val activity = target as JalraRoSettingActivity
                    activity.speed = progress
                    activity.effectController.currentEffect().level =
                        activity.speed
                }
            }

            TYPE_PLAY_SPEED -> {
                // Maps progress 0..100 to speed 0.0..2.0, so progress 50 gives normal speed 1.0.
                val speed = progress / 100.0f * 2.0f + 0.00f
                val clipActivity = target as VideoClipActivity
                clipActivity.playbackSpeed = speed
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val player = clipActivity.playerHolder!!.player
                    if (player != null && clipActivity.playerHolder!!.isPrepared) {
                        try {
                            // Changing playback parameters can throw on some players or states;
                            // the error is only logged and playback continues at the old speed.
                            player.playbackParams = player.playbackParams.setSpeed(speed)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            else -> {
                val ringtoneBar = target as AlarmsSeekBar
                ringtoneBar.audioManager
                    .setStreamVolume(
                        AudioManager.STREAM_ALARM,
                        progress, 0
                    )
                // The volume is read back after setting it because the system may store a
                // different value, and the bar is synced to that stored value.
                val streamVolume = ringtoneBar.audioManager.getStreamVolume(
                    AudioManager.STREAM_ALARM
                )
                ringtoneBar.volumeBar.progress = streamVolume
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (type) {
            TYPE_SHAPE -> {
                // Progress 20 gives zoom 1.0; each point of progress above or below changes it by
                // 0.01, before the clamp below.
                val scale = (seekBar.progress - 20) / 100.0f + 1

                val fragment = target as ShapeConfigFragment
                fragment.scale = scale
                val shapeConfig = fragment.shapeConfig!!
                shapeConfig.iconScale = fragment.scale
                // keep the zoom within 0.8 ~ 1.2
                shapeConfig.iconScale =
                    0.8f.coerceAtLeast(1.2f.coerceAtMost(shapeConfig.iconScale))
                fragment.refreshData()
            }

            TYPE_MUSIC -> {
                val controller = target as ControlCenterPanel
                // The seek is skipped when the duration is unknown: either null or -1.
                val trackDuration = controller.trackDuration ?: return
                if (trackDuration != -1L) {
                    val remoteController: RemoteController =
                        controller.remoteController
                    // Treats the bar as 0..255. Example: progress 128 on a 240000 ms track seeks
                    // to 120470 ms.
                    val duration = seekBar.progress.toLong() * trackDuration / 255
                    remoteController.seekTo(duration)
                }
            }
        }
    }

    companion object {
        private const val TYPE_SHAPE = 0
        private const val TYPE_FREE_STYLE = 1
        private const val TYPE_MUSIC = 2
        private const val TYPE_PLAY_SPEED = 3
        private const val TYPE_BREATH = 4
        private const val TYPE_LEDLIGHT = 5
    }
}
