/*
 * Loads mundo when the character body touches an object named by Voltar.
 */
package JAVARuntime;

public class carregar extends Component {

private Characterbody cb;
public WorldFile mundo;
public String Voltar = "Voltar";
	
	public void start() {
		// Requires the object's physics entity to be a Characterbody; otherwise the cast throws.
		cb = (Characterbody) myObject.getPhysics().getPhysicsEntity();

	}


	public void repeat() {
		if(cb.colliderWithName(Voltar))
			WorldController.loadWorld(mundo);
			
	}
}
