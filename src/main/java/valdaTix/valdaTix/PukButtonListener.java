/*
 * Finds which of the 16 sound buttons was clicked by matching view ids, then selects and presses
 * that button.
 */
package valdaTix.valdaTix;

import android.view.View;

/**
 * Selects the clicked sound button and presses it.
 */
class PukButtonListener implements View.OnClickListener
{

	final PukActivity pukActivity;

	PukButtonListener( PukActivity activity ) {
		pukActivity = activity;
	}

	@Override
	public void onClick( View v )
	{
		// A view whose id matches none of the 16 slots falls through the loop, and the click is
		// ignored.
		for( int i = 0; i < 16; ++i ){
			if( pukActivity.buttonId( i ) == v.getId() ){
				pukActivity.currentIndex = i;
				pukActivity.onPukPressed();
				return;
			}
		}
	}

}
