/*
 * Switches between two UI layouts. "controle" shows uip, hud1-3, savr and sairc and hides imagem,
 * cg, im and sav. "sairc" reverses every one of those states. If both keys go down in the same
 * frame, the "sairc" block runs last, so its layout wins.
 */
package JAVARuntime;

public class contl extends Component {

	public SpatialObject hud1;
	public SpatialObject hud2;
	public SpatialObject hud3;
	public SpatialObject sav;
	public SpatialObject im;
	public SpatialObject cg;
	public SpatialObject savr;
	public SpatialObject sairc;
	public SpatialObject imagem;
	public SpatialObject uip;

	public void start() {

	}

	public void repeat() {
		if(Input.getKey("controle").isDown())
		{
			uip.setEnabled(true);
			imagem.setEnabled(false);
			hud1.setEnabled(true);
			hud2.setEnabled(true);
			hud3.setEnabled(true);
			cg.setEnabled(false);
			im.setEnabled(false);
			sav.setEnabled(false);
			savr.setEnabled(true);
			sairc.setEnabled(true);
		}
		if(Input.getKey("sairc").isDown())
		{
			uip.setEnabled(false);
			imagem.setEnabled(true);
			hud1.setEnabled(false);
			hud2.setEnabled(false);
			hud3.setEnabled(false);
			savr.setEnabled(false);
			sairc.setEnabled(false);
			cg.setEnabled(true);
			im.setEnabled(true);
			sav.setEnabled(true);		
		}
	}
}
