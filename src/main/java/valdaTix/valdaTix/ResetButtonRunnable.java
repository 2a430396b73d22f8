package valdaTix.valdaTix;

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

	/**
	 * run reads the index when it runs, so set the index before posting.
	 */
	void setIndex( int index ) {
		this.index = index;
	}

	public void run()
	{
		pukActivity.imageButtons.get( index ).setImageResource( R.drawable.up_64 );
	}

}
