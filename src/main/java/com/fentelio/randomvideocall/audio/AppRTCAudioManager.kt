/*
 * Changes the device audio for a call and later puts it back. start saves the mode, speaker and
 * mute settings, then switches to communication mode with the microphone on. It routes sound to a
 * wired headset if one is plugged in, otherwise to the speaker, and reports that choice. stop
 * writes the saved values back, so it should follow start.
 */
package com.fentelio.randomvideocall.audio

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager

/**
 * Sets the device audio up for a call on start and puts back what it found on stop.
 */
class AppRTCAudioManager private constructor(context: Context) {

    enum class AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE
    }

    fun interface AudioManagerEvents {
        fun onAudioDeviceChanged(selectedAudioDevice: AudioDevice, availableAudioDevices: Set<AudioDevice>)
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Holds MODE_INVALID until start runs; stop before start writes this and two false values
     * back.
     */
    private var savedAudioMode = AudioManager.MODE_INVALID
    private var savedIsSpeakerPhoneOn = false
    private var savedIsMicrophoneMute = false

    fun start(audioManagerEvents: AudioManagerEvents?) {
        // Saved before anything is changed, so stop can restore the state found on entry.
        savedAudioMode = audioManager.mode
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn
        savedIsMicrophoneMute = audioManager.isMicrophoneMute

        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isMicrophoneMute = false
        // A wired headset takes the sound; without one the speaker does.
        val headset = hasWiredHeadset()
        // Speaker on only when no wired headset or headphones are found among the output devices.
        audioManager.isSpeakerphoneOn = !headset
        if (headset) {
            audioManagerEvents?.onAudioDeviceChanged(AudioDevice.WIRED_HEADSET, setOf(AudioDevice.WIRED_HEADSET))
        } else {
            // Earpiece is reported as available without being checked.
            audioManagerEvents?.onAudioDeviceChanged(
                AudioDevice.SPEAKER_PHONE,
                setOf(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE)
            )
        }
    }

    /**
     * Restores in reverse order, with the mode set last.
     */
    fun stop() {
        audioManager.isSpeakerphoneOn = savedIsSpeakerPhoneOn
        audioManager.isMicrophoneMute = savedIsMicrophoneMute
        audioManager.mode = savedAudioMode
    }

    private fun hasWiredHeadset(): Boolean {
        // Checks only output devices, so a headset with no output would not count.
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any {
            it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        }
    }

    companion object {
        /**
         * The constructor is private, so instances are made only here.
         */
        fun create(context: Context): AppRTCAudioManager {
            return AppRTCAudioManager(context)
        }
    }
}
