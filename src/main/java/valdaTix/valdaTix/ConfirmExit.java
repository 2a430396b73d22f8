/*
 * Asks the user to confirm leaving the app. Its text is sized from the shared ScreenScale text
 * scale times 0.45, and each button is 40% of the screen width. Both listeners finish this screen;
 * yes also sets exitConfirmed and closes MainActivity.
 */
package valdaTix.valdaTix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class ConfirmExit extends Activity
{
	boolean exitConfirmed = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_exit);

		float coef = 0.45f;  
		
		TextView exitInfo = (TextView)this.findViewById(R.id.confirmExitInfo);
		exitInfo.setTextSize(ScreenScale.getInstance().getTextScale() * coef);
				
		Button yesButton = (Button)this.findViewById(R.id.yesButton);
		Button noButton = (Button)this.findViewById(R.id.noButton);
		
		// On a 1080-pixel-wide screen each button is 432 pixels wide; it is 0 if
		// ScreenScale.screenWidth was never set.
		yesButton.setWidth((int)(ScreenScale.screenWidth*0.4f));
		yesButton.setTextSize(ScreenScale.getInstance().getTextScale() * coef);
		yesButton.setOnClickListener( new ConfirmExitYesListener(this));

		noButton.setWidth((int)(ScreenScale.screenWidth*0.4f));
		noButton.setTextSize(ScreenScale.getInstance().getTextScale() * coef);
		noButton.setOnClickListener( new ConfirmExitNoListener(this));

		exitConfirmed = false;
	}
	
	@Override
	public void onResume() {
		if( exitConfirmed )
			this.finish();
	
		super.onResume();
	}
}
