/*
 * Lazily created shared holder through which MainActivity hands the PUK index and sensitivity to
 * MyShakeService; both start at 0.
 */
package valdaTix.valdaTix;

public class ShakeSettings {

	private static ShakeSettings instance = null;
	
	public static ShakeSettings getInstance(){
		
		if( instance == null ){
			instance = new ShakeSettings();	
		}
		
		return instance;
	}
	public int pukIndex;	
	public int sensitivity;
}
