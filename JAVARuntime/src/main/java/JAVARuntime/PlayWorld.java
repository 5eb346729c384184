/*
 * Loads World synchronously on any frame where button reports pressed.
 */
package JAVARuntime;

public class PlayWorld extends Component {
	public WorldFile World;
	public SUIButton button;
	
	public void repeat()
	{
		if(button.isPressed())
			WorldController.loadWorld(World);
	}
}
