package valdaTix.valdaTix;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays the app's 16 sounds and tells how long each lasts, which is the button's cooldown.
 */
public class PukCooldownHelper
{
	/**
	 * The index must be 0 to 15; any other value throws ArrayIndexOutOfBoundsException in both
	 * methods.
	 */
	private static final int[] SOUNDS = {
		R.raw.puk0, R.raw.puk1, R.raw.puk2, R.raw.puk3, R.raw.puk4, R.raw.puk5, R.raw.puk6, R.raw.puk7,
		R.raw.puk8, R.raw.puk9, R.raw.puk10, R.raw.puk11, R.raw.puk12, R.raw.puk13, R.raw.puk14, R.raw.puk15 };

	final Context context;
	private MediaPlayer player;

	PukCooldownHelper( Context context ) {
		this.context = context;
	}

	// Length of the sound at index, in ms; 0 when it cannot be read
	public long getDuration( Context ctx, int index )
	{
		// This player is only for reading the length, so it is released at once and never started.
		MediaPlayer mp = MediaPlayer.create( ctx, SOUNDS[index] );
		if( mp == null ){
			return 0;
		}
		long duration = mp.getDuration();
		mp.release();
		return duration;
	}

	// Play the sound at index, in place of the one that is playing
	public synchronized void play( int index )
	{
		// Releasing first keeps at most one sound playing; if create fails, no sound plays at all.
		release();
		player = MediaPlayer.create( context, SOUNDS[index] );
		if( player != null ){
			player.start();
		}
	}

	public synchronized void release()
	{
		if( player != null ){
			player.release();
			player = null;
		}
	}
}
