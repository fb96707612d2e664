// Stand-in for Linphone's LinphoneUtils: in-memory, written for this project.
package org.linphone;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

public final class LinphoneUtils {

	private LinphoneUtils() {
	}

	/**
	 * While LinphoneManager exists and has a call, the volume keys raise or lower the voice call
	 * volume and the answer is true (key handled); otherwise false.
	 */
	public static boolean onKeyVolumeAdjust(int keyCode) {
		if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
			return false;
		}
		if (!LinphoneManager.isInstanciated() || LinphoneManager.getLc().getCalls().length == 0) {
			return false;
		}
		AudioManager audioManager = (AudioManager) LinphoneManager.getInstance().getContext()
				.getSystemService(Context.AUDIO_SERVICE);
		int direction = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
		audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
		return true;
	}
}
