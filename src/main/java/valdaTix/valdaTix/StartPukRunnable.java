/*
 * Runnable that PukLaunchTask posts to the UI thread; it starts PukActivity from the task's
 * MainActivity.
 */
package valdaTix.valdaTix;

import android.content.Intent;

class StartPukRunnable implements Runnable
{
	final PukLaunchTask task;

	StartPukRunnable( PukLaunchTask task ) {
		this.task = task;
	}

	// Activity for pick the sound
	public void run()
	{
		Intent i = new Intent( task.mainActivity, PukActivity.class );
		task.mainActivity.startActivity( i );
	}

}
