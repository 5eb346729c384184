/*
 * Quits the game on the frame the "Sair" key goes down.
 */
package JAVARuntime;

public class SairDoGame extends Component {
 
	public String Sair;
	
	public void start() {
		
	}


	public void repeat() {
		
		if(Input.getKey("Sair").isDown())
			GameController.quit();
	}
}
