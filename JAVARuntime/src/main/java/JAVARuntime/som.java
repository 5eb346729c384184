/*
 * Keeps som enabled only while the joystick's horizontal value is non-zero.
 */
package JAVARuntime;

public class som extends Component {
public SUIJoystick joy;
public SpatialObject som;
	
	public void start() {	
		
	}


	public void repeat() {
		if(joy.getValue().getX() !=0)
			som.setEnabled(true);
		else
			som.setEnabled(false);
		
	}
}
