/*
 * Shows the frame rate in a text element and switches its color when the rate drops to the
 * threshold or below.
 */
package JAVARuntime;

public class JavaFps extends Component {
	public SUIText Fps_Text;

	private Color Normal_Fps = new Color();

	private Color Low_Fps = new Color();

	public int Minimun_Low_Fps = 15;

	public void start() {
		Normal_Fps.setFloats(225, 225, 0);
		
		Low_Fps.setFloats(0, 255, 0);
	}

	public void repeat() {
		// Inverse of Math.bySecond(), truncated: a value of 0.02 gives 50.
		int fps = (int)(1f/Math.bySecond());
		
		Fps_Text.setText(fps+"");
		
		// Inclusive: with the default 15, a reading of exactly 15 already gets Low_Fps.
		if(Minimun_Low_Fps >= fps)
		{
			Fps_Text.setColor(Low_Fps);
		}else
		{
			Fps_Text.setColor(Normal_Fps);
		}
	}
}
