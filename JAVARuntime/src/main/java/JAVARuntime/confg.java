/*
 * Handles an in-game settings menu. start() shows UIplayer, hides imagem and moves Player to the
 * position saved as "svl". Each repeat() polls keys to load mundo asynchronously, swap UIplayer
 * and imagem, save the player position, toggle shadows on abiente, and nudge two progress bars
 * whose values drive the camera's render percentage and distance.
 */
package JAVARuntime;

public class confg extends Component {
	public SpatialObject Player;
	public SpatialObject UIplayer;
	public SpatialObject imagem;
	public WorldFile mundo;
	public SUIProgressBar rdbar;
	public SUIProgressBar rpbar;
	public Camera cam;
	public Light abiente;
	private Vector3 svl;
	public boolean bool = false;
	
	public void start() {	
		UIplayer.setEnabled(true);
		imagem.setEnabled(false);
		
		svl = SaveGame.loadVector3("svl");
		Player.getTransform().setPosition(svl);
	}

	public void repeat() {
		
		if(Input.getKey("tdm").isDown())
			WorldController.loadWorldAsync(mundo);
		
		
		
		
		
		
		if(Input.getKey("abri").isDown())
		{
			UIplayer.setEnabled(false);
			imagem.setEnabled(true);
		}
		if(Input.getKey("sair").isDown())
		{
			UIplayer.setEnabled(true);
			imagem.setEnabled(false);
		}
		if(Input.getKey("save").isDown())
		{
			svl = Player.getTransform().getPosition();
			SaveGame.saveVector3("svl", svl);
		}
		
		
		
		// bool mirrors the shadow state, so one "sb" press turns shadows on or off depending on
		// the previous press.
		if(!bool)
		{
			if(Input.getKey("sb").isDown()) {
				abiente.setShadowEnabled(true);
				bool = true;}
		}else
			if(Input.getKey("sb").isDown())
				{abiente.setShadowEnabled(false);
				bool = false;}
		
		
		
		
		
		
		
		// The bar moves by 1 per frame while the key is held. Upward steps stop at 100.
		if(Input.getKey("maisr").isPressed())
		{
			if(rpbar.getValue() < 100)
				rpbar.setValue(rpbar.getValue()+1f);
			else
				rpbar.setValue(100);
		}
		if(Input.getKey("menosr").isPressed())
		{
			if(rpbar.getValue() <= 100)
				rpbar.setValue(rpbar.getValue()-1f);
			else
				rpbar.setValue(100);
		}
		cam.setRenderPercentage((int)rpbar.getValue());
		
		
		
		if(Input.getKey("maisrd").isPressed())
		{
			if(rdbar.getValue() <= 100)
				rdbar.setValue(rdbar.getValue()+1f);
			else
				rdbar.setValue(100);
		}
		if(Input.getKey("menosrd").isPressed())
		{
			if(rdbar.getValue() <= 100)
				rdbar.setValue(rdbar.getValue()-1f);
			else
				rdbar.setValue(100);
		}
		// The value is truncated before scaling: 40.7 becomes 40, giving a distance of 200.
		cam.setRenderDistance((int)rdbar.getValue()*5);
		
	}
}
