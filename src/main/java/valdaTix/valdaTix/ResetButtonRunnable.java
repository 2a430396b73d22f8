package valdaTix.valdaTix;

import android.widget.ImageButton;

/**
 * Shows a sound button released again once its cooldown is over.
 */
class ResetButtonRunnable implements Runnable
{
	final PukActivity pukActivity;
	private int index;

	ResetButtonRunnable( PukActivity activity ) {
		pukActivity = activity;
	}

	void setIndex( int index ) {
		this.index = index;
	}

	public void run()
	{
		((ImageButton)pukActivity.imageButtons.get( index )).setImageResource( R.drawable.up_64 );
	}

}
