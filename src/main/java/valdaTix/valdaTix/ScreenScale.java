/*
 * Holds the screen size and a text size shared across activities: MainActivity writes them in
 * setupLayout and ConfirmExit reads them. The text scale stays 1.0 until it is set.
 */
package valdaTix.valdaTix;

/**
 * Share the values (screen height, ...)
 */
public class ScreenScale {
	
	public static int screenHeight = 0;
	public static int screenWidth = 0;
	
	public static ScreenScale instance = null;
	private float textScale = 1.0f;
	
	public ScreenScale(){
		instance = this;
	}
	
	public static ScreenScale getInstance()
	{
		if(instance==null)
			instance = new ScreenScale();
		
		return instance;
	}
	
	public void setTextScale(float val){
		textScale = val;
	}
	
	public float getTextScale(){
		return textScale;
	}

}
