package valdaTix.valdaTix;

/**
 * Plays the sound of the selected button.
 */
class PukSoundRunnable implements Runnable
{
	final PukActivity pukActivity;

	PukSoundRunnable( PukActivity activity ) {
		pukActivity = activity;
	}

	public void run()
	{
		// The index is read when this runs, not when it is posted.
		pukActivity.durationProvider.play( pukActivity.currentIndex );
	}

}
