/*
 * Plays short audio prompts from the app's assets, one at a time, through a single MediaPlayer
 * kept in mPlayer. play releases any earlier player, maps the VoiceCommand to an asset file name,
 * opens that asset, then prepares and starts it synchronously. stop, isPlaying and
 * onCompleteListener all act on the player that play last created, so a completion listener must
 * be registered after play. If it is set before, it goes to a null player or to one that the next
 * play releases. release frees the player and clears the field.
 */
package com.elrobex.braineyecore.elroBexAndroid.voice

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.os.Build
import androidx.annotation.RequiresApi
import com.elrobex.braineyecore.shared.models.enums.VoiceCommand

class PLRVoiceCommandPlayer {
  @RequiresApi(Build.VERSION_CODES.KITKAT)
  private var mPlayer: MediaPlayer? = null

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  fun play(context: Context, voiceCommand: VoiceCommand) {
    // Releasing first means a new prompt cuts off any prompt that is still playing and frees its
    // resources.
    mPlayer?.release()
    mPlayer = MediaPlayer()
    try {
      val descriptor = getVoiceCommandFilePath(context, voiceCommand)
      // use closes the asset descriptor once setDataSource has returned.
      descriptor.use {
        mPlayer?.setDataSource(it.fileDescriptor, it.startOffset, it.length)
      }
      mPlayer?.prepare()
      mPlayer?.isLooping = false
      mPlayer?.start()
    } catch (e: Exception) {
      // A failure such as a missing asset leaves the new player created but never started.
      e.printStackTrace()
    }
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  fun release() {
    mPlayer?.release()
    mPlayer = null
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  fun isPlaying(): Boolean {
    return mPlayer?.isPlaying ?: false
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  fun stop() {
    try {
      // A stop in an invalid player state throws, and the exception is swallowed here.
      mPlayer?.stop()
    } catch (e: Exception) {
    }
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  fun onCompleteListener(listener: OnCompletionListener) {
    mPlayer?.setOnCompletionListener(listener)
  }

  @RequiresApi(Build.VERSION_CODES.KITKAT)
  private fun getVoiceCommandFilePath(
    context: Context,
    voiceCommand: VoiceCommand,
  ): AssetFileDescriptor {
    val tag = when (voiceCommand) {
      VoiceCommand.ERROR_SOUND -> "error_sound.mp3"
      VoiceCommand.TEST_COMPLETED -> "test_completed.mp3"
      VoiceCommand.CANT_SEE_YOU -> "cant_see_you.mp3"
      VoiceCommand.PREPARE_FOR_FLASH -> "get_ready_flash.mp3"
      VoiceCommand.MOVE_BACK -> "move_back.mp3"
      VoiceCommand.MOVE_CLOSER -> "move_closer.mp3"
      VoiceCommand.MOVE_RIGHT -> "move_right.mp3"
      VoiceCommand.MOVE_LEFT -> "move_left.mp3"
      VoiceCommand.STOP -> "stop.mp3"
      VoiceCommand.TRY_NOT_TO_BLINK -> "try_not_to_blink.mp3"
      VoiceCommand.TEST_SPEAKERS -> "test_speakers.wav"
      else -> ""
    }

    return context.assets.openFd(tag)
  }
}
