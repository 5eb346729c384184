/*
 * Casts a 1-unit ray forward from cam each frame and enables btn only while the hit object is
 * named "Door1".
 */
package JAVARuntime;

public class leaserInteract2 extends Component {

public SpatialObject cam;
public SpatialObject btn;
private LaserHit lh;
private Laser laser = new Laser();
	
	public void start() {
		
	}


	public void repeat() {
		lh = laser.trace(cam.getGlobalPosition(), cam.getTransform().forward(), 1f);
		
		if(lh == null)
		{
			// No hit: hide the button and return before getObject() is called on null.
			btn.setEnabled(false);
			return;
		}
		
		if(StringOperations.equals(lh.getObject().getName(), "Door1"))
		{
			btn.setEnabled(true);
		}else
		{
			btn.setEnabled(false);
		}
	}
}
