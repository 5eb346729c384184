/*
 * Lets the player reposition three on-screen rects and keeps their positions across sessions.
 * start() loads six saved ints into Pos..Pos6, and every repeat() runs the six axis methods, each
 * pushing one stored value into a margin of R, J or P and then moving that value with Math.lerp
 * toward a -500 or 500 target while its key is held. The keys "E"/"D", "S"/"B", "ED"/"DT",
 * "SM"/"BX", "EDA"/"DTA" and "SMA"/"BXO" pair up per axis. Pressing "salverc" writes all six
 * values back under the same names start() reads.
 */
package JAVARuntime;

public class HUD extends Component {
	public SUIRect J;
	public SUIRect P;
	public int Pos;
	public int Pos2;
	public int Pos3;
	public int Pos4;
	public int Pos5;
	public int Pos6;
	public SUIRect R;
	/**
	 * Targets for the lerp steps: each axis has one -500 and one 500 target, with separate sets
	 * for R, J (suffix j) and P (suffix p).
	 */
	private int HidePos = -500;
	private int HidePos2 = 500;
	private int HidePos3 = -500;
	private int HidePos4 = 500;
	private int HidePosj = -500;
	private int HidePos2j = 500;
	private int HidePos3j = -500;
	private int HidePos4j = 500;
	private int HidePosp = -500;
	private int HidePos2p = 500;
	private int HidePos3p = -500;
	private int HidePos4p = 500;
	/**
	 * Third argument passed to every Math.lerp call in the axis methods.
	 */
	private int Speed = 3;
	
	
	public void start() {
		Pos = SaveGame.loadInt("Pos");
		Pos2 = SaveGame.loadInt("Pos2");
		Pos3 = SaveGame.loadInt("Pos3");
		Pos4 = SaveGame.loadInt("Pos4");
		Pos5 = SaveGame.loadInt("Pos5");
		Pos6 = SaveGame.loadInt("Pos6");
	}
	

	public void repeat() {
		horizotal();
		vertical();
		jostikHorizontal();
		jostkvertical();
		jumpHorizontal();
		jumpvertical();			
		// Saved on the press frame only (isDown), so holding the key does not rewrite the save
		// each frame.
		if(Input.getKey("salverc").isDown()) {
			SaveGame.saveInt("Pos", Pos);
			SaveGame.saveInt("Pos2", Pos2);
			SaveGame.saveInt("Pos3", Pos3);
			SaveGame.saveInt("Pos4", Pos4);
			SaveGame.saveInt("Pos5", Pos5);
			SaveGame.saveInt("Pos6", Pos6);
		}
	}
	public void horizotal() {
		// The margin is set before Pos changes, so a key press shows on screen one frame later.
		R.setInt("LeftMargin", Pos);		
		if(Input.getKey("E").isPressed())
			Pos = (int) Math.lerp(Pos, HidePos, Speed); 		
		if(Input.getKey("D").isPressed())
			Pos = (int) Math.lerp(Pos, HidePos2, Speed); 		
	}	
	public void vertical() {
		R.setInt("TopMargin", Pos2);		
		if(Input.getKey("S").isPressed())
			Pos2 = (int) Math.lerp(Pos2, HidePos3, Speed); 		
		if(Input.getKey("B").isPressed())
			Pos2 = (int) Math.lerp(Pos2, HidePos4, Speed); 		
	}
	public void jostikHorizontal() {
		J.setInt("LeftMargin", Pos3);		
		if(Input.getKey("ED").isPressed())
			Pos3 = (int) Math.lerp(Pos3, HidePosj, Speed); 		
		if(Input.getKey("DT").isPressed())
			Pos3 = (int) Math.lerp(Pos3, HidePos2j, Speed); 		
	}
	public void jostkvertical() {
		J.setInt("BottomMargin", Pos4);		
		if(Input.getKey("SM").isPressed())
			Pos4 = (int) Math.lerp(Pos4, HidePos3j, Speed); 		
		if(Input.getKey("BX").isPressed())
			Pos4 = (int) Math.lerp(Pos4, HidePos4j, Speed); 		
	}
	public void jumpHorizontal() {
		// P is positioned from the right and bottom edges, while R uses left and top and J uses
		// left and bottom.
		P.setInt("RightMargin", Pos5);		
		if(Input.getKey("EDA").isPressed())
			Pos5 = (int) Math.lerp(Pos5, HidePosp, Speed); 		
		if(Input.getKey("DTA").isPressed())
			Pos5 = (int) Math.lerp(Pos5, HidePos2p, Speed); 		
	}
	public void jumpvertical() {
		P.setInt("BottomMargin", Pos6);		
		if(Input.getKey("SMA").isPressed())
			Pos6 = (int) Math.lerp(Pos6, HidePos3p, Speed); 		
		if(Input.getKey("BXO").isPressed())
			Pos6 = (int) Math.lerp(Pos6, HidePos4p, Speed); 		
	}
}
